package com.solrera.schoolfoodsafetysupervision.ui.chartconfig;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.solrera.library.app.AppContext;
import com.solrera.schoolfoodsafetysupervision.R;

import java.util.List;

/**
 * Shared, lazily created helper that only configures the chart objects passed in. It keeps no
 * per-chart state, so one instance serves every screen.
 */
public class BarChartHelper {

    private static BarChartHelper sBarChartHelper=null;

    public static BarChartHelper getBarChartHelper() {
        if (sBarChartHelper == null) {
            synchronized (BarChartHelper.class) {
                if (sBarChartHelper == null) {
                    sBarChartHelper = new BarChartHelper();
                }
            }
        }
        return sBarChartHelper;
    }

    /**
     * 设置bardataset
     * @param barEntries InputData
     * @param colors stack labels, the first one is used as the data set label
     * @param gradientColorList gradient colors of the bars
     * @return IBarDataSet
     */
    public IBarDataSet generateBarDataSet(List<BarEntry> barEntries, String[] colors, List<List<Integer>> gradientColorList) {
        // colors must not be null. Its first entry becomes the set label, and an empty array gives
        // an unlabelled set.
        BarDataSet barDataSet = new BarDataSet(barEntries, colors.length == 0 ? "" : colors[0]);

        barDataSet.setGardientColorList(gradientColorList);
        barDataSet.setStackLabels(colors);
        barDataSet.setHighlightEnabled(false);

        //值
        barDataSet.setValueTextColor(AppContext.getContext().getResources().getColor(R.color.theme_blue_main));
        barDataSet.setValueTextSize(10);
        // Values are treated as percentages and truncated toward zero, so 87.9 shows as "87%".
        barDataSet.setValueFormatter((v, entry, i, viewPortHandler) -> (int)v + "%");

        return barDataSet;
    }

    /**
     * 生成bar chart样式
     * @param barChart view
     * @return BarChart
     */
    public BarChart generateBarChartConfig(BarChart barChart) {

        barChart.setNoDataText("暂无数据");

        // X AxisView
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(AppContext.getContext().getResources().getColor(R.color.theme_gray_text_02));
        xAxis.setDrawGridLines(false);
        // A step of 1 keeps pinch zoom from producing repeated labels at fractional x positions.
        xAxis.setGranularity(1f);
        xAxis.setTextColor(AppContext.getContext().getResources().getColor(R.color.theme_gray_text_02));
        xAxis.setTextSize(10);
        xAxis.setXOffset(10);

        // y right
        barChart.getAxisRight().setEnabled(false);

        // Y AxisView
        YAxis leftAxis = barChart.getAxisLeft();

        leftAxis.setAxisMinimum(0f);
        // The headroom above 100 leaves space for value text drawn above a full bar. The formatter
        // below turns any label at or above 120 into the unit, so a maximum under 120 removes the
        // unit label.
        leftAxis.setAxisMaximum(124f);
        // top label shows the unit
        leftAxis.setValueFormatter((value, axis) -> value >= 120 ? "%" : (int) value + "");

        leftAxis.setTextColor(AppContext.getContext().getResources().getColor(R.color.theme_gray_text_02));
        leftAxis.setTextSize(10);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisLineColor(AppContext.getContext().getResources().getColor(R.color.theme_gray_text_02));

        // Bar shadow
        barChart.setDrawBarShadow(false);

        // Pinch zoom
        barChart.setPinchZoom(true);
        barChart.setFitBars(false);

        // Border width
        barChart.setBorderWidth(20);

        // Disable double tap zoom
        barChart.setDoubleTapToZoomEnabled(false);

        // set Editable
        barChart.setTouchEnabled(true);

        // max visible value count
        barChart.setMaxVisibleValueCount(60);

        // Text positioning
        barChart.setDrawValueAboveBar(true);

        // Remove text description
        barChart.getDescription().setEnabled(false);

        // Chart is empty
        barChart.setNoDataText("无数据");

        // Legend
        Legend mLegend = barChart.getLegend();
        // set Position
        mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        // Is it acting on the inside
        mLegend.setDrawInside(false);
        // set size
        mLegend.setTextSize(16f);
        mLegend.setTextColor(AppContext.getContext().getResources().getColor(R.color.theme_blue_main));
        // no form, space between entries
        mLegend.setForm(Legend.LegendForm.NONE);
        mLegend.setXEntrySpace(2f);

        // Returns the same chart that was passed in, for chaining.
        return barChart;
    }

}
