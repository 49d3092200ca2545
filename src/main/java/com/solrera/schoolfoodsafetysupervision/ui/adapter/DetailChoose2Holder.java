/*
 * Fills one choice row with a title and content and sets its background from whether its position
 * equals the selected one. Both branches set a background, so a recycled row never keeps the style
 * from its previous position; the selected row uses the black selected background.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.widget.TrainChooseItemView;

class DetailChoose2Holder extends RecyclerView.ViewHolder {
    TextView tv_choose_title;
    TextView tv_choose_content;
    TrainChooseItemView item_choose;

    public DetailChoose2Holder(@NonNull View itemView) {
        super(itemView);
        tv_choose_title = itemView.findViewById(R.id.tv_choose_title);
        tv_choose_content = itemView.findViewById(R.id.tv_choose_content);
        item_choose = itemView.findViewById(R.id.item_choose);


    }

    /**
     * When selectedPos is -1 the comparison fails for every row, so each row takes the normal
     * background.
     */
    public void setData(DetailChooseBean bean, int position, int selectedPos) {
        tv_choose_title.setText(bean.title);
        tv_choose_content.setText(bean.content);
        if (position == selectedPos) {
            item_choose.setSelectedBgBlack();
        } else {
            item_choose.setNormalBg();
        }
    }
}
