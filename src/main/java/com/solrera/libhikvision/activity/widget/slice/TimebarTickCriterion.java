/*
 * Mutable holder for the settings of one zoom level. The fields stay 0 or null until set, and
 * nothing here checks them against each other.
 */
package com.solrera.libhikvision.activity.widget.slice;

/**
 * One zoom level of the time bar: seconds on one screen, tick spacing, label pattern and the
 * width of the whole bar in px.
 */
public class TimebarTickCriterion {
    private int totalSecondsInOneScreen;
    /**
     * Spacing of the key ticks, in seconds.
     */
    private int keyTickInSecond;
    /**
     * Spacing of the smallest ticks, in seconds.
     */
    private int minTickInSecond;
    private int viewLength;
    /**
     * Label pattern, stored exactly as the caller gives it.
     */
    private String dataPattern;

    public int getTotalSecondsInOneScreen() {
        return totalSecondsInOneScreen;
    }

    public void setTotalSecondsInOneScreen(int totalSecondsInOneScreen) {
        this.totalSecondsInOneScreen = totalSecondsInOneScreen;
    }

    public int getKeyTickInSecond() {
        return keyTickInSecond;
    }

    public void setKeyTickInSecond(int keyTickInSecond) {
        this.keyTickInSecond = keyTickInSecond;
    }

    public int getMinTickInSecond() {
        return minTickInSecond;
    }

    public void setMinTickInSecond(int minTickInSecond) {
        this.minTickInSecond = minTickInSecond;
    }

    public int getViewLength() {
        return viewLength;
    }

    public void setViewLength(int viewLength) {
        this.viewLength = viewLength;
    }

    public String getDataPattern() {
        return dataPattern;
    }

    public void setDataPattern(String dataPattern) {
        this.dataPattern = dataPattern;
    }
}
