package com.solrera.schoolfoodsafetysupervision.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A drop-down menu under its anchor, as wide as the screen and down to its bottom (the content's
 * dimmed background closes it). The content is built on the first show from that show's data
 * (getPpwContentView, then initView); later shows pass their data to setData.
 */
public abstract class BaseMenuPpw<T> extends PopupWindow {
    protected Context mContext;
    protected View mParentView;
    protected T mData;
    private View mContentView;

    public BaseMenuPpw() {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    protected abstract View getPpwContentView();

    protected abstract void initView(View contentView);

    public void setData(T data) {
        mData = data;
    }

    public void showPopupWindow(View anchor) {
        showPopupWindow(anchor, mData);
    }

    public void showPopupWindow(View anchor, T data) {
        mParentView = anchor;
        if (mContentView == null) {
            mContext = anchor.getContext();
            mData = data;
            mContentView = getPpwContentView();
            initView(mContentView);
            setContentView(mContentView);
        } else {
            setData(data);
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int height = anchor.getResources().getDisplayMetrics().heightPixels - location[1] - anchor.getHeight();
        setHeight(height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
        anchor.setSelected(true);
        showAsDropDown(anchor);
    }
}
