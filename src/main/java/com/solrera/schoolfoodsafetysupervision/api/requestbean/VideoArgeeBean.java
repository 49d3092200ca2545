package com.solrera.schoolfoodsafetysupervision.api.requestbean;

/**
 * type "1" likes the video, "0" takes the like back.
 */
public class VideoArgeeBean {
    private String videoId;
    private String type;

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
