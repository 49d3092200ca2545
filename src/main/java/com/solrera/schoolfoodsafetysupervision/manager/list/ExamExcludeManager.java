/*
 * Wraps the excluded-question practice list in ListData for the basic group list manager, fetching
 * everything in one unpaged request.
 */
package com.solrera.schoolfoodsafetysupervision.manager.list;

import android.content.Context;

import com.solrera.library.listview.manager.BaseGroupListManager;
import com.solrera.library.model.ListData;
import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.bean.train.PracticeListBean;

import rx.Observable;

/**
 * Description : 食品安全在线测试管理Manager
 */

public class ExamExcludeManager extends BaseGroupListManager<PracticeListBean> {
    @Override
    protected Observable<ListData<PracticeListBean>> getData(Context context) {
        // Only a non-empty list is copied in, so null and empty responses produce the same default
        // ListData.
        return Http.PersonService.getExcludeList().flatMap(list -> {
            ListData<PracticeListBean> obj = new ListData<>();
            if (list != null && !list.isEmpty()) {
                obj.list = list;
                obj.size = list.size();
            }
            return Observable.just(obj);
        });
    }
}
