/*
 * Request body naming one video by its id.
 */
package com.solrera.schoolfoodsafetysupervision.api.requestbean;

public class PostViewListBean {
    private String videoId;

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
