/*
 * Callback contract on ILoadingView for handling a risk: it signals a finished deal and delivers
 * solution bodies together with a string value.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetRiskSolutionBody;
import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;

import java.util.List;

public abstract interface IRiskDealView
        extends ILoadingView
{
    public abstract void dealSuccess();
    
    public abstract void getSolutionSuccess(List<GetRiskSolutionBody> list, String value);
}
