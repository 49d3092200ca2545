/*
 * Plain data holder for one unit's social score result. It carries comment text, a comment count
 * and time, four numeric scores plus an overall score kept as text, like state, and two label
 * collections. The nested CommentLabelListBean pairs a label with its count. No method does more
 * than read or write its own field.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

import java.io.Serializable;
import java.util.List;

public class PostSocialUnitScoreBody {

    private String comment;
    private String commentNum;
    private String commentTime;
    /**
     * The environment, quality, service and unit scores are primitive doubles, so they read 0.0
     * when never set, while overallScore is held as a String.
     */
    private double environmentScore;
    /**
     * Boxed Boolean, so it stays null when unset; unboxing a null value in a caller throws
     * NullPointerException.
     */
    private Boolean likeAlready;
    /**
     * Boxed Integer, so it is null rather than 0 when unset.
     */
    private Integer likeCount;
    private String overallScore;
    private double qualityScore;
    private double serviceScore;
    private String unitId;
    private String unitName;
    private double unitScore;
    /**
     * Each entry pairs a label with a count; highFrequencyLabel below keeps bare label strings
     * with no counts.
     */
    private List<PostSocialUnitScoreBody.CommentLabelListBean> commentLabelList;
    private List<String> highFrequencyLabel;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public double getEnvironmentScore() {
        return environmentScore;
    }

    public void setEnvironmentScore(double environmentScore) {
        this.environmentScore = environmentScore;
    }

    /**
     * Uses the "is" prefix but returns the Boolean wrapper, so a caller doing "if
     * (bean.isLikeAlready())" throws NullPointerException when the field was never set.
     */
    public Boolean isLikeAlready() {
        return likeAlready;
    }

    public void setLikeAlready(Boolean likeAlready) {
        this.likeAlready = likeAlready;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public String getOverallScore() {
        return overallScore;
    }

    public void setOverallScore(String overallScore) {
        this.overallScore = overallScore;
    }

    public double getQualityScore() {
        return qualityScore;
    }

    public void setQualityScore(double qualityScore) {
        this.qualityScore = qualityScore;
    }

    public double getServiceScore() {
        return serviceScore;
    }

    public void setServiceScore(double serviceScore) {
        this.serviceScore = serviceScore;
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

    public double getUnitScore() {
        return unitScore;
    }

    public void setUnitScore(double unitScore) {
        this.unitScore = unitScore;
    }

    public List<CommentLabelListBean> getCommentLabelList() {
        return commentLabelList;
    }

    public void setCommentLabelList(List<PostSocialUnitScoreBody.CommentLabelListBean> commentLabelList) {
        this.commentLabelList = commentLabelList;
    }

    public List<String> getHighFrequencyLabel() {
        return highFrequencyLabel;
    }

    public void setHighFrequencyLabel(List<String> highFrequencyLabel) {
        this.highFrequencyLabel = highFrequencyLabel;
    }

    /**
     * Static, so it can be created without an outer instance; it implements Serializable while the
     * enclosing class does not.
     */
    public static class CommentLabelListBean implements Serializable {

        private String commentLabel;
        /**
         * Boxed Integer; null when unset.
         */
        private Integer count;

        public String getCommentLabel() {
            return commentLabel;
        }

        public void setCommentLabel(String commentLabel) {
            this.commentLabel = commentLabel;
        }

        public Integer getCount() {
            return count;
        }

        public void setCount(Integer count) {
            this.count = count;
        }
    }
}
