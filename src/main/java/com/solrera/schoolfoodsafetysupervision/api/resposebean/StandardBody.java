package com.solrera.schoolfoodsafetysupervision.api.resposebean;

/**
 * Main API envelope: {"code":"200","message":"…","data":…}. Any code but "200" is an error.
 */
public class StandardBody<T> {
    public String code;
    public String message;
    public T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
