/*
 * Same shape as ClubApi and KZApi: the single FS_API instance backs one lazily created HttpClient
 * and one HttpsClient. getDefaultClient builds an OkHttpClient for this host that also carries the
 * app's request token.
 */
package com.sohu.kuaizhan.wrapper.sdk.api;

import com.sohu.kuaizhan.wrapper.KZApplication;
import com.sohu.kuaizhan.wrapper.sdk.core.HttpClient;
import com.sohu.kuaizhan.wrapper.sdk.core.HttpsClient;
import com.sohu.kuaizhan.wrapper.sdk.core.OkHttpService;
import com.sohu.kuaizhan.wrapper.utils.NetworkUtils;
import com.squareup.okhttp.OkHttpClient;

/**
 * FSApi.
 */
public class FSApi extends BaseApi {

    static final String T1_HOST = "app.staging.example";
    static final String KUAIZHAN_HOST = "app.builder.example";

    volatile static HttpClient mHttpClient;
    volatile static HttpsClient mHttpsClient;
    static final FSApi FS_API = new FSApi();

    @Override
    public OkHttpClient getDefaultClient() {
        return new OkHttpService.Builder()
                .addHost(getHost())
                .addToken("X-APP-Request-Token", KZApplication.getInstance().getRequestToken())
                .addUserAgent(NetworkUtils.getUserAgent())
                .addLogSupport()
                .build();
    }

    public static HttpClient getHttpClient() {
        // Created on first use under the class lock, then returned unchanged on every later call
        // since nothing here resets the field.
        if (mHttpClient == null) {
            synchronized (FSApi.class) {
                if (mHttpClient == null) {
                    mHttpClient = new HttpClient(FS_API);
                }
            }
        }
        return mHttpClient;
    }

    public static HttpsClient getHttpsClient() {
        if (mHttpsClient == null) {
            synchronized (FSApi.class) {
                if (mHttpsClient == null) {
                    mHttpsClient = new HttpsClient(FS_API);
                }
            }
        }
        return mHttpsClient;
    }

    @Override
    public String getHost() {
        return KUAIZHAN_HOST;
    }

}
