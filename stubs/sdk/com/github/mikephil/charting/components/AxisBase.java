// Stand-in for MPAndroidChart's AxisBase (not served here): range, lines, labels and limit lines of an axis.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    public boolean drawAxisLine = true, drawGridLines = true, drawLabels = true, drawLimitLinesBehindData, centerAxisLabels;
    public int axisLineColor = Color.GRAY, gridColor = Color.LTGRAY;
    public float axisLineWidth = 1f, granularity;
    // the range in use, worked out by calculate()
    public float min, max;
    private Float mCustomMin, mCustomMax;
    private IAxisValueFormatter mFormatter;
    public final List<LimitLine> limitLines = new ArrayList<>();

    public void setDrawAxisLine(boolean b) {
        drawAxisLine = b;
    }

    public void setDrawGridLines(boolean b) {
        drawGridLines = b;
    }

    public void setDrawLabels(boolean b) {
        drawLabels = b;
    }

    public void setDrawLimitLinesBehindData(boolean b) {
        drawLimitLinesBehindData = b;
    }

    public void setCenterAxisLabels(boolean b) {
        centerAxisLabels = b;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setAxisLineWidth(float width) {
        axisLineWidth = width;
    }

    public void setGranularity(float g) {
        granularity = g;
    }

    public void setAxisMinimum(float v) {
        mCustomMin = v;
    }

    public void setAxisMaximum(float v) {
        mCustomMax = v;
    }

    public void addLimitLine(LimitLine l) {
        limitLines.add(l);
    }

    public void setValueFormatter(IAxisValueFormatter f) {
        mFormatter = f;
    }

    public IAxisValueFormatter getValueFormatter() {
        // Gives null when no formatter was set, while MPAndroidChart then returns a default
        // formatter.
        return mFormatter;
    }

    /** Range from the data, unless a minimum or maximum was set. */
    public void calculate(float dataMin, float dataMax) {
        min = mCustomMin != null ? mCustomMin : dataMin;
        max = mCustomMax != null ? mCustomMax : dataMax;
        // A zero range only raises max by 1 here, while MPAndroidChart adds 1 to max and takes 1
        // from min.
        if (max <= min) {
            max = min + 1;
        }
    }

    public String label(float v) {
        if (mFormatter != null) {
            return mFormatter.getFormattedValue(v, this);
        }
        return v == Math.round(v) ? String.valueOf(Math.round(v)) : String.format("%.1f", v);
    }

    /** Distance between labels: a round step near range / count, at least the granularity. */
    public float step(float range, int count) {
        float raw = range / count;
        float mag = (float) Math.pow(10, Math.floor(Math.log10(raw)));
        float s = raw / mag;
        s = (s >= 5 ? 5 : s >= 2 ? 2 : 1) * mag;
        return Math.max(s, granularity);
    }
}
