package com.solrera.schoolfoodsafetysupervision.bean.event;

/**
 * 留样增加了一个数据
 */
public class ReservedAddEvent {
}
