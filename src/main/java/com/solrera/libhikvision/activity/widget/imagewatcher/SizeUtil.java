/*
 * Converts dp to whole pixels using screen density, rounding to nearest: 3dp at density 2.5 gives
 * 7.5 + 0.5 = 8.0, so 8.
 */
package com.solrera.libhikvision.activity.widget.imagewatcher;

import android.content.Context;

public class SizeUtil {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
