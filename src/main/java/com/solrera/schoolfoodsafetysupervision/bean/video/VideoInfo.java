/*
 * Gson model pairing a ServerInfo with a VideoRegion, each nested in the JSON under its own key.
 */
package com.solrera.schoolfoodsafetysupervision.bean.video;

import com.google.gson.annotations.SerializedName;

public class VideoInfo {

    @SerializedName("serverInfo")
    public ServerInfo serverInfo;

    @SerializedName("videoRegion")
    public VideoRegion videoRegion;
}
