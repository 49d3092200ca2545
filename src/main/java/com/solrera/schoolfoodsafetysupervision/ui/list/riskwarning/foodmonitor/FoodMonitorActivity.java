/*
 * Shows two tabs in one activity. Each tab has a fragment that is created on first use and placed
 * in the rlContent container: FoodCheckConditionFragment for the left tab and
 * FoodAccountRecordFragment for the right. A click on tvLeft or tvRight sets the selected state of
 * both tabs and passes the clicked view's id to switchTab. switchTab picks or creates the fragment
 * and hands it to switchFragment. switchFragment hides the previous fragment instead of removing
 * it, so each tab keeps its state, and mCurrentFragment records which fragment is visible.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.riskwarning.foodmonitor;

import android.annotation.SuppressLint;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.base.BaseFragment;
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.disinfectmanager.PagerType;
import com.solrera.schoolfoodsafetysupervision.utils.StatusBarValue;

public class FoodMonitorActivity extends BaseFuncActivity {

    @Override
    public StatusBarValue getStatusBar() {
        return new StatusBarValue(false, R.color.transparent);
    }

    private TextView tvLeft, tvRight, tvTitleCenter;

    private FoodAccountRecordFragment mFoodAccountRecordFragment;
    private FoodCheckConditionFragment mFoodCheckConditionFragment;

    /**
     * At start-up switchTab compares this value with the two tab view ids; if it matches neither,
     * rlContent stays empty until a tab is clicked.
     */
    private int defaultContentType = PagerType.Left.getValue();
    private BaseFragment mCurrentFragment = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_food_monitor;
    }

    @Override
    protected void init() {
        tvLeft = (TextView) findView(R.id.tvLeft);
        // The right tab's id comes from the libhikvision R class, and switchTab compares against
        // that same id.
        tvRight = (TextView) findView(com.solrera.libhikvision.R.id.tvRight);
        tvTitleCenter = (TextView) findView(R.id.title_center);
        tvLeft.setSelected(true);
        initTab();
    }

    private void initTab() {
        tvTitleCenter.setText("食材管理");
        tvLeft.setText("检测情况");
        tvRight.setText("台帐记录");
        switchTab(defaultContentType);
    }

    private void switchTab(int type) {
        if (type == R.id.tvLeft) {
            if (mFoodCheckConditionFragment == null) {
                mFoodCheckConditionFragment = FoodCheckConditionFragment.newInstance();
            }
            switchFragment(mFoodCheckConditionFragment);
        } else if (type == com.solrera.libhikvision.R.id.tvRight) {
            if (mFoodAccountRecordFragment == null) {
                mFoodAccountRecordFragment = FoodAccountRecordFragment.newInstance();
            }
            switchFragment(mFoodAccountRecordFragment);
        }
    }

    /**
     * There are three cases. The very first fragment is simply added. A fragment not yet added is
     * added while the current one is hidden. A fragment already added is only shown. Selecting the
     * visible fragment again returns before any transaction is begun, and each fragment is tagged
     * with its class simple name.
     */
    private void switchFragment(BaseFragment fragment) {
        if (mCurrentFragment == fragment) {
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrentFragment == null) {
            transaction.add(com.solrera.libhikvision.R.id.rlContent, fragment, fragment.getClass()
                    .getSimpleName()).commit();
        } else if (!fragment.isAdded()) {
            transaction.hide(mCurrentFragment).add(com.solrera.libhikvision.R.id.rlContent, fragment, fragment.getClass()
                    .getSimpleName()).commit();
        } else {
            transaction.hide(mCurrentFragment).show(fragment).commit();
        }
        mCurrentFragment = fragment;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void setListener() {
        ClickView(findView(R.id.ivBack))
                .subscribe(aVoid -> finish());
        // doOnNext sets the highlight before subscribe switches fragments, so the selection
        // updates even when switchFragment returns early for the visible tab.
        ClickView(tvLeft)
                .doOnNext(aVoid -> {
                    tvRight.setSelected(false);
                    tvLeft.setSelected(true);
                })
                .subscribe(aVoid -> switchTab(tvLeft.getId()));
        ClickView(tvRight)
                .doOnNext(aVoid -> {
                    tvRight.setSelected(true);
                    tvLeft.setSelected(false);
                })
                .subscribe(aVoid -> switchTab(tvRight.getId()));
    }

}
