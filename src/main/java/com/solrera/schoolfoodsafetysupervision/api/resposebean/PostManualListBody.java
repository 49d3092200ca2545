/*
 * Holds a read-only manual record: an int type, tableware name, a count with its unit text, start
 * time, a double result and the person's name.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

public class PostManualListBody {
    private int type;
    private String tablewareName;
    /**
     * num is an int paired with the text unitOfNum; when absent they read 0 and null.
     */
    private int num;
    private String unitOfNum;
    private String startTime;
    private double result;
    private String personName;

    public int getType() {
        return type;
    }

    public String getTablewareName() {
        return tablewareName;
    }

    public int getNum() {
        return num;
    }

    public String getUnitOfNum() {
        return unitOfNum;
    }

    public String getStartTime() {
        return startTime;
    }

    public double getResult() {
        return result;
    }

    public String getPersonName() {
        return personName;
    }
}
