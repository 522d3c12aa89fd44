/*
 * Retrofit endpoints under the site's app path: siteId fills {siteId}, and each answer is decoded
 * into Advertise or AppVersion.
 */
package com.sohu.kuaizhan.wrapper.sdk.service;

import com.sohu.kuaizhan.wrapper.sdk.model.AppVersion;
import com.sohu.kuaizhan.wrapper.sdk.model.Advertise;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Path;

public interface ApplicationService {

    @GET("api/app/{siteId}/advertise")
    Call<Advertise> getAdvertise(@Path("siteId") String siteId);

    @GET("api/app/{siteId}/version")
    Call<AppVersion> getLatestVersion(@Path("siteId") String siteId);
}
