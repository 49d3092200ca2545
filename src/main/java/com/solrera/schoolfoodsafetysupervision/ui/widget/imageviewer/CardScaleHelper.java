/*
 * Keeps a horizontal RecyclerView in a snapping card layout and scales each card's height by how
 * far its centre sits from the view's centre. attachToRecyclerView wires up a scroll listener and
 * the snap helper. After the first layout it scrolls to the stored position and centres that card.
 * Every later scroll reruns updateScale, which also records the adapter position of the card
 * nearest the centre, so setCurrentItemPos only picks the starting card when it is called before
 * attaching.
 */
package com.solrera.schoolfoodsafetysupervision.ui.widget.imageviewer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns a RecyclerView into a horizontal card gallery: cards snap to the middle, the middle one
 * is full size and the others shrink with their distance from it. getCurrentItemPos() is the
 * adapter position of the middle card.
 */
public class CardScaleHelper {
    /**
     * Smallest vertical scale, reached once a card's centre is one card width or more from the
     * middle.
     */
    private static final float MIN_SCALE = 0.9f;

    private RecyclerView mRecyclerView;
    private int mCurrentItemPos;
    private final CardLinearSnapHelper mSnapHelper = new CardLinearSnapHelper();

    public void attachToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (!(lm instanceof LinearLayoutManager) || ((LinearLayoutManager) lm).getOrientation() != RecyclerView.HORIZONTAL) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false));
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                updateScale();
            }
        });
        mSnapHelper.attachToRecyclerView(recyclerView);
        // Posted so it runs after the RecyclerView has laid out its children; before that there
        // are no views to snap.
        recyclerView.post(this::scrollToCurrent);
    }

    public void setCurrentItemPos(int pos) {
        mCurrentItemPos = pos;
    }

    public int getCurrentItemPos() {
        return mCurrentItemPos;
    }

    private void scrollToCurrent() {
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        if (lm == null || mRecyclerView.getAdapter() == null || mRecyclerView.getAdapter().getItemCount() == 0) {
            return;
        }
        // A stored position past the end falls back to the last item.
        int pos = Math.min(mCurrentItemPos, mRecyclerView.getAdapter().getItemCount() - 1);
        lm.scrollToPosition(pos);
        // Posted again because scrollToPosition only takes effect on the next layout; then the
        // snap view is moved by the snap helper's distance so the card sits centred.
        mRecyclerView.post(() -> {
            View snap = mSnapHelper.findSnapView(lm);
            if (snap != null) {
                int[] d = mSnapHelper.calculateDistanceToFinalSnap(lm, snap);
                mRecyclerView.scrollBy(d[0], d[1]);
            }
            updateScale();
        });
    }

    private void updateScale() {
        float center = mRecyclerView.getWidth() / 2f;
        float best = Float.MAX_VALUE;
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View child = mRecyclerView.getChildAt(i);
            float childCenter = (child.getLeft() + child.getRight()) / 2f;
            float distance = Math.abs(childCenter - center);
            // Example: a 200 px card whose centre is 100 px off the middle gives fraction 0.5 and
            // scaleY 0.95; zero-width children count as fully off-centre.
            float fraction = child.getWidth() > 0 ? Math.min(1f, distance / child.getWidth()) : 1f;
            child.setScaleY(1f - (1f - MIN_SCALE) * fraction);
            if (distance < best) {
                best = distance;
                int pos = mRecyclerView.getChildAdapterPosition(child);
                if (pos != RecyclerView.NO_POSITION) {
                    mCurrentItemPos = pos;
                }
            }
        }
    }
}
