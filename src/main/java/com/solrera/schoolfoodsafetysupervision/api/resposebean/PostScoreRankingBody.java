/*
 * One unit's row in a score ranking: id and name, rating name, total score, supervision counts
 * overall and for the month, and two flags for whether a recipe and a video area exist. Read-only;
 * unset fields read 0 or false.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

public class PostScoreRankingBody {
    private String unitId;
    private String unitName;
    private String ratingName;
    private double totalScore;
    private int supervisionCount;
    private int supervisionCountMonth;
    private boolean foodRecipe;
    private boolean videoArea;

    public String getUnitId() {
        return unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getRatingName() {
        return ratingName;
    }

    public double getTotalScore() {
        return totalScore;
    }

    public int getSupervisionCount() {
        return supervisionCount;
    }

    public int getSupervisionCountMonth() {
        return supervisionCountMonth;
    }

    public boolean isFoodRecipe() {
        return foodRecipe;
    }

    public boolean isVideoArea() {
        return videoArea;
    }
}
