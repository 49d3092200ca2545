/*
 * Sizes a ViewPager to the height of the page at currentIndex instead of filling its parent. Pages
 * are registered with setViewForPosition. onMeasure measures the current page with unlimited
 * height, caches the result in height and forces the pager to exactly that height. resetHeight
 * switches the index and writes the cached height into the layout params, which requests a new
 * layout.
 */
package com.solrera.schoolfoodsafetysupervision.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.solrera.library.util.LogUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class WrapContentHeightViewPager extends ViewPager {

    private int height = 0;
    private int currentIndex;


    /**
     * The height written here is the one cached by the last onMeasure, possibly of the previous
     * page; the layout pass started by setLayoutParams then measures the new page. Params of other
     * parent types are left unchanged.
     */
    public void resetHeight(int i) {
        currentIndex = i;
        LogUtil.d("===========resetHeight"+height+"===index"+currentIndex);
        if (mChildrenViews.size() > i) {
            if (getLayoutParams() == null) {
                setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
            } else if (getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
                params.height = height;
                setLayoutParams(params);
            } else if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
                params.height = height;
                setLayoutParams(params);
            }
        }
    }

    private HashMap<Integer, View> mChildrenViews = new LinkedHashMap<>();//children views

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(mChildrenViews.size()>currentIndex) {
            View child = mChildrenViews.get(currentIndex);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec
                    .UNSPECIFIED));
            height = child.getMeasuredHeight();
            LogUtil.d("========onMeasure=====" + height);
        }
        // With no registered pages the parent's spec passes through; otherwise the cached height
        // is used, even when currentIndex is past the registered pages.
        int heighMeasureSpecCurrent = (mChildrenViews.size() == 0) ?
                heightMeasureSpec : MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heighMeasureSpecCurrent);
    }

    //添加View到childs中
    public void setViewForPosition(View view, int key) {
        // Keys are page positions; registering the same position again replaces its view.
        mChildrenViews.put(key,view);
    }
}
