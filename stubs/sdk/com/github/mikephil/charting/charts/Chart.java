// Stand-in for MPAndroidChart's Chart (not served here): a View that keeps its data and draws it plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG), mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final XAxis mXAxis = new XAxis();
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private String mNoDataText = "暂无数据";
    private IMarker mMarker;
    protected Highlight mHighlight;
    private boolean mTouchEnabled = true, mHighlightPerTap = true;
    protected float mMaxHighlightDistance = 500f;
    protected int mMaxVisibleCount = 100;
    private OnChartGestureListener mGestureListener;
    private ChartGesture mLastGesture = ChartGesture.NONE;
    private final GestureDetector mDetector;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                mLastGesture = ChartGesture.SINGLE_TAP;
                if (mHighlightPerTap && mData != null) {
                    Highlight h = getHighlight(e.getX(), e.getY());
                    // tapping the highlighted point again clears it
                    mHighlight = h == null || same(h, mHighlight) ? null : h;
                    invalidate();
                }
                if (mGestureListener != null) mGestureListener.onChartSingleTapped(e);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                mLastGesture = ChartGesture.DOUBLE_TAP;
                if (mGestureListener != null) mGestureListener.onChartDoubleTapped(e);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                mLastGesture = ChartGesture.LONG_PRESS;
                if (mGestureListener != null) mGestureListener.onChartLongPressed(e);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                mLastGesture = ChartGesture.FLING;
                if (mGestureListener != null) mGestureListener.onChartFling(e1, e2, vx, vy);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                mLastGesture = ChartGesture.DRAG;
                if (onDrag(dx) && mGestureListener != null) mGestureListener.onChartTranslate(e2, -dx, -dy);
                return true;
            }
        });
    }

    private static boolean same(Highlight a, Highlight b) {
        return b != null && a.getX() == b.getX() && a.getY() == b.getY() && a.getDataSetIndex() == b.getDataSetIndex();
    }

    public void setData(T data) {
        mData = data;
        mHighlight = null;
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    public void notifyDataSetChanged() {
        if (mData != null) mData.notifyDataChanged();
        invalidate();
    }

    /** Redraws; there is no animation. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    /**
     * The description is kept but never drawn in this stub, unlike MPAndroidChart, which paints
     * its text in a corner of the chart when it is enabled.
     */
    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTap = enabled;
    }

    public void setMaxHighlightDistance(float dp) {
        mMaxHighlightDistance = dp;
    }

    public void setOnChartGestureListener(OnChartGestureListener l) {
        mGestureListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!mTouchEnabled) return false;
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && mGestureListener != null) mGestureListener.onChartGestureStart(e, mLastGesture);
        mDetector.onTouchEvent(e);
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mGestureListener != null) {
            mGestureListener.onChartGestureEnd(e, mLastGesture);
        }
        return true;
    }

    protected abstract void drawChart(Canvas c);

    /** The point nearest to a touch, or null. */
    protected abstract Highlight getHighlight(float x, float y);

    protected abstract float[] getMarkerPosition(Highlight h);

    /** Scrolls by a drag of dx pixels; false when there is nothing to scroll. */
    protected boolean onDrag(float dx) {
        return false;
    }

    protected Entry entryFor(Highlight h) {
        if (h.getDataSetIndex() >= mData.getDataSetCount()) return null;
        for (Entry e : mData.set(h.getDataSetIndex()).getValues()) {
            if (e.getX() == h.getX() && e.getY() == h.getY()) return e;
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        if (mData != null) mData.notifyDataChanged();
        if (mData == null || mData.entryCount == 0) {
            c.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, text(12, Color.GRAY, Paint.Align.CENTER));
            return;
        }
        drawChart(c);
        drawLegend(c);
        Entry e = mMarker == null || mHighlight == null ? null : entryFor(mHighlight);
        if (e != null) {
            float[] p = getMarkerPosition(mHighlight);
            mMarker.refreshContent(e, mHighlight);
            mMarker.draw(c, p[0], p[1]);
        }
    }

    private void drawLegend(Canvas c) {
        Legend l = mLegend;
        if (!l.enabled) return;
        Paint t = text(l.textSize, l.textColor, Paint.Align.LEFT);
        float form = l.form == Legend.LegendForm.NONE ? 0 : dp(l.formSize), gap = dp(l.xEntrySpace), w = -gap;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            String s = mData.set(i).getLabel();
            if (s != null && !s.isEmpty()) w += (form > 0 ? form + dp(4) : 0) + t.measureText(s) + gap;
        }
        float x = l.horizontalAlignment == Legend.LegendHorizontalAlignment.LEFT ? dp(5)
                : l.horizontalAlignment == Legend.LegendHorizontalAlignment.CENTER ? (getWidth() - w) / 2 : getWidth() - w - dp(5);
        float y = l.verticalAlignment == Legend.LegendVerticalAlignment.TOP ? dp(5) + t.getTextSize() : getHeight() - dp(5);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            DataSet<?> set = mData.set(i);
            String s = set.getLabel();
            if (s == null || s.isEmpty()) continue;
            if (form > 0) {
                float mid = y - t.getTextSize() / 3;
                c.drawRect(x, l.form == Legend.LegendForm.LINE ? mid - dp(1) : mid - form / 2, x + form,
                        l.form == Legend.LegendForm.LINE ? mid + dp(1) : mid + form / 2, paint(set.color, Paint.Style.FILL, 0));
                x += form + dp(4);
            }
            c.drawText(s, x, y, text(l.textSize, l.textColor, Paint.Align.LEFT));
            x += t.measureText(s) + gap;
        }
    }

    protected void drawValue(Canvas c, DataSet<?> set, int setIndex, int i, float x, float y) {
        if (set.drawValues && mData.entryCount < mMaxVisibleCount) {
            c.drawText(set.formatValue(i, setIndex, mViewPortHandler), x, y, text(set.valueTextSize, set.valueTextColor, Paint.Align.CENTER));
        }
    }

    protected float dp(float v) {
        return Utils.convertDpToPixel(v);
    }

    protected Paint paint(int color, Paint.Style style, float widthDp) {
        mPaint.setShader(null);
        mPaint.setColor(color);
        mPaint.setStyle(style);
        mPaint.setStrokeWidth(dp(widthDp));
        return mPaint;
    }

    protected Paint text(float sizeDp, int color, Paint.Align align) {
        mTextPaint.setTextSize(dp(sizeDp));
        mTextPaint.setColor(color);
        mTextPaint.setTextAlign(align);
        return mTextPaint;
    }
}
