/*
 * Request body pairing a video id with a piece of content text.
 */
package com.solrera.schoolfoodsafetysupervision.api.requestbean;

public class PostViewPointBean {
    private String videoId;
    private String content;

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
