package com.solrera.schoolfoodsafetysupervision.bean.event;

/**
 * @desc: 账户退出
 */
public class LogoutEvent {
}
