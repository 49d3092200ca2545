// Stand-in for MPAndroidChart's LineDataSet (not served here): a line series with its circles and fill.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    public enum Mode { LINEAR, HORIZONTAL_BEZIER }

    public Mode mode = Mode.LINEAR;
    public int circleColor = Color.rgb(64, 158, 255), circleHoleColor = Color.WHITE;
    public float circleRadius = 4f, circleHoleRadius = 2f, lineWidth = 1f;
    public int[] gradientColors;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setMode(Mode m) {
        mode = m;
    }

    public void setCircleColor(int c) {
        circleColor = c;
    }

    public void setCircleColorHole(int c) {
        circleHoleColor = c;
    }

    public void setCircleRadius(float r) {
        // Any radius is kept in dp, while MPAndroidChart ignores one below 1 dp and converts the
        // rest to pixels.
        circleRadius = r;
    }

    public void setCircleHoleRadius(float r) {
        circleHoleRadius = r;
    }

    public void setLineWidth(float w) {
        // Not clamped, unlike MPAndroidChart, which keeps the width within 0 to 10 dp.
        lineWidth = w;
    }

    /** Colours the line with a left-to-right gradient. */
    public void setGradientColorList(int[] colors) {
        gradientColors = colors;
    }
}
