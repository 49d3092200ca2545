package com.solrera.schoolfoodsafetysupervision.bean.event;

/**
 * @desc: 提交成功
 */
public class SubmitSuccessEvent {
}
