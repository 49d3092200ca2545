package com.solrera.schoolfoodsafetysupervision.api.resposebean;

/**
 * Row of the admin ranking call; no screen reads it.
 */
public class PostRankBody {
}
