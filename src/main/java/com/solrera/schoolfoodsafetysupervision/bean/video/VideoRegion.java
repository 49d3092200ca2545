/*
 * Gson model for a video region: id, name, nodeType as a raw string, and the CameraInfo list under
 * "cameras", which Gson leaves null when the key is absent.
 */
package com.solrera.schoolfoodsafetysupervision.bean.video;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoRegion {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("nodeType")
    public String nodeType;

    @SerializedName("cameras")
    public List<CameraInfo> cameras;
}
