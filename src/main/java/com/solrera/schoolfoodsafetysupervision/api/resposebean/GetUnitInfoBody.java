/*
 * Response body describing one unit's rating summary: score, rating name and value, ranking text,
 * inspection count, subordinate total, and boolean flags for recipe, safety statement and video
 * availability. The radar detail and score period arrive as strings containing their own
 * structured text, which this bean stores unparsed. Each field is set and read independently.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

public class GetUnitInfoBody {
    /**
     * foodRecipe : false
     * radarJson : {"axisData":[{"title":{"target":{"name":"开荒目标","value":"5.00"},"text":"实际: 2.50"},"value":[5,2.5,4.5,3]}],"indicator":[{"name":"门前三包","max":5},{"name":"食品处理"},{"name":"台账管理"},{"name":"陪餐制度"}]}
     * ranking : 前10%
     * ratingName : 优
     * ratingValue : 3
     * safetyStatement : false
     * scoreDate : 本学年({"from":"2021年","to":"2022年"})
     * supervisionCount : 1
     * totalScore : 100
     * totalUnit : 10
     * unitId : 12
     * unitName : 测试用单位
     * videoArea : false
     * videoRegion : false
     */

    private boolean foodRecipe; //食谱
    /**
     * Raw JSON text; the sample holds axisData and indicator arrays, and a caller must parse it
     * itself before drawing anything.
     */
    private String radarJson; // 评分详情

    /**
     * These accessors sit above the videoArea field they use; Java resolves fields regardless of
     * declaration order, and the flag reads false until set.
     */
    public boolean isVideoArea() {
        return videoArea;
    }

    public void setVideoArea(boolean videoArea) {
        this.videoArea = videoArea;
    }

    /**
     * Display text such as a percentage band, not a number, so it cannot be sorted numerically
     * without parsing.
     */
    private String ranking; //单位排名
    private String ratingName; //评分 等级 名称
    /**
     * Kept as a String even though the sample value is a digit, so numeric checks need
     * Integer.parseInt and handling of its NumberFormatException.
     */
    private String ratingValue; //评分 等级 值
    private boolean safetyStatement; //安全声明
    /**
     * Free text whose sample embeds a JSON-like from/to fragment; nothing here splits it out.
     */
    private String scoreDate; //评分区间
    private int supervisionCount;// 检查次数
    private double totalScore; // 评分总分数
    private int totalUnit;  // 当前辖区总下属单位
    private boolean videoArea;
    private String unitId; // 单位id
    private String unitName; // 单位名字
    private boolean videoRegion; // 辖区视频

    public boolean isFoodRecipe() {
        return foodRecipe;
    }

    public void setFoodRecipe(boolean foodRecipe) {
        this.foodRecipe = foodRecipe;
    }

    public String getRadarJson() {
        return radarJson;
    }

    public void setRadarJson(String radarJson) {
        this.radarJson = radarJson;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public String getRatingName() {
        return ratingName;
    }

    public void setRatingName(String ratingName) {
        this.ratingName = ratingName;
    }

    public String getRatingValue() {
        return ratingValue;
    }

    public void setRatingValue(String ratingValue) {
        this.ratingValue = ratingValue;
    }

    public boolean isSafetyStatement() {
        return safetyStatement;
    }

    public void setSafetyStatement(boolean safetyStatement) {
        this.safetyStatement = safetyStatement;
    }

    public String getScoreDate() {
        return scoreDate;
    }

    public void setScoreDate(String scoreDate) {
        this.scoreDate = scoreDate;
    }

    public int getSupervisionCount() {
        return supervisionCount;
    }

    public void setSupervisionCount(int supervisionCount) {
        this.supervisionCount = supervisionCount;
    }

    public double getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(double totalScore) {
        this.totalScore = totalScore;
    }

    public int getTotalUnit() {
        return totalUnit;
    }

    public void setTotalUnit(int totalUnit) {
        this.totalUnit = totalUnit;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public boolean isVideoRegion() {
        return videoRegion;
    }

    public void setVideoRegion(boolean videoRegion) {
        this.videoRegion = videoRegion;
    }
}
