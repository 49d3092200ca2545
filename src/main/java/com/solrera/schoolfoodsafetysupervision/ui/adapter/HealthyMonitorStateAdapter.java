/*
 * Plain RecyclerView adapter that lists health-card expiry entries from a caller-supplied list of
 * GetHealthyCardBody, with one listitem_healthy_monitor_state row per entry. Each row shows the
 * expiry date, reformatted through TimeUtils, next to the record's description.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrera.library.util.TimeUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetHealthyCardBody;

import java.util.List;

public class HealthyMonitorStateAdapter extends RecyclerView.Adapter<HealthyMonitorStateAdapter.ViewHolder> {
    private Context mContext;
    private List<GetHealthyCardBody> mStrings;
    public int mDefaultSelected = 0;
    public View.OnClickListener mOnClickListener;

    public HealthyMonitorStateAdapter(Context context, List<GetHealthyCardBody> leaveInfoList) {
        mContext = context;
        // The list is kept by reference, not copied, so the caller's later changes appear only
        // after the adapter is notified. It must not be null, since getItemCount calls size() on
        // it.
        mStrings = leaveInfoList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.listitem_healthy_monitor_state, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // position runs from 0 to getItemCount()-1, so it always indexes a valid entry of the same
        // list.
        holder.setData(mStrings.get(position), position);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    @Override
    public int getItemCount() {
        return mStrings.size();
    }

    public void setDefaultSelected(int defaultSelected) {
        this.mDefaultSelected = defaultSelected;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_date, tv_state;


        public ViewHolder(View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_state = itemView.findViewById(R.id.tv_state);
        }

        public void setData(GetHealthyCardBody data, int position) {
            // Both fields are written on every bind, so a reused row never keeps the previous
            // entry's text.
            tv_date.setText(TimeUtils.strToYYYY_MM_DD(data.getHealthyExpirationDate()));
            tv_state.setText(data.getDescription());
        }
    }
}
