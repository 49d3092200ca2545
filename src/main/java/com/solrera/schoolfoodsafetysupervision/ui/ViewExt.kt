package com.solrera.schoolfoodsafetysupervision.ui

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * Runs f on the main thread after ms milliseconds, unless the activity is finishing by then.
 */
fun delay(activity: Activity, f: () -> Unit, ms: Long) {
    Handler(Looper.getMainLooper()).postDelayed({
        if (!activity.isFinishing && !activity.isDestroyed) f()
    }, ms)
}
