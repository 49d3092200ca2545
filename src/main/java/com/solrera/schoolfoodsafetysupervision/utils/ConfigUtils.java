/*
 * Looks up a string resource by its name at runtime instead of by its R id.
 */
package com.solrera.schoolfoodsafetysupervision.utils;

import com.solrera.schoolfoodsafetysupervision.base.App;

public class ConfigUtils {

    /**
     * An unknown name gives identifier 0, getString then throws, and the catch prints the trace
     * and returns "".
     */
    public static String getString(String srr) {
        try {
            int e = App.app.getResources().getIdentifier(srr, "string", App.app.getPackageName());
            return App.app.getResources().getString(e);
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }
}
