/*
 * A Retrofit service that fetches any given URL as a streamed, unbuffered response body through an
 * RxJava Observable.
 */
package com.solrera.schoolfoodsafetysupervision.api.download;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface DownloadService {

    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);
}
