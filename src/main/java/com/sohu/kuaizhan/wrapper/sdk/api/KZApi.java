/*
 * Maps this API to its host: getHost returns KUAIZHAN_HOST, and getDefaultClient builds an
 * OkHttpClient that adds that host, the request token header, the user agent and logging.
 * getHttpClient and getHttpsClient each create their client once, on the first call, around the
 * single KZ_API instance, and return that same object afterwards.
 */
package com.sohu.kuaizhan.wrapper.sdk.api;

import com.sohu.kuaizhan.wrapper.KZApplication;
import com.sohu.kuaizhan.wrapper.sdk.core.HttpClient;
import com.sohu.kuaizhan.wrapper.sdk.core.HttpsClient;
import com.sohu.kuaizhan.wrapper.sdk.core.OkHttpService;
import com.sohu.kuaizhan.wrapper.utils.NetworkUtils;
import com.squareup.okhttp.OkHttpClient;

/**
 * KZApi
 *
 * api 配置，api 和 host 的对应关系
 */
public class KZApi extends BaseApi {

    static final String T1_HOST = "api.staging.example";
    static final String KUAIZHAN_HOST = "api.builder.example";

    /**
     * These fields are used with double-checked locking, so they are volatile like the ones in
     * FSApi and ClubApi.
     */
    volatile static HttpClient mHttpClient;
    volatile static HttpsClient mHttpsClient;
    static final KZApi KZ_API = new KZApi();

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
        if (mHttpClient == null) {
            synchronized (KZApi.class) {
                if (mHttpClient == null) {
                    mHttpClient = new HttpClient(KZ_API);
                }
            }
        }
        return mHttpClient;
    }

    public static HttpsClient getHttpsClient() {
        // Independent of mHttpClient: the first call to either getter creates only its own client.
        if (mHttpsClient == null) {
            synchronized (KZApi.class) {
                if (mHttpsClient == null) {
                    mHttpsClient = new HttpsClient(KZ_API);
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
