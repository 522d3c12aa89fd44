package org.apache.cordova.plugins.sdk;

import com.sohu.kuaizhan.wrapper.KZApplication;

public class KZSdk {

    /**
     * A plug-in call is allowed only when its signature is the app's request token.
     */
    public static boolean checkToken(String signature) {
        // A null signature is refused, and so is every call if the app has no token.
        return signature != null && signature.equals(KZApplication.getInstance().getRequestToken());
    }
}
