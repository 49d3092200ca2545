/*
 * Draws a circular gauge for progress 0–100: a grey 270° track, a blue arc over the shown part and
 * the rounded percent in the middle. setProgress clamps the value and shows it at once. start
 * replays it from 0 over one second through mShown, which onDraw reads on every frame.
 */
package com.solrera.schoolfoodsafetysupervision.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.solrera.schoolfoodsafetysupervision.R;

/**
 * A 270° arc gauge with the percentage in its centre; start() animates it up from 0.
 */
public class ArcProgress extends View {
    /**
     * Canvas angles go clockwise from 3 o'clock, so the arc starts lower-left at 135° and sweeps
     * 270° to lower-right, leaving the gap at the bottom.
     */
    private static final float START = 135f;
    private static final float SWEEP = 270f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Target value, kept within 0–100 by setProgress.
     */
    private int mProgress;
    /**
     * Value drawn now; it equals mProgress except during start's animation.
     */
    private float mShown;
    private ValueAnimator mAnimator;

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both arcs get rounded ends.
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgress(int progress) {
        // 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(100, progress));
        mShown = mProgress;
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void start() {
        // A restart cancels the running animation so two animators do not both write mShown.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(0, mProgress);
        mAnimator.setDuration(1000);
        mAnimator.addUpdateListener(a -> {
            mShown = (float) a.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator so it does not keep redrawing a detached view.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The gauge fits the smaller side of the padded area.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float stroke = size / 12f;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The radius leaves out half the stroke so the stroke stays inside: size 240 gives stroke
        // 20, radius 110 and an outer edge 120 from the centre.
        float r = (size - stroke) / 2f;
        mRect.set(cx - r, cy - r, cx + r, cy + r);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(getResources().getColor(R.color.theme_gray_line));
        canvas.drawArc(mRect, START, SWEEP, false, mPaint);
        mPaint.setColor(getResources().getColor(R.color.theme_blue_main));
        // mShown 50 sweeps 135° of the 270°.
        canvas.drawArc(mRect, START, SWEEP * mShown / 100f, false, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(size / 5f);
        // ascent is negative, so subtracting half of ascent + descent moves the baseline down
        // until the text is centred on cy.
        canvas.drawText(Math.round(mShown) + "%", cx, cy - (mPaint.ascent() + mPaint.descent()) / 2f, mPaint);
    }
}
