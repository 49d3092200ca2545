/*
 * Wraps a single read-only description string for a failed morning check.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

public class PostMorningCheckFailBody {
    private String description;

    public String getDescription() {
        return description;
    }
}
