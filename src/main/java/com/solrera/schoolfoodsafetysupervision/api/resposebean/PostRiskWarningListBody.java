/*
 * Warnings grouped under the unit they belong to: unit gives id and name, warningList the
 * warnings, each with content, status and time. Read-only; the list has no initial value, so it is
 * null until filled.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

import java.util.List;

/**
 * The warnings of one unit.
 */
public class PostRiskWarningListBody {
    private UnitBean unit;
    private List<WarningListBean> warningList;

    public UnitBean getUnit() {
        return unit;
    }

    public List<WarningListBean> getWarningList() {
        return warningList;
    }

    public static class UnitBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class WarningListBean {
        private String content;
        private int status;
        /**
         * Text here, while PostRiskListBody holds warningTime as a long, so the two need different
         * handling.
         */
        private String warningTime;

        public String getContent() {
            return content;
        }

        public int getStatus() {
            return status;
        }

        public String getWarningTime() {
            return warningTime;
        }
    }
}
