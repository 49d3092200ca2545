package com.solrera.schoolfoodsafetysupervision.bean.event;

/**
 * @desc: 餐用具消毒记录保存成功
 */
public class DiswareDisinfectAddEvent {
}
