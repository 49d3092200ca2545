/*
 * Keeps one lazily created shared instance that builds a filled radar data set and styles
 * RadarChart views. The data set gets a resource fill colour at alpha 204 of 255 (80% opacity) and
 * shows a highlight circle without indicator lines. The chart keeps a fixed 0 to 70 Y scale with
 * hidden labels, white outer web lines, a resource colour for the inner web, and no legend or
 * rotation. As with the other helpers, colours come from AppContext resources when each method
 * runs.
 */
package com.solrera.schoolfoodsafetysupervision.ui.chartconfig;

import android.graphics.Color;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.solrera.library.app.AppContext;
import com.solrera.schoolfoodsafetysupervision.R;

import java.util.List;

public class RadarChartHelper {

    private static RadarChartHelper mRadarChartHelper =null;

    public static RadarChartHelper getRadarChartHelper(){
        if (mRadarChartHelper == null) {
            synchronized (RadarChartHelper.class) {
                if (mRadarChartHelper == null) {
                    mRadarChartHelper = new RadarChartHelper();
                }
            }
        }
        return mRadarChartHelper;
    }

    /**
     * 设置datase
     * @param entries InputData
     * @return RadarDataSet
     */
    public RadarDataSet generateRadarChartDataSet(List<RadarEntry> entries){
        // The "Last Week" label is never shown, because generateRadarChartConfig disables the
        // legend.
        RadarDataSet set1 = new RadarDataSet(entries, "Last Week");

        set1.setFillColor(AppContext.getContext().getResources().getColor(R.color.color_radar_58fff5) );

        set1.setDrawFilled(true);
        set1.setFillAlpha(204);
        set1.setDrawHighlightCircleEnabled(true);
        set1.setDrawHighlightIndicators(false);

        RadarData radar = new RadarData(set1);

        radar.setValueTextSize(20f);
        radar.setDrawValues(false);
        radar.setValueTextColor(Color.WHITE);

        return set1;
    }

    /**
     * 设置chart样式
     * @param chart view
     * @return RadarChart
     */
    public RadarChart generateRadarChartConfig(RadarChart chart){
        chart.getDescription().setEnabled(false);
        chart.setRotationEnabled(false);
        // A tap highlights an entry only within 50 units of it.
        chart.setMaxHighlightDistance(50f);

        // 内层web颜色
        chart.setWebColorInner(AppContext.getContext().getResources().getColor(R.color.color_radar_58ffc7));
        // web透明度
        chart.setWebAlpha(255);
        chart.setWebLineWidth(1f);
        chart.setWebLineWidthInner(1f);
        chart.setWebColor(AppContext.getContext().getResources().getColor(R.color.white));

        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(9f);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);
        xAxis.setTextColor(Color.WHITE);

        YAxis yAxis = chart.getYAxis();
        yAxis.setTextSize(9f);
        yAxis.setAxisMinimum(0f);
        // A fixed 0 to 70 scale keeps the web size the same whatever the data's maximum, and its
        // numbers are hidden.
        yAxis.setAxisMaximum(70f);
        yAxis.setDrawLabels(false);

        // get legend
        Legend legend = chart.getLegend();
        legend.setEnabled(false);

        return chart;
    }

}
