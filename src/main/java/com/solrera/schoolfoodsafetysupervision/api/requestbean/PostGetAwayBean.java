package com.solrera.schoolfoodsafetysupervision.api.requestbean;

/**
 * Body of the gateway route call; the app sets no field of it.
 */
public class PostGetAwayBean {
}
