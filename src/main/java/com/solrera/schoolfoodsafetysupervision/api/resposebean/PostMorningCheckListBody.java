/*
 * Response row for one morning health check: record ids, check name and result, symptom flags, a
 * temperature, and the operator and unit that recorded it. Each symptom flag named isX has two
 * accessor pairs, isIsX/setIsX and isX/setX, and both pairs read and write the same field. All
 * values are plain stored fields with no validation or derivation.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

public class PostMorningCheckListBody {


    /**
     * checkDate : 2021-06-02
     * checkName :
     * checkResult : 0
     * checkId : 2366009075250335744
     * id : 2366009075250335745
     * isDiarrhea : false
     * isFever : false
     * isPharynx : false
     * isSafe : false
     * isSkin : false
     * operateId :
     * operateName :
     * temperature : 0
     */

    private String checkDate;
    private String checkName;
    /**
     * Int result code with no mapping in this class; the sample shows 0.
     */
    private int checkResult;
    /**
     * checkId and id are two distinct String identifiers; the sample values differ, so one cannot
     * stand in for the other.
     */
    private String checkId;
    private String id;
    private boolean isDiarrhea;
    private boolean isFever;
    private boolean isPharynx;
    private boolean isSafe;
    private boolean isSkin;
    private String operateId; //操作人id
    private String operateName; //操作人名称
    /**
     * Double, defaulting to 0.0 when absent, so a zero reading and a missing reading look the same
     * to callers.
     */
    private double temperature;
    /**
     * unitId and unitName are not in the sample block above and stay null when the response omits
     * them.
     */
    private String unitId; //巡检单位id
    private String unitName; //巡检单位名称

    public String getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

    public String getCheckName() {
        return checkName;
    }

    public void setCheckName(String checkName) {
        this.checkName = checkName;
    }

    public int getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(int checkResult) {
        this.checkResult = checkResult;
    }

    /**
     * isIsDiarrhea and setIsDiarrhea follow the field name literally; the isDiarrhea/setDiarrhea
     * pair below reaches the same field, so a write through either pair is seen by both.
     */
    public boolean isIsDiarrhea() {
        return isDiarrhea;
    }

    public void setIsDiarrhea(boolean isDiarrhea) {
        this.isDiarrhea = isDiarrhea;
    }

    public boolean isIsFever() {
        return isFever;
    }

    public void setIsFever(boolean isFever) {
        this.isFever = isFever;
    }

    public boolean isIsPharynx() {
        return isPharynx;
    }

    public void setIsPharynx(boolean isPharynx) {
        this.isPharynx = isPharynx;
    }

    public boolean isIsSafe() {
        return isSafe;
    }

    public void setIsSafe(boolean isSafe) {
        this.isSafe = isSafe;
    }

    public boolean isIsSkin() {
        return isSkin;
    }

    public void setIsSkin(boolean isSkin) {
        this.isSkin = isSkin;
    }

    public String getOperateName() {
        return operateName;
    }

    public void setOperateName(String operateName) {
        this.operateName = operateName;
    }

    public double getTemperature() {
        return temperature;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public String getCheckId() {
        return checkId;
    }

    public void setCheckId(String checkId) {
        this.checkId = checkId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Second accessor pair over the same field as isIsDiarrhea; the fever, pharynx, safe and skin
     * flags below repeat this pattern, so removing either pair breaks only the callers that use
     * its names.
     */
    public boolean isDiarrhea() {
        return isDiarrhea;
    }

    public void setDiarrhea(boolean diarrhea) {
        isDiarrhea = diarrhea;
    }

    public boolean isFever() {
        return isFever;
    }

    public void setFever(boolean fever) {
        isFever = fever;
    }

    public boolean isPharynx() {
        return isPharynx;
    }

    public void setPharynx(boolean pharynx) {
        isPharynx = pharynx;
    }

    public boolean isSafe() {
        return isSafe;
    }

    public void setSafe(boolean safe) {
        isSafe = safe;
    }

    public boolean isSkin() {
        return isSkin;
    }

    public void setSkin(boolean skin) {
        isSkin = skin;
    }

    public String getOperateId() {
        return operateId;
    }

    public void setOperateId(String operateId) {
        this.operateId = operateId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }
}
