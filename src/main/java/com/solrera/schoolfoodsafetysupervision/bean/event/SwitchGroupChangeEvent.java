package com.solrera.schoolfoodsafetysupervision.bean.event;

/**
 * @desc: 开关数据需要刷新
 */
public class SwitchGroupChangeEvent {
}
