/*
 * Response body with three boxed Integer counts for check records, pending checks and pending
 * corrections; each is null when absent or unset, and unboxing a null into an int throws
 * NullPointerException.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

public class PostCheckRecordBody {

    /**
     * checkRecord : 0
     * checkTodo : 0
     * correctionTodo : 0
     */

    private Integer checkRecord;
    private Integer checkTodo;
    private Integer correctionTodo;

    public Integer getCheckRecord() {
        return checkRecord;
    }

    public void setCheckRecord(Integer checkRecord) {
        this.checkRecord = checkRecord;
    }

    public Integer getCheckTodo() {
        return checkTodo;
    }

    public void setCheckTodo(Integer checkTodo) {
        this.checkTodo = checkTodo;
    }

    public Integer getCorrectionTodo() {
        return correctionTodo;
    }

    public void setCorrectionTodo(Integer correctionTodo) {
        this.correctionTodo = correctionTodo;
    }


}
