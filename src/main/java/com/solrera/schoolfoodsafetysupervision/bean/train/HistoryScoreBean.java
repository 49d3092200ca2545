package com.solrera.schoolfoodsafetysupervision.bean.train;

/**
 * A score of this month's exams; no screen reads its fields.
 */
public class HistoryScoreBean {
}
