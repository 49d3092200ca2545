/*
 * Drives a ViewPager with one page per entry of the type array, each page holding a line chart of
 * daily pass rates and a label showing the date range. Each page builds its chart and a
 * PpwDateSelector popup, stores the popup by position and requests data for an initial range;
 * picking dates in the popup reloads the same chart with the new range. Requests go to
 * Http.DataService.postTempHumidDailyPassRate, and the reply becomes one line per returned record,
 * named by its usage and colored from ColorTemplate. Type 0 plots temperature pass rates and any
 * other value plots humidity, each capped at 100. The context must be a HumidityMonitorActivity,
 * because both request outcomes close its loading dialog.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.solrera.library.rx.CSubscriber;
import com.solrera.library.rx.ErrorThrowable;
import com.solrera.library.util.DateUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.DateRequestBean;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostTempHumidBody;
import com.solrera.schoolfoodsafetysupervision.ui.chartconfig.LineChartHelper;
import com.solrera.schoolfoodsafetysupervision.ui.list.riskwarning.humiditymonitor.HumidityMonitorActivity;
import com.solrera.schoolfoodsafetysupervision.ui.widget.PpwDateSelector;
import com.solrera.schoolfoodsafetysupervision.utils.ColorTemplate;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class HumidityHeaderAdapter extends PagerAdapter {

    private int[] mTypes;
    private Context mContext;
    /**
     * Popups keyed by page position, filled in instantiateItem and read by resetPpwView.
     */
    private SparseArray<PpwDateSelector> mPpwView;

    public HumidityHeaderAdapter(RxAppCompatActivity humidityMonitorActivity, int[] types) {
        mTypes = types;
        mContext = humidityMonitorActivity;
        mPpwView = new SparseArray<>();
    }

    @Override
    public int getCount() {
        return mTypes.length;
    }

    @Override
    public boolean isViewFromObject( View view,  Object o) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == o;
    }

    @Override
    public void destroyItem( ViewGroup container, int position,  Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem( ViewGroup container, final int position) {
        // Inflated with no parent and added to the container by hand at the end of this method, as
        // PagerAdapter requires.
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_humidity_header_content,null,false);

        final TextView tvTimeSelect = convertView.findViewById(R.id.tvTimeSelect);
        LineChart lineChart = convertView.findViewById(R.id.lcPassRate);

        // Each time a page is instantiated, a new popup replaces any earlier one stored for the
        // same position.
        final PpwDateSelector mPpwSelector = new PpwDateSelector();
        mPpwView.put(position,mPpwSelector);

        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The helper applies the shared chart configuration and returns the chart that all later
        // updates of this page draw into.
        final LineChart chart = LineChartHelper.getLineChartHelper().generateLineChartConfig(lineChart);

        tvTimeSelect.setOnClickListener(v -> {
            mPpwSelector.showPopupWindow(tvTimeSelect, null);
        });

        //折线说明
        Legend lineChartLegend = chart.getLegend();
        lineChartLegend.setForm(Legend.LegendForm.LINE);
        lineChartLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        lineChartLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        lineChartLegend.setDrawInside(true);
        lineChartLegend.setTextColor(Color.WHITE);
        lineChartLegend.setTextSize(10);//设置文字大小
        lineChartLegend.setFormSize(10);//设置Form的大小
        
        // The first request and the label below use the same getDateBefore(30) and
        // getDateBefore(0) strings in yyyy-MM-dd, so the label matches the plotted range.
        getChartData(chart, mTypes[position], DateUtils.getDateBefore(30,sdf), DateUtils.getDateBefore(0,sdf));

        tvTimeSelect.setText(DateUtils.getDateBefore(30,sdf) + " —— " + DateUtils.getDateBefore(0,sdf));

        // The listener takes the first and last selected days as start and end, so it needs a
        // non-empty list of CalendarDay; the popup closes before the reload starts.
        mPpwSelector.setOnDateSelectListener( list -> {
            String startDate = sdf.format(((CalendarDay) list.get(0)).getDate());
            String endDate = sdf.format(((CalendarDay) list.get(list.size()-1)).getDate());
            mPpwSelector.dismiss();
            tvTimeSelect.setText(startDate + " —— " + endDate);
            getChartData(chart,mTypes[position], startDate,endDate);
        });


        container.addView(convertView);
        return convertView;
    }

    public void resetPpwView(){
        // Looks each popup up by key i, from 0 up to the number stored, and dismisses it.
        for(int i=0;i<mPpwView.size();i++){
            mPpwView.get(i).dismiss();
        }
    }


    private void getChartData(LineChart chart, int type, String startDate, String endDate) {

        DateRequestBean dateRequestBean = new DateRequestBean();
        dateRequestBean.setEndDate(endDate);
        dateRequestBean.setStartDate(startDate);
        Log.e("jdoe","==========getChartData======");
        // The type is not sent with the request; it only selects which rate generateEntry reads
        // from the reply.
        Http.DataService.postTempHumidDailyPassRate(dateRequestBean)
                .subscribe(new CSubscriber<List<PostTempHumidBody>>() {

                    @Override
                    public void onError( ErrorThrowable t) {
                        // On failure the chart keeps whatever it showed before; only the loading
                        // dialog is closed.
                        t.printStackTrace();
                        ((HumidityMonitorActivity)mContext).closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(List<PostTempHumidBody> rateBeans) {
                        ((HumidityMonitorActivity)mContext).closeLoadingDialog();

                        // One list of daily rates per returned record, in reply order, which lines
                        // up with the names built by getDescribes.
                        List<List<PostTempHumidBody.RateListBean>> rateLists = new ArrayList<>();
                        for(PostTempHumidBody body : rateBeans){
                            rateLists.add(body.getRateList());
                        }

                        setData(type,chart, rateLists, ColorTemplate.colorForHumidityChart,getDescribes(rateBeans));
                    }

                    @Override
                    public void onPrepare() {
                    }
                });
    }

    private List<String> getDescribes( List<PostTempHumidBody> rateBeans){
        List<String> describes = new ArrayList<>();
        for(PostTempHumidBody body : rateBeans){
            describes.add(body.getUsage());
        }
        return describes;
    }

    private void setData( int type, final LineChart chart, final List<List<PostTempHumidBody.RateListBean>> mBeans, final int[] colors, List<String> lineName) {
        // When the chart already has lines, only their values are replaced, matched by index, so
        // the reply must contain at least as many records as the chart has lines.
        if (chart.getData() != null && ((LineData) chart.getData()).getDataSetCount() > 0) {
            LineData chartData = chart.getLineData();
            for (int i = 0; i < chartData.getDataSetCount();  i++) {
                ((LineDataSet)chartData.getDataSetByIndex(i)).setValues(generateEntry(type, mBeans.get(i)));
            }
        } else {
            List<ILineDataSet> dataSets = new ArrayList<>();
            for (int i = 0; i < mBeans.size();  i++) {
                // Colors wrap with i % colors.length; with 3 colors, line index 3 reuses
                // colors[0].
                LineDataSet lineDataSet = LineChartHelper.getLineChartHelper().generateLineDataSetForHumidity(generateEntry(type,mBeans.get(i)),lineName.get(i),colors[i % colors.length]);
                dataSets.add(lineDataSet);
            }
            final LineData lineData = new LineData(dataSets);
            chart.setData(lineData);
            // Limits the visible x range to 8 units, so longer series scroll sideways.
            chart.setVisibleXRangeMaximum(8f); //超过8个数据时折线图可横向滑动
        }

        IAxisValueFormatter xAxisValueFormatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Labels come from the first line's dates only. The padding points at -1 and at
                // the list size fall outside these checks and get an empty label.
                if (mBeans != null && !mBeans.isEmpty() && value >= 0 && mBeans.get(0).size() > value) {
                    return mBeans.get(0).get((int)value).getDate();
                }
                return "";
            }
        };
        chart.getXAxis().setValueFormatter(xAxisValueFormatter);

        // Resets any zoom before the redraw; the two notify calls below make the chart recompute
        // its bounds from the new values.
        chart.fitScreen();
        chart.setScaleEnabled(true);
        ((LineData)chart.getData()).notifyDataChanged();

        chart.notifyDataSetChanged();
        // Y values animate over 3000 ms.
        chart.animateY(3000);
    }

    private List<Entry> generateEntry(int type, List<PostTempHumidBody.RateListBean> lineDatas) {
        List<Entry> data = new ArrayList<>();
        // Pads each line with a zero point before index 0 and after the last index; for rates 95
        // and 120 the entries are (-1,0), (0,95), (1,100), (2,0).
        data.add(new Entry(-1,0));
        for (int i = 0; i < lineDatas.size(); i++) {
            if (type == 0) {
                data.add(new Entry(i,lineDatas.get(i).getTempPassRate() > 100 ? 100: lineDatas.get(i).getTempPassRate()));
            } else {
                data.add(new Entry(i,lineDatas.get(i).getHumidPassRate() > 100 ? 100 : lineDatas.get(i).getHumidPassRate()));
            }
        }
        data.add(new Entry(lineDatas.size(),0));
        return data;
    }

}
