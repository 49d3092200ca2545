package com.solrera.schoolfoodsafetysupervision.api.info;

/**
 * News envelope: {"status":true,"msg":"…","data":…}. A false status is an error.
 */
public class InfoResponse<T> {
    public boolean status;
    public String msg;
    public T data;
}
