package com.solrera.schoolfoodsafetysupervision.ui.checkself

import android.view.View

import com.jakewharton.rxbinding.view.RxView

import java.util.concurrent.TimeUnit

import rx.Observable
import rx.android.schedulers.AndroidSchedulers

/**
 * As BaseFragment.DoubleClick: clicks closer than 200 ms form a group; a group of two or more
 * emits true, a single click false.
 */
fun View.DoubleClick(): Observable<Boolean> {
    val clicks = RxView.clicks(this).share()
    return clicks.buffer(clicks.debounce(200, TimeUnit.MILLISECONDS))
        .map { it.size >= 2 }
        .observeOn(AndroidSchedulers.mainThread())
}
