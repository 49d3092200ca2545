/*
 * Loads one staff member's health-certificate details by id and hands them to the view.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostPersonInfoBody;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.view.IPersonHealthyInfoView;

/**
 * 从业人员详情
 */
public class PersonHealthyPresenter extends BasePresenter<IPersonHealthyInfoView> {
    public PersonHealthyPresenter(Activity activity) {
        super(activity);
    }

    /**
     * 查询人员健康证信息
     *
     * @param id
     */
    public void getPersonHealthyInfoById(String id) {
        // The fetched person goes straight to the view without checks; failures are left to
        // whatever getSubscriber does.
        addSubscribe(Http.PersonService.getPersonInfo(id)
                .subscribe(getSubscriber(person -> mView.onGetPersonHealthyInfoSuccess(person))));
    }


}
