/*
 * Carries a camera's identifier and display name as two read-only strings, with no setter to
 * change either.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

public class GetLocationCameraBody {
    private String cameraId;
    private String cameraName;

    public String getCameraId() {
        return cameraId;
    }

    public String getCameraName() {
        return cameraName;
    }
}
