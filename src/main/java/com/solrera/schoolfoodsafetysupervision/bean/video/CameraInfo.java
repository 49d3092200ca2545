/*
 * Gson model for a camera, read from its "id" and "name" keys.
 */
package com.solrera.schoolfoodsafetysupervision.bean.video;

import com.google.gson.annotations.SerializedName;

public class CameraInfo {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;
}
