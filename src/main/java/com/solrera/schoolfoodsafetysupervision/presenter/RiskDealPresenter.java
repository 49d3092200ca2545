/*
 * Sends warning resolutions, one at a time or as a batch, and loads the solutions offered for a
 * warning type. Both write methods report back through the same dealSuccess view callback.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostWarningSolveBean;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.view.IRiskDealView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RiskDealPresenter extends BasePresenter<IRiskDealView> {
    public RiskDealPresenter(Activity activity) {
        super(activity);
    }

    /**
     * 隐患拦截接口
     *
     * @param id
     * @param solution
     * @param solutionName
     * @param text
     */
    public void dealRiskMessage(String id, String solution, String solutionName, String text) {

        // solution is sent as the code and solutionName as the display text, with the free text
        // stored as remark.
        PostWarningSolveBean bean = new PostWarningSolveBean();
        bean.setId(id);
        bean.setRemark(text);
        bean.setSolutionText(solutionName);
        bean.setSolutionCode(solution);
        addSubscribe(Http.RiskService.postWarningSolve(bean)
                .subscribe(getSubscriber(string -> mView.dealSuccess())));
    }

    /**
     * 批量拦截接口
     * @param beans
     */
    public void batchDealRiskMessage(Map<String,PostWarningSolveBean> beans){
        // Only the map's values are sent, in the map's iteration order; an empty map still sends
        // an empty batch.
        List<PostWarningSolveBean> solveBeans=new ArrayList<>();
        for (String beanId:beans.keySet()){
            solveBeans.add(beans.get(beanId));
        }
        addSubscribe(Http.RiskService.postWarningSolveBatch(solveBeans)
                .subscribe(getSubscriber(string -> mView.dealSuccess())));
    }

    /**
     * tag is not sent to the server; it is handed back unchanged to the view with the solutions.
     */
    public void getSolutionByWarningType(String type,String tag){
        addSubscribe(Http.RiskService.getSolutionByWarningType(type)
                .subscribe(getSubscriber(solutions -> mView.getSolutionSuccess(solutions,tag))));
    }
}
