/*
 * Shows risk warnings grouped by school in a load-more list. Each row shows the unit name and
 * nests a RiskInfoAdapter list of that unit's warnings. A tap on the row or inside the nested list
 * reaches the base class's mOnItemClickListener. The row's PostRiskWarningListBody is in the
 * view's tag, so the listener needs no position.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.library.listview.adapter.LoadMoreRecycleAdapter;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostRiskWarningListBody;

public class WarningHintAdapter extends LoadMoreRecycleAdapter<PostRiskWarningListBody, WarningHintAdapter.ViewHolder> {

    public WarningHintAdapter(Context context) {
        super(context);
        removeHeaderView(1638);
        removeFooterView(17);
    }

    @Override
    public ViewHolder onCreateContentView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_warning_hint, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindView(ViewHolder holder, int position) {
        holder.setData(mData.get(position), position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSchoolName;
        private RecyclerView rvRiskInfo;

        public ViewHolder(View itemView) {
            super(itemView);
            tvSchoolName = itemView.findViewById(R.id.tvSchoolName);
            rvRiskInfo = itemView.findViewById(R.id.rvRiskInfo);
        }

        public void setData(PostRiskWarningListBody body, int position) {
            tvSchoolName.setText(body.getUnit().getName());
            // A new nested adapter is built on every bind, so a reused row always shows the
            // warnings of the body it is bound to.
            RiskInfoAdapter adapter = new RiskInfoAdapter(mContext, body.getWarningList());
            RecyclerView rv = rvRiskInfo;
            itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    v.setTag(body);
                    mOnItemClickListener.onClick(v);
                }
            });
            // The nested adapter's click goes to the same listener and tags the whole outer body,
            // not the single warning that was tapped.
            adapter.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    v.setTag(body);
                    mOnItemClickListener.onClick(v);
                }
            });
            rv.setClickable(false);
            rv.setEnabled(false);
            // The nested list is disabled and its layout manager refuses vertical scrolling, so it
            // does not scroll on its own.
            rv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            rv.setAdapter(adapter);
        }
    }
}
