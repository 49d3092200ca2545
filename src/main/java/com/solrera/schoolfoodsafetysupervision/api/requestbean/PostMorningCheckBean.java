/*
 * Request body for one morning check record, made of plain fields with accessors: a check date and
 * id, an operator id, flags for diarrhea, fever, pharynx and skin, a safe flag and a temperature,
 * plus the inherited unit id.
 */
package com.solrera.schoolfoodsafetysupervision.api.requestbean;

public class PostMorningCheckBean extends BaseRequestBean {
    private String checkDate;//"checkDate": "string",

    public String getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

    private String checkId;//"checkId": "string",
    /**
     * The boolean accessors use the isIs and setIs prefixes, so under JavaBean naming they
     * describe a property named isDiarrhea, the same as the field; renaming the getter to
     * isDiarrhea() would turn the property into diarrhea.
     */
    private boolean isDiarrhea;//"isDiarrhea": true,

    public String getCheckId() {
        return checkId;
    }

    public void setCheckId(String checkId) {
        this.checkId = checkId;
    }

    public boolean isIsDiarrhea() {
        return isDiarrhea;
    }

    public void setIsDiarrhea(boolean diarrhea) {
        isDiarrhea = diarrhea;
    }

    private boolean isFever;//"isFever": true,

    public boolean isIsFever() {
        return isFever;
    }

    public void setIsFever(boolean fever) {
        isFever = fever;
    }

    private boolean isPharynx;//"isPharynx": true,

    public boolean isIsPharynx() {
        return isPharynx;
    }

    public void setIsPharynx(boolean pharynx) {
        isPharynx = pharynx;
    }

    private boolean isSafe;//"isSafe": true,

    public boolean isIsSafe() {
        return isSafe;
    }

    public void setIsSafe(boolean safe) {
        isSafe = safe;
    }

    private boolean isSkin;//"isSkin": true,

    public boolean isIsSkin() {
        return isSkin;
    }

    public void setIsSkin(boolean skin) {
        isSkin = skin;
    }

    private String operateId;//"operateId": "string",

    public String getOperateId() {
        return operateId;
    }

    public void setOperateId(String operateId) {
        this.operateId = operateId;
    }

    /**
     * An int, so a reading such as 36.5 cannot be held here, unlike the double in
     * PostMorningCheckListBean.
     */
    private int temperature;//"temperature": 0

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }
}
