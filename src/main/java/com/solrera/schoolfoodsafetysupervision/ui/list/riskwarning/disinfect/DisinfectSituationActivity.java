/*
 * Hosts two disinfection tabs, venue and dishware, in one container and swaps between them. A
 * click on a tab label first updates which label is selected. switchTab then maps the clicked
 * view's id to that tab's fragment, created on first use. switchFragment adds each fragment once
 * and afterwards only hides and shows it, so each tab keeps its state and loaded data.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.riskwarning.disinfect;

import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.base.BaseFragment;
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.disinfectmanager.PagerType;
import com.solrera.schoolfoodsafetysupervision.utils.StatusBarValue;

/**
 * 消毒界面
 */
public class DisinfectSituationActivity extends BaseFuncActivity {

    /**
     * Passed to switchTab at start. switchTab acts only when the value equals the id of tvLeft or
     * tvRight; otherwise no fragment is shown until a tab is clicked.
     */
    private int defaultContentType = PagerType.Left.getValue();
    private AirDisinfectSituationFragment mAirDisinfectSituationFragment;
    private DishwareDisinfectSituationFragment mDishwareDisinfectSituationFragment;
    private TextView tvLeft, tvRight,tvTitleCenter;
    /**
     * The fragment now visible in rlContent; it is null until the first switch, which chooses
     * between a plain add and a hide plus add or show.
     */
    private BaseFragment mCurrentFragment = null;

    @Override
    protected void init() {
        tvLeft = findView(R.id.tvLeft);
        tvRight = findView(com.solrera.libhikvision.R.id.tvRight);
        tvTitleCenter = findView(R.id.title_center);
        tvLeft.setSelected(true);
        initTab();
    }

    private void initTab() {
        tvTitleCenter.setText("消毒情况");
        tvLeft.setText("场所消毒");
        tvRight.setText("餐具消毒");
        switchTab(defaultContentType);
    }

    /**
     * Dispatches on view ids. Each fragment is created once and reused on later clicks.
     */
    private void switchTab(int type) {
            // 场所消毒被选中
            if (type == R.id.tvLeft) {
                if (mAirDisinfectSituationFragment == null) {
                    mAirDisinfectSituationFragment = AirDisinfectSituationFragment.newInstance();
                }
                switchFragment(mAirDisinfectSituationFragment);
            } else if (type == com.solrera.libhikvision.R.id.tvRight){
                if (mDishwareDisinfectSituationFragment == null) {
                    mDishwareDisinfectSituationFragment = DishwareDisinfectSituationFragment.newInstance();
                }
                switchFragment(mDishwareDisinfectSituationFragment);
            }
    }

    private void switchFragment(BaseFragment fragment) {
        // Clicking the tab that is already shown does nothing, so no transaction is built.
        if (mCurrentFragment == fragment) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mCurrentFragment == null) {
            // The simple class name serves as the fragment tag, one per tab type.
            ft.add(com.solrera.libhikvision.R.id.rlContent, fragment, fragment.getClass().getSimpleName()).commit();
        } else if (!fragment.isAdded()) { // 先判断是否被add过
            ft.hide(mCurrentFragment).add(com.solrera.libhikvision.R.id.rlContent, fragment, fragment.getClass().getSimpleName()).commit(); // 隐藏当前的fragment，add下一个到Activity中
        } else {
            ft.hide(mCurrentFragment).show(fragment).commit(); // 隐藏当前的fragment，显示下一个
        }
        // Recorded only after the commit so that the next switch hides this fragment.
        mCurrentFragment = fragment;
    }

    @Override
    protected void setListener() {
        ClickView(findView(R.id.ivBack)).subscribe(__ -> finish());
        // doOnNext flips the selected state of both labels before the subscriber switches the
        // fragment.
        ClickView(tvLeft).doOnNext(aVoid -> {
            tvRight.setSelected(false);
            tvLeft.setSelected(true);
        }).subscribe(aVoid -> {
            switchTab(tvLeft.getId());
        });
        ClickView(tvRight).doOnNext(aVoid -> {
            tvRight.setSelected(true);
            tvLeft.setSelected(false);
        }).subscribe(aVoid -> {
            switchTab(tvRight.getId());
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_food_monitor;
    }

    @Override
    public StatusBarValue getStatusBar() {
        return new StatusBarValue(false, R.color.transparent);
    }
}
