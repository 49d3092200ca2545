/*
 * Shows a loading placeholder whose text animates a trailing dot count while a load runs.
 * startLoading makes the view visible and starts an RxJava ticker that rewrites tv_text every 500
 * ms on the main thread. stopLoading hides the view and cancels that ticker, and the ticker also
 * ends on the given activity's destroy event. tv_text is only bound in onFinishInflate, so the
 * view must come from a layout that contains it.
 */
package com.solrera.schoolfoodsafetysupervision.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrera.library.util.LogUtil;
import com.solrera.schoolfoodsafetysupervision.R;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoadingHolderView extends RelativeLayout {


    TextView tv_text;

    int index = 0;
    /**
     * Suffixes picked by index, which steps 0, 1, 2, 0 and is never reset, so a restarted
     * animation continues from where the last one stopped.
     */
    String[] strings = new String[]{".", "..", "..."};
    Subscription subscription;


    public LoadingHolderView(Context context) {
        super(context);
    }

    public LoadingHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingHolderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Looks the holder up by its rl_holder id inside the given view; the result is null when no
     * such child exists.
     */
    public static LoadingHolderView findRoot(View view) {
        return  view.findViewById(R.id.rl_holder);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tv_text = findViewById(R.id.tv_text);
    }


    public void stopLoading() {
        LogUtil.d("=========stop loading");
        setVisibility(GONE);
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }


    public void startLoading(RxAppCompatActivity activity) {

        setVisibility(VISIBLE);

        // Cancels any running ticker first, so repeated calls never leave two intervals writing to
        // the same text.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // interval emits its first tick only after one full period, so the first text change
        // appears 500 ms after the view is shown.
        subscription = Observable.interval(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        String text = "快速加载中" + strings[index];
                        tv_text.setText(text);
                        index++;
                        index %= 3;
                    }
                });

    }
}
