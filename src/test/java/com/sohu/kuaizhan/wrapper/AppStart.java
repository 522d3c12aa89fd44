/*
 * Runs the app's start under Robolectric and prints what a user would see, asserting nothing. It
 * serves the answers in stubs/data through ApiServer and builds the activity that the launcher
 * intent names. It then loops: print the screen when it changes, tap the guide's end button if the
 * guide shows, let 100 ms pass and follow any activity that was started. The loop ends at
 * MainActivity or after 200 rounds, about 20 s of both simulated and real time.
 */
package com.sohu.kuaizhan.wrapper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.sohu.kuaizhan.wrapper.activity.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

import apiserver.ApiServer;

/**
 * The app's start in its host (not a test): starts the API stand-in server, launches the app as
 * its manifest declares it, waits as a user would, goes through the guide and prints each screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        HttpServer server = ApiServer.start(Paths.get("stubs/data"), Integer.getInteger("http.proxyPort"));
        Context context = RuntimeEnvironment.getApplication();
        System.out.println("application: " + context.getClass().getName());
        // The launch intent comes from the manifest, so the first screen is whichever activity the
        // manifest marks as the launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        String shown = "";
        for (int i = 0; i < 200 && !(activity instanceof MainActivity); i++) {
            String screen = screen(activity);
            if (!screen.equals(shown)) {
                System.out.println("screen: " + screen);
                shown = screen;
            }
            if (screen.startsWith("GuideFragment")) {
                activity.findViewById(R.id.guide_end).performClick();
            }
            App.pass(100);
            Activity next = App.next(activity);
            // App.next returns null when nothing new was started, so the loop keeps the current
            // activity.
            activity = next != null ? next : activity;
        }
        System.out.println("screen: " + screen(activity));
        // The server is stopped by hand because this class has no App rule to do it.
        server.stop(0);
    }

    private static String screen(Activity activity) {
        if (activity instanceof MainActivity) {
            WebView web = (WebView) activity.findViewById(R.id.web_view);
            return "MainActivity, loading " + shadowOf(web).getLastLoadedUrl();
        }
        // Screens other than the main one are told apart by the fragment in R.id.root; the ad
        // countdown, when visible, adds its remaining seconds.
        String fragment = activity.getFragmentManager().findFragmentById(R.id.root).getClass().getSimpleName();
        TextView countDown = (TextView) activity.findViewById(R.id.ads_count_down);
        return countDown != null && countDown.getVisibility() == View.VISIBLE
                ? fragment + ", the site's ad, " + countDown.getText() + " s left" : fragment;
    }
}
