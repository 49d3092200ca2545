// Stand-in for MPAndroidChart's ScatterChart (not served here): draws each point as a shape with an optional hole.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterDataSet;

public class ScatterChart extends BarLineChartBase<ChartData<ScatterDataSet>> {
    /**
     * Only two shapes here, while MPAndroidChart's ScatterShape also has TRIANGLE, CROSS, X,
     * CHEVRON_UP and CHEVRON_DOWN.
     */
    public enum ScatterShape { SQUARE, CIRCLE }

    public ScatterChart(Context context) {
        super(context);
    }

    public ScatterChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas c) {
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            ScatterDataSet set = mData.getDataSetByIndex(s);
            float h = dp(set.shapeSize) / 2;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = px(e.getX()), y = py(e.getY());
                Paint p = paint(set.color, Paint.Style.FILL, 0);
                if (set.shape == ScatterShape.CIRCLE) c.drawCircle(x, y, h, p);
                else c.drawRect(x - h, y - h, x + h, y + h, p);
                if (set.holeRadius > 0) c.drawCircle(x, y, dp(set.holeRadius), paint(set.holeColor, Paint.Style.FILL, 0));
                drawValue(c, set, s, i, x, y - h - dp(4));
            }
        }
    }
}
