/*
 * Binds one self-check item: its content text and a nested list of its detail questions, built
 * from the item's detail list and the isInputResult flag.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetCheckSelfDetailBody;
import com.solrera.schoolfoodsafetysupervision.widget.DashlineItemDividerBlue;

class CheckSelfDetailHolder extends RecyclerView.ViewHolder {
    TextView tv_content;
    RecyclerView rv_detail_list;

    public CheckSelfDetailHolder(@NonNull View itemView) {
        super(itemView);
        tv_content = itemView.findViewById(R.id.tv_content);
        rv_detail_list = itemView.findViewById(R.id.rv_detail_list);
        // Nested scrolling is turned off so the inner list does not scroll on its own inside the
        // outer list.
        rv_detail_list.setNestedScrollingEnabled(false);
    }

    /**
     * A new inner adapter is made on every bind. The divider is added only when none exists, so a
     * reused holder does not stack dividers.
     */
    public void setData(boolean isInputResult, GetCheckSelfDetailBody.ItemListBean bean) {
        tv_content.setText(bean.getContent());
        rv_detail_list.setAdapter(new DetailQuestion2Adapter(isInputResult, bean.getDetailList(), itemView.getContext()));
        if (rv_detail_list.getItemDecorationCount() == 0) {
            rv_detail_list.addItemDecoration(new DashlineItemDividerBlue());
        }
    }
}
