/*
 * Dialog with the library's dialog style and layout showing a message, where show creates it, sets
 * cancelability and text, and displays it in one call.
 */
package com.solrera.library.listview.loading;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solrera.library.R;

/**
 * Loading dialog: a spinner and a message.
 */
public class ProgressDialog extends Dialog {
    private final TextView mTvText;

    public ProgressDialog(Context context) {
        super(context, R.style.lib_dialog);
        setContentView(R.layout.lib_progress_dialog);
        // Touches outside never dismiss it; the cancelable flag passed to show governs the back
        // key.
        setCanceledOnTouchOutside(false);
        mTvText = findViewById(R.id.lib_tv_load_text);
    }

    public static ProgressDialog show(Context context, String msg, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setCancelable(cancelable);
        dialog.setLoadText(msg);
        dialog.show();
        return dialog;
    }

    public void setLoadText(String msg) {
        mTvText.setText(msg);
        // A null or empty message hides the text view, leaving only the spinner.
        mTvText.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
    }
}
