// Stand-in for AMap search SDK's DistrictSearchQuery (see DistrictSearch).
package com.amap.api.services.district;

public class DistrictSearchQuery {
    String keywords;

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    /** No boundaries here: the stand-in answers centres only. */
    public void setShowBoundary(boolean showBoundary) {
    }
}
