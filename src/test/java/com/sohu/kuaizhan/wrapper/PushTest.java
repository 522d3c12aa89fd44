/*
 * Robolectric tests that push messages the way the push SDK delivers them, as broadcasts whose
 * extras carry a channel and a JSON payload, and check what the app posts to the
 * NotificationManager. The push helper sends one broadcast, runs the main looper so the app's
 * receiver handles it, and then returns every notification shown so far. The tap helper reads the
 * intent behind a notification's PendingIntent, so each test can check which activity a tap opens
 * and what it carries.
 */
package com.sohu.kuaizhan.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.sohu.kuaizhan.wrapper.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private static final String NORMAL = "com.kuaizhan.notification.normal.action";
    private static final String LOAD_URL = "com.kuaizhan.notification.loadurl.action";

    private static List<Notification> push(String action, String channel, String data) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(action).putExtra("com.avos.avoscloud.Channel", channel)
                .putExtra("com.avos.avoscloud.Data", data));
        // Broadcast receivers run on the main looper, so idling it here makes them run; without it
        // the notification list would still be empty.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    /** Taps the notification: the activity that it opens. */
    private static Intent tap(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void normalPushOnSiteOrMasterChannelShowsNotificationOpeningMain() {
        // Both an upper-case "S" id and an "m" id are accepted. On the second pass the list must
        // still hold one notification, so the first channel's notification must no longer be
        // listed.
        for (String channel : new String[] {"S5916818390", "m1000000001"}) {
            List<Notification> shown = push(NORMAL, channel, "{\"message\":\"new post on " + channel + "\"}");
            assertEquals(1, shown.size());
            Notification notification = shown.get(0);
            // The payload has no title, so this fixed title comes from the app, not from the push.
            assertEquals("Site App", notification.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("new post on " + channel, notification.extras.getString(Notification.EXTRA_TEXT));
            assertEquals(MainActivity.class.getName(), tap(notification).getComponent().getClassName());
        }
    }

    @Test
    public void loadUrlPushOpensMainOnItsUrlAndReplacesEarlierOne() {
        push(LOAD_URL, "s5916818390", "{\"message\":\"first\",\"url\":\"http://m.builder.example/1\"}");
        // Both pushes use the same channel and action, and only one notification remains
        // afterwards, showing "second". So the later push replaces the earlier one.
        List<Notification> shown = push(LOAD_URL, "s5916818390", "{\"message\":\"second\",\"url\":\"http://m.builder.example/2\"}");
        assertEquals(1, shown.size());
        assertEquals("second", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        Intent opened = tap(shown.get(0));
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // The URL from the payload reaches MainActivity as this string extra.
        assertEquals("http://m.builder.example/2", opened.getStringExtra("INTENT_KEY_TARGET_URL"));
    }

    @Test
    public void pushOnOtherChannelOrWithOtherActionShowsNothing() {
        assertTrue(push(NORMAL, "s1234", "{\"message\":\"not ours\"}").isEmpty());
        // The channel is the one accepted above, so this shows that an unrecognised action alone
        // is enough to suppress the notification.
        assertTrue(push("com.kuaizhan.notification.other.action", "s5916818390", "{\"message\":\"m\"}").isEmpty());
    }
}
