/*
 * Binds morning-check records into listitem_morning_check rows: the check date, the checked
 * person, a colored result line and the operator. The result line uses one of two formats,
 * depending on whether a nonzero temperature is present. Its colors come from the result flag and
 * from temperature bands. A click passes the record to mOnItemClickListener as the view tag when a
 * listener is set.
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
import com.solrera.schoolfoodsafetysupervision.utils.SpannableStringUtil;

public class MorningCheckListAdapter extends LoadMoreRecycleAdapter<PostMorningCheckListBody, MorningCheckListAdapter.ViewHolder> {

    public MorningCheckListAdapter(Context context) {
        super(context);
        removeHeaderView(1638);
        removeFooterView(17);
    }

    @Override
    public ViewHolder onCreateContentView(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.listitem_morning_check, parent, false));
    }

    @Override
    public void onBindView(ViewHolder holder, int position) {
        holder.setData(mData.get(position));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvCheckDate, tvCheckedPeson, tvCheckResult, tvCheckPerson;

        public ViewHolder(View v) {
            super(v);
            tvCheckDate = v.findViewById(R.id.tvCheckDate);
            tvCheckedPeson = v.findViewById(R.id.tvCheckedPeson);
            tvCheckResult = v.findViewById(R.id.tvCheckResult);
            tvCheckPerson = v.findViewById(R.id.tvCheckPerson);
        }

        public void setData(PostMorningCheckListBody data) {
            tvCheckDate.setText(TimeUtils.strToYYYY_NextLine_SS(data.getCheckDate()));
            tvCheckedPeson.setText(SpannableStringUtil.getStringWithColor(mContext.getString(R.string.morning_checked_person, data.getCheckName()), new int[]{R.color.theme_gray_text_01}, 5));

            // A checkResult of 0 is treated as failing and colored theme_red_error. Any other
            // value is treated as passing and uses theme_blue_main.
            int defaultColor = data.getCheckResult() == 0 ? R.color.theme_red_error : R.color.theme_blue_main;
            int temperatureColor = R.color.theme_red_error;
            // A temperature of exactly 0 counts as not recorded, and the row falls back to the
            // shorter format without a temperature.
            if (data.getTemperature() != 0) {
                // Temperatures below 37.3 are green and those above 37.5 are red. Values from 37.3
                // to 37.5 inclusive are yellow, so 37.4 and 37.5 both give yellow and 37.6 gives
                // red.
                if (data.getTemperature() < 37.3) {
                    temperatureColor = R.color.theme_green_right;
                } else if (data.getTemperature() > 37.5) {
                    temperatureColor = R.color.theme_red_error;
                } else {
                    temperatureColor = R.color.theme_yellow_warning;
                }
                String result = data.getCheckResult() == 0 ? "不合格" : "合格";
                // The three colors pair with three start offsets that shift with the label length.
                // A two-character pass label gives offsets 5, 7 and 11; a three-character fail
                // label gives 5, 8 and 12.
                tvCheckResult.setText(SpannableStringUtil.getStringWithColor(mContext.getString(R.string.morning_check_result2, result, data.getTemperature() + "℃"), new int[]{defaultColor, R.color.theme_gray_text_02, temperatureColor}, 5, result.length() + 5, result.length() + 5 + 4));
            } else {
                tvCheckResult.setText(SpannableStringUtil.getStringWithColor(mContext.getString(R.string.morning_check_result, data.getCheckResult() == 0 ? "不合格" : "合格"), new int[]{defaultColor}, 5));
            }
            tvCheckPerson.setText(SpannableStringUtil.getStringWithColor(mContext.getString(R.string.morning_check_person, data.getOperateName()), new int[]{R.color.theme_gray_text_01}, 5));
            // Replaced on every bind, so it always holds this row's current record.
            itemView.setOnClickListener(v -> {
                if (getOuterAdapter().mOnItemClickListener != null) {
                    v.setTag(data);
                    getOuterAdapter().mOnItemClickListener.onClick(v);
                }
            });
        }

        private MorningCheckListAdapter getOuterAdapter() {
            return MorningCheckListAdapter.this;
        }
    }

}
