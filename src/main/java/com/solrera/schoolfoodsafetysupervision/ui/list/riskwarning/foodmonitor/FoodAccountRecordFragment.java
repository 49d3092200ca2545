/*
 * Shows a line chart of per-date values capped at 100 above a paged, filterable list of material
 * records. init computes a default date range, then builds the list stack (adapter,
 * AccountRecordManager, ListGroupPresenter4) from that range and asks the presenter for chart
 * data. setListener connects the pickers: a new date range goes both to the manager, followed by a
 * list refresh, and to the presenter for new chart data. A record-state pick only changes the
 * manager and refreshes the list. Presenter callbacks either redraw the chart or open the supplier
 * page, and setListener uses objects that init creates, so init must run first.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.riskwarning.foodmonitor;

import android.util.Pair;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.solrera.library.listview.listview.RecycleListViewImpl;
import com.solrera.library.util.DateUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostMaterialListBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostSupplierListBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncFragment;
import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;
import com.solrera.schoolfoodsafetysupervision.enums.FoodQualifiedEnum;
import com.solrera.schoolfoodsafetysupervision.group.LoadingPage;
import com.solrera.schoolfoodsafetysupervision.group.Scene;
import com.solrera.schoolfoodsafetysupervision.manager.list.AccountRecordManager;
import com.solrera.schoolfoodsafetysupervision.presenter.FoodAccountRecordPresenter;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.AccountRecordListAdapter;
import com.solrera.schoolfoodsafetysupervision.ui.chartconfig.LineChartHelper;
import com.solrera.schoolfoodsafetysupervision.ui.list.materialmanager.MaterialInfoActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.supplier.SupplierInfoActivity;
import com.solrera.schoolfoodsafetysupervision.ui.widget.PpwDateSelector;
import com.solrera.schoolfoodsafetysupervision.ui.widget.PpwRecordStateFilter;
import com.solrera.schoolfoodsafetysupervision.utils.LaunchUtil;
import com.solrera.schoolfoodsafetysupervision.view.IFoodAccountRecordView;
import com.solrera.schoolfoodsafetysupervision.widget.list.ListGroupPresenter4;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class FoodAccountRecordFragment extends BaseFuncFragment<FoodAccountRecordPresenter> implements IFoodAccountRecordView {

    private LineChart lcPassRate;
    private TextView tvTimeSelect;
    private RelativeLayout rlRecordState;

    private TextView tvRecordState;

    private PpwDateSelector ppwDateSelector;
    private PpwRecordStateFilter ppwRecordStateFilter;

    /**
     * Shared yyyy-MM-dd format for the default range and for picked dates, so the manager and the
     * chart requests always get dates in the same string form.
     */
    private SimpleDateFormat simpleDateFormat;
    private RecycleListViewImpl recycleListView;
    private AccountRecordManager manager;
    private ListGroupPresenter4 presenter;
    private AccountRecordListAdapter mAccountRecordListAdapter;
    /**
     * Start (first) and end (second) of the default range; initCondition reads it to build the
     * manager, so it must be set before that call.
     */
    private Pair<String, String> initDataArea;

    public static FoodAccountRecordFragment newInstance() {
        return new FoodAccountRecordFragment();
    }

    @Override
    public FoodAccountRecordPresenter getPresenter() {
        // Builds the presenter with this fragment as its view, so chart and supplier results come
        // back through the callbacks below.
        return new FoodAccountRecordPresenter(this, getActivity());
    }

    @Override
    public void init() {
        tvTimeSelect = findView(R.id.tvTimeSelect);
        lcPassRate = findView(R.id.lcPassRate);
        ppwDateSelector = new PpwDateSelector();
        lcPassRate = LineChartHelper.getLineChartHelper().generateLineChartConfig(lcPassRate);
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        rlRecordState = findView(R.id.rlRecordState);
        tvRecordState = findView(R.id.tvRecordState);
        tvRecordState.setText("全部");
        ppwRecordStateFilter = new PpwRecordStateFilter();
        // Computed before initCondition because the manager is built from these two strings.
        initDataArea = DateUtils.getDefaultDateArea(simpleDateFormat);
        initCondition();
        tvTimeSelect.setText(initDataArea.first + " -- " + initDataArea.second);
        mPresenter.getChartData(initDataArea.first, initDataArea.second);
    }

    private void initCondition() {
        recycleListView = new RecycleListViewImpl(false, true, false);
        RelativeLayout rlContent = findView(R.id.rlContent);
        // Clears anything already in the container so calling this again does not stack a second
        // list.
        rlContent.removeAllViews();
        final LoadingPage loadingPage = new LoadingPage(getActivity(), Scene.DEFAULT);
        mAccountRecordListAdapter = new AccountRecordListAdapter(getActivity());
        manager = new AccountRecordManager(initDataArea.first, initDataArea.second);
        presenter = ListGroupPresenter4.create(getActivity(), recycleListView, manager, mAccountRecordListAdapter, loadingPage);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height follows the list
        // content.
        rlContent.addView(presenter.getRootView(),new ViewGroup.LayoutParams(-1,-2));
        // Each row's tag carries its PostMaterialListBody, which is passed whole into the material
        // detail page.
        mAccountRecordListAdapter.setOnItemClickListener(view -> LaunchUtil.launchActivity(getActivity(),
                MaterialInfoActivity.class,
                MaterialInfoActivity.buildBundle((PostMaterialListBody) view.getTag(), false)));
    }


    // Pads the series with zero points on both ends and caps values at 100
    private List<Entry> generateEntry(List<Float> data) {
        // Example: data [80, 120] gives (-1,0), (0,80), (1,100), (2,0); empty data gives only
        // (-1,0), (0,0).
        List<Entry> values = new ArrayList<>();
        values.add(new Entry(-1, 0));
        for (int i = 0; i < data.size(); i++) {
            values.add(new Entry(i, data.get(i) > 100 ? 100 : data.get(i)));
        }
        values.add(new Entry(data.size(), 0));
        return values;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Popups are dismissed only when hiding, so they don't stay on screen over whatever
        // replaces this fragment.
        if(hidden){
            ppwRecordStateFilter.dismiss();
            ppwDateSelector.dismiss();
        }
    }


    @Override
    public void setListener() {
        ClickView(tvTimeSelect).subscribe(v -> ppwDateSelector.showPopupWindow(tvTimeSelect, null));

        ppwDateSelector.setOnDateSelectListener(selectedDates -> {
            // The first and last picked dates become the range; a single pick gives the same start
            // and end, and an empty list would throw on get(0).
            String startTime = simpleDateFormat.format((selectedDates.get(0)).getDate());
            String endTime = simpleDateFormat.format((selectedDates.get(selectedDates.size() - 1)).getDate());

            ppwDateSelector.dismiss();
            // The manager is updated before onRefresh so the reload uses the new range; the chart
            // is requested separately with the same strings.
            manager.setStartTime(startTime);
            manager.setEndingTime(endTime);
            presenter.onRefresh();
            tvTimeSelect.setText(startTime + " —— " + endTime);
            mPresenter.getChartData(startTime, endTime);
        });


        // doOnNext runs before the subscriber for each click, so the row is marked selected before
        // its popup opens.
        ClickView(rlRecordState).doOnNext(o -> changeSelect(rlRecordState)).subscribe(o -> {
            ppwRecordStateFilter.showPopupWindow(rlRecordState, FoodQualifiedEnum.getPickList());
            ppwRecordStateFilter.setDefaultSelected(0);
            ppwRecordStateFilter.setOnClickListener(v -> {
                IPickerInfo IPickerInfo = (IPickerInfo) v.getTag();
                tvRecordState.setText(IPickerInfo.getDisplayStr());
                // The shown label itself, not an id, is stored as the state condition, and the
                // list is reloaded with it.
                manager.setState(IPickerInfo.getDisplayStr());
                presenter.onRefresh();
            });
        });
        // The row tag gives the supplier id; the presenter fetches that supplier and
        // onGetSupplierInfoSuccess opens its page.
        mAccountRecordListAdapter.setOnSupplierClick(view -> {
            PostMaterialListBody postMaterialListBody = (PostMaterialListBody) view.getTag();
            mPresenter.getSupplierInfoByID(postMaterialListBody.getSupplierId());
        });
    }



    private void changeSelect(RelativeLayout current) {
        current.setSelected(true);
    }

    @Override
    public void onGetSupplierInfoSuccess(PostSupplierListBody supplierInfo) {
        LaunchUtil.launchActivity(getActivity(), SupplierInfoActivity.class, SupplierInfoActivity.buildBundle(supplierInfo, false));
    }

    @Override
    public void onGetChartDataSuccess(List<Float> data, List<String> dates) {
        Legend legend = lcPassRate.getLegend();
        legend.setEnabled(false);
        // The first result creates the data set; later results replace the values of every
        // existing data set instead of building a new LineData.
        if (lcPassRate.getData() != null &&
                lcPassRate.getData().getDataSetCount() > 0) {
            LineData lineData = lcPassRate.getLineData();
            for (int i = 0; i < lineData.getDataSetCount(); i++) {
                LineDataSet iLineDataSet = (LineDataSet) lineData.getDataSetByIndex(i);
                iLineDataSet.setValues(generateEntry(data));
            }
        } else {
            ILineDataSet dataSet = LineChartHelper.getLineChartHelper().generateLineDataSet(generateEntry(data), "test");
            LineData lineData = new LineData(dataSet);
            lcPassRate.setData(lineData);
        }
        // Maps an x value to the date at the same index, so dates must line up with data; the
        // padding points at -1 and data.size() fall outside and get empty labels.
        lcPassRate.getXAxis().setValueFormatter((value, axis) -> {
            if ((int) value >= 0 && dates.size() > (int) value) {
                return dates.get((int) value);
            } else {
                return "";
            }
        });
        // fitScreen resets any zoom from the previous range before the new values are shown.
        lcPassRate.fitScreen();
        lcPassRate.setScaleEnabled(true);
        // The data recalculates its bounds before the chart is told to redraw; reversing the order
        // would lay out with stale bounds.
        lcPassRate.getData().notifyDataChanged();
        lcPassRate.notifyDataSetChanged();
       lcPassRate.animateY(3000);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_account_record;
    }
}
