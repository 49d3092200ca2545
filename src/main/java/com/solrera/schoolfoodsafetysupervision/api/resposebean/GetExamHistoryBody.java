/*
 * Response body of one finished exam with its id, name, type, score and submit time, with getters
 * only.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

/**
 * A finished exam; type 0 is an online exam.
 */
public class GetExamHistoryBody {
    private String id;
    private String name;
    private int type;
    private int score;
    /**
     * A long with no unit stated in this class. The score and type are primitive ints and read as
     * 0 when missing.
     */
    private long submitTime;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getScore() {
        return score;
    }

    public long getSubmitTime() {
        return submitTime;
    }
}
