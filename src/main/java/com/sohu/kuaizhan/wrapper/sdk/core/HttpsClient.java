package com.sohu.kuaizhan.wrapper.sdk.core;

import com.sohu.kuaizhan.wrapper.sdk.api.BaseApi;

/**
 * Gives the Retrofit services of an API, reached over https.
 */
public class HttpsClient extends HttpClient {

    /**
     * Same API and client as HttpClient; only the scheme becomes https.
     */
    public HttpsClient(BaseApi api) {
        super("https://", api);
    }
}
