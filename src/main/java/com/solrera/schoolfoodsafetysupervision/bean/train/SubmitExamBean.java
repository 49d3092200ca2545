package com.solrera.schoolfoodsafetysupervision.bean.train;

/**
 * Reply to a submitted exam; only its presence is checked.
 */
public class SubmitExamBean {
}
