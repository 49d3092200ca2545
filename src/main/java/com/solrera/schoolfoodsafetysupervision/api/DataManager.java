/*
 * Wraps the information DAO queries in Rx streams. Each query subscribes on the io scheduler, then
 * ReadNewsData unwraps the InfoResponse into its data or an ErrorThrowable. The inherited
 * applySchedulersWithToken pipeline then maps errors, retries and delivers results on the main
 * thread.
 */
package com.solrera.schoolfoodsafetysupervision.api;

import com.solrera.schoolfoodsafetysupervision.api.Exception.RetryWhenNetworkException;
import com.solrera.schoolfoodsafetysupervision.api.info.InfoBean;
import com.solrera.schoolfoodsafetysupervision.api.info.InfoDao;
import com.solrera.schoolfoodsafetysupervision.api.info.InfoListData;
import com.solrera.schoolfoodsafetysupervision.api.info.InfoType;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DataManager extends ResponseHandle{

    public static Observable<List<InfoType>> queryInformationTypeByTargetId(String targetId){
        return InfoDao.getInstance().queryInformationTypeByTargetId(targetId).subscribeOn(Schedulers.io())
                .flatMap(new ResponseHandle.ReadNewsData()).compose(applySchedulersWithToken());
    }

    /**
     * The same pipeline as the type query, using the key, target id and type id.
     */
    public static Observable<InfoListData<InfoBean>> queryInformationByTypeId(String key, int targetId, int typeId){
        return InfoDao.getInstance().queryInformationByTypeId(key, targetId, typeId).subscribeOn(Schedulers.io())
                .flatMap(new ResponseHandle.ReadNewsData()).compose(applySchedulersWithToken());
    }

    /**
     * Differs from applySchedulersWithToken only in leaving out the reLogin step, so an error with
     * code -1 posts no LogoutEvent.
     */
    public static <T> Observable.Transformer<T, T> applySchedulersWithTrainToken() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // onErrorResumeNext comes before retryWhen, so the retry handler receives the
                // already mapped ErrorThrowable rather than the raw exception.
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .onErrorResumeNext(ResponseHandle.<T>errorResumeFunc())
                        .retryWhen(new RetryWhenNetworkException())//重试
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
