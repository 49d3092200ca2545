/*
 * Callback contract on ILoadingView for ozone disinfection control, with two list callbacks and
 * separate open, close and open-or-close outcomes.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostDisinfectionDeviceLightBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostOzoneListBody;
import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;

import java.util.List;

public interface IOzoneDisinfectView
        extends ILoadingView
{
    void loadSuccess(List<PostOzoneListBody> list);

    /**
     * Second list callback, carrying disinfection device light bodies instead of ozone list
     * bodies.
     */
    void loadSuccess2(List<PostDisinfectionDeviceLightBody> list);
    
    void onCloseSuccess();
    
    void onOpenOrCloseSuccess(String message);
    
    void onOpenSuccess();
}
