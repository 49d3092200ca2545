/*
 * Ties a scrolling child to an AppBarLayout inside a CoordinatorLayout and logs each nested-scroll
 * callback. It accepts only vertical nested scrolls and copies the scroll target's vertical offset
 * onto the child after every nested scroll. On a fling, it starts a fling on the child if the
 * child is a NestedScrollView.
 */
package com.solrera.schoolfoodsafetysupervision.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.solrera.library.util.LogUtil;

public class ScrollBehavior extends AppBarLayout.ScrollingViewBehavior {
    private Context mContext;

    public ScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        LogUtil.d("onStartNestedScroll:" + child.getHeight() + "___Top:" + child.getTop());
        // Uses equality rather than a bit test, so a request that names both axes is refused;
        // super's check is never consulted.
        return nestedScrollAxes == View.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public boolean onRequestChildRectangleOnScreen(CoordinatorLayout coordinatorLayout, View child, Rect rectangle, boolean immediate) {
        return super.onRequestChildRectangleOnScreen(coordinatorLayout, child, rectangle, immediate);
    }

    @Override
    public void onNestedScrollAccepted(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        LogUtil.d("scrollAccept:" + child.getHeight() + "___Top:" + child.getTop());
        super.onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Only the vertical offset is mirrored; the consumed and unconsumed amounts go to super
        // and are not used here.
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

        LogUtil.d("onNestedScroll:" + child.getHeight() + "___Top:" + child.getTop());
        // 让子视图的滚动位置与滚动目标保持一致
        child.setScrollY(target.getScrollY());

    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY, boolean consumed) {
        LogUtil.d("onNestedFling:" + child.getHeight() + "___Top:" + child.getTop());

        // Flings by the vertical velocity only; a child of any other type gets no fling.
        if (child instanceof NestedScrollView)
            ((NestedScrollView) child).fling((int) velocityY);

        // Returning true reports the fling as handled for every child type.
        return true;
    }
}
