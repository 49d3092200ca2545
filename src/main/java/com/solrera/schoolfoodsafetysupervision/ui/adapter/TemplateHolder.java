/*
 * Holds one template row. setData marks the edit icon selected only when this row's position
 * equals the selected position the caller passes in. It fills the name and type labels as
 * two-colour spans, and it binds the preview text to open the template's file. The selection is
 * not stored here, so rows must be rebound after the selection changes.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetTemplateListBody;
import com.solrera.schoolfoodsafetysupervision.base.FileDisplayActivity;
import com.solrera.schoolfoodsafetysupervision.enums.CheckTimeEnum;
import com.solrera.schoolfoodsafetysupervision.utils.SpannableStringUtil;

class TemplateHolder extends RecyclerView.ViewHolder {

    TextView tv_template_name, tv_template_type, tv_preview;
    ImageView ivEdit;

    public TemplateHolder(@NonNull View itemView) {
        super(itemView);
        ivEdit = itemView.findViewById(R.id.ivEdit);
        tv_template_name = itemView.findViewById(R.id.tv_template_name);
        tv_template_type = itemView.findViewById(R.id.tv_template_type);
        tv_preview = itemView.findViewById(R.id.tv_preview);
    }

    public void setData(GetTemplateListBody data, int position,
                        int selectedPosition) {
        ivEdit.setSelected(position == selectedPosition);
        // Formats the template_name resource with the name, then passes it with two colours and 5
        // to SpannableStringUtil, which decides how the colours are split.
        tv_template_name.setText(SpannableStringUtil.getStringWithColor(itemView.getContext().getString(R.string.template_name, data.getName())
                , new int[]{R.color.theme_gray_text_02, R.color.theme_gray_text_01}, 5));
        // The stored type is mapped through CheckTimeEnum.getByTitle and that entry's value is
        // shown, using the same two colours with 3 for the span helper.
        tv_template_type.setText(SpannableStringUtil.getStringWithColor(itemView.getContext().getString(R.string.template_type, CheckTimeEnum.getByTitle(data.getType()).value)
                , new int[]{R.color.theme_gray_text_02, R.color.theme_gray_text_01}, 3));
        // A fresh listener replaces the old one on every bind and captures this row's data, so a
        // recycled holder opens the current item's file URL.
        tv_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileDisplayActivity.show(itemView.getContext(), data.getFileUrl());
            }
        });
    }
}
