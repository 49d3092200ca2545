/*
 * Binds morning-check records into listitem_morning_check_record rows with striped backgrounds,
 * showing the date, result, checked person and operator. onCreateContentView always builds the
 * ViewHolder subclass, and onBindView calls setData through SuperViewHolder, so the override runs
 * while HeadViewHolder keeps the empty base version. Unlike the other list adapters here, it
 * attaches no click listener to rows.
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
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostMorningCheckListBody;

public class MorningCheckRecordListAdapter extends LoadMoreRecycleAdapter<PostMorningCheckListBody, MorningCheckRecordListAdapter.SuperViewHolder> {

    public MorningCheckRecordListAdapter(Context context) {
        super(context);
        removeHeaderView(1638);
        removeFooterView(17);
    }

    @Override
    public SuperViewHolder onCreateContentView(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.listitem_morning_check_record, parent, false));
    }

    @Override
    public void onBindView(SuperViewHolder holder, int position) {
        holder.setData(mData.get(position), position);
    }


    public class ViewHolder extends SuperViewHolder {

        private TextView tvCheckDate, tvCheckResult, tvPersonForCheck, tvCheckPerson;

        public ViewHolder(View v) {
            super(v);
            tvCheckDate = v.findViewById(R.id.tvCheckDate);
            tvCheckResult = v.findViewById(R.id.tvCheckResult);
            tvPersonForCheck = v.findViewById(R.id.tvPersonForCheck);
            tvCheckPerson = v.findViewById(R.id.tvCheckPerson);
        }

        @Override
        public void setData(PostMorningCheckListBody data, int position) {
            // Odd positions take theme_white_bg and even ones white, so rows 0, 1 and 2 come out
            // white, theme_white_bg and white. Setting a color on every bind keeps recycled views
            // from carrying the wrong one.
            if (position % 2 == 1) {
                itemView.setBackgroundColor(mContext.getResources().getColor(R.color.theme_white_bg));
            } else {
                itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }

            tvCheckDate.setText(TimeUtils.strToYYYY_MM_DD(data.getCheckDate()));
            // Only 0 maps to the fail label; any other code, negatives included, shows the pass
            // label. The pass label is colored theme_blue_main and the fail label
            // red_color_fd3619.
            String checkResult = data.getCheckResult() == 0 ? "不合格" : "合格";
            tvCheckResult.setText(checkResult);
            tvCheckResult.setTextColor("合格".equals(checkResult) ? mContext.getResources().getColor(R.color.theme_blue_main) : mContext.getResources().getColor(R.color.red_color_fd3619));
            tvPersonForCheck.setText(data.getCheckName());
            tvCheckPerson.setText(data.getOperateName());
        }
    }

    public class HeadViewHolder extends SuperViewHolder {

        public HeadViewHolder(View v) {
            super(v);
        }
    }

    public class SuperViewHolder extends RecyclerView.ViewHolder {

        public SuperViewHolder(View v) {
            super(v);
        }

        /**
         * Empty base version, so holders without an override bind nothing.
         */
        public void setData(PostMorningCheckListBody data, int position) {

        }
    }
}
