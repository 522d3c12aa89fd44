/*
 * Supplies this API's host and a lazily created, shared HTTP client and HTTPS client, each built
 * around the single CLUB_API instance. Unlike FSApi and KZApi, its default OkHttpClient sends no
 * request token header, only the host, user agent and logging.
 */
package com.sohu.kuaizhan.wrapper.sdk.api;

import com.sohu.kuaizhan.wrapper.sdk.core.HttpClient;
import com.sohu.kuaizhan.wrapper.sdk.core.HttpsClient;
import com.sohu.kuaizhan.wrapper.sdk.core.OkHttpService;
import com.sohu.kuaizhan.wrapper.utils.NetworkUtils;
import com.squareup.okhttp.OkHttpClient;

/**
 * ClubApi
 */
public class ClubApi extends BaseApi {

    static final String T1_HOST = "www.staging.example";
    static final String KUAIZHAN_HOST = "www.builder.example";

    volatile static HttpClient mHttpClient;
    volatile static HttpsClient mHttpsClient;
    static final ClubApi CLUB_API = new ClubApi();

    @Override
    public OkHttpClient getDefaultClient() {
        // A new OkHttpClient is built on every call; nothing here caches it.
        return new OkHttpService.Builder()
                .addHost(getHost())
                .addUserAgent(NetworkUtils.getUserAgent())
                .addLogSupport()
                .build();
    }

    public static HttpClient getHttpClient() {
        // Double-checked locking: the unlocked check skips the lock once the client is set, the
        // locked check stops two threads from both creating one, and volatile makes the published
        // client visible to other threads.
        if (mHttpClient == null) {
            synchronized (ClubApi.class) {
                if (mHttpClient == null) {
                    mHttpClient = new HttpClient(CLUB_API);
                }
            }
        }
        return mHttpClient;
    }

    public static HttpsClient getHttpsClient() {
        if (mHttpsClient == null) {
            synchronized (ClubApi.class) {
                if (mHttpsClient == null) {
                    mHttpsClient = new HttpsClient(CLUB_API);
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
