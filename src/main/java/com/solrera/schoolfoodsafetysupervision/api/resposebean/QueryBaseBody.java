/*
 * Generic page wrapper for list replies, where T is the row type.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a list: {"records":[…],"total":n,"current":n,"size":n}; total counts every record.
 */
public class QueryBaseBody<T> {
    /**
     * Starts as an empty list, so getRecords is non-null unless setRecords passes null or a reply
     * sets it to null.
     */
    private List<T> records = new ArrayList<>();
    private int total;
    /**
     * Page number and page length, 0 when unset; with total 45 and size 10 there are 5 pages.
     */
    private int current;
    private int size;

    public List<T> getRecords() {
        return records;
    }

    public void setRecords(List<T> records) {
        this.records = records;
    }

    public int getTotal() {
        return total;
    }

    public int getCurrent() {
        return current;
    }

    public int getSize() {
        return size;
    }
}
