/* Stand-in for the push SDK's AVOSCloud (not served here, see README): keeps the app's context. */
package com.avos.avoscloud;

import android.content.Context;

public class AVOSCloud {
    public static Context applicationContext;

    /**
     * appId and appKey are ignored here, unlike the SDK, which uses them.
     */
    public static void initialize(Context context, String appId, String appKey) {
        applicationContext = context.getApplicationContext();
    }
}
