/*
 * Shows a list of operator entries, each with a name and an image resource, in a plain
 * RecyclerView adapter. The list passed to the constructor is kept as given, so its size sets the
 * row count and each row binds the entry at its position through MangerViewHolder.setData. A row
 * tap hands the entry, stored as the view's tag, to the listener set with setmOnClickListener.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.bean.OperatorInfo;

import java.util.List;

public class OperatorAdapter extends RecyclerView.Adapter<OperatorAdapter.MangerViewHolder> {

    private List<OperatorInfo> mOperatorInfos;
    private View.OnClickListener mOnClickListener;
    private Context mContext;

    public OperatorAdapter(Context context, List<OperatorInfo> operatorInfos) {
        // The list is stored without copying, so later changes to the caller's list show once the
        // adapter is notified; a null list fails in getItemCount.
        this.mOperatorInfos = operatorInfos;
        this.mContext = context;
    }

    @Override
    public MangerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MangerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.listitem_operator, parent, false));
    }

    @Override
    public void onBindViewHolder(MangerViewHolder holder, int position) {
        holder.setData(mOperatorInfos.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mOperatorInfos.size();
    }

    /**
     * 设置条目监听
     */
    public void setmOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }


    public class MangerViewHolder extends RecyclerView.ViewHolder {

        TextView tvOperator;
        ImageView ivTop;

        public MangerViewHolder(View itemView) {
            super(itemView);
            tvOperator = itemView.findViewById(R.id.tvOperator);
            ivTop = itemView.findViewById(R.id.ivTop);
        }

        public void setData(OperatorInfo operatorInfo, int position) {
            tvOperator.setText(operatorInfo.name);
            // resImageId must be a drawable resource id, since it goes straight to
            // setImageResource.
            ivTop.setImageResource(operatorInfo.resImageId);
            itemView.setOnClickListener(v -> {
                if (mOnClickListener != null) {
                    v.setTag(operatorInfo);
                    mOnClickListener.onClick(v);
                }
            });
        }
    }
}
