/*
 * Gson model holding the points added, read from the "addScore" key.
 */
package com.solrera.schoolfoodsafetysupervision.bean.train;

import com.google.gson.annotations.SerializedName;

public class AddScore {

    /**
     * 增加的积分
     */
    @SerializedName("addScore")
    public int addScore;
}
