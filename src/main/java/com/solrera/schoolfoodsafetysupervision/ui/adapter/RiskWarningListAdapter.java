/*
 * Shows risk-warning records as rows in a load-more list. Each record carries a selection flag
 * (selectBool) that the row's edit icon toggles, that setSelectAllMode overwrites and that
 * getSelectResult reads back. On each bind the holder reads the adapter's flags: showStatus
 * controls the result label, and showCheckDetail allows the detail button. selectAllMode also sets
 * the flag on items added later. A row click passes its record to the inherited item listener
 * through the view's tag.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrera.library.listview.adapter.LoadMoreRecycleAdapter;
import com.solrera.library.util.TimeUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostRiskListBody;
import com.solrera.schoolfoodsafetysupervision.enums.RiskEnum;
import com.solrera.schoolfoodsafetysupervision.ui.video.WarningKitchenDetailActivity;
import com.solrera.schoolfoodsafetysupervision.view.TextViewColor;

import java.util.ArrayList;
import java.util.List;

public class RiskWarningListAdapter extends LoadMoreRecycleAdapter<PostRiskListBody, RiskWarningListAdapter.ViewHolder> {
    /**
     * Starting value for selectBool; addItems copies it onto each new record, so pages loaded
     * after select-all arrive already selected.
     */
    boolean selectAllMode = false;

    /**
     * When false, every row hides the handling-result label.
     */
    boolean showStatus =true;

    /**
     * Allows the detail button, but it only appears on rows whose warning category equals the
     * kitchen category code.
     */
    boolean showCheckDetail =false;

    public RiskWarningListAdapter(Context context) {
        super(context);
        removeHeaderView(1638);
        removeFooterView(17);
    }

    public RiskWarningListAdapter(Context context, boolean showStatus) {
        super(context);
        removeHeaderView(1638);
        removeFooterView(17);
        this.showStatus = showStatus;
    }


    public RiskWarningListAdapter(Context context, boolean showStatus, boolean showCheckDetail) {
        super(context);
        removeHeaderView(1638);
        removeFooterView(17);
        this.showStatus = showStatus;
        this.showCheckDetail = showCheckDetail;
    }

    @Override
    public ViewHolder onCreateContentView(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.listitem_risk_early_warning, parent, false));
    }

    @Override
    public void onBindView(ViewHolder holder, int position) {
        holder.setData(mData.get(position), position);
    }

    /**
     * Reads the solution options from the first loaded record only. Returns null when the list is
     * empty or that record has no solutions, so callers must check for null.
     */
    public List<PostRiskListBody.SolutionsBean> getSolutionInfos() {
        if (mData.size() > 0 && mData.get(0).getSolutions() != null)
            return mData.get(0).getSolutions();
        return null;
    }

    /**
     * Keeps records that are flagged and still in status 0. Flagged records in any other status
     * are left out, so an empty result means nothing actionable is selected.
     */
    public List<PostRiskListBody> getSelectResult() {
        List<PostRiskListBody> list = new ArrayList<>();
        for (PostRiskListBody postRiskListBody : mData) {
            if (postRiskListBody.selectBool && postRiskListBody.getStatus()==0)
                list.add(postRiskListBody);
        }
        return list;
    }

    /**
     * Overwrites every loaded record's flag, so individual picks made earlier are lost, then
     * rebinds all rows so the icons show the new state.
     */
    public void setSelectAllMode(boolean selectAllMode) {
        this.selectAllMode = selectAllMode;
        for (PostRiskListBody postRiskListBody : mData) {
            postRiskListBody.selectBool = selectAllMode;
        }
        notifyDataSetChanged();
    }

    @Override
    public void addItems(List<PostRiskListBody> list) {
        for (PostRiskListBody data : list) {
            data.selectBool = selectAllMode;
        }
        super.addItems(list);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private Button tv_check_detail;
        private TextView tvDealResult;
        private TextView tvDate;
        private TextView tv_suggest;
        private ImageView ivEdit;

        public ViewHolder(View itemView) {
            super(itemView);
            ivEdit = itemView.findViewById(R.id.ivEdit);
            tv_check_detail = itemView.findViewById(R.id.tv_check_detail);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDealResult = itemView.findViewById(R.id.tvDealResult);
            tv_suggest = itemView.findViewById(R.id.tv_suggest);
            tvDate = itemView.findViewById(R.id.tvDate);
        }

        public void setData(PostRiskListBody postRiskListBody, int position) {
            if (showStatus)
                tvDealResult.setVisibility(View.VISIBLE);
            else
                tvDealResult.setVisibility(View.GONE);
            // Odd positions get the theme background and even ones white, giving striped rows; for
            // example, position 3 is themed and position 4 is white.
            if ((position % 2) == 1) {
                itemView.setBackgroundColor(mContext.getResources().getColor(R.color.theme_white_bg));
            } else {
                itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
            tvTitle.setText(postRiskListBody.getContent());
            // Expects a non-null warning category whenever showCheckDetail is true, since equals
            // is called on it.
            if (showCheckDetail && postRiskListBody.getWarningCategory().equals(RiskEnum.KITCHEN.getCategoryCode()))
                tv_check_detail.setVisibility(View.VISIBLE);
            else
                tv_check_detail.setVisibility(View.GONE);
            // Status 0 rows are editable: they show the icon and the suggestion text unselected.
            // Any other status makes the icon INVISIBLE, which keeps its space, and shows the
            // solution text in the selected state.
            if (postRiskListBody.getStatus() == 0) {
                ivEdit.setVisibility(View.VISIBLE);
                tv_suggest.setSelected(false);
                tv_suggest.setText(postRiskListBody.getSuggest());
            } else {
                ivEdit.setVisibility(View.INVISIBLE);
                tv_suggest.setSelected(true);
                tv_suggest.setText(postRiskListBody.getSolutionText());
            }
            TextViewColor.setRiskHandlerResult(tvDealResult, postRiskListBody.getStatus() + "");
            TextViewColor.setRiskHandlerResult(tvDealResult, postRiskListBody.getStatus() + "");

            // Opens the kitchen detail screen for this record's id; the listener is attached even
            // when the button is hidden.
            tv_check_detail.setOnClickListener(v -> WarningKitchenDetailActivity.launchActivity(mContext, postRiskListBody.getId()));

            // The icon state and the record's flag change together, so the choice survives view
            // recycling and is what getSelectResult later reads.
            ivEdit.setOnClickListener(v -> {
                if (ivEdit.isSelected()) {
                    ivEdit.setSelected(false);
                    postRiskListBody.selectBool = false;
                } else {
                    ivEdit.setSelected(true);
                    postRiskListBody.selectBool = true;
                }
            });
            // Restores the icon from the record, because a recycled holder may still show the
            // previous row's state.
            ivEdit.setSelected(postRiskListBody.selectBool);
            tvDate.setText(TimeUtils.milliseconds2String(postRiskListBody.getWarningTime()));
            // The record travels as the view tag; nothing happens if no item listener is
            // registered.
            itemView.setOnClickListener(v -> {
                if (outerAdapter().mOnItemClickListener != null) {
                    v.setTag(postRiskListBody);
                    outerAdapter().mOnItemClickListener.onClick(v);
                }
            });
        }

        private RiskWarningListAdapter outerAdapter() {
            return RiskWarningListAdapter.this;
        }
    }
}
