/*
 * Immutable event with an int code and a text message, both fixed at construction.
 */
package com.solrera.schoolfoodsafetysupervision.bean;

/**
 * RxBus event; code 1 means the permissions changed.
 */
public class EventBean {
    private int code;
    /**
     * May be null; nothing here checks it.
     */
    private String msg;

    public EventBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
