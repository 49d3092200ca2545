/*
 * Serializable score summary for one user, so it can be put in an Intent or Bundle; monthExamScore
 * and examRank are strings, while the other scores and rank are ints.
 */
package com.solrera.schoolfoodsafetysupervision.bean.train;

import java.io.Serializable;

public class TrainScore implements Serializable {

    /**
     * 用户名
     */
    public String userName;

    /**
     * 今日答题积分
     */
    public int todayScore;
    /**
     * 月答题积分
     */
    public String monthExamScore;
    /**
     * 总积分
     */
    public int totalScore;

    /**
     * 排名
     */
    public int rank;

    /**
     * 考试名次
     */
    public String examRank;
}
