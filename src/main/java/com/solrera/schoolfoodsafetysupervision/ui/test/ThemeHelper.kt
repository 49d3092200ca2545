/*
 * Two theme presets for the Colorful library: red primary with blue accent, or the reverse, both
 * dark and translucent. The edit chain changes nothing until apply(context) runs at its end.
 */
package com.solrera.schoolfoodsafetysupervision.ui.test

import android.content.Context

import io.multimoon.colorful.Colorful
import io.multimoon.colorful.ThemeColor

object ThemeHelper {
    fun setRedTheme(context: Context) {
        Colorful().edit()
                .setPrimaryColor(ThemeColor.RED)
                .setAccentColor(ThemeColor.BLUE)
                .setDarkTheme(true)
                .setTranslucent(true)
                .apply(context)
    }

    fun setBlueTheme(context: Context) {
        Colorful().edit()
                .setPrimaryColor(ThemeColor.BLUE)
                .setAccentColor(ThemeColor.RED)
                .setDarkTheme(true)
                .setTranslucent(true)
                .apply(context)
    }
}
