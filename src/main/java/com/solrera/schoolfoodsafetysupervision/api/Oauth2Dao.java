/*
 * Holds the single Retrofit API service, built lazily with double-checked locking and rebuildable
 * on demand. Each build passes buildPublicParams to RetrofitDao2 as the request-builder hook,
 * together with the shared cookie manager. That hook adds an Authorization header from the saved
 * token JSON.
 */
package com.solrera.schoolfoodsafetysupervision.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.solrera.library.cache.SPHelp;
import com.solrera.schoolfoodsafetysupervision.api.cookie.CookiesManager;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostTokenBody;

import okhttp3.Request;

import retrofit2.Retrofit;

public class Oauth2Dao {

    /**
     * volatile ensures that a thread reading a non-null value sees a fully created service.
     */
    private static volatile NewApiService mApiService;

    public static NewApiService getMainApiService() {
        if (mApiService == null) {
            synchronized (Oauth2Dao.class) {
                // The second check inside the lock keeps two threads from both building a service.
                if (mApiService == null) {
                    Retrofit retrofit = RetrofitDao2.buildRetrofit(builder -> buildPublicParams(builder), CookiesManager.getInstance());
                    mApiService = retrofit.create(NewApiService.class);
                    }
            }
        }
        return mApiService;
    }

    /**
     * Replaces the service unconditionally under the same lock; callers that already hold the old
     * reference keep using it.
     */
    public static void rebuildMainApiService() {
        synchronized (Oauth2Dao.class) {
            Retrofit retrofit = RetrofitDao2.buildRetrofit(builder -> buildPublicParams(builder), CookiesManager.getInstance());
            mApiService = retrofit.create(NewApiService.class);
        }
    }

    public static Request.Builder buildPublicParams(Request.Builder builder){
        String t = (String) SPHelp.getAppParam("Authorization", "");
        String s = (String) SPHelp.getAppParam("accessTokenBeanJson", "");
        // A header is added only when token JSON is saved; its value is the token type, a space,
        // then the access token, for example "Bearer abc123", and with no saved JSON the builder
        // is returned unchanged.
        if (!TextUtils.isEmpty(s)) {
            Gson gson = new Gson();
            PostTokenBody postTokenBody = gson.fromJson(s, PostTokenBody.class);
            builder.addHeader("Authorization", postTokenBody.getBearerType() + " " + postTokenBody.getAccessToken());
        }
        return builder;
    }
}
