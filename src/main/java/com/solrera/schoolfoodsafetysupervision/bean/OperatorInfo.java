/*
 * Holds an int id, a name and an int resImageId, all set by the constructor.
 */
package com.solrera.schoolfoodsafetysupervision.bean;

public class OperatorInfo {
    public int id;
    public String name;
    public int resImageId;

    public OperatorInfo(int id, String name, int resImageId) {
        this.id = id;
        this.name = name;
        this.resImageId = resImageId;
    }
}
