/*
 * Category record read from JSON: its own fdCatID and fdCatName, the ids and names of its fdUpCat
 * and fdTopCat entries, plus primaryKey and fdCatMth strings.
 */
package com.solrera.schoolfoodsafetysupervision.bean;

import com.google.gson.annotations.SerializedName;

public class FoodCatInfo {

    @SerializedName("fdCatID")
    public String fdCatID;
    @SerializedName("fdCatName")
    public String fdCatName;
    @SerializedName("fdUpCatID")
    public String fdUpCatID;
    @SerializedName("primaryKey")
    public String primaryKey;
    @SerializedName("fdTopCatID")
    public String fdTopCatID;
    @SerializedName("fdCatMth")
    public String fdCatMth;
    @SerializedName("fdTopCatName")
    public String fdTopCatName;
    @SerializedName("fdUpCatName")
    public String fdUpCatName;
}
