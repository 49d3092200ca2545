/*
 * Looks up information types for a target id through DataManager and passes the result to the
 * view.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;

import com.solrera.schoolfoodsafetysupervision.api.DataManager;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.view.IInfoTypeView;

public class InfoTypePresenter extends BasePresenter<IInfoTypeView> {
    public InfoTypePresenter(IInfoTypeView view, Activity activity) {
        super(view, activity);
    }

    /**
     * The target id is forwarded as given, and the view is only called on success.
     */
    public void queryInformationTypeByTargetId(String targetId) {
        addSubscribe(DataManager.queryInformationTypeByTargetId(targetId)
                .subscribe(getSubscriber(informationTypes ->
                        mView.onGetInfoMationTypeSuccess(informationTypes)))
        );
    }
}
