/*
 * Mutable request body for updating a check record: a list of per-item corrections plus
 * record-level measures text, and a signature and a suggestion string from each of two signers.
 * Every field starts null and is filled through plain setters before the bean is sent.
 */
package com.solrera.schoolfoodsafetysupervision.api.requestbean;

import java.util.List;

public class PutCheckRecordBean {
    /**
     * Getter and setter hand over the list reference itself, so edits a caller makes to the
     * returned list show up in this bean.
     */
    private List<CorrectionListBean> correctionList;

    /**
     * Record-level text, separate from the correctionMeasures inside each CorrectionListBean;
     * setting one never changes the other.
     */
    private String correctionMeasures;
    private String foodSafetyAdminSignature;
    private String foodSafetyAdminSuggestion;
    private String legalRepresentativeSignature;// 校长签名
    private String legalRepresentativeSuggestion;// 校长意见

    public List<CorrectionListBean> getCorrectionList() {
        return correctionList;
    }

    public void setCorrectionList(List<CorrectionListBean> correctionList) {
        this.correctionList = correctionList;
    }

    public String getCorrectionMeasures() {
        return correctionMeasures;
    }

    public void setCorrectionMeasures(String correctionMeasures) {
        this.correctionMeasures = correctionMeasures;
    }

    public String getFoodSafetyAdminSignature() {
        return foodSafetyAdminSignature;
    }

    public void setFoodSafetyAdminSignature(String foodSafetyAdminSignature) {
        this.foodSafetyAdminSignature = foodSafetyAdminSignature;
    }

    public String getFoodSafetyAdminSuggestion() {
        return foodSafetyAdminSuggestion;
    }

    public void setFoodSafetyAdminSuggestion(String foodSafetyAdminSuggestion) {
        this.foodSafetyAdminSuggestion = foodSafetyAdminSuggestion;
    }

    public String getLegalRepresentativeSignature() {
        return legalRepresentativeSignature;
    }

    public void setLegalRepresentativeSignature(String legalRepresentativeSignature) {
        this.legalRepresentativeSignature = legalRepresentativeSignature;
    }

    public String getLegalRepresentativeSuggestion() {
        return legalRepresentativeSuggestion;
    }

    public void setLegalRepresentativeSuggestion(String legalRepresentativeSuggestion) {
        this.legalRepresentativeSuggestion = legalRepresentativeSuggestion;
    }

    /**
     * Static nested type, so entries are built without an outer bean; each ties one item id to its
     * measures text and attachment URLs.
     */
    public static class CorrectionListBean {
        /**
         * correctionMeasures :
         * fileUrlList : []
         * id : 2329482485892964354
         */

        private String correctionMeasures; //整改措施
        /**
         * Null until set; the sample above shows an empty array, which differs from null for
         * callers that iterate, since iterating null throws NullPointerException.
         */
        private List<String> fileUrlList;//整改附件地址
        private String id; // 整改项id

        public String getCorrectionMeasures() {
            return correctionMeasures;
        }

        public void setCorrectionMeasures(String correctionMeasures) {
            this.correctionMeasures = correctionMeasures;
        }

        public List<String> getFileUrlList() {
            return fileUrlList;
        }

        public void setFileUrlList(List<String> fileUrlList) {
            this.fileUrlList = fileUrlList;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
