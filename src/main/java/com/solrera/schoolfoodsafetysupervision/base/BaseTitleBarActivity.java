package com.solrera.schoolfoodsafetysupervision.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solrera.schoolfoodsafetysupervision.R;

/**
 * Puts a title bar (getDefaultTitleBarLayout()) above the layout. initTitleBar runs before
 * init(), so fields set there can be used in init(); the left button finishes the screen.
 */
public abstract class BaseTitleBarActivity<T extends BasePresenter> extends BaseFuncActivity<T> {
    protected BaseTitleBar mTitleBar;

    public abstract void initTitleBar(BaseTitleBar titleBar);

    public int getDefaultTitleBarLayout() {
        return R.layout.base_title_bar;
    }

    @Override
    public void setContentView(View view) {
        if (mTitleBar != null) {
            super.setContentView(view);
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // inflated against the column, so the layout's own 48dp height is kept
        View titleLayout = LayoutInflater.from(this).inflate(getDefaultTitleBarLayout(), layout, false);
        layout.addView(titleLayout);
        mTitleBar = new BaseTitleBar(titleLayout);
        if (mTitleBar.left != null) {
            mTitleBar.left.setOnClickListener(v -> finish());
        }
        layout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        initTitleBar(mTitleBar);
        super.setContentView(layout);
    }
}
