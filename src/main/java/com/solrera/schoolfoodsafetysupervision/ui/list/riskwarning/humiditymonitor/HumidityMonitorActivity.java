/*
 * Shows a storage-monitoring screen with a two-tab header for temperature and humidity, a paged
 * list, and two popup filters that narrow that list. A tab click goes through switchTab to
 * changeView, which moves the header pager. The pager's page-change callback then marks the
 * matching tab as selected. The list is built in initCondition, where ListGroupPresenter4 joins a
 * TemperatureItemManager, an adapter and a loading page. Each filter choice writes a value into
 * the manager and then calls presenter.onRefresh, so the next load uses it. setListener uses views
 * and popups that init creates, so init must run first.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.riskwarning.humiditymonitor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.solrera.library.listview.listview.RecycleListViewImpl;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncActivity;
import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;
import com.solrera.schoolfoodsafetysupervision.enums.HumidityMonitorEnum;
import com.solrera.schoolfoodsafetysupervision.enums.QualifiedEnum;
import com.solrera.schoolfoodsafetysupervision.group.LoadingPage;
import com.solrera.schoolfoodsafetysupervision.group.Scene;
import com.solrera.schoolfoodsafetysupervision.manager.list.TemperatureItemManager;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.HumidityHeaderAdapter;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.TemperatureItemAdapter;
import com.solrera.schoolfoodsafetysupervision.ui.list.disinfectmanager.PagerType;
import com.solrera.schoolfoodsafetysupervision.ui.widget.CustomViewPager;
import com.solrera.schoolfoodsafetysupervision.ui.widget.PpwQualifiedFilter;
import com.solrera.schoolfoodsafetysupervision.ui.widget.PpwSupplierFilter;
import com.solrera.schoolfoodsafetysupervision.utils.StatusBarValue;
import com.solrera.schoolfoodsafetysupervision.widget.list.ListGroupPresenter4;

import java.util.ArrayList;
import java.util.List;

public class HumidityMonitorActivity extends BaseFuncActivity {

    private TextView tvLeft;
    private TextView tvRight;
    private TextView tvTitleCenter;
    private CustomViewPager vHeader;
    /**
     * Starting tab passed to switchTab from initTab. switchTab compares it with the two tab view
     * ids, and the page changes only when it matches one of them.
     */
    private int defaultContentType = PagerType.Left.getValue();
    private HumidityHeaderAdapter humidityHeaderAdapter;
    private RecycleListViewImpl recycleListView;
    private ListGroupPresenter4 presenter;
    private TemperatureItemManager manager;
    private TemperatureItemAdapter mTemperatureAdapter;

    /**
     * 供应商
     */
    private RelativeLayout rlSupplier;
    private TextView tvSupplier;
    /**
     * 状态
     */
    private TextView tvQualified;
    private RelativeLayout rlQualified;
    private PpwSupplierFilter ppwSupplierFilter;
    private PpwQualifiedFilter qualifiedFilter;
    /**
     * 温度
     */
    public static final int VIEW_TEMPERATE = 0;
    /**
     * 湿度
     */
    public static final int VIEW_HUMIDITY = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_humidity_monitor;
    }

    @Override
    protected void init() {
        tvLeft = findView(R.id.tvLeft);
        tvRight = findView(com.solrera.libhikvision.R.id.tvRight);
        tvTitleCenter = findView(R.id.title_center);
        // The temperature tab starts highlighted to match page 0, which the pager shows before any
        // page-change callback fires.
        tvLeft.setSelected(true);
        vHeader = findView(R.id.vHeader);
        // Swiping is turned off, so the page changes only through changeView, which the tab clicks
        // reach.
        vHeader.setSlidingEnable(false);
        // One header page is made per constant, in this order, so index 0 is temperature and index
        // 1 is humidity; onPageSelected depends on that order.
        humidityHeaderAdapter = new HumidityHeaderAdapter(this, new int[]{VIEW_TEMPERATE, VIEW_HUMIDITY});
        vHeader.setAdapter(humidityHeaderAdapter);
        initTab();
        rlSupplier = findView(R.id.rlSupplier);
        tvSupplier = findView(R.id.tvSupplier);
        tvQualified = findView(R.id.tvQualified);
        rlQualified = findView(R.id.rlQualified);
        tvSupplier.setText("全部");
        tvQualified.setText("全部状态");
        // Both popups are created once and reused: setListener reopens them on each click, and
        // changeSelect dismisses both of them.
        ppwSupplierFilter = new PpwSupplierFilter();
        qualifiedFilter = new PpwQualifiedFilter();
        initCondition();
    }

    private void initTab() {
        tvTitleCenter.setText("仓储监控");
        tvLeft.setText("温度");
        tvRight.setText("湿度");
        switchTab(defaultContentType);
    }

    /**
     * Maps a tab view id to a page index: the tvLeft id gives page 0 and the tvRight id gives page
     * 1. Any other value falls through and leaves the page as it is.
     */
    private void switchTab(int id) {
        switch (id) {
            case R.id.tvLeft:
                changeView(VIEW_TEMPERATE);
                break;
            case com.solrera.libhikvision.R.id.tvRight:
                changeView(VIEW_HUMIDITY);
                break;
        }
    }


    private void initCondition() {
        recycleListView = new RecycleListViewImpl(false, true, false);
        RelativeLayout content = findView(com.solrera.libhikvision.R.id.rlContent);
        // Removes whatever the layout placed here, so the presenter's root view becomes the only
        // child.
        content.removeAllViews();
        LoadingPage page = new LoadingPage(this, Scene.DEFAULT);
        //item dataList
        mTemperatureAdapter = new TemperatureItemAdapter(this);
        // The manager starts with two empty filter values, which the supplier and status pickers
        // later replace through setUserFor and setStatus.
        manager = new TemperatureItemManager("", "");
        // The presenter owns the list view, manager, adapter and loading page from here on. Its
        // root view is what gets added to the content area, and the filters reload the list
        // through its onRefresh.
        presenter = ListGroupPresenter4.create(this, recycleListView, manager, mTemperatureAdapter, page);
        View view = presenter.getRootView();
        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }


    /**
     * Moves the header to the given page and resets the adapter's popup view, so each tab switch
     * starts from that reset state.
     */
    public void changeView(int position) {
        vHeader.setCurrentItem(position);
        humidityHeaderAdapter.resetPpwView();
    }

    @Override
    protected void setListener() {
        ClickView(findView(R.id.ivBack)).subscribe(o -> {
            finish();
        });
        ClickView(tvLeft).subscribe(o -> {
            switchTab(tvLeft.getId());
        });
        ClickView(tvRight).subscribe(o -> {
            switchTab(tvRight.getId());
        });
        vHeader.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only index 0 highlights the temperature tab; every other index highlights
                // humidity.
                if (position == 0) {
                    tvRight.setSelected(false);
                    tvLeft.setSelected(true);
                } else {
                    tvRight.setSelected(true);
                    tvLeft.setSelected(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // doOnNext runs changeSelect before the subscriber, so the other popup is closed and only
        // this row is highlighted before the supplier popup opens. The item listener is set again
        // on every open, replacing the previous one.
        ClickView(rlSupplier).doOnNext(o -> changeSelect(rlSupplier))
                .subscribe(o -> {
                    ppwSupplierFilter.showPopupWindow(rlSupplier, QualifiedEnum.getPickList());
                    ppwSupplierFilter.setDefaultSelected(0);
                    ppwSupplierFilter.setOnClickListener(o1 -> {
                        IPickerInfo tag = (IPickerInfo) o1.getTag();
                        tvSupplier.setText(tag.getDisplayStr());
                        // The chosen item's unique id becomes the manager's filter, and onRefresh
                        // reloads the list with it.
                        manager.setUserFor(tag.getUniqueId());
                        presenter.onRefresh();
                    });
                });

        ClickView(rlQualified).doOnNext(o -> changeSelect(rlQualified))
                .subscribe(o -> {
                    qualifiedFilter.showPopupWindow(rlQualified, HumidityMonitorEnum.getPickList());
                    qualifiedFilter.setDefaultSelected(0);
                    qualifiedFilter.setOnClickListener(o1 -> {
                        IPickerInfo tag = (IPickerInfo) o1.getTag();
                        tvQualified.setText(tag.getDisplayStr());
                        // Same flow as the supplier filter, but the chosen unique id goes to the
                        // manager's status filter.
                        manager.setStatus(tag.getUniqueId());
                        presenter.onRefresh();
                    });
                });
    }

    /**
     * Clears the highlight on both filter rows and closes both popups, then highlights only the
     * row that was clicked.
     */
    private void changeSelect(RelativeLayout rl) {
        rlQualified.setSelected(false);
        rlSupplier.setSelected(false);
        qualifiedFilter.dismiss();
        ppwSupplierFilter.dismiss();
        rl.setSelected(true);
    }

    /**
     * Returns the four status labels in a fixed order, with the "all states" label first.
     */
    private List<String> getTypeList() {
        List<String> strings = new ArrayList<>();
        strings.add("全部状态");
        strings.add("正常");
        strings.add("离线");
        strings.add("异常");
        return strings;
    }

    @Override
    public StatusBarValue getStatusBar() {
        // Asks the base activity for a transparent status bar color.
        return new StatusBarValue(false, R.color.transparent);
    }
}
