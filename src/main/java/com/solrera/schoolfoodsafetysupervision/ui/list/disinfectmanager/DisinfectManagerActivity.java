/*
 * Hosts two disinfection list tabs, place (air converter) and dishware, in one content container
 * and swaps between them. The tab labels, the initial tab and onNewIntent all go through
 * switchTab. switchTab creates the tab's fragment on first use, sets the title-bar right icon
 * according to add authority, and hands the fragment to switchFragment, which hides or shows
 * fragments and records mCurrentFragment. The right icon's click reads mCurrentFragment to decide
 * which screen to open, so it has to stay in step with the visible tab. Tapping the title
 * repeatedly opens the gateway screen.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.disinfectmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.base.BaseFragment;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBar;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBarActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.disinfectmanager.device.GatewayActivity;
import com.solrera.schoolfoodsafetysupervision.utils.CurrentSchoolUtils;
import com.solrera.schoolfoodsafetysupervision.utils.LaunchUtil;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;
import com.solrera.schoolfoodsafetysupervision.utils.auth.AuthManager;

/**
 * 消毒管理
 */
public class DisinfectManagerActivity extends BaseTitleBarActivity {

    private TextView tvTitle;
    private TextView tvLeft;
    private TextView tvRight;
    private ImageView ivRight;

    /**
     * Holds a tab label view id, not an index; PagerType.Left maps to R.id.tvLeft, so the place
     * tab is shown first.
     */
    private int defaultContentType = PagerType.Left.getValue();

    private DishwareDisinfectFragment mDishwareDisinfectFragment;//餐具消毒列表
    private AirdisinfectListFragment mAirDisinfectFragment;//场所消毒列表(空气转化器)

    /**
     * Counts down the title taps left before the gateway screen opens; init sets it to 7.
     */
    private int needClickCount;


    /**
     * The fragment now visible; it is null until the first switch, including after the activity is
     * recreated.
     */
    private BaseFragment mCurrentFragment = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_disinfectmanager;
    }


    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText("消毒管理");
        tvTitle = (TextView) titleBar.center;
        ivRight = (ImageView) titleBar.right;
        ivRight.setVisibility(View.VISIBLE);
        // switchTab later replaces this icon or hides it, depending on the tab and add authority.
        ivRight.setImageResource(R.mipmap.ic_add);
    }


    @Override
    protected void init() {
        needClickCount = 7;
        tvLeft = findView(R.id.tvLeft);
        // This id comes from the libhikvision resources; PagerType.Right and switchTab use the
        // same id, so all three must match.
        tvRight = findView(com.solrera.libhikvision.R.id.tvRight);
        tvLeft.setText("场所消毒");
        tvRight.setText("餐具消毒");

        // defaultContentType is a view id, so findView returns the matching tab label to mark as
        // selected.
        findView(defaultContentType).setSelected(true);
        switchTab(defaultContentType);

    }

    @Override
    protected void handlerSaveInstanceState(Bundle savedInstanceState) {
        // After recreation the fragment manager has already restored the fragments. Recovering
        // them by the simple class name tag used when adding them stops switchFragment from adding
        // a second copy.
        if(savedInstanceState!=null) {
            mDishwareDisinfectFragment = (DishwareDisinfectFragment) getSupportFragmentManager().findFragmentByTag(DishwareDisinfectFragment.class.getSimpleName());
            mAirDisinfectFragment = (AirdisinfectListFragment) getSupportFragmentManager().findFragmentByTag(AirdisinfectListFragment.class.getSimpleName());

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        PagerType pagerType = (PagerType) intent.getSerializableExtra("disinfectType");
        // Without a "disinfectType" extra, the current tab stays as it is.
        if (pagerType == null)
            return;

        defaultContentType = pagerType.getValue();
        // Both labels are cleared first because either one may be selected before the new one is
        // marked.
        tvLeft.setSelected(false);
        tvRight.setSelected(false);
        findView(defaultContentType).setSelected(true);
        switchTab(defaultContentType);
    }

    @Override
    protected void setListener() {
        ClickView(tvLeft)
                .doOnNext(v -> {
                    tvRight.setSelected(false);
                    tvLeft.setSelected(true);
                })
                .subscribe(v -> switchTab(tvLeft.getId()));
        ClickView(tvRight)
                .doOnNext(v -> {
                    tvRight.setSelected(true);
                    tvLeft.setSelected(false);
                })
                .subscribe(v -> switchTab(tvRight.getId()));
        ClickView(ivRight)
                .subscribe(v -> {
                    // The action depends on the visible fragment: the place tab opens
                    // PlaceDisinfectActivity, and any other state opens the dishware add screen.
                    if (mCurrentFragment == mAirDisinfectFragment) {
                        LaunchUtil.launchActivity(DisinfectManagerActivity.this, PlaceDisinfectActivity.class);
                    } else {
                        // The add screen opens only when CurrentSchoolUtils.isVacationModeToast()
                        // returns false.
                        if (!CurrentSchoolUtils.isVacationModeToast()) {
                            LaunchUtil.launchActivity(DisinfectManagerActivity.this, DishwareDisinfectAddActivity.class);
                        }
                    }
                });


        //设置灯配置方式等
        ClickView(tvTitle)
                .subscribe(v -> {
                    // Trace from 7: taps one and two leave 6 and 5 with no message, taps three to
                    // six show 4, 3, 2 and 1 remaining, and the seventh tap reaches 0.
                    needClickCount--;

                    if ( needClickCount < 5 && needClickCount >0) {
                        ToastUtil.showToast("再点击" + needClickCount + "次进入灯配置页面");
                    }

                    if (needClickCount == 0) {
                        // Resetting to 1 rather than 7 makes every later tap open the gateway
                        // screen again straight away.
                        needClickCount = 1;
                        LaunchUtil.launchActivity(DisinfectManagerActivity.this, GatewayActivity.class);
                    }
                });
    }

    /**
     * Takes a tab label view id; an id that matches neither label changes nothing.
     */
    private void switchTab(int enterType) {
        if (enterType == R.id.tvLeft) {//空气消毒列表(空气转换器)
            if (mAirDisinfectFragment == null) {
                mAirDisinfectFragment = new AirdisinfectListFragment();
            }
            // Without add authority the right icon is hidden, so its click handler cannot fire for
            // this tab.
            if (AuthManager.getInstance().isAddAuth()) {
                ivRight.setImageResource(R.mipmap.ic_menu_setting);
                ivRight.setVisibility(View.VISIBLE);
            }else{
                ivRight.setVisibility(View.GONE);
            }
            switchFragment(mAirDisinfectFragment);
        } else if (enterType == com.solrera.libhikvision.R.id.tvRight) {//餐具消毒列表
            if (mDishwareDisinfectFragment == null) {
                mDishwareDisinfectFragment = DishwareDisinfectFragment.newInstance();
            }
            if (AuthManager.getInstance().isAddAuth()) {
                ivRight.setImageResource(R.mipmap.ic_add);
                ivRight.setVisibility(View.VISIBLE);
            }else{
                ivRight.setVisibility(View.GONE);
            }
            switchFragment(mDishwareDisinfectFragment);
        }
    }

    private void switchFragment(BaseFragment fragment) {
        // Selecting the tab already shown does nothing, so repeated clicks commit no transactions.
        if (mCurrentFragment == fragment)
            return;

        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        // mCurrentFragment is null on the first switch and after recreation, when restored
        // fragments may already be attached. In that case the other tab is hidden, and the target
        // is shown if it is already added or added under its tag if not.
        if (mCurrentFragment == null) {
            BaseFragment other = fragment == mAirDisinfectFragment ? mDishwareDisinfectFragment : mAirDisinfectFragment;
            if (other != null && other.isAdded()) {
                mFragmentTransaction.hide(other);
            }
            if (fragment.isAdded()) {
                mFragmentTransaction.show(fragment).commit();
            }
            if (!fragment.isAdded()) {
                mFragmentTransaction.add(com.solrera.libhikvision.R.id.rlContent, fragment, fragment.getClass().getSimpleName()).commit();
            }
        }
        else {
            // Once a fragment is current, the previous one is hidden rather than removed, so each
            // tab keeps its state across switches.
            if (!fragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                mFragmentTransaction.hide(mCurrentFragment).add(com.solrera.libhikvision.R.id.rlContent, fragment, fragment.getClass().getSimpleName()).commit();
            }
            else {
                mFragmentTransaction.hide(mCurrentFragment).show(fragment).commit();
            }
        }
        // Recorded after the transaction is committed; the right icon's click compares against
        // this value.
        mCurrentFragment = fragment;
    }

    /**
     * Builds the extras that onNewIntent reads under "disinfectType" to pick the tab.
     */
    public static Bundle buildBundle(PagerType pagerType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("disinfectType", pagerType);
        return bundle;
    }
}
