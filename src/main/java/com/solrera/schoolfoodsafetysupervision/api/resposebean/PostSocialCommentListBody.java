/*
 * One public comment: the author's nickname and avatar URL, the text and its time, a service
 * score, labels, and attached file URLs. Read-only; both lists stay null when unset, so check
 * before iterating.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

import java.util.List;

public class PostSocialCommentListBody {
    private String nickname;
    private String headImgUrl;
    private String comment;
    private String commentTime;
    private double serviceScore;
    private List<String> labelList;
    private List<String> fileList;

    public String getNickname() {
        return nickname;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getComment() {
        return comment;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public double getServiceScore() {
        return serviceScore;
    }

    public List<String> getLabelList() {
        return labelList;
    }

    public List<String> getFileList() {
        return fileList;
    }
}
