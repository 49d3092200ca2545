/*
 * Shows dishware disinfection status for a date range as a summary and a paged list. The summary
 * holds the total, disinfected and non-disinfected day counts, plus an arc showing the disinfected
 * share. init sets a default range, asks the presenter for chart data and builds the list, and the
 * presenter answers through getChartDataSuccess. The date popup and the state filter both write
 * into the shared DishwareDisinfectSituationManager and then call presenter.onRefresh, so the list
 * always reloads from the manager's current conditions. Date changes also re-request the chart.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.riskwarning.disinfect;

import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrera.library.listview.ListGroupPresenter;
import com.solrera.library.listview.listview.RecycleListViewImpl;
import com.solrera.library.util.DateUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostCountDisinfectionBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncFragment;
import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;
import com.solrera.schoolfoodsafetysupervision.enums.DishwareDisinfectEnum;
import com.solrera.schoolfoodsafetysupervision.group.LoadingPage;
import com.solrera.schoolfoodsafetysupervision.group.Scene;
import com.solrera.schoolfoodsafetysupervision.manager.list.DishwareDisinfectSituationManager;
import com.solrera.schoolfoodsafetysupervision.presenter.DishwareDisinfectSituationPresenter;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.DishwareDisinfectSituationListAdapter;
import com.solrera.schoolfoodsafetysupervision.ui.widget.ArcProgress;
import com.solrera.schoolfoodsafetysupervision.ui.widget.PpwDateSelector;
import com.solrera.schoolfoodsafetysupervision.ui.widget.PpwRecordStateFilter;
import com.solrera.schoolfoodsafetysupervision.view.IDishwareDisinfectSituationView;

import java.text.SimpleDateFormat;

/**
 * 消毒情况
 */
public class DishwareDisinfectSituationFragment extends BaseFuncFragment<DishwareDisinfectSituationPresenter> implements IDishwareDisinfectSituationView {
    /**
     * Passed as the first argument of every getDisinfectGraphData call made here.
     */
    public static final int DISINFECT_TYPE = 1;
    private TextView  tvTimeChoose, tvTotal, tvDisinfectDate, tvUnDisinfectDate, tvRecordState, tvDisinfectDateBottom, tvUnDisinfectDateBottom;
    private RecycleListViewImpl recycleListView;
    private ListGroupPresenter presenter;
    private DishwareDisinfectSituationListAdapter mDishwareDisinfectSituationListAdapter;
    /**
     * Shared yyyy-MM-dd format used both for the initial range and for dates picked in the popup,
     * so the manager and the chart request always get the same string format.
     */
    private SimpleDateFormat simpleDateFormat;
    /**
     * Holds the list's current query conditions (start, end, disinfect status); listener callbacks
     * change it through its setters before refreshing.
     */
    private DishwareDisinfectSituationManager manager;
    /**
     * Set only in init; the date listener declares locals with the same names, so these fields
     * keep the initial range while the manager holds the current one.
     */
    private String startTime, endTime;
    //日期选择框
    private PpwDateSelector ppwDateSelector;
    private PpwRecordStateFilter ppwRecordStateFilter;
    private RelativeLayout rlRecordState;
    private ArcProgress arcProgress;

    public static DishwareDisinfectSituationFragment newInstance() {
        return new DishwareDisinfectSituationFragment();
    }

    @Override
    protected DishwareDisinfectSituationPresenter getPresenter() {
        return new DishwareDisinfectSituationPresenter(this, getActivity());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_airdisinfect_situation;
    }


    @Override
    public void init() {
        tvTimeChoose = findView(R.id.tvTimeSelect);
        ppwDateSelector = new PpwDateSelector();
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The default range starts at offset 30 and ends at offset 0 through
        // DateUtils.getDateBefore, both rendered with the same format that the time label shows.
        startTime = DateUtils.getDateBefore(30, simpleDateFormat);
        endTime = DateUtils.getDateBefore(0, simpleDateFormat);
        tvTimeChoose.setText(startTime+" -- "+endTime);
        tvTotal = findView(R.id.tvTotal);
        tvDisinfectDate = findView(R.id.tvDisinfectDate);
        tvUnDisinfectDate = findView(R.id.tvUnDisinfectDate);
        tvDisinfectDateBottom = findView(R.id.tvDisinfectDateBottom);
        tvUnDisinfectDateBottom = findView(R.id.tvUnDisinfectDateBottom);
        arcProgress = findView(R.id.apChart);
        rlRecordState = findView(R.id.rlRecordState);
        tvRecordState = findView(R.id.tvRecordState);
        ppwRecordStateFilter = new PpwRecordStateFilter();
        // The chart request is sent before the list is built; its result arrives later through
        // getChartDataSuccess.
        mPresenter.getDisinfectGraphData(DISINFECT_TYPE, startTime, endTime);
        initCondition();
    }

    private void initCondition() {
        recycleListView = new RecycleListViewImpl(false,true,false);
        // Clears the container before adding the list root so that any views already inside do not
        // stay alongside it.
        RelativeLayout rlContent = findView(com.solrera.libhikvision.R.id.rlContent);
        rlContent.removeAllViews();
        LoadingPage loadingPage = new LoadingPage(getActivity(), Scene.DEFAULT);
        mDishwareDisinfectSituationListAdapter = new DishwareDisinfectSituationListAdapter(getActivity());
        // The manager starts with "0" as its first argument and the default range; later filters
        // change it through its setters.
        manager = new DishwareDisinfectSituationManager("0",startTime,endTime);
        presenter = ListGroupPresenter.create(getActivity(), recycleListView, manager, mDishwareDisinfectSituationListAdapter, loadingPage);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        rlContent.addView(presenter.getRootView(), new ViewGroup.LayoutParams(-1, -2));

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The activity hides this fragment rather than removing it when tabs switch, so open
        // popups are dismissed here to keep them from staying over the other tab.
        if (hidden) {
            ppwRecordStateFilter.dismiss();
            ppwDateSelector.dismiss();
        }
    }


    @Override
    public void setListener() {
        //日期
        ClickView(tvTimeChoose).subscribe(__ -> showDatePopupWindow());
        ppwDateSelector.setOnDateSelectListener(list -> {
            // The first and last selected entries bound the range, so the list must hold at least
            // one date; a single selection gives a one-day range.
            String startTime = simpleDateFormat.format(list.get(0).getDate());
            String endTime = simpleDateFormat.format(list.get(list.size() - 1).getDate());
            ppwDateSelector.dismiss();
            tvTimeChoose.setText(startTime + " -- " + endTime);
            // The manager is updated before onRefresh so the reload uses the new range; the chart
            // is then requested with the same two strings.
            manager.setStartTime(startTime);
            manager.setEndTime(endTime);
            presenter.onRefresh();
            mPresenter.getDisinfectGraphData(DISINFECT_TYPE, startTime, endTime);
        });
        ClickView(rlRecordState)
                .doOnNext(aVoid -> changeSelect(rlRecordState))
                .subscribe(aVoid -> {
                    ppwRecordStateFilter.showPopupWindow(rlRecordState, DishwareDisinfectEnum.getPickList());
                    // Each opening resets the popup to its first entry, whatever state
                    // tvRecordState currently shows.
                    ppwRecordStateFilter.setDefaultSelected(0);
                    // The click listener is replaced on every opening rather than set once. The
                    // clicked view's tag must be an IPickerInfo, whose unique id becomes the
                    // manager's status filter before the list refreshes.
                    ppwRecordStateFilter.setOnClickListener(view -> {
                        IPickerInfo pickerInfo = (IPickerInfo) view.getTag();
                        tvRecordState.setText(pickerInfo.getDisplayStr());
                        manager.setDisinfectStatus(pickerInfo.getUniqueId());
                        presenter.onRefresh();
                    });
                });
    }

    /**
     * 日期选择
     */
    private void showDatePopupWindow() {
        ppwDateSelector.showPopupWindow(tvTimeChoose, null);
    }

    private void changeSelect(RelativeLayout relativeLayout) {
        relativeLayout.setSelected(true);
    }

    @Override
    public void getChartDataSuccess(PostCountDisinfectionBody postCountDisinfectionBody) {
        tvDisinfectDate.setText(postCountDisinfectionBody.getPassDays()+"天");
        tvTotal.setText(postCountDisinfectionBody.getTotalDays()+"");
        tvUnDisinfectDate.setText(postCountDisinfectionBody.getFailDays()+"天");
        // Percent disinfected is passDays*100/totalDays, with a divisor of 1 when totalDays is 0
        // to avoid division by zero. With integer values, 7 of 30 days gives 700/30 = 23.
        arcProgress.setProgress((postCountDisinfectionBody.getPassDays()*100/(postCountDisinfectionBody.getTotalDays()==0?1:postCountDisinfectionBody.getTotalDays())));
        // Called after setProgress so the arc starts with the new value.
        arcProgress.start();
        tvDisinfectDateBottom.setText("正常消毒"+postCountDisinfectionBody.getPassDays()+"天");
        tvUnDisinfectDateBottom.setText("未消毒"+postCountDisinfectionBody.getFailDays()+"天");
    }


}
