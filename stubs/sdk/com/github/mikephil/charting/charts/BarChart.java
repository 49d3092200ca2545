// Stand-in for MPAndroidChart's BarChart (not served here): draws its bar sets plainly, each bar in its gradient.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean mDrawBarShadow, mFitBars, mValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarData getBarData() {
        return mData;
    }

    public void setDrawBarShadow(boolean b) {
        mDrawBarShadow = b;
    }

    /**
     * The flag is only stored; bars are always padded by half a bar width in xPadding, whereas in
     * MPAndroidChart the axis fits the outer bars only when this is set to true.
     */
    public void setFitBars(boolean b) {
        mFitBars = b;
    }

    public void setDrawValueAboveBar(boolean b) {
        mValueAboveBar = b;
    }

    @Override
    protected float xPadding() {
        return mData.getBarWidth() / 2;
    }

    @Override
    protected void drawData(Canvas c) {
        RectF r = mViewPortHandler.getContentRect();
        float half = mData.getBarWidth() / 2, base = py(Math.max(0, mAxisLeft.min));
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            BarDataSet set = (BarDataSet) mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = px(e.getX() - half), right = px(e.getX() + half), top = py(e.getY());
                if (mDrawBarShadow) c.drawRect(left, r.top, right, r.bottom, paint(Color.argb(30, 0, 0, 0), Paint.Style.FILL, 0));
                Paint p = paint(set.color, Paint.Style.FILL, 0);
                List<Integer> g = set.gradientColors != null && i < set.gradientColors.size() ? set.gradientColors.get(i) : null;
                if (g != null && g.size() == 1) {
                    p.setColor(g.get(0));
                } else if (g != null && g.size() > 1) {
                    // first colour at the base
                    int[] colors = new int[g.size()];
                    for (int k = 0; k < colors.length; k++) colors[k] = g.get(k);
                    p.setShader(new LinearGradient(0, base, 0, top, colors, null, Shader.TileMode.CLAMP));
                }
                c.drawRect(left, Math.min(top, base), right, Math.max(top, base), p);
                drawValue(c, set, s, i, (left + right) / 2, mValueAboveBar ? top - dp(4) : top + dp(set.valueTextSize + 2));
            }
        }
    }
}
