// Stand-in for kongzue dialog v2's SelectDialog (not served here): a plain AlertDialog with OK and cancel.
package com.kongzue.dialog.v2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class SelectDialog {
    public static void show(Context context, String title, String message, DialogInterface.OnClickListener onOkListener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", onOkListener)
                .setNegativeButton("取消", null)
                .show();
    }
}
