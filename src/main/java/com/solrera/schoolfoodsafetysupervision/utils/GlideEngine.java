/*
 * Lets the picture-selector library load images through Glide, using one shared instance returned
 * by createGlideEngine. Each load method first checks the context with
 * ActivityCompatHelper.assertValidRequest and quietly returns if the check fails. It then builds a
 * Glide request that ends in the given ImageView. pauseRequests and resumeRequests skip that check
 * and act on the context's Glide requests directly.
 */
package com.solrera.schoolfoodsafetysupervision.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;
import com.solrera.schoolfoodsafetysupervision.R;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * create an image loader engine instance
 */
public class GlideEngine implements ImageEngine {

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int width, int height) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .override(width, height)
                .into(imageView);
    }

    /**
     * Album covers show a placeholder while loading, then cross-fade in. Both source and
     * transformed images are cached on disk. The image is center-cropped and then all corners are
     * rounded with radius 8 and margin 0.
     */
    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.ps_image_placeholder)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .bitmapTransform(new RoundedCornersTransformation(context, 8, 0, RoundedCornersTransformation.CornerType.ALL))
                .into(imageView);
    }

    /**
     * Grid thumbnails are decoded at a fixed 200x200 and center-cropped, whatever size the cell
     * is, so every cell uses the same decode size.
     */
    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }

    /**
     * The private constructor leaves the holder's instance as the only one.
     */
    private GlideEngine() {
    }

    /**
     * The holder class is initialized only on the first createGlideEngine call, and the JVM runs
     * that initialization once, so every caller gets the same instance.
     */
    private static final class InstanceHolder {
        static final GlideEngine instance = new GlideEngine();
    }

    public static GlideEngine createGlideEngine() {
        return InstanceHolder.instance;
    }
}
