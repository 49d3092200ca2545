/*
 * Callback contract on ILoadingView for adding a health record: it receives position and role
 * lists, a save signal and two field-level error signals.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetPostionListBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetRoleBody;
import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;

import java.util.List;

public interface IPersonHealthyAddView extends ILoadingView {
    void getPostionListSuccess(List<GetPostionListBody> list);
    
    void getRoleListSuccess(List<GetRoleBody> list);
    
    void onSaveSuccess();
    
    /**
     * Takes no argument, so the implementer alone decides how a name error is shown.
     */
    void showNameError();
    
    void showTrainAccountError();
}
