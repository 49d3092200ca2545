/*
 * Generic Gson envelope for training responses: code and message from the server, data parsed as
 * T, and currentTime as a long timestamp.
 */
package com.solrera.schoolfoodsafetysupervision.bean.train;

import com.google.gson.annotations.SerializedName;

public class TrainResponse<T> {

    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public T data;

    /**
     * 当前时间戳
     */
    @SerializedName("currentTime")
    public long currentTime;
}
