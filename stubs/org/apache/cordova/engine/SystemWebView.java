/*
 * Replacement for Cordova's SystemWebView (see README): a web view with JavaScript on, whose
 * page calls the registered plug-ins through the bridge object "cordovaBridge", and whose links
 * are offered to the plug-ins before they load.
 */
package org.apache.cordova.engine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;

import java.util.LinkedHashMap;
import java.util.Map;

public class SystemWebView extends WebView {
    private final Map<String, CordovaPlugin> mPlugins = new LinkedHashMap<>();

    public SystemWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "cordovaBridge");
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                for (CordovaPlugin plugin : mPlugins.values()) {
                    if (plugin.onOverrideUrlLoading(url)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public void addPlugin(String service, CordovaPlugin plugin) {
        mPlugins.put(service, plugin);
    }

    public View getView() {
        return this;
    }

    public class Bridge {
        /**
         * Called by the page on the bridge's thread; the plug-in runs on the UI thread.
         */
        @JavascriptInterface
        public void exec(final String service, final String action, final String args,
                         final String callbackId, final String signature) {
            post(new Runnable() {
                @Override
                public void run() {
                    CordovaPlugin plugin = mPlugins.get(service);
                    CallbackContext callbackContext = new CallbackContext(callbackId, SystemWebView.this);
                    if (plugin == null) {
                        callbackContext.error("no plug-in " + service);
                        return;
                    }
                    try {
                        plugin.execute(action, args, callbackContext, signature);
                    } catch (JSONException e) {
                        callbackContext.error(e.getMessage());
                    }
                }
            });
        }
    }
}
