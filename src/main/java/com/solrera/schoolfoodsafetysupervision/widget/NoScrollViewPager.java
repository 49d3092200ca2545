/*
 * A ViewPager whose swiping can be switched off and on at runtime through setNoScroll.
 */
package com.solrera.schoolfoodsafetysupervision.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that ignores swipes while noScroll is true (the default); pages change through
 * setCurrentItem only.
 */
public class NoScrollViewPager extends ViewPager {
    private boolean noScroll = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getNoScroll() {
        return noScroll;
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting leaves touches to the child views, so taps inside a page still work
        // while swiping is off.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false also skips the pager's own drag handling; with noScroll false, both
        // methods defer to ViewPager unchanged.
        return !noScroll && super.onTouchEvent(ev);
    }
}
