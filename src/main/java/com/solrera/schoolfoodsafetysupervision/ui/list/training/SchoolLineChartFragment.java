/*
 * Draws a score-trend line chart from a list of PostTrendBody values. init finds the chart and
 * applies LineChartHelper's score styling. setLineData then feeds in points built by generateEntry
 * and labels the x axis with each item's date. Implementing CancelAdapt and calling
 * AutoSize.cancelAdapt turn off AutoSize screen scaling for the host activity while the chart is
 * shown. setLineData must be called after init, because it uses the chart found there.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.training;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.solrera.library.util.LogUtil;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostTrendBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseFragment;
import com.solrera.schoolfoodsafetysupervision.ui.chartconfig.LineChartHelper;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.internal.CancelAdapt;

public class SchoolLineChartFragment extends BaseFragment implements CancelAdapt {

    private LineChart lcScoreTrend;

    @Override
    public void init() {
        lcScoreTrend = findView(R.id.lcScoreTrend);

        lcScoreTrend = LineChartHelper.getLineChartHelper().generateScoreLineChartConfig(lcScoreTrend);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("====SchoolLineChartFragment=======onResume=======");
        AutoSize.cancelAdapt(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d("====SchoolLineChartFragment=======onPause=======");

    }

    /**
     * Prepends a (-1, 0) anchor point, then adds one point per item at x = index, with the score
     * capped at 100. For scores 85 and 130 the entries are (-1,0), (0,85) and (1,100). An empty
     * list yields only the anchor.
     */
    private List<Entry> generateEntry(List<PostTrendBody> postTrendBodies) {
        List<Entry> entries = new ArrayList();
        entries.add(new Entry(-1, 0));
        for (int i = 0; i < postTrendBodies.size(); i++) {
            float score = (float) postTrendBodies.get(i).getScore();
            if (score > 100) {
                score = 100;
            }
            entries.add(new Entry(i, score));
        }
        return entries;
    }

    public void setLineData(final List<PostTrendBody> trendList) {
        AutoSize.cancelAdapt(getActivity());
        Legend legend = lcScoreTrend.getLegend();
        legend.setEnabled(false);
        // When data already exists, every existing dataset receives the new entries and keeps its
        // styling. Otherwise one styled dataset is created, and the visible window is limited to 8
        // x units at a time.
        if (lcScoreTrend.getData() != null && lcScoreTrend.getData().getDataSetCount() > 0) {
            LineData lineData = lcScoreTrend.getLineData();
            for (int i = 0; i < lineData.getDataSetCount(); i++) {
                LineDataSet lineDataSet = (LineDataSet) lineData.getDataSetByIndex(i);
                lineDataSet.setValues(generateEntry(trendList));
            }
        } else {
            ILineDataSet lineDataSet = LineChartHelper.getLineChartHelper().generateScoreLineDataSet(generateEntry(trendList), "云厨评分趋势");
            LineData lineData = new LineData(lineDataSet);
            lcScoreTrend.setData(lineData);
            lcScoreTrend.setVisibleXRangeMaximum(8);
        }
        // x = -1 (the anchor) and any x at or beyond the list size get an empty label; every other
        // value is truncated to an int and indexes trendList for its date.
        lcScoreTrend.getXAxis().setValueFormatter((value, axis) -> {
            if (trendList.size() <= value || value < 0) {
                return "";
            } else {
                return trendList.get((int) value).getDate();
            }
        });
        // After values are replaced, both notifications are needed so that the data bounds and the
        // chart are recalculated before the 3000 ms Y animation.
        lcScoreTrend.getLineData().notifyDataChanged();
        lcScoreTrend.notifyDataSetChanged();
        lcScoreTrend.animateY(3000);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_school_linechart;
    }

    @Override
    public void setListener() {
    }
}
