/*
 * Lists practice exams from the base adapter's mData, each PracticeListBean shown with its name
 * and number in BigViewHolder. One layout is inflated for all content view types, getItemViewType
 * sorts positions into types, and a row tap passes the bean as the view's tag to the inherited
 * item click listener.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrera.library.listview.adapter.LoadMoreRecycleAdapter;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.bean.train.PracticeListBean;

/**
 *  练习考试列表
 */
public class PracticeExamAdapter extends LoadMoreRecycleAdapter<PracticeListBean, RecyclerView.ViewHolder> {


    private View.OnClickListener mOnRateClickListener;

    public PracticeExamAdapter(Context c) {
        super(c);
        // Drops the base adapter's view under 17, the code getItemViewType returns for positions
        // at or past mData.size().
        removeFooterView(17);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentView(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_practice_exam, viewGroup, false);
        return new BigViewHolder(view);
    }


    @Override
    public void onBindView(RecyclerView.ViewHolder holder, final int position) {
        // Only BigViewHolder rows are bound; other holder types pass through untouched.
        if (holder instanceof BigViewHolder) {
            ((BigViewHolder) holder).setData(mData.get(position), position);
        }

    }

    public class BigViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name, tv_number;

        public BigViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_number = itemView.findViewById(R.id.tv_number);


        }

        public void setData(PracticeListBean bean, int position) {
           tv_name.setText(bean.getName());
           tv_number.setText(bean.getNum());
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
        // Position 0 gets 1 and later data rows get 2, but both inflate listitem_practice_exam
        // because viewType is not read when creating views.
        if (position >= mData.size()) return 17;
        else if (position == 0) return 1;
        else return 2;
    }


    public void setOnRateClickListener(View.OnClickListener mOnRateClickListener) {
        this.mOnRateClickListener = mOnRateClickListener;
    }
}
