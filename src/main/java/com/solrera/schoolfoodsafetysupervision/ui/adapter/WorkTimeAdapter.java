/*
 * Lists the configured work times as ItemInputView rows titled by start time, each with an image
 * that deletes its entry. The list is the one passed to the constructor, not a copy, so deletions
 * also change the caller's list. The optional delete listener is told only after the entry is
 * removed.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.ui.list.disinfectmanager.BaseDisinfectsettingFragment;
import com.solrera.schoolfoodsafetysupervision.ui.widget.inputview.ItemInputView;

import java.util.List;

public class WorkTimeAdapter extends RecyclerView.Adapter<WorkTimeAdapter.ViewHolder> {

    private Context mContext;
    private List<BaseDisinfectsettingFragment.TimeConfig> workTimeList;
    private View.OnClickListener onDeleteClickListener;

    public WorkTimeAdapter(Context context, List<BaseDisinfectsettingFragment.TimeConfig> configList) {
        mContext = context;
        workTimeList = configList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.listitem_work_time, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(workTimeList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return workTimeList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ItemInputView iivWorkTime;

        public ViewHolder(View itemView) {
            super(itemView);
            iivWorkTime = (ItemInputView) itemView;
        }

        /**
         * The delete handler removes the index captured at bind time. notifyDataSetChanged then
         * rebinds every row, so each handler captures its new index; for example, deleting row 1
         * of three makes the old row 2 rebind as row 1.
         */
        public void setData(BaseDisinfectsettingFragment.TimeConfig workTime, int position) {
            iivWorkTime.setTitle(workTime.startTime);
            iivWorkTime.setOnImageClickListener(v -> {
                workTimeList.remove(position);
                notifyDataSetChanged();
                // The listener receives the tapped image view, and the entry is already gone from
                // the list by then.
                if (onDeleteClickListener != null) {
                    onDeleteClickListener.onClick(v);
                }
            });
        }
    }

    public void setOnDeleteClickListener(View.OnClickListener onClickListener) {
        onDeleteClickListener = onClickListener;
    }
}
