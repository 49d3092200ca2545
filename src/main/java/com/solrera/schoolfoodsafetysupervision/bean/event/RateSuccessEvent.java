package com.solrera.schoolfoodsafetysupervision.bean.event;

/**
 * @desc: 互评上传成功
 */
public class RateSuccessEvent {
}
