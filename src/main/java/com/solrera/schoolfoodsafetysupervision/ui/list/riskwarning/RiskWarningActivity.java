/*
 * Shows a refreshable list of risk warnings that can be filtered by risk type or module and by
 * handling result, and hands one or several chosen items to RiskDealActivity. The two popup
 * filters write their choice into the RiskInfoManager and then call presenter.onRefresh(), so the
 * manager holds the query state the list reloads from. A RiskWarningChangeEvent received in
 * onRiskWarningChange also triggers that refresh with the current filters. Multi-select and item
 * clicks depend on the AuthManager add permission, and a non-empty schoolId extra is stored as the
 * current school.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.riskwarning;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrera.library.listview.listview.RecycleListViewImpl;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostRiskListBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncActivity;
import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;
import com.solrera.schoolfoodsafetysupervision.bean.event.RiskWarningChangeEvent;
import com.solrera.schoolfoodsafetysupervision.enums.RiskEnum;
import com.solrera.schoolfoodsafetysupervision.enums.RiskHeadlerEnum;
import com.solrera.schoolfoodsafetysupervision.enums.RiskModule;
import com.solrera.schoolfoodsafetysupervision.group.LoadingPage;
import com.solrera.schoolfoodsafetysupervision.group.Scene;
import com.solrera.schoolfoodsafetysupervision.manager.RiskInfoManager;
import com.solrera.schoolfoodsafetysupervision.presenter.RiskWarningListPresenter;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.RiskWarningListAdapter;
import com.solrera.schoolfoodsafetysupervision.ui.widget.PpwDealResultFilter;
import com.solrera.schoolfoodsafetysupervision.ui.widget.PpwRiskWarningDialog;
import com.solrera.schoolfoodsafetysupervision.utils.CurrentSchoolUtils;
import com.solrera.schoolfoodsafetysupervision.utils.LaunchUtil;
import com.solrera.schoolfoodsafetysupervision.utils.StatusBarValue;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;
import com.solrera.schoolfoodsafetysupervision.utils.auth.AuthManager;
import com.solrera.schoolfoodsafetysupervision.view.IRiskWarningListView;
import com.solrera.schoolfoodsafetysupervision.widget.list.ListGroupPresenter4;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 风控预警
 */
public class RiskWarningActivity extends BaseFuncActivity<RiskWarningListPresenter>
        implements IRiskWarningListView {

    /**
     * Last choice from the risk popup. The module, when not null, is what the label shows; both
     * values are passed to the manager.
     */
    RiskModule riskModuleSeleted;
    RiskEnum riskEnumSeleted;

    private RecycleListViewImpl recycleListView;
    private ListGroupPresenter4 presenter;
    private RiskInfoManager manager;

    private RiskWarningListAdapter mRiskWarningListAdapter;
    private LinearLayout llDealResult;
    private LinearLayout llRiskWarning;
    private TextView tvDealResult;
    private TextView tvRiskType;
    private TextView tvCancel;
    private TextView tvSelectAll;
    private TextView tvRiskDeal;
    private ImageView ivEdit;
    private String schoolId;

    private PpwDealResultFilter ppwDealResultFilter;
    private PpwRiskWarningDialog ppwRiskWarningDialog;

    @Override
    public RiskWarningListPresenter getPresenter() {
        return new RiskWarningListPresenter(this, this);
    }

    @Override
    public void getExtra() {
        // Only a non-empty id replaces the current school. A null or empty extra leaves whatever
        // CurrentSchoolUtils already holds. The key must match the one written by buildBundle.
        schoolId = getIntent().getStringExtra("schoolId");
        if (!TextUtils.isEmpty(schoolId)) {
            CurrentSchoolUtils.putCurrentSchoolId(schoolId);
        }
    }

    @Override
    protected void init() {
        recycleListView = new RecycleListViewImpl(true, true, false);
        ivEdit = findView(R.id.ivEdit);
        llRiskWarning = findView(R.id.llRiskWarning);
        llDealResult = findView(R.id.llDealResult);
        tvDealResult = findView(R.id.tvDealResult);
        tvRiskType = findView(R.id.tvRiskType);
        RelativeLayout rlContent = findView(com.solrera.libhikvision.R.id.rlContent);
        tvCancel = findView(R.id.tvCancel);
        tvSelectAll = findView(R.id.tvSelectAll);
        tvRiskDeal = findView(R.id.tvRiskDeal);
        tvDealResult.setText(RiskHeadlerEnum.All.getTitle());
        tvDealResult.setTextColor(getResources().getColor(R.color.theme_blue_main));
        ImageView ivResultTag = findView(R.id.dealResultTag);
        ivResultTag.setImageResource(R.drawable.select_drop_select);

        LoadingPage page = new LoadingPage(this, Scene.DEFAULT);
        mRiskWarningListAdapter = new RiskWarningListAdapter(this);
        manager = new RiskInfoManager();
        // Turns select-all mode off after every refresh, so a new page of data does not start out
        // fully selected.
        recycleListView.setListener(new RecycleListViewImpl.IRefresh() {
            @Override
            public void onRefreshComplete() {
                mRiskWarningListAdapter.setSelectAllMode(false);
            }
        });
        // The manager is the list's data source. The filter setters called on it below only take
        // effect when this presenter refreshes.
        presenter = ListGroupPresenter4.create(this, recycleListView, manager, mRiskWarningListAdapter, page);
        // The presenter's root view (list plus loading page) goes into rlContent at full width and
        // wrapped height.
        rlContent.addView(presenter.getRootView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initPpwWindow();
        // Without add permission the whole multi-select bar (cancel, select all, deal) is hidden.
        if (!AuthManager.getInstance().isAddAuth()) {
            findView(R.id.rlMutiSelect).setVisibility(View.GONE);
        }
        // Marks the header selected, then opens the risk popup with every RiskEnum value.
        ClickView(llRiskWarning)
                .doOnNext(o -> llRiskWarning.setSelected(true))
                .subscribe(o -> ppwRiskWarningDialog.showPopupWindow(llRiskWarning, RiskEnum.getList()));
    }

    private void initPpwWindow() {
        ppwRiskWarningDialog = new PpwRiskWarningDialog();
        ppwRiskWarningDialog.setDefaultSelected(0);
        // Gets the chosen enum and an optional module. The label shows the module's text if there
        // is one, otherwise the enum's text.
        ppwRiskWarningDialog.setRiskSeleterListener((riskEnum, riskModule) -> {
            riskEnumSeleted = riskEnum;
            riskModuleSeleted = riskModule;
            if (riskModuleSeleted != null) {
                tvRiskType.setText(riskModuleSeleted.getDisplayStr());
            } else {
                tvRiskType.setText(riskEnumSeleted.getDisplayStr());
            }

            // Both values go to the manager before the refresh, so the reload queries with the new
            // risk filter. A null module is stored as null.
            manager.setRiskEnumSeleted(riskEnumSeleted);
            manager.setRiskModuleSeleted(riskModuleSeleted);
            presenter.onRefresh();
            tvRiskType.setTextColor(getResources().getColor(R.color.theme_blue_main));
            ImageView ivRiskWarningTag = findView(R.id.ivRiskWarningTag);
            ivRiskWarningTag.setImageResource(R.drawable.select_drop_select);
        });

        ppwDealResultFilter = new PpwDealResultFilter();
        ppwDealResultFilter.setDefaultSelected(0);
        // The clicked view's tag carries the chosen IPickerInfo. It becomes both the label and the
        // manager's status filter, and then the list reloads.
        ppwDealResultFilter.setOnClickListener(v -> {
            IPickerInfo type = (IPickerInfo) v.getTag();
            tvDealResult.setText(type.getDisplayStr());
            manager.setStatus(type);
            presenter.onRefresh();
            tvDealResult.setTextColor(getResources().getColor(R.color.theme_blue_main));
            ImageView ivResultTag = findView(R.id.dealResultTag);
            ivResultTag.setImageResource(R.drawable.select_drop_select);
        });
    }

    @Override
    protected void setListener() {
        ClickView(findView(R.id.ivBack)).subscribe(o -> finish());
        ClickView(ivEdit).subscribe(o -> {
        });
        // Marks the header selected before showing the handling-result choices from
        // RiskHeadlerEnum.
        ClickView(llDealResult)
                .doOnNext(o -> llDealResult.setSelected(true))
                .subscribe(o -> ppwDealResultFilter.showPopupWindow(llDealResult, RiskHeadlerEnum.getPickList()));
        // Cancel leaves select-all mode and select all enters it. Both only toggle the adapter's
        // mode.
        ClickView(tvCancel).subscribe(o -> mRiskWarningListAdapter.setSelectAllMode(false));
        ClickView(tvSelectAll).subscribe(o -> mRiskWarningListAdapter.setSelectAllMode(true));
        // Collects the adapter's selected items. A null or empty result shows a toast and opens
        // nothing; otherwise the whole list is passed to RiskDealActivity in one bundle.
        ClickView(tvRiskDeal).subscribe(o -> {
            List<PostRiskListBody> list = mRiskWarningListAdapter.getSelectResult();
            if (list == null || list.size() == 0) {
                ToastUtil.showToast(getString(R.string.unchoose_risk_item));
                return;
            }
            LaunchUtil.launchActivity(this, RiskDealActivity.class, RiskDealActivity.buildBundle(list));
        });
        // A single item click opens RiskDealActivity for that item's body, read from the view tag.
        // It only does so when the add permission is set.
        mRiskWarningListAdapter.setOnItemClickListener(v -> {
            if (AuthManager.getInstance().addAuth) {
                PostRiskListBody body = (PostRiskListBody) v.getTag();
                LaunchUtil.launchActivity(this, RiskDealActivity.class, RiskDealActivity.buildBundle(body));
            }
        });
    }

    @Subscribe
    public void onRiskWarningChange(RiskWarningChangeEvent event) {
        // refresh
        presenter.onRefresh();
    }

    private void checkIsShowEditItem(IPickerInfo lastSeleted, IPickerInfo nowSeleted) {
    }

    @Override
    public StatusBarValue getStatusBar() {
        return new StatusBarValue(false, R.color.transparent);
    }

    /**
     * Builds the extras that getExtra reads back under the same "schoolId" key.
     */
    public static Bundle buildBundle(String schoolId) {
        Bundle bundle = new Bundle();
        bundle.putString("schoolId", schoolId);
        return bundle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_risk_early_warning;
    }
}
