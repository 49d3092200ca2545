/*
 * Measures a RecyclerView with an effectively unbounded AT_MOST height so it grows to the full
 * height of its items.
 */
package com.solrera.schoolfoodsafetysupervision.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class MaxRecyclerView extends RecyclerView {
    public MaxRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxRecyclerView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // A MeasureSpec stores the size in its low 30 bits, so shifting by two gives the largest
        // size that still fits beside the mode bits.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST));
    }
}
