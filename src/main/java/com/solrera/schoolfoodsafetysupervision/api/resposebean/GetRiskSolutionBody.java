/*
 * A serializable pair of a solution code and its text, both read-only strings with no setter.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

import java.io.Serializable;

public class GetRiskSolutionBody implements Serializable {
    private String solutionCode;
    private String solutionText;

    public String getSolutionCode() {
        return solutionCode;
    }

    public String getSolutionText() {
        return solutionText;
    }
}
