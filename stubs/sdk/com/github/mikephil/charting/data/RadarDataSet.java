// Stand-in for MPAndroidChart's RadarDataSet (not served here): one polygon of a radar chart.
package com.github.mikephil.charting.data;

import java.util.List;

public class RadarDataSet extends DataSet<RadarEntry> {
    public boolean drawHighlightCircle, drawHighlightIndicators = true;

    public RadarDataSet(List<RadarEntry> values, String label) {
        super(values, label);
    }

    public void setDrawHighlightCircleEnabled(boolean b) {
        drawHighlightCircle = b;
    }

    public void setDrawHighlightIndicators(boolean b) {
        drawHighlightIndicators = b;
    }
}
