/*
 * Response body for one unit's overview, holding day counts, inspection counts and pass rates
 * under an index label. Unlike the admin-level body, two of the rates are double and the rest int,
 * so callers must read each with its own type. All values are stored as received, with no
 * derivation between fields.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

public class GetRiskTotalUnitBody {
    /**
     * disinfectPassDay : 7
     * disinfectPassRate : 100
     * disinfectTotalDay : 7
     * indexLabel : 运营情况概览
     * materialInspection : 49
     * materialInspectionPassRate : 100
     * materialPassRate : 100
     * person : 0
     * personHealthPass : 0
     * personHealthPassRate : 100
     * storageEnvPassRate : 100
     * storageEnvTotalDay : 15
     */

    private int disinfectPassDay;
    /**
     * Double, so a fraction such as 6 of 7 days (about 85.71) survives; personHealthPassRate is
     * also double, while the other rate fields are int.
     */
    private double disinfectPassRate;
    /**
     * Denominator paired with disinfectPassDay; with the sample's 7 and 7 a rate of 100 fits, but
     * disinfectPassRate is not computed from them here.
     */
    private int disinfectTotalDay;
    private String indexLabel;
    private int materialInspection;
    /**
     * Two material rate fields exist side by side; each has its own accessor pair and neither is
     * copied into the other.
     */
    private int materialInspectionPassRate;
    private int materialPassRate;
    private int person;
    /**
     * Passing count, where the admin body carries a failing count; the sample shows 0 here and 0
     * for person alongside a rate of 100, so a zero count does not imply a zero rate.
     */
    private int personHealthPass;
    private double personHealthPassRate;
    private int storageEnvPassRate;
    private int storageEnvTotalDay;

    public double getDisinfectPassRate() {
        return disinfectPassRate;
    }

    public void setDisinfectPassRate(double disinfectPassRate) {
        this.disinfectPassRate = disinfectPassRate;
    }

    public double getPersonHealthPassRate() {
        return personHealthPassRate;
    }

    public void setPersonHealthPassRate(double personHealthPassRate) {
        this.personHealthPassRate = personHealthPassRate;
    }

    public String getIndexLabel() {
        return indexLabel;
    }

    public void setIndexLabel(String indexLabel) {
        this.indexLabel = indexLabel;
    }

    public int getDisinfectPassDay() {
        return disinfectPassDay;
    }

    public void setDisinfectPassDay(int disinfectPassDay) {
        this.disinfectPassDay = disinfectPassDay;
    }

    public int getDisinfectTotalDay() {
        return disinfectTotalDay;
    }

    public void setDisinfectTotalDay(int disinfectTotalDay) {
        this.disinfectTotalDay = disinfectTotalDay;
    }

    public int getMaterialInspection() {
        return materialInspection;
    }

    public void setMaterialInspection(int materialInspection) {
        this.materialInspection = materialInspection;
    }

    public int getMaterialInspectionPassRate() {
        return materialInspectionPassRate;
    }

    public void setMaterialInspectionPassRate(int materialInspectionPassRate) {
        this.materialInspectionPassRate = materialInspectionPassRate;
    }

    public int getMaterialPassRate() {
        return materialPassRate;
    }

    public void setMaterialPassRate(int materialPassRate) {
        this.materialPassRate = materialPassRate;
    }

    public int getPerson() {
        return person;
    }

    public void setPerson(int person) {
        this.person = person;
    }

    public int getPersonHealthPass() {
        return personHealthPass;
    }

    public void setPersonHealthPass(int personHealthPass) {
        this.personHealthPass = personHealthPass;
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
}
