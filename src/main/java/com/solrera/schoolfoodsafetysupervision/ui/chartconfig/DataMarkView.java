/*
 * Shows a bubble over a highlighted MPAndroidChart entry. The chart calls refreshContent with the
 * entry, which fills the text view through the optional formatter. getOffset then shifts the
 * bubble so its bottom centre sits on the point.
 */
package com.solrera.schoolfoodsafetysupervision.ui.chartconfig;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.solrera.schoolfoodsafetysupervision.R;

/**
 * Value bubble shown above a highlighted chart point; the text comes from the formatter.
 */
public class DataMarkView extends MarkerView {

    /**
     * Turns the highlighted entry into the bubble's text. It may be null, in which case the
     * entry's y value is shown.
     */
    public interface IFormatter {
        String format(Entry e, Highlight h);
    }

    private TextView tvContent;
    private IFormatter formatter;

    public DataMarkView(Context context, IFormatter formatter) {
        super(context, R.layout.layout_data_mark_view);
        this.formatter = formatter;
        tvContent = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The text is set before super.refreshContent, which measures and lays out the view, so
        // the bubble's size fits the new text.
        tvContent.setText(formatter != null ? formatter.format(e, highlight) : String.valueOf(e.getY()));
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // centred above the point
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }
}
