/*
 * Wraps the user's full exam history in ListData for the basic group list manager, loaded in one
 * unpaged request.
 */
package com.solrera.schoolfoodsafetysupervision.manager.list;

import android.content.Context;

import com.solrera.library.listview.manager.BaseGroupListManager;
import com.solrera.library.model.ListData;
import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetExamHistoryBody;

import rx.Observable;

/**
 * Description : 个人考试记录的Manager
 */

public class HistoryExamManager extends BaseGroupListManager<GetExamHistoryBody> {
    @Override
    protected Observable<ListData<GetExamHistoryBody>> getData(Context context) {
        // A null or empty history produces a ListData with default fields, so the list shows no
        // rows. Otherwise list and size reflect the response, for example size 4 for four exams.
        return Http.PersonService.getExamHistory().flatMap(list -> {
            ListData<GetExamHistoryBody> obj = new ListData<>();
            if (list != null && !list.isEmpty()) {
                obj.list = list;
                obj.size = list.size();
            }
            return Observable.just(obj);
        });
    }
}
