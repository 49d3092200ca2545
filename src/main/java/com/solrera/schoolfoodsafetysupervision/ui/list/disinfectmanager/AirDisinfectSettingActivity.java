/*
 * Holds the two-tab screen for one device's air disinfection settings: the left tab shows
 * AriDisnfectSettingFragment and the right tab shows ChangeLightFragment. getExtra reads the
 * device passed in by buildBundle. switchTab creates each fragment on first use and reuses it
 * after that. switchFragment hides the current fragment and adds or shows the target, and it hands
 * the intent extras to the target as arguments. The title bar's add icon is visible only on the
 * left tab, and only with add authority.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.disinfectmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostDisinfectionDeviceLightBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseFragment;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBar;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBarActivity;
import com.solrera.schoolfoodsafetysupervision.utils.auth.AuthManager;

public class AirDisinfectSettingActivity extends BaseTitleBarActivity {
    private TextView tvLeft;
    private TextView tvRight;
    /**
     * init uses this value both as a view id for findView and as the id that switchTab compares
     * with R.id.tvLeft, so it must equal that id or no tab is selected.
     */
    private int defaultContentType = PagerType.Left.getValue();
    private AriDisnfectSettingFragment leftFragment;
    private ChangeLightFragment rightFragment;
    /**
     * Stays null until the first switchFragment call, which adds without hiding anything.
     */
    private BaseFragment mCurrentFragment = null;
    protected PostDisinfectionDeviceLightBody airDisinfectItem;
    protected ImageView ivRight;

    /**
     * The key must match the one read in getExtra and in AriDisnfectSettingFragment.init, because
     * the same extras become the fragment's arguments.
     */
    public static Bundle buildBundle(PostDisinfectionDeviceLightBody airDisinfectBody) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("airDisinfectItem", airDisinfectBody);
        return bundle;
    }

    @Override
    public void getExtra() {
        super.getExtra();
        airDisinfectItem = (PostDisinfectionDeviceLightBody) getIntent().getSerializableExtra("airDisinfectItem");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_air_disinfectsetting;
    }

    @Override
    protected void init() {
        tvLeft = findView(R.id.tvLeft);
        tvRight = findView(com.solrera.libhikvision.R.id.tvRight);
        tvLeft.setText("消毒计划");
        tvRight.setText("换灯");
        // switchTab sets ivRight's visibility, so it relies on initTitleBar having already
        // assigned ivRight.
        findView(defaultContentType).setSelected(true);
        switchTab(defaultContentType);
    }

    private void switchTab(int viewId) {
        if (viewId == R.id.tvLeft) {
            // Only the plan tab offers the add icon, and only when the user has add authority; the
            // light tab always hides it.
            ivRight.setVisibility(AuthManager.getInstance().addAuth ? View.VISIBLE : View.GONE);
            if (leftFragment == null)
                leftFragment = new AriDisnfectSettingFragment();
            switchFragment(getIntent(), leftFragment);
        } else if (viewId == com.solrera.libhikvision.R.id.tvRight) {
            ivRight.setVisibility(View.GONE);
            if (rightFragment == null)
                rightFragment = new ChangeLightFragment();
            switchFragment(getIntent(), rightFragment);
        }
    }

    @Override
    protected void setListener() {
        // doOnNext updates the selected state of both tabs before the subscriber switches the
        // content, so the highlight and the fragment stay in step.
        ClickView(tvLeft).doOnNext(o -> {
            tvRight.setSelected(false);
            tvLeft.setSelected(true);
        }).subscribe(o -> switchTab(tvLeft.getId()));

        ClickView(tvRight).doOnNext(o -> {
            tvRight.setSelected(true);
            tvLeft.setSelected(false);
        }).subscribe(o -> switchTab(tvRight.getId()));
    }

    @Override
    public void initTitleBar(BaseTitleBar baseTitleBar) {
        baseTitleBar.setTitleText("消毒计划配置");
        // The title bar's right view is used as the add icon; getIvRight exposes it so that code
        // holding this activity can reach it.
        ivRight = (ImageView) baseTitleBar.right;
        ivRight.setImageResource(R.mipmap.ic_add);
        if (AuthManager.getInstance().addAuth)
            ivRight.setVisibility(View.VISIBLE);
        else
            ivRight.setVisibility(View.GONE);
    }

    public ImageView getIvRight() {
        return ivRight;
    }

    /**
     * 切换指定Fragment
     *
     * @param fragment 指定的Fragment
     */
    private void switchFragment(Intent intent, BaseFragment fragment) {
        // Arguments are reassigned from the intent extras on every call, before the early return,
        // so even the current fragment gets them again.
        fragment.setArguments(intent.getExtras());
        // Tapping the tab that is already showing starts no transaction.
        if (mCurrentFragment == fragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // For the first switch there is nothing to hide, so the fragment is only added to
        // rlContent, tagged with its simple class name.
        if (null == mCurrentFragment) {
            if (!fragment.isAdded()) {
                transaction.add(com.solrera.libhikvision.R.id.rlContent, fragment, fragment.getClass().getSimpleName()).commit();
            }
        } else {
            if (!fragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                transaction
                        .hide(mCurrentFragment)
                        .add(com.solrera.libhikvision.R.id.rlContent, fragment, fragment.getClass().getSimpleName())
                        .commit();
            } else {
                // An already added fragment is shown again rather than re-created, so its view and
                // field state from the last visit remain.
                transaction
                        .hide(mCurrentFragment)
                        .show(fragment)
                        .commit();
            }
        }
        // Recorded so that the next switch knows which fragment to hide.
        mCurrentFragment = fragment;
    }
}
