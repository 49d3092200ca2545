/*
 * Each getData call posts a fresh BaseRequestBean with the base class's currentPage and PAGE_SIZE,
 * carrying the school id given at construction when there is one.
 */
package com.solrera.schoolfoodsafetysupervision.manager;

import android.content.Context;
import android.text.TextUtils;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.BaseRequestBean;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostRiskWarningListBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.QueryBaseBody;
import com.solrera.schoolfoodsafetysupervision.widget.list.BaseGroupListManager4;

import rx.Observable;

/**
 * The warnings of one school (曝光台); without a school id, those of the current unit.
 */
public class WarnHintManager extends BaseGroupListManager4<PostRiskWarningListBody> {
    public static final int PAGE_SIZE = 10;
    private final String schoolId;

    public WarnHintManager(String schoolId) {
        this.schoolId = schoolId;
    }

    @Override
    protected Observable<QueryBaseBody<PostRiskWarningListBody>> getData(Context context) {
        BaseRequestBean bean = new BaseRequestBean();
        // A null or empty schoolId leaves unitId unset on the bean, which gives the current-unit
        // case.
        if (!TextUtils.isEmpty(schoolId)) {
            bean.setUnitId(schoolId);
        }
        return Http.RiskService.postRiskWariningByUnit(currentPage, PAGE_SIZE, bean);
    }
}
