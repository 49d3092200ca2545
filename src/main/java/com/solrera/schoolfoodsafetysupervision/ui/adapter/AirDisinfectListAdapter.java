/*
 * Lists air-disinfection lamp devices and their schedules in a list built on the load-more
 * adapter. Each bind fills the lamp's used hours, colouring the figure once it passes 1000. It
 * also fills the area name, plan state, repeat days, a comma-joined list of opening times and the
 * switch's selected state. Two tap targets forward the device record in the view tag: the frame
 * around the switch calls the listener given to setOnSwitchClickListener, and the rest of the row
 * calls the base class's item listener.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrera.library.listview.adapter.LoadMoreRecycleAdapter;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostDisinfectionDeviceLightBody;
import com.solrera.schoolfoodsafetysupervision.utils.SpannableStringUtil;

public class AirDisinfectListAdapter extends LoadMoreRecycleAdapter<PostDisinfectionDeviceLightBody, AirDisinfectListAdapter.ViewHolder> {

    /**
     * Set from the constructor argument and used for every string lookup in setData.
     */
    private Context mContext;
    private View.OnClickListener onSwitchClickListener;

    public AirDisinfectListAdapter(Context context) {
        super(context);
        this.mContext = context;
        removeHeaderView(1638);
        removeFooterView(17);
    }

    @Override
    public ViewHolder onCreateContentView(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).
                inflate(R.layout.listitem_air_disinfect, parent, false));
    }

    @Override
    public void onBindView(ViewHolder holder, int position) {
        holder.setData(mData.get(position));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_use_time; //灯已使用时间
        private TextView tvRoomName;
        private TextView tvPlanState;
        private TextView tvRepeat;
        private TextView tvOpenTimes;
        private ImageView ivSwitch;
        private FrameLayout flSwitchClickView;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_use_time = (TextView) itemView.findViewById(R.id.tv_use_time);
            tvRoomName = itemView.findViewById(R.id.tvRoomName);
            tvPlanState = itemView.findViewById(R.id.tvPlanState);
            tvRepeat = itemView.findViewById(R.id.tvRepeat);
            tvOpenTimes = itemView.findViewById(R.id.tvOpenTimes);
            ivSwitch = itemView.findViewById(R.id.ivSwitch);
            flSwitchClickView = itemView.findViewById(R.id.flSwitchClickView);
        }

        public void setData(PostDisinfectionDeviceLightBody disinfectionDeviceLightBody) {

            // The prefix before the hour count is five characters long, so the count starts at
            // index 5 of this text.
            String tem = "灯已使用："+disinfectionDeviceLightBody.getUseTime()+"小时/（建议不超过1000小时）";

            // The text is coloured only above 1000. For a value that prints as 1200, the count
            // runs from index 5 to index 9, and those are the numbers passed with the two colour
            // resources. At 1000 or below, plain text is shown.
            if (disinfectionDeviceLightBody.getUseTime() > 1000) {
                tv_use_time.setText(SpannableStringUtil.getStringWithColor(

                        tem,
                        new int[]{R.color.theme_red_error, R.color.theme_gray_text_02}, 5, (""+disinfectionDeviceLightBody.getUseTime()).length()+5));

            } else {
                tv_use_time.setText(tem);
            }
            tvRoomName.setText("区域："+disinfectionDeviceLightBody.getName());
            tvPlanState.setText(mContext.getString(R.string.air_disinfect_state, disinfectionDeviceLightBody.getLightState()));
            // isEmpty covers both null and "", so either one falls back to the "none" string
            // inside the same repeat format.
            if (!TextUtils.isEmpty(disinfectionDeviceLightBody.getWeek())) {
                tvRepeat.setText(mContext.getString(R.string.air_disinfect_plan_repeat, disinfectionDeviceLightBody.getWeek()));
            } else {
                String none = mContext.getString(R.string.none);
                tvRepeat.setText(mContext.getString(R.string.air_disinfect_plan_repeat, none));
            }
            // A null or empty configuration list shows "none". Otherwise each start time is
            // followed by a comma and the final comma is cut off, so "08:00" and "12:30" give
            // "08:00,12:30".
            if (disinfectionDeviceLightBody.getDisinfectionDeviceLightConfs() != null &&
                    !disinfectionDeviceLightBody.getDisinfectionDeviceLightConfs().isEmpty()) {
                StringBuffer stringBuffer = new StringBuffer();
                for (PostDisinfectionDeviceLightBody.DisinfectionDeviceLightConfsBean lightConfs :
                        disinfectionDeviceLightBody.getDisinfectionDeviceLightConfs()) {
                    stringBuffer.append(lightConfs.getStartTime() + ",");
                }
                if (!stringBuffer.toString().isEmpty()) {
                    String result = stringBuffer.substring(0, stringBuffer.length() - 1);
                    tvOpenTimes.setText(mContext.getString(R.string.air_disinfect_open_times, result));
                }
            } else {
                tvOpenTimes.setText(mContext.getString(R.string.air_disinfect_open_times, mContext.getString(R.string.none)));
            }
            // This bind sets the switch image's selected flag from the record's state. The tap
            // handler below does not change it.
            ivSwitch.setSelected(disinfectionDeviceLightBody.isState());
            // The whole FrameLayout is the tap target for the switch. The listener is read at tap
            // time, and without one the tap is ignored.
            flSwitchClickView.setOnClickListener(view -> {
                if (onSwitchClickListener != null) {
                    view.setTag(disinfectionDeviceLightBody);
                    onSwitchClickListener.onClick(view);
                }
            });
            itemView.setOnClickListener(view -> {
                if (mOnItemClickListener != null) {
                    view.setTag(disinfectionDeviceLightBody);
                    mOnItemClickListener.onClick(view);
                }
            });

        }
    }

    /**
     * May be called before or after rows are bound, because the tap lambdas read this field only
     * when tapped.
     */
    public void setOnSwitchClickListener(View.OnClickListener onSwitchClickListener) {
        this.onSwitchClickListener = onSwitchClickListener;
    }
}
