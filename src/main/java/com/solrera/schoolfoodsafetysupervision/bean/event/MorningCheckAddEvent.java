package com.solrera.schoolfoodsafetysupervision.bean.event;

/**
 * @desc: 晨检情况添加了一条记录
 */
public class MorningCheckAddEvent {
}
