/*
 * The same check fields as PostMorningCheckBean, applied to the records listed in checkIds and
 * with a double temperature; it does not extend BaseRequestBean, so no unit id is added.
 */
package com.solrera.schoolfoodsafetysupervision.api.requestbean;

import java.util.List;

public class PostMorningCheckListBean {
    private String checkDate;//"checkDate": "string",

    public String getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

    /**
     * As in PostMorningCheckBean, the isIs and setIs accessors describe JavaBean properties named
     * like the fields, such as isDiarrhea; flags read false until set, so an unset flag and false
     * look the same.
     */
    private boolean isDiarrhea;//"isDiarrhea": true,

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
     * A double, so a value such as 36.5 is kept exactly as set.
     */
    private double temperature;//"temperature": 0

    public double getTemperature() {
        return temperature;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    /**
     * Null until set; the setter stores the caller's list itself, so later edits to that list show
     * up here.
     */
    private List<String> checkIds;

    public List<String> getCheckIds() {
        return checkIds;
    }

    public void setCheckIds(List<String> checkIds) {
        this.checkIds = checkIds;
    }
}
