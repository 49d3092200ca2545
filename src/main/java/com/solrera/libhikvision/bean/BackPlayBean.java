package com.solrera.libhikvision.bean;

/**
 * One playback segment of a camera; no screen reads its fields.
 */
public class BackPlayBean {
}
