/*
 * A RecyclerView that asks its parent to stop intercepting touches on each intercept check, and
 * otherwise keeps RecyclerView's own interception.
 */
package com.solrera.schoolfoodsafetysupervision.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 *处理ScrollView滑动与RecyclerView冲突：父布局不再拦截触摸事件
 */

public class RequestTouchRecyclerView extends RecyclerView {
    public RequestTouchRecyclerView(Context context) {
        super(context);
    }

    public RequestTouchRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public RequestTouchRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Runs on each intercept check, whatever the event action, before RecyclerView makes its
        // own decision.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }
}
