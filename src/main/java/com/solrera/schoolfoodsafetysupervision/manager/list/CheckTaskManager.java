/*
 * Provides pages of risk-check tasks issued by the current user's unit to the shared paged list
 * base class. It calls the raw service with list parameters built from the bean and the inherited
 * page, instead of going through a DataService helper.
 */
package com.solrera.schoolfoodsafetysupervision.manager.list;

import android.content.Context;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostCheckTaskBean;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostCheckTaskBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.QueryBaseBody;
import com.solrera.schoolfoodsafetysupervision.manager.UserManager4;
import com.solrera.schoolfoodsafetysupervision.widget.list.BaseGroupListManager4;

import rx.Observable;

public class CheckTaskManager
    extends BaseGroupListManager4<PostCheckTaskBody> {
    public static final int PAGE_SIZE = 10;

    @Override
    protected Observable<QueryBaseBody<PostCheckTaskBody>> getData(Context context) {
        PostCheckTaskBean bean = new PostCheckTaskBean();
        bean.setIssueUnitId(UserManager4.getUnitId());
        // Http.getListParam combines the bean, page and size into one argument, and
        // compose(Http.applyApp()) applies the app's shared transformer to the raw service
        // response.
        return Http.getService().postRiskCheckTaskList(Http.getListParam(bean,currentPage, PAGE_SIZE))
            .compose(Http.applyApp());
    }
}
