/*
 * Cycles through a list of strings in a TextSwitcher that fades between the two TextViews made by
 * its factory. setResource replaces the list and shows the first entry at once. startRolling posts
 * the mNext runnable, which advances one entry and reposts itself while rolling is on and more
 * than one entry exists. destroySwitcher and detaching cancel the pending post. mIndex tracks the
 * entry being shown, and that index is what a click reports.
 */
package com.solrera.schoolfoodsafetysupervision.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One-line rolling text: shows the resource lines in turn, a few seconds each. A tap reports the
 * position of the line shown.
 */
public class TextSwitchView extends TextSwitcher {
    private static final long INTERVAL = 3000;

    public interface OnTextItemClickListener {
        void onItemClick(int position);
    }

    private final List<String> mTexts = new ArrayList<>();
    /**
     * -1 means nothing is shown. next() increments the index, so the first call lands on 0.
     */
    private int mIndex = -1;
    private boolean mRolling;
    private OnTextItemClickListener mListener;
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            next();
            // mRolling is checked again after advancing, so the loop ends once destroySwitcher has
            // cleared it.
            if (mRolling && mTexts.size() > 1) {
                postDelayed(this, INTERVAL);
            }
        }
    };

    public TextSwitchView(Context context) {
        this(context, null);
    }

    public TextSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(() -> {
            TextView tv = new TextView(getContext());
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextColor(Color.DKGRAY);
            tv.setTextSize(14);
            return tv;
        });
        setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
        setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
        // The bounds check ignores clicks while the list is empty and mIndex is -1.
        setOnClickListener(v -> {
            if (mListener != null && mIndex >= 0 && mIndex < mTexts.size()) {
                mListener.onItemClick(mIndex);
            }
        });
    }

    public void setResource(List<String> texts) {
        mTexts.clear();
        if (texts != null) {
            mTexts.addAll(texts);
        }
        // Resetting to -1 makes next() show entry 0, since (-1+1)%size = 0. This neither starts
        // nor stops rolling, so a loop that is already running continues over the new list.
        mIndex = -1;
        next();
    }

    /**
     * Removes any pending post first, so repeated calls do not double the speed. The first turn
     * comes after one INTERVAL, because the first entry is already showing.
     */
    public void startRolling() {
        removeCallbacks(mNext);
        mRolling = true;
        if (mTexts.size() > 1) {
            postDelayed(mNext, INTERVAL);
        }
    }

    public void destroySwitcher() {
        mRolling = false;
        removeCallbacks(mNext);
    }

    public void setOnTextItemClickListener(OnTextItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Wraps around: with 3 entries, index 2 goes to (2+1)%3 = 0. An empty list blanks the text
     * through setCurrentText, which does not animate.
     */
    private void next() {
        if (mTexts.isEmpty()) {
            mIndex = -1;
            setCurrentText("");
            return;
        }
        mIndex = (mIndex + 1) % mTexts.size();
        setText(mTexts.get(mIndex));
    }

    /**
     * Detaching cancels the pending post but leaves mRolling set, so startRolling must be called
     * again to resume.
     */
    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }
}
