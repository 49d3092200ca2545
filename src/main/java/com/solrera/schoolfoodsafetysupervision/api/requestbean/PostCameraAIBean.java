/*
 * Request body of string filters for camera recognition queries (a camera, a date range or start
 * and end dates, a recognition category and type, and a warning id), plus the inherited unit id,
 * where any field left unset stays null.
 */
package com.solrera.schoolfoodsafetysupervision.api.requestbean;

public class PostCameraAIBean extends BaseRequestBean {
    private String cameraId;
    /**
     * dateRange and the startDate and endDate pair are separate fields with no link in this class,
     * so setting one never clears or fills the other.
     */
    private String dateRange;
    private String endDate;
    private String recognizeCategory;
    private String recognizeType;
    private String startDate;
    private String warningId;

    public String getCameraId() {
        return cameraId;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public String getDateRange() {
        return dateRange;
    }

    public void setDateRange(String dateRange) {
        this.dateRange = dateRange;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getRecognizeCategory() {
        return recognizeCategory;
    }

    public void setRecognizeCategory(String recognizeCategory) {
        this.recognizeCategory = recognizeCategory;
    }

    public String getRecognizeType() {
        return recognizeType;
    }

    public void setRecognizeType(String recognizeType) {
        this.recognizeType = recognizeType;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getWarningId() {
        return warningId;
    }

    public void setWarningId(String warningId) {
        this.warningId = warningId;
    }
}
