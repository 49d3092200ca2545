/*
 * Presenter for the school-list screen. It fetches the admin unit tree, an overall risk count,
 * main summary data and information types, each as an independent request whose result goes to an
 * ISchoolListView callback. No fields are shared, so the calls may be made in any order.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;

import com.solrera.schoolfoodsafetysupervision.api.DataManager;
import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetUnitTreeBody;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.view.ISchoolListView;

import java.util.ArrayList;
import java.util.List;

/**
 *@des 学校 - 学校列表
*/
public class SchoolListPresenter extends BasePresenter<ISchoolListView> {

    public SchoolListPresenter(ISchoolListView iSchoolListView, Activity activity) {
        super(iSchoolListView, activity);
    }



    public void getAdminUnitTree() {

        addSubscribe(Http.BaseService.getAdminUnitTree()
                .subscribe(getSubscriber(getUnitTreeBody -> {
                    // The returned root is forced open and made non-clickable, then wrapped in a
                    // one-element list because the view callback takes a list of tree roots.
                    getUnitTreeBody.setClose(false);
                    getUnitTreeBody.setCanClick(false);
                    List<GetUnitTreeBody >list=new ArrayList<>();
                    list.add(getUnitTreeBody);
                    mView.onGetAdminUnitTree(list);

                })));
    }

    public void getRiskTotal() {
        // Uses the literal unit id "-1", whereas SchoolPresenter.getRiskTotal passes
        // UserManager4.getUnitId().
        addSubscribe(Http.RiskService.getRiskTotalCountByUnit("-1")
                .subscribe(getSubscriber(integer -> mView.onGetRiskListSuccess(integer))));
    }

    /**
     *@des 主要数据信息
    */
    public void getMainData() {
        addSubscribe(Http.RiskService.getRiskTotalAdmin()
                .subscribe(getSubscriber(getRiskTotalAdminBody ->mView.onGetMainDataSuccess(getRiskTotalAdminBody))));
    }

    public void queryInformationTypeByTargetId(String targetId){
        addSubscribe(DataManager.queryInformationTypeByTargetId(targetId).subscribe(getSubscriber(informationTypes -> mView.onGetInformationTypeSuccess(informationTypes))));
    }
}
