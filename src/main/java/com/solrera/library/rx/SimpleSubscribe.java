/*
 * Delivers each emitted value to onSuccess and reduces any error to one log line, showing the msg
 * field of an ErrorThrowable and the throwable itself otherwise; completion does nothing.
 */
package com.solrera.library.rx;

import com.solrera.library.util.LogUtil;

import rx.Subscriber;

/**
 * Subscriber that only needs the result; errors are logged.
 */
public abstract class SimpleSubscribe<T> extends Subscriber<T> {

    public abstract void onSuccess(T t);

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.e("SimpleSubscribe: " + (e instanceof ErrorThrowable ? ((ErrorThrowable) e).msg : e));
    }

    @Override
    public void onCompleted() {
    }
}
