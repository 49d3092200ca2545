/*
 * An information type parsed by Gson, with its id, its name and the items listed under it.
 */
package com.solrera.schoolfoodsafetysupervision.api.info;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InfoType {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("informations")
    public List<InfoBean> informations;
}
