/*
 * Keeps a view enabled only while a condition over several EditText contents holds. The
 * text-change streams are combined, the condition is evaluated on every change, and the result is
 * applied to the view on the main thread. The caller must unsubscribe the returned Subscription to
 * stop the updates.
 */
package com.solrera.schoolfoodsafetysupervision.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.FuncN;

public class MergeEditUtil {

    public static Subscription getEnableStateSubscription(View view, EditText... edits) {
        return getLimitEnableStateSubscription(view, new FuncN<Boolean>() {
            @Override
            public Boolean call(Object... args) {
                // Args arrive in the same order as edits, and any field that is empty after
                // trimming, such as "  ", disables the view.
                for (int i = 0; i < args.length; i++) {
                    if (TextUtils.isEmpty(args[i].toString().trim())) {
                        return false;
                    }
                }
                return true;
            }
        }, edits);
    }

    public static Subscription getLimitEnableStateSubscription(View view, FuncN<Boolean> call, EditText... edits) {
        List<Observable<CharSequence>> list = new ArrayList<>();
        for (EditText edit : edits) {
            list.add(RxTextView.textChanges(edit));
        }
        // combineLatest waits until every field has emitted once, which RxTextView.textChanges
        // does on subscribe with the current text.
        return Observable.combineLatest(list, call)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean s) {
                        view.setEnabled(s);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An error in the stream disables the view and ends the subscription.
                        view.setEnabled(false);
                    }
                });

    }
}
