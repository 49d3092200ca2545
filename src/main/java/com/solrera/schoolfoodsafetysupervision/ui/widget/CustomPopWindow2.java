/*
 * Wraps a PopupWindow that spans the screen width and takes its height from its content. It is
 * configured through the nested builder, whose create() passes itself to the private constructor.
 * The constructor measures the content view at the display width before anything is shown, so
 * getHeight() can be used to position the popup. When dimming is enabled, showAsDropDown lowers
 * the alpha of the hosting activity's window, and the dismiss listener set in the constructor
 * restores it to 1.
 */
package com.solrera.schoolfoodsafetysupervision.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Full-width popup around a content view, built by PopupWindowBuilder. It can dim the activity
 * behind it while shown; getHeight() is the content's measured height, known before showing.
 */
public class CustomPopWindow2 {
    private final Context mContext;
    private final PopupWindow mPopupWindow;
    private final boolean mBgDark;
    private final float mBgDarkAlpha;
    private final int mHeight;

    /**
     * setView must have been called on the builder before create(), because the constructor
     * measures builder.view directly.
     */
    private CustomPopWindow2(PopupWindowBuilder builder) {
        mContext = builder.context;
        mBgDark = builder.bgDark;
        mBgDarkAlpha = builder.bgDarkAlpha;
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        // Measures with an exact width and an unspecified height, so the result is the height the
        // content wants at full screen width.
        builder.view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mHeight = builder.view.getMeasuredHeight();
        // Passing true for focusable lets the popup receive key events such as back. The
        // ColorDrawable of colour 0 is a fully transparent background.
        mPopupWindow = new PopupWindow(builder.view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(builder.outsideTouchable);
        // Restores full opacity on every dismissal, whether it comes from dissmiss(), an outside
        // touch or the back key, even when dimming was never enabled.
        mPopupWindow.setOnDismissListener(() -> setWindowAlpha(1f));
    }

    public int getHeight() {
        return mHeight;
    }

    public void showAsDropDown(View anchor, int xOff, int yOff) {
        if (mBgDark) {
            setWindowAlpha(mBgDarkAlpha);
        }
        mPopupWindow.showAsDropDown(anchor, xOff, yOff);
    }

    public void dissmiss() {
        mPopupWindow.dismiss();
    }

    /**
     * Unwraps ContextWrapper layers until an Activity is found. If the context leads to no
     * Activity, as with an application context, nothing changes. The alpha applies to the whole
     * activity window, so 0.7 leaves everything behind the popup at 70% opacity.
     */
    private void setWindowAlpha(float alpha) {
        Context c = mContext;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (c instanceof Activity) {
            Window window = ((Activity) c).getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = alpha;
            window.setAttributes(lp);
        }
    }

    public static class PopupWindowBuilder {
        private final Context context;
        private View view;
        private boolean outsideTouchable = true;
        private boolean bgDark;
        /**
         * The default dimming alpha, used only when enableBackgroundDark(true) is set.
         */
        private float bgDarkAlpha = 0.7f;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            this.bgDark = dark;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            this.bgDarkAlpha = alpha;
            return this;
        }

        public CustomPopWindow2 create() {
            return new CustomPopWindow2(this);
        }
    }
}
