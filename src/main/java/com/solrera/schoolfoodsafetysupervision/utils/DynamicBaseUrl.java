/*
 * Holds the base URL for exam requests in a public, mutable static field.
 */
package com.solrera.schoolfoodsafetysupervision.utils;

public class DynamicBaseUrl {

    public static String examUrl = "http://192.168.16.233:25031/";   // 测试地址
}
