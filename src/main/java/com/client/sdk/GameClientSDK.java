/*
 * Bridges the game page in a WebView and Sdk: the page calls the @JavascriptInterface methods, and
 * each one hops onto the activity's UI thread before calling into Sdk. As the SdkCallback given to
 * Sdk.init, it receives results, wraps them in small JSON strings and sends them back to the page
 * by loading javascript: URLs through GameActivity.loadResource. init must come first, because
 * gameActivity stays null until it runs and every other bridge method uses it. One instance exists
 * per process through getInstance.
 */
package com.client.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.client.Sdk;
import com.client.SdkCallback;
import com.goodgame.mark.gameactivity.GameActivity;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class GameClientSDK implements SdkCallback {
	private Sdk sdk = null;
	private static GameClientSDK gameClientSDK = null;

	private static String TAG = "gameClientSDK";
	private GameActivity gameActivity = null;

	/**
	 * The constructor fetches the Sdk singleton, so both objects share one Sdk for the life of the
	 * process.
	 */
	private GameClientSDK() {
		sdk = Sdk.getInstance();
	}

	@JavascriptInterface
	public void init(GameActivity activity) {
		sdk.init(activity, this);
		gameActivity = activity;
	}

	@JavascriptInterface
	public void login() {
		Log.d(TAG, "login");

		// JavascriptInterface methods run on a WebView background thread, so the SDK work is
		// posted to the UI thread.
		gameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				sdk.login();
			}
		});
	}

	@JavascriptInterface
	public void uploadInfo(final String roleInfo) {
		Log.d(TAG, "uploadInfo");
		gameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				sdk.uploadInfo(roleInfo);
			}
		});
	}

	@JavascriptInterface
	public void pay(final String payInfo) {
		Log.d(TAG, "pay " + payInfo);
		gameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				sdk.pay(payInfo);
			}
		});
	}

	@JavascriptInterface
	public void share(final String shareInfo) {
		Log.d(TAG, "share " + shareInfo);
		gameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// A single-level directory under external storage, created with mkdir only when it
				// is absent.
				final String dirFile = "Boohee";
				File dir = new File(Environment.getExternalStorageDirectory(),
						dirFile);
				if (dir.exists() == false) {
					dir.mkdir();
				}
				sdk.share(shareInfo);

				// The reply holds two fixed label strings under the keys timeline and friend, not
				// anything returned by the share.
				JSONObject json = new JSONObject();

				try {
					json.put("timeline", "朋友圈");
					json.put("friend", "微信好友");

				} catch (JSONException e) {
					e.printStackTrace();
				}
				// report the share result to the page after a fixed delay
				Handler handler = new Handler();
				// The Handler is created on the UI thread, so the delayed run executes there too;
				// the 6000 ms count starts at this post, not when the download ends.
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						 shareCallback(json.toString());
					}
				}, 6000);

			}
		});
	}

	@JavascriptInterface
	public void logout() {
		Log.d(TAG, "logout");
		gameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				sdk.logout();
			}
		});

	}

	@JavascriptInterface
	public void exit() {
		gameActivity.runOnUiThread(new Runnable() {
			public void run() {
				sdk.exit();
			}
		});
	}

	public void initCallback(final String info) {
		gameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// info goes through toJsString, so the page's initCallback receives it as one
				// string literal rather than as code.
				String url = "javascript:initCallback(" + toJsString(info) + ")";
				gameActivity.loadResource(url);
			}
		});

	}

	public void loginCallback(final String info) {
		Log.i("SHLog", "loginCallback");

		gameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				String url = "javascript:loginCallback(" + toJsString(info) + ")";
				gameActivity.loadResource(url);
			}
		});

	}

	/**
	 * Builds {"ret":"success"|"fail","info":...} with info quoted as the info string, then
	 * passes the whole text as a single JS string argument.
	 */
	public void paymentCallback(final boolean success, final String info) {
		String json;
		if (success) {
			json = "{\"ret\":\"success\",\"info\":%s}";
		} else {
			json = "{\"ret\":\"fail\",\"info\":%s}";
		}
		// With success false and info "cancel", s is {"ret":"fail","info":"cancel"}, which
		// toJsString then wraps as one JS string.
		final String s = String.format(json, JSONObject.quote(info));
		gameActivity.runOnUiThread(new Runnable() {
			public void run() {
				String url = "javascript:paymentCallback(" + toJsString(s) + ")";
				gameActivity.loadResource(url);
			}
		});
	}

	public void logoutCallback(final String info) {
		// With the empty info that Sdk sends on logout, s is {"ret":"success","info":""}.
		final String s = String.format("{\"ret\":\"success\",\"info\":\"%s\"}", info);
		gameActivity.runOnUiThread(new Runnable() {
			public void run() {
				String url = "javascript:logoutCallback(" + toJsString(s) + ")";
				gameActivity.loadResource(url);
			}
		});
	}

	public void shareCallback(final String info) {
		// info is already JSON text here, but quote turns it into a string, so the page gets info
		// as a string holding that JSON, not as a nested object.
		final String s = String.format("{\"ret\":\"success\",\"info\":%s}", JSONObject.quote(info));
		gameActivity.runOnUiThread(new Runnable() {
			public void run() {
				String url = "javascript:shareCallback(" + toJsString(s) + ")";
				
				gameActivity.loadResource(url);
				
			}
		});
	}

	public void exitCallback(final String info) {
		final String s = String.format("{\"ret\":\"successs\",\"info\":\"%s\"}", info);
		gameActivity.runOnUiThread(new Runnable() {
			public void run() {
				String url = "javascript:exitCallback(" + toJsString(s) + ")";
				gameActivity.loadResource(url);
			}
		});
	}

	public void onResume(Activity ac) {
		sdk.onResume(ac);
	}

	public void onStop(Activity ac) {
		sdk.onStop(ac);
	}

	public void onStart(Activity ac) {
		sdk.onStart(ac);
	}

	public void onPause(Activity ac) {
		sdk.onPause(ac);
	}

	public void onRestart(Activity ac) {
		sdk.onRestart(ac);
	}

	public void onDestroy(Activity ac) {
		sdk.onDestroy(ac);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		sdk.onConfigurationChanged(newConfig);
	}

	public void onNewIntent(Activity ac, Intent intent) {
		sdk.onNewIntent(ac, intent);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		sdk.onActivityResult(requestCode, resultCode, data);
	}

	public void onRequestPermissionsResult(Activity ac, int requestcode,
			String[] permissions, int[] grantResults) {

		sdk.onRequestPermissionsResult(ac, requestcode, permissions,
				grantResults);
	}

	private static String toJsString(String value) {
		String quoted = JSONObject.quote(value);
		return quoted.replace("%", "\\u0025")
				.replace("\u2028", "\\u2028")
				.replace("\u2029", "\\u2029");
	}

	/**
	 * Lazy singleton under a class lock, so concurrent first calls still create one instance;
	 * every call takes the lock.
	 */
	public static GameClientSDK getInstance() {
		synchronized (GameClientSDK.class) {
			if (gameClientSDK == null) {
				gameClientSDK = new GameClientSDK();
			}
		}

		return gameClientSDK;
	}

	/**
	 * Only a successful init, login or logout reaches the page; their failure flags are dropped
	 * here, while payment passes both outcomes on.
	 */
	@Override
	public void onSdkInitCallback(boolean success, String info) {
		if (success) {
			initCallback(info);
		}
	}

	@Override
	public void onSdkLoginCallback(boolean success, String info) {
		if (success) {
			loginCallback(info);
		}
	}

	@Override
	public void onSdkPaymentCallback(boolean success, String info) {
		paymentCallback(success, info);
	}

	/**
	 * Exits the process directly with status 0 when isExit is true, without notifying the page
	 * first.
	 */
	@Override
	public void onSdkExitCallback(boolean isExit, String info) {
		if (isExit) {
			System.exit(0);
		}
	}

	@Override
	public void onSdkLogoutCallback(boolean success, String info) {
		if (success) {
			logoutCallback(info);
		}
	}
}
