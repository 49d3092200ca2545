/*
 * Shows the given images in a ViewPager that fills the screen, building one ImageView per page as
 * the pager asks for it and loading each through UiUtil.setImage. The constructor settles the list
 * and start index, and onCreate wires the adapter, keeps an "n/total" counter in step with the
 * selected page and jumps to the start page without animation.
 */
package com.solrera.schoolfoodsafetysupervision.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solrera.library.glide.UiUtil;
import com.solrera.schoolfoodsafetysupervision.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览: full-screen pager over image urls or local paths, opened at startIndex. A tap on an
 * image closes it.
 */
public class ImagePreViewDialog extends Dialog {
    private List<String> mUrls;
    private int mStartIndex;

    public ImagePreViewDialog(Context context, List<String> urls, int startIndex) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mUrls = urls == null ? new ArrayList<>() : urls;
        // Clamps startIndex into the list: with 3 urls, 5 becomes 2 and -1 becomes 0; an empty
        // list gives min(startIndex, -1) = -1, then max with 0, so 0.
        mStartIndex = Math.max(0, Math.min(startIndex, mUrls.size() - 1));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image_preview);
        ViewPager pager = findViewById(R.id.pagerContent);
        TextView tvCount = findViewById(R.id.tv_count);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page object is the ImageView itself, so identity is the match.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView iv = new ImageView(getContext());
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Every page dismisses the whole dialog on tap, not just that image.
                iv.setOnClickListener(v -> dismiss());
                container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                UiUtil.setImage(iv, mUrls.get(position));
                return iv;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Pages the pager drops are removed here, so only the pages near the current one
                // hold views.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is 0-based, so the second of 4 images shows "2/4".
                tvCount.setText((position + 1) + "/" + mUrls.size());
            }
        });
        // false jumps straight to the page without a scroll animation.
        pager.setCurrentItem(mStartIndex, false);
        // setCurrentItem does not report a page that is already current, such as index 0, so the
        // counter is set directly here; an empty list leaves it blank instead of showing "1/0".
        tvCount.setText(mUrls.isEmpty() ? "" : (mStartIndex + 1) + "/" + mUrls.size());
        tvCount.setOnClickListener(v -> dismiss());
    }
}
