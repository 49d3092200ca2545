/*
 * A request holder with an image string, its image type and an outerId. The two-argument
 * constructor leaves outerId null, and imageType and outerId have no accessors.
 */
package com.solrera.schoolfoodsafetysupervision.api.image;

public class CompareRequest {
    public String image;

    public String imageType;

    public String outerId;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public CompareRequest(String image, String imageType,String outerId) {
        this.image = image;
        this.imageType = imageType;
        this.outerId = outerId;
    }

    public CompareRequest(String image, String imageType) {
        this.image = image;
        this.imageType = imageType;
    }
}
