/*
 * Opens the phone dialer for a Cordova "call" action after a signature check, and hands tel: links
 * from the web view to the system.
 */
package org.apache.cordova.plugins.tel;

import android.content.Intent;
import android.net.Uri;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.plugins.sdk.KZSdk;
import org.json.JSONException;
import org.json.JSONObject;

public class Tel extends CordovaPlugin
{
    public static String ACTION_CALL = "call";

    @Override
    public boolean execute(String action, String args, CallbackContext callbackContext, String signature)
            throws JSONException
    {
        boolean result = false;
        // A rejected signature reports "auth failure" and returns false without looking at the
        // action.
        if (!KZSdk.checkToken(signature))
        {
            callbackContext.error("auth failure");
        }
        else
        {
            // Any other action returns false and sends nothing to callbackContext.
            if (action.equals(ACTION_CALL))
            {
                // args must be a JSON object such as {"phone":"5550100"}, which becomes the URI
                // tel:5550100.
                final JSONObject json = new JSONObject(args);
                String url = json.getString("phone");
                if (url != null)
                {
                    // ACTION_DIAL only fills in the dialer; the user still places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + url));
                    cordova.getActivity().startActivity(intent);
                }

                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean onOverrideUrlLoading(String url)
    {
        boolean result = false;
        if (url != null && url.startsWith("tel:"))
        {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            cordova.getActivity().startActivity(intent);

            // True tells the web view the tel: URL was handled, so it does not load it.
            result = true;
        }
        return result;
    }
}
