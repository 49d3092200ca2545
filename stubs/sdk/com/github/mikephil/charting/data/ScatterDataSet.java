// Stand-in for MPAndroidChart's ScatterDataSet (not served here): a series of shapes with an optional hole.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.charts.ScatterChart;

import java.util.List;

/**
 * Holds the shape, hole and size settings that a scatter chart reads for its entries.
 */
public class ScatterDataSet extends DataSet<Entry> {
    public ScatterChart.ScatterShape shape = ScatterChart.ScatterShape.SQUARE;
    public int holeColor = Color.WHITE;
    public float holeRadius, shapeSize = 15f;

    public ScatterDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setScatterShape(ScatterChart.ScatterShape s) {
        shape = s;
    }

    public void setScatterShapeHoleColor(int c) {
        holeColor = c;
    }

    public void setScatterShapeHoleRadius(float r) {
        holeRadius = r;
    }

    public void setScatterShapeSize(float size) {
        shapeSize = size;
    }
}
