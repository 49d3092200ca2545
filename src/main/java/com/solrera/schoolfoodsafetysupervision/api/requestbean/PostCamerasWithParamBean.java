/*
 * Adds no fields, so the request carries only the inherited unit id.
 */
package com.solrera.schoolfoodsafetysupervision.api.requestbean;

public class PostCamerasWithParamBean extends BaseRequestBean {
}
