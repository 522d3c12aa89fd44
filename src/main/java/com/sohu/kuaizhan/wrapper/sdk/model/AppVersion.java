package com.sohu.kuaizhan.wrapper.sdk.model;

/**
 * The latest version of the app that the site offers.
 */
public class AppVersion {
    /**
     * Offered only when greater than the installed version code.
     */
    public int versionCode;
    public String versionName;
    public String downloadUrl;
}
