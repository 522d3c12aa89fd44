package com.sohu.kuaizhan.wrapper.sdk;

import com.sohu.kuaizhan.wrapper.utils.LogUtils;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Hands the body of a successful response to onSuccess; a failed call or an error status does
 * not reach it.
 */
public abstract class ResultCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Response<T> response, Retrofit retrofit) {
        // Only a 2xx status counts as success; any other code is logged and dropped.
        if (response.isSuccess()) {
            onSuccess(response.body());
        } else {
            LogUtils.d("request failed: " + response.code());
        }
    }

    @Override
    public void onFailure(Throwable t) {
        // A call that fails without a response is only logged; subclasses are not told.
        LogUtils.d("request failed: " + t);
    }

    public abstract void onSuccess(T data);
}
