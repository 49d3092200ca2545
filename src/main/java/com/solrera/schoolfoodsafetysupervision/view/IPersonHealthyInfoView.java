/*
 * Callback contract on ILoadingView that hands over one person's info body after it is fetched.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostPersonInfoBody;
import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;

public interface IPersonHealthyInfoView
        extends ILoadingView
{
    void onGetPersonHealthyInfoSuccess(PostPersonInfoBody body);
}
