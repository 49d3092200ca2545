/*
 * JSON holder with an int type and four ChartData series, freeze, refrigerate, specialRoom and
 * warehouse. A series is null when its key is missing from the JSON.
 */
package com.solrera.schoolfoodsafetysupervision.bean;

import com.google.gson.annotations.SerializedName;
import com.solrera.library.model.BaseInfo;

import java.util.List;

public class HumidityData extends BaseInfo {

    @SerializedName("type")
    public int type;
    @SerializedName("freeze")
    public List<ChartData> freeze;
    @SerializedName("refrigerate")
    public List<ChartData> refrigerate;
    @SerializedName("specialRoom")
    public List<ChartData> specialRoom;
    @SerializedName("warehouse")
    public List<ChartData> warehouse;

}
