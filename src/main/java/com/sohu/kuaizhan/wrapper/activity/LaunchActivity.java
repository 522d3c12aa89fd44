/*
 * Launch screen that shows the splash/ads fragment first, then either a guide fragment or
 * MainActivity. Each page replaces the fragment in the root container. After the splash ends,
 * shouldShowGuidePage reads two preferences, first_in and pre_version, and rewrites them. The
 * guide is shown only on a first launch or after the version code has changed, and only while the
 * activity is resumed.
 */
package com.sohu.kuaizhan.wrapper.activity;

import android.app.Fragment;
import android.os.Bundle;

import com.sohu.kuaizhan.wrapper.KZApplication;
import com.sohu.kuaizhan.wrapper.R;
import com.sohu.kuaizhan.wrapper.fragment.GuideFragment;
import com.sohu.kuaizhan.wrapper.fragment.SplashAndAdsFragment;
import com.sohu.kuaizhan.wrapper.utils.SharedPreferencesUtils;

public class LaunchActivity extends BaseActivity implements SplashAndAdsFragment.OnSplashListener, GuideFragment.OnGuideListener {
    private static final String KEY_FIRST_IN = "first_in";
    private static final String KEY_PRE_VERSION = "pre_version";
    /**
     * True between onResume and onPause. It keeps the guide from being shown, and the preferences
     * from being updated, while the activity is in the background.
     */
    boolean mIsVisible;

    /**
     * Wraps a single Fragment so doShowPage can accept any fragment type.
     */
    private static class Page<T extends Fragment> {
        T page;

        public Page(T page) {
            this.page = page;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        startLaunch();
    }

    @Override
    protected void onResume() {
        mIsVisible = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        mIsVisible = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void startLaunch() {
        doShowPage(new Page<>(SplashAndAdsFragment.newInstance()));
    }

    @Override
    public void onSplashAndAdsStart() {
    }

    @Override
    public void onSplashAndAdsEnd() {
        if (!shouldShowGuidePage()) {
            jumpToMain();
        } else {
            doShowPage(new Page<>(GuideFragment.newInstance()));
        }
    }

    @Override
    public void onGuideStart() {
    }

    @Override
    public void onGuideEnd() {
        jumpToMain();
    }

    private void jumpToMain() {
        goActivityAndFinish(MainActivity.class);
    }

    private void doShowPage(Page<?> page) {
        // Replaces whatever fragment is in R.id.root, so each page takes the place of the previous
        // one.
        getFragmentManager().beginTransaction().replace(R.id.root, page.page).commit();
    }

    private boolean shouldShowGuidePage() {
        boolean firstIn = SharedPreferencesUtils.getBoolean(this, KEY_FIRST_IN, true);
        int preVersionCode = SharedPreferencesUtils.getInt(this, KEY_PRE_VERSION, -1);
        // Example: a stored pre_version of 7 with a current version code of 8 gives true. The
        // default -1 also gives true.
        boolean firstUpgrade = firstIn || preVersionCode < 0 || preVersionCode != KZApplication.getInstance().getVersionCode();

        // The flags are written only while the activity is visible. If it is not, nothing is
        // recorded, the method returns false, the app goes straight to main, and the guide can
        // still appear on a later launch.
        if (mIsVisible) {
            SharedPreferencesUtils.putBoolean(this, KEY_FIRST_IN, false);
            SharedPreferencesUtils.putInt(this, KEY_PRE_VERSION, KZApplication.getInstance().getVersionCode());
        }
        return firstUpgrade && mIsVisible;
    }

}
