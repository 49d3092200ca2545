/*
 * Holds a usage string and a list of RateListBean rows, where each row gives humidity, temperature
 * and total pass rates for one date string. The outer class and the row class only store and
 * return fields.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

import java.util.List;

public class PostTempHumidBody {

    private String usage;
    private List<PostTempHumidBody.RateListBean> rateList;

    public String getUsage() {
        return usage;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public List<PostTempHumidBody.RateListBean> getRateList() {
        return rateList;
    }

    public void setRateList(List<PostTempHumidBody.RateListBean> rateList) {
        this.rateList = rateList;
    }

    /**
     * One row per date; static, so it can be built on its own.
     */
    public static class RateListBean {

        /**
         * Primitive floats that read 0.0f when unset; nothing here keeps totalPassRate consistent
         * with the other two rates.
         */
        private float humidPassRate;
        private float tempPassRate;
        private float totalPassRate;
        /**
         * Kept as raw text; nothing in this class parses it.
         */
        private String date;

        public float getHumidPassRate() {
            return humidPassRate;
        }

        public void setHumidPassRate(float humidPassRate) {
            this.humidPassRate = humidPassRate;
        }

        public float getTempPassRate() {
            return tempPassRate;
        }

        public void setTempPassRate(float tempPassRate) {
            this.tempPassRate = tempPassRate;
        }

        public float getTotalPassRate() {
            return totalPassRate;
        }

        public void setTotalPassRate(float totalPassRate) {
            this.totalPassRate = totalPassRate;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
