// Stand-in for zhpan bannerview's BannerViewPager (not served here): a ViewPager2 whose pages come from a BaseBannerAdapter, with a dot indicator.
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, setCanLoop, setPageStyle and setIndicatorSlideMode only store their values,
 * so pages never loop or auto-play and the style and slide mode change nothing. The indicator is a
 * row of plain circles drawn in dispatchDraw, one per page, spaced one dot width apart near the
 * bottom. It is drawn only when visible and there are at least two pages.
 */
public class BannerViewPager<T> extends FrameLayout {
    private final ViewPager2 mPager;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BaseBannerAdapter<T> mAdapter;
    private boolean mCanLoop = true;
    private int mPageStyle, mPageMargin, mRevealWidth, mIndicatorSlideMode, mIndicatorVisibility = VISIBLE;
    private int mIndicatorWidth = (int) (8 * getResources().getDisplayMetrics().density), mIndicatorNormal = Color.LTGRAY, mIndicatorChecked = Color.WHITE;

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager2(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        mAdapter = adapter;
        return this;
    }

    public BannerViewPager<T> setPageStyle(int style) {
        mPageStyle = style;
        return this;
    }

    public BannerViewPager<T> setPageMargin(int margin) {
        mPageMargin = margin;
        return this;
    }

    /** Width in pixels of the neighbouring pages left visible at each side. */
    public BannerViewPager<T> setRevealWidth(int width) {
        mRevealWidth = width;
        return this;
    }

    public BannerViewPager<T> setIndicatorSlideMode(int mode) {
        mIndicatorSlideMode = mode;
        return this;
    }

    public BannerViewPager<T> setIndicatorVisibility(int visibility) {
        mIndicatorVisibility = visibility;
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderWidth(int width) {
        mIndicatorWidth = width;
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderColor(int normalColor, int checkedColor) {
        mIndicatorNormal = normalColor;
        mIndicatorChecked = checkedColor;
        return this;
    }

    public BannerViewPager<T> setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
        return this;
    }

    /** Applies the settings and attaches the adapter. */
    public void create() {
        mPager.setPageTransformer(new MarginPageTransformer(mPageMargin));
        RecyclerView rv = (RecyclerView) mPager.getChildAt(0);
        rv.setPadding(mRevealWidth + mPageMargin, 0, mRevealWidth + mPageMargin, 0);
        rv.setClipToPadding(false);
        mPager.setAdapter(mAdapter);
    }

    public void refreshData(List<T> list) {
        mAdapter.setData(list);
        invalidate();
    }

    public List<T> getData() {
        return mAdapter == null ? new ArrayList<T>() : mAdapter.getData();
    }

    public void setCurrentItem(int item) {
        mPager.setCurrentItem(item);
    }

    public int getCurrentItem() {
        return mPager.getCurrentItem();
    }

    public void registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        mPager.registerOnPageChangeCallback(callback);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int n = mAdapter == null ? 0 : mAdapter.getItemCount();
        if (mIndicatorVisibility != VISIBLE || n < 2) return;
        float r = mIndicatorWidth / 2f, x = (getWidth() - (2 * n - 1) * mIndicatorWidth) / 2f + r, y = getHeight() - 2 * mIndicatorWidth;
        for (int i = 0; i < n; i++, x += 2 * mIndicatorWidth) {
            mPaint.setColor(i == mPager.getCurrentItem() ? mIndicatorChecked : mIndicatorNormal);
            canvas.drawCircle(x, y, r, mPaint);
        }
    }
}
