/*
 * Page of disinfection records merged from two sources into one list. Each ListBean row is a
 * cabinet or a manual record, told apart by its type. pageNum1 and pageNum2 hold where each source
 * resumes. The list starts empty, so it is non-null unless a reply sets it to null.
 */
package com.solrera.schoolfoodsafetysupervision.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of merged disinfection records; pageNum1/pageNum2 are the next pages of the two sources.
 */
public class DishwareDisinfectInfo2 {
    private int pageNum1;
    private int pageNum2;
    /**
     * Rows of both sources in one list; read each row's type to know which fields apply.
     */
    private List<ListBean> disinfectionMixVoList = new ArrayList<>();

    public int getPageNum1() {
        return pageNum1;
    }

    public int getPageNum2() {
        return pageNum2;
    }

    public List<ListBean> getDisinfectionMixVoList() {
        return disinfectionMixVoList;
    }

    /**
     * type "1" is a cabinet (temperature) record, "2" a manual one; date in milliseconds, timeResult in hours.
     */
    public static class ListBean {
        /**
         * Compared as text: "1" and "2" are strings, not ints.
         */
        private String type;
        private String date;
        private String name;
        private String eqName;
        private String oper;
        private String num;
        private String cutleryUnit;
        private String disinfectTime;
        /**
         * Hours as text; parse before computing, e.g. "2" is 120 minutes.
         */
        private String timeResult;
        private String manualType;
        /**
         * Kept as text; parse before comparing, since as strings "9" sorts after "10".
         */
        private String maxTemp;

        public String getType() {
            return type;
        }

        public String getDate() {
            return date;
        }

        public String getName() {
            return name;
        }

        public String getEqName() {
            return eqName;
        }

        public String getOper() {
            return oper;
        }

        public String getNum() {
            return num;
        }

        public String getCutleryUnit() {
            return cutleryUnit;
        }

        public String getDisinfectTime() {
            return disinfectTime;
        }

        public String getTimeResult() {
            return timeResult;
        }

        public String getManualType() {
            return manualType;
        }

        public String getMaxTemp() {
            return maxTemp;
        }
    }
}
