/*
 * Holds one problem found in a check and its correction: ids, unit name, check and correction
 * dates, the problem text with its file list, and the correction measures with their file list.
 * Only the correction measures and correction files can be replaced. A public selectBool flag
 * marks selection and starts false.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

import java.util.List;

/**
 * A problem found by a check and its correction.
 */
public class PostCheckSelfModifiedBody {
    public boolean selectBool;
    private String id;
    private String recordId;
    private String unitName;
    private String checkDate;
    private String correctionDate;
    private String problem;
    /**
     * problemFileList has no setter and may be null when absent.
     */
    private List<String> problemFileList;
    private String correctionMeasures;
    private List<String> correctionFileList;

    public String getId() {
        return id;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getCheckDate() {
        return checkDate;
    }

    public String getCorrectionDate() {
        return correctionDate;
    }

    public String getProblem() {
        return problem;
    }

    public List<String> getProblemFileList() {
        return problemFileList;
    }

    public String getCorrectionMeasures() {
        return correctionMeasures;
    }

    public void setCorrectionMeasures(String correctionMeasures) {
        this.correctionMeasures = correctionMeasures;
    }

    public List<String> getCorrectionFileList() {
        return correctionFileList;
    }

    /**
     * Stores the given list itself, so later changes to that list show through this object.
     */
    public void setCorrectionFileList(List<String> correctionFileList) {
        this.correctionFileList = correctionFileList;
    }
}
