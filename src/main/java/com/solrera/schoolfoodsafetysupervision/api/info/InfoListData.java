/*
 * One page of a paged query, with that page's items in list.
 */
package com.solrera.schoolfoodsafetysupervision.api.info;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InfoListData<T> {

    @SerializedName("currentPage")
    public int curPage;

    /**
     * Holds the server's totalCount, not the length of list.
     */
    @SerializedName("totalCount")
    public int size;

    @SerializedName("object")
    public List<T> list;
}
