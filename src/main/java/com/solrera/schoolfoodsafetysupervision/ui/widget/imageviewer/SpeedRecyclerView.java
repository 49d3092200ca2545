package com.solrera.schoolfoodsafetysupervision.ui.widget.imageviewer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView with a slowed fling, so a card gallery moves about one card per swipe.
 */
public class SpeedRecyclerView extends RecyclerView {
    private static final float FLING_SCALE = 0.4f;

    public SpeedRecyclerView(Context context) {
        super(context);
    }

    public SpeedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        return super.fling((int) (velocityX * FLING_SCALE), (int) (velocityY * FLING_SCALE));
    }
}
