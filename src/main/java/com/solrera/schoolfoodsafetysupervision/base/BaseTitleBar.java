package com.solrera.schoolfoodsafetysupervision.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrera.schoolfoodsafetysupervision.R;

/**
 * The views of a screen's title bar: left (back), center (the title TextView) and right (an
 * ImageView, hidden until used; a TextView in titlebar_editright).
 */
public class BaseTitleBar {
    public View left;
    public View center;
    public View right;
    private final View titleLayout;

    public BaseTitleBar(View titleLayout) {
        this.titleLayout = titleLayout;
        left = titleLayout.findViewById(R.id.title_left);
        center = titleLayout.findViewById(R.id.title_center);
        right = titleLayout.findViewById(R.id.title_right);
    }

    public void setTitleText(int resId) {
        ((TextView) center).setText(resId);
    }

    public void setTitleText(String title) {
        ((TextView) center).setText(title);
    }

    public void setRightImage(int drawableRes, View.OnClickListener listener) {
        ((ImageView) right).setImageResource(drawableRes);
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(listener);
    }

    public View getTitleLayout() {
        return titleLayout;
    }
}
