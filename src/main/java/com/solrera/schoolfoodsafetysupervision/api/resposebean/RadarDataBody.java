/*
 * Pairs two groups of six values, radarScore and radarScoreConf, that use the same names: mat,
 * warn, disinfection, health, warehouse and info. Both nested classes expose their fields publicly
 * and through getters and setters, so a value can be read or written either way. The two nested
 * types are unrelated, so one cannot be passed where the other is expected and copying means
 * moving each field.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

public class RadarDataBody {
    /**
     * Public fields as well as accessors, so code that writes a field directly skips the setters;
     * both routes end at the same value.
     */
    public RadarScoreBean radarScore;
    public RadarScoreConfBean radarScoreConf;

    public RadarScoreBean getRadarScore() {
        return radarScore;
    }

    public void setRadarScore(RadarScoreBean radarScore) {
        this.radarScore = radarScore;
    }

    public RadarScoreConfBean getRadarScoreConf() {
        return radarScoreConf;
    }

    public void setRadarScoreConf(RadarScoreConfBean radarScoreConf) {
        this.radarScoreConf = radarScoreConf;
    }

    /**
     * Same six fields as RadarScoreBean, each a primitive double defaulting to 0.0; the two are
     * matched only by field name.
     */
    public static class RadarScoreConfBean {
        public double mat;

        public double warn;

        public double disinfection;

        public double health;

        public double warehouse;

        public double info;

        public double getMat() {
            return mat;
        }

        public void setMat(double mat) {
            this.mat = mat;
        }

        public double getWarn() {
            return warn;
        }

        public void setWarn(double warn) {
            this.warn = warn;
        }

        public double getDisinfection() {
            return disinfection;
        }

        public void setDisinfection(double disinfection) {
            this.disinfection = disinfection;
        }

        public double getHealth() {
            return health;
        }

        public void setHealth(double health) {
            this.health = health;
        }

        public double getWarehouse() {
            return warehouse;
        }

        public void setWarehouse(double warehouse) {
            this.warehouse = warehouse;
        }

        public double getInfo() {
            return info;
        }

        public void setInfo(double info) {
            this.info = info;
        }
    }

    /**
     * Each of the six values is a primitive double, so a dimension that is never set reads 0.0 and
     * looks the same as a real score of zero.
     */
    public static class RadarScoreBean {
        public double mat;

        public double warn;

        public double disinfection;

        public double health;

        public double warehouse;

        public double info;

        public double getMat() {
            return mat;
        }

        public void setMat(double mat) {
            this.mat = mat;
        }

        public double getWarn() {
            return warn;
        }

        public void setWarn(double warn) {
            this.warn = warn;
        }

        public double getDisinfection() {
            return disinfection;
        }

        public void setDisinfection(double disinfection) {
            this.disinfection = disinfection;
        }

        public double getHealth() {
            return health;
        }

        public void setHealth(double health) {
            this.health = health;
        }

        public double getWarehouse() {
            return warehouse;
        }

        public void setWarehouse(double warehouse) {
            this.warehouse = warehouse;
        }

        public double getInfo() {
            return info;
        }

        public void setInfo(double info) {
            this.info = info;
        }
    }
}
