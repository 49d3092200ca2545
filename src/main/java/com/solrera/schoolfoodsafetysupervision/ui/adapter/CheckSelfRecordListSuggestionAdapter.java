/*
 * Lists the suggestions attached to one self-check record, each row showing the suggesting unit's
 * name, the suggestion text and its creation date. CheckSelfRecordListAdapter creates and fills
 * one of these for each card. onBindView passes each SuggestionListBean to ViewHolder.setData.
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

/**
 * @Description: 自查记录建议列表适配器
 */
public class CheckSelfRecordListSuggestionAdapter extends LoadMoreRecycleAdapter<PostCheckSelfRecordListBody.SuggestionListBean, CheckSelfRecordListSuggestionAdapter.ViewHolder> {

    public CheckSelfRecordListSuggestionAdapter(Context context) {
        super(context);
        removeHeaderView(1638);
        removeFooterView(17);
    }

    @Override
    public ViewHolder onCreateContentView(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_check_self_record_suggestion, parent, false));
    }

    @Override
    public void onBindView(ViewHolder holder, final int realPosition) {
        // Binding only fills text, and no click handler is attached to suggestion rows.
        holder.setData(mData.get(realPosition), realPosition);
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
        private TextView tv_title;//单位名称
        private TextView tv_date;//日期
        private TextView tv_content;//建议内容

        public ViewHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            tv_date = view.findViewById(R.id.tv_date);
            tv_content = view.findViewById(R.id.tv_content);
        }

        /**
         * The position argument is not used here, so unlike the record lists these rows get no
         * alternating background.
         */
        public void setData(PostCheckSelfRecordListBody.SuggestionListBean bean, int position) {
            tv_title.setText(bean.getAdminUnitName());
            tv_content.setText(bean.getSuggestion());
            // createTime is reformatted through TimeUtils, while the unit name and suggestion text
            // are set as received.
            tv_date.setText(TimeUtils.strToYYYY_MM_DD(bean.getCreateTime()));
        }
    }


}
