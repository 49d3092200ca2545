/*
 * Shows mixed air-disinfection records, ozone and ultraviolet, in a list built on the load-more
 * adapter. The base adapter is typed on SuperViewHolder with an empty setData, but
 * onCreateContentView always returns the ViewHolder subclass, so each bind runs the subclass's
 * setData. That method stripes rows by position and shows start time, location, duration in hours
 * and operator. It picks the method text, icon and status text by the record's type: 2 means
 * ozone, and any other value means ultraviolet.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrera.libhikvision.util.StringUtils;
import com.solrera.library.listview.adapter.LoadMoreRecycleAdapter;
import com.solrera.library.util.TimeUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostOzoneMixBody;
import com.solrera.schoolfoodsafetysupervision.enums.AirDisinfectSituationEnum;
import com.solrera.schoolfoodsafetysupervision.enums.OzoneSituationEnum;

/**
 * 空气混合消毒记录
 */
public class AirDisinfectMixListAdapter extends LoadMoreRecycleAdapter<PostOzoneMixBody, AirDisinfectMixListAdapter.SuperViewHolder> {


    public AirDisinfectMixListAdapter(Context context) {
        super(context);
        removeHeaderView(1638);
        removeFooterView(17);
    }

    @Override
    public SuperViewHolder onCreateContentView(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).
                inflate(R.layout.listitem_air_disinfect_situation, parent, false));
    }

    @Override
    public void onBindView(SuperViewHolder holder, int position) {
        holder.setData(mData.get(position), position);
    }

    public class SuperViewHolder extends RecyclerView.ViewHolder {
        public SuperViewHolder(View itemView) {
            super(itemView);
        }

        public void setData(PostOzoneMixBody postOzoneMixBody, int position) {

        }
    }

    public class ViewHolder extends SuperViewHolder {

        private ImageView ivAirDisinfectPic;
        private TextView tvDeviceName;
        private TextView tvDisinfectStartTime;
        private TextView tvTimeLength;
        private TextView tvDisinfectExtend;
        private TextView tvOperator;
        private TextView tvDeviceState;
        private TextView tvDisinfectWay;

        public ViewHolder(View itemView) {
            super(itemView);
            ivAirDisinfectPic = itemView.findViewById(R.id.ivAirDisinfectPic);
            tvDeviceName = itemView.findViewById(R.id.tvDeviceName);
            tvDisinfectStartTime = itemView.findViewById(R.id.tvDisinfectStartTime);
            tvTimeLength = itemView.findViewById(R.id.tvTimeLength);
            tvDisinfectExtend = itemView.findViewById(R.id.tvDisinfectExtend);
            tvOperator = itemView.findViewById(R.id.tvOperator);
            tvDeviceState = itemView.findViewById(R.id.tvDeviceState);
            tvDisinfectWay = itemView.findViewById(R.id.tvDisinfectWay);
        }

        public void setData(PostOzoneMixBody postOzoneMixBody, int position) {
            // Odd positions get theme_white_bg and even positions plain white, so position 0 is
            // white and position 1 gets the theme colour. The colour is set on every bind, so a
            // recycled row never keeps the wrong stripe.
            if (position % 2 == 1) {
                itemView.setBackgroundColor(mContext.getResources().getColor(R.color.theme_white_bg));
            } else {
                itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
            // The start time is a millisecond value, converted here to a date-time string.
            tvDisinfectStartTime.setText(TimeUtils.milliseconds2String(postOzoneMixBody.getStartTime()));
            tvDeviceName.setText(postOzoneMixBody.getLocationName());
            // formatDouble1 formats the result value and the hours text is appended. The same
            // value picks the lamp icon in the ultraviolet branch.
            tvTimeLength.setText(StringUtils.formatDouble1(postOzoneMixBody.getResult()) + "小时");
            // The extend column always shows the same fixed literal; no field of the record is
            // read for it.
            tvDisinfectExtend.setText("否");
            tvOperator.setText(postOzoneMixBody.getPersonName());
            if (postOzoneMixBody.getType() == 2) {
                tvDisinfectWay.setText("臭氧");
                ivAirDisinfectPic.setImageResource(R.mipmap.icon_o3uv);
                // Ozone status text comes from OzoneSituationEnum using the record's effect value.
                // The ultraviolet branch uses AirDisinfectSituationEnum instead.
                OzoneSituationEnum.setTextStatus(tvDeviceState, postOzoneMixBody.getEffect());
            } else {
                // For non-ozone records the icon follows the result. Above 0 and at least 0.5
                // gives the complete icon; above 0 but under 0.5, such as 0.3, gives the error
                // icon; 0 or less gives the gray icon.
                if (postOzoneMixBody.getResult() > 0.0) {
                    if (postOzoneMixBody.getResult() >= 0.5) {
                        ivAirDisinfectPic.setImageResource(R.mipmap.ic_ultravioletlamp_complete);
                    } else {
                        ivAirDisinfectPic.setImageResource(R.mipmap.ic_ultravioletlamp_error);
                    }
                } else {
                    ivAirDisinfectPic.setImageResource(R.mipmap.ic_ultravioletlamp_gray);
                }
                AirDisinfectSituationEnum.setTextStatus(tvDeviceState, postOzoneMixBody.getEffect());
                tvDisinfectWay.setText("紫外");
            }
        }
    }
}
