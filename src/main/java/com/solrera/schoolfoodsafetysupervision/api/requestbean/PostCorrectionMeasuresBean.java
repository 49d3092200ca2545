/*
 * Correction text plus a list of file URLs. Only fileUrlList has a getter, and the list is held by
 * reference, so a caller can still add to it after setting.
 */
package com.solrera.schoolfoodsafetysupervision.api.requestbean;

import java.util.List;

public class PostCorrectionMeasuresBean {
    private String correctionMeasures;
    private List<String> fileUrlList;

    public void setCorrectionMeasures(String correctionMeasures) {
        this.correctionMeasures = correctionMeasures;
    }

    public List<String> getFileUrlList() {
        return fileUrlList;
    }

    public void setFileUrlList(List<String> fileUrlList) {
        this.fileUrlList = fileUrlList;
    }
}
