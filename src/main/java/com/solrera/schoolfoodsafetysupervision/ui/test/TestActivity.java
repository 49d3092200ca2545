/*
 * Screen with a collapsing toolbar, an app bar and an observable scroll view that logs the scroll
 * view's position on every scroll. setListener uses ncvTest, which init assigns, so init has to
 * run before it.
 */
package com.solrera.schoolfoodsafetysupervision.ui.test;

import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.solrera.library.util.LogUtil;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncActivity;
import com.solrera.schoolfoodsafetysupervision.ui.widget.ObservableScrollView;
import com.solrera.schoolfoodsafetysupervision.utils.StatusBarValue;

public class TestActivity extends BaseFuncActivity {
    private TextView tvBar;
    private CoordinatorLayout clView;
    private AppBarLayout abLTest;
    private ObservableScrollView ncvTest;
    private int height;
    private CollapsingToolbarLayout ctlBanner;

    private int mScrollY = 0;

    @Override
    protected void init() {
        ctlBanner = findViewById(R.id.ctlBanner);
        tvBar = findView(R.id.tvBar);
        clView = findView(R.id.clView);
        ncvTest = findView(R.id.ncvTest);
        abLTest = findView(R.id.abLTest);
        // Reads the app bar height once while init runs. Nothing else in this class updates height
        // afterwards.
        height = abLTest.getHeight();



    }

    @Override
    protected void setListener() {
        ncvTest.setScrollViewListener(((scrollView, x, y, oldX, oldY) -> {
            // Only the new x and y are logged. oldX and oldY are ignored.
            LogUtil.d("x:" + x + "y:" + y);
        }));
    }

    @Override
    public StatusBarValue getStatusBar() {
        // A new StatusBarValue is built on each call, using the blue_top color resource.
        return new StatusBarValue(false, R.color.blue_top);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

}
