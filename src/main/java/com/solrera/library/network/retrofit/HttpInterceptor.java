/*
 * OkHttp interceptor that rebuilds each request through the optional IBuildPublicParams hook,
 * sends it on, and logs the method, URL and status code.
 */
package com.solrera.library.network.retrofit;

import com.solrera.library.util.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the public parameters to every request and logs the call and its status.
 */
public class HttpInterceptor implements Interceptor {
    private final RetrofitDao.IBuildPublicParams mParams;

    public HttpInterceptor(RetrofitDao.IBuildPublicParams params) {
        mParams = params;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        if (mParams != null) {
            // The hook's returned builder is used, so it may return a different builder than it
            // was given.
            builder = mParams.buildPublicParams(builder);
        }
        Request request = builder.build();
        Response response = chain.proceed(request);
        // Logged only after proceed returns; an IOException from proceed propagates without a log
        // line.
        LogUtil.d("http", request.method() + " " + request.url() + " -> " + response.code());
        return response;
    }
}
