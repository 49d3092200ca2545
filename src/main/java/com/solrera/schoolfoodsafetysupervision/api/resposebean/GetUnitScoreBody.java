/*
 * Holds a unit's name and total score, with the radar payload left as a string until a caller
 * decodes it.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

/**
 * radarJson holds a RadarDataBody as JSON text.
 */
public class GetUnitScoreBody {
    private String unitName;
    private double totalScore;
    private String radarJson;

    public String getUnitName() {
        return unitName;
    }

    public double getTotalScore() {
        return totalScore;
    }

    public String getRadarJson() {
        return radarJson;
    }
}
