/*
 * On every frame, draws three concentric hexagons, six spokes to the outer hexagon's corners, and
 * a sweep sector whose leading line sits at the current angle. The radius is half the smaller side
 * of the padded content area, and every size is derived from it. While the view is shown, each
 * draw advances the angle and schedules the next draw. The animation therefore runs on the view's
 * own redraw loop and stops once the view is hidden.
 */
package com.solrera.schoolfoodsafetysupervision.ui.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Risk radar: a hexagonal web with spokes in the set colour and a sweep turning over it while
 * the view is shown.
 */
public class RadarView extends View {
    private static final int SIDES = 6;
    private static final int RINGS = 3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private int mColor = 0xFF2196F3;
    private float mAngle;

    public RadarView(Context context) {
        super(context);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        mColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float r = Math.min(w, h) / 2f;
        if (r <= 0) {
            return;
        }
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        mPaint.setStyle(Paint.Style.STROKE);
        // The stroke grows with size: a 100 px radius gives 2.5 px, and small views keep at least
        // 1 px.
        mPaint.setStrokeWidth(Math.max(1f, r / 40f));
        mPaint.setColor(mColor);
        for (int ring = 1; ring <= RINGS; ring++) {
            // Rings sit at one, two and three thirds of the radius.
            float rr = r * ring / RINGS;
            mPath.reset();
            for (int i = 0; i < SIDES; i++) {
                // Corners come every 60 degrees starting at -90, so the first corner points
                // straight up.
                double a = 2 * Math.PI * i / SIDES - Math.PI / 2;
                float x = cx + (float) (rr * Math.cos(a));
                float y = cy + (float) (rr * Math.sin(a));
                if (i == 0) {
                    mPath.moveTo(x, y);
                } else {
                    mPath.lineTo(x, y);
                }
                // Spokes are drawn once, on the outer ring, from the centre to each corner.
                if (ring == RINGS) {
                    canvas.drawLine(cx, cy, x, y, mPaint);
                }
            }
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        }
        // the sweep: a translucent sector ending in a solid line
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.argb(70, Color.red(mColor), Color.green(mColor), Color.blue(mColor)));
        mRect.set(cx - r, cy - r, cx + r, cy + r);
        // Angles run clockwise from the positive x axis; the 40 degree sector trails behind the
        // line at mAngle.
        canvas.drawArc(mRect, mAngle - 40, 40, true, mPaint);
        mPaint.setColor(mColor);
        double a = Math.toRadians(mAngle);
        canvas.drawLine(cx, cy, cx + (float) (r * Math.cos(a)), cy + (float) (r * Math.sin(a)), mPaint);
        if (isShown()) {
            // 4 degrees every 40 ms gives 90 frames per turn, about 3.6 s. A draw after the view
            // is shown again restarts the loop.
            mAngle = (mAngle + 4) % 360;
            postInvalidateDelayed(40);
        }
    }
}
