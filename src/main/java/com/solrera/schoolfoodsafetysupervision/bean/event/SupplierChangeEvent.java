package com.solrera.schoolfoodsafetysupervision.bean.event;

/**
 * @desc: 供应商发生变更了
 */
public class SupplierChangeEvent {
}
