/*
 * Loads pages of self-inspection records from the risk service for the shared paged list base
 * class. Optional filters (time range, area code, keyword, admin unit) are set through setters and
 * added to the request only when non-empty. The user's unit restriction depends on the user's role
 * and on whether the list was opened from the map entry.
 */
package com.solrera.schoolfoodsafetysupervision.manager.list;

import android.content.Context;
import android.text.TextUtils;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostCheckSelfRecordListBean;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostCheckSelfRecordListBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.QueryBaseBody;
import com.solrera.schoolfoodsafetysupervision.manager.UserManager4;
import com.solrera.schoolfoodsafetysupervision.widget.list.BaseGroupListManager4;

import rx.Observable;

public class CheckSelfRecordManager
        extends BaseGroupListManager4<PostCheckSelfRecordListBody> {
    public static final int PAGE_SIZE = 10;

    @Override
    protected Observable<QueryBaseBody<PostCheckSelfRecordListBody>> getData(Context context) {
        // A fresh bean per load means a filter cleared to empty is dropped from the next request,
        // rather than the old value being resent.
        PostCheckSelfRecordListBean postCheckSelfRecordListBean = new PostCheckSelfRecordListBean();
        if (!TextUtils.isEmpty(startTime)) {
            postCheckSelfRecordListBean.setStartTime(startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            postCheckSelfRecordListBean.setEndTime(endTime);
        }
        if (!TextUtils.isEmpty(adcode)) {
            postCheckSelfRecordListBean.setAdcode(adcode);
        }
        if (!TextUtils.isEmpty(keyWord)) {
            // The keyword is sent as the record name filter.
            postCheckSelfRecordListBean.setName(keyWord);
        }
        if (!TextUtils.isEmpty(adminUnitId)) {
            postCheckSelfRecordListBean.setAdminUnitId(adminUnitId);
        }
        // Non-admin users are always limited to their own unit. Admins are limited to it only when
        // setFromMap(false) was called. With the default true, an admin's request carries no unit
        // id and relies on the other filters.
        if (UserManager4.isAdmin()) {
            if (!isFromMap) {
                postCheckSelfRecordListBean.setUnitId(UserManager4.getUnitId());
            }
        } else {
            postCheckSelfRecordListBean.setUnitId(UserManager4.getUnitId());
        }

        return Http.RiskService.postCheckSelfRecordList(currentPage,
                PAGE_SIZE, postCheckSelfRecordListBean);
    }

    /**
     * These filters are package-private and start as null, so they are omitted until a setter
     * supplies a non-empty value.
     */
    String startTime;
    String endTime;
    String adcode;
    String keyWord;
    String adminUnitId;

    /**
     * Defaults to true, which leaves admins unrestricted by unit until a caller marks the list as
     * not coming from the map.
     */
    private boolean isFromMap = true;

    public boolean isFromMap() {
        return isFromMap;
    }

    /**
     * 设置是否是地图入口
     *
     * @param fromMap true代表是地图入口
     */
    public void setFromMap(boolean fromMap) {
        isFromMap = fromMap;
    }

    public String getAdminUnitId() {
        return adminUnitId;
    }

    public void setAdminUnitId(String adminUnitId) {
        this.adminUnitId = adminUnitId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * The area code is stored in adcode, which is sent as the bean's adcode.
     */
    public void setAreaCode(String adcode) {
        this.adcode = adcode;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
