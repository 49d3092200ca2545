/*
 * Shows self-check records as compact striped rows, each with the check date, unit name and plan
 * name. onCreateContentView inflates the row layout. onBindView passes the record at realPosition
 * to ViewHolder.setData and makes a tap open the record's detail screen by id.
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
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostCheckSelfRecordListBody;
import com.solrera.schoolfoodsafetysupervision.ui.checkself.CheckSelfRecordDetailActivity;

/**
 * @Description: 自查记录列表卡片样式适配器
 */
public class CheckSelfRecordEvidenceAdapter extends LoadMoreRecycleAdapter<PostCheckSelfRecordListBody, CheckSelfRecordEvidenceAdapter.ViewHolder> {

    /**
     * The header and footer removals run right after the base constructor, before any data is set.
     */
    public CheckSelfRecordEvidenceAdapter(Context context) {
        super(context);
        removeHeaderView(1638);
        removeFooterView(17);
    }

    @Override
    public ViewHolder onCreateContentView(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.listitem_check_self_evidence, parent, false));
    }

    @Override
    public void onBindView(ViewHolder holder, final int realPosition) {
        holder.setData(mData.get(realPosition), realPosition);
        // The record is read from mData again when the tap happens, using the index captured at
        // bind time, so the detail screen opens for whatever record sits at that index then.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckSelfRecordDetailActivity.Companion.start(mData.get(realPosition).getId());
            }
        });
    }

    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onImagePreviewClick(String imgUrl, int index);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_date;//自查日期
        private TextView tv_unit_name;//单位名称
        private TextView tv_problem;//自查计划名称

        public ViewHolder(View view) {
            super(view);
            tv_date = view.findViewById(R.id.tv_date);
            tv_unit_name = view.findViewById(R.id.tv_unit_name);
            tv_problem = view.findViewById(R.id.tv_problem);
        }

        public void setData(PostCheckSelfRecordListBody recordsBean, int position) {
            // Odd positions get theme_white_bg and even ones get white, so position 0 is white, 1
            // is theme_white_bg and 2 is white again. Both branches set a colour, so a recycled
            // row never keeps the stripe of its previous position.
            if (position % 2 == 1) {
                itemView.setBackgroundColor(mContext.getResources().getColor(R.color.theme_white_bg));
            } else {
                itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
            // The raw check date string goes through TimeUtils before it is shown, while unit and
            // plan names are shown as received.
            tv_date.setText(TimeUtils.strToYYYY_MM_DD(recordsBean.getCheckDate()));
            tv_unit_name.setText(recordsBean.getUnitName());
            tv_problem.setText(recordsBean.getName());
        }
    }
}
