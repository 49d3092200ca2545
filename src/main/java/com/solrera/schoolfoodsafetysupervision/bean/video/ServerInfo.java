/*
 * Gson model of the video server's address and login: "url", "userName" and "password".
 */
package com.solrera.schoolfoodsafetysupervision.bean.video;

import com.google.gson.annotations.SerializedName;

public class ServerInfo {

    @SerializedName("url")
    public String url;

    @SerializedName("userName")
    public String userName;

    @SerializedName("password")
    public String password;
}
