/*
 * Shows the management entry pages in a vertically cycling pager, under a title taken from
 * UserManager4. VerticalPagerAdapter supplies the pages and reports taps. A tap on a page that is
 * not current scrolls to it, and a tap on the current page opens ManagerOperateActivity for page 0
 * or RiskMonitorActivity for any other page. While pages move, the pager's transform callback
 * passes the position to the adapter's anim method.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.platform;

import android.view.View;
import android.widget.TextView;

import com.gigamole.infinitecycleviewpager.OnInfiniteCyclePageTransformListener;
import com.gigamole.infinitecycleviewpager.VerticalInfiniteCycleViewPager;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncActivity;
import com.solrera.schoolfoodsafetysupervision.manager.UserManager4;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.VerticalPagerAdapter;
import com.solrera.schoolfoodsafetysupervision.ui.list.riskwarning.RiskMonitorActivity;
import com.solrera.schoolfoodsafetysupervision.utils.LaunchUtil;
import com.solrera.schoolfoodsafetysupervision.utils.StatusBarValue;

public class OperateChooseActivity extends BaseFuncActivity {

    private TextView tvTitle, tvSubTitle;
    private VerticalInfiniteCycleViewPager verticalInfiniteCycleViewPager;
    private VerticalPagerAdapter verticalPagerAdapter;

    @Override
    protected void init() {
        tvTitle = findView(R.id.tvTitle);
        tvSubTitle = findView(R.id.tvSubTitle);
        verticalInfiniteCycleViewPager = findView(R.id.vicOperaterList);
        // Keeps two pages on each side of the current one alive, so neighbouring pages are already
        // built while the pager cycles.
        verticalInfiniteCycleViewPager.setOffscreenPageLimit(2);
        verticalInfiniteCycleViewPager.setAdapter(verticalPagerAdapter = new VerticalPagerAdapter(this));
        tvSubTitle.setText("食品安全智能管理云平台");
        tvTitle.setText(UserManager4.getAppTitle());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_operate_choose;
    }

    @Override
    protected void setListener() {
        verticalPagerAdapter.setOnItemClickListener(v -> {
            // The tag holds the page index set by the adapter, and it is compared with
            // getRealItem, the pager's index within the adapter's pages. The first tap on another
            // page only scrolls to it, and a second tap opens it.
            if (verticalInfiniteCycleViewPager.getRealItem() != (int) v.getTag()) {
                verticalInfiniteCycleViewPager.setCurrentItem((int) v.getTag(), true);
            } else {
                // Index 0 opens the management grid, and every other index opens risk monitoring.
                if (verticalInfiniteCycleViewPager.getRealItem() == 0) {
                    LaunchUtil.launchActivity(OperateChooseActivity.this, ManagerOperateActivity.class);
                } else {
                    LaunchUtil.launchActivity(OperateChooseActivity.this, RiskMonitorActivity.class);
                }
            }
        });
        verticalInfiniteCycleViewPager.setOnInfiniteCyclePageTransformListener(new OnInfiniteCyclePageTransformListener() {
            @Override
            public void onPreTransform(View page, float position) {
            }

            @Override
            public void onPostTransform(View page, float position) {
                // Runs after each page transform and gives the adapter the page's position along
                // with the current real index.
                verticalPagerAdapter.anim(position, verticalInfiniteCycleViewPager.getRealItem());
            }
        });
        // The back icon only finishes this screen.
        ClickView(findView(R.id.ivBack))
                .subscribe(unit -> finish());
    }


    @Override
    public StatusBarValue getStatusBar() {
        // Transparent status bar here, unlike the blue one used on the title-bar screens.
        return new StatusBarValue(false, R.color.transparent);
    }


}
