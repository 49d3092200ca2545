/*
 * Changes how an AppBarLayout handles nested flings by remembering the vertical direction of the
 * latest nested pre-scroll and applying it to the next fling. The fling velocity is first given
 * the sign of that last drag. When the result is negative and the scrolling view is a
 * RecyclerView, the fling is reported to the superclass as consumed unless the first visible row
 * sits at adapter position 3 or less.
 */
package com.solrera.schoolfoodsafetysupervision.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * behavior that disregards appbar fling events when the user is scrolling upwards and the recyclerview is already
 * scrolled more than [TOP_CHILD_FLING_THRESHOLD] items from the top
 */

public class FlingBehavior extends AppBarLayout.Behavior {

    private static final int TOP_CHILD_FLING_THRESHOLD = 3;
    /**
     * Written by onNestedPreScroll from the sign of dy and read by the next onNestedFling; false
     * until the first pre-scroll arrives.
     */
    private boolean isPositive;

    public FlingBehavior() {
        super();
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        boolean flung = consumed;

        // Makes the velocity sign match the last pre-scroll. For example, if the last dy was 12,
        // isPositive is true and a velocity of -800 becomes 800.
        if (velocityY > 0 && !isPositive || velocityY < 0 && isPositive) {
            velocityY = velocityY * -1;
        }
        if (target instanceof RecyclerView && velocityY < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            final View firstChild = recyclerView.getChildAt(0);
            final int childAdapterPosition = recyclerView.getChildAdapterPosition(firstChild);
            // A first visible position of 5 gives true, so the superclass sees the fling as
            // consumed; position 2 gives false and the app bar may react.
            flung = childAdapterPosition > TOP_CHILD_FLING_THRESHOLD;
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, flung);

    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        // Recorded after the superclass has handled the pre-scroll, so the next fling sees the
        // direction of this drag.
        isPositive = dy > 0;
    }

}
