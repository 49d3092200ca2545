package com.solrera.schoolfoodsafetysupervision.bean.event;

/**
 * @desc: 风险预警情况发生变更
 */
public class RiskWarningChangeEvent {
}
