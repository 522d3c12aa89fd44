/*
 * Builds one Retrofit per API from its host and OkHttp client, with Gson decoding bodies, and
 * creates service interfaces from it.
 */
package com.sohu.kuaizhan.wrapper.sdk.core;

import com.sohu.kuaizhan.wrapper.sdk.api.BaseApi;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

/**
 * Gives the Retrofit services of an API, reached over http.
 */
public class HttpClient {
    private final Retrofit mRetrofit;

    public HttpClient(BaseApi api) {
        this("http://", api);
    }

    protected HttpClient(String scheme, BaseApi api) {
        // The base URL ends in a slash so that relative paths such as api/app/{siteId}/version
        // resolve under the host.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(scheme + api.getHost() + "/")
                .client(api.getDefaultClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public <T> T getService(Class<T> service) {
        return mRetrofit.create(service);
    }
}
