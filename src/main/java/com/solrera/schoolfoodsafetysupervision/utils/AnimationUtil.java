/*
 * Fades views in and out with the view's property animator. Any running fade is cancelled first,
 * so an earlier fade-out's end action cannot hide a view being shown.
 */
package com.solrera.schoolfoodsafetysupervision.utils;

import android.view.View;

public class AnimationUtil {
    public static final long ANIMATION_DURATION_LONG = 500;

    public static void fadeInView(View view, long duration) {
        view.animate().cancel();
        if (view.getVisibility() != View.VISIBLE) {
            // Starts from transparent only when the view is hidden; a visible view fades from its
            // current alpha.
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
        }
        view.animate().alpha(1f).setDuration(duration);
    }

    public static void fadeOutView(final View view, long duration) {
        view.animate().cancel();
        if (view.getVisibility() != View.VISIBLE) return;
        view.animate().alpha(0f).setDuration(duration).withEndAction(() -> {
            view.setVisibility(View.GONE);
            view.setAlpha(1f);
        });
    }
}
