package com.solrera.schoolfoodsafetysupervision.api.Exception;

import com.solrera.library.rx.ErrorThrowable;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * Resubscribes after a timeout (65796) or a lost network (65793), up to three times with a
 * growing delay. Any other error, or the last one, is re-emitted.
 */
public class RetryWhenNetworkException implements Func1<Observable<? extends Throwable>, Observable<?>> {
    private final int count;
    private final long delay;

    public RetryWhenNetworkException() {
        this(3, 1000);
    }

    public RetryWhenNetworkException(int count, long delay) {
        this.count = count;
        this.delay = delay;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> errors) {
        return errors.zipWith(Observable.range(1, count + 1), (throwable, attempt) -> {
            if (attempt <= count && isNetworkError(throwable)) {
                return Observable.timer(delay * attempt, TimeUnit.MILLISECONDS);
            }
            return Observable.<Long>error(throwable);
        }).flatMap(o -> o);
    }

    private static boolean isNetworkError(Throwable throwable) {
        return throwable instanceof ErrorThrowable
                && (((ErrorThrowable) throwable).code == 65796 || ((ErrorThrowable) throwable).code == 65793);
    }
}
