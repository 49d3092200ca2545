/*
 * Adds onError to the success callback, so failures arrive as ErrorThrowable.
 */
package com.solrera.schoolfoodsafetysupervision.base;

import com.solrera.library.rx.ErrorThrowable;

public interface OnSubscribeSuccessOrFail<T> extends OnSubscribeSuccess<T> {
    void onError(ErrorThrowable errorThrowable);
}
