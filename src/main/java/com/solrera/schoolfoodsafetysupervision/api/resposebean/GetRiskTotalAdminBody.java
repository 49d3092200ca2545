/*
 * Response body for an admin-level overview: an index label plus counts and pass rates for
 * centralised disinfection, incoming-goods inspection, staff health and storage environment. Every
 * metric is an int, so rates arrive as whole percentages such as 98 rather than fractions like
 * 0.98. Values are stored exactly as received; no method derives one field from another.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

public class GetRiskTotalAdminBody {
    /**
     * disinfectPass : 98
     * disinfectPassRate : 98
     * indexLabel : 运营情况概览
     * materialInspection : 12376
     * materialInspectionPass : 12376
     * materialInspectionPassRate : 100
     * person : 1760
     * personHealthFail : 11
     * personHealthPassRate : 100
     * storageEnvFail : 4712
     * storageEnvPassRate : 99
     * storageEnvTotalDay : 4720
     * unit : 151
     */

    private int disinfectPass; //集中消毒合格天数
    /**
     * Whole-number percentage; a caller wanting a decimal must divide by 100, and a fractional
     * part cannot be held in this int.
     */
    private int disinfectPassRate; //集中消毒合格率
    private String indexLabel;
    private int materialInspection; // 进货查验总次数
    private int materialInspectionPass;//进货查验合格次数
    /**
     * Not computed from materialInspectionPass and materialInspection; in the sample 12376 / 12376
     * gives 100, matching, but nothing here keeps the three consistent if one is set alone.
     */
    private int materialInspectionPassRate; // 进货查验合格率
    private int person;
    /**
     * Only a failing count is carried for health checks; there is no passing count, unlike
     * GetRiskTotalUnitBody, which carries personHealthPass instead.
     */
    private int personHealthFail;//人员健康异常人数
    private int personHealthPassRate; // 人员健康检查合格率
    private int storageEnvFail; //仓库环境不合格次数
    private int storageEnvPassRate; //仓库环境合格率
    /**
     * Total against which storageEnvFail and storageEnvPassRate are reported; the bean does no
     * arithmetic between them, so a caller must not assume the rate equals (total minus fail)
     * divided by total.
     */
    private int storageEnvTotalDay; //仓库环境检测次数
    private int unit;

    public int getDisinfectPass() {
        return disinfectPass;
    }

    public void setDisinfectPass(int disinfectPass) {
        this.disinfectPass = disinfectPass;
    }

    public int getDisinfectPassRate() {
        return disinfectPassRate;
    }

    public void setDisinfectPassRate(int disinfectPassRate) {
        this.disinfectPassRate = disinfectPassRate;
    }

    public String getIndexLabel() {
        return indexLabel;
    }

    public void setIndexLabel(String indexLabel) {
        this.indexLabel = indexLabel;
    }

    public int getMaterialInspection() {
        return materialInspection;
    }

    public void setMaterialInspection(int materialInspection) {
        this.materialInspection = materialInspection;
    }

    public int getMaterialInspectionPass() {
        return materialInspectionPass;
    }

    public void setMaterialInspectionPass(int materialInspectionPass) {
        this.materialInspectionPass = materialInspectionPass;
    }

    public int getMaterialInspectionPassRate() {
        return materialInspectionPassRate;
    }

    public void setMaterialInspectionPassRate(int materialInspectionPassRate) {
        this.materialInspectionPassRate = materialInspectionPassRate;
    }

    public int getPerson() {
        return person;
    }

    public void setPerson(int person) {
        this.person = person;
    }

    public int getPersonHealthFail() {
        return personHealthFail;
    }

    public void setPersonHealthFail(int personHealthFail) {
        this.personHealthFail = personHealthFail;
    }

    public int getPersonHealthPassRate() {
        return personHealthPassRate;
    }

    public void setPersonHealthPassRate(int personHealthPassRate) {
        this.personHealthPassRate = personHealthPassRate;
    }

    public int getStorageEnvFail() {
        return storageEnvFail;
    }

    public void setStorageEnvFail(int storageEnvFail) {
        this.storageEnvFail = storageEnvFail;
    }

    public int getStorageEnvPassRate() {
        return storageEnvPassRate;
    }

    public void setStorageEnvPassRate(int storageEnvPassRate) {
        this.storageEnvPassRate = storageEnvPassRate;
    }

    public int getStorageEnvTotalDay() {
        return storageEnvTotalDay;
    }

    public void setStorageEnvTotalDay(int storageEnvTotalDay) {
        this.storageEnvTotalDay = storageEnvTotalDay;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }
}
