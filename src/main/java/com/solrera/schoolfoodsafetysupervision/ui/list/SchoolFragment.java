/*
 * Builds the school dashboard screen and fills it from SchoolPresenter callbacks. init finds every
 * view and configures the charts, then fires the presenter requests; results come back through the
 * ISchoolView methods, which fill score rings, rates, radar and trend charts, inspection counts
 * and the social comment section. The fields are shared between init, these callbacks and the
 * scroll listener. A single scroll listener fades the title bar, shows the sticky copy of the tab
 * bar, keeps both tab bars on the section in view and, through a throttled RxJava stream, loads
 * more comments at the bottom. Two boolean flags keep tab selections made while scrolling from
 * scrolling the page again.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.material.tabs.TabLayout;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.solrera.libhikvision.activity.widget.imagewatcher.SizeUtil;
import com.solrera.library.util.GsonUtils;
import com.solrera.library.util.LogUtil;
import com.solrera.library.util.TimeUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.info.InfoBean;
import com.solrera.schoolfoodsafetysupervision.api.info.InfoType;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetRiskTotalUnitBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetUnitInfoBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetUnitScoreBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostCheckRecordBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostSocialCommentListBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostSocialUnitScoreBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostTrendBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.RadarDataBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncFragment;
import com.solrera.schoolfoodsafetysupervision.base.ContentFgActivity;
import com.solrera.schoolfoodsafetysupervision.bean.Banner;
import com.solrera.schoolfoodsafetysupervision.bean.EventBean;
import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;
import com.solrera.schoolfoodsafetysupervision.bean.event.SubmitSuccessEvent;
import com.solrera.schoolfoodsafetysupervision.dialog.QrCodeDialog;
import com.solrera.schoolfoodsafetysupervision.enums.TimeSchoolEnum;
import com.solrera.schoolfoodsafetysupervision.manager.UserManager4;
import com.solrera.schoolfoodsafetysupervision.presenter.SchoolPresenter;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.CommentLabelAdapter;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.CommentListAdapter;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.TimeUnitAdapter;
import com.solrera.schoolfoodsafetysupervision.ui.chartconfig.LineChartHelper;
import com.solrera.schoolfoodsafetysupervision.ui.chartconfig.RadarChartHelper;
import com.solrera.schoolfoodsafetysupervision.ui.checkself.CheckSelfActivity;
import com.solrera.schoolfoodsafetysupervision.ui.checkself.CheckSelfModifiedRecordActivity;
import com.solrera.schoolfoodsafetysupervision.ui.checkself.CheckSelfRecordListActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.cookbook.CookBookActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.dinner.AccDinnerActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.platform.ManagerOperateActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.platform.OperateChooseActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.riskwarning.RiskMonitorActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.riskwarning.disinfect.DisinfectSituationActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.riskwarning.foodmonitor.FoodMonitorActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.riskwarning.healthy.PersonHealthyMonitorActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.riskwarning.humiditymonitor.HumidityMonitorActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.samplereserved.ReservedRecordActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.training.SchoolLineChartFragment;
import com.solrera.schoolfoodsafetysupervision.ui.video.BrightKitchenActivity;
import com.solrera.schoolfoodsafetysupervision.ui.widget.BannerLayout;
import com.solrera.schoolfoodsafetysupervision.ui.widget.ObservableScrollView;
import com.solrera.schoolfoodsafetysupervision.ui.widget.circleprogress.CircleProgress;
import com.solrera.schoolfoodsafetysupervision.ui.widget.circleprogress.LineProgress;
import com.solrera.schoolfoodsafetysupervision.ui.widget.circleprogress.TextCircleProgress;
import com.solrera.schoolfoodsafetysupervision.ui.widget.popwindow.DatePopWindow;
import com.solrera.schoolfoodsafetysupervision.ui.widget.wheel.RadarView;
import com.solrera.schoolfoodsafetysupervision.utils.LaunchUtil;
import com.solrera.schoolfoodsafetysupervision.utils.RxBus;
import com.solrera.schoolfoodsafetysupervision.utils.Utils;
import com.solrera.schoolfoodsafetysupervision.utils.auth.AuthEnum;
import com.solrera.schoolfoodsafetysupervision.utils.auth.AuthManager;
import com.solrera.schoolfoodsafetysupervision.view.ISchoolView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

/**
 * Gets its presenter from getPresenter, and is also told of SubmitSuccessEvent through EventBus
 * and of EventBean through RxBus, so section visibility and the inspection counts can change after
 * the screen is built.
 */
public class SchoolFragment extends BaseFuncFragment<SchoolPresenter> implements ISchoolView {
    public static int DEFAULT_SELECT_RANGE = 2;

    private CardView cvCheck;
    private CardView cvWareHouse;
    private CardView cvDisinfect;
    private CardView cvPerson;
    private RecyclerView rvTime;
    private CircleProgress cpAccountRate;
    private CircleProgress cpCheckRate;
    private CircleProgress cpWareHouseRate;
    private TextView tvAccountRateValue;
    private LineProgress lpDisinfectRate;
    private LineProgress lpPersonRate;
    private TextView tvPersonRateValueRight;
    private TextView tvPersonCount;
    private TextView tvDisinfectRateValueRight;
    private TextView tvNormalDisinfectValue;
    private TextView tvDisinfectCount;
    private TextView tvCheckRateValue;
    private TextView tvHouseWareRateValue;
    private TextView tvHouseWareRateValueRight;
    private TextView tvHouseWareCount;
    private TextView tvCheckRateValueRight;
    private TextView tvAccountRateValueRight;
    private TextView tvTimeCount;
    private TextCircleProgress tcpScore;
    private TextView tvLevel, tvNormalPersonValue;
    private TextView tvRank;
    private TextView tvSchoolName;
    private LinearLayout llQrCode;
    private LinearLayout llVideo;
    private TextView tvVideo;
    private LineChart lcScoreTrend;
    private RatingBar rb_env, rb_service_attitude, rb_quality_score, rb_unit_score;
    private RadarChart rcIndicator;
    private RelativeLayout titleTop;
    private TextView tvSecurity;
    private ObservableScrollView osvUser;
    private RadarView rvRisk;
    private BannerLayout mBannerLayout;
    private TextView tvTitle;
    private CommentListAdapter commentListAdapter;
    LinearLayout ll_holder;

    /**
     * Child fragment added in init inside the lineChartFragment container; setLineData gives it
     * the same trend list that feeds lcScoreTrend.
     */
    SchoolLineChartFragment lineChartFragment;

    LinearLayout ll_check_self_date, ll_check_self_btn, ll_check_self, ll_check_self_record, ll_modified_record, ll_daily_manager,
            ll_social_comment;


    TextView tv_check_todo, tv_correction_todo, tv_check_record, tv_check_start_time, tv_check_end_time;
    private TextView tv_rate, tv_total_score, tv_service_attitude, tv_unit_score, tv_quality_score, tv_env, tv_comment_count;
    private RecyclerView rv_comment_label, rv_comment_list;
    private TabLayout tab_layout, tab_layout2;

    private String[] times = new String[]{"日", "周", "月", "年"};
    /**
     * Range whose trend is shown now; initTimeList marks it selected and compares it with each new
     * choice so that tapping the current range sends no request.
     */
    private IPickerInfo currentRange = TimeSchoolEnum.MONTH;

    /**
     * Set by checkTabByIndex just before it selects a tab in tab_layout, so the next onTabSelected
     * clears it and returns without scrolling the page.
     */
    private boolean isScollCheck = false;
    /**
     * Same role as isScollCheck, but for the sticky tab_layout2.
     */
    private boolean isScollCheck2 = false;

    private LinearLayout ll_cook;
    private View v_cook;

    public static SchoolFragment newInstance() {
        SchoolFragment fragment = new SchoolFragment();
        return fragment;
    }


    /**
     * Called by the base fragment to create mPresenter, which every request in this class goes
     * through.
     */
    @Override
    public SchoolPresenter getPresenter() {
        return new SchoolPresenter(this, getActivity());
    }

    /**
     * Runs on a SubmitSuccessEvent from EventBus, which init subscribes to through
     * setNeedEventBus. It asks for the inspection counts again, using the start and end dates
     * shown in the two date TextViews, so the range the user picked stays the same.
     */
    @Subscribe
    public void refresh(SubmitSuccessEvent event) {
        mPresenter.postRecordCount(tv_check_start_time.getText().toString(), tv_check_end_time.getText().toString());
    }

    /**
     * Order matters here: views are found before anything else uses them. initTimeList posts its
     * first trend request 500 ms later. The presenter calls near the end need the views and
     * adapters set up first, and initCommentList builds the comment adapter before its first
     * request.
     */
    @Override
    public void init() {
        setNeedEventBus();
        FragmentManager fm = getChildFragmentManager();
        ll_holder = findView(R.id.lineChartFragment);
        FragmentTransaction fc = fm.beginTransaction();
        lineChartFragment = new SchoolLineChartFragment();
        // Adds the child line chart through getChildFragmentManager, so the fragment is tied to
        // this fragment's lifecycle and not the activity's.
        fc.replace(R.id.lineChartFragment, lineChartFragment);
        fc.commit();

        ll_check_self_date = findView(R.id.ll_check_self_date);
        tv_check_todo = findView(R.id.tv_check_todo);
        tv_correction_todo = findView(R.id.tv_correction_todo);
        tv_check_record = findView(R.id.tv_check_record);
        tv_check_start_time = findView(R.id.tv_check_start_time);
        tv_check_end_time = findView(R.id.tv_check_end_time);
        ll_check_self_btn = findView(R.id.ll_check_self_btn);
        ll_check_self_record = findView(R.id.ll_check_self_record);
        ll_modified_record = findView(R.id.ll_modified_record);
        ll_daily_manager = findView(R.id.ll_daily_manager);
        ll_social_comment = findView(R.id.ll_social_comment);

        ll_check_self = findView(R.id.ll_check_self);

        tab_layout = findView(R.id.tab_layout);
        tab_layout2 = findView(R.id.tab_layout2);
        tv_comment_count = findView(R.id.tv_comment_count);
        tv_rate = findView(R.id.tv_rate);
        rv_comment_label = findView(R.id.rv_comment_label);
        tv_total_score = findView(R.id.tv_total_score);
        rb_service_attitude = findView(R.id.rb_service_attitude);
        tv_service_attitude = findView(R.id.tv_service_attitude);
        rb_env = findView(R.id.rb_env);
        tv_env = findView(R.id.tv_env);
        rb_quality_score = findView(R.id.rb_quality_score);
        tv_quality_score = findView(R.id.tv_quality_score);
        rb_unit_score = findView(R.id.rb_unit_score);
        tv_unit_score = findView(R.id.tv_unit_score);
        v_cook = findView(R.id.v_cook);
        ll_cook = findView(R.id.ll_cook);

        tvTitle = findView(R.id.tvTitle);
        // Shows the back arrow only when hosted by ContentFgActivity, where tapping it closes that
        // activity; in any other host it is hidden.
        if (getActivity() instanceof ContentFgActivity) {
            findView(R.id.ivBack).setVisibility(View.VISIBLE);
            findView(R.id.ivBack).setOnClickListener(view -> getActivity().finish());
        } else {
            findView(R.id.ivBack).setVisibility(View.GONE);
        }
        mBannerLayout = findView(R.id.bannerLayout);
        rvRisk = findView(R.id.rvRisk);
        titleTop = findView(R.id.titleTop);
        osvUser = findView(R.id.osvUser);
        // mutate() gives the title bar its own copy of the background drawable, so changing its
        // alpha does not affect other views that share the drawable. The bar starts fully
        // transparent, and the scroll listener fades it in.
        titleTop.getBackground().mutate().setAlpha(0);
        tvSecurity = findView(R.id.tvSecurity);
        tcpScore = findView(R.id.tcpScore);
        tvLevel = findView(R.id.tvLevel);
        tvRank = findView(R.id.tvRank);
        tvSchoolName = findView(R.id.tvSchoolName);
        llQrCode = findView(R.id.llQrCode);
        llVideo = findView(R.id.llVideo);
        tvVideo = findView(R.id.tvVideo);
        cvCheck = findView(R.id.cvCheck);
        rvTime = findView(R.id.rvTime);
        cvWareHouse = findView(R.id.cvWareHouse);
        cvDisinfect = findView(R.id.cvDisinfect);
        cvPerson = findView(R.id.cvPerson);
        tvTimeCount = findView(R.id.tvTimeCount);
        tvAccountRateValue = findView(R.id.tvAccountRateValue);
        tvAccountRateValueRight = findView(R.id.tvAccountRateValueRight);
        cpAccountRate = findView(R.id.cpAccountRate);
        tvCheckRateValue = findView(R.id.tvCheckRateValue);
        tvCheckRateValueRight = findView(R.id.tvCheckRateValueRight);
        cpCheckRate = findView(R.id.cpCheckRate);
        tvHouseWareCount = findView(R.id.tvHouseWareCount);
        tvHouseWareRateValue = findView(R.id.tvHouseWareRateValue);
        tvHouseWareRateValueRight = findView(R.id.tvHouseWareRateValueRight);
        cpWareHouseRate = findView(R.id.cpWareHouseRate);
        tvDisinfectCount = findView(R.id.tvDisinfectCount);
        tvNormalDisinfectValue = findView(R.id.tvNormalDisinfectValue);
        tvDisinfectRateValueRight = findView(R.id.tvDisinfectRateValueRight);
        lpDisinfectRate = findView(R.id.lpDisinfectRate);
        tvPersonCount = findView(R.id.tvPersonCount);
        tvNormalPersonValue = findView(R.id.tvNormalPersonValue);
        tvPersonRateValueRight = findView(R.id.tvPersonRateValueRight);
        lpPersonRate = findView(R.id.lpPersonRate);
        rcIndicator = findView(R.id.rcIndicator);
        lcScoreTrend = findView(R.id.lcScoreTrend);
        // The chart helpers return the chart after styling it; the fields are reassigned to that
        // return value, so later code works with the styled instances.
        lcScoreTrend = LineChartHelper.getLineChartHelper().generateScoreLineChartConfig(lcScoreTrend);
        rcIndicator = RadarChartHelper.getRadarChartHelper().generateRadarChartConfig(rcIndicator);
        initTimeList();

        initAuthUI();
        // Calls initAuthUI again on every EventBean posted on RxBus, so permission changes made
        // elsewhere show up without rebuilding the screen. The subscription is added to rxBusList,
        // which the base fragment holds.
        Subscription subscription = RxBus.getDefault().toObservable(EventBean.class).subscribe(it -> {
            LogUtil.d("==========update 权限");
            initAuthUI();
        });
        rxBusList.add(subscription);
        tvTitle.setText(UserManager4.getAppTitle());

        // Admin accounts get no banner and no security label. The school info card gets a 15 dp
        // side margin and an 88 dp top margin, and the title bar is made opaque from the start, so
        // the listener that does not fade is used. Other accounts load the banner (information
        // type "13") and use the listener that fades the title bar.
        if (UserManager4.isAdmin()) {//管理员
            mBannerLayout.setVisibility(View.GONE);
            tvSecurity.setVisibility(View.GONE);
            CardView cvSchoolInfo = findView(R.id.cvSchoolInfo);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cvSchoolInfo.getLayoutParams();
            // SizeUtil.dip2px converts dp values to pixels for this screen's density before they
            // are set as margins.
            lp.setMargins(SizeUtil.dip2px(getActivity(), 15), SizeUtil.dip2px(getActivity(), 88), SizeUtil.dip2px(getActivity(), 15), 0);
            cvSchoolInfo.setLayoutParams(lp);
            titleTop.getBackground().mutate().setAlpha(255);
            scrollListenerForAdmin();
        } else {//普通账号
            mBannerLayout.setVisibility(View.VISIBLE);
            mPresenter.queryInformationTypeByTargetId("13");
            scrollListener();
        }
        setTabLayoutListener();

        // Starts the first data requests; each result arrives later in the matching on...Success
        // or onPost... callback.
        mPresenter.getRiskTotal();
        mPresenter.getRiskTotalUnit();
        mPresenter.getLatestUnitScore();
        mPresenter.getUnitInfo();
        mPresenter.postSocialUnitScore();
        mPresenter.postRecordCount();

        initCommentList();
    }

    /**
     * Creates the comment adapter before its first request, so onPostSocialCommentList always has
     * an adapter to fill.
     */
    private void initCommentList() {
        rv_comment_list = findView(R.id.rv_comment_list);
        commentListAdapter = new CommentListAdapter(getContext());
        rv_comment_list.setAdapter(commentListAdapter);
        mPresenter.postSocialCommentList();
    }

    /**
     * Replaces the list with the first page, or with a list filtered by label.
     */
    @Override
    public void onPostSocialCommentList(List<PostSocialCommentListBody> body) {
        commentListAdapter.setItems(body);
    }

    /**
     * Adds a further page after the current items; the bottom-of-scroll trigger calls for these
     * pages.
     */
    @Override
    public void onPostSocialCommentListAdd(List<PostSocialCommentListBody> body) {
        commentListAdapter.addItems(body);
    }

    /**
     * Replaces the list with the full set and hides tv_check_all_comment. While that view is gone,
     * reaching the bottom keeps loading more comments.
     */
    @Override
    public void onPostSocialCommentListAll(List<PostSocialCommentListBody> body) {
        commentListAdapter.setItems(body);
        findView(R.id.tv_check_all_comment).setVisibility(View.GONE);
    }

    /**
     * 显示对应权限UI
     */
    private void initAuthUI() {
        // Each section is shown or hidden in both directions instead of only being shown, so
        // calling this again after a permission change also hides sections that are no longer
        // allowed.
        if (AuthManager.getInstance().hasByAuth(AuthEnum.CODE_0202)) {
            cvCheck.setVisibility(View.VISIBLE);
        } else {
            cvCheck.setVisibility(View.GONE);
        }
        //仓库
        if (AuthManager.getInstance().hasByAuth(AuthEnum.CODE_0203)) {
            cvWareHouse.setVisibility(View.VISIBLE);
        } else {
            cvWareHouse.setVisibility(View.GONE);
        }
        //消杀
        if (AuthManager.getInstance().hasByAuth(AuthEnum.CODE_0204)) {
            cvDisinfect.setVisibility(View.VISIBLE);
        } else {
            cvDisinfect.setVisibility(View.GONE);
        }
        //人员
        if (AuthManager.getInstance().hasByAuth(AuthEnum.CODE_0205)) {
            cvPerson.setVisibility(View.VISIBLE);
        } else {
            cvPerson.setVisibility(View.GONE);
        }
        //试菜留样
        if (AuthManager.getInstance().hasByAuth(AuthEnum.CODE_0206) ||
                AuthManager.getInstance().hasByAuth(AuthEnum.CODE_0207)) {
            findView(R.id.cp_new).setVisibility(View.VISIBLE);
            if (AuthManager.getInstance().hasByAuth(AuthEnum.CODE_0206)) {
                findView(R.id.btn_record).setVisibility(View.VISIBLE);
                findView(R.id.v_holder).setVisibility(View.VISIBLE);
            } else {
                findView(R.id.btn_record).setVisibility(View.GONE);
                findView(R.id.v_holder).setVisibility(View.GONE);
            }
            if (AuthManager.getInstance().hasByAuth(AuthEnum.CODE_0207)) {
                findView(R.id.btn_dine).setVisibility(View.VISIBLE);
            } else {
                findView(R.id.btn_dine).setVisibility(View.GONE);
            }
        } else {
            findView(R.id.cp_new).setVisibility(View.GONE);
        }
        //风险预警
        if (AuthManager.getInstance().hasBothRiskWarning()) {
            rvRisk.setVisibility(View.VISIBLE);
        } else {
            rvRisk.setVisibility(View.GONE);
        }
    }


    /**
     * 设置雷达图数据
     *
     * @param entry  各项得分
     * @param labels 各项名称
     */
    private void setRadarData(List<Float> entry, List<String> labels) {
        ChartData data = rcIndicator.getData();
        if (data != null && rcIndicator.getData().getDataSetCount() > 0) {
            RadarData mdata = rcIndicator.getData();
            for (int i = 0; i < mdata.getDataSetCount(); i++) {
                RadarDataSet set = (RadarDataSet) mdata.getDataSetByIndex(i);
                set.setValues(generateRadarEntry(entry));
            }
        } else {
            RadarDataSet set = RadarChartHelper.getRadarChartHelper().generateRadarChartDataSet(generateRadarEntry(entry));
            RadarData rData = new RadarData(set);
            rcIndicator.setData(rData);
        }
        rcIndicator.getXAxis().setValueFormatter((value, axis) -> {
            if (labels.size() > value && value >= 0) {
                return labels.get((int) value);
            } else {
                return "";
            }
        });
        rcIndicator.getData().notifyDataChanged();
        rcIndicator.notifyDataSetChanged();
        // Tells the chart its data changed and redraws it a second time 500 ms later, on top of
        // the immediate notify.
        rcIndicator.postDelayed(new Runnable() {
            @Override
            public void run() {
                rcIndicator.getData().notifyDataChanged();
                rcIndicator.notifyDataSetChanged();
                rcIndicator.invalidate();
            }
        }, 500);
    }

    /**
     * Maps each score to a RadarEntry in the same order; the chart places entry i on axis i, which
     * matches labels.get(i).
     */
    private List<RadarEntry> generateRadarEntry(List<Float> scores) {
        ArrayList<RadarEntry> entries = new ArrayList<>();
        for (int i = 0; i < scores.size(); i++) {
            entries.add(new RadarEntry(scores.get(i)));
        }
        return entries;
    }


    /**
     * Sends the same list to the child chart fragment, then fills lcScoreTrend. The 8-point
     * visible window is set only when the data is first created. Each later call swaps in new
     * values and replays a 3-second Y animation. The X formatter reads dates from the list
     * captured in this call, so labels always match the latest data.
     */
    private void setLineData(List<PostTrendBody> data) {
        lineChartFragment.setLineData(data);

        Legend legend = lcScoreTrend.getLegend();
        legend.setEnabled(false);
        if (lcScoreTrend.getData() != null && ((LineData) lcScoreTrend.getData()).getDataSetCount() > 0) {
            LineData ldata = lcScoreTrend.getLineData();
            for (int i = 0; i < ldata.getDataSetCount(); i++) {
                LineDataSet set = (LineDataSet) ldata.getDataSetByIndex(i);
                set.setValues(generateEntry(data));
            }
        } else {
            ILineDataSet set = LineChartHelper.getLineChartHelper().generateScoreLineDataSet(generateEntry(data), "云厨评分趋势");
            LineData lData = new LineData(set);
            lcScoreTrend.setData(lData);
            lcScoreTrend.setVisibleXRangeMaximum(8);
        }
        lcScoreTrend.getXAxis().setValueFormatter((value, axis) -> {
            // The extra point at x = -1 from generateEntry is outside the list, so it gets an
            // empty label, as does any index past the end.
            if (data.size() > value && value >= 0) {
                return data.get((int) value).getDate();
            } else {
                return "";
            }
        });
        lcScoreTrend.getData().notifyDataChanged();
        lcScoreTrend.notifyDataSetChanged();
        lcScoreTrend.animateY(3000);
    }

    /**
     * 生成趋势图数据，分数最高取100
     */
    private List<Entry> generateEntry(List<PostTrendBody> data) {
        List<Entry> entries = new ArrayList<>();
        entries.add(new Entry(-1f, 0));
        for (int i = 0; i < data.size(); i++) {
            float a = (float) data.get(i).getScore();
            if (a > 100.0f) {
                a = 100.0f;
            }
            entries.add(new Entry(i, a));
        }
        return entries;
    }

    /**
     * Each launch is checked against its permission code when the view is clicked, not when the
     * listener is set, so permission changes made later still apply.
     */
    @Override
    public void setListener() {

        ll_check_self_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCheckSelfDialog();
            }
        });
        ll_check_self_btn.setOnClickListener(view -> {
            if (AuthManager.getInstance().hasByAuth(AuthEnum.CODE_030201)) {
                LaunchUtil.launchActivity(getActivity(), CheckSelfActivity.class);
            }
        });
        ll_check_self_record.setOnClickListener(view -> {
            if (AuthManager.getInstance().hasByAuth(AuthEnum.CODE_030202)) {
                CheckSelfRecordListActivity.start(false);
            }
        });
        ll_modified_record.setOnClickListener(view -> {
            if (AuthManager.getInstance().hasByAuth(AuthEnum.CODE_030203)) {
                CheckSelfModifiedRecordActivity.start(false);
            }
        });
        findView(R.id.ll_cook).setOnClickListener(v -> {
            LaunchUtil.launchActivity(getActivity(), CookBookActivity.class);
        });
        // Chooses the destination in order of priority: OperateChooseActivity if both groups are
        // held, otherwise ManagerOperateActivity for CODE_01, otherwise RiskMonitorActivity for
        // CODE_02. If none applies, the click does nothing.
        findView(R.id.cvSchoolInfo).setOnClickListener(view -> {
            if (AuthManager.getInstance().hasBothGroup()) {
                LaunchUtil.launchActivity(getActivity(), OperateChooseActivity.class);
            } else if (AuthManager.getInstance().hasByAuth(AuthEnum.CODE_01)) {
                LaunchUtil.launchActivity(getActivity(), ManagerOperateActivity.class);
            } else if (AuthManager.getInstance().hasByAuth(AuthEnum.CODE_02)) {
                LaunchUtil.launchActivity(getActivity(), RiskMonitorActivity.class);
            }
        });

        findView(R.id.btn_record).setOnClickListener(view -> {
            LaunchUtil.launchActivity(getActivity(), ReservedRecordActivity.class);
        });
        findView(R.id.btn_dine).setOnClickListener(view -> {
            LaunchUtil.launchActivity(getActivity(), AccDinnerActivity.class);
        });
    }

    /**
     * Stored in a field so the date-select callback created in showCheckSelfDialog can dismiss
     * this popup.
     */
    DatePopWindow ppwDateSelector;

    /**
     * The first and last selected days become the start and end dates, formatted with
     * TimeUtils.DEFAULT_YMD. If only one day is selected, both dates are that day. The dates are
     * shown at once and also sent with the count request; onPostRecordCountSuccess writes back the
     * dates that the presenter returns.
     */
    private void showCheckSelfDialog() {
        SimpleDateFormat df = TimeUtils.DEFAULT_YMD;
        ppwDateSelector = new DatePopWindow(getContext());
        ppwDateSelector.setOnDateSelectListener(dateSelecteds -> {
            String startTime = df.format(((CalendarDay) dateSelecteds.get(0)).getDate());
            String endTime = df.format(((CalendarDay) dateSelecteds.get(dateSelecteds.size() - 1)).getDate());
            ppwDateSelector.dismiss();
            tv_check_start_time.setText(startTime);
            tv_check_end_time.setText(endTime);
            mPresenter.postRecordCount(startTime, endTime);
        });
        ppwDateSelector.showPopupWindow(ll_check_self_date);
    }


    /**
     * Combines the informations of every returned type into one banner list, keeping their order.
     * The image URL is a fixed host prefix followed by each item's imgUrl. Tapping a banner opens
     * the share web page with an InfoBean rebuilt from that banner's summary, title, link and
     * image.
     */
    private void initBanner(List<InfoType> data) {
        List<Banner> banners = new ArrayList<>();
        for (InfoType tmp : data) {
            List<InfoBean> infos = tmp.informations;
            for (InfoBean b : infos) {
                Banner banner = new Banner("http://newsplatform.example:9089" + b.imgUrl, b.jumpLink, b.title, b.summary);
                banners.add(banner);
            }
        }
        mBannerLayout.setViewUrls(banners);
        mBannerLayout.setOnBannerItemClickListener(banner -> {
            LaunchUtil.launchShareWeb(getActivity(), new InfoBean(banner.bannerSummary, banner.bannerTitle, banner.bannerUrl, banner.bannerImage));
        });
    }

    /**
     * Marks currentRange as selected in the adapter and sends its trend request 500 ms after init.
     * A choice sends a new request only when it is a different object from currentRange.
     */
    private void initTimeList() {
        TimeUnitAdapter timeAdapter = new TimeUnitAdapter(getContext(), TimeSchoolEnum.getList());
        rvTime.setAdapter(timeAdapter);
        timeAdapter.setOnTimeChooseListener(view -> {
            IPickerInfo it = (IPickerInfo) view.getTag();
            if (currentRange != it) {
                currentRange = it;
                mPresenter.getTrend(it.getUniqueId());
            }
        });
        rvTime.postDelayed(() -> mPresenter.getTrend(currentRange.getUniqueId()), 500);
        // A horizontal list whose vertical scrolling is turned off, so touches meant for the
        // page's vertical scroll are not taken by this list.
        rvTime.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        timeAdapter.setDefaultSelect(currentRange);
    }

    /**
     * Fills the overall score, the four star ratings with their numbers, and the like count; the
     * like icon shows whether this user has already liked. If the label list is null or empty, the
     * method returns before setting up the comment count and label chips.
     */
    @Override
    public void onPostSocialUnitScore(PostSocialUnitScoreBody body) {
        tv_total_score.setText(body.getOverallScore());
        rb_service_attitude.setRating((float) body.getServiceScore());
        tv_service_attitude.setText(String.valueOf(body.getServiceScore()));
        rb_unit_score.setRating((float) body.getUnitScore());
        tv_unit_score.setText(String.valueOf(body.getUnitScore()));
        rb_env.setRating((float) body.getEnvironmentScore());
        tv_env.setText(String.valueOf(body.getEnvironmentScore()));
        rb_quality_score.setRating((float) body.getQualityScore());
        tv_quality_score.setText(String.valueOf(body.getQualityScore()));
        if (body.isLikeAlready()) {
            Utils.setTextDrawableLeft(tv_rate, R.mipmap.ic_rate, 5);
        } else {
            Utils.setTextDrawableLeft(tv_rate, R.mipmap.ic_no_rate, 5);
        }
        tv_rate.setText(String.valueOf(body.getLikeCount()));

        if (body.getCommentLabelList() == null || body.getCommentLabelList().isEmpty()) {
            return;
        }
        // The first label entry holds the total comment count, which is formatted into
        // tv_comment_count.
        tv_comment_count.setText(getString(R.string.str_tv_comment_count, "" + ((PostSocialUnitScoreBody.CommentLabelListBean) body.getCommentLabelList().get(0)).getCount()));

        // 第一项为全部评论数，其余为评论标签
        CommentLabelAdapter commentLabelAdapter = new CommentLabelAdapter(getContext(), body.getCommentLabelList().subList(1, body.getCommentLabelList().size()));
        rv_comment_label.setAdapter(commentLabelAdapter);

        // Choosing a label reloads comments filtered by that label and hides the check-all view.
        // It also greys out the total-count chip, so only one filter looks active.
        commentLabelAdapter.setListener(new CommentLabelAdapter.OnSelectedListener() {
            @Override
            public void onSelected(String label) {
                mPresenter.onSelectedAndRefresh(label);
                findView(R.id.tv_check_all_comment).setVisibility(View.GONE);

                tv_comment_count.setTextColor(getResources().getColor(R.color.theme_gray_text_01));
                tv_comment_count.setBackground(getResources().getDrawable(R.drawable.shape_btn_theme_gray2));
            }
        });
        // Tapping the total chip sends its displayed text as the filter and clears label selection
        // with -1. It then highlights itself in blue and redraws the label chips so none stays
        // marked.
        tv_comment_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.onSelectedAndRefresh(tv_comment_count.getText().toString());
                findView(R.id.tv_check_all_comment).setVisibility(View.GONE);
                commentLabelAdapter.setSelected(-1);

                tv_comment_count.setTextColor(getResources().getColor(R.color.theme_blue_main));
                tv_comment_count.setBackground(getResources().getDrawable(R.drawable.shape_btn_theme_blue));

                commentLabelAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * A positive risk count turns the risk radar yellow; zero or a negative count keeps it blue.
     */
    @Override
    public void onGetRiskListSuccess(int body) {
        int color;
        if (body > 0) {
            color = getResources().getColor(R.color.theme_yellow_warning);
        } else {
            color = getResources().getColor(R.color.theme_blue_main);
        }
        rvRisk.setColor(color);
    }

    @Override
    public void onGetInformationTypeSuccess(List<InfoType> body) {
        initBanner(body);
    }

    /**
     * Sets each rate as text on both the left and right labels and also as ring progress. The
     * disinfection and staff rates are cast to int for the line bars, so any fraction is dropped;
     * 87.9, for example, shows as 87. Their right-hand labels show the number of passing days or
     * people, not a percentage.
     */
    @Override
    public void onGetRiskTotalSuccess(GetRiskTotalUnitBody body) {
        tvSecurity.setText(body.getIndexLabel());

        tvTimeCount.setText((body.getMaterialInspection()) + "");


        tvAccountRateValue.setText(body.getMaterialPassRate() + "%");
        tvAccountRateValueRight.setText(body.getMaterialPassRate() + "%");
        cpAccountRate.setProgress(Integer.valueOf(body.getMaterialPassRate()));


        tvCheckRateValue.setText(body.getMaterialInspectionPassRate() + "%");
        tvCheckRateValueRight.setText(body.getMaterialInspectionPassRate() + "%");
        cpCheckRate.setProgress(Integer.valueOf(body.getMaterialInspectionPassRate()));


        tvHouseWareCount.setText(body.getStorageEnvTotalDay() + "");
        tvHouseWareRateValue.setText(body.getStorageEnvPassRate() + "%");
        tvHouseWareRateValueRight.setText(body.getStorageEnvPassRate() + "%");
        cpWareHouseRate.setProgress(Integer.valueOf(body.getStorageEnvPassRate()));


        tvDisinfectCount.setText(body.getDisinfectTotalDay() + "");
        tvNormalDisinfectValue.setText(body.getDisinfectPassDay() + "");
        tvDisinfectRateValueRight.setText(body.getDisinfectPassDay() + "");
        lpDisinfectRate.setProgress((int) body.getDisinfectPassRate());

        tvPersonCount.setText(body.getPerson() + "");
        tvNormalPersonValue.setText(body.getPersonHealthPass() + "");
        tvPersonRateValueRight.setText(body.getPersonHealthPass() + "");
        lpPersonRate.setProgress((int) body.getPersonHealthPassRate());
    }


    private void scrollListener() {
        setScrollButtomListener(false);
    }

    private void scrollListenerForAdmin() {
        setScrollButtomListener(true);
    }

    /**
     * Wraps the scroll callback in an Observable so bottom-of-page events can be throttled.
     * throttleFirst lets at most one load through per 2 seconds, however many scroll events reach
     * the bottom. The fading, tab syncing and bottom check all run on each scroll event, and only
     * the load request is throttled.
     */
    private void setScrollButtomListener(boolean isAdmin) {
        View contentView = osvUser.getChildAt(0);
        Observable.create(subscriber ->
                osvUser.setScrollViewListener((scrollView, x, y, oldx, oldy) -> {
                    if (!isAdmin) {
                        float alpha;
                        // For non-admin accounts the title bar's alpha rises with scroll over the
                        // distance between banner height and title height. With a 600 px banner
                        // and a 150 px title, y = 225 gives 225·255/450 = 127.5, or alpha 127.
                        // Past 450 px the title is fully opaque, and the value is capped at 255.
                        if (mBannerLayout.getHeight() - titleTop.getHeight() - y < 0) {
                            alpha = 255;
                        } else {
                            alpha = (float) (y * 255) / (mBannerLayout.getHeight() - titleTop.getHeight());
                        }
                        alpha = alpha > 255 ? 255 : alpha;
                        titleTop.getBackground().mutate().setAlpha((int) alpha);
                    }
                    setTablayout(y);

                    // The bottom is reached when the scroll offset plus the viewport height equals
                    // the content height. For example, content 3000, viewport 1200 and scrollY
                    // 1800 send one event.
                    int scrollViewHeight = contentView.getMeasuredHeight();

                    int scY = osvUser.getScrollY();
                    int scHeight = osvUser.getHeight();

                    // 滚动到底部时加载更多评论
                    if (scrollViewHeight == scY + scHeight) {
                        subscriber.onNext("");
                    }
                })
        ).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Observer() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            // Loads another comment page only while tv_check_all_comment is gone; when that view
            // is visible, reaching the bottom does nothing.
            @Override
            public void onNext(Object o) {
                if (findView(R.id.tv_check_all_comment).getVisibility() == View.GONE) {
                    mPresenter.postSocialCommentList();
                }
            }
        });
    }


    /**
     * Both tab bars scroll the page the same way: tab 0 goes to daily management, tab 1 to
     * self-inspection and tab 2 to social comments. Each target is the section's Y minus the
     * self-inspection block, tab bar and title heights, so the section lands under the sticky
     * bars. A selection made by checkTabByIndex is skipped through its flag, so scroll-driven tab
     * changes do not move the page.
     */
    private void setTabLayoutListener() {
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (isScollCheck) {
                    isScollCheck = false;
                    return;
                }
                float offsetY = ll_check_self.getMeasuredHeight() + tab_layout.getMeasuredHeight() + titleTop.getMeasuredHeight();
                if (tab.getPosition() == 0) {
                    osvUser.scrollTo(0, (int) (ll_daily_manager.getY() - offsetY));
                } else if (tab.getPosition() == 1) {
                    LogUtil.d("======ll_check_self==" + ll_check_self.getY() + "=======offset:" + offsetY + "==" + (int) (ll_check_self.getY() - offsetY));
                    osvUser.scrollTo(0, (int) (ll_check_self.getY() - offsetY));
                } else if (tab.getPosition() == 2) {
                    osvUser.scrollTo(0, (int) (ll_social_comment.getY() - offsetY));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        tab_layout2.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (isScollCheck2) {
                    isScollCheck2 = false;
                    return;
                }
                float offsetY = ll_check_self.getMeasuredHeight() + tab_layout.getMeasuredHeight() + titleTop.getMeasuredHeight();
                if (tab.getPosition() == 0) {
                    osvUser.scrollTo(0, (int) (ll_daily_manager.getY() - offsetY));
                } else if (tab.getPosition() == 1) {
                    LogUtil.d("======ll_check_self==" + ll_check_self.getY() + "=======offset:" + offsetY + "==" + (int) (ll_check_self.getY() - offsetY));
                    osvUser.scrollTo(0, (int) (ll_check_self.getY() - offsetY));
                } else if (tab.getPosition() == 2) {
                    osvUser.scrollTo(0, (int) (ll_social_comment.getY() - offsetY));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Shows the sticky tab_layout2 once the page has scrolled past tab_layout's position less the
     * title height. It then works out which section is in view, using the same offset as the tab
     * listeners. For example, with an offset of 450 and ll_check_self at 1500, any y below 1050
     * selects tab 0.
     */
    private void setTablayout(int y) {
        if (y >= tab_layout.getY() - titleTop.getHeight()) {
            tab_layout2.setVisibility(View.VISIBLE);
        } else {
            tab_layout2.setVisibility(View.GONE);
        }
        float offsetY = (ll_check_self.getHeight() + tab_layout.getHeight() + titleTop.getHeight());
        LogUtil.d("===y:" + y + "===" + (ll_check_self.getY() - offsetY) + "====" + (ll_social_comment.getY() - offsetY));
        if (y < ll_check_self.getY() - offsetY) {
            checkTabByIndex(0);
        } else if (y >= ll_check_self.getY() - offsetY && y < ll_social_comment.getY() - offsetY) {
            checkTabByIndex(1);
        } else {
            checkTabByIndex(2);
        }
    }

    /**
     * Sets the flag only when the tab is not yet selected, because only then does select() cause
     * an onTabSelected call to use it up. A flag set without that call would block the user's next
     * tap from scrolling.
     */
    private void checkTabByIndex(int index) {
        LogUtil.d("========checkTabByIndex:" + index);
        if (!tab_layout.getTabAt(index).isSelected()) {
            isScollCheck = true;
            tab_layout.getTabAt(index).select();
        }
        if (!tab_layout2.getTabAt(index).isSelected()) {
            isScollCheck2 = true;
            tab_layout2.getTabAt(index).select();
        }
    }

    /**
     * Shows the name and the whole-number total score. The ring colours are green above 85, orange
     * above 70 and red otherwise, so a score of exactly 85 is orange. The radar JSON is parsed
     * into six ratios of score to configured maximum, each multiplied by 100. If parsing gives
     * null, the radar is not changed.
     */
    @Override
    public void onGetUnitScoreSuccess(GetUnitScoreBody body) {
        tvSchoolName.setText(body.getUnitName());
        tcpScore.setCenterText(((int) body.getTotalScore()) + "");
        int startColor, endColor;
        if (body.getTotalScore() > 85d) {
            tcpScore.setTextColor(getResources().getColor(R.color.theme_green_right));
            startColor = getResources().getColor(R.color.circle_green_start_a);
            endColor = getResources().getColor(R.color.circle_green_end_a);
        } else if (body.getTotalScore() > 70d) {
            tcpScore.setTextColor(getResources().getColor(R.color.theme_yellow_warning));
            startColor = getResources().getColor(R.color.circle_orange_start_b);
            endColor = getResources().getColor(R.color.circle_orange_end_b);
        } else {
            tcpScore.setTextColor(getResources().getColor(R.color.theme_red_error));
            startColor = getResources().getColor(R.color.circle_red_start_c);
            endColor = getResources().getColor(R.color.circle_red_end_c);
        }
        tcpScore.useGardient(startColor, endColor);
        tcpScore.setProgress(((int) body.getTotalScore()));
        LogUtil.d("=======雷达图" + body.getRadarJson());
        RadarDataBody radarData = GsonUtils.fromJson(body.getRadarJson(), RadarDataBody.class);
        if (radarData != null) {
            List<String> entries = new ArrayList<>();
            List<Float> scores = new ArrayList<>();
            entries.add("食材管理");
            entries.add("信息公示");
            entries.add("仓储监控");
            entries.add("人员健康");
            entries.add("消毒管理");
            entries.add("预警纠编");
            // Each axis is score / configured maximum × 100; for example 18 out of 20 plots as 90.
            // The order here must match the six labels above.
            scores.add((float) (parserValue(radarData.radarScore.mat, radarData.radarScoreConf.mat) * 100));
            scores.add((float) (parserValue(radarData.radarScore.info, radarData.radarScoreConf.info) * 100));
            scores.add((float) (parserValue(radarData.radarScore.warehouse, radarData.radarScoreConf.warehouse) * 100));
            scores.add((float) (parserValue(radarData.radarScore.health, radarData.radarScoreConf.health) * 100));
            scores.add((float) (parserValue(radarData.radarScore.disinfection, radarData.radarScoreConf.disinfection) * 100));
            scores.add((float) (parserValue(radarData.radarScore.warn, radarData.radarScoreConf.warn) * 100));
            setRadarData(scores, entries);
        }

        // The section click handlers are subscribed here, so they only work after the first unit
        // score arrives, and a new subscription is added each time this callback runs.
        ClickView(rvRisk).subscribe(o -> LaunchUtil.launchActivity(getActivity(), WarningHintActivity.class, WarningHintActivity.buildBundle(UserManager4.getUnitId())));
        ClickView(cvCheck).subscribe(o -> LaunchUtil.launchActivity(getActivity(), FoodMonitorActivity.class));
        ClickView(cvDisinfect).subscribe(o -> LaunchUtil.launchActivity(getActivity(), DisinfectSituationActivity.class));
        ClickView(cvWareHouse).subscribe(o -> LaunchUtil.launchActivity(getActivity(), HumidityMonitorActivity.class));
        ClickView(cvPerson).subscribe(o -> LaunchUtil.launchActivity(getActivity(), PersonHealthyMonitorActivity.class));
    }

    /**
     * The video entry starts playback only when the unit has a video area; otherwise it gets a
     * subscriber that does nothing. Its selected state and text colour show whether it is
     * available. A null ranking hides the ranking block and its divider.
     */
    @Override
    public void onGetUnitInfoSuccess(GetUnitInfoBody body) {
        if (body.isVideoArea()) {
            ClickView(llVideo).subscribe(o -> startVideoActivity(body.getUnitName(), body.getUnitId()));
        } else {
            ClickView(llVideo).subscribe(o -> {
            });
        }
        llVideo.setSelected(body.isVideoArea());
        tvVideo.setTextColor(getResources().getColor(body.isVideoArea() ? R.color.theme_blue_main : R.color.theme_gray_text_02));
        // An empty rating name shows the unrated text; anything else shows the name followed by
        // the level suffix.
        tvLevel.setText(TextUtils.isEmpty(body.getRatingName()) ? "未评级" : body.getRatingName() + "级");
        if (body.getRanking() == null) {
            llQrCode.setVisibility(View.GONE);
            findView(R.id.v_first).setVisibility(View.GONE);
        } else {
            llQrCode.setVisibility(View.VISIBLE);
            findView(R.id.v_first).setVisibility(View.VISIBLE);
            tvRank.setText(body.getRanking() + "");
        }
        // Rating A is green and B yellow; any other value, including an empty or null rating,
        // shows red.
        if ("A".equals(body.getRatingName())) {
            tvLevel.setTextColor(getResources().getColor(R.color.theme_green_right));
        } else if ("B".equals(body.getRatingName())) {
            tvLevel.setTextColor(getResources().getColor(R.color.theme_yellow_warning));
        } else tvLevel.setTextColor(getResources().getColor(R.color.theme_red_error));

        // The cookbook entry and its divider appear only when the unit publishes food recipes.
        if (body.isFoodRecipe()) {
            v_cook.setVisibility(View.VISIBLE);
            ll_cook.setVisibility(View.VISIBLE);
        } else {
            v_cook.setVisibility(View.GONE);
            ll_cook.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetTrendSuccess(List<PostTrendBody> body) {
        setLineData(body);
    }

    /**
     * Writes back the dates that came with the result, so the shown range always matches the
     * counts from the last response.
     */
    @Override
    public void onPostRecordCountSuccess(PostCheckRecordBody body, String start_time, String end_time) {
        tv_check_start_time.setText(start_time);
        tv_check_end_time.setText(end_time);
        tv_check_record.setText(body.getCheckRecord() + "次");
        tv_check_todo.setText(body.getCheckTodo() + "项");
        tv_correction_todo.setText("待处理" + body.getCorrectionTodo() + "项");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_school;
    }

    /**
     * Builds a QrCodeDialog for the given URL and shows it straight away.
     */
    private void showQrCodeDialog(String qrCodeUrl) {
        new QrCodeDialog.Builder<>(getContext())
                .setQrCodeUrl(qrCodeUrl)
                .build()
                .show();
    }

    /**
     * 用户选择后进入视频
     */
    private void startVideoActivity(String unitName, String unitId) {
        if (AuthManager.getInstance().hasCaptureOrVideo()) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), BrightKitchenActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Releases the progress ring animators before the base class tears down the fragment.
     */
    @Override
    public void onDestroy() {
        cpAccountRate.releaseAnimator();
        cpCheckRate.releaseAnimator();
        cpWareHouseRate.releaseAnimator();
        tcpScore.releaseAnimator();
        super.onDestroy();
    }

    /**
     * Plain ratio of x to total with no scaling; a total of 0 gives Infinity, or NaN when x is
     * also 0, instead of throwing.
     */
    public double parserValue(double x, double total) {
        return x / total;
    }
}
