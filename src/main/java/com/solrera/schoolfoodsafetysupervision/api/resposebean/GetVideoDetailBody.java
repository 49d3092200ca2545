/*
 * A serializable, read-only record of one training video: text metadata, thumbnail and video URLs,
 * a like state and view and like counters.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

import java.io.Serializable;

/**
 * A training video; agreeState "0" is not liked yet.
 */
public class GetVideoDetailBody implements Serializable {
    private String id;
    private String title;
    private String source;
    private String introduction;
    private String thumbnail;
    private String url;
    /**
     * agreeState is text, not a boolean, so tests must use string equality, for example
     * "0".equals(agreeState), rather than ==.
     */
    private String agreeState;
    /**
     * Both counters are primitive ints and read 0 when absent.
     */
    private int viewNum;
    private int agreeNum;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getUrl() {
        return url;
    }

    public String getAgreeState() {
        return agreeState;
    }

    public int getViewNum() {
        return viewNum;
    }

    public int getAgreeNum() {
        return agreeNum;
    }
}
