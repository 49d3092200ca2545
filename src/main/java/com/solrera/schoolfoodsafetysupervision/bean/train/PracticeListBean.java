/*
 * Read-only holder filled from a reply; num is kept as a String, so callers must parse it before
 * doing arithmetic.
 */
package com.solrera.schoolfoodsafetysupervision.bean.train;

/**
 * A chapter and its number of questions.
 */
public class PracticeListBean {
    private String code;
    private String name;
    private String num;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }
}
