/*
 * Request body with an image string, its imageType label and an outerId, all stored as given.
 */
package com.solrera.schoolfoodsafetysupervision.api.requestbean;

public class PostFaceSearchBean {
    private String image;
    private String imageType;
    private String outerId;

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public void setOuterId(String outerId) {
        this.outerId = outerId;
    }
}
