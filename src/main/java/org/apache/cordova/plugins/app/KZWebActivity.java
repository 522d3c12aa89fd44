/*
 * An activity that hosts the site's pages in a SystemWebView under a KZToolBar and serves as the
 * CordovaInterface for its plug-ins. onCreate wires the layout, the user agent and the Tel
 * plug-in. The other methods load pages, read the current URL, share it, finish a login redirect
 * and set up the toolbar.
 */
package org.apache.cordova.plugins.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.sohu.kuaizhan.wrapper.KZApplication;
import com.sohu.kuaizhan.wrapper.R;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.plugins.app.module.KZPopMenu;
import org.apache.cordova.plugins.tel.Tel;

/**
 * The web activity: a KZToolBar above the site's pages, with the app's Cordova plug-ins.
 */
public class KZWebActivity extends Activity implements CordovaInterface {
    protected SystemWebView appView;
    private KZToolBar mToolBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kz_web);
        mToolBar = findViewById(R.id.toolbar);
        appView = findViewById(R.id.web_view);
        // Subclasses can override generateUserAgent to change the agent set here; this class's
        // version returns the view's current agent.
        appView.getSettings().setUserAgentString(generateUserAgent());

        Tel tel = new Tel();
        // The plug-in gets this activity as its Cordova host before it is registered under the
        // service name Tel, which bridge calls use.
        tel.cordova = this;
        appView.addPlugin("Tel", tel);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    public void loadUrl(String url) {
        appView.loadUrl(url);
    }

    public String getCurUrl() {
        return appView.getUrl();
    }

    public void share() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, appView.getTitle());
        // The shared text is the page title, a space, then the URL; the chooser has no title.
        send.putExtra(Intent.EXTRA_TEXT, appView.getTitle() + " " + getCurUrl());
        startActivity(Intent.createChooser(send, null));
    }

    /**
     * Hands the WeChat login's code and state to the site's home page, which finishes the login.
     */
    public void onWXAuthResult(Bundle resp) {
        // appendQueryParameter encodes the values, so token c0de and state s1 give the home page
        // plus ?code=c0de&state=s1.
        loadUrl(Uri.parse(KZApplication.getInstance().getHomePage()).buildUpon()
                .appendQueryParameter("code", resp.getString("_wxapi_sendauth_resp_token"))
                .appendQueryParameter("state", resp.getString("_wxapi_sendauth_resp_state"))
                .toString());
    }

    public void configActionbar(KZPopMenu menu, boolean show) {
        // Taps reach this activity only when a subclass implements KZToolbarListener; otherwise
        // they are just consumed.
        mToolBar.setMenu(menu, this instanceof KZToolBar.KZToolbarListener ? (KZToolBar.KZToolbarListener) this : null);
        mToolBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public String generateUserAgent() {
        return appView.getSettings().getUserAgentString();
    }
}
