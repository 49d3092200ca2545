// Stand-in for MPAndroidChart's BarDataSet (not served here): a bar series, each bar with its own gradient.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    public List<List<Integer>> gradientColors;
    public String[] stackLabels;

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    /** Gradient of bar i, top colour first; a bar without one takes the set colour. */
    public void setGardientColorList(List<List<Integer>> colors) {
        gradientColors = colors;
    }

    public void setStackLabels(String[] labels) {
        stackLabels = labels;
    }
}
