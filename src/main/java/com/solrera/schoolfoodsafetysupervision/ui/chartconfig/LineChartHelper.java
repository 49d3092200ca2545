/*
 * Keeps one lazily created shared instance that turns entry lists into styled line data sets and
 * applies axis, touch, marker and legend styling to LineChart views. Every colour and the fill
 * drawable are read through AppContext resources when a method runs, so that context must be set
 * up before any method is called. The percentage data sets hide zero labels and append "%", and
 * generateLineChartConfig gives them a 0 to 124 Y range whose top label acts as a unit header. The
 * score data set has no formatter, and generateScoreLineChartConfig fixes its Y range at 0 to 100.
 */
package com.solrera.schoolfoodsafetysupervision.ui.chartconfig;

import android.graphics.Color;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.solrera.library.app.AppContext;
import com.solrera.schoolfoodsafetysupervision.R;

import java.util.List;

public class LineChartHelper {

    /**
     * The class has no other fields, so one instance can style any number of charts without
     * carrying state between them.
     */
    private static LineChartHelper sLineChartHelper=null;

    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * threads that both saw null from each creating one.
     */
    public static LineChartHelper getLineChartHelper() {
        if (sLineChartHelper == null) {
            synchronized (LineChartHelper.class) {
                if (sLineChartHelper == null) {
                    sLineChartHelper = new LineChartHelper();
                }
            }
        }
        return sLineChartHelper;
    }

    /**
     * 设置linedataSet样式
     * @param lineEntries 数据
     * @return ILineDataSet
     */
    public ILineDataSet generateLineDataSet(List<Entry> lineEntries,String tag){
        // Defaults: gray circle, white hole, white line. The arguments are resolved colour ints,
        // not resource ids, matching what the five-argument overload expects.
        return generateLineDataSet(lineEntries,tag,
                AppContext.getContext().getResources().getColor(R.color.theme_gray_text_02),
                AppContext.getContext().getResources().getColor(R.color.white),
                AppContext.getContext().getResources().getColor(R.color.white));
    }

    /**
     * Gives a smoothed line with a three-colour gradient, white line and values, and half-white
     * circles of radius 5 with a white hole of radius 3. No value formatter or fill is set, so
     * values print in the library's default format.
     */
    public ILineDataSet generateScoreLineDataSet(List<Entry> lineEntries,String tag){

        LineDataSet lineDataSet = new LineDataSet(lineEntries, tag);

        // Color.parseColor throws IllegalArgumentException on a malformed string, so edits must
        // keep the "#RRGGBB" form.
        int[] gradientColorList = new int[]{Color.parseColor("#58ffc7"),Color.parseColor("#ff6e6e"),Color.parseColor("#ffda5b")};
        lineDataSet.setGradientColorList(gradientColorList);
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

        // 可以点击
        lineDataSet.setHighlightEnabled(true);

        // label
        lineDataSet.setLabel(tag);

        // value color
        lineDataSet.setValueTextColor(AppContext.getContext().getResources().getColor(R.color.white));
        lineDataSet.setValueTextSize(10);

        // line color
        lineDataSet.setColor(AppContext.getContext().getResources().getColor(R.color.white));

        // The hole radius of 3 inside the circle radius of 5 leaves a ring 2 units wide in the
        // circle colour around the hole.
        lineDataSet.setCircleColor(AppContext.getContext().getResources().getColor(R.color.half_white));
        // circle radius
        lineDataSet.setCircleRadius(5f);
        // 中圆颜色
        lineDataSet.setCircleColorHole(AppContext.getContext().getResources().getColor(R.color.white));
        // 内圆半径
        lineDataSet.setCircleHoleRadius(3f);
        lineDataSet.setLineWidth(2f);

        return lineDataSet;
    }

    /**
     * Straight line with filled area; caller picks circle, hole and line colours as colour ints.
     */
    public ILineDataSet generateLineDataSet(List<Entry> lineEntries,String tag,int circleColor,int circleHoleColor,int lineColor){
        LineDataSet lineDataSet = new LineDataSet(lineEntries, tag);

        // 是否可以点击
        lineDataSet.setHighlightEnabled(true);

        lineDataSet.setValueTextColor(AppContext.getContext().getResources().getColor(R.color.white));
        lineDataSet.setValueTextSize(10);

        // zero values are not labelled
        lineDataSet.setValueFormatter((v,entry, i, viewPortHandler) -> {
            // The float is truncated toward zero, and parsing its string gives back the same int.
            // So 87.9 shows "87%", while 0.6 and -0.4 both become 0 and show no label.
            int i1 = Integer.parseInt((int) v + "");
            if (i1 == 0){
                return "";
            }else {
                return i1+"%";
            }
        });

        // 曲线颜色
        lineDataSet.setColor(lineColor);
        lineDataSet.setMode(LineDataSet.Mode.LINEAR);

        // circle 样式
        lineDataSet.setCircleColor(circleColor);
        lineDataSet.setCircleRadius(5f);
        lineDataSet.setCircleColorHole(circleHoleColor);
        lineDataSet.setCircleHoleRadius(3f);
        lineDataSet.setLineWidth(2f);
        // With a fill drawable set, the area under the line is painted with shape_gardient rather
        // than a flat fill colour.
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFillDrawable(AppContext.getContext().getResources().getDrawable(R.drawable.shape_gardient));

        return lineDataSet;
    }

    /**
     * One colour drives the line, circle and hole, and both radii are 1, so points show as small
     * solid dots of the line colour. It returns the concrete LineDataSet so callers can keep
     * styling it.
     */
    public LineDataSet generateLineDataSetForHumidity(List<Entry> lineEntries,String tag,int color){
        LineDataSet lineDataSet = new LineDataSet(lineEntries, tag);

        // 是否可以点击
        lineDataSet.setHighlightEnabled(true);

        lineDataSet.setValueTextColor(AppContext.getContext().getResources().getColor(R.color.white));
        lineDataSet.setValueTextSize(10);

        // zero values are not labelled
        lineDataSet.setValueFormatter((v, entry, i, viewPortHandler) -> {
            int i1 = Integer.parseInt((int) v + "");
            if (i1 == 0) {
                return "";
            } else {
                return i1 + "%";
            }
        });

        // 曲线颜色
        lineDataSet.setColor(color);
        lineDataSet.setMode(LineDataSet.Mode.LINEAR);

        // circle 样式
        lineDataSet.setCircleColor(color);
        lineDataSet.setCircleRadius(1f);
        lineDataSet.setCircleColorHole(color);
        lineDataSet.setCircleHoleRadius(1f);
        lineDataSet.setLineWidth(2f);
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFillDrawable(AppContext.getContext().getResources().getDrawable(R.drawable.shape_gardient));

        return lineDataSet;
    }

    /**
     * 生成图表自定义样式
     * @param lineChart view
     */
    public LineChart generateLineChartConfig(LineChart lineChart) {

        // The marker lambda formats a tapped entry as its float Y plus "%", so 87 shows "87.0%",
        // unlike the data set labels, which drop the decimal. Scaling is off, while tap
        // highlighting and touch stay on so the marker can appear.
        lineChart.setNoDataText("暂无数据");

        // 移除描述
        lineChart.getDescription().setEnabled(false);

        // 给折线图添加 value 事件
        lineChart.setMarker(new DataMarkView(lineChart.getContext(), (e, h) -> e.getY()+"%"));

        // 禁止缩放
        lineChart.setScaleEnabled(false);
        // 是否支持线条高亮对点操作
        lineChart.setHighlightPerTapEnabled(true);
        // 设置可触摸
        lineChart.setTouchEnabled(true);

        // X AxisView
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // 设置grid line的颜色
        xAxis.setGridColor(AppContext.getContext().getResources().getColor(R.color.half_white));
        // x轴的颜色
        xAxis.setAxisLineColor(AppContext.getContext().getResources().getColor(R.color.white));
        // x轴字体颜色
        xAxis.setTextColor(AppContext.getContext().getResources().getColor(R.color.white));
        // x轴文字展示角度
        xAxis.setLabelRotationAngle(30);
        // Starting the X axis at -0.5 with granularity 1 leaves half a step of space before an
        // entry at x = 0 and keeps labels on whole positions.
        xAxis.setTextSize(10);
        // x轴最小值
        xAxis.setAxisMinimum(-0.5f);
        // x轴间隔
        xAxis.setGranularity(1f);

        // Y AxisView
        YAxis leftAxis = lineChart.getAxisLeft();
        // x Y的表格颜色
        leftAxis.setGridColor(AppContext.getContext().getResources().getColor(R.color.half_white));
        // 不显示基线0
        leftAxis.setDrawZeroLine(false);
        // 不设置Y轴基线
        leftAxis.setDrawAxisLine(false);
        // Y轴最大值
        leftAxis.setAxisMaximum(124f);
        // The Y range is fixed at 0 to 124 rather than fitted to the data, leaving room above 100
        // for the header label below.
        leftAxis.setAxisLineWidth(0f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setGranularity(1f);
        leftAxis.setTextColor(AppContext.getContext().getResources().getColor(R.color.white));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        // A label at or above 120 is replaced by the "合格率(%)" header, and lower labels are printed
        // as truncated ints, e.g. 120 gives the header and 100.0 gives "100". The labels are drawn
        // inside the chart area.
        leftAxis.setValueFormatter((value, axis) -> value >= 120 ? "合格率(%)" : (int)value+"");
        leftAxis.setTextSize(10);

        // Only the left axis carries labels.
        lineChart.getAxisRight().setEnabled(false);

        return lineChart;
    }

    /**
     * Uses a software layer, explicit view port offsets (left 100, top 100, right 60, bottom 100),
     * and a fixed 0 to 100 Y range with labels outside the chart.
     */
    public LineChart generateScoreLineChartConfig(LineChart mLineChart) {
        // disable hardware acceleration
        mLineChart.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // 无数据提示
        mLineChart.setNoDataText("暂无数据");
        // 移除描述
        mLineChart.getDescription().setEnabled(false);
        // 只允许X方向缩放
        mLineChart.setScaleEnabled(true);
        // setScaleEnabled sets both the X and the Y flag, so this call must come after it to leave
        // only horizontal zoom.
        mLineChart.setScaleYEnabled(false);
        // 是否支持线条高亮对点操作
        mLineChart.setHighlightPerTapEnabled(true);
        // 设置可触摸
        mLineChart.setTouchEnabled(true);
        // 设置四周边距
        mLineChart.setViewPortOffsets(100f, 100f, 60f, 100f);

        // X AxisView
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // 设置grid line的颜色
        xAxis.setGridColor(AppContext.getContext().getResources().getColor(R.color.half_white));
        // x轴的颜色
        xAxis.setAxisLineColor(AppContext.getContext().getResources().getColor(R.color.white));
        // x轴字体颜色
        xAxis.setTextColor(AppContext.getContext().getResources().getColor(R.color.white));
        // x轴文字展示角度
        xAxis.setLabelRotationAngle(18);
        xAxis.setTextSize(10);
        // 从数据的每一个位置画一条横线，而不是从位置的中央画横线
        xAxis.setAxisMinimum(0f);
        // With the minimum at 0 and labels not centred, each X label sits on its entry's position.
        xAxis.setCenterAxisLabels(false);
        xAxis.setGranularity(1f);

        // Y AxisView
        YAxis leftAxis = mLineChart.getAxisLeft();
        // x Y的表格颜色
        leftAxis.setGridColor(AppContext.getContext().getResources().getColor(R.color.half_white));
        // 不显示基线0
        leftAxis.setDrawZeroLine(false);
        // 不设置Y轴基线
        leftAxis.setDrawAxisLine(false);
        // Y轴最大值
        leftAxis.setAxisMaximum(100f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setGranularity(1f);
        leftAxis.setTextColor(AppContext.getContext().getResources().getColor(R.color.white));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setTextSize(10);

        mLineChart.getAxisRight().setEnabled(false);

        // Legend
        Legend mLegend = mLineChart.getLegend();
        // set Position
        mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        // The legend shows text only: no form, 16-size white labels at the top right outside the
        // chart, 2 apart.
        mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        // Is it acting on the inside
        mLegend.setDrawInside(false);
        // set size
        mLegend.setTextSize(16f);
        mLegend.setTextColor(AppContext.getContext().getResources().getColor(R.color.white));
        mLegend.setForm(Legend.LegendForm.NONE);
        mLegend.setXEntrySpace(2f);

        return mLineChart;
    }
}
