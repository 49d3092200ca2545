/*
 * A Gson-mapped, Serializable information item whose JSON keys all match their field names.
 */
package com.solrera.schoolfoodsafetysupervision.api.info;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InfoBean implements Serializable {

    @SerializedName("id")
    public int id;

    @SerializedName("title")
    public String title;

    @SerializedName("summary")
    public String summary;

    @SerializedName("jumpLink")
    public String jumpLink;

    @SerializedName("imgUrl")
    public String imgUrl;

    @SerializedName("content")
    public String content;

    @SerializedName("source")
    public String source;

    /**
     * Sets only the four display fields, leaving id at 0 and content and source null; Gson does
     * not run it when parsing, because the class has no no-arg constructor.
     */
    public InfoBean(String summary, String title, String jumpLink, String imgUrl) {
        this.summary = summary;
        this.title = title;
        this.jumpLink = jumpLink;
        this.imgUrl = imgUrl;
    }
}
