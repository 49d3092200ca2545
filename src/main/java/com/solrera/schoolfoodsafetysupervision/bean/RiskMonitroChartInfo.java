/*
 * Gson model for one risk monitoring chart entry: a "name" label and its "rate" value.
 */
package com.solrera.schoolfoodsafetysupervision.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 风险监测图表实体
 */
public class RiskMonitroChartInfo {

    @SerializedName("name")
    public String name;

    @SerializedName("rate")
    public float rate;

}
