/*
 * A screen implements these callbacks so loading code can show or hide progress and report an
 * ErrorThrowable.
 */
package com.solrera.schoolfoodsafetysupervision.base;

import com.solrera.library.rx.ErrorThrowable;

/**
 * 数据View的显示和隐藏接口
 */

public interface ILoadingView {
    void showLoading();

    void hideLoading();

    void showError(ErrorThrowable throwable);
}
