/*
 * Builds a titleless dialog around a subclass's view: onCreate asks getContentView for it, sets
 * it, sizes the window and only then calls initView with that same view, so subclasses bind
 * widgets after the content is in place.
 */
package com.solrera.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Dialog without a title whose content a subclass supplies; 85% of the screen wide.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    protected abstract View getContentView(LayoutInflater inflater);

    protected abstract void initView(View content);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must precede setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View content = getContentView(getLayoutInflater());
        setContentView(content);
        Window window = getWindow();
        if (window != null) {
            // e.g. a 1080 px wide screen gives a 918 px wide window; the height follows the
            // content.
            window.setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85f),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        initView(content);
    }
}
