/*
 * Main web-container activity that loads the site into the inherited web view and adds a four-item
 * popup menu. The page opened first is chosen in a fixed order: a target URL from
 * KuaizhanReceiver, then a WeChat "auth_resp" bundle, then the home page. Only the home-page
 * branch wires up the floating action menu (home, refresh, share) and runs the update check, at
 * most once a day. The time of the last check is kept in shared preferences.
 */
package com.sohu.kuaizhan.wrapper.activity;

import android.os.Bundle;
import android.view.View;

import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sohu.kuaizhan.wrapper.KZApplication;
import com.sohu.kuaizhan.wrapper.R;
import com.sohu.kuaizhan.wrapper.receiver.KuaizhanReceiver;
import com.sohu.kuaizhan.wrapper.temp.FloatingActionsMenu;
import com.sohu.kuaizhan.wrapper.utils.LogUtils;
import com.sohu.kuaizhan.wrapper.utils.NetworkUtils;
import com.sohu.kuaizhan.wrapper.utils.SharedPreferencesUtils;
import com.sohu.kuaizhan.wrapper.utils.VersionUtils;

import java.util.ArrayList;

import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.plugins.app.KZToolBar;
import org.apache.cordova.plugins.app.KZWebActivity;
import org.apache.cordova.plugins.app.module.KZPopMenu;
import org.apache.cordova.plugins.app.module.KZPopMenuItem;

public class MainActivity extends KZWebActivity implements KZToolBar.KZToolbarListener, IWeiboHandler.Response {
	/**
	 * Preference key for the time of the last version check, in milliseconds.
	 */
	private static final String CHECK_SP = "check_time";
	/**
	 * 24 × 60 × 60 × 1000 = 86,400,000 ms.
	 */
	private static final long ONE_DAY = 24 * 60 * 60 * 1000L;
	private static String ID_MENU_SHARE = "menu_share";
	private static String ID_MENU_PERSONAL_CENTER = "menu_personal_center";
	private static String ID_MENU_REFRESH = "menu_refresh";
	private static String ID_MENU_GO_HOME = "menu_go_home";
	public static String AD_LINK = "ad_link";

	/**
	 * Copied once in onCreate, so it reflects any SiteInfo accepted before this activity was
	 * created.
	 */
	String homePage;
	private FloatingActionsMenu fam;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		homePage = KZApplication.getInstance().getHomePage();
		initMenu();

		// A push target URL takes priority and skips the floating menu setup and the version
		// check.
		String targetUrl = getIntent().getStringExtra(KuaizhanReceiver.INTENT_KEY_TARGET_URL);
		if (targetUrl != null) {
			loadUrl(targetUrl);
		} else if (getIntent().getExtras() != null && getIntent().getExtras().getBundle("auth_resp") != null) {
			// Hands the auth bundle to the inherited onWXAuthResult instead of loading a page.
			onWXAuthResult(getIntent().getExtras().getBundle("auth_resp"));
		} else {
			loadUrl(homePage);
			// The inherited appView is cast to SystemWebView so the floating menu can be attached
			// to it.
			SystemWebView webView = (SystemWebView) appView.getView();

			fam = findViewById(R.id.multiple_actions);
			fam.attachToWebView(webView);

			findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					fam.collapse();
					loadUrl(homePage);
				}
			});
			findViewById(R.id.refresh).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					fam.collapse();
					// Reloads the current page, or the home page when no current URL is known.
					String url = getCurUrl() != null ? getCurUrl() : homePage;
					loadUrl(url);
				}
			});
			findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					fam.collapse();
					share();
				}
			});

			long current = System.currentTimeMillis();
			// The stored time defaults to 0, so the first run always checks. Example: a check 23
			// hours ago is skipped; one 25 hours ago runs again.
			if (current - getCheckTime() > ONE_DAY) {
				// The timestamp is saved before the check starts, so the next check waits a full
				// day whatever the outcome.
				setCheckTime();
				VersionUtils.checkVersion(this, false);
			}
		}
	}

	private void setCheckTime() {
		SharedPreferencesUtils.putLong(this, CHECK_SP, System.currentTimeMillis());
	}

	private long getCheckTime() {
		return SharedPreferencesUtils.getLong(this, CHECK_SP, 0L);
	}

	/**
	 * Builds the menu in the order share, personal center, refresh, home, and passes it to
	 * configActionbar with true.
	 */
	private void initMenu() {
		KZPopMenu kzPopMenu = new KZPopMenu();
		kzPopMenu.menus = new ArrayList<KZPopMenuItem>();

		KZPopMenuItem share = new KZPopMenuItem();
		share.id = ID_MENU_SHARE;
		share.name = "分享";
		share.iconRes = R.drawable.kz_sdk_menu_item_share;

		KZPopMenuItem jump = new KZPopMenuItem();
		jump.id = ID_MENU_PERSONAL_CENTER;
		jump.name = "个人中心";
		jump.iconRes = R.drawable.kz_sdk_menu_item_personal_center;

		KZPopMenuItem refresh = new KZPopMenuItem();
		refresh.id = ID_MENU_REFRESH;
		refresh.name = "刷新页面";
		refresh.iconRes = R.drawable.kz_sdk_menu_item_refresh;

		KZPopMenuItem gohome = new KZPopMenuItem();
		gohome.id = ID_MENU_GO_HOME;
		gohome.name = "回到首页";
		gohome.iconRes = R.drawable.kz_sdk_menu_item_home;

		kzPopMenu.menus.add(share);
		kzPopMenu.menus.add(jump);
		kzPopMenu.menus.add(refresh);
		kzPopMenu.menus.add(gohome);

		configActionbar(kzPopMenu, true);
	}

	@Override
	public void onKZPopupMenuItemClicked(KZPopMenuItem menu) {
		if (menu.id.equals(ID_MENU_SHARE)) {
			LogUtils.d(ID_MENU_SHARE + " clicked");
		}

		if (menu.id.equals(ID_MENU_PERSONAL_CENTER)) {
			LogUtils.d(ID_MENU_PERSONAL_CENTER + " clicked");
		}

		if (menu.id.equals(ID_MENU_REFRESH)) {
			LogUtils.d(ID_MENU_REFRESH + " clicked");
		}

		if (menu.id.equals(ID_MENU_GO_HOME)) {
			LogUtils.d(ID_MENU_GO_HOME + " clicked");
		}
	}

	@Override
	public String generateUserAgent() {
		return NetworkUtils.getUserAgent();
	}
}
