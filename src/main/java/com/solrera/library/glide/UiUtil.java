/*
 * Loads an image URL or file path into an ImageView through Glide 3, either plain or with rounded
 * corners. Every entry point goes through load, which adds the placeholder and error drawables and
 * returns null when the view's context is a destroyed Activity; in that case nothing starts. The
 * rounded variants add the Round transformation, after a CenterCrop when asked, and into(iv)
 * starts the request last.
 */
package com.solrera.library.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Image loading (Glide) from a URL or a local file path.
 */
public class UiUtil {

    public static void setImage(ImageView iv, String url) {
        // Passes 0 for both the placeholder and the error resource ids.
        setImage(iv, url, 0, 0);
    }

    public static void setImage(ImageView iv, String url, int placeholderRes, int errorRes) {
        DrawableRequestBuilder<String> request = load(iv, url, placeholderRes, errorRes);
        if (request != null) {
            request.into(iv);
        }
    }

    /** Rounded corners, radius in dp. */
    public static void setRoundImage(ImageView iv, String url, int placeholderRes, int errorRes, int radiusDp) {
        // Converts dp to px, rounding to the nearest pixel: adding 0.5 before the int cast turns
        // truncation into rounding, so 8 dp at density 2.75 gives 22.5 and then 22, and 5 dp at
        // density 1.5 gives 8.0 and then 8.
        setRoundImage(false, iv, url, placeholderRes, errorRes,
                (int) (radiusDp * iv.getResources().getDisplayMetrics().density + 0.5f));
    }

    /** Rounded corners, radius in px; centerCrop fills the view first. */
    public static void setRoundImage(boolean centerCrop, ImageView iv, String url, int placeholderRes, int errorRes, int radiusPx) {
        DrawableRequestBuilder<String> request = load(iv, url, placeholderRes, errorRes);
        if (request == null) {
            return;
        }
        Context c = iv.getContext();
        Round round = new Round(c, radiusPx);
        if (centerCrop) {
            // Order matters here: CenterCrop first scales and crops to the view size, and Round
            // then rounds that cropped bitmap, so the corners fall on the view's edges.
            request.transform(new CenterCrop(c), round);
        } else {
            request.transform(round);
        }
        request.into(iv);
    }

    /** null when the view's activity is gone. */
    private static DrawableRequestBuilder<String> load(ImageView iv, String url, int placeholderRes, int errorRes) {
        Context c = iv.getContext();
        // Glide.with rejects a destroyed Activity, so the load is dropped instead.
        if (c instanceof Activity && ((Activity) c).isDestroyed()) {
            return null;
        }
        return Glide.with(c).load(url).placeholder(placeholderRes).error(errorRes);
    }

    /**
     * Draws the source through a clamped BitmapShader into a same-size ARGB_8888 bitmap, clipped
     * to a rounded rectangle of mRadius px. outWidth and outHeight are not used.
     */
    private static class Round extends BitmapTransformation {
        private final int mRadius;

        Round(Context context, int radius) {
            super(context);
            mRadius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap src, int outWidth, int outHeight) {
            // Reuses a pooled bitmap of the source size when one is free. Glide 3's pool returns
            // null when none fits, so the fallback allocates one.
            Bitmap out = pool.get(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
            if (out == null) {
                out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(out).drawRoundRect(new RectF(0, 0, src.getWidth(), src.getHeight()), mRadius, mRadius, paint);
            return out;
        }

        @Override
        public String getId() {
            // Glide uses this id in the cache key for transformed results, so each radius is
            // cached apart; a 22 px radius gives "round22".
            return "round" + mRadius;
        }
    }
}
