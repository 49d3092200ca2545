/*
 * Callback contract on ILoadingView for practice details: showList delivers the items, while each
 * other call returns the single PracticeDetailBean that an exclude or wrong-list change touched.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;
import com.solrera.schoolfoodsafetysupervision.bean.train.PracticeDetailBean;

import java.util.List;

public interface IPracticeDetailView
        extends ILoadingView
{
    void addExcludeSuccess(PracticeDetailBean bean);
    
    void removeExcludeSuccess(PracticeDetailBean bean);

    void removeWrongListSuccess(PracticeDetailBean bean);

    void showList(List<PracticeDetailBean> list);
}
