/*
 * Places RecyclerView items in rows from left to right, wrapping to a new row when the next item
 * would cross the right padding edge, and supports vertical scrolling over the result. Every
 * layout pass binds and positions all items, not only the visible ones, records the total content
 * height in mContentHeight and re-applies the stored offset mScrollY. scrollVerticallyBy only
 * shifts the children already laid out, and it clamps the offset between 0 and the content height
 * minus the view height.
 */
package com.solrera.schoolfoodsafetysupervision.ui.widget.flowlayout;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out left to right, starting a new row when one does not fit; scrolls vertically.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {
    private int mScrollY;
    private int mContentHeight;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // All current views are scrapped and every position is added again, so each layout pass
        // binds every item, including those off screen.
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // An item wraps only if something is already on the row, so an item wider than the row
            // is placed alone on its own row. Each row is as tall as its tallest item: items 40px
            // and 30px high give a 40px row.
            if (x + w > right && x > left) {
                x = left;
                y += rowHeight;
                rowHeight = 0;
            }
            layoutDecoratedWithMargins(child, x, y, x + w, y + h);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        // Children are laid out as if unscrolled and then shifted up by the clamped offset, so a
        // list that shrinks cannot leave the scroll position past the end.
        mContentHeight = y + rowHeight + getPaddingBottom();
        mScrollY = Math.max(0, Math.min(mScrollY, maxScroll()));
        offsetChildrenVertical(-mScrollY);
    }

    private int maxScroll() {
        return Math.max(0, mContentHeight - getHeight());
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Returns the distance actually moved, which tells RecyclerView when the edge has been
        // reached: at offset 90 with a maxScroll of 100, a dy of 30 moves only 10.
        int target = Math.max(0, Math.min(mScrollY + dy, maxScroll()));
        int consumed = target - mScrollY;
        mScrollY = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
