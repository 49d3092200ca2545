// Stand-in for MPAndroidChart's ViewPortHandler (not served here): the chart's content area.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF mContent = new RectF();

    public RectF getContentRect() {
        return mContent;
    }
}
