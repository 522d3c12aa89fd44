/*
 * Application singleton that reads the site configuration from the manifest meta-data once at
 * startup and exposes it through getters. onCreate stores the instance, initializes the AVOSCloud
 * SDK and fills the fields. The home page can later be replaced by a validated SiteInfo. The
 * version getters query the package manager on each call and fall back to fixed values.
 */
package com.sohu.kuaizhan.wrapper;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.avos.avoscloud.AVOSCloud;
import com.sohu.kuaizhan.wrapper.sdk.model.SiteInfo;
import com.sohu.kuaizhan.wrapper.utils.LogUtils;

public class KZApplication extends Application {

    /**
     * Assigned in onCreate, so getInstance returns null before the Application has been created.
     */
    private static KZApplication mInstance;

    private String mSiteId;
    private String mHomePage;
    private String mAespwd;
    private String mRequestToken;
    private SiteInfo mSiteInfo;
    private String mAppname;
    /**
     * Filled only by onCreate; if the package lookup fails, every field except mSiteInfo stays
     * null.
     */
    private String mMasterPushChannel;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;

        AVOSCloud.initialize(this, "YOUR_AVOSCLOUD_APP_ID", "YOUR_AVOSCLOUD_APP_KEY");
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            mHomePage = appInfo.metaData.getString("homeUrl");
            // The siteId, masterPushChannel and requestToken values must be present, and their
            // first character is dropped: a stored "s123" becomes "123". homeUrl, aesPwd and
            // appName are kept whole.
            mSiteId = appInfo.metaData.getString("siteId").substring(1);
            mMasterPushChannel = appInfo.metaData.getString("masterPushChannel").substring(1);
            mAespwd = appInfo.metaData.getString("aesPwd");
            mRequestToken = appInfo.metaData.getString("requestToken").substring(1);
            mAppname = appInfo.metaData.getString("appName");
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.d("error for retrieve appInfo.");
        }
    }

    /**
     * Ignores the argument unless siteUrl, logo and siteName are all non-empty. When it is
     * accepted, the home page switches from the manifest homeUrl to siteUrl.
     */
    public void setSiteInfo(SiteInfo mSiteInfo) {
        if (mSiteInfo != null && !TextUtils.isEmpty(mSiteInfo.siteUrl) && !TextUtils.isEmpty(mSiteInfo.logo) && !TextUtils.isEmpty(mSiteInfo.siteName)) {
            this.mSiteInfo = mSiteInfo;
            this.mHomePage = mSiteInfo.siteUrl;
        }
    }

    public static KZApplication getInstance() {
        return mInstance;
    }

    public String getSiteName() {
        // Stays null until setSiteInfo has accepted a SiteInfo.
        return this.mSiteInfo != null ? this.mSiteInfo.siteName : null;
    }

    public String getHomePage() {
        return mHomePage;
    }

    public String getSiteId() {
        return mSiteId;
    }

    public String getMasterPushChannel() {
        return mMasterPushChannel;
    }

    public String getAppname() {
        return mAppname;
    }

    public String getVersionName() {
        // Returns "0.0.0" if the package lookup fails.
        String verName = "0.0.0";
        try {
            verName = getPackageManager().getPackageInfo(
                    getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return verName;
    }

    public int getVersionCode() {
        // Returns -1 if the lookup fails; LaunchActivity compares this value with the one it
        // stored on the previous run.
        int verCode = -1;
        try {
            verCode = getPackageManager().getPackageInfo(
                    getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return verCode;
    }

    public String getAespwd() {
        return mAespwd;
    }

    public String getRequestToken() {
        return mRequestToken;
    }
}
