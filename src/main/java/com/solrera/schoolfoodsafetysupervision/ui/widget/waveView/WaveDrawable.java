/*
 * Builds a fill-level drawable from one source drawable. draw paints the source at reduced alpha,
 * then builds a closed path whose top edge is a sine curve at the height given by the level. It
 * clips to that path and paints the source again, tinted solid with the wave colour. Because draw
 * overrides the source's alpha and colour filter, the caller's values are kept in fields and put
 * back after each pass. Setters and level changes invalidate, so the next draw uses the new
 * values.
 */
package com.solrera.schoolfoodsafetysupervision.ui.widget.waveView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * Draws the source drawable faded, then fills it from the bottom up to the level (0-10000) in
 * the wave colour, the fill's top edge being a sine wave.
 */
public class WaveDrawable extends Drawable {
    private final Drawable mSrc;
    private final Path mPath = new Path();
    private int mWaveColor = 0xFF2196F3;
    private ColorFilter mColorFilter;
    private int mAlpha = 255;
    private int mWaveLength;
    private int mAmplitude;

    public WaveDrawable(Context context, Drawable src) {
        // A missing source becomes plain grey; mutate keeps alpha and filter changes on this
        // source from reaching other drawables that share its state.
        mSrc = src == null ? new ColorDrawable(Color.GRAY) : src.mutate();
        float density = context.getResources().getDisplayMetrics().density;
        // Defaults scale with screen density: one wave cycle per 20 dp, and crests 2 dp from the
        // mean line.
        mWaveLength = (int) (20 * density);
        mAmplitude = (int) (2 * density);
    }

    public void setWaveColor(int color) {
        mWaveColor = color;
        invalidateSelf();
    }

    public void setWaveLength(int length) {
        mWaveLength = Math.max(1, length);
        invalidateSelf();
    }

    public void setWaveAmplitude(int amplitude) {
        mAmplitude = amplitude;
        invalidateSelf();
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        // Returning true reports that the level change alters the appearance.
        return true;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        mSrc.setBounds(bounds);
    }

    @Override
    public int getIntrinsicWidth() {
        return mSrc.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mSrc.getIntrinsicHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        mSrc.setBounds(b);
        mSrc.setColorFilter(mColorFilter);
        // The backdrop uses about 31 % of the current alpha: at 255 it is drawn at 80.
        mSrc.setAlpha(mAlpha * 80 / 255);
        mSrc.draw(canvas);
        mSrc.setAlpha(mAlpha);
        float top = b.bottom - b.height() * getLevel() / 10000f;
        mPath.reset();
        mPath.moveTo(b.left, b.bottom);
        // Sampled every 2 px with the phase starting at the left edge, so with a 40 px wave length
        // the curve repeats every 20 samples.
        for (int x = b.left; x <= b.right; x += 2) {
            mPath.lineTo(x, top + (float) (mAmplitude * Math.sin(2 * Math.PI * (x - b.left) / mWaveLength)));
        }
        mPath.lineTo(b.right, b.bottom);
        mPath.close();
        int save = canvas.save();
        canvas.clipPath(mPath);
        // SRC_IN keeps the source's shape and alpha but replaces its colours with the wave colour,
        // so the fill follows the source's outline.
        mSrc.setColorFilter(new PorterDuffColorFilter(mWaveColor, PorterDuff.Mode.SRC_IN));
        mSrc.draw(canvas);
        mSrc.setColorFilter(mColorFilter);
        canvas.restoreToCount(save);
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
        mSrc.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mColorFilter = colorFilter;
        mSrc.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
