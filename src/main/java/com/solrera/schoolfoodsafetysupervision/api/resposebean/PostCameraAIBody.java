/*
 * Holds one AI camera capture: camera name, picture and video URLs, recognised category,
 * description, a status flag and capture time, plus a public selection flag.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

/**
 * An AI capture; captureTime in milliseconds.
 */
public class PostCameraAIBody {
    /**
     * selectBool is a public mutable field, the only member writable from outside; it starts false
     * and has no getter.
     */
    public boolean selectBool;
    private String id;
    private String cameraName;
    private String pictureUrl;
    private String videoUrl;
    private String recognizeCategory;
    private String description;
    private boolean status;
    private long captureTime;

    public String getId() {
        return id;
    }

    public String getCameraName() {
        return cameraName;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getRecognizeCategory() {
        return recognizeCategory;
    }

    public String getDescription() {
        return description;
    }

    public boolean isStatus() {
        return status;
    }

    public long getCaptureTime() {
        return captureTime;
    }
}
