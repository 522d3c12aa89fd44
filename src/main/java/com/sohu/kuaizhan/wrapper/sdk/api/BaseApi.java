package com.sohu.kuaizhan.wrapper.sdk.api;

import com.squareup.okhttp.OkHttpClient;

/**
 * An API: its host and the client that its requests go out on.
 */
public abstract class BaseApi {

    public abstract OkHttpClient getDefaultClient();

    /**
     * A bare host name: HttpClient puts the scheme before it and "/" after it.
     */
    public abstract String getHost();
}
