/*
 * A Gson-mapped result holding a match flag, a similarity score, the matched name and a threshold,
 * each bound to the JSON key of the same name. It is Serializable, so CompareResponse can carry
 * it. toString wraps the boolean in quotes like the name field.
 */
package com.solrera.schoolfoodsafetysupervision.api.image;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImageCompareInfo implements Serializable {
    @SerializedName("matchingSuccess")
    public boolean matchingSuccess;
    @SerializedName("similar")
    public float similar;
    @SerializedName("matchingName")
    public String matchingName;
    @SerializedName("matchingThreshold")
    public float matchingThreshold;

    @Override
    public String toString() {
        return "ImageCompareInfo{" +
                "matchingName='" + matchingName + '\'' +
                ", matchingSuccess='" + matchingSuccess + '\'' +
                ", matchingThreshold=" + matchingThreshold +
                ", similar=" + similar +
                '}';
    }
}
