/*
 * Loads pages of raw-material inspection ledger records for the shared paged list base class,
 * filtered by time range, supplier and inspection result. Dates come from the constructor, and all
 * filters can be changed through setters. Each load builds a new request bean from the current
 * values.
 */
package com.solrera.schoolfoodsafetysupervision.manager.list;

import android.content.Context;
import android.text.TextUtils;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostMatrialInspectionListBean;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostMaterialInspectionListBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.QueryBaseBody;
import com.solrera.schoolfoodsafetysupervision.widget.list.BaseGroupListManager4;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Description : 原料检查台账 台账列表
 */

public class FoodCheckConditionManager extends BaseGroupListManager4<PostMaterialInspectionListBody> {
    public static final int PAGE_SIZE = 10;
    /**
     * Supplier and result filters start as empty strings rather than null.
     */
    public String vendorId = "";
    public String checkResult = "";
    public String startTime;
    public String endTime;

    public FoodCheckConditionManager(String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public void setCheckResult(String checkResult) {
        this.checkResult = checkResult;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @Override
    protected Observable<QueryBaseBody<PostMaterialInspectionListBody>> getData(Context context) {
        PostMatrialInspectionListBean bean = new PostMatrialInspectionListBean();
        bean.setStartTime(startTime);
        bean.setEndTime(endTime);
        // The supplier id is sent even when empty; how the server handles an empty id is up to the
        // server.
        bean.setSupplierId(vendorId);
        // The result filter is always sent as a list, never null. An empty checkResult gives an
        // empty list, and a value R gives the one-item list [R].
        List<String> strings = new ArrayList<>();
        if (!TextUtils.isEmpty(checkResult)) {
            strings.add(checkResult);
        }
        bean.setInspectionResult(strings);
        return Http.DataService.postMaterialInspectionList(bean, currentPage, PAGE_SIZE);
    }

}
