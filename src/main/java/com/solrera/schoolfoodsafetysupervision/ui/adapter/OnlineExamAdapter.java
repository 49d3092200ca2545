/*
 * Lists online exams from the base adapter's mData: onCreateContentView inflates one row layout,
 * onBindView passes each bean to BigViewHolder.setData, and getItemViewType marks positions past
 * the data with 17. A row tap sends the bean, stored as the view's tag, to the inherited item
 * click listener.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrera.library.listview.adapter.LoadMoreRecycleAdapter;
import com.solrera.library.util.TimeUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetExamOnlineBody;

/**
 * 在线考试列表
 */
public class OnlineExamAdapter extends LoadMoreRecycleAdapter<GetExamOnlineBody, RecyclerView.ViewHolder> {


    private View.OnClickListener mOnRateClickListener;

    public OnlineExamAdapter(Context c) {
        super(c);
        // Drops the base adapter's view under 17, the same code getItemViewType gives positions
        // past the data.
        removeFooterView(17);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentView(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_online_exam, viewGroup, false);
        return new BigViewHolder(view);
    }


    @Override
    public void onBindView(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof BigViewHolder) {
            ((BigViewHolder) holder).setData(mData.get(position), position);
        }

    }

    public class BigViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title, tv_unit, tv_time;

        public BigViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_unit = itemView.findViewById(R.id.tv_unit);
            tv_time = itemView.findViewById(R.id.tv_time);
        }

        public void setData(GetExamOnlineBody bean, int position) {
            // Adding an empty string hands setText a String; a null name shows as null.
            tv_title.setText(bean.getName() + "");
            tv_unit.setText("发布单位：" + bean.getUnitName());
            tv_time.setText("发布时间：" + TimeUtils.milliseconds2String(bean.getPublishTime()));
            // The listener is read at tap time, so one set after binding still applies; with none
            // set, the tap is ignored.
            itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    v.setTag(bean);
                    mOnItemClickListener.onClick(v);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With three items, position 0 gives 1, positions 1 and 2 give 2, and position 3 gives 17;
        // types 1 and 2 share one layout because onCreateContentView ignores viewType.
        if (position >= mData.size()) return 17;
        else if (position == 0) return 1;
        else return 2;
    }


    public void setOnRateClickListener(View.OnClickListener mOnRateClickListener) {
        this.mOnRateClickListener = mOnRateClickListener;
    }
}
