/*
 * Shows air disinfection results for a date range in two parts. The first is a summary (pass days,
 * fail days, total and an arc percentage) requested through AirDisinfectSituationPresenter and
 * delivered to getChartDataSuccess. The second is a list loaded by ListGroupPresenter4 from an
 * AirDisinfectMixManager. The range starts as getDateBefore(30) to getDateBefore(0); picking new
 * dates updates the manager, refreshes the list and requests the summary again. The record-state
 * popup changes only the manager's disinfect status and refreshes only the list. mPresenter drives
 * the summary and presenter drives the list.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.riskwarning.disinfect;

import android.annotation.SuppressLint;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.solrera.library.listview.listview.RecycleListViewImpl;
import com.solrera.library.util.DateUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostCountDisinfectionBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncFragment;
import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;
import com.solrera.schoolfoodsafetysupervision.enums.AirDisinfectEnum;
import com.solrera.schoolfoodsafetysupervision.group.LoadingPage;
import com.solrera.schoolfoodsafetysupervision.group.Scene;
import com.solrera.schoolfoodsafetysupervision.manager.list.AirDisinfectMixManager;
import com.solrera.schoolfoodsafetysupervision.presenter.AirDisinfectSituationPresenter;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.AirDisinfectMixListAdapter;
import com.solrera.schoolfoodsafetysupervision.ui.widget.ArcProgress;
import com.solrera.schoolfoodsafetysupervision.ui.widget.PpwDateSelector;
import com.solrera.schoolfoodsafetysupervision.ui.widget.PpwRecordStateFilter;
import com.solrera.schoolfoodsafetysupervision.view.IAirDisinfectSituationView;
import com.solrera.schoolfoodsafetysupervision.widget.list.ListGroupPresenter4;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 消毒情况
 */

public class AirDisinfectSituationFragment extends BaseFuncFragment<AirDisinfectSituationPresenter> implements IAirDisinfectSituationView {

    /**
     * Passed as the first argument to every getDisinfectGraphData call in this fragment.
     */
    public final static int DISINFECT_TYPE = 0;

    private PpwRecordStateFilter ppwRecordStateFilter;
    private RelativeLayout rlRecordState;
    private TextView tvRecordState;
    private TextView tvTimeChoose;
    private ArcProgress arcProgress;
    private TextView tvTotal;
    private TextView tvDisinfectDate;
    private TextView tvUnDisinfectDate;
    private TextView tvDisinfectDateBottom;
    private TextView tvUnDisinfectDateBottom;
    private PpwDateSelector ppwDateSelector;
    /**
     * One yyyy-MM-dd formatter serves both the default range and picked dates, so the manager and
     * the summary request get strings in the same format.
     */
    private SimpleDateFormat simpleDateFormat;


    /**
     * 初始化时间选择
     */
    private String startTime;
    /**
     * These fields keep only the initial range. Later picks reach the manager and the summary
     * through local variables of the same names, and these fields stay unchanged.
     */
    private String endTime;

    public static AirDisinfectSituationFragment newInstance() {
        return new AirDisinfectSituationFragment();
    }

    @Override
    protected AirDisinfectSituationPresenter getPresenter() {
        return new AirDisinfectSituationPresenter(this, getActivity());
    }

    @Override
    public void init() {
        rlRecordState = findView(R.id.rlRecordState);
        tvRecordState = findView(R.id.tvRecordState);
        tvTotal = findView(R.id.tvTotal);
        tvDisinfectDate = findView(R.id.tvDisinfectDate);
        tvUnDisinfectDate = findView(R.id.tvUnDisinfectDate);
        tvDisinfectDateBottom = findView(R.id.tvDisinfectDateBottom);
        tvUnDisinfectDateBottom = findView(R.id.tvUnDisinfectDateBottom);
        ppwRecordStateFilter = new PpwRecordStateFilter();
        tvTimeChoose = findView(R.id.tvTimeSelect);
        arcProgress = findView(R.id.apChart);
        ppwDateSelector = new PpwDateSelector();
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        startTime = DateUtils.getDateBefore(30, simpleDateFormat);
        endTime = DateUtils.getDateBefore(0, simpleDateFormat);
        // Label format is "start -- end", the same format the date listener writes.
        tvTimeChoose.setText(startTime + " -- " + endTime);

        // The first summary request uses the default range. It is sent before initCondition builds
        // the list.
        mPresenter.getDisinfectGraphData(DISINFECT_TYPE,startTime, endTime);
        initCondition();
    }

    private RecycleListViewImpl recycleListView;
    private ListGroupPresenter4 presenter;
    private AirDisinfectMixManager manager;
    private AirDisinfectMixListAdapter mAirDinsinfectSituationListAdapter;

    private void initCondition() {
        recycleListView = new RecycleListViewImpl<>(false, true, false);
        RelativeLayout rlContent = findView(com.solrera.libhikvision.R.id.rlContent);
        // Clears rlContent first, so a repeat call to initCondition leaves only the new list's
        // root view there.
        rlContent.removeAllViews();
        LoadingPage page = new LoadingPage(getActivity(), Scene.DEFAULT);
        mAirDinsinfectSituationListAdapter = new AirDisinfectMixListAdapter(getActivity());
        // The manager starts with an empty status string and the default range. Its setters later
        // replace each part.
        manager = new AirDisinfectMixManager("",startTime,endTime);
        presenter = ListGroupPresenter4.create(getActivity(), recycleListView, manager, mAirDinsinfectSituationListAdapter, page);
        rlContent.addView(presenter.getRootView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Dismisses both popups when the fragment is hidden, so they do not stay on screen over
        // other content.
        if (hidden) {
            ppwRecordStateFilter.dismiss();
            ppwDateSelector.dismiss();
        }
    }

    @Override
    public void setListener() {
        ClickView(tvTimeChoose).subscribe(o -> showDatePopupWindow());

        // Receives the picked CalendarDay list, with the first element as the start and the last
        // as the end; a single picked day gives start equal to end. The code expects at least one
        // element.
        ppwDateSelector.setOnDateSelectListener(list -> {
            String startTime = simpleDateFormat.format(((CalendarDay) list.get(0)).getDate());
            String endTime = simpleDateFormat.format(((CalendarDay) list.get(list.size() - 1)).getDate());
            ppwDateSelector.dismiss();
            tvTimeChoose.setText(startTime + " -- " + endTime);
            manager.setStartTime(startTime);
            manager.setEndTime(endTime);
            // Refreshes both the list and the summary with the new range.
            presenter.onRefresh();
            mPresenter.getDisinfectGraphData(DISINFECT_TYPE,startTime, endTime);
        });

        // Each click shows the popup, resets its default selection to index 0 and installs a new
        // click listener that replaces the previous one.
        ClickView(rlRecordState)
                .doOnNext(o -> changeSelect(rlRecordState))
                .subscribe(o -> {
                    ppwRecordStateFilter.showPopupWindow(rlRecordState, AirDisinfectEnum.getPickList());
                    ppwRecordStateFilter.setDefaultSelected(0);
                    ppwRecordStateFilter.setOnClickListener(v -> {
                        IPickerInfo type = (IPickerInfo) v.getTag();
                        tvRecordState.setText(type.getDisplayStr());
                        // Stores the picked item's unique id as the status filter and refreshes
                        // only the list. The summary keeps its current range.
                        manager.setDisinfectStatus(type.getUniqueId());
                        presenter.onRefresh();
                    });
                });
    }

    private void showDatePopupWindow() {
        ppwDateSelector.showPopupWindow(tvTimeChoose, null);
    }

    private void changeSelect(RelativeLayout rl) {
        rl.setSelected(true);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void getChartDataSuccess(PostCountDisinfectionBody body) {
        tvDisinfectDate.setText(body.getPassDays() + "天");
        tvTotal.setText(body.getTotalDays() + "");
        tvUnDisinfectDate.setText(body.getFailDays() + "天");
        // Percentage of pass days. For example, pass 20 and total 30 gives 2000 / 30, shown as 66.
        // A total of 0 is swapped for 1, so with 0 days the division cannot fail and the result is
        // the pass count times 100.
        arcProgress.setProgress((int) (body.getPassDays() * 100 / (body.getTotalDays() == 0 ? 1 : body.getTotalDays())));
        arcProgress.start();
        tvDisinfectDateBottom.setText("正常消毒" + body.getPassDays() + "天");
        tvUnDisinfectDateBottom.setText("未消毒" + body.getFailDays() + "天");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_airdisinfect_situation;
    }
}
