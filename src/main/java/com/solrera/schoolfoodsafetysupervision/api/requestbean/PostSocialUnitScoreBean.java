/*
 * Request body with an openId string plus the unit id inherited from BaseRequestBean.
 */
package com.solrera.schoolfoodsafetysupervision.api.requestbean;

public class PostSocialUnitScoreBean extends BaseRequestBean {
    String openId;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
