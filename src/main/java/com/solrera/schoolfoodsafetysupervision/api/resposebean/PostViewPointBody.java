/*
 * One viewpoint entry: who wrote it (userName) and its text (content), read-only.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

public class PostViewPointBody {
    private String userName;
    private String content;

    public String getUserName() {
        return userName;
    }

    public String getContent() {
        return content;
    }
}
