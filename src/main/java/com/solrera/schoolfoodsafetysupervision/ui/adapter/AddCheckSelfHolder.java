/*
 * Binds one check item: its content text and a nested RecyclerView of that item's detail
 * questions, with a dashed divider between them.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetCheckTableBody;
import com.solrera.schoolfoodsafetysupervision.widget.DashlineItemDividerBlue;

class AddCheckSelfHolder extends RecyclerView.ViewHolder {

    TextView tv_content;
    RecyclerView rv_detail_list;

    public AddCheckSelfHolder(@NonNull View itemView) {
        super(itemView);
        tv_content = itemView.findViewById(R.id.tv_content);
        rv_detail_list = itemView.findViewById(R.id.rv_detail_list);
        // With nested scrolling turned off, the inner list takes no part in nested scroll
        // handling, and scrolling is left to the enclosing list.
        rv_detail_list.setNestedScrollingEnabled(false);

    }

    public void setData(GetCheckTableBody.ItemListBean data) {
        tv_content.setText(data.getContent());
        // A new DetailQuestionAdapter is created on every bind, so a recycled holder never shows
        // the previous item's details.
        rv_detail_list.setAdapter(new DetailQuestionAdapter(data.getDetailList(), itemView.getContext()));
        // 重新绑定时不重复添加分割线
        if (rv_detail_list.getItemDecorationCount() == 0) {
            rv_detail_list.addItemDecoration(new DashlineItemDividerBlue());
        }
    }
}
