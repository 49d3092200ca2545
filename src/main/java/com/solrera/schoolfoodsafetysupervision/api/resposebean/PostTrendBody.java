/*
 * One point of a score trend: a date as text and the score for it.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

public class PostTrendBody {
    private String date;
    private double score;

    public String getDate() {
        return date;
    }

    public double getScore() {
        return score;
    }
}
