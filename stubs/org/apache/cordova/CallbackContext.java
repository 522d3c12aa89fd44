/* Replacement for Cordova's CallbackContext (see README): answers one call of the page. */
package org.apache.cordova;

import org.apache.cordova.engine.SystemWebView;
import org.json.JSONObject;

public class CallbackContext {
    private final String mCallbackId;
    private final SystemWebView mWebView;

    public CallbackContext(String callbackId, SystemWebView webView) {
        mCallbackId = callbackId;
        mWebView = webView;
    }

    /**
     * Delivers the error to the page's callback of this call.
     */
    public void error(String message) {
        mWebView.evaluateJavascript("cordova.callbackFromNative(" + JSONObject.quote(mCallbackId)
                + ", false, " + JSONObject.quote(message) + ");", null);
    }
}
