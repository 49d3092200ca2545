/*
 * Draws a dashed line in the theme gray text color under each visible RecyclerView row except the
 * last, spanning the width inside the list's left and right padding and painted over the rows.
 */
package com.solrera.schoolfoodsafetysupervision.widget;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solrera.schoolfoodsafetysupervision.R;

public class DashlineItemDivider extends RecyclerView.ItemDecoration {
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        // Stopping at childCount - 1 leaves the last attached child without a line; with zero or
        // one child nothing is drawn.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The line sits at the child's bottom edge plus its bottom margin, so a row margin
            // pushes the dash below the row.
            int top = child.getBottom() + params.bottomMargin;

            Paint p = new Paint();
            p.setStyle(Paint.Style.STROKE);
            p.setColor(parent.getResources().getColor(R.color.theme_gray_text_03));
            Path path = new Path();
            path.moveTo(left,top);
            path.lineTo(right,top);
            // Intervals of 5 px drawn and 5 px skipped, with the pattern started 5 px in.
            p.setPathEffect(new DashPathEffect(new float[]{5,5,5,5},5));
            c.drawPath(path,p);

        }
    }
}
