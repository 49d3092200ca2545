/*
 * Builds a command by appending the AscUtils.getVerification suffix and a trailing "|" terminator,
 * then logs it.
 */
package com.solrera.schoolfoodsafetysupervision.utils.ble;

import android.util.Log;

public class CommandUtil {

    private static final String TAG = CommandUtil.class.getSimpleName();

    public static String commandGenerate(String command) {

        command += AscUtils.getVerification(command);
        command += "|";
        Log.d(TAG, "Comamnd Generate" + command);

        return command;
    }
}
