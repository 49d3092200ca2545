/*
 * An observer base with empty completion and item handlers, so subclasses override only what they
 * need; errors are logged and printed.
 */
package com.solrera.libhikvision.bean;

import android.util.Log;

import rx.Observer;

public class SimpleObserver<T> implements Observer<T> {

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        Log.d("devtrace","========SimpleObserver==onError=====\n" + e.getMessage());
        e.printStackTrace();
    }

    @Override
    public void onNext(T t) {

    }
}
