/*
 * Keeps one lazily created shared instance that builds circle scatter data sets and styles
 * ScatterChart views. The Y axis runs from -0.5 to 1.75 and carries two coloured limit lines at 0
 * and 1. The X axis shows rotated labels on whole steps, and dragging and pinch zoom are enabled.
 * Axis text size for both axes comes from ScreenUtil.px2dip applied to 30.
 */
package com.solrera.schoolfoodsafetysupervision.ui.chartconfig;

import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.solrera.library.app.AppContext;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.utils.ScreenUtil;

import java.util.List;

public class ScatterChartHelper {

    private static ScatterChartHelper sScatterChartHelper=null;

    public static ScatterChartHelper getScatterChartHelper() {
        if (sScatterChartHelper == null) {
            synchronized (ScatterChartHelper.class) {
                if (sScatterChartHelper == null) {
                    sScatterChartHelper = new ScatterChartHelper();
                }
            }
        }
        return sScatterChartHelper;
    }

    /**
     * 设置Scatter dataset样式
     * @param scatterEntries inputData
     * @return ScatterDataSet
     */
    public ScatterDataSet generateScatterChartDataSet(List<Entry> scatterEntries, int circleHoleColor, int circleColor){
        // Each point is a circle of size 20 in circleColor with a hole of radius 3 in
        // circleHoleColor. Values and highlighting are off, and the "lucky" label stays hidden
        // because the chart config disables the legend.
        ScatterDataSet set1 = new ScatterDataSet(scatterEntries, "lucky");
        set1.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        set1.setColor(circleColor);
        set1.setScatterShapeHoleColor(circleHoleColor);
        set1.setScatterShapeHoleRadius(3f);
        set1.setDrawValues(false);
        set1.setScatterShapeSize(20f);
        set1.setHighlightEnabled(false);

        return set1;
    }

    /**
     * 设置scatter样式
     * @param chart view
     * @return chart
     */
    public ScatterChart generateScartChartConfig(ScatterChart chart){
        chart.getDescription().setEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setTouchEnabled(true);
        chart.setMaxHighlightDistance(50f);

        chart.getAxisRight().setEnabled(false);

        // Y Axis
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        // The range leaves half a unit below 0 and 0.75 above 1, so points at 0 and 1 and both
        // limit lines sit inside the plot. Granularity 0.5 keeps labels at least half a unit
        // apart.
        leftAxis.setGranularity(0.5f);
        leftAxis.setAxisMinimum(-0.5f);
        leftAxis.setAxisMaximum(1.75f);
        leftAxis.setTextColor(AppContext.getContext().getResources().getColor(R.color.white));
        leftAxis.setGridColor(AppContext.getContext().getResources().getColor(R.color.white_20));
        leftAxis.setTextSize(ScreenUtil.px2dip(AppContext.getContext(),30));

        // The line at 0 uses the warning yellow and the line at 1 uses red. Both are drawn behind
        // the data so points stay visible on top of them.
        LimitLine upper_limit = new LimitLine(0);
        chart.getAxisLeft().setDrawLimitLinesBehindData(true);
        upper_limit.setLineColor(AppContext.getContext().getResources().getColor(R.color.theme_yellow_warning));
        LimitLine lower_limit = new LimitLine(1);
        lower_limit.setLineColor(AppContext.getContext().getResources().getColor(R.color.red_color_fd3619));

        chart.getAxisLeft().addLimitLine(upper_limit);
        chart.getAxisLeft().addLimitLine(lower_limit);

        // X Axis
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getXAxis().setTextColor(AppContext.getContext().getResources().getColor(R.color.white));
        chart.getXAxis().setGridColor(AppContext.getContext().getResources().getColor(R.color.theme_gray_text_02));
        chart.getXAxis().setAxisLineColor(AppContext.getContext().getResources().getColor(R.color.theme_gray_text_02));
        chart.getXAxis().setLabelRotationAngle(30);
        chart.getXAxis().setGranularity(1f);
        // Uses the same size source as the Y axis, so both axes' text matches.
        chart.getXAxis().setTextSize(ScreenUtil.px2dip(AppContext.getContext(),30));


        // canDragEnable
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);

        chart.getLegend().setEnabled(false);

        // Pinch zoom scales X and Y together rather than each on its own.
        chart.setPinchZoom(true);
        return chart;
    }

}
