/*
 * Deletes a gateway on the server by its id and tells the view when the call succeeds.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostMacBody;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.base.OnSubscribeSuccess;
import com.solrera.schoolfoodsafetysupervision.view.IGatewayView;

public class GatewayPresenter extends BasePresenter<IGatewayView> {
    public GatewayPresenter(Activity activity) {
        super(activity);
    }

    public void deleteGateway(PostMacBody body) {
        // Only the body's id is sent; the Boolean result is not read, and any success calls
        // onDeleteSuccess.
        addSubscribe(Http.DataService.deleteDisinfection(body.getId())
                .subscribe(getSubscriber(new OnSubscribeSuccess<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        mView.onDeleteSuccess();
                    }
                })));
    }
}
