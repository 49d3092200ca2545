/*
 * Request body pairing one comment label with the inherited unit id; the label stays null unless
 * set.
 */
package com.solrera.schoolfoodsafetysupervision.api.requestbean;

public class PostSocialCommentListBean extends BaseRequestBean {
    private String commentLabel;

    public String getCommentLabel() {
        return commentLabel;
    }

    public void setCommentLabel(String commentLabel) {
        this.commentLabel = commentLabel;
    }
}
