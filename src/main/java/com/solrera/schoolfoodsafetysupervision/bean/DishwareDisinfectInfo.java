/*
 * Disinfection record that Gson reads from JSON keys named the same as the fields. One constructor
 * sets only name, number and unit, and the other sets all fields except status. onTime is a long,
 * while resultTime stays a String.
 */
package com.solrera.schoolfoodsafetysupervision.bean;

import com.google.gson.annotations.SerializedName;
import com.solrera.library.model.BaseInfo;

public class DishwareDisinfectInfo extends BaseInfo {
    /**
     * Fields not passed here stay null, while onTime and status stay 0 until they are assigned or
     * parsed.
     */
    public DishwareDisinfectInfo(String cutleryName, String cutleryNum, String cutleryUnit) {
        this.cutleryName = cutleryName;
        this.cutleryNum = cutleryNum;
        this.cutleryUnit = cutleryUnit;
    }

    @SerializedName("operPersonId")
    public String operPersonId;
    @SerializedName("cutleryName")
    public String cutleryName;
    @SerializedName("cutleryNum")
    public String cutleryNum;
    @SerializedName("cutleryUnit")
    public String cutleryUnit;
    @SerializedName("resultTime")
    public String resultTime;
    /**
     * Kept as a long number, unlike the string resultTime.
     */
    @SerializedName("onTime")
    public long onTime;
    @SerializedName("method")
    public String method;
    @SerializedName("operPersonName")
    public String operPersonName;
    @SerializedName("status")
    public int status;


    /**
     * status is not a parameter, so it stays 0 unless it is parsed from JSON or set later.
     */
    public DishwareDisinfectInfo(String operPersonId, String cutleryName, String cutleryNum, String cutleryUnit, String resultTime, long onTime, String method, String operPersonName) {
        this.operPersonId = operPersonId;
        this.cutleryName = cutleryName;
        this.cutleryNum = cutleryNum;
        this.cutleryUnit = cutleryUnit;
        this.resultTime = resultTime;
        this.onTime = onTime;
        this.method = method;
        this.operPersonName = operPersonName;
    }
}
