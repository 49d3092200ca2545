// Stand-in for InfiniteCycleViewPager's vertical pager (not served here): a ViewPager swiped up and down whose positions map to the adapter's items.
package com.gigamole.infinitecycleviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class VerticalInfiniteCycleViewPager extends ViewPager {
    private OnInfiniteCyclePageTransformListener mListener;

    public VerticalInfiniteCycleViewPager(Context context) {
        this(context, null);
    }

    public VerticalInfiniteCycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setPageTransformer(false, (page, position) -> {
            if (mListener != null) mListener.onPreTransform(page, position);
            // undo the sideways slide and move the page by its height instead
            page.setTranslationX(-position * page.getWidth());
            page.setTranslationY(position * page.getHeight());
            if (mListener != null) mListener.onPostTransform(page, position);
        });
    }

    public void setOnInfiniteCyclePageTransformListener(OnInfiniteCyclePageTransformListener listener) {
        mListener = listener;
    }

    /** Index of the current page in the adapter. */
    public int getRealItem() {
        PagerAdapter adapter = getAdapter();
        return adapter == null || adapter.getCount() == 0 ? 0 : getCurrentItem() % adapter.getCount();
    }

    // a vertical swipe is handed to the pager as a horizontal one
    private MotionEvent swap(MotionEvent ev) {
        float w = getWidth(), h = getHeight();
        if (w > 0 && h > 0) ev.setLocation(ev.getY() / h * w, ev.getX() / w * h);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swap(ev));
        swap(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swap(ev));
    }
}
