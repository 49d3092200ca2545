/*
 * Fetches the list of check task templates and passes it to the view. The call goes through the
 * shared Http.applyApp transform, and the success callback forwards the result unchanged.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetTemplateListBody;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.base.OnSubscribeSuccess;
import com.solrera.schoolfoodsafetysupervision.view.IChooseCheckTemplateView;

import java.util.List;

public class ChooseCheckTemplatePresenter extends BasePresenter<IChooseCheckTemplateView> {

    public ChooseCheckTemplatePresenter(Activity mActivity) {
        super(mActivity);
    }

    /**
     * Each call adds a new subscription through addSubscribe; results reach the view only through
     * onGetTemplateSuccess.
     */
    public void getTemplateList() {
        addSubscribe(Http.getService().getCheckTaskTemplateList()
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<List<GetTemplateListBody>>() {
                    @Override
                    public void onSuccess(List<GetTemplateListBody> result) {
                        mView.onGetTemplateSuccess(result);
                    }
                })));
    }
}
