/*
 * Response body summarising disinfection over a period: day counts, a pass flag for today, and
 * pass, fail and total day tallies, all primitives that default to 0 or false.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

public class PostCountDisinfectionBody {
    /**
     * disinfectPassDay : 7
     * disinfectPassToday : false
     * disinfectTotalDay : 7
     * failDays : 0
     * passDays : 7
     * totalDays : 7
     */

    private int disinfectPassDay;
    /**
     * Primitive boolean, so a missing value reads false and cannot be told apart from an explicit
     * false.
     */
    private boolean disinfectPassToday;
    private int disinfectTotalDay;
    /**
     * failDays, passDays and totalDays are stored independently; the sample's 0 + 7 = 7 holds, but
     * nothing here enforces passDays + failDays == totalDays.
     */
    private int failDays;
    private int passDays;
    private int totalDays;

    public int getDisinfectPassDay() {
        return disinfectPassDay;
    }

    public void setDisinfectPassDay(int disinfectPassDay) {
        this.disinfectPassDay = disinfectPassDay;
    }

    public boolean isDisinfectPassToday() {
        return disinfectPassToday;
    }

    public void setDisinfectPassToday(boolean disinfectPassToday) {
        this.disinfectPassToday = disinfectPassToday;
    }

    public int getDisinfectTotalDay() {
        return disinfectTotalDay;
    }

    public void setDisinfectTotalDay(int disinfectTotalDay) {
        this.disinfectTotalDay = disinfectTotalDay;
    }

    public int getFailDays() {
        return failDays;
    }

    public void setFailDays(int failDays) {
        this.failDays = failDays;
    }

    public int getPassDays() {
        return passDays;
    }

    public void setPassDays(int passDays) {
        this.passDays = passDays;
    }

    public int getTotalDays() {
        return totalDays;
    }

    public void setTotalDays(int totalDays) {
        this.totalDays = totalDays;
    }
}
