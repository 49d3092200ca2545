package com.solrera.schoolfoodsafetysupervision.bean.event;

/**
 * @desc: 批量删除
 */
public class BatchDeleteEvent {
}
