package com.solrera.schoolfoodsafetysupervision.utils.status;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.solrera.schoolfoodsafetysupervision.utils.StatusBarValue;

/**
 * Applies the app's status-bar setup to an activity and reports the bar's height, which a screen
 * needs when it draws under a transparent bar.
 */
public class StatusBarCompat {

    /**
     * Occupying: the bar keeps its space and takes the colour. Otherwise the content is drawn
     * beneath a transparent bar (the screen adds its own spacer, see BaseFragment).
     */
    public static void compat(Activity activity, StatusBarValue value) {
        if (activity == null || value == null) return;
        Window window = activity.getWindow();
        // Translucent mode is cleared and bar-background drawing is enabled so that
        // setStatusBarColor takes effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (value.isStatusBarOccupying) {
            window.setStatusBarColor(ContextCompat.getColor(activity, value.statusBarColor));
            // Removing the layout flags puts the content back below the bar; the other branch adds
            // the same flags so that the content draws under it.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~flags);
        } else {
            window.setStatusBarColor(Color.TRANSPARENT);
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | flags);
        }
    }

    public static int getStatusBarHeight(Context context) {
        // The system dimen is looked up by name; if it is absent, 24dp is used, so at density 2.75
        // the result is 24 × 2.75 + 0.5 = 66.5, truncated to 66 px.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return context.getResources().getDimensionPixelSize(id);
        }
        return (int) (24 * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
