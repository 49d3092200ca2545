package com.solrera.library.model;

/**
 * Envelope {"rsCode":n,"rsMsg":"…","data":…}; rsCode of 1 or more is success.
 */
public class Response<E> {
    public int rsCode;
    public String rsMsg;
    public E data;
}
