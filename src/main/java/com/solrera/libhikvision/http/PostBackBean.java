package com.solrera.libhikvision.http;

/**
 * Body of the playback query; the app sets no field of it.
 */
public class PostBackBean {
}
