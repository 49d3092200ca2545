/*
 * Builds a risk-monitoring dashboard: on init it binds views, asks the presenter for a risk
 * message list, information items and monitoring data for the chosen time range, and shows or
 * hides sections by permission code. The view callbacks then fill a rolling text switcher, a
 * warning list and a two-column grid of bar charts. The grid reads three parallel lists (chart
 * titles, chart data, detail screens) that are cleared and rebuilt together on each monitoring
 * response, so index i in each describes the same chart. Scrolling fades the title bar in as the
 * header moves away, and tapping a chart opens the detail screen stored at that chart's index.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.riskwarning;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.info.InfoBean;
import com.solrera.schoolfoodsafetysupervision.api.info.InfoType;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostRiskWarningListBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncActivity;
import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;
import com.solrera.schoolfoodsafetysupervision.bean.RiskMonitorInfo;
import com.solrera.schoolfoodsafetysupervision.bean.RiskMonitroChartInfo;
import com.solrera.schoolfoodsafetysupervision.enums.TimeEnum;
import com.solrera.schoolfoodsafetysupervision.manager.UserManager4;
import com.solrera.schoolfoodsafetysupervision.presenter.RiskMonitorPresenter;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.RiskInfoAdapter;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.TimeUnitAdapter;
import com.solrera.schoolfoodsafetysupervision.ui.chartconfig.BarChartHelper;
import com.solrera.schoolfoodsafetysupervision.ui.list.riskwarning.disinfect.DisinfectSituationActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.riskwarning.foodmonitor.FoodMonitorActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.riskwarning.healthy.PersonHealthyMonitorActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.riskwarning.humiditymonitor.HumidityMonitorActivity;
import com.solrera.schoolfoodsafetysupervision.ui.video.BrightKitchenActivity;
import com.solrera.schoolfoodsafetysupervision.ui.widget.ObservableScrollView;
import com.solrera.schoolfoodsafetysupervision.ui.widget.TextSwitchView;
import com.solrera.schoolfoodsafetysupervision.utils.GardientColorTemplate;
import com.solrera.schoolfoodsafetysupervision.utils.LaunchUtil;
import com.solrera.schoolfoodsafetysupervision.utils.StatusBarValue;
import com.solrera.schoolfoodsafetysupervision.utils.auth.AuthEnum;
import com.solrera.schoolfoodsafetysupervision.utils.auth.AuthManager;
import com.solrera.schoolfoodsafetysupervision.view.IRiskMonitorView;

import java.util.ArrayList;
import java.util.List;

public class RiskMonitorActivity extends BaseFuncActivity<RiskMonitorPresenter> implements IRiskMonitorView {
    public static int DEFAULT_SELECT_RANGE=2;
    private ImageView ivBack;
    private RecyclerView rvTime,rvRiskInfo;
    private RelativeLayout rlHeader;
    private TextSwitchView tsvMessage;
    private RecyclerView rv_list;
    /**
     * Starts at TimeEnum.DAY and is compared by reference in the time listener, so tapping the
     * range already shown sends no new request.
     */
    private IPickerInfo currentRange = TimeEnum.DAY;
    private List<IPickerInfo> times;
    private RelativeLayout rlTitle;
    private ObservableScrollView svContent;
    private TextView tvTitle;
    private TextView tvSchoolName;
    private MyAdapter adapter;

    /**
     * Chart data per grid cell; kept the same length and order as chart_title and chart_activity,
     * which MyAdapter and MyHolder index by the same position.
     */
    private List<List<RiskMonitroChartInfo>> rv_data = new ArrayList<>();

    List<String> chart_title = new ArrayList<>();
    List<Class> chart_activity = new ArrayList<>();
    @Override
    public RiskMonitorPresenter getPresenter() {
        return new RiskMonitorPresenter(this);
    }

    @Override
    protected void init() {
        ivBack = (ImageView) findView(R.id.ivBack);
        rv_list=(RecyclerView)findView(R.id.rv_list);
        tsvMessage = (TextSwitchView)findView(R.id.tsvMessage);
        rvTime = (RecyclerView)findView(R.id.rvTime);
        rvRiskInfo=(RecyclerView)findView(R.id.rvRiskInfo);

        rlTitle = (RelativeLayout)findView(R.id.rlTitle);
        tvTitle = (TextView)findView(R.id.tvTitle);
        tvSchoolName = (TextView)findView(R.id.tvSchoolName);

        rlHeader = (RelativeLayout)findView(R.id.rlHeader);
        tvTitle.setText(UserManager4.getAppTitle());

        svContent = (ObservableScrollView)findView(R.id.svContent);
        svContent.smoothScrollTo(0,20);
        svContent.setFocusable(true);
        // Sends the message-list and information-type requests; the warning list, school name and
        // text switcher are filled later in the view callbacks, not from return values here.
        mPresenter.getRiskMessageList();
        mPresenter.queryInformationTypeByTargetId("13");

        // initTimeList already sends the first monitoring request, and getMonitoringDataSuccess
        // calls adapter.notifyDataSetChanged, so that response must arrive after the grid adapter
        // below is assigned.
        initTimeList();
        rv_list.setLayoutManager(new GridLayoutManager(this,2));
        adapter=new MyAdapter();
        rv_list.setAdapter(adapter);


        // One permission code controls both the risk header block and the warning-list block, so
        // they are shown or hidden together.
        if (AuthManager.getInstance().hasByAuth(AuthEnum.CODE_0201)){
            findView(R.id.rlRisk).setVisibility(View.VISIBLE);
            findView(R.id.rlRiskInfo).setVisibility(View.VISIBLE);
        }else {
            findView(R.id.rlRisk).setVisibility(View.GONE);
            findView(R.id.rlRiskInfo).setVisibility(View.GONE);
        }

        // If hasCaptureOrVideo is false the tap is ignored, with no message to the user.
        findView(R.id.ivVideo).setOnClickListener(view -> {
            if(AuthManager.getInstance().hasCaptureOrVideo()){
                Intent intent =new Intent();
                intent.setClass(RiskMonitorActivity.this, BrightKitchenActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Fills the horizontal time-range row, hooks its selection to a monitoring-data request and
     * marks the default range as selected.
     */
    private void initTimeList() {
        times = TimeEnum.getList();
        final TimeUnitAdapter adapter = new TimeUnitAdapter(this,times);
        rvTime.setAdapter(adapter);
        adapter.setOnTimeChooseListener(view -> {
            IPickerInfo monitorData = (IPickerInfo) view.getTag();
            // A new request is sent only when the tapped item differs from the current one; the
            // tag on the tapped view must be an IPickerInfo.
            if(currentRange!=monitorData){
                currentRange = monitorData;
                mPresenter.getMonitoringData(currentRange);
            }
        });
        // First fetch for the initial range (DAY); later fetches come only from the selection
        // listener.
        mPresenter.getMonitoringData(currentRange);
        // Vertical scrolling is disabled so that this row does not take vertical gestures from the
        // outer scroll view.
        rvTime.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter.setDefaultSelect(currentRange);
    }

    /**
     * Flattens the informations of every type into one list, in type order. The titles list and
     * info list are built in the same loop, so a switcher position maps straight to its InfoBean;
     * with types holding 2 and 3 items, position 3 is the second item of the second type.
     */
    private void initSwitchView(List<InfoType> infoTypes){
        List<String> resources = new ArrayList<>();
        List<InfoBean> info = new ArrayList<>();
        for (InfoType infoType:infoTypes){
            List<InfoBean> infoBeans = infoType.informations;
            for(InfoBean infoBean:infoBeans){
                info.add(infoBean);
                resources.add(infoBean.title);
            }
        }

        tsvMessage.setResource(resources);
        tsvMessage.startRolling();
        tsvMessage.setOnTextItemClickListener(position -> {
            LaunchUtil.launchShareWeb(this,info.get(position));
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the switcher's rolling before the activity goes away and puts the title background
        // back to full opacity.
        tsvMessage.destroySwitcher();
        rlTitle.getBackground().mutate().setAlpha(255);
        super.onDestroy();
    }

    @Override
    protected void setListener() {
        ClickView(findView(R.id.rlRiskInfo)).subscribe(o -> {
            LaunchUtil.launchActivity(this, RiskWarningActivity.class);
        });
        ClickView(ivBack)
                .subscribe(o -> finish());
        // The title bar starts fully transparent and becomes opaque only as the content scrolls.
        rlTitle.getBackground().mutate().setAlpha(0);
        svContent.setScrollViewListener((scrollView, x, y, oldx, oldy) -> {
            // Alpha grows linearly with the scroll offset over the distance header height minus
            // title height, and is 255 once the offset passes that distance. Example: header 600,
            // title 100, so the distance is 500; y = 250 gives 255 * 250 / 500 = 127.5, cast to
            // 127; y = 600 gives 255.
            float alpha = rlHeader.getHeight()-rlTitle.getHeight()-y<0?255:(float) (255 * y) / (rlHeader.getHeight()-rlTitle.getHeight());
            alpha=alpha>255?255:alpha;
            rlTitle.getBackground().mutate().setAlpha((int) alpha);
        });
    }

    /**
     * On a chart with no data it builds a new data set; otherwise it overwrites the values, labels
     * and colours of each existing data set in place. That matters because recycled holders reuse
     * a chart that already holds data. In both branches the x value is truncated to an index into
     * labels, and any index past the end shows "未知".
     */
    private void generateChart(BarChart chartView, String title, List<String> labels, List<Float> values) {
        BarChartHelper helper = BarChartHelper.getBarChartHelper();
        chartView = helper.generateBarChartConfig(chartView);
        if ((chartView.getData() == null || chartView.getData().getDataSetCount() <= 0)) {
            IBarDataSet dataset = helper.generateBarDataSet(generateEntry(values), new String[]{title},getColorListByValues(values));
            BarData barData = new BarData(dataset);
            // Bars take a narrow 0.15 of each x-axis slot.
            barData.setBarWidth(0.15f);
            chartView.setData(barData);
            chartView.getXAxis().setValueFormatter((value, axis) -> {
                if (value < labels.size()) {
                    return labels.get((int) value);
                } else {
                    return "未知";
                }
            });
        } else {
            BarData barData = chartView.getBarData();
            for (int i = 0; i < barData.getDataSetCount(); i++) {
                BarDataSet dataset = (BarDataSet) barData.getDataSetByIndex(i);
                dataset.setValues(generateEntry(values));
                dataset.setStackLabels(new String[]{title});
                dataset.setGardientColorList(getColorListByValues(values));
            }
            // The data is told of the change first, then the chart itself, so the new values are
            // measured before the chart redraws.
            chartView.getData().notifyDataChanged();
            chartView.getXAxis().setValueFormatter((value, axis) -> {
                if (value < labels.size()) {
                    return labels.get((int) value);
                } else {
                    return "未知";
                }
            });
            chartView.notifyDataSetChanged();
        }
        // Both the first build and later updates end with a one-second vertical animation.
        chartView.animateY(1000);
    }

    //获取列表颜色
    private List<List<Integer>> getColorListByValues(List<Float> values) {
        // Picks one gradient per value, using the raw value before generateEntry caps it: 120 gets
        // blue-to-blue, 75 gets blue-to-yellow, and 30 gets yellow-to-red.
        List<List<Integer>> result = new ArrayList<>();
        for (float value:values) {
            if(value >= 100){
                result.add(GardientColorTemplate.gardientBlueToBlue());
            }else if(value >= 50){
                result.add(GardientColorTemplate.gardientBlueToYellow());
            }else{
                result.add(GardientColorTemplate.gardientYellowToRed());
            }
        }
        return result;
    }


    //生成 BarEntry 列表
    private List<BarEntry> generateEntry(List<Float> values) {
        // Each bar's x is its list index, matching the label index used by the x-axis formatter;
        // heights are capped at 100, so a value of 130 draws as 100.
        List<BarEntry> result = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            result.add(new BarEntry(i, values.get(i) > 100 ? 100 : values.get(i)));
        }
        return result;
    }

    @Override
    public StatusBarValue getStatusBar() {
        return new StatusBarValue(false, R.color.transparent);
    }

    /**
     * 回调
     */
    @Override
    public void getRiskListSuccess(PostRiskWarningListBody data) {
        // The school name is set only when a warning list is present; with a null list both the
        // list and the name stay unset.
        if(data.getWarningList()!=null){
            initRiskWarnList(data.getWarningList());
            tvSchoolName.setText(data.getUnit().getName());
        }
    }

    @Override
    public void getMonitoringDataSuccess(RiskMonitorInfo data) {
        // All three parallel lists are cleared and refilled in the same order. Each permission
        // adds exactly one entry to each list, so their sizes stay equal. Example: with only 0202
        // and 0204 granted, position 0 is food materials and position 1 is disinfection.
        rv_data.clear();
        chart_title.clear();
        chart_activity.clear();
        if (AuthManager.getInstance().hasByAuth(AuthEnum.CODE_0202)){
            chart_title.add("食材管理");
            rv_data.add(data.material);
            chart_activity.add(FoodMonitorActivity.class);
        }
        if (AuthManager.getInstance().hasByAuth(AuthEnum.CODE_0203)){
            chart_title.add("仓储监控");
            rv_data.add(data.tempHumid);
            chart_activity.add(HumidityMonitorActivity.class);
        }
        if (AuthManager.getInstance().hasByAuth(AuthEnum.CODE_0204)){
            rv_data.add(data.disinfect);
            chart_title.add("消毒情况");
            chart_activity.add(DisinfectSituationActivity.class);

        }
        if (AuthManager.getInstance().hasByAuth(AuthEnum.CODE_0205)){
            rv_data.add(data.person);
            chart_title.add("人员健康");
        chart_activity.add(PersonHealthyMonitorActivity.class);

        }
        // A single full refresh rebinds every cell, so each chart picks up its new data and its
        // new position-to-screen mapping.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGetInfoMationTypeSuccess(List<InfoType> data) {
        initSwitchView(data);
    }

    /**
     * Splits the chart records into parallel name and rate lists (each rate via Float.valueOf) and
     * passes them to generateChart. The names become x-axis labels and the rates become bar
     * heights.
     */
    private void generateMonitorData(BarChart chart, String title,List<RiskMonitroChartInfo> data){
        List<Float> data_list = new ArrayList<>();
        List<String> title_list = new ArrayList<>();

        for (RiskMonitroChartInfo temp:data) {
            title_list.add(temp.name);
            data_list.add(Float.valueOf(temp.rate));
        }
        generateChart(chart,title,title_list,data_list);
    }

    private void initRiskWarnList(List<PostRiskWarningListBody.WarningListBean> data) {
        // A new adapter is built for each response, and a tap on any row opens the same warning
        // screen whatever the item.
        RiskInfoAdapter adapter =new RiskInfoAdapter(this,data);
        // Vertical scrolling is disabled so the list scrolls with the outer scroll view.
        rvRiskInfo.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter.setOnClickListener(v -> {
            LaunchUtil.launchActivity(this, RiskWarningActivity.class);
        });
        rvRiskInfo.setAdapter(adapter);
    }

    /**
     * Grid adapter whose item count comes from rv_data while each bind also reads chart_title, so
     * the two lists must have equal length.
     */
    class MyAdapter extends RecyclerView.Adapter<MyHolder> {
        @NonNull
        @Override
        public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate=LayoutInflater.from(RiskMonitorActivity.this).inflate(R.layout.item_risk,null);
            MyHolder myHolder=new MyHolder(inflate);
            return myHolder;

        }

        @Override
        public void onBindViewHolder(@NonNull MyHolder holder, int position) {
            holder.setData(position,chart_title.get(position),rv_data.get(position));
        }

        @Override
        public int getItemCount() {
            return rv_data.size();
        }
    }

    /**
     * Holds one bar chart per grid cell; the chart is reused across binds, which is why
     * generateChart updates existing data in place.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        private BarChart chart;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            chart=itemView.findViewById(R.id.bar_chart);


        }
        /**
         * The gesture listener is replaced on every bind so that it captures the current position.
         * Only a single tap does anything: it opens the detail screen at that position in
         * chart_activity.
         */
        public void setData(int position, String title, List<RiskMonitroChartInfo> data){
            chart.setOnChartGestureListener(new OnChartGestureListener() {
                @Override
                public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

                }

                @Override
                public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

                }

                @Override
                public void onChartLongPressed(MotionEvent me) {

                }

                @Override
                public void onChartDoubleTapped(MotionEvent me) {

                }

                @Override
                public void onChartSingleTapped(MotionEvent me) {
                    LaunchUtil.launchActivity(RiskMonitorActivity.this, chart_activity.get(position));
                }

                @Override
                public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

                }

                @Override
                public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

                }

                @Override
                public void onChartTranslate(MotionEvent me, float dX, float dY) {

                }
            });
            // The chart is filled after the listener is set, using this cell's title and data from
            // the parallel lists.
            generateMonitorData(chart,title,data);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_risk_warning;
    }
}
