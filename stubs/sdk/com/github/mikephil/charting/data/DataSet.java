// Stand-in for MPAndroidChart's DataSet (not served here): entries of one series with their styling.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    protected List<T> mValues;
    protected String mLabel;
    // read by the chart views when they draw; sizes in dp
    public int color = Color.rgb(64, 158, 255), valueTextColor = Color.BLACK, fillColor = Color.rgb(64, 158, 255), fillAlpha = 85;
    public float valueTextSize = 10f;
    public boolean drawValues = true, highlightEnabled = true, drawFilled;
    public Drawable fillDrawable;
    public IValueFormatter valueFormatter;

    public DataSet(List<T> values, String label) {
        mValues = values == null ? new ArrayList<T>() : values;
        mLabel = label;
    }

    public void setValues(List<T> values) {
        mValues = values == null ? new ArrayList<T>() : values;
    }

    public List<T> getValues() {
        return mValues;
    }

    public int getEntryCount() {
        return mValues.size();
    }

    public T getEntryForIndex(int i) {
        return mValues.get(i);
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setColor(int c) {
        color = c;
    }

    public void setValueTextColor(int c) {
        valueTextColor = c;
    }

    public void setValueTextSize(float size) {
        // Keeps the size in dp, while MPAndroidChart converts it to pixels here.
        valueTextSize = size;
    }

    public void setValueFormatter(IValueFormatter f) {
        valueFormatter = f;
    }

    public void setDrawValues(boolean b) {
        drawValues = b;
    }

    public void setHighlightEnabled(boolean b) {
        highlightEnabled = b;
    }

    public void setDrawFilled(boolean b) {
        drawFilled = b;
    }

    public void setFillColor(int c) {
        fillColor = c;
    }

    public void setFillAlpha(int alpha) {
        fillAlpha = alpha;
    }

    public void setFillDrawable(Drawable d) {
        fillDrawable = d;
    }

    /** Text shown at entry i, through the formatter if one is set. */
    public String formatValue(int i, int dataSetIndex, ViewPortHandler handler) {
        T e = mValues.get(i);
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(e.getY(), e, dataSetIndex, handler);
        }
        return String.format("%.1f", e.getY());
    }
}
