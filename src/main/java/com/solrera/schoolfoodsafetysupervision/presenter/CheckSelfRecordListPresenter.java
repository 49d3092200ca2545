/*
 * Loads the admin unit tree and hands the view its root node wrapped in a one-element list. The
 * close and can-click flags on the root are set to false before it is delivered.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetUnitTreeBody;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.view.ICheckSelfRecordListView;

import java.util.ArrayList;
import java.util.List;

public class CheckSelfRecordListPresenter extends BasePresenter<ICheckSelfRecordListView> {

    public CheckSelfRecordListPresenter(Activity mActivity) {
        super(mActivity);
    }

    public void getAdminUnitTree() {
        // The service emits a single root node; the lambda serves as the success callback for
        // getSubscriber.
        addSubscribe(Http.BaseService.getAdminUnitTree().subscribe(getSubscriber(result -> {
            result.setClose(false);
            result.setCanClick(false);
            List<GetUnitTreeBody> mList = new ArrayList<>();
            // The view expects a list, so the single root becomes its only element.
            mList.add(result);
            mView.onGetAdminUnitTree(mList);
        })));
    }
}
