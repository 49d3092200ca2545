/*
 * Callback contract on ILoadingView that delivers the morning-check entries as a list of
 * PostMorningCheckFailBody items.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostMorningCheckFailBody;
import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;

import java.util.List;

public abstract interface IRiskMorningCheckView
        extends ILoadingView
{
    public abstract void getMorningCheckListSuccess(List<PostMorningCheckFailBody> list);
}
