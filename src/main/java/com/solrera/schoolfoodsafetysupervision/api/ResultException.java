package com.solrera.schoolfoodsafetysupervision.api;

import java.io.IOException;

/**
 * The server answered with a code other than "200"; carries its code and message.
 */
public class ResultException extends IOException {
    private final int errCode;
    private final String errMsg;

    public ResultException(String msg, int code) {
        super(msg);
        this.errMsg = msg;
        this.errCode = code;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
