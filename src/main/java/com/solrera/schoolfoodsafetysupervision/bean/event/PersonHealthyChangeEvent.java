package com.solrera.schoolfoodsafetysupervision.bean.event;

/**
 * @desc: 人员健康情况有变更了
 */
public class PersonHealthyChangeEvent {
}
