/*
 * A Gson-mapped response envelope with a numeric code, server time, message and an
 * ImageCompareInfo payload. It is Serializable, so the payload type must be Serializable too, and
 * toString prints every field.
 */
package com.solrera.schoolfoodsafetysupervision.api.image;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CompareResponse implements Serializable {
    @SerializedName("code")
    public int code;
    @SerializedName("currentTime")
    public long currentTime;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public ImageCompareInfo data;

    @Override
    public String toString() {
        return "CompareResponse{" +
                "code=" + code +
                ", currentTime=" + currentTime +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
