package com.solrera.libhikvision.bean;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import rx.Observable;

/**
 * The TextureView's surface as a stream: true once it is available (at once if it already is),
 * false when it is destroyed. Each subscription takes over the view's listener.
 */
public class SimpleTextureObserver {
    private final TextureView textureView;

    public SimpleTextureObserver(TextureView textureView) {
        this.textureView = textureView;
    }

    public Observable<Boolean> toObservable() {
        return Observable.create(subscriber -> {
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    if (!subscriber.isUnsubscribed()) subscriber.onNext(true);
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    if (!subscriber.isUnsubscribed()) subscriber.onNext(false);
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                }
            });
            if (textureView.isAvailable()) subscriber.onNext(true);
        });
    }
}
