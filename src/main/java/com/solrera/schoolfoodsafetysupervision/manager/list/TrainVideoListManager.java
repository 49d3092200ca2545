/*
 * Turns the training-video list from the person service into the ListData form that the library
 * list manager expects, asking for the whole list with no page arguments.
 */
package com.solrera.schoolfoodsafetysupervision.manager.list;

import android.content.Context;

import com.solrera.library.listview.manager.BaseGroupListManager;
import com.solrera.library.model.ListData;
import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetVideoDetailBody;

import rx.Observable;

/**
 * 培训视频列表业务封装
 */
public class TrainVideoListManager extends BaseGroupListManager<GetVideoDetailBody> {


    @Override
    protected Observable<ListData<GetVideoDetailBody>> getData(Context context) {

        return Http.PersonService.getVideoList().flatMap(getVideoListBeans -> {

            ListData<GetVideoDetailBody> data = new ListData<>();
            // A null or empty response still yields a ListData, with list and size left as a new
            // ListData has them, instead of failing.
            if (getVideoListBeans != null && !getVideoListBeans.isEmpty()) {

                data.list = getVideoListBeans;
                data.size = getVideoListBeans.size();
            }

            return Observable.just(data);
        });
    }
}
