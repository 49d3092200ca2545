/*
 * Holds one day's pass rate as a date string and a double rate, both read-only.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

public class PostFoodDailyPassRateBody {
    private String date;
    private double rate;

    public String getDate() {
        return date;
    }

    public double getRate() {
        return rate;
    }
}
