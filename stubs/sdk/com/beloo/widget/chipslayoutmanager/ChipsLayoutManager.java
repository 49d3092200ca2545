// Stand-in for ChipsLayoutManager (not served here): lays children out left to right in rows, wrapping, and scrolls vertically.
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out rows that wrap left to right and measures and lays out every item on each layout pass.
 * None is recycled off screen, unlike the library, which lays out only the items in view.
 */
public class ChipsLayoutManager extends RecyclerView.LayoutManager {
    private int mChildGravity = Gravity.CENTER_VERTICAL, mOrientation = RecyclerView.VERTICAL, mRowStrategy;
    private IChildGravityResolver mResolver;
    private boolean mScrollingEnabled = true, mWithLastRow;
    private int mScroll, mContentHeight;

    public static Builder newBuilder(Context context) {
        return new ChipsLayoutManager().new Builder();
    }

    public class Builder {
        /** Vertical gravity of the items in a row. */
        public Builder setChildGravity(int gravity) {
            mChildGravity = gravity;
            return this;
        }

        public Builder setScrollingEnabled(boolean enabled) {
            mScrollingEnabled = enabled;
            return this;
        }

        /** Horizontal gravity of a row, from the gravity of its first item. */
        public Builder setGravityResolver(IChildGravityResolver resolver) {
            mResolver = resolver;
            return this;
        }

        /**
         * Only decides whether vertical scrolling is allowed. A horizontal orientation still gives
         * wrapping rows here, unlike the library, which fills columns.
         */
        public Builder setOrientation(int orientation) {
            mOrientation = orientation;
            return this;
        }

        /**
         * The strategy is stored but never read, so rows are never stretched across the width as
         * the library's fill strategies do.
         */
        public Builder setRowStrategy(int strategy) {
            mRowStrategy = strategy;
            return this;
        }

        /**
         * Stored but never read; the last row is laid out like any other.
         */
        public Builder withLastRow(boolean withLastRow) {
            mWithLastRow = withLastRow;
            return this;
        }

        public ChipsLayoutManager build() {
            return ChipsLayoutManager.this;
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    private int width(View v) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        return getDecoratedMeasuredWidth(v) + lp.leftMargin + lp.rightMargin;
    }

    private int height(View v) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        return getDecoratedMeasuredHeight(v) + lp.topMargin + lp.bottomMargin;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int space = getWidth() - getPaddingLeft() - getPaddingRight(), x = 0, y = 0, rowHeight = 0, first = 0;
        List<View> row = new ArrayList<>();
        for (int i = 0; i < state.getItemCount(); i++) {
            View v = recycler.getViewForPosition(i);
            addView(v);
            measureChildWithMargins(v, 0, 0);
            if (x + width(v) > space && !row.isEmpty()) {
                placeRow(row, first, x, y, rowHeight, space);
                y += rowHeight;
                x = rowHeight = 0;
                first = i;
                row.clear();
            }
            row.add(v);
            x += width(v);
            rowHeight = Math.max(rowHeight, height(v));
        }
        placeRow(row, first, x, y, rowHeight, space);
        mContentHeight = y + rowHeight;
        int scroll = Math.max(0, Math.min(mScroll, mContentHeight - (getHeight() - getPaddingTop() - getPaddingBottom())));
        offsetChildrenVertical(-scroll);
        mScroll = scroll;
    }

    private void placeRow(List<View> row, int first, int rowWidth, int y, int rowHeight, int space) {
        int gravity = mResolver == null ? Gravity.LEFT : Gravity.getAbsoluteGravity(mResolver.getItemGravity(first), getLayoutDirection());
        int h = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        int x = getPaddingLeft() + (h == Gravity.RIGHT ? space - rowWidth : h == Gravity.CENTER_HORIZONTAL ? (space - rowWidth) / 2 : 0);
        for (View v : row) {
            int v1 = mChildGravity & Gravity.VERTICAL_GRAVITY_MASK, top = getPaddingTop() + y
                    + (v1 == Gravity.BOTTOM ? rowHeight - height(v) : v1 == Gravity.TOP ? 0 : (rowHeight - height(v)) / 2);
            layoutDecoratedWithMargins(v, x, top, x + width(v), top + height(v));
            x += width(v);
        }
    }

    @Override
    public boolean canScrollVertically() {
        return mScrollingEnabled && mOrientation == RecyclerView.VERTICAL;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, mContentHeight - (getHeight() - getPaddingTop() - getPaddingBottom()));
        int d = Math.max(-mScroll, Math.min(dy, max - mScroll));
        mScroll += d;
        offsetChildrenVertical(-d);
        return d;
    }
}
