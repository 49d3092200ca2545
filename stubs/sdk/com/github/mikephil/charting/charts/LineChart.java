// Stand-in for MPAndroidChart's LineChart (not served here): draws its line sets plainly (path, fill, circles, values).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * Draws every line set straight onto the canvas in drawData: a path through its entries, an
 * optional fill, then a circle, hole and value at every entry. Unlike MPAndroidChart, which skips
 * circles and holes when they are turned off, this stub always draws them.
 */
public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineData getLineData() {
        return mData;
    }

    @Override
    protected void drawData(Canvas c) {
        RectF r = mViewPortHandler.getContentRect();
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            LineDataSet set = (LineDataSet) mData.getDataSetByIndex(s);
            int n = set.getEntryCount();
            if (n == 0) continue;
            Path path = new Path();
            float fx = 0, lx = 0, ly = 0;
            for (int i = 0; i < n; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = px(e.getX()), y = py(e.getY());
                if (i == 0) {
                    path.moveTo(x, y);
                    fx = x;
                } else if (set.mode == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                    path.cubicTo((lx + x) / 2, ly, (lx + x) / 2, y, x, y);
                } else {
                    path.lineTo(x, y);
                }
                lx = x;
                ly = y;
            }
            if (set.drawFilled) {
                Path fill = new Path(path);
                fill.lineTo(lx, r.bottom);
                fill.lineTo(fx, r.bottom);
                fill.close();
                if (set.fillDrawable != null) {
                    c.save();
                    c.clipPath(fill);
                    set.fillDrawable.setBounds((int) r.left, (int) r.top, (int) r.right, (int) r.bottom);
                    set.fillDrawable.draw(c);
                    c.restore();
                } else {
                    Paint p = paint(set.fillColor, Paint.Style.FILL, 0);
                    p.setAlpha(set.fillAlpha);
                    c.drawPath(fill, p);
                }
            }
            Paint p = paint(set.color, Paint.Style.STROKE, set.lineWidth);
            if (set.gradientColors != null && set.gradientColors.length > 1) {
                p.setShader(new LinearGradient(r.left, 0, r.right, 0, set.gradientColors, null, Shader.TileMode.CLAMP));
            }
            c.drawPath(path, p);
            for (int i = 0; i < n; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = px(e.getX()), y = py(e.getY());
                c.drawCircle(x, y, dp(set.circleRadius), paint(set.circleColor, Paint.Style.FILL, 0));
                c.drawCircle(x, y, dp(set.circleHoleRadius), paint(set.circleHoleColor, Paint.Style.FILL, 0));
                drawValue(c, set, s, i, x, y - dp(set.circleRadius + 4));
            }
        }
    }
}
