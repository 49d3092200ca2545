/*
 * Save and delete success callbacks for a gateway edit screen.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;

public interface IGatewayEditView extends ILoadingView{
    void onSaveSuccess();

    void onDeleteSuccess();
}
