// Stand-in for MPAndroidChart's YAxis (not served here): a vertical (or radar's radial) axis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    public YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    public boolean drawZeroLine;

    public void setPosition(YAxisLabelPosition pos) {
        position = pos;
    }

    public void setDrawZeroLine(boolean b) {
        drawZeroLine = b;
    }
}
