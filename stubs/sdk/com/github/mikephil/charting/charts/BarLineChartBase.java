// Stand-in for MPAndroidChart's BarLineChartBase (not served here): x/y charts with axes, grid, limit lines and sideways scrolling.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    protected final YAxis mAxisLeft = new YAxis(), mAxisRight = new YAxis();
    private boolean mDragEnabled = true, mScaleXEnabled = true, mScaleYEnabled = true, mPinchZoom, mDoubleTapToZoom = true, mDrawGridBackground;
    private float mBorderWidth = 1f, mVisibleXMax = Float.MAX_VALUE, mLowX = Float.NaN;
    private float[] mOffsets;
    // visible x range
    protected float mLow, mHigh;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDragEnabled(boolean b) {
        mDragEnabled = b;
    }

    /**
     * The scale, pinch and double-tap flags are only stored and never read, so this stub never
     * zooms, while MPAndroidChart zooms on pinch and double tap when these are enabled.
     */
    public void setScaleEnabled(boolean b) {
        mScaleXEnabled = mScaleYEnabled = b;
    }

    public void setScaleYEnabled(boolean b) {
        mScaleYEnabled = b;
    }

    public void setPinchZoom(boolean b) {
        mPinchZoom = b;
    }

    public void setDoubleTapToZoomEnabled(boolean b) {
        mDoubleTapToZoom = b;
    }

    public void setDrawGridBackground(boolean b) {
        mDrawGridBackground = b;
    }

    public void setBorderWidth(float width) {
        mBorderWidth = width;
    }

    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    /** Fixed margins in pixels around the plot. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mOffsets = new float[]{left, top, right, bottom};
        invalidate();
    }

    /** At most this many x units are shown at once; the rest scrolls sideways. */
    public void setVisibleXRangeMaximum(float range) {
        mVisibleXMax = range;
        invalidate();
    }

    /** Back to the start of the data. */
    public void fitScreen() {
        mLowX = Float.NaN;
        invalidate();
    }

    protected float xPadding() {
        return 0;
    }

    protected abstract void drawData(Canvas c);

    protected float px(float x) {
        RectF r = mViewPortHandler.getContentRect();
        return r.left + (x - mLow) / (mHigh - mLow) * r.width();
    }

    protected float py(float y) {
        RectF r = mViewPortHandler.getContentRect();
        return r.bottom - (y - mAxisLeft.min) / (mAxisLeft.max - mAxisLeft.min) * r.height();
    }

    @Override
    protected void drawChart(Canvas c) {
        RectF r = mViewPortHandler.getContentRect();
        float pad = xPadding(), span = mData.yMax - mData.yMin, yPad = span == 0 ? 1 : span / 10;
        mXAxis.calculate(mData.xMin - pad, mData.xMax + pad);
        // Both y axes take their range from all the data sets, while in MPAndroidChart each axis
        // is sized only from the sets bound to it.
        mAxisLeft.calculate(mData.yMin - yPad, mData.yMax + yPad);
        mAxisRight.calculate(mData.yMin - yPad, mData.yMax + yPad);
        float vis = Math.min(mXAxis.max - mXAxis.min, mVisibleXMax);
        if (Float.isNaN(mLowX)) mLowX = mXAxis.min;
        mLowX = Math.max(mXAxis.min, Math.min(mLowX, mXAxis.max - vis));
        mLow = mLowX;
        mHigh = mLowX + vis;
        boolean xBottom = mXAxis.position == XAxis.XAxisPosition.BOTTOM;
        if (mOffsets != null) {
            r.set(mOffsets[0], mOffsets[1], getWidth() - mOffsets[2], getHeight() - mOffsets[3]);
        } else {
            float xSpace = dp(mXAxis.enabled ? mXAxis.textSize * (1 + mXAxis.labelRotationAngle / 15) + 10 : 10);
            boolean leftOut = mAxisLeft.enabled && mAxisLeft.position == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
            r.set(dp(leftOut ? 40 : 10), xBottom ? dp(25) : xSpace + dp(15), getWidth() - dp(mAxisRight.enabled ? 40 : 10),
                    getHeight() - (xBottom ? xSpace : dp(10)));
        }
        if (mDrawGridBackground) c.drawRect(r, paint(Color.rgb(240, 240, 240), Paint.Style.FILL, 0));
        drawYAxis(c, mAxisLeft, true);
        drawYAxis(c, mAxisRight, false);
        drawXAxis(c, xBottom ? r.bottom : r.top, xBottom);
        if (mAxisLeft.drawLimitLinesBehindData) drawLimitLines(c);
        c.save();
        c.clipRect(r.left, 0, r.right, getHeight());
        drawData(c);
        c.restore();
        if (!mAxisLeft.drawLimitLinesBehindData) drawLimitLines(c);
    }

    private void drawYAxis(Canvas c, YAxis axis, boolean left) {
        if (!axis.enabled) return;
        RectF r = mViewPortHandler.getContentRect();
        boolean inside = axis.position == YAxis.YAxisLabelPosition.INSIDE_CHART;
        float step = axis.step(axis.max - axis.min, 5), d = dp(axis.xOffset);
        float lx = left ? (inside ? r.left + d : r.left - d) : (inside ? r.right - d : r.right + d);
        Paint.Align align = left != inside ? Paint.Align.RIGHT : Paint.Align.LEFT;
        for (int i = (int) Math.ceil(axis.min / step); i * step <= axis.max + step / 1000; i++) {
            float y = py(i * step);
            if (axis.drawGridLines) c.drawLine(r.left, y, r.right, y, paint(axis.gridColor, Paint.Style.STROKE, 1));
            if (axis.drawLabels) {
                Paint t = text(axis.textSize, axis.textColor, align);
                c.drawText(axis.label(i * step), lx, y + t.getTextSize() / 3, t);
            }
        }
        if (axis.drawZeroLine && axis.min < 0 && axis.max > 0) c.drawLine(r.left, py(0), r.right, py(0), paint(Color.GRAY, Paint.Style.STROKE, 1));
        float x = left ? r.left : r.right;
        if (axis.drawAxisLine) c.drawLine(x, r.top, x, r.bottom, paint(axis.axisLineColor, Paint.Style.STROKE, axis.axisLineWidth));
    }

    private void drawXAxis(Canvas c, float base, boolean bottom) {
        if (!mXAxis.enabled) return;
        RectF r = mViewPortHandler.getContentRect();
        float step = mXAxis.step(mHigh - mLow, 6), angle = mXAxis.labelRotationAngle;
        for (int i = (int) Math.ceil(mLow / step); i * step <= mHigh + step / 1000; i++) {
            float v = i * step, x = px(v);
            if (mXAxis.drawGridLines) c.drawLine(x, r.top, x, r.bottom, paint(mXAxis.gridColor, Paint.Style.STROKE, 1));
            if (mXAxis.drawLabels) {
                Paint t = text(mXAxis.textSize, mXAxis.textColor, angle == 0 ? Paint.Align.CENTER : Paint.Align.RIGHT);
                float y = bottom ? base + dp(mXAxis.yOffset) + t.getTextSize() : base - dp(mXAxis.yOffset);
                c.save();
                c.rotate(-angle, x, y);
                c.drawText(mXAxis.label(v), x, y, t);
                c.restore();
            }
        }
        if (mXAxis.drawAxisLine) c.drawLine(r.left, base, r.right, base, paint(mXAxis.axisLineColor, Paint.Style.STROKE, mXAxis.axisLineWidth));
    }

    /**
     * Only the left axis's limit lines are drawn, and without their labels, while MPAndroidChart
     * also draws those of the right axis and the x axis, with labels.
     */
    private void drawLimitLines(Canvas c) {
        RectF r = mViewPortHandler.getContentRect();
        for (LimitLine l : mAxisLeft.limitLines) {
            float y = py(l.getLimit());
            if (y >= r.top && y <= r.bottom) c.drawLine(r.left, y, r.right, y, paint(l.getLineColor(), Paint.Style.STROKE, 1));
        }
    }

    @Override
    protected Highlight getHighlight(float x, float y) {
        Highlight best = null;
        float bestDistance = dp(mMaxHighlightDistance);
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            DataSet<?> set = mData.set(s);
            if (!set.highlightEnabled) continue;
            for (Entry e : set.getValues()) {
                float d = (float) Math.hypot(px(e.getX()) - x, py(e.getY()) - y);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return best;
    }

    @Override
    protected float[] getMarkerPosition(Highlight h) {
        return new float[]{px(h.getX()), py(h.getY())};
    }

    @Override
    protected boolean onDrag(float dx) {
        if (!mDragEnabled || mData == null || mHigh - mLow >= mXAxis.max - mXAxis.min) return false;
        mLowX += dx / mViewPortHandler.getContentRect().width() * (mHigh - mLow);
        invalidate();
        return true;
    }
}
