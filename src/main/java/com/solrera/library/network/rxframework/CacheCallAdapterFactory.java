/*
 * Delegates to RxJavaCallAdapterFactory and adds offline caching for methods marked @DBCache.
 * CacheCall wraps the real call: a successful, non-null body is stored as JSON through
 * DataProvider under a key of method, URL and body. When an IOException occurs in execute, or
 * reaches onFailure in enqueue, the stored body is deserialized with the response type and
 * returned as a success response. HTTP error responses pass through unchanged and are never
 * stored.
 */
package com.solrera.library.network.rxframework;

import com.google.gson.Gson;
import com.solrera.library.cache.DBCache;
import com.solrera.library.cache.DataProvider;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.Request;
import okio.Buffer;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * RxJava 1 call adapters. For a method marked @DBCache the last successful response body is
 * kept per request (method, URL and body) and returned when the network fails.
 */
public class CacheCallAdapterFactory extends CallAdapter.Factory {
    private static final Gson GSON = new Gson();
    private final CallAdapter.Factory mRx = RxJavaCallAdapterFactory.create();

    public static CacheCallAdapterFactory create() {
        return new CacheCallAdapterFactory();
    }

    @SuppressWarnings("unchecked")
    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // The Rx factory decides whether the return type is an Rx type; for other types it returns
        // null.
        final CallAdapter<Object, Object> rx = (CallAdapter<Object, Object>) mRx.get(returnType, annotations, retrofit);
        if (rx == null) {
            // Returning null lets Retrofit try the next registered factory.
            return null;
        }
        for (Annotation a : annotations) {
            if (a instanceof DBCache) {
                return new CallAdapter<Object, Object>() {
                    @Override
                    public Type responseType() {
                        return rx.responseType();
                    }

                    @Override
                    public Object adapt(Call<Object> call) {
                        // The call is wrapped before the Rx adapter sees it, so Rx executes or
                        // enqueues CacheCall.
                        return rx.adapt(new CacheCall(call, rx.responseType()));
                    }
                };
            }
        }
        return rx;
    }

    private static final class CacheCall implements Call<Object> {
        private final Call<Object> mCall;
        private final Type mType;

        CacheCall(Call<Object> call, Type type) {
            mCall = call;
            mType = type;
        }

        private String key() {
            Request r = mCall.request();
            // The body is written into a buffer so its bytes become part of the key. A GET with no
            // body gives "GET " + url + " ", with an empty tail.
            Buffer body = new Buffer();
            try {
                if (r.body() != null) {
                    r.body().writeTo(body);
                }
            } catch (IOException ignored) {
            }
            return r.method() + " " + r.url() + " " + body.readUtf8();
        }

        private Response<Object> keep(Response<Object> response) {
            // Only successful responses with a body are kept; each later success overwrites the
            // entry for the same key.
            if (response.isSuccessful() && response.body() != null) {
                DataProvider.getInstance().put(key(), GSON.toJson(response.body()));
            }
            return response;
        }

        /** The kept response, or null. */
        private Response<Object> cached() {
            String json = DataProvider.getInstance().get(key());
            // Gson deserializes into the adapter's response type, so generic parameters survive.
            // Response.success wraps the result as a synthetic 200 response.
            return json == null ? null : Response.success(GSON.fromJson(json, mType));
        }

        @Override
        public Response<Object> execute() throws IOException {
            try {
                return keep(mCall.execute());
            } catch (IOException e) {
                // Only IOException falls back to the cache; other exceptions propagate unchanged.
                Response<Object> cached = cached();
                if (cached == null) {
                    throw e;
                }
                return cached;
            }
        }

        @Override
        public void enqueue(final Callback<Object> callback) {
            mCall.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    // The wrapper is passed instead of the inner call, so the callback always sees
                    // CacheCall.
                    callback.onResponse(CacheCall.this, keep(response));
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    // Non-IO throwables skip the cache and are reported as failures.
                    Response<Object> cached = t instanceof IOException ? cached() : null;
                    if (cached == null) {
                        callback.onFailure(CacheCall.this, t);
                    } else {
                        callback.onResponse(CacheCall.this, cached);
                    }
                }
            });
        }

        @Override
        public boolean isExecuted() {
            return mCall.isExecuted();
        }

        @Override
        public void cancel() {
            mCall.cancel();
        }

        @Override
        public boolean isCanceled() {
            return mCall.isCanceled();
        }

        @Override
        public Call<Object> clone() {
            // The clone wraps the inner clone with the same type, so a cloned call keeps caching.
            return new CacheCall(mCall.clone(), mType);
        }

        @Override
        public Request request() {
            return mCall.request();
        }

        @Override
        public Timeout timeout() {
            return mCall.timeout();
        }
    }
}
