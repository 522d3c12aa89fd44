/*
 * Turns push broadcasts into a status-bar notification that opens MainActivity. onReceive reads
 * the broadcast's channel and compares it, ignoring case, with the siteId and masterPushChannel
 * entries in the app's manifest metadata. Only on a match does it build a notification whose text
 * comes from the "message" field of the JSON payload. For the load-url action, the payload's "url"
 * is also passed to MainActivity as an extra. getAppLable supplies the title.
 */
package com.sohu.kuaizhan.wrapper.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.avos.avoscloud.AVOSCloud;
import com.avos.avospush.notification.NotificationCompat;
import com.sohu.kuaizhan.wrapper.R;
import com.sohu.kuaizhan.wrapper.activity.MainActivity;

import org.json.JSONObject;

/**
 * Turns push messages for this site's channels into notifications.
 */
public class KuaizhanReceiver extends BroadcastReceiver {
    /**
     * Extra key under which MainActivity receives the URL from a load-url push.
     */
    public static final String INTENT_KEY_TARGET_URL = "INTENT_KEY_TARGET_URL";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String channel = intent.getExtras().getString("com.avos.avoscloud.Channel");

        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Both metadata entries must be present in the manifest; they are read again on every
        // broadcast.
        String siteId = appInfo.metaData.get("siteId").toString();
        String masterPushChannel = appInfo.metaData.get("masterPushChannel").toString();

        if (channel != null && (channel.equalsIgnoreCase(siteId) || channel.equalsIgnoreCase(masterPushChannel))) {
            Intent resultIntent = new Intent(AVOSCloud.applicationContext, MainActivity.class);
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(AVOSCloud.applicationContext)
                            .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                            .setSmallIcon(R.drawable.icon)
                            .setAutoCancel(true)
                            .setContentTitle(getAppLable(AVOSCloud.applicationContext));
            try {
                // Only the two kuaizhan actions produce a notification; any other action returns
                // before anything is posted.
                if (action.equals("com.kuaizhan.notification.normal.action")) {
                    // A payload that is not JSON or lacks "message" (or "url" below) throws into
                    // the catch, so no notification is posted.
                    JSONObject json = new JSONObject(intent.getExtras().getString("com.avos.avoscloud.Data"));
                    String message = json.getString("message");
                    mBuilder.setContentText(message);
                    mBuilder.setTicker(message);
                } else if (action.equals("com.kuaizhan.notification.loadurl.action")) {
                    JSONObject json = new JSONObject(intent.getExtras().getString("com.avos.avoscloud.Data"));
                    String message = json.getString("message");
                    String url = json.getString("url");
                    resultIntent.putExtra(INTENT_KEY_TARGET_URL, url);
                    mBuilder.setContentText(message);
                    mBuilder.setTicker(message);
                } else {
                    return;
                }
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces
                // its extras, so a tap opens MainActivity with the URL of the latest push.
                PendingIntent pendingIntent =
                        PendingIntent.getActivity(AVOSCloud.applicationContext, 0,
                                resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                mBuilder.setContentIntent(pendingIntent);

                // A fixed id makes each new push replace the previous notification rather than
                // stack beside it.
                int mNotificationId = 100119;
                NotificationManager mNotifyMgr =
                        (NotificationManager) AVOSCloud.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
                mNotifyMgr.notify(mNotificationId, mBuilder.build());
            } catch (Exception e) {
            }

        }


    }

    /**
     * Returns the app's label from the package manager, or "Unknown" when the package lookup
     * throws.
     */
    private String getAppLable(Context pContext) {
        PackageManager lPackageManager = pContext.getPackageManager();
        ApplicationInfo lApplicationInfo = null;
        try {
            lApplicationInfo = lPackageManager
                    .getApplicationInfo(pContext.getApplicationInfo().packageName, 0);
        } catch (final PackageManager.NameNotFoundException e) {
        }

        return (String) (lApplicationInfo != null ? lPackageManager.getApplicationLabel(lApplicationInfo) : "Unknown");
    }
}
