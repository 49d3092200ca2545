/*
 * Adapts the full list of online exams into the ListData wrapper that the basic group list manager
 * expects. The whole list arrives in one call, with no page parameters.
 */
package com.solrera.schoolfoodsafetysupervision.manager.list;

import android.content.Context;

import com.solrera.library.listview.manager.BaseGroupListManager;
import com.solrera.library.model.ListData;
import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetExamOnlineBody;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Description : 选择线上考试Manager
 */

public class ChooseExamOnlineManager extends BaseGroupListManager<GetExamOnlineBody> {
    @Override
    protected Observable<ListData<GetExamOnlineBody>> getData(final Context context) {
        // A null or empty server list yields a ListData with list and size left at their defaults,
        // so the base class sees no rows. Otherwise a list of 3 exams gives list set and size 3.
        return Http.PersonService.getExamOnlineList().flatMap(new Func1<List<GetExamOnlineBody>, Observable<ListData<GetExamOnlineBody>>>() {
            @Override
            public Observable<ListData<GetExamOnlineBody>> call(List<GetExamOnlineBody> list) {
                ListData<GetExamOnlineBody> obj = new ListData<>();
                if (list != null && !list.isEmpty()) {
                    obj.list = list;
                    obj.size = list.size();
                }
                return Observable.just(obj);
            }
        });
    }
}
