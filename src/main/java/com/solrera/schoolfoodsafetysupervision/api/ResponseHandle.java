/*
 * Error mapping and response unwrapping for the older Response and InfoResponse wrappers, plus a
 * transformer that maps errors, retries and triggers logout. The error mapper writes the throwable
 * to a file and uploads its stack text as a report. It then maps it like HttpBase's mapper, except
 * that there is no ResultException branch. The unwrappers emit data on success and an
 * ErrorThrowable otherwise.
 */
package com.solrera.schoolfoodsafetysupervision.api;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.solrera.libhikvision.util.ReportUtils;
import com.solrera.library.app.AppContext;
import com.solrera.library.model.BaseInfo;
import com.solrera.library.model.Response;
import com.solrera.library.rx.ErrorThrowable;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.Exception.NoNetWorkException;
import com.solrera.schoolfoodsafetysupervision.api.Exception.RetryWhenNetworkException;
import com.solrera.schoolfoodsafetysupervision.api.Exception.UserInvalidException;
import com.solrera.schoolfoodsafetysupervision.api.info.InfoResponse;
import com.solrera.schoolfoodsafetysupervision.bean.event.LogoutEvent;
import com.solrera.schoolfoodsafetysupervision.utils.Log2FileUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ResponseHandle {
    /**
     * Because there is no ResultException case, such exceptions fall through to the later checks.
     */
    public static <T> Func1<Throwable, Observable<? extends T>> errorResumeFunc() {
        return new Func1<Throwable, Observable<? extends T>>() {
            @Override
            public Observable<? extends T> call(Throwable throwable) {
                throwable.printStackTrace();

                Log2FileUtil.saveError2Sdcard(throwable);
                String str=Log2FileUtil.getThrowStack(throwable);
                ReportUtils.upload("主动上报日志 服务端错误部分\n"+str);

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
                    return Observable.error(
                            new ErrorThrowable(65796, AppContext.getString(R.string.load_time_out))
                    );
                }else if (throwable instanceof UserInvalidException) {
                    return Observable.error(
                            new ErrorThrowable(-1, AppContext.getContext().getString(R.string.load_user_invalid))
                    );
                } else if (throwable instanceof NoNetWorkException) {
                    return Observable.error(
                            new ErrorThrowable(65793, AppContext.getContext().getString(R.string.load_no_network))
                    );
                }else if(throwable instanceof ErrorThrowable){
                    return Observable.error(throwable);
                }else if (throwable instanceof HttpException) {
                    HttpException httpException = (HttpException) throwable;
                    return Observable.error(
                            new ErrorThrowable(httpException.code(), httpException.message())
                    );
                } else {
                    return Observable.error(
                            new ErrorThrowable(65792, AppContext.getString(R.string.load_system_busy))
                    );
                }
            }
        };
    }

    /**
     * Returns a raw type, so callers get unchecked conversions.
     */
    public static ReadDataFunc newEntityData() {
        return new ReadDataFunc();
    }

    public static ReadResponse newResponseData(){
        return new ReadResponse();
    }

    private static class ReadDataFunc<E> implements Func1<Response<E>,Observable<E>>{
        @Override
        public Observable<E> call(Response<E> response) {
            // rsCode 1 or higher counts as success, so 1 and 2 pass while 0 and any negative code
            // fail.
            if(response.rsCode >= 1){
                // Copies the server message into BaseInfo data so the caller can read it from the
                // result.
                if(response.data != null && response.data instanceof BaseInfo){
                    ((BaseInfo)response.data).setMessage(response.rsMsg);
                }
                return Observable.just(response.data);
            }else{
                // For rsCode -106 the message is blanked, which HttpSubscriber.onError replaces
                // with its generic text.
                return Observable.error(new ErrorThrowable(response.rsCode, response.rsCode == -106 ? "" : response.rsMsg));
            }
        }
    }

    /**
     * Applies the same rsCode rule but emits the whole Response instead of its data.
     */
    public static class ReadResponse implements Func1<Response,Observable<Response>>{
        @Override
        public Observable<Response> call(Response response) {
            if(response.rsCode >= 1){
                return Observable.just(response);
            }else{
                return Observable.error(new ErrorThrowable(response.rsCode, response.rsCode == -106 ? "" : response.rsMsg));
            }
        }
    }

    public static class ReadNewsData<E> implements Func1<InfoResponse<E>,Observable<E>>{
        @Override
        public Observable<E> call(InfoResponse<E> response) {
            // Success is the boolean status flag rather than a numeric code.
            if(response.status){
                if(response.data != null && response.data instanceof BaseInfo){
                    ((BaseInfo)response.data).setMessage(response.msg);
                }
                return Observable.just(response.data);
            }else{
                // This branch runs only when status is false, so the error code is always 0.
                return Observable.error(new ErrorThrowable(response.status ? 1 : 0, response.msg ));
            }
        }
    }

    public static <T> Observable.Transformer<T,T> applySchedulersWithToken(){
        // Errors are mapped first, so RetryWhenNetworkException and then reLogin see
        // ErrorThrowable values; results and errors are delivered on the main thread.
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .onErrorResumeNext(ResponseHandle.<T>errorResumeFunc())//异常拦截
                .retryWhen(new RetryWhenNetworkException())//重试
                .retryWhen(reLogin())//token过期，重新登录
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Func1<Observable<? extends Throwable>, Observable<?>> reLogin(){
        // Every error is re-emitted as an error, so this step never resubscribes; code -1, the
        // user-invalid mapping, also posts a LogoutEvent first.
        return throwableObservable -> throwableObservable.flatMap(throwable -> {
            if (throwable instanceof ErrorThrowable && ((ErrorThrowable) throwable).code == -1) {
                EventBus.getDefault().post(new LogoutEvent());
            }

            return Observable.error(throwable);
        });
    }

}
