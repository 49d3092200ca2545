// Stand-in for SignatureView (not served here): records the strokes drawn by touch and saves them as a PNG file.
package com.f1reking.signatureview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * All strokes build up in one path for the life of the view, with a fixed black 3 dp pen. This
 * stub has no way to clear the strokes or change the pen, which the library offers.
 */
public class SignatureView extends View {
    private final Path mPath = new Path();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mTouched;

    public SignatureView(Context context) {
        this(context, null);
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /** Whether anything has been drawn. */
    public boolean getTouched() {
        return mTouched;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mPath.moveTo(e.getX(), e.getY());
            mTouched = true;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            mPath.lineTo(e.getX(), e.getY());
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(mPath, mPaint);
    }

    /**
     * Writes the view (background and strokes) to a PNG at path. With clearBlank the image is cut
     * to the strokes plus blankSize pixels on each side.
     */
    public void save(String path, boolean clearBlank, int blankSize) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        if (clearBlank && mTouched) {
            RectF b = new RectF();
            mPath.computeBounds(b, true);
            float pad = blankSize + mPaint.getStrokeWidth();
            int l = (int) Math.max(0, b.left - pad), t = (int) Math.max(0, b.top - pad);
            int r = (int) Math.min(bitmap.getWidth(), b.right + pad), btm = (int) Math.min(bitmap.getHeight(), b.bottom + pad);
            if (r > l && btm > t) bitmap = Bitmap.createBitmap(bitmap, l, t, r - l, btm - t);
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
