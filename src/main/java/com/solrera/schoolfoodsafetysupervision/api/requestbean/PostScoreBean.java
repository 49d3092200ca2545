/*
 * Request body pairing a score type code with a video id; it does not extend BaseRequestBean, so
 * no unit id is added, and both fields start null.
 */
package com.solrera.schoolfoodsafetysupervision.api.requestbean;

public class PostScoreBean {
    private String scoreTypeCode;
    private String videoId;

    public String getScoreTypeCode() {
        return scoreTypeCode;
    }

    public void setScoreTypeCode(String scoreTypeCode) {
        this.scoreTypeCode = scoreTypeCode;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
