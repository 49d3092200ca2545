/*
 * Provides two hooks for a horizontal card gallery adapter. onCreateViewHolder fixes each card's
 * width to the parent width minus 30dp on each side, and onBindViewHolder sets each card's
 * horizontal margins by its position. Inner cards get half the page padding on each side, so
 * neighbouring cards are about 15dp apart. The first card's left margin and the last card's right
 * margin are the full 30dp, which matches the width left free and places those cards in the
 * middle.
 */
package com.solrera.schoolfoodsafetysupervision.ui.widget.imageviewer;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Sizes gallery cards so that one card sits in the middle with its neighbours peeking in at the
 * sides; the first and last cards get margins that let them reach the middle too.
 */
public class CardAdapterHelper {
    private static final int PAGE_PADDING_DP = 15;
    private static final int SHOW_SIDE_DP = 15;

    public void onCreateViewHolder(ViewGroup parent, View itemView) {
        // Before the parent has been laid out its width is 0, so the display width is used
        // instead.
        int parentWidth = parent.getWidth() > 0 ? parent.getWidth() : parent.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        if (lp == null) {
            lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Example width: at density 2 with a 1080px parent, the card is 1080 - 2*60 = 960px wide.
        lp.width = parentWidth - 2 * dp(itemView, PAGE_PADDING_DP + SHOW_SIDE_DP);
        itemView.setLayoutParams(lp);
    }

    public void onBindViewHolder(View itemView, int position, int itemCount) {
        int padding = dp(itemView, PAGE_PADDING_DP);
        int side = padding + dp(itemView, SHOW_SIDE_DP);
        int left = position == 0 ? side : padding / 2;
        int right = position == itemCount - 1 ? side : padding / 2;
        if (itemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            // Layout params are reassigned only when the margins change, because setLayoutParams
            // requests a new layout.
            if (lp.leftMargin != left || lp.rightMargin != right) {
                lp.setMargins(left, lp.topMargin, right, lp.bottomMargin);
                itemView.setLayoutParams(lp);
            }
        }
    }

    private static int dp(View v, int dp) {
        return (int) (dp * v.getResources().getDisplayMetrics().density + 0.5f);
    }
}
