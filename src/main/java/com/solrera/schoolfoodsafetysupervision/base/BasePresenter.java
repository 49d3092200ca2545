/*
 * Base for presenters of an ILoadingView. Subclasses start a request, subscribe with getSubscriber
 * or getSubscriberNoProgress, and register the result with addSubscribe; detachView then ends all
 * registered requests and drops the view. Each subscriber checks mView before every call, so a
 * result or error that arrives after detach is dropped.
 */
package com.solrera.schoolfoodsafetysupervision.base;

import android.app.Activity;
import android.text.TextUtils;

import com.solrera.library.rx.ErrorThrowable;
import com.solrera.schoolfoodsafetysupervision.R;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the view and the activity and the requests running for them; detachView ends them.
 * getSubscriber shows the view's loading state while a request runs, hands the result to the
 * callback and shows errors through the view (or gives them to an OnSubscribeSuccessOrFail).
 */
public abstract class BasePresenter<V extends ILoadingView> implements IPresenter {
    protected V mView;
    protected Activity mActivity;
    /**
     * clear() unsubscribes its members but leaves it usable, so requests added after detachView
     * are still collected.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    public BasePresenter(V view, Activity activity) {
        mView = view;
        mActivity = activity;
    }

    /**
     * For an activity that is its own view.
     */
    @SuppressWarnings("unchecked")
    public BasePresenter(Activity activity) {
        // The activity must implement V; the cast is unchecked.
        this((V) activity, activity);
    }

    protected void addSubscribe(Subscription subscription) {
        // Null is ignored, so a subscribe result can be passed in without a check.
        if (subscription != null) {
            mSubscriptions.add(subscription);
        }
    }

    protected <T> Subscriber<T> getSubscriber(OnSubscribeSuccess<T> callback) {
        // Calls showLoading in onStart, and hideLoading on completion or error.
        return subscriber(callback, true);
    }

    /**
     * Same handling, but it never calls showLoading or hideLoading.
     */
    protected <T> Subscriber<T> getSubscriberNoProgress(OnSubscribeSuccess<T> callback) {
        return subscriber(callback, false);
    }

    private <T> Subscriber<T> subscriber(OnSubscribeSuccess<T> callback, boolean progress) {
        return new Subscriber<T>() {
            @Override
            public void onStart() {
                // onStart runs when subscribe is called, on that thread, before the request's
                // first item.
                if (progress && mView != null) {
                    mView.showLoading();
                }
            }

            @Override
            public void onNext(T t) {
                // Skipped when the view is gone or no callback was given; a request that emits
                // several items calls onSuccess once per item.
                if (mView != null && callback != null) {
                    callback.onSuccess(t);
                }
            }

            @Override
            public void onCompleted() {
                // Loading ends only here or in onError, so a stream that never completes keeps the
                // dialog shown.
                if (progress && mView != null) {
                    mView.hideLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                // After detachView the error is dropped entirely, and the callback's onError is
                // not called either.
                if (mView == null) {
                    return;
                }
                if (progress) {
                    mView.hideLoading();
                }
                // Any Throwable is wrapped into an ErrorThrowable; an empty message gets the
                // unknown-error string, and it stays empty when there is no activity.
                ErrorThrowable error = ErrorThrowable.from(e);
                if (TextUtils.isEmpty(error.msg) && mActivity != null) {
                    error.msg = mActivity.getString(R.string.unknow_error);
                }
                // A callback that also implements OnSubscribeSuccessOrFail handles its own errors
                // and showError is not called; the dialog has already been hidden above.
                if (callback instanceof OnSubscribeSuccessOrFail) {
                    ((OnSubscribeSuccessOrFail<T>) callback).onError(error);
                } else {
                    mView.showError(error);
                }
            }
        };
    }

    @Override
    public void detachView() {
        // Unsubscribes every request added through addSubscribe; requests not added keep running,
        // and only the mView checks keep them from reaching the view.
        mSubscriptions.clear();
        mView = null;
    }
}
