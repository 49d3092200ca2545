/*
 * Shows a line chart of per-date values capped at 100 above a paged list of material inspection
 * records. The list can be filtered by date range, supplier and check result. init computes a
 * default range, builds the list stack (adapter, FoodCheckConditionManager, ListGroupPresenter4)
 * from it, and asks the presenter for chart data and for the supplier list. Each picker in
 * setListener writes its choice into the manager and refreshes the list; only a date change also
 * reloads the chart. The supplier list is held in mSimpleSupplierInfos and filled by
 * onGetFoodCheckConditionSuccess, so the supplier picker is empty until that callback has run.
 * setListener uses objects created in init, so init must run first.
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
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostMaterialInspectionListBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostSupplierListBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncFragment;
import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;
import com.solrera.schoolfoodsafetysupervision.enums.FoodCheckEnum;
import com.solrera.schoolfoodsafetysupervision.group.LoadingPage;
import com.solrera.schoolfoodsafetysupervision.group.Scene;
import com.solrera.schoolfoodsafetysupervision.manager.list.FoodCheckConditionManager;
import com.solrera.schoolfoodsafetysupervision.presenter.FoodCheckConditionPresenter;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.FoodCheckConditionAdapter;
import com.solrera.schoolfoodsafetysupervision.ui.chartconfig.LineChartHelper;
import com.solrera.schoolfoodsafetysupervision.ui.list.materialmanager.MaterialInfoActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.supplier.SupplierInfoActivity;
import com.solrera.schoolfoodsafetysupervision.ui.widget.PpwDateSelector;
import com.solrera.schoolfoodsafetysupervision.ui.widget.PpwQualifiedFilter;
import com.solrera.schoolfoodsafetysupervision.ui.widget.PpwSupplierFilter;
import com.solrera.schoolfoodsafetysupervision.utils.LaunchUtil;
import com.solrera.schoolfoodsafetysupervision.view.IFoodCheckConditionView;
import com.solrera.schoolfoodsafetysupervision.widget.list.ListGroupPresenter4;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class FoodCheckConditionFragment extends BaseFuncFragment<FoodCheckConditionPresenter> implements IFoodCheckConditionView {

    private LineChart lcPassRate;
    private TextView tvTimeSelect;
    private PpwDateSelector ppwDateSelector;
    private SimpleDateFormat simpleDateFormat;
    private RelativeLayout rlSupplier;
    private TextView tvSupplier;
    private TextView tvQualified;
    private RelativeLayout rlQualified;

    private PpwSupplierFilter ppwSupplierFilter;
    private PpwQualifiedFilter ppwQualifiedFilter;
    /**
     * Supplier entries for the picker, rebuilt on each supplier-list result with one synthetic
     * entry in front.
     */
    private List<PostSupplierListBody> mSimpleSupplierInfos;
    private RecycleListViewImpl recycleListView;
    private FoodCheckConditionManager manager;
    private ListGroupPresenter4 presenter;
    private FoodCheckConditionAdapter mFoodCheckConditionAdapter;

    /**
     * Start (first) and end (second) of the default range; it must be set before initCondition
     * builds the manager from it.
     */
    private Pair<String, String> initDataArea;

    public static FoodCheckConditionFragment newInstance() {
        return new FoodCheckConditionFragment();
    }

    @Override
    public FoodCheckConditionPresenter getPresenter() {
        // Builds the presenter with this fragment as its view, so chart, supplier-list and
        // supplier-detail results come back through the callbacks below.
        return new FoodCheckConditionPresenter(this, getActivity());
    }

    @Override
    public void init() {
        tvTimeSelect = findView(R.id.tvTimeSelect);
        lcPassRate = findView(R.id.lcPassRate);
        ppwDateSelector = new PpwDateSelector();
        lcPassRate = LineChartHelper.getLineChartHelper().generateLineChartConfig(lcPassRate);
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        rlSupplier = findView(R.id.rlSupplier);
        tvSupplier = findView(R.id.tvSupplier);
        tvQualified = findView(R.id.tvQualified);
        rlQualified = findView(R.id.rlQualified);
        ppwSupplierFilter = new PpwSupplierFilter();
        ppwQualifiedFilter = new PpwQualifiedFilter();
        // Starts empty, so opening the supplier picker before the supplier request returns shows
        // no entries.
        mSimpleSupplierInfos = new ArrayList<>();
        initDataArea = DateUtils.getDefaultDateArea(simpleDateFormat);
        initCondition();
        tvTimeSelect.setText(initDataArea.first + " -- " + initDataArea.second);
        mPresenter.getChartData(initDataArea.first, initDataArea.second);
        // Runs after initCondition; its result only fills the picker list and does not touch the
        // manager.
        mPresenter.getSupplierList();
    }

    private void initCondition() {
        recycleListView = new RecycleListViewImpl(false, true, false);
        RelativeLayout rlContent = findView(R.id.rlContent);
        // Clears the container so calling this again does not stack a second list view.
        rlContent.removeAllViews();
        final LoadingPage loadingPage = new LoadingPage(getActivity(), Scene.DEFAULT);
        mFoodCheckConditionAdapter = new FoodCheckConditionAdapter(getActivity());
        manager = new FoodCheckConditionManager(initDataArea.first, initDataArea.second);
        presenter = ListGroupPresenter4.create(getActivity(), recycleListView, manager, mFoodCheckConditionAdapter, loadingPage);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height follows the list
        // content.
        rlContent.addView(presenter.getRootView(), new ViewGroup.LayoutParams(-1, -2));
    }

    @Override
    public void setListener() {
        ClickView(tvTimeSelect).subscribe(v -> ppwDateSelector.showPopupWindow(tvTimeSelect, null));

        ppwDateSelector.setOnDateSelectListener(selectedDates -> {
            // The first and last picked dates become the range; one pick yields equal start and
            // end, and an empty list would throw on get(0).
            String startTime = simpleDateFormat.format((selectedDates.get(0)).getDate());
            String endTime = simpleDateFormat.format((selectedDates.get(selectedDates.size() - 1)).getDate());

            ppwDateSelector.dismiss();
            // The manager takes the new range before onRefresh so the reload uses it; the chart
            // request is separate.
            manager.setStartTime(startTime);
            manager.setEndTime(endTime);
            presenter.onRefresh();
            tvTimeSelect.setText(startTime + " —— " + endTime);
            mPresenter.getChartData(startTime, endTime);
        });

        // doOnNext runs changeSelect before the subscriber, so the other filter's popup is closed
        // and its row unselected before this popup opens.
        ClickView(rlSupplier).doOnNext(o -> changeSelect(rlSupplier)).subscribe(o -> {
            ppwSupplierFilter.showPopupWindow(rlSupplier, getStringSupplier());
            ppwSupplierFilter.setDefaultSelected(0);
            ppwSupplierFilter.setOnClickListener(v -> {
                IPickerInfo supplierListBody = (IPickerInfo) v.getTag();
                tvSupplier.setText(supplierListBody.getDisplayStr());
                // The picked entry's unique id becomes the vendor condition; the synthetic first
                // entry carries an empty id.
                manager.setVendorId(supplierListBody.getUniqueId());
                manager.setVendorId(supplierListBody.getUniqueId());
                presenter.onRefresh();
            });
        });

        ClickView(rlQualified).doOnNext(o -> changeSelect(rlQualified)).subscribe(o -> {
            ppwQualifiedFilter.showPopupWindow(rlQualified, FoodCheckEnum.getPickList());
            ppwQualifiedFilter.setDefaultSelected(0);
            ppwQualifiedFilter.setOnClickListener(v -> {
                IPickerInfo iPickerInfo = (IPickerInfo) v.getTag();
                tvQualified.setText(iPickerInfo.getDisplayStr());
                // When the picked label equals this literal, an empty check result is stored
                // instead; any other label is stored as it is.
                manager.setCheckResult(iPickerInfo.getDisplayStr().equals("全部结果") ? "" : iPickerInfo.getDisplayStr());
                presenter.onRefresh();
            });
        });

        // Unlike the supplier click, only the material id from the row's
        // PostMaterialInspectionListBody is passed to the detail page.
        mFoodCheckConditionAdapter.setOnItemClickListener(view -> LaunchUtil.launchActivity(getActivity(),
                MaterialInfoActivity.class,
                MaterialInfoActivity.buildBundle(((PostMaterialInspectionListBody) view.getTag()).getMaterialId(), false)));

        // The row tag gives the supplier id; the presenter fetches that supplier and
        // onGetSupplierInfoSuccess opens its page.
        mFoodCheckConditionAdapter.setOnSupplierClick(view -> {
            PostMaterialInspectionListBody postMaterialInspectionListBody = (PostMaterialInspectionListBody) view.getTag();
            mPresenter.getSupplierInfoByID(postMaterialInspectionListBody.getSupplierId());
        });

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

    private List<IPickerInfo> getStringSupplier() {
        // Copies into a new List of IPickerInfo because a List of PostSupplierListBody can't be
        // passed where that type is expected; the picker gets a fresh list each time.
        List<IPickerInfo> mSimpleSuppliers = new ArrayList<>();
        mSimpleSuppliers.addAll(mSimpleSupplierInfos);
        return mSimpleSuppliers;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // All three popups are dismissed only when hiding, so none stays on screen over another
        // fragment.
        if (hidden) {
            ppwQualifiedFilter.dismiss();
            ppwSupplierFilter.dismiss();
            ppwDateSelector.dismiss();
        }
    }


    private void changeSelect(RelativeLayout current) {
        // Clears both filter rows and closes both popups before marking the tapped row, so at most
        // one filter looks active.
        rlQualified.setSelected(false);
        rlSupplier.setSelected(false);
        ppwQualifiedFilter.dismiss();
        ppwSupplierFilter.dismiss();
        current.setSelected(true);
    }

    @Override
    public void onGetFoodCheckConditionSuccess(List<PostSupplierListBody> supplierInfos) {
        // Clearing first keeps a repeated result from duplicating entries.
        mSimpleSupplierInfos.clear();
        // The synthetic entry always sits at position 0, ahead of the fetched suppliers, with an
        // empty id.
        PostSupplierListBody supplierInfo = new PostSupplierListBody();
        supplierInfo.setSupplierName("全部供应商");
        supplierInfo.setId("");
        mSimpleSupplierInfos.add(supplierInfo);
        mSimpleSupplierInfos.addAll(supplierInfos);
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
        // existing data set.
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
            // Limits the visible x span to 8 units, and only when the data set is first created.
            lcPassRate.setVisibleXRangeMaximum(8);
        }
        // Maps an x value to the date at the same index; the padding points at -1 and data.size()
        // get empty labels.
        lcPassRate.getXAxis().setValueFormatter((value, axis) -> {
            if ((int) value >= 0 && dates.size() > (int) value) {
                return dates.get((int) value);
            } else {
                return "";
            }
        });
        lcPassRate.fitScreen();
        lcPassRate.setScaleEnabled(true);
        // The data recalculates its bounds before the chart redraws; the 3000 ms animation then
        // replays the Y values on each result.
        lcPassRate.getData().notifyDataChanged();
        lcPassRate.notifyDataSetChanged();
        lcPassRate.animateY(3000);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_check_condition;
    }
}
