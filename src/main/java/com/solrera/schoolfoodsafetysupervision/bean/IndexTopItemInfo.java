/*
 * Display model for a top index item. count and number come from JSON. The six-argument
 * constructor fills the styled texts, color filter, drawable, name and rate. Neither constructor
 * sets isFilter, so it stays 0 unless assigned.
 */
package com.solrera.schoolfoodsafetysupervision.bean;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.Log;

import com.google.gson.annotations.SerializedName;

public class IndexTopItemInfo {
    @SerializedName("count")
    public int count;
    @SerializedName("number")
    public int number;
    public SpannableString centerData;
    public SpannableString rightData;
    public int isFilter;
    public int clolorFilter;
    public Drawable drawable;
    public String itemName;
    public float rate;


    /**
     * count, number and isFilter are left at 0, and the rate is logged under the tag devtag after
     * it is assigned.
     */
    public IndexTopItemInfo(String itemName, float rate, SpannableString centerData, SpannableString rightData, int clolorFilter, Drawable drawable) {
        this.itemName = itemName;
        this.rightData = rightData;
        this.centerData = centerData;
        this.clolorFilter = clolorFilter;
        this.drawable = drawable;
        this.rate = rate;
        Log.d("devtag","======"+rate+"===="+this.rate);
    }

    public IndexTopItemInfo() {
    }
}
