package com.sohu.kuaizhan.wrapper.utils;

import com.sohu.kuaizhan.wrapper.KZApplication;

public class NetworkUtils {

    /**
     * The system's agent with the app's name and version after it, sent by the API clients and
     * the web view.
     */
    public static String getUserAgent() {
        KZApplication app = KZApplication.getInstance();
        // With app name Site and version 1.2.0 this gives "<system agent> Site/1.2.0".
        return System.getProperty("http.agent") + " " + app.getAppname() + "/" + app.getVersionName();
    }
}
