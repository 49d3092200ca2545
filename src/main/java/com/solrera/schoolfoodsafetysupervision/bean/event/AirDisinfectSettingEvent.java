package com.solrera.schoolfoodsafetysupervision.bean.event;

/**
 * @desc: 空气消毒设置发生改变
 */
public class AirDisinfectSettingEvent {
}
