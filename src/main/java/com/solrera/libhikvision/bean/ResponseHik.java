/*
 * A generic response envelope whose three fields Gson fills from the JSON keys status, message and
 * object.
 */
package com.solrera.libhikvision.bean;

import com.google.gson.annotations.SerializedName;

public class ResponseHik<T> {

    @SerializedName("status")
    public int rsCode; // 返回码
    @SerializedName("message")
    public String rsMsg; // 返回信息
    @SerializedName("object")
    public T data; // 返回数据

    public ResponseHik(int rsCode) {
        this.rsCode = rsCode;
    }

    public ResponseHik(int rsCode, String rsMsg) {
        this.rsCode = rsCode;
        this.rsMsg = rsMsg;
    }

    /**
     * Success means the status code equals exactly 1; any other value, including 0, counts as
     * failure.
     */
    public boolean isSuccess() {
        return rsCode == 1;
    }
}
