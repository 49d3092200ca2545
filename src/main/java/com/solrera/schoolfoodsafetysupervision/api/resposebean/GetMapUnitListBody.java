/*
 * Describes one unit shown on a map: its identity, rating name, coordinates, total score,
 * supervision count, attached file list and four yes/no flags. Every member is read-only, so an
 * instance keeps the values it was built with. Coordinates are kept as text, so numeric use needs
 * parsing first.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

import java.util.List;

public class GetMapUnitListBody {
    private String unitId;
    private String unitName;
    private String ratingName;
    /**
     * Latitude and longitude are strings, so an empty or malformed value only shows up when a
     * caller parses it.
     */
    private String latitude;
    private String longitude;
    /**
     * unitType is a boxed Integer and can be null when absent, while the primitive fields read 0,
     * 0.0 or false instead.
     */
    private Integer unitType;
    private double totalScore;
    private int supervisionCount;
    private List<String> fileList;
    /**
     * The four flags are primitives, so an unset flag reads false and looks the same as an
     * explicit false.
     */
    private boolean videoArea;
    private boolean checkRecord;
    private boolean socialComment;
    private boolean materialInspection;

    public String getUnitId() {
        return unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getRatingName() {
        return ratingName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public Integer getUnitType() {
        return unitType;
    }

    public double getTotalScore() {
        return totalScore;
    }

    public int getSupervisionCount() {
        return supervisionCount;
    }

    public List<String> getFileList() {
        return fileList;
    }

    public boolean isVideoArea() {
        return videoArea;
    }

    public boolean isCheckRecord() {
        return checkRecord;
    }

    public boolean isSocialComment() {
        return socialComment;
    }

    public boolean isMaterialInspection() {
        return materialInspection;
    }
}
