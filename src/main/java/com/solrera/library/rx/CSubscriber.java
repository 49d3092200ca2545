package com.solrera.library.rx;

import rx.Subscriber;

/**
 * Subscriber with a preparation step, a success callback and errors as ErrorThrowable.
 */
public abstract class CSubscriber<T> extends Subscriber<T> {

    /** Runs on subscribe, before any result. */
    public void onPrepare() {
    }

    public abstract void onSuccess(T t);

    public abstract void onError(ErrorThrowable errorThrowable);

    @Override
    public void onStart() {
        super.onStart();
        onPrepare();
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onError(ErrorThrowable.from(e));
    }

    @Override
    public void onCompleted() {
    }
}
