// Stand-in for MPAndroidChart's RadarChart (not served here): draws the web, each set as a polygon, and the axis labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.highlight.Highlight;

public class RadarChart extends Chart<RadarData> {
    private final YAxis mYAxis = new YAxis();
    private int mWebColor = Color.LTGRAY, mWebColorInner = Color.LTGRAY, mWebAlpha = 150;
    private float mWebLineWidth = 1.5f, mWebLineWidthInner = 0.75f, mCx, mCy, mRadius;
    private boolean mRotationEnabled = true;
    private int mCount;

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getYAxis() {
        return mYAxis;
    }

    /**
     * The flag is only stored; this stub never rotates the web, while MPAndroidChart turns the
     * chart as the user drags when rotation is enabled.
     */
    public void setRotationEnabled(boolean b) {
        mRotationEnabled = b;
    }

    public void setWebColor(int color) {
        mWebColor = color;
    }

    public void setWebColorInner(int color) {
        mWebColorInner = color;
    }

    public void setWebAlpha(int alpha) {
        mWebAlpha = alpha;
    }

    public void setWebLineWidth(float width) {
        mWebLineWidth = width;
    }

    public void setWebLineWidthInner(float width) {
        mWebLineWidthInner = width;
    }

    // axis i starts at the top and goes clockwise
    private float[] point(int i, float r) {
        double a = Math.toRadians(-90 + 360.0 * i / mCount);
        return new float[]{mCx + (float) (r * Math.cos(a)), mCy + (float) (r * Math.sin(a))};
    }

    private float radius(float v) {
        return mRadius * (v - mYAxis.min) / (mYAxis.max - mYAxis.min);
    }

    private Path polygon(RadarDataSet set, float r) {
        Path path = new Path();
        for (int i = 0; i < mCount; i++) {
            float[] q = point(i, set == null ? r : radius(i < set.getEntryCount() ? set.getEntryForIndex(i).getY() : mYAxis.min));
            if (i == 0) path.moveTo(q[0], q[1]);
            else path.lineTo(q[0], q[1]);
        }
        path.close();
        return path;
    }

    @Override
    protected void drawChart(Canvas c) {
        mCount = 0;
        for (int s = 0; s < mData.getDataSetCount(); s++) mCount = Math.max(mCount, mData.getDataSetByIndex(s).getEntryCount());
        mYAxis.calculate(Math.min(0, mData.yMin), mData.yMax);
        mCx = getWidth() / 2f;
        mCy = getHeight() / 2f;
        mRadius = Math.min(mCx, mCy) - dp(mXAxis.textSize * 3);
        Paint p = paint(mWebColor, Paint.Style.STROKE, mWebLineWidth);
        p.setAlpha(mWebAlpha);
        for (int i = 0; i < mCount; i++) {
            float[] q = point(i, mRadius);
            c.drawLine(mCx, mCy, q[0], q[1], p);
        }
        // Always five inner rings, whatever the y axis's label count, while MPAndroidChart draws
        // one ring per y-axis label.
        for (int k = 1; k <= 5; k++) {
            p = paint(mWebColorInner, Paint.Style.STROKE, mWebLineWidthInner);
            p.setAlpha(mWebAlpha);
            c.drawPath(polygon(null, mRadius * k / 5), p);
        }
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            RadarDataSet set = mData.getDataSetByIndex(s);
            Path path = polygon(set, 0);
            if (set.drawFilled) {
                p = paint(set.fillColor, Paint.Style.FILL, 0);
                p.setAlpha(set.fillAlpha);
                c.drawPath(path, p);
            }
            c.drawPath(path, paint(set.color, Paint.Style.STROKE, 1));
            for (int i = 0; i < set.getEntryCount(); i++) {
                float[] q = point(i, radius(set.getEntryForIndex(i).getY()));
                drawValue(c, set, s, i, q[0], q[1] - dp(4));
                if (set.drawHighlightCircle && mHighlight != null && mHighlight.getDataSetIndex() == s && (int) mHighlight.getX() == i) {
                    c.drawCircle(q[0], q[1], dp(4), paint(set.color, Paint.Style.FILL, 0));
                }
            }
        }
        if (mXAxis.enabled && mXAxis.drawLabels) {
            Paint t = text(mXAxis.textSize, mXAxis.textColor, Paint.Align.CENTER);
            for (int i = 0; i < mCount; i++) {
                float[] q = point(i, mRadius + dp(mXAxis.textSize + mXAxis.xOffset));
                c.drawText(mXAxis.label(i), q[0], q[1] + t.getTextSize() / 3, t);
            }
        }
        if (mYAxis.enabled && mYAxis.drawLabels) {
            Paint t = text(mYAxis.textSize, mYAxis.textColor, Paint.Align.LEFT);
            for (int k = 0; k <= 5; k++) {
                c.drawText(mYAxis.label(mYAxis.min + (mYAxis.max - mYAxis.min) * k / 5), mCx + dp(2), mCy - mRadius * k / 5, t);
            }
        }
    }

    @Override
    protected Highlight getHighlight(float x, float y) {
        if (mCount == 0 || Math.hypot(x - mCx, y - mCy) > mRadius + dp(mMaxHighlightDistance)) return null;
        double a = (Math.toDegrees(Math.atan2(y - mCy, x - mCx)) + 450) % 360;
        int i = (int) Math.round(a / (360.0 / mCount)) % mCount;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            RadarDataSet set = mData.getDataSetByIndex(s);
            if (set.highlightEnabled && i < set.getEntryCount()) return new Highlight(i, set.getEntryForIndex(i).getY(), s);
        }
        return null;
    }

    @Override
    protected Entry entryFor(Highlight h) {
        RadarDataSet set = mData.getDataSetByIndex(h.getDataSetIndex());
        return (int) h.getX() < set.getEntryCount() ? set.getEntryForIndex((int) h.getX()) : null;
    }

    @Override
    protected float[] getMarkerPosition(Highlight h) {
        return point((int) h.getX(), radius(h.getY()));
    }
}
