package com.solrera.schoolfoodsafetysupervision.api.info;

import android.text.TextUtils;

import com.solrera.library.cache.SPHelp;
import com.solrera.schoolfoodsafetysupervision.BuildConfig;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

/**
 * Client of the news server. Its address is the app setting KEY_INFO_URL (default
 * BuildConfig.INFO_URL); setBaseUrl changes it and rebuilds the client.
 */
public class InfoDao {
    public static final String KEY_INFO_URL = "KEY_INFO_URL";
    private static InfoDao instance;
    private final InfoApiService service;

    private InfoDao(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        service = new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(InfoApiService.class);
    }

    public static synchronized InfoDao getInstance() {
        if (instance == null) {
            instance = new InfoDao(getBaseUrl());
        }
        return instance;
    }

    public static String getBaseUrl() {
        String url = (String) SPHelp.getAppParam(KEY_INFO_URL, "");
        return TextUtils.isEmpty(url) ? BuildConfig.INFO_URL : url;
    }

    /**
     * Stores the news server address (e.g. "http://127.0.0.1:8080"); null or "" restores the
     * default. The next getInstance() uses it.
     */
    public static synchronized void setBaseUrl(String url) {
        SPHelp.setAppParam(KEY_INFO_URL, url == null ? "" : url);
        instance = null;
    }

    public Observable<InfoResponse<List<InfoType>>> queryInformationTypeByTargetId(String targetId) {
        return service.queryInformationTypeByTargetId(targetId);
    }

    /**
     * One page of the items of a type; pageNum and pageSize go to currentPage and perPageCount.
     */
    public Observable<InfoResponse<InfoListData<InfoBean>>> queryInformationByTypeId(String typeId, int pageNum, int pageSize) {
        return service.queryInformationByTypeId(typeId, pageNum, pageSize);
    }
}
