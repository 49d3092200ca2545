/*
 * Request body for a manual disinfection record. It holds a type code, the tableware name, a count
 * with its unit string, a start time, a numeric result, and the person's id and name.
 */
package com.solrera.schoolfoodsafetysupervision.api.requestbean;

/**
 * A manual disinfection record; result is the hours or the temperature, as type says.
 */
public class PostDisinfectionBean extends BaseRequestBean {
    /**
     * type is an int, so an unset type reads as 0.
     */
    private int type;
    private String tablewareName;
    /**
     * num is an int, and unitOfNum is a separate free String.
     */
    private int num;
    private String unitOfNum;
    private String startTime;
    /**
     * A double, so the result can be fractional. It defaults to 0.0 if never set.
     */
    private double result;
    private String personId;
    private String personName;

    public void setType(int type) {
        this.type = type;
    }

    public void setTablewareName(String tablewareName) {
        this.tablewareName = tablewareName;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setUnitOfNum(String unitOfNum) {
        this.unitOfNum = unitOfNum;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setResult(double result) {
        this.result = result;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }
}
