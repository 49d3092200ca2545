/*
 * Draws a grey pill-shaped track inside the padding. Over it, a blue pill runs from the left edge,
 * with its width set by the progress as a percentage of the track. setProgress clamps the value to
 * 0-100 and redraws straight away, with no animation.
 */
package com.solrera.schoolfoodsafetysupervision.ui.widget.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.solrera.schoolfoodsafetysupervision.R;

/**
 * Horizontal rounded bar filled to the progress (0-100).
 */
public class LineProgress extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress;

    public LineProgress(Context context) {
        super(context);
    }

    public LineProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (right <= left || h <= 0) {
            return;
        }
        // The corner radius is half the height, so both ends are semicircles.
        float r = h / 2f;
        mRect.set(left, getPaddingTop(), right, getPaddingTop() + h);
        mPaint.setColor(getResources().getColor(R.color.theme_gray_line));
        canvas.drawRoundRect(mRect, r, r, mPaint);
        if (mProgress > 0) {
            // Fill width example: a 200px track at progress 30 gives right = left + 60.
            mRect.right = left + (right - left) * mProgress / 100f;
            mPaint.setColor(getResources().getColor(R.color.theme_blue_main));
            canvas.drawRoundRect(mRect, r, r, mPaint);
        }
    }
}
