/*
 * Fills one choice row with a title and content, wires its click to the listener, and sets its
 * background by comparing its position with the selected one. The click only reports the bean and
 * position to the listener; the highlight changes once the adapter's selectedPos is updated and
 * the rows are rebound.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.widget.TrainChooseItemView;

class DetailChooseHolder extends RecyclerView.ViewHolder {
    TextView tv_choose_title;
    TextView tv_choose_content;
    TrainChooseItemView item_choose;


    public DetailChooseHolder(@NonNull View itemView) {
        super(itemView);
        tv_choose_title = itemView.findViewById(R.id.tv_choose_title);
        tv_choose_content = itemView.findViewById(R.id.tv_choose_content);
        item_choose = itemView.findViewById(R.id.item_choose);

    }

    public void setData(DetailChooseBean bean, IChooseListener listener, int position, int selectedPos) {
        tv_choose_title.setText(bean.title);
        tv_choose_content.setText(bean.content);
        // The lambda captures this bean, position and listener, so a click reports the values from
        // the latest bind of this recycled view.
        itemView.setOnClickListener((view -> {
            listener.choose(bean, position);
        }));
        // Both branches set a background, so a recycled row never keeps a previous highlight.
        if (position == selectedPos) {
            item_choose.setSelectedBg();
        } else {
            item_choose.setNormalBg();
        }
    }
}
