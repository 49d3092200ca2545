/*
 * Shows a removable list of picked food names. Each row displays an item's text, a tap on the text
 * toasts that text, and a tap on the delete icon removes the item and redraws. The list given to
 * the constructor is the one the adapter reads and removes from, so removals also show in the
 * caller's list.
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
import com.solrera.schoolfoodsafetysupervision.bean.IPickInfoImpl;
import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;

import java.util.List;

public class ReservedFoodListAdapter extends RecyclerView.Adapter<ReservedFoodListAdapter.ViewHolder>
{
    private Context mContext;
    private List<IPickInfoImpl> mFoodNames;

    public ReservedFoodListAdapter(Context mContext,
                                   List<IPickInfoImpl> mFoodNames)
    {
        this.mContext = mContext;
        this.mFoodNames = mFoodNames;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.listitem_reserved_food, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        holder.setData(mFoodNames.get(position), position);

    }

    @Override
    public int getItemCount()
    {
        return mFoodNames.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder
    {


        private TextView tvFoodName;
        private ImageView ivDelete;

        public ViewHolder(View itemView)
        {
            super(itemView);
            tvFoodName = itemView.findViewById(R.id.tvFoodName);
            ivDelete = itemView.findViewById(R.id.ivDelete);
        }

        public void setData(IPickerInfo iPickerInfo, int position)
        {
            tvFoodName.setText(iPickerInfo.getDisplayStr());
            tvFoodName.setOnClickListener(v -> {
                ToastUtil.showToast(iPickerInfo.getDisplayStr());
            });

            // The item is found by equals rather than by the bound position, so the right entry is
            // removed even after earlier deletions have shifted positions. If two equal items
            // exist, List.remove drops the first one. notifyDataSetChanged redraws every row
            // because all positions after the removed one change.
            ivDelete.setOnClickListener(v -> {
                if (mFoodNames.contains(iPickerInfo))
                {
                    mFoodNames.remove(iPickerInfo);
                    notifyDataSetChanged();
                }

            });
        }


    }
}
