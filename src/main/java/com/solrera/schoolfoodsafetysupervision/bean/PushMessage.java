/*
 * Serializable push payload read from the JSON keys title, summary, jumpLink and imgUrl, with
 * getJumpLink returning jumpLink.
 */
package com.solrera.schoolfoodsafetysupervision.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PushMessage implements Serializable {

    @SerializedName("title")
    public String title;
    @SerializedName("summary")
    public String summary;
    @SerializedName("jumpLink")
    public String jumpLink;
    @SerializedName("imgUrl")
    public String imgUrl;


    public String getJumpLink() {
        return jumpLink;
    }

}
