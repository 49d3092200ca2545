/*
 * Recursive tree node: the JSON key node maps to foodCatInfo, and children maps to a list of
 * further FoodCatList nodes.
 */
package com.solrera.schoolfoodsafetysupervision.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FoodCatList {

    @SerializedName("node")
    public FoodCatInfo foodCatInfo;
    @SerializedName("children")
    public List<FoodCatList> foodCatList;
}
