/*
 * Builds a fresh PostRiskListBean from the three filter fields on every getData call and posts it
 * with the base class's currentPage and PAGE_SIZE. The setters only store a choice and fetch
 * nothing, so a screen sets them and then reloads.
 */
package com.solrera.schoolfoodsafetysupervision.manager;

import android.content.Context;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostRiskListBean;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostRiskListBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.QueryBaseBody;
import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;
import com.solrera.schoolfoodsafetysupervision.enums.RiskEnum;
import com.solrera.schoolfoodsafetysupervision.enums.RiskModule;
import com.solrera.schoolfoodsafetysupervision.widget.list.BaseGroupListManager4;

import rx.Observable;

/**
 * The current unit's warnings, filtered by category, module and handling status (unset = all);
 * the filters apply from the next refresh.
 */
public class RiskInfoManager extends BaseGroupListManager4<PostRiskListBody> {
    public static final int PAGE_SIZE = 10;
    private RiskEnum riskEnum;
    private RiskModule riskModule;
    private IPickerInfo status;

    /**
     * Passing null clears this filter.
     */
    public void setRiskEnumSeleted(RiskEnum riskEnum) {
        this.riskEnum = riskEnum;
    }

    public void setRiskModuleSeleted(RiskModule riskModule) {
        this.riskModule = riskModule;
    }

    public void setStatus(IPickerInfo status) {
        this.status = status;
    }

    @Override
    protected Observable<QueryBaseBody<PostRiskListBody>> getData(Context context) {
        PostRiskListBean bean = new PostRiskListBean();
        // Each unset filter is sent as "" rather than left out: with only status set, category and
        // module go as "" and status as its unique id.
        bean.setWarningCategory(riskEnum == null ? "" : riskEnum.getUniqueId());
        bean.setWarningModule(riskModule == null ? "" : riskModule.getUniqueId());
        bean.setStatus(status == null ? "" : status.getUniqueId());
        return Http.RiskService.postRiskList(currentPage, PAGE_SIZE, bean);
    }
}
