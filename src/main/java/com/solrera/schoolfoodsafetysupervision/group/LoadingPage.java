/*
 * A FrameLayout the list code drives through ILoadingPage: showLoading, showEmpty and showError
 * all go through show, which makes the page visible and swaps spinner and picture, while
 * showContent hides the whole page. mLoading records whether the spinner is up, and the click
 * handler checks it so a tap while loading does nothing.
 */
package com.solrera.schoolfoodsafetysupervision.group;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrera.library.listview.loading.ILoadingPage;
import com.solrera.library.rx.ErrorThrowable;
import com.solrera.schoolfoodsafetysupervision.R;

/**
 * State page of a list: a spinner while loading, the scene's picture and text when empty, the
 * error message on failure. Tapping the empty or error page retries.
 */
public class LoadingPage extends FrameLayout implements ILoadingPage {
    private final Scene mScene;
    private final View mProgress;
    private final ImageView mImage;
    private final TextView mText;
    private OnClickListener mRetry;
    private boolean mLoading;

    public LoadingPage(Context context, Scene scene) {
        super(context);
        // A null scene falls back to DEFAULT, so showEmpty always has a picture and text to use.
        mScene = scene == null ? Scene.DEFAULT : scene;
        LayoutInflater.from(context).inflate(R.layout.lib_loading_page, this, true);
        mProgress = findViewById(R.id.lib_pb_loading);
        mImage = findViewById(R.id.lib_iv_state);
        mText = findViewById(R.id.lib_tv_state);
        // One listener covers the whole page, and mRetry is read at click time, so the retry
        // listener may be set after construction.
        setOnClickListener(v -> {
            if (!mLoading && mRetry != null) {
                mRetry.onClick(v);
            }
        });
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void showLoading() {
        show(true, 0, getContext().getString(R.string.load_loading));
    }

    @Override
    public void showEmpty() {
        show(false, mScene.emptyImage, getContext().getString(mScene.emptyText));
    }

    @Override
    public void showError(ErrorThrowable error) {
        // Falls back to the unknown-error text when there is no error or its msg is null or empty.
        show(false, mScene.emptyImage, error == null || TextUtils.isEmpty(error.msg)
                ? getContext().getString(R.string.unknow_error) : error.msg);
    }

    @Override
    public void showContent() {
        // Clearing mLoading here means a tap is no longer blocked once content was shown.
        mLoading = false;
        setVisibility(GONE);
    }

    @Override
    public void setOnRetryListener(OnClickListener listener) {
        mRetry = listener;
    }

    private void show(boolean loading, int image, String text) {
        mLoading = loading;
        // Every show call makes the page visible again, undoing an earlier showContent.
        setVisibility(VISIBLE);
        mProgress.setVisibility(loading ? VISIBLE : GONE);
        mImage.setVisibility(loading ? GONE : VISIBLE);
        // The loading case passes 0 as image, and it is never applied because the picture is
        // hidden then.
        if (!loading) {
            mImage.setImageResource(image);
        }
        mText.setText(text);
    }
}
