/*
 * Holds a read-only air disinfection run: an int type, a start time as a long, the location and
 * person names, and two doubles for result and effect.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

/**
 * An air disinfection run; type 2 is ozone, else UV; startTime in milliseconds.
 */
public class PostOzoneMixBody {
    private int type;
    /**
     * A long is needed here because current epoch milliseconds exceed Integer.MAX_VALUE.
     */
    private long startTime;
    private String locationName;
    private double result;
    private double effect;
    private String personName;

    public int getType() {
        return type;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getLocationName() {
        return locationName;
    }

    public double getResult() {
        return result;
    }

    public double getEffect() {
        return effect;
    }

    public String getPersonName() {
        return personName;
    }
}
