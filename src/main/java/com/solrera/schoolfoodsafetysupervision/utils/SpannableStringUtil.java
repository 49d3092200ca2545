/*
 * Builds a SpannableString in which consecutive ranges of the text each get a foreground colour
 * from a colour resource.
 */
package com.solrera.schoolfoodsafetysupervision.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.solrera.library.app.AppContext;

public class SpannableStringUtil {

    /**
     * Colours text from starts[i] to starts[i + 1] (the last one to the end) with colorResIds[i].
     * Offsets past the text are clipped.
     */
    public static SpannableString getStringWithColor(String text, int[] colorResIds, int... starts) {
        SpannableString ss = new SpannableString(text == null ? "" : text);
        int len = ss.length();
        // Runs over the shorter of the two arrays, so surplus starts or colour ids are ignored.
        for (int i = 0; i < starts.length && i < colorResIds.length; i++) {
            int start = Math.max(0, Math.min(starts[i], len));
            // With text length 10 and starts {0, 4}: range 0 is 0..4 and range 1 is 4..10. A
            // following start below this one collapses the range to empty, and the check below
            // skips it.
            int end = i + 1 < starts.length ? Math.max(start, Math.min(starts[i + 1], len)) : len;
            if (end > start) {
                int color = ContextCompat.getColor(AppContext.getContext(), colorResIds[i]);
                ss.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ss;
    }
}
