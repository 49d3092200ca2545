/*
 * List item holding a title, an int mRes and a button position.
 */
package com.solrera.schoolfoodsafetysupervision.bean;

public class DataInfo {
    public static final int POSITION_TOP = 0;
    public static final int POSITION_BOTTOM = 1;
    public String mTitle;
    public int mRes;
    /**
     * Expected to be POSITION_TOP (0) or POSITION_BOTTOM (1).
     */
    public int mButtonPosition;

    public DataInfo(String pTitle, int pRes, int buttonPosition) {
        mTitle = pTitle;
        mRes = pRes;
        mButtonPosition = buttonPosition;
    }
}
