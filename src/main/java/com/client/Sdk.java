/*
 * Wraps a single SDKEntry instance behind one process-wide object. init stores the host activity
 * and a SdkCallback, starts the SDK and registers a logout listener; later calls (login,
 * uploadInfo, pay, share, exit) turn JSON strings from the caller into SDK beans or requests.
 * Asynchronous SDK results come back through anonymous callbacks and are forwarded to the stored
 * SdkCallback as a success flag plus a message, while the lifecycle methods only relay to
 * SDKEntry. init must run before any other instance method, because sdkEntry and act stay null
 * until it does.
 */
package com.client;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.client.DownloadPicUtil.DownLoadPostHandler;
import com.client.DownloadPicUtil.NetServiceTask;
import com.client.DownloadPicUtil.PicUtil;
import com.client.sdk.Constants;
import com.deepsea.bean.GameRoleBean;
import com.deepsea.bean.PayInfo;
import com.deepsea.login.LoginResult;
import com.deepsea.sdk.SDKEntry;
import com.deepsea.sdk.callback.ExitCallback;
import com.deepsea.sdk.callback.InitCallback;
import com.deepsea.sdk.callback.LoginCallback;
import com.deepsea.sdk.callback.LogoutCallback;
import com.deepsea.sdk.callback.PayCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class Sdk {

	private static Sdk sdk = null;
	private SdkCallback callback = null;

	private SDKEntry sdkEntry = null;
	private static String TAG = "SHLog";
	private Activity act = null;
	/**
	 * Set from the most recent successful login; pay takes its uid from the caller's JSON instead.
	 */
	private String uid;

	private Sdk() {

	}

	/**
	 * Stores the callback and activity that every later call uses, so a second call replaces both.
	 * A successful init reaches the callback; a failed one is only logged and toasted.
	 */
	public void init(Activity activity, final SdkCallback callback) {
		Log.d(TAG, "sdk init");
		this.callback = callback;
		act = activity;

		sdkEntry = SDKEntry.getSdkInstance();

		sdkEntry.initSdk(act, new InitCallback() {

			@Override
			public void onInitSuccess(int code, String msg) {
				Log.d(TAG, "onInitSuccess :" + code + "String :" + msg);
				callback.onSdkInitCallback(true, msg);
			}

			@Override
			public void onInitFailed(int code, String msg) {
				Log.d(TAG, "onInitFailed :" + code + "String :" + msg);
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();

			}

			@Override
			public void onInitError(String msg) {
				Log.d(TAG, "onInitError :" + msg);
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
		}, true);
		sdkEntry.sdkOnCreate(activity);

		// The listener is registered once per init call, and both logout outcomes go to the
		// callback with an empty message.
		sdkEntry.setSDKLogoutListener(activity, new LogoutCallback() {

			@Override
			public void onLogoutSuccess() {
				callback.onSdkLogoutCallback(true, "");
			}

			@Override
			public void onLogoutFailed() {
				callback.onSdkLogoutCallback(false, "");
			}
		});
	}

	/**
	 * The result reaches the caller only through onSdkLoginCallback: code 0 is the only path that
	 * reports, and the failure and error handlers report nothing.
	 */
	public void login() {
		Log.d(TAG, "sdk login");
		sdkEntry.login(act, new LoginCallback() {

			@Override
			public void onLoginSuccess(int code, LoginResult loginResult) {

				if (0 == code) {
					String tokenid = loginResult.getToken();
					uid = loginResult.getUid();
					// The payload looks like {"uid":"1001","token":"abc"}; a JSONException while
					// filling it is only printed, and whatever was put is still sent.
					JSONObject json = new JSONObject();
					try {
						json.put("uid", uid);
						json.put("token", tokenid);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Shared flag in Constants, set before the callback so code run from the
					// callback already sees the logged-in state.
					Constants.isLoginedGame = true;
					callback.onSdkLoginCallback(true, json.toString());
				}
			}

			@Override
			public void onLoginFailed(int code, String msg) {

			}

			@Override
			public void onLoginError(String msg) {

			}

		});

	}

	public void logout() {
		Log.d(TAG, "sdk logout");
		sdkEntry.logOut();
	}

	/**
	 * Required keys are serverId, serverName, roleName, roleId, roleLevel, hasGold, vipLevel and
	 * type; createTime and sword are optional, with sword defaulting to "100".
	 */
	public void uploadInfo(String roleInfo) {
		String ext = "";
		GameRoleBean roledata = new GameRoleBean();

		try {
			JSONObject json = new JSONObject(roleInfo);
			// Read as an int and then turned into text, so 12 becomes "12".
			String serverId = json.getInt("serverId") + "";
			String serverName = json.getString("serverName");
			String roleName = json.getString("roleName");
			String roleId = json.getString("roleId");
			String str_role_level = json.getString("roleLevel");
			String create_time = json.optString("createTime");
			String hasGold = json.getString("hasGold");
			String vipLevel = json.getString("vipLevel");
			String sword = json.optString("sword", "100");

			if (str_role_level == null || str_role_level.equals("")) {
				str_role_level = "1";
			}
			// ext starts as the empty string, so this branch always sets it to "1".
			if (ext.equals("")) {
				ext = "1";
			}
			roledata.setRolename(roleName);
			roledata.setLevel(str_role_level);
			roledata.setServer_id(serverId);
			roledata.setServer_name(serverName);
			roledata.setHasGold(hasGold);
			roledata.setVip(vipLevel);
			roledata.setRoleCreateTime(create_time);
			roledata.setSword(sword);
			roledata.setExt(ext);
			roledata.setRoleid(roleId);

			// type picks the bean type: SetRoleInfo gives "3", CreateRoleInfo "1" and
			// RoleUpdateLevel "2"; any other value leaves the type unset.
			if (json.getString("type").equals("SetRoleInfo")) {
				roledata.setType("3");
			} else if (json.getString("type").equals("CreateRoleInfo")) {
				roledata.setType("1");
			} else if (json.getString("type").equals("RoleUpdateLevel")) {
				roledata.setType("2");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Runs even after a JSONException: bad JSON or a missing field key uploads an empty bean,
		// and a missing type uploads a bean with every field but the type.
		sdkEntry.uploadUserInfo(act, roledata);
	}

	/**
	 * Every key is read with optString, so an absent key becomes an empty string; only unparsable
	 * JSON leaves the values null when the PayInfo is built. All three SDK outcomes reach
	 * onSdkPaymentCallback, success as true and both failure kinds as false.
	 */
	public void pay(String payInfo) {
		Log.d(TAG, "sdk pay" + payInfo);
		String uid = null;
		String role_id = null;
		String role_name = null;
		String role_level = null;
		String server_id = null;
		String server_name = null;
		String game_no = null;
		String pay_money = null;
		String order_desc = null;
		String order_name = null;
		String product_name = null;
		String ext = null;

		try {
			JSONObject json = new JSONObject(payInfo);

			uid = json.optString("uid");
			role_id = json.optString("role_id");
			role_name = json.optString("role_name");
			role_level = json.optString("role_level");
			server_id = json.optString("server_id");
			server_name = json.optString("server_name");
			game_no = json.optString("game_no");
			order_desc = json.optString("order_desc");
			order_name = json.optString("order_name");
			product_name = json.optString("product_name");
			pay_money = json.optString("pay_money");
			ext = json.optString("ext");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		PayInfo info = new PayInfo();
		info.setUid(uid);
		info.setRole_id(role_id);
		info.setRole_name(role_name);
		info.setRole_level(role_level);
		info.setServer_id(server_id);
		info.setServer_name(server_name);
		info.setGame_no(game_no);
		info.setPay_money(pay_money);
		info.setOrder_desc(order_desc);
		info.setOrder_name(order_name);
		info.setProduct_name(product_name);
		info.setExt(ext);
		sdkEntry.pay(info, new PayCallback() {

			@Override
			public void onPaySuccess(int code, String msg) {
				Log.d(TAG, "onPaySuccess :" + "code:" + code + "msg:" + msg);
				callback.onSdkPaymentCallback(true, msg);
			}

			@Override
			public void onPayFailed(int code, String msg) {
				Log.d(TAG, "onPayFailed :" + msg);
				callback.onSdkPaymentCallback(false, msg);
			}

			@Override
			public void onPayError(String msg) {
				Log.d(TAG, "onPayError :" + msg);
				callback.onSdkPaymentCallback(false, msg);
			}
		}, act);
	}

	/**
	 * The SDK decides whether to quit; only a confirmed exit ends the process, with status 0, and
	 * a declined exit does nothing.
	 */
	public void exit() {
		Log.d(TAG, "sdk exit");
		sdkEntry.exitGame(act, new ExitCallback() {

			@Override
			public void onExit(boolean isExit) {
				if (isExit) {
					System.exit(0);
				}
			}
		});
	}

	public void share(String shareInfo) {
		Log.d(TAG, "sdk share" + shareInfo);
		// If the JSON cannot be parsed, imgUrl stays null and is still handed to the download
		// task.
		String link = null, title = null, desc = null, imgUrl = null;
		try {
			JSONObject json = new JSONObject(shareInfo);
			title = json.optString("title");
			desc = json.optString("desc");
			link = json.optString("link");
			imgUrl = json.optString("imgUrl");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// download the image, save it to the gallery, then share it
		NetServiceTask netServerTask = new NetServiceTask(imgUrl,
				new DownLoadPostHandler() {

					@Override
					public void PostHandler(Bitmap bit) {
						PicUtil.originalShareImage(act, PicUtil.saveImageToGallery(bit));
					}
				});

		// The download runs on its own new thread, so share returns at once without waiting for
		// the image to be fetched, saved and shared.
		Thread taskThread = new Thread(netServerTask);
		taskThread.start();
	}

	/**
	 * Each lifecycle relay passes its arguments to SDKEntry unchanged and throws if init has not
	 * yet set sdkEntry.
	 */
	public void onResume(Activity ac) {
		sdkEntry.sdkOnResume(ac);
	}

	public void onStop(Activity ac) {
		sdkEntry.sdkOnStop(ac);
	}

	public void onStart(Activity ac) {
		sdkEntry.sdkOnStart(ac);
	}

	public void onPause(Activity ac) {
		sdkEntry.sdkOnPause(ac);
	}

	public void onRestart(Activity ac) {
		sdkEntry.sdkOnRestart(ac);
	}

	public void onDestroy(Activity ac) {
		sdkEntry.sdkOnDestroy(ac);
	}

	public void onNewIntent(Activity ac, Intent intent) {
		sdkEntry.sdkOnNewIntent(ac, intent);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		sdkEntry.onConfigurationChanged(newConfig);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		sdkEntry.handleResult(requestCode, resultCode, data);
	}

	public void onRequestPermissionsResult(Activity ac, int requestcode,
			String[] permissions, int[] grantResults) {

	}

	/**
	 * Lazy singleton guarded by a class lock, so concurrent first calls still create one Sdk;
	 * every call takes the lock, even after creation.
	 */
	public static Sdk getInstance() {
		synchronized (Sdk.class) {
			if (sdk == null) {
				sdk = new Sdk();
			}
		}
		return sdk;
	}

}
