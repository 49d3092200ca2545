/*
 * Extends ViewPager with a flag. When the flag is false, both touch hooks return false without
 * calling the superclass, so the pager neither intercepts nor handles drags, while programmatic
 * page changes keep working.
 */
package com.solrera.schoolfoodsafetysupervision.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off; setCurrentItem still works.
 */
public class CustomViewPager extends ViewPager {
    private boolean mSlidingEnable = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlidingEnable(boolean slidingEnable) {
        mSlidingEnable = slidingEnable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because of the short-circuit, the superclass never sees an event while sliding is
        // disabled, so no drag-tracking state builds up.
        return mSlidingEnable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mSlidingEnable && super.onTouchEvent(ev);
    }
}
