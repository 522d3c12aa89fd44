/*
 * Replacement for the app's modified Cordova (see README): a plug-in whose execute takes the
 * caller's signature as a fourth argument.
 */
package org.apache.cordova;

import org.json.JSONException;

public class CordovaPlugin {
    public CordovaInterface cordova;

    public boolean execute(String action, String args, CallbackContext callbackContext, String signature)
            throws JSONException {
        return false;
    }

    /**
     * True when the plug-in handles the URL, so that the web view does not load it.
     */
    public boolean onOverrideUrlLoading(String url) {
        return false;
    }
}
