/*
 * Holds four chart series read from JSON, each a list of RiskMonitroChartInfo. The JSON key
 * disinfection maps to the field disinfect, while material, person and tempHumid keep their own
 * names.
 */
package com.solrera.schoolfoodsafetysupervision.bean;

import com.google.gson.annotations.SerializedName;
import com.solrera.library.model.BaseInfo;

import java.util.List;

public class RiskMonitorInfo extends BaseInfo {

    @SerializedName("disinfection")
    public List<RiskMonitroChartInfo> disinfect;
    @SerializedName("material")
    public List<RiskMonitroChartInfo> material;
    @SerializedName("person")
    public List<RiskMonitroChartInfo> person;
    @SerializedName("tempHumid")
    public List<RiskMonitroChartInfo> tempHumid;
}
