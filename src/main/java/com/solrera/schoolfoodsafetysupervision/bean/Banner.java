/*
 * Banner item whose four string fields map through Gson to the JSON keys bannerImage, bannerUrl,
 * bannerTitle and bannerSummary.
 */
package com.solrera.schoolfoodsafetysupervision.bean;

import com.google.gson.annotations.SerializedName;
import com.solrera.library.model.BaseInfo;

public class Banner extends BaseInfo {

    @SerializedName("bannerImage")
    public String bannerImage;
    @SerializedName("bannerUrl")
    public String bannerUrl;
    @SerializedName("bannerTitle")
    public String bannerTitle;
    @SerializedName("bannerSummary")
    public String bannerSummary;

    /**
     * Builds a banner directly from the four values, in the same order as the fields.
     */
    public Banner(String bannerImage, String bannerUrl, String bannerTitle, String bannerSummary) {
        this.bannerImage = bannerImage;
        this.bannerUrl = bannerUrl;
        this.bannerTitle = bannerTitle;
        this.bannerSummary = bannerSummary;
    }
}
