/*
 * Snap helper that normally centers the nearest card like LinearSnapHelper. While its public flag
 * is set, every snap gets a zero offset, so the list stays where scrolling left it.
 */
package com.solrera.schoolfoodsafetysupervision.ui.widget.imageviewer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class CardLinearSnapHelper extends LinearSnapHelper {

    /**
     * Read on every snap calculation, so a change takes effect at the next settle.
     */
    public boolean mNoNeedToScroll = false;

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        if (mNoNeedToScroll) {
            return new int[]{0, 0};
        }
        return super.calculateDistanceToFinalSnap(layoutManager, targetView);
    }
}
