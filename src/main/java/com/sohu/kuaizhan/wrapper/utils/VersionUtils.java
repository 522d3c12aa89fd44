/*
 * Checks for an app update. checkVersion asks the site's version endpoint through the FSApi
 * client; when the answer's versionCode is above the installed one, it shows a dialog whose update
 * button opens downloadUrl. Failed calls and error statuses stop in ResultCallback, so they show
 * nothing whatever notifyLatest is.
 */
package com.sohu.kuaizhan.wrapper.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.sohu.kuaizhan.wrapper.KZApplication;
import com.sohu.kuaizhan.wrapper.sdk.ResultCallback;
import com.sohu.kuaizhan.wrapper.sdk.api.FSApi;
import com.sohu.kuaizhan.wrapper.sdk.model.AppVersion;
import com.sohu.kuaizhan.wrapper.sdk.service.ApplicationService;

public class VersionUtils {

    /**
     * Asks the site for the latest version of the app and offers a newer one in a dialog; when the
     * app is up to date, says so only if notifyLatest is true.
     */
    public static void checkVersion(final Activity activity, final boolean notifyLatest) {
        ApplicationService service = FSApi.getHttpClient().getService(ApplicationService.class);
        // enqueue runs asynchronously; the activity captured here is used later for the dialog or
        // the toast.
        service.getLatestVersion(KZApplication.getInstance().getSiteId()).enqueue(new ResultCallback<AppVersion>() {
            @Override
            public void onSuccess(final AppVersion version) {
                // Strictly greater: with 8 installed, a served 9 shows the dialog and a served 8
                // does not.
                if (version.versionCode > KZApplication.getInstance().getVersionCode()) {
                    new AlertDialog.Builder(activity)
                            .setTitle("发现新版本")
                            .setMessage(version.versionName)
                            .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // ACTION_VIEW on the URL leaves the download to whatever app
                                    // handles that link.
                                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.downloadUrl)));
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                } else if (notifyLatest) {
                    Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
