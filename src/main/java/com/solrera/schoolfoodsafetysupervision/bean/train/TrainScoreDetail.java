/*
 * Gson model for one score record: score, time, and type name and description, plus totalScore and
 * maxScore; time arrives as a string and is not parsed here.
 */
package com.solrera.schoolfoodsafetysupervision.bean.train;

import com.google.gson.annotations.SerializedName;

public class TrainScoreDetail {

    /**
     * 分数
     */
    @SerializedName("score")
    public int score;

    /**
     * 时间
     */
    @SerializedName("time")
    public String time;

    /**
     * 类型名称
     */
    @SerializedName("typeName")
    public String typeName;

    /**
     * Description of the type, read from the "typeDescribe" key.
     */
    @SerializedName("typeDescribe")
    public String typeDescribe;


    /**
     * 总分
     */
    @SerializedName("totalScore")
    public int totalScore;


    /**
     * 最大分
     */
    @SerializedName("maxScore")
    public int maxScore;
}
