/*
 * Callback contract on ILoadingView for morning-check entry: one call hands over the staff list,
 * and the other signals a finished save.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostPersonBody;
import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;

import java.util.List;

public interface IMorningCheckAddView
        extends ILoadingView
{
    void onGetStaffListSuccess(List<PostPersonBody> list);

    void onSaveSuccess();
}
