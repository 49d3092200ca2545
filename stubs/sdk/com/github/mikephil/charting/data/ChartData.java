// Stand-in for MPAndroidChart's ChartData (not served here): the data sets of a chart and their value bounds.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds a chart's data sets and works out the x and y bounds and the entry count over all their
 * entries when built and on each notifyDataChanged call.
 */
public class ChartData<T> {
    protected final List<T> mDataSets;
    public float xMin, xMax, yMin, yMax;
    public int entryCount;

    public ChartData(List<T> dataSets) {
        mDataSets = dataSets == null ? new ArrayList<T>() : dataSets;
        notifyDataChanged();
    }

    @SafeVarargs
    public ChartData(T... dataSets) {
        this(new ArrayList<>(Arrays.asList(dataSets)));
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public T getDataSetByIndex(int i) {
        return mDataSets.get(i);
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public DataSet<?> set(int i) {
        return (DataSet<?>) mDataSets.get(i);
    }

    /** Works out the bounds again after entries changed. */
    public void notifyDataChanged() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        entryCount = 0;
        for (int i = 0; i < mDataSets.size(); i++) {
            for (Entry e : set(i).getValues()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
                entryCount++;
            }
        }
    }

    public void setValueTextSize(float size) {
        for (int i = 0; i < mDataSets.size(); i++) set(i).setValueTextSize(size);
    }

    public void setValueTextColor(int color) {
        for (int i = 0; i < mDataSets.size(); i++) set(i).setValueTextColor(color);
    }

    public void setDrawValues(boolean b) {
        for (int i = 0; i < mDataSets.size(); i++) set(i).setDrawValues(b);
    }
}
