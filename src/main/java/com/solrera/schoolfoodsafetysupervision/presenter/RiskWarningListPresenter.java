/*
 * Presenter for the warning-list screen. It only binds the view and activity through BasePresenter
 * and starts no requests of its own.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;

import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.view.IRiskWarningListView;

/**
 *@des 风险 - 预警列表
*/
public class RiskWarningListPresenter extends BasePresenter<IRiskWarningListView> {


    public RiskWarningListPresenter(IRiskWarningListView iRiskWarningListView, Activity activity) {
        super(iRiskWarningListView, activity);
    }
}
