/*
 * Builds Retrofit instances over an OkHttp client whose first interceptor renews an expired access
 * token and replays the call. Each buildRetrofit call checks that NetworkConfig holds a base URL,
 * then wires a Gson converter with a fixed date pattern and a caching call adapter. On a 401 the
 * interceptor reads the saved token JSON from SPHelp and posts a refresh-token request through a
 * separate bare client. It then stores the returned token under the same key and resends the
 * original request with a new Authorization header. Without a saved token, or when the refresh
 * fails, it sends the user to login.
 */
package com.solrera.schoolfoodsafetysupervision.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.solrera.library.cache.SPHelp;
import com.solrera.library.network.NetworkConfig;
import com.solrera.library.network.retrofit.HttpInterceptor;
import com.solrera.library.network.retrofit.RetrofitDao;
import com.solrera.library.network.rxframework.CacheCallAdapterFactory;
import com.solrera.library.util.LogUtil;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostRefreshTokenBean;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostTokenBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.StandardBody;
import com.solrera.schoolfoodsafetysupervision.base.App;
import com.solrera.schoolfoodsafetysupervision.utils.ConfigUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Retrofit;

public class RetrofitDao2 {

    /**
     * Set by the constructor; buildRetrofit returns it and discards the wrapper object.
     */
    private Retrofit mRetrofit;

    public static Retrofit buildRetrofit(RetrofitDao.IBuildPublicParams iBuildPublicParams, CookieJar cookieJar) {
        RetrofitDao2 retrofitDao = new RetrofitDao2(iBuildPublicParams, cookieJar);
        return retrofitDao.mRetrofit;
    }

    /**
     * Passes a cookie jar that stores nothing and returns an empty list, so calls made through
     * this Retrofit carry no cookies.
     */
    public static Retrofit buildRetrofit(RetrofitDao.IBuildPublicParams iBuildPublicParams) {
        RetrofitDao2 retrofitDao = new RetrofitDao2(iBuildPublicParams, new CookieJar() {
            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {

            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                return new ArrayList<>();
            }
        });
        return retrofitDao.mRetrofit;
    }

    /**
     * Each call builds a new client and a new Retrofit. mAuthenticatorInterceptor is already set
     * here because Java runs field initializers before the constructor body.
     */
    private RetrofitDao2(RetrofitDao.IBuildPublicParams iBuildPublicParams, CookieJar cookieJar) {
        if (mRetrofit == null) {

            // Fails fast with a RuntimeException when the base URL is null, empty or only
            // whitespace, because Retrofit.Builder needs one.
            if (NetworkConfig.getBaseUrl() == null || NetworkConfig.getBaseUrl().trim().equals("")) {
                throw new RuntimeException("网络模块必须设置在Application处调用 请求的地址 调用方法：NetworkConfig.setBaseUrl(String url)");
            }

            // Connects give up after 5 seconds, reads and writes after 60. The token interceptor
            // is added before HttpInterceptor, so every proceed it makes, the resend included,
            // passes through HttpInterceptor.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .cookieJar(cookieJar)
                    .addInterceptor(mAuthenticatorInterceptor)
                    .addInterceptor(new HttpInterceptor(iBuildPublicParams));

            OkHttpClient okHttpClient = builder.build();

            // The quoted T and Z are literal characters in the pattern, not a time-zone field.
            Gson gson = new GsonBuilder()
                    .setDateFormat(DATE_FORMAT)
                    .create();

            mRetrofit = new Retrofit.Builder()
                    .baseUrl(NetworkConfig.getBaseUrl())
                    .addConverterFactory(GsonDConverterFactory.create(gson))
                    .addCallAdapterFactory(CacheCallAdapterFactory.create())
                    .client(okHttpClient)
                    .build();
        }
    }

    /**
     * token失效（401）时刷新token并重新发送请求
     */
    Interceptor mAuthenticatorInterceptor = new Interceptor() {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            // Stays null unless a resend happens; the fallback at the end returns the first
            // response instead.
            Response response = null;
            Response response1 = chain.proceed(request);

            // Only status 401 starts a refresh; any other status is returned unchanged.
            if (response1.code() == 401) {
                // An empty value means no token was saved, which leads straight to login while the
                // 401 is still returned.
                String accessTokenJson = (String) SPHelp.getAppParam("accessTokenBeanJson", "");

                if (!TextUtils.isEmpty(accessTokenJson)) {

                    PostTokenBody postTokenBody = new Gson().fromJson(accessTokenJson, PostTokenBody.class);
                    // 通过一个特定的接口获取新的token，此处要用到同步的retrofit请求

                    PostRefreshTokenBean postRefreshTokenBean = new PostRefreshTokenBean();
                    // Client id, secret and scope come from ConfigUtils; the refresh token comes
                    // from the stored token.
                    postRefreshTokenBean.setClientId(ConfigUtils.getString("clientId"));
                    postRefreshTokenBean.setClientSecret(ConfigUtils.getString("clientSecret"));
                    postRefreshTokenBean.setScope(ConfigUtils.getString("scope"));
                    postRefreshTokenBean.setGrantType("refresh_token");
                    postRefreshTokenBean.setRefreshToken(postTokenBody.getRefreshToken());

                    Gson gson = new GsonBuilder()
                            .setDateFormat(DATE_FORMAT)
                            .create();

                    Retrofit retrofit = null;
                    boolean resent = false;

                    try {
                        // A separate Retrofit over a plain OkHttpClient without this interceptor,
                        // so a 401 from the refresh endpoint cannot start another refresh, and no
                        // cookies or public params are added.
                        retrofit = new Retrofit.Builder()
                                .baseUrl(NetworkConfig.getBaseUrl())
                                .addConverterFactory(GsonDConverterFactory.create(gson))
                                .client(new OkHttpClient.Builder().build())
                                .build();


                        NewApiService service = retrofit.create(NewApiService.class);

                        Call<StandardBody<PostTokenBody>> standardBodyCall = service.refreshToken(postRefreshTokenBean);

                        // execute() blocks on the current thread, as the interceptor has to return
                        // a Response before it exits.
                        retrofit2.Response<StandardBody<PostTokenBody>> standardBodyResponse = standardBodyCall.execute();

                        // A non-2xx refresh goes to login, and the original 401 response is
                        // returned.
                        if (!standardBodyResponse.isSuccessful()) {
                            App.Companion.toLogin();
                        } else {
                            StandardBody<PostTokenBody> tokenBodyStandardBody = standardBodyResponse.body();

                            // Overwrites the stored token, so the next refresh uses the new
                            // refresh token.
                            SPHelp.setAppParam("accessTokenBeanJson", new Gson().toJson(tokenBodyStandardBody.getData()));

                            LogUtil.d("====token 刷新");

                            // 用新的token重新请求到服务器
                            Request request1 = chain.request();
                            // header() replaces any existing Authorization value; a bearer type
                            // "Bearer" and access token "abc" give "Bearer abc".
                            Request.Builder builder1 = request1.newBuilder()
                                    .header("Authorization", tokenBodyStandardBody.getData().getBearerType() + " " + tokenBodyStandardBody.getData().getAccessToken());
                            // Set before proceeding, so an IOException from the resend is rethrown
                            // by the catch below instead of being swallowed.
                            resent = true;
                            // The 401 response is closed before the second proceed so its body and
                            // connection are released.
                            response1.close();
                            Response response2 = chain.proceed(builder1.build());
                            response = response2;
                        }

                    } catch (IOException e) {
                        // ResultException is rethrown after the redirect to login. Other
                        // IOExceptions from the refresh are swallowed and the original 401 is
                        // returned; a failed resend is rethrown.
                        if (e instanceof ResultException) {
                            ResultException standardException = (ResultException) e;
                            response1.close();
                            App.Companion.toLogin();
                            throw e;
                        }
                        if (resent) {
                            throw e;
                        }
                    }
                } else {
                    App.Companion.toLogin();
                }
            }

            if (response == null) {
                response = response1;
            }

            return response;
        }
    };
    /**
     * Shared by the main converter and the refresh converter, so both handle dates alike.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
}
