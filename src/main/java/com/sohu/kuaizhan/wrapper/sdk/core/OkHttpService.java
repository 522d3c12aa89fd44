/*
 * Builder collects headers, an optional host and a log flag, and build makes an OkHttpClient with
 * one interceptor that applies them. The interceptor reads the builder's fields on each request
 * rather than copying them, so calls on the builder after build still change the client. Headers
 * go on requests to the set host, or on every request when no host is set.
 */
package com.sohu.kuaizhan.wrapper.sdk.core;

import com.sohu.kuaizhan.wrapper.utils.LogUtils;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the OkHttpClient of an API.
 */
public class OkHttpService {

    public static class Builder {
        /**
         * Kept in insertion order; a repeated header name keeps the last value, so addUserAgent
         * and addToken("User-Agent", …) replace each other.
         */
        private final Map<String, String> mHeaders = new LinkedHashMap<>();
        private String mHost;
        private boolean mLog;

        /**
         * The headers go only on requests to this host, so a token never reaches another one.
         */
        public Builder addHost(String host) {
            mHost = host;
            return this;
        }

        public Builder addToken(String header, String value) {
            mHeaders.put(header, value);
            return this;
        }

        public Builder addUserAgent(String agent) {
            mHeaders.put("User-Agent", agent);
            return this;
        }

        public Builder addLogSupport() {
            mLog = true;
            return this;
        }

        public OkHttpClient build() {
            OkHttpClient client = new OkHttpClient();
            client.interceptors().add(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    // Exact match on the URL's host; a request to another host goes out unchanged
                    // but is still logged.
                    if (mHost == null || mHost.equals(request.httpUrl().host())) {
                        Request.Builder builder = request.newBuilder();
                        for (Map.Entry<String, String> header : mHeaders.entrySet()) {
                            // header() replaces any value the request already had under that name.
                            builder.header(header.getKey(), header.getValue());
                        }
                        request = builder.build();
                    }
                    Response response = chain.proceed(request);
                    if (mLog) {
                        LogUtils.d(request.method() + " " + request.urlString() + " " + response.code());
                    }
                    return response;
                }
            });
            return client;
        }
    }
}
