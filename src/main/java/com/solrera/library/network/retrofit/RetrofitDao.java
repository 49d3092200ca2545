package com.solrera.library.network.retrofit;

import okhttp3.Request;

public class RetrofitDao {

    /** Adds the parameters every request carries (e.g. the Authorization header). */
    public interface IBuildPublicParams {
        Request.Builder buildPublicParams(Request.Builder builder);
    }
}
