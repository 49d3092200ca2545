/*
 * Reserves mSize px after each child in getItemOffsets and paints that gap in onDraw, so each line
 * sits exactly in the reserved space. Only orientation 0 means bottom; any other value means
 * right.
 */
package com.solrera.library.listview.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider lines: orientation 0 draws a line under each item, 1 a line right of each item (both
 * together make a grid).
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final int mOrientation;
    private final int mSize;
    private final Paint mPaint = new Paint();

    public DividerDecoration(Context context, int orientation) {
        // Defaults to a 1 px line in the opaque ARGB color given.
        this(context, orientation, 1, 0xFFE5E5E5);
    }

    public DividerDecoration(Context context, int orientation, int heightPx, int color) {
        mOrientation = orientation;
        mSize = heightPx;
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(android.graphics.Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == 0) {
            // The offset is applied to every item, the last one included.
            outRect.bottom = mSize;
        } else {
            outRect.right = mSize;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // getX and getY include translation, so lines follow children while they animate.
            float x = child.getX(), y = child.getY();
            if (mOrientation == 0) {
                // A child at y = 100 with height 50 and size 1 gets a line from y = 150 to 151
                // across the child's width.
                c.drawRect(x, y + child.getHeight(), x + child.getWidth(), y + child.getHeight() + mSize, mPaint);
            } else {
                c.drawRect(x + child.getWidth(), y, x + child.getWidth() + mSize, y + child.getHeight(), mPaint);
            }
        }
    }
}
