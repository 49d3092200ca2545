package com.solrera.schoolfoodsafetysupervision.bean.event;

/**
 * @desc: 原料变更了
 */
public class MaterialChangeEvent {
}
