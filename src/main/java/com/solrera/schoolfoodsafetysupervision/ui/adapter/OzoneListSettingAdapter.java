/*
 * Lists ozone device schedules from the base adapter's mData, binding each PostOzoneListBody
 * through ViewHolder.setData. A row shows its area, online state, repeat text from WeekEnum and
 * the automation switch, plus the plan state and comma-joined start times from the task groups.
 * Two taps are wired per row: the switch area goes to the listener from setOnSwitchClickListener
 * and the content area to the one from setOnClickListener, each with the bean as the view's tag.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrera.library.listview.adapter.LoadMoreRecycleAdapter;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostOzoneListBody;
import com.solrera.schoolfoodsafetysupervision.enums.WeekEnum;

/**
 * 臭氧设置列表
 */
public class OzoneListSettingAdapter extends LoadMoreRecycleAdapter<PostOzoneListBody, OzoneListSettingAdapter.ViewHolder> {

    public View.OnClickListener mOnClickListener;
    public View.OnClickListener mDeleteClickListener;

    public OzoneListSettingAdapter(Context c) {
        super(c);
    }

    @Override
    public ViewHolder onCreateContentView(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.listitem_ozone_setting, viewGroup, false));
    }

    @Override
    public void onBindView(ViewHolder holder, int position) {
        holder.setData(mData.get(position), position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_device_status;
        private LinearLayout llContentView;

        private TextView tvRoomName;
        private TextView tvPlanState;
        private TextView tvRepeat;
        private TextView tvOpenTimes;
        private ImageView ivSwitch;
        private FrameLayout flSwitchClickView;

        public ViewHolder(View view) {
            super(view);
            flSwitchClickView = view.findViewById(R.id.flSwitchClickView);
            llContentView = view.findViewById(R.id.ll_content);
            tv_device_status = view.findViewById(R.id.tv_device_status);
            tvRoomName = view.findViewById(R.id.tvRoomName);
            ivSwitch = view.findViewById(R.id.ivSwitch);
            tvPlanState = view.findViewById(R.id.tvPlanState);
            tvRepeat = view.findViewById(R.id.tvRepeat);
            tvOpenTimes = view.findViewById(R.id.tvOpenTimes);
        }

        public void setData(PostOzoneListBody data, int position) {
            //区域
            tvRoomName.setText("区域：" + data.getLocation());

            //状态
            if (data.getStatus() == 0) {
                // A status of 0 reads offline; any other value reads online.
                tvPlanState.setText("状态：" + "离线");
            } else {
                tvPlanState.setText("状态：" + "在线");
            }


            String repeatType = WeekEnum.parseCodetoStr(data.getRepeatType());
            // The switch shows selected only when taskStatus is exactly 1; both outcomes are set,
            // so a recycled holder gets no stale state.
            ivSwitch.setSelected(data.getTaskStatus() == 1);
            //关闭或开启自动化
            flSwitchClickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // onSwitchClickListener is read at tap time, so it may be set after the rows
                    // are bound; the row's own bean travels as the tag so the listener knows which
                    // row was tapped.
                    if (onSwitchClickListener != null) {
                        v.setTag(data);
                        onSwitchClickListener.onClick(v);
                    }

                }
            });


            tvRepeat.setText("重复：" + repeatType);
            // A null or empty group list clears both the plan state and the open times.
            if (data.getStorageOzoneTaskGroups() != null && !data.getStorageOzoneTaskGroups().isEmpty()) {
                // Only the first group's actState decides the text: 1 gives enabled, and any other
                // value gives not enabled.
                tv_device_status.setText("设备计划状态：" + (data.getStorageOzoneTaskGroups().get(0).getActState() == 1 ? "已开启" : "未开启"));
                StringBuffer sbStartTime = new StringBuffer();
                // Each start time is followed by a comma. With two groups starting at A and B the
                // buffer holds A,B, and the cut below drops the last comma to give A,B.
                for (PostOzoneListBody.StorageOzoneTaskGroupsBean storageOzoneTaskGroupsBean : data.getStorageOzoneTaskGroups()) {
                    sbStartTime.append(storageOzoneTaskGroupsBean.getStartTime() + ",");
                }
                // Inside this branch the list has at least one group, so the buffer ends with a
                // comma and cutting one character stays in range.
                if (sbStartTime.length() > 0) {
                    String substring = sbStartTime.substring(0, sbStartTime.length() - 1);
                    tvOpenTimes.setText("开启时间：" + substring);
                }
            } else {
                tv_device_status.setText("");
                tvOpenTimes.setText("");
            }


            // The content tap is set on each bind, replacing the lambda that held the holder's
            // previous bean.
            llContentView.setOnClickListener(v -> {
                if (mOnClickListener != null) {
                    v.setTag(data);
                    mOnClickListener.onClick(v);
                }

            });


        }
    }

    public void setOnClickListener(View.OnClickListener cb) {
        mOnClickListener = cb;
    }


    public void setOndeleteClickListener(View.OnClickListener cb) {
        mDeleteClickListener = cb;
    }

    public View.OnClickListener getOnSwitchClickListener() {
        return onSwitchClickListener;
    }

    public void setOnSwitchClickListener(View.OnClickListener onSwitchClickListener) {
        this.onSwitchClickListener = onSwitchClickListener;
    }

    private View.OnClickListener onSwitchClickListener;
}
