/*
 * Shared helpers for calls to the main API service. They cover the service accessor, paged request
 * wrappers, and an error mapper that turns any throwable into an ErrorThrowable with a fixed code
 * and a localized message. The transformers subscribe on io and deliver on the main thread.
 * applyApp also unwraps StandardBody through ReadDataFunc, with error mapping placed before the
 * unwrapping step.
 */
package com.solrera.schoolfoodsafetysupervision.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.solrera.library.app.AppContext;
import com.solrera.library.network.NetworkConfig;
import com.solrera.library.rx.ErrorThrowable;
import com.solrera.library.util.LogUtil;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.Exception.NoNetWorkException;
import com.solrera.schoolfoodsafetysupervision.api.Exception.UserInvalidException;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.BaseRequestBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.QueryBaseBean;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.StandardBody;
import com.solrera.schoolfoodsafetysupervision.manager.UserManager4;
import com.solrera.schoolfoodsafetysupervision.utils.ConfigUtils;
import com.solrera.schoolfoodsafetysupervision.utils.Log2FileUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HttpBase {
    public static Gson gson = new Gson();

    /**
     * Delegates to the lazily built singleton held by Oauth2Dao.
     */
    public static NewApiService getService(){
        return Oauth2Dao.getMainApiService();
    }

    public static QueryBaseBean<BaseRequestBean> getListParam(int pageIndex, int pageSize) {
        return getListParam(new BaseRequestBean(), pageIndex, pageSize);
    }

    /**
     * Wraps any parameter object with paging, using pageIndex as the current page and pageSize as
     * the page size.
     */
    public static <T> QueryBaseBean<T> getListParam(T param, int pageIndex, int pageSize) {
        QueryBaseBean<T> queryBaseBean = new QueryBaseBean<>();
        queryBaseBean.page.setCurrent(pageIndex);
        queryBaseBean.page.setSize(pageSize);
        queryBaseBean.param = param;
        return queryBaseBean;
    }

    /**
     * Each error is printed, a line with the account name and base URL is written to the log file,
     * and then the throwable itself is logged. The instanceof checks run in this order, and the
     * first match decides the code.
     */
    public static <T> Func1<Throwable, Observable<? extends T>> errorResumeFunc() {
        return new Func1<Throwable, Observable<? extends T>>() {
            @Override
            public Observable<? extends T> call(Throwable throwable) {

                throwable.printStackTrace();

                String errorLog = "\n产生错误,账号：" + UserManager4.getAccountName();
                Log2FileUtil.saveLog2Sdcard(errorLog + "ip地址" + NetworkConfig.getBaseUrl());
                Log2FileUtil.saveError2Sdcard(throwable);

                // Unknown host and JSON parse failures both become code 65800 with the system-busy
                // message.
                if (throwable instanceof UnknownHostException
                        || throwable instanceof JsonParseException) {
                    return Observable.error(
                            new ErrorThrowable(65800, AppContext.getString(R.string.load_system_busy))
                    );
                } else if (throwable instanceof SocketTimeoutException
                        || throwable instanceof ConnectException) {
                    String thString = throwable.toString();
                    if (!TextUtils.isEmpty(thString)){
                    }
                    // Timeouts and refused connections become code 65796 with the time-out
                    // message.
                    return Observable.error(
                            new ErrorThrowable(65796, AppContext.getString(R.string.load_time_out))
                    );
                }
                else if (throwable instanceof UserInvalidException) {
                    // An invalid user maps to code -1, the value ResponseHandle.reLogin checks
                    // for.
                    return Observable.error(
                            new ErrorThrowable(-1, AppContext.getContext().getString(R.string.load_user_invalid))
                    );
                } else if (throwable instanceof NoNetWorkException) {
                    return Observable.error(
                            new ErrorThrowable(65793, AppContext.getContext().getString(R.string.load_no_network))
                    );
                } else if (throwable instanceof ResultException) {
                    // Keeps the server's own code and message as produced by
                    // GsonResponseBodyConverter.
                    ResultException resultException =(ResultException)throwable;
                    return Observable.error(
                            new ErrorThrowable(resultException.getErrCode(), resultException.getErrMsg())
                    );
                }else if(throwable instanceof ErrorThrowable){
                    // An ErrorThrowable raised upstream passes through unchanged.
                    return Observable.error(throwable);
                }else if (throwable instanceof HttpException) {
                    HttpException httpException = (HttpException) throwable;
                    LogUtil.d("=="+httpException.code()+"=="+httpException.message());
                    // HTTP status failures keep the status code and the status message.
                    return Observable.error(
                            new ErrorThrowable(httpException.code(), httpException.message())
                    );
                } else {
                    // Any other throwable becomes code 65792 with the system-busy message.
                    return Observable.error(
                            new ErrorThrowable(65792, AppContext.getString(R.string.load_system_busy))
                    );
                }
            }
        };
    }

    /**
     * Subscribes on io, maps errors, and delivers both items and errors on the main thread.
     */
    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .onErrorResumeNext(HttpBase.<T>errorResumeFunc())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> Observable.Transformer<StandardBody<T>, T> applyApp() {
        return new Observable.Transformer<StandardBody<T>, T>() {
            @Override
            public Observable<T> call(Observable<StandardBody<T>> standardBodyObservable) {
                // The error mapper sits before flatMap, so it handles only upstream failures;
                // errors that ReadDataFunc emits reach the subscriber already as ErrorThrowable.
                return standardBodyObservable
                        .subscribeOn(Schedulers.io())
                        .onErrorResumeNext(HttpBase.<StandardBody<T>>errorResumeFunc())
                        .flatMap(new ReadDataFunc<T>())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static class ReadDataFunc<E> implements Func1<StandardBody<E>, Observable<E>> {

        @Override
        public Observable<E> call(StandardBody<E> responseBase) {
            // Success is the string code "200", and it emits data as it is.
            if ("200".equals(responseBase.code)) {
                return Observable.just(responseBase.data);
            } else {
                // The message is chosen in order: the server message if it is non-empty, then data
                // when it is a String, then the unknow_error text. For example, code "500" with an
                // empty message and data "bad id" gives ErrorThrowable(500, "bad id").
                if (TextUtils.isEmpty(responseBase.message)){
                    if (responseBase.data instanceof String){
                        // A code that is not numeric makes parseInt throw inside flatMap, and this
                        // reaches the subscriber as an unmapped error.
                        return Observable.error(new ErrorThrowable(Integer.parseInt(responseBase.code), ((String) responseBase.data)));
                    }
                    return Observable.error(new ErrorThrowable(Integer.parseInt(responseBase.code), ConfigUtils.getString("unknow_error")));
                }
                return Observable.error(new ErrorThrowable(Integer.parseInt(responseBase.code), responseBase.message));
            }
        }
    }

}
