package com.solrera.schoolfoodsafetysupervision.utils;

/**
 * How a screen treats the status bar: whether it keeps its own space (coloured with the colour
 * resource statusBarColor) or the content is laid out beneath a transparent bar.
 */
public class StatusBarValue {
    public boolean isStatusBarOccupying;
    public int statusBarColor;

    public StatusBarValue(boolean isStatusBarOccupying, int statusBarColor) {
        this.isStatusBarOccupying = isStatusBarOccupying;
        this.statusBarColor = statusBarColor;
    }
}
