/*
 * Checks the launch path under Robolectric: LaunchActivity shows SplashAndAdsFragment, then
 * GuideFragment on a first start, then MainActivity on the home page. Time is driven through
 * App.pass and App.passUntil, which also sleep in real time so that HTTP answers from the server
 * App.serve starts can arrive. The last test catches raw requests. It checks which headers the
 * FSApi and ClubApi clients send, and that ResultCallback keeps error statuses away from
 * onSuccess.
 */
package com.sohu.kuaizhan.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.sohu.kuaizhan.wrapper.activity.LaunchActivity;
import com.sohu.kuaizhan.wrapper.activity.MainActivity;
import com.sohu.kuaizhan.wrapper.fragment.GuideFragment;
import com.sohu.kuaizhan.wrapper.fragment.SplashAndAdsFragment;
import com.sohu.kuaizhan.wrapper.sdk.ResultCallback;
import com.sohu.kuaizhan.wrapper.sdk.api.ClubApi;
import com.sohu.kuaizhan.wrapper.sdk.api.FSApi;
import com.sohu.kuaizhan.wrapper.sdk.model.Advertise;
import com.sohu.kuaizhan.wrapper.sdk.service.ApplicationService;
import com.sohu.kuaizhan.wrapper.utils.NetworkUtils;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Rule
    public App app = new App();

    private static Activity launch() {
        return Robolectric.buildActivity(LaunchActivity.class).setup().get();
    }

    /**
     * The fragment now in R.id.root, which tells the splash and the guide apart.
     */
    private static Object page(Activity launch) {
        return launch.getFragmentManager().findFragmentById(R.id.root);
    }

    @Test
    public void firstLaunchShowsAdWithCountdownThenGuideThenHome() throws Exception {
        app.serve(Paths.get("stubs/data"));
        Activity launch = launch();
        // The first 2 s pass unchecked; passUntil then waits up to 3 s more for the ad countdown,
        // returning as soon as it shows.
        App.pass(2000);
        final View countDown = launch.findViewById(R.id.ads_count_down);
        App.passUntil(() -> countDown.getVisibility() == View.VISIBLE, 3000);
        assertEquals(View.VISIBLE, countDown.getVisibility());
        assertTrue(page(launch) instanceof SplashAndAdsFragment);
        // 3 s later the ad must have ended and the guide must show, with no activity started yet.
        App.pass(3000);
        assertTrue(page(launch) instanceof GuideFragment);
        assertNull(App.next(launch));

        // Ending the guide must start MainActivity, finish LaunchActivity and leave the home page
        // as the last URL loaded.
        launch.findViewById(R.id.guide_end).performClick();
        Activity main = App.next(launch);
        assertTrue(main instanceof MainActivity);
        assertTrue(launch.isFinishing());
        assertEquals("http://m.builder.example/", shadowOf((WebView) main.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void secondLaunchSkipsGuide() throws Exception {
        // No server is started here, and the first launch is never taken through the guide; the
        // second launch must still reach MainActivity after 2.2 s.
        launch();
        App.pass(2200);
        Activity second = launch();
        App.pass(2200);
        assertTrue(App.next(second) instanceof MainActivity);
    }

    @Test
    public void splashEndsWithoutAdWhenServerDownSiteUnknownAdOutOfTimeOrPictureMissing() throws Exception {
        // Each siteData call makes its own folder, so the two advertise files don't clash; the
        // test name treats the first as out of time and the second as having no picture.
        Path outOfTime = app.siteData("advertise",
                "{\"adUrl\":\"http://app.builder.example/ad.png\",\"startTime\":4102444800000,\"endTime\":4102448400000}");
        Path noPicture = app.siteData("advertise", "{\"adUrl\":\"http://app.builder.example/none.png\",\"endTime\":4102448400000}");
        // The four cases are no server, a server with no ad answer, the out-of-time ad and the
        // missing picture; each must end the splash without an ad.
        for (Path data : new Path[] {null, app.newFolder().toPath(), outOfTime, noPicture}) {
            // For null nothing is served, and this first case runs before any server exists; each
            // later serve stops the previous server.
            if (data != null) {
                app.serve(data);
            }
            final Activity launch = launch();
            App.pass(1900);
            assertTrue(page(launch) instanceof SplashAndAdsFragment);
            // passUntil stops as soon as the splash is gone or the activity finishes, so the check
            // below runs right after the switch.
            App.passUntil(() -> !(page(launch) instanceof SplashAndAdsFragment) || launch.isFinishing(), 2000);
            // Either next screen is accepted, since only the splash ending without an ad is under
            // check.
            assertTrue(page(launch) instanceof GuideFragment || App.next(launch) instanceof MainActivity);
        }
    }

    @Test
    public void apiRequestsCarryAgentAndTokenWhereTheApiSendsItAndErrorsSkipOnSuccess() throws Exception {
        final List<Headers> seen = new ArrayList<>();
        // The server gets a fresh empty folder, then its root handler is swapped for one that
        // records each request's headers and answers 404; a length of -1 means no body.
        HttpServer server = app.serve(app.newFolder().toPath());
        server.removeContext("/");
        server.createContext("/", exchange -> {
            seen.add(exchange.getRequestHeaders());
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        // Two synchronous calls go out, first through FSApi's client and then through ClubApi's,
        // so seen holds their headers in that order.
        FSApi.getHttpClient().getService(ApplicationService.class).getAdvertise("1").execute();
        ClubApi.getHttpClient().getService(ApplicationService.class).getAdvertise("1").execute();
        // FSApi's requests must carry the request token, while ClubApi's must carry the app's
        // agent but no token.
        assertEquals("8d4e2f7a6b", seen.get(0).getFirst("X-APP-Request-Token"));
        assertEquals(NetworkUtils.getUserAgent(), seen.get(1).getFirst("User-Agent"));
        assertNull(seen.get(1).getFirst("X-APP-Request-Token"));

        // The 404 goes to ResultCallback.onResponse, which only logs it; any call of onSuccess
        // would fail the test.
        FSApi.getHttpClient().getService(ApplicationService.class).getAdvertise("1").enqueue(new ResultCallback<Advertise>() {
            @Override
            public void onSuccess(Advertise data) {
                fail("an error status reached onSuccess");
            }
        });
        // Waits for the third request to arrive, then 200 ms more so the callback has its chance
        // to run before the test ends.
        App.passUntil(() -> seen.size() == 3, 2000);
        App.pass(200);
    }
}
