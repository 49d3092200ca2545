/*
 * Shows a list of Banner items as swipeable pages in a ViewPager, with a row of dot indicators
 * over its bottom-right corner, and advances one page every INTERVAL milliseconds. setViewUrls
 * replaces the shared mBanners list, which both the inner adapter and the timer read, then
 * rebuilds the dots and restarts the timer. The mTurn runnable keeps the timer going by calling
 * schedule() again. schedule() posts a turn only while more than one banner exists and the view is
 * attached, and attach and detach start and stop it. Every page selection, whether by swipe or by
 * timer, recolours the dots through the page-change listener.
 */
package com.solrera.schoolfoodsafetysupervision.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solrera.library.glide.UiUtil;
import com.solrera.schoolfoodsafetysupervision.bean.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel: one page per Banner with its title over the image, dots below, turning every
 * few seconds while attached. A tap reports the banner.
 */
public class BannerLayout extends FrameLayout {
    /**
     * Delay in milliseconds between automatic page turns.
     */
    private static final long INTERVAL = 4000;

    public interface OnBannerItemClickListener {
        void onItemClick(Banner banner);
    }

    private final List<Banner> mBanners = new ArrayList<>();
    private final ViewPager mPager;
    private final LinearLayout mDots;
    private OnBannerItemClickListener mListener;
    /**
     * Advances one page and wraps from the last page back to the first: with 3 banners, page 2
     * goes to (2+1)%3 = 0. It always calls schedule() afterwards, and that call is what keeps the
     * loop going while its conditions hold.
     */
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            if (mBanners.size() > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mBanners.size());
            }
            schedule();
        }
    };

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDots = new LinearLayout(context);
        // The dots sit at the bottom-right with a 10dp right margin and an 8dp bottom margin. They
        // are drawn over the pager because FrameLayout stacks later children on top.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END);
        lp.setMargins(0, 0, dp(10), dp(8));
        addView(mDots, lp);
        mPager.setAdapter(new BannerAdapter());
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
    }

    /**
     * Copies the given list, so later changes to the caller's list do not reach the adapter. A
     * null list is treated as empty.
     */
    public void setViewUrls(List<Banner> banners) {
        mBanners.clear();
        if (banners != null) {
            mBanners.addAll(banners);
        }
        // The adapter returns POSITION_NONE for every page, so this notify rebuilds all pages from
        // the new list.
        mPager.getAdapter().notifyDataSetChanged();
        mDots.removeAllViews();
        // Dots are created only when there are at least two banners. With one banner or none the
        // row stays empty and updateDots does nothing.
        for (int i = 0; mBanners.size() > 1 && i < mBanners.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.setMargins(dp(3), 0, dp(3), 0);
            mDots.addView(dot, lp);
        }
        // Jumps to the first page without animation. updateDots(0) is called directly because the
        // page-change listener may not fire if the pager was already on page 0.
        mPager.setCurrentItem(0, false);
        updateDots(0);
        // schedule() removes any pending turn first, so repeated calls never stack timers.
        schedule();
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Gives each dot a new oval background: opaque white for the selected position and
     * half-transparent white (alpha 0x80) for the others.
     */
    private void updateDots(int position) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            mDots.getChildAt(i).setBackground(d);
        }
    }

    /**
     * Removes before posting, so at most one turn is pending at any time.
     */
    private void schedule() {
        removeCallbacks(mTurn);
        // The isAttachedToWindow check keeps the loop from running on a detached view.
        // onAttachedToWindow calls this method again to restart it.
        if (mBanners.size() > 1 && isAttachedToWindow()) {
            postDelayed(mTurn, INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel: 6dp at density 2.75 gives 16.5+0.5,
     * which is 17px.
     */
    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mBanners.size();
        }

        /**
         * POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged.
         * This is needed because each page's content is read from mBanners when the page is
         * instantiated.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        /**
         * Builds each page fresh: a centre-cropped image that fills the page, with a single-line
         * title strip on translucent black along the bottom. The extra 18dp of bottom padding
         * leaves room under the title, where the dots sit. The click handler captures this page's
         * banner, so the listener receives the banner being shown. mListener is read at click
         * time, so it can be set after the pages already exist.
         */
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Banner banner = mBanners.get(position);
            FrameLayout page = new FrameLayout(getContext());
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.addView(iv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            TextView tvTitle = new TextView(getContext());
            tvTitle.setText(banner.bannerTitle);
            tvTitle.setTextColor(Color.WHITE);
            tvTitle.setSingleLine(true);
            tvTitle.setBackgroundColor(0x66000000);
            tvTitle.setPadding(dp(10), dp(6), dp(10), dp(18));
            page.addView(tvTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            page.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemClick(banner);
                }
            });
            UiUtil.setImage(iv, banner.bannerImage);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
