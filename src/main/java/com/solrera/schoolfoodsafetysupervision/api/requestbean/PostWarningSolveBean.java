/*
 * Request body recording the solution chosen for a warning: the target, a remark, a solution code
 * and text, and a category-and-module key. Alongside the fields that are sent it holds three
 * transient fields, which the screen reads and writes through most of the getters here. Among the
 * sent fields, only solutionText can be read back.
 */
package com.solrera.schoolfoodsafetysupervision.api.requestbean;

import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetRiskSolutionBody;

import java.util.List;

/**
 * Solution of one warning (id) or a group (ids); the transient fields are screen state.
 */
public class PostWarningSolveBean {
    private String id;
    private String remark;
    private String solutionCode;
    private String categoryAndModule;
    /**
     * The id and ids fields are separate. Both can be set at once, and the class does not enforce
     * that only one is used.
     */
    private List<String> ids;
    private String solutionText;
    /**
     * The transient modifier keeps these three out of the serialized form for any serializer that
     * honors it, so changing them leaves the body unchanged.
     */
    private transient int index;
    private transient GetRiskSolutionBody defaultSelected;
    private transient List<GetRiskSolutionBody> solutionBodies;

    public void setId(String id) {
        this.id = id;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSolutionCode(String solutionCode) {
        this.solutionCode = solutionCode;
    }

    public void setCategoryAndModule(String categoryAndModule) {
        this.categoryAndModule = categoryAndModule;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    public String getSolutionText() {
        return solutionText;
    }

    public void setSolutionText(String solutionText) {
        this.solutionText = solutionText;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public GetRiskSolutionBody getDefaultSelected() {
        return defaultSelected;
    }

    public void setDefaultSelected(GetRiskSolutionBody defaultSelected) {
        this.defaultSelected = defaultSelected;
    }

    public List<GetRiskSolutionBody> getSolutionBodies() {
        return solutionBodies;
    }

    public void setSolutionBodies(List<GetRiskSolutionBody> solutionBodies) {
        this.solutionBodies = solutionBodies;
    }
}
