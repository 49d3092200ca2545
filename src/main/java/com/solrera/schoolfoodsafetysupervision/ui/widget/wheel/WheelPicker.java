/*
 * Keeps the wheel's position as one pixel offset, where item i is centred at offset i times the
 * item height, and draws only the rows around it. Touch moves the offset directly, then either
 * flings it with an OverScroller or starts a short settle scroll. computeScroll drives both as a
 * small state machine: a finished fling becomes a settle, and a finished settle becomes an exact
 * snap plus the selection update. Only a settle that follows a touch gesture calls the listener,
 * since mUserScroll is set on ACTION_DOWN and cleared by the setters and by the report itself.
 */
package com.solrera.schoolfoodsafetysupervision.ui.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of items: drag or fling it, it settles on the item in the middle band and then
 * reports that item. A tap on an item above or below turns it to the middle. Selection set from
 * code is not reported.
 */
public class WheelPicker extends View {
    /**
     * Rows the measured height holds; the middle one of these is the selected band.
     */
    private static final int VISIBLE = 5;

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private List<?> mData = new ArrayList<>();
    private int mSelected;
    private float mOffset; // scroll in px: position * item height at rest
    private final int mItemHeight;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller mScroller;
    private VelocityTracker mTracker;
    private float mLastY;
    private float mDownY;
    /**
     * Set by a touch gesture, so the settle that ends it reports the selection once.
     */
    private boolean mUserScroll;
    /**
     * True while the scroller runs a fling; computeScroll follows it with a settle.
     */
    private boolean mFlinging;
    /**
     * True while the scroller runs a settle; computeScroll then fixes mSelected and the offset.
     */
    private boolean mSettling;
    private final int mTouchSlop;
    private final int mMinFling;
    private OnItemSelectedListener mListener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        // Row height is 2.2 times the text size, which is 16 sp.
        mItemHeight = (int) (mPaint.getTextSize() * 2.2f);
        mScroller = new OverScroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
        mMinFling = vc.getScaledMinimumFlingVelocity();
    }

    public void setData(List<?> data) {
        mData = data == null ? new ArrayList<>() : data;
        mScroller.forceFinished(true);
        // Keeps the old selection when it still fits; an empty list makes the inner min give -1,
        // which is lifted back to 0.
        mSelected = Math.max(0, Math.min(mSelected, mData.size() - 1));
        mOffset = mSelected * mItemHeight;
        // requestLayout is needed because the measured width depends on the widest item text.
        requestLayout();
        invalidate();
    }

    public void setSelectedItemData(Object data) {
        int index = mData.indexOf(data);
        if (index >= 0) {
            setSelectedItemPosition(index, false);
        }
    }

    public void setSelectedItemPosition(int position) {
        setSelectedItemPosition(position, false);
    }

    public void setSelectedItemPosition(int position, boolean animated) {
        if (mData.isEmpty()) {
            return;
        }
        position = Math.max(0, Math.min(position, mData.size() - 1));
        mScroller.forceFinished(true);
        mUserScroll = false;
        // Clearing mSettling and mUserScroll means this change never reaches the listener, even
        // when animated.
        mSettling = false;
        mSelected = position;
        if (animated) {
            mFlinging = false;
            // The 300 ms animation moves only the offset; mSelected already holds the target.
            mScroller.startScroll(0, (int) mOffset, 0, (int) (position * mItemHeight - mOffset), 300);
        } else {
            mOffset = position * mItemHeight;
        }
        invalidate();
    }

    public int getCurrentItemPosition() {
        return mSelected;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (Object o : mData) {
            textWidth = Math.max(textWidth, mPaint.measureText(String.valueOf(o)));
        }
        // Adds one row height of width as a margin around the widest text.
        int w = (int) textWidth + getPaddingLeft() + getPaddingRight() + mItemHeight;
        int h = mItemHeight * VISIBLE + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // Shifts the baseline so the text is centred vertically on its row centre.
        float textOffset = -(mPaint.ascent() + mPaint.descent()) / 2f;
        mPaint.setColor(0xFFDDDDDD);
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mPaint);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mPaint);
        // Example: row height 80 and offset 240 (item 3 centred) give first 0, so items 0 to 7 are
        // considered; the extra row on each side covers rows that are partly visible while
        // scrolling.
        int first = (int) Math.floor(mOffset / mItemHeight) - VISIBLE / 2 - 1;
        for (int i = Math.max(0, first); i < mData.size() && i <= first + VISIBLE + 2; i++) {
            float y = centerY + i * mItemHeight - mOffset;
            float distance = Math.abs(y - centerY) / mItemHeight;
            // Alpha falls by 80 per row of distance, with a floor of 40: one row away gives 175,
            // two rows give 95.
            int alpha = (int) Math.max(40, 255 - distance * 80);
            // setColor resets alpha, so the alpha is set after it.
            mPaint.setColor(distance < 0.5f ? Color.BLACK : Color.GRAY);
            mPaint.setAlpha(alpha);
            canvas.drawText(String.valueOf(mData.get(i)), centerX, y + textOffset, mPaint);
        }
        mPaint.setAlpha(255);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mData.isEmpty()) {
            return false;
        }
        if (mTracker == null) {
            mTracker = VelocityTracker.obtain();
        }
        mTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops an enclosing scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // A touch stops any fling or settle in progress; the release then starts its own
                // settle or fling.
                mScroller.forceFinished(true);
                mFlinging = false;
                mSettling = false;
                mLastY = mDownY = event.getY();
                mUserScroll = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger down lowers the offset and brings earlier items into the
                // middle; the offset may pass either end by half a row.
                mOffset = clamp(mOffset - (event.getY() - mLastY), mItemHeight / 2f);
                mLastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                mTracker.computeCurrentVelocity(1000);
                float vy = mTracker.getYVelocity();
                if (Math.abs(event.getY() - mDownY) < mTouchSlop) {
                    // a tap: the touched row comes to the middle
                    int rows = Math.round((event.getY() - getHeight() / 2f) / mItemHeight);
                    // Example: height 400, row 80 and a tap at y 330 give round(1.625) = 2, so the
                    // item two rows below the middle is settled to.
                    settleTo(Math.round(mOffset / mItemHeight) + rows);
                } else if (Math.abs(vy) > mMinFling) {
                    // Velocity is negated because upward finger motion raises the offset; the
                    // fling is bounded to the first and last item, with no overscroll.
                    mFlinging = true;
                    mScroller.fling(0, (int) mOffset, 0, (int) -vy, 0, 0, 0, (mData.size() - 1) * mItemHeight);
                    invalidate();
                } else {
                    // A slow release settles on the nearest row.
                    settleTo(Math.round(mOffset / mItemHeight));
                }
                releaseTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                settleTo(Math.round(mOffset / mItemHeight));
                releaseTracker();
                break;
            default:
                break;
        }
        return true;
    }

    private void releaseTracker() {
        if (mTracker != null) {
            mTracker.recycle();
            mTracker = null;
        }
    }

    private float clamp(float offset, float over) {
        // Example: 10 items, row 80 and over 40 allow offsets from -40 to 760.
        return Math.max(-over, Math.min(offset, (mData.size() - 1) * mItemHeight + over));
    }

    private void settleTo(int position) {
        // Overscroll of up to half a row rounds to a position just outside the list, and this
        // clamp brings it back to the first or last item.
        position = Math.max(0, Math.min(position, mData.size() - 1));
        mFlinging = false;
        mSettling = true;
        // Scrolls from the current offset to the target row's offset in 250 ms.
        mScroller.startScroll(0, (int) mOffset, 0, (int) (position * mItemHeight - mOffset), 250);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, its value drives the offset and each frame schedules the next.
        if (mScroller.computeScrollOffset()) {
            mOffset = mScroller.getCurrY();
            invalidate();
            return;
        }
        if (mFlinging) {
            mFlinging = false;
            // A finished fling can stop between rows, so it is followed by a settle to the nearest
            // one.
            settleTo(Math.round(mOffset / mItemHeight));
            return;
        }
        if (mSettling && !mData.isEmpty()) {
            mSettling = false;
            int position = Math.max(0, Math.min(Math.round(mOffset / mItemHeight), mData.size() - 1));
            // Snaps exactly, removing any rounding left by the int-based scroller.
            mOffset = position * mItemHeight;
            mSelected = position;
            if (mUserScroll) {
                mUserScroll = false;
                if (mListener != null) {
                    mListener.onItemSelected(this, mData.get(position), position);
                }
            }
        }
    }
}
