/*
 * Callback contract on ILoadingView for ozone disinfection settings, delivering the person list
 * and a no-argument signal once a setting is applied.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostPersonBody;
import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;

import java.util.List;

public interface IOzoneDisinfectSettingView
        extends ILoadingView
{
    void onGetPersonListSuccess(List<PostPersonBody> list);

    void onSettingSuccess();
}
