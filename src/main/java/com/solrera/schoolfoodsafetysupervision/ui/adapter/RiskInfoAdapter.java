/*
 * Shows risk warnings as rows with the warning content, a handled or unhandled label and the
 * warning time, and passes any row tap to one listener set from outside.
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
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostRiskWarningListBody;

import java.util.List;

public class RiskInfoAdapter extends RecyclerView.Adapter<RiskInfoAdapter.ViewHolder>
{
    private Context mContext;
    /**
     * The caller's list is kept by reference and only read here, so a notify call is needed after
     * the caller changes it.
     */
    private List<PostRiskWarningListBody.WarningListBean> mRiskInfos;

    public RiskInfoAdapter(Context mContext, List<PostRiskWarningListBody.WarningListBean> mRiskInfos)
    {
        this.mContext = mContext;
        this.mRiskInfos = mRiskInfos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.listitem_risk_info, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        holder.setData(mRiskInfos.get(position), position);
    }

    /**
     * Optional; while it is null, row taps do nothing. The listener receives only the row view,
     * with no tag or position attached here.
     */
    public View.OnClickListener mOnClickListener;

    public void setOnClickListener(View.OnClickListener onClickListener)
    {
        mOnClickListener = onClickListener;
    }

    @Override
    public int getItemCount()
    {
        return mRiskInfos.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder
    {

        private TextView tvTitle;
        private TextView tvDealResult;
        private TextView tvDate;

        public ViewHolder(View itemView)
        {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDealResult = itemView.findViewById(R.id.tvDealResult);
            tvDate = itemView.findViewById(R.id.tvDate);
        }

        public void setData(PostRiskWarningListBody.WarningListBean warningListBean, int position)
        {
            tvTitle.setText(warningListBean.getContent());
            // Status 0 shows the unhandled text and any other value shows the handled text, but
            // only status 1 marks the label selected. For example, status 2 shows the handled text
            // with the label unselected.
            tvDealResult.setText(warningListBean.getStatus() == 0 ? "未处理" : "已处理");
            // Both branches set the state explicitly because a recycled label keeps the previous
            // row's selected state.
            if (warningListBean.getStatus() == 1)
            {
                tvDealResult.setSelected(true);
            } else
            {
                tvDealResult.setSelected(false);
            }
            tvDate.setText(TimeUtils.strToYYYY_TO_SS(warningListBean.getWarningTime()));

            itemView.setOnClickListener(v -> {
                if (mOnClickListener != null)
                {
                    mOnClickListener.onClick(v);
                }
            });


        }


    }
}
