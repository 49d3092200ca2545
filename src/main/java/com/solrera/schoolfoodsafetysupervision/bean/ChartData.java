/*
 * One chart point with a date string and a float rate, read from the JSON keys date and rate.
 */
package com.solrera.schoolfoodsafetysupervision.bean;

import com.google.gson.annotations.SerializedName;

public class ChartData {

    @SerializedName("date")
    public String date;
    @SerializedName("rate")
    public float rate;

}
