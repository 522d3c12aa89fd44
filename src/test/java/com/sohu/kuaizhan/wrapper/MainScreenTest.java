/*
 * Checks MainActivity under Robolectric: the home page and user agent it loads with, and the
 * floating menu's home, refresh and share buttons and its hiding while scrolling. It also covers
 * target URLs from push and login intents, the toolbar's four menu items, the Tel plug-in's
 * signature check over the Cordova bridge, and the update dialog from VersionUtils. open builds
 * the activity through its whole setup with an optional intent, and web reads the shadow WebView.
 * Tests that need the site's version answer serve one JSON file through App.serve.
 */
package com.sohu.kuaizhan.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toolbar;

import com.sohu.kuaizhan.wrapper.activity.MainActivity;
import com.sohu.kuaizhan.wrapper.utils.NetworkUtils;

import org.apache.cordova.engine.SystemWebView;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;


@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The home page MainActivity must load when no intent names another URL.
     */
    private static final String HOME = "http://m.builder.example/";
    /**
     * The signature the Tel plug-in must accept, the value KZSdk.checkToken compares with the
     * app's request token.
     */
    private static final String TOKEN = "8d4e2f7a6b";

    @Rule
    public App app = new App();

    private static MainActivity open(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * The shadow of the activity's web view, for reading the last URL it loaded, its bridge and
     * the JavaScript it ran.
     */
    private static ShadowWebView web(MainActivity main) {
        return shadowOf((WebView) main.findViewById(R.id.web_view));
    }

    @Test
    public void loadsHomePageWithAppUserAgent() {
        MainActivity main = open(null);
        assertEquals(HOME, web(main).getLastLoadedUrl());
        // The web view's agent must equal NetworkUtils.getUserAgent, the system agent followed by
        // the app's name and version.
        assertEquals(NetworkUtils.getUserAgent(), ((WebView) main.findViewById(R.id.web_view)).getSettings().getUserAgentString());
    }

    @Test
    public void floatingMenuGoesHomeRefreshesSharesAndHidesWhileScrollingDown() {
        MainActivity main = open(null);
        ViewGroup menu = (ViewGroup) main.findViewById(R.id.multiple_actions);
        View home = main.findViewById(R.id.home);
        // The menu starts collapsed; clicking its last child, expected to be the toggle, must
        // expand it and show the home button.
        assertEquals(View.GONE, home.getVisibility());
        menu.getChildAt(menu.getChildCount() - 1).performClick();
        assertEquals(View.VISIBLE, home.getVisibility());

        main.loadUrl("http://m.builder.example/page/2");
        // Home must load HOME again and collapse the menu.
        home.performClick();
        assertEquals(HOME, web(main).getLastLoadedUrl());
        assertEquals(View.GONE, home.getVisibility());

        main.loadUrl("http://m.builder.example/page/3");
        // Refresh reloads the current page, so the last URL stays page 3; share then opens a
        // chooser whose send intent ends its text with that URL.
        main.findViewById(R.id.refresh).performClick();
        assertEquals("http://m.builder.example/page/3", web(main).getLastLoadedUrl());
        main.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://m.builder.example/page/3"));

        WebView webView = (WebView) main.findViewById(R.id.web_view);
        // Scrolling from 0 to 400 must hide the whole menu, and back to 100 must show it, matching
        // the rule in FloatingActionsMenu.attachToWebView.
        webView.scrollTo(0, 400);
        assertEquals(View.GONE, menu.getVisibility());
        webView.scrollTo(0, 100);
        assertEquals(View.VISIBLE, menu.getVisibility());
    }

    @Test
    public void opensTargetUrlOfPushOrHomeWithWeChatLogin() {
        // A push intent's INTENT_KEY_TARGET_URL is loaded in place of the home page.
        Intent push = new Intent().putExtra("INTENT_KEY_TARGET_URL", "http://m.builder.example/news/7");
        assertEquals("http://m.builder.example/news/7", web(open(push)).getLastLoadedUrl());

        // An auth_resp bundle must send its token and state to the home page as the code and state
        // parameters, the form onWXAuthResult builds.
        Bundle resp = new Bundle();
        resp.putString("_wxapi_sendauth_resp_token", "c0de");
        resp.putString("_wxapi_sendauth_resp_state", "s1");
        Intent auth = new Intent().putExtra("auth_resp", resp);
        assertEquals(HOME + "?code=c0de&state=s1", web(open(auth)).getLastLoadedUrl());
    }

    @Test
    public void toolbarMenuShowsFourItemsAndLogsTappedOne() {
        MainActivity main = open(null);
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        // Four items must be in the toolbar menu, and performing the third must log its name.
        assertEquals(4, toolbar.getMenu().size());
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(2).getItemId(), 0);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("menu_refresh clicked")));
    }

    @Test
    public void telPluginDialsOnlyWithTheAppsSignature() throws Exception {
        MainActivity main = open(null);
        ShadowWebView web = web(main);
        // The page reaches this object as cordovaBridge; exec takes the service, action, JSON
        // arguments, callback id and signature.
        SystemWebView.Bridge bridge = (SystemWebView.Bridge) web.getJavascriptInterface("cordovaBridge");

        bridge.exec("Tel", "call", "{\"phone\":\"10086\"}", "cb1", TOKEN);
        // The main looper is idled so that any work exec posted there has run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        // A wrong or null signature must start nothing and answer the callback with false and
        // "auth failure".
        for (String signature : new String[] {"wrong", null}) {
            bridge.exec("Tel", "call", "{\"phone\":\"10086\"}", "cb2", signature);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(main).getNextStartedActivity());
            assertTrue(web.getLastEvaluatedJavascript().contains("\"cb2\", false, \"auth failure\""));
        }

        // With the right signature but no phone argument, nothing is dialed and cb3 gets a false
        // answer.
        bridge.exec("Tel", "call", "{}", "cb3", TOKEN);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(web.getLastEvaluatedJavascript().contains("\"cb3\", false"));

        WebView webView = (WebView) main.findViewById(R.id.web_view);
        // The web view client must take tel: links itself and dial them, while http links stay in
        // the web view and start nothing.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, "tel:10010"));
        assertEquals("tel:10010", shadowOf(main).getNextStartedActivity().getDataString());
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(webView, "http://m.builder.example/a"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Serves a version answer with the given code, name 1.2.0 and a download link.
     */
    private void serveVersion(int versionCode) throws Exception {
        app.serve(app.siteData("version", "{\"versionCode\":" + versionCode
                + ",\"versionName\":\"1.2.0\",\"downloadUrl\":\"http://app.builder.example/app.apk\"}"));
    }

    @Test
    public void updateCheckOffersNewerVersionOnceADay() throws Exception {
        // Code 9 is above the installed code, while 8 is not (see the next test), so the dialog
        // must appear.
        serveVersion(9);
        MainActivity main = open(null);
        // Waits up to 3 s for the answer to arrive and the dialog to be built.
        App.passUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 3000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("1.2.0", shadowOf(dialog).getMessage().toString());
        // The update button must open the download link; idling runs the click's work first.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://app.builder.example/app.apk", shadowOf(main).getNextStartedActivity().getDataString());

        // The second open must show no dialog; the test's name places this under a once-a-day
        // limit.
        ShadowAlertDialog.reset();
        open(null);
        App.pass(1000);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void updateCheckSaysNothingWhenUpToDate() throws Exception {
        // Code 8 is not strictly above the installed code, and VersionUtils offers only strictly
        // greater codes, so nothing shows.
        serveVersion(8);
        open(null);
        App.pass(1000);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
