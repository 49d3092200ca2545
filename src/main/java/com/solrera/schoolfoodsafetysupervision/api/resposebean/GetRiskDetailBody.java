package com.solrera.schoolfoodsafetysupervision.api.resposebean;

/**
 * Detail of one warning; no screen reads it.
 */
public class GetRiskDetailBody {
}
