/*
 * Draws a grey full ring and, over it, an arc whose sweep is proportional to mShown, starting at
 * 12 o'clock and running clockwise. setProgress clamps the target into mProgress and runs an 800
 * ms ValueAnimator from the value currently shown, invalidating on each frame. onDraw reads
 * mShown, so the ring always shows the animated value. Subclasses change the arc's look by
 * overriding setupProgressPaint, and they share mPaint and mRect with this class.
 */
package com.solrera.schoolfoodsafetysupervision.ui.widget.circleprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.solrera.schoolfoodsafetysupervision.R;

/**
 * Ring progress (0-100) drawn clockwise from the top; a new value animates from the shown one.
 */
public class CircleProgress extends View {
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF mRect = new RectF();
    /**
     * mProgress is the clamped target. mShown is the value actually drawn, and it lags behind the
     * target during an animation.
     */
    protected int mProgress;
    protected float mShown;
    private ValueAnimator mAnimator;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Out-of-range values are clamped, so 150 becomes 100 and -5 becomes 0. The animation starts
     * from mShown rather than from zero, so an interrupted animation continues from where the arc
     * currently is.
     */
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        cancelAnimator();
        mAnimator = ValueAnimator.ofFloat(mShown, mProgress);
        mAnimator.setDuration(800);
        mAnimator.addUpdateListener(a -> {
            mShown = (float) a.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    public int getProgress() {
        return mProgress;
    }

    /** Stops the animation and shows the final value. */
    public void releaseAnimator() {
        if (mAnimator != null) {
            cancelAnimator();
            mShown = mProgress;
            invalidate();
        }
    }

    /**
     * Update listeners are removed before cancelling, so the cancelled animator cannot change
     * mShown again.
     */
    private void cancelAnimator() {
        if (mAnimator != null) {
            mAnimator.removeAllUpdateListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    /**
     * Detaching jumps straight to the final value, so a reattached view shows the target without
     * animating.
     */
    @Override
    protected void onDetachedFromWindow() {
        releaseAnimator();
        super.onDetachedFromWindow();
    }

    /** Sets the progress arc's paint (colour or shader) before it is drawn. */
    protected void setupProgressPaint(float cx, float cy) {
        mPaint.setShader(null);
        mPaint.setColor(getResources().getColor(R.color.theme_blue_main));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Works inside the padding and uses the smaller side, so the ring stays circular in a view
        // that is not square.
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(w, h);
        if (size <= 0) {
            return;
        }
        // The stroke is a tenth of the size, and the radius is pulled in by half a stroke so the
        // stroke stays inside the box: a size of 100 gives a stroke of 10 and a radius of 45.
        float stroke = size / 10f;
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        float r = (size - stroke) / 2f;
        mRect.set(cx - r, cy - r, cx + r, cy + r);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setShader(null);
        mPaint.setColor(getResources().getColor(R.color.theme_gray_line));
        canvas.drawCircle(cx, cy, r, mPaint);
        setupProgressPaint(cx, cy);
        // -90 degrees is the top, so an mShown of 25 sweeps 90 degrees, to 3 o'clock. The shader
        // is cleared afterwards so a subclass gradient does not carry over to other uses of
        // mPaint.
        canvas.drawArc(mRect, -90, 360f * mShown / 100f, false, mPaint);
        mPaint.setShader(null);
    }
}
