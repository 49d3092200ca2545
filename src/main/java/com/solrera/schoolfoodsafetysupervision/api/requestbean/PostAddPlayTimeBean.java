/*
 * Request body naming one camera, plus the unit id inherited from BaseRequestBean.
 */
package com.solrera.schoolfoodsafetysupervision.api.requestbean;

public class PostAddPlayTimeBean extends BaseRequestBean {
    String cameraId;

    public String getCameraId() {
        return cameraId;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }
}
