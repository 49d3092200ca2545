/*
 * Adds two things to the ring drawn by CircleProgress. It draws text centred in the view after the
 * ring. Once useGardient has been called, it also puts a sweep gradient on the arc in place of the
 * single theme colour. The gradient is applied through the setupProgressPaint hook, which the
 * parent's onDraw calls just before it draws the arc.
 */
package com.solrera.schoolfoodsafetysupervision.ui.widget.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;

/**
 * CircleProgress with a text in its centre and an optional start-to-end colour gradient on the
 * arc.
 */
public class TextCircleProgress extends CircleProgress {
    private String mCenterText = "";
    private int mTextColor = Color.DKGRAY;
    private boolean mGradient;
    private int mStartColor;
    private int mEndColor;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextCircleProgress(Context context) {
        this(context, null);
    }

    public TextCircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setFakeBoldText(true);
    }

    public void setCenterText(String text) {
        mCenterText = text == null ? "" : text;
        invalidate();
    }

    public void setTextColor(int color) {
        mTextColor = color;
        invalidate();
    }

    /**
     * The colours are only stored here. They are applied at draw time, because the shader needs
     * the centre, which is computed in onDraw.
     */
    public void useGardient(int startColor, int endColor) {
        mGradient = true;
        mStartColor = startColor;
        mEndColor = endColor;
        invalidate();
    }

    /**
     * Builds a new shader on each draw, centred on the ring's centre, with the start colour at the
     * top and the end colour reached after a full turn.
     */
    @Override
    protected void setupProgressPaint(float cx, float cy) {
        if (!mGradient) {
            super.setupProgressPaint(cx, cy);
            return;
        }
        // the sweep starts at 3 o'clock, so it is turned to start at the top like the arc
        SweepGradient shader = new SweepGradient(cx, cy, new int[]{mStartColor, mEndColor}, null);
        Matrix m = new Matrix();
        m.setRotate(-90, cx, cy);
        shader.setLocalMatrix(m);
        mPaint.setShader(shader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The text size is a quarter of the smaller side. It is based on the full view size, not
        // on the padded area the ring uses.
        float size = Math.min(getWidth(), getHeight());
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(size / 4f);
        // ascent is negative and descent is positive, so subtracting their mean from the centre
        // puts the text's visual middle on the vertical centre: an ascent of -30 and a descent of
        // 8 give a baseline 11px below the middle.
        float cy = getHeight() / 2f - (mTextPaint.ascent() + mTextPaint.descent()) / 2f;
        canvas.drawText(mCenterText, getWidth() / 2f, cy, mTextPaint);
    }
}
