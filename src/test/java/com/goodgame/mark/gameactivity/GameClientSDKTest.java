/*
 * Drives each bridge method through SDKEntry and checks the javascript: callback that the bridge
 * then loads into the view. Before every test, startGame builds a fresh GameActivity and takes the
 * bridge from the view's JavaScript interfaces, the same object the page would reach. pageCall
 * decodes the single JSON-string argument of the last loaded URL, so each check reads exactly what
 * the page receives. Static state that outlives an activity, namely Constants.isLoginedGame and
 * the SDKEntry singleton's payable flag, is set or reset by the tests that rely on it.
 */
package com.goodgame.mark.gameactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.client.X5client.XWalXWalkView;
import com.client.sdk.Constants;
import com.client.sdk.GameClientSDK;
import com.deepsea.sdk.SDKEntry;
import com.example.classtest.R;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Calls the bridge that a running GameActivity's view holds, as the page does, and reads what the view loads. */
@RunWith(RobolectricTestRunner.class)
public class GameClientSDKTest {

	/**
	 * All three are rebuilt before every test by startGame.
	 */
	private GameActivity activity;
	private XWalXWalkView view;
	private GameClientSDK bridge;

	@Before
	public void startGame() {
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		view = (XWalXWalkView) activity.findViewById(R.id.gameclientview);
		bridge = (GameClientSDK) shadowOf(view).getJavascriptInterface("GameClientSDK");
	}

	/** The one argument of the javascript: call that the view loaded last, as the page gets it. */
	private String pageCall(String function) throws Exception {
		// Only the last URL counts, so each test calls this right after the bridge call whose
		// reply it checks.
		String url = shadowOf(view).getLastLoadedUrl();
		String prefix = "javascript:" + function + "(";
		// Fails, showing the URL, unless the URL has the form javascript:function(...).
		assertTrue(url, url.startsWith(prefix) && url.endsWith(")"));
		// JSONTokener turns the quoted argument back into a plain string and undoes its escaping.
		// For example, javascript:initCallback("init success") gives init success. An argument
		// that is not a JSON string fails the cast.
		return (String) new JSONTokener(url.substring(prefix.length(), url.length() - 1)).nextValue();
	}

	@Test
	public void initAnswersThePage() throws Exception {
		// No bridge call is made here: the initCallback comes from the init that onCreate starts,
		// and SDKEntry answers it through the main looper before setup returns.
		assertEquals("init success", pageCall("initCallback"));
	}

	@Test
	public void loginGivesThePageTheUidAndToken() throws Exception {
		// Cleared first, so the final assertion shows that login itself set the flag.
		Constants.isLoginedGame = false;
		bridge.login();
		JSONObject login = new JSONObject(pageCall("loginCallback"));
		// SDKEntry makes both values as random UUIDs, so only non-emptiness can be checked.
		assertFalse(login.getString("uid").isEmpty());
		assertFalse(login.getString("token").isEmpty());
		assertTrue(Constants.isLoginedGame);
	}

	@Test
	public void roleUploadReachesTheSdkWithItsTypeAndDefaults() {
		// Fields shared by all three uploads; each upload adds its own roleLevel and type.
		String role = "\"serverId\":\"12\",\"serverName\":\"S12\",\"roleName\":\"Ann\",\"roleId\":\"r1\","
				+ "\"hasGold\":\"5\",\"vipLevel\":\"2\",";
		// roleLevel is empty and sword is absent, yet the log shows level=1 and sword=100, so the
		// bridge fills in these defaults.
		bridge.uploadInfo("{" + role + "\"roleLevel\":\"\",\"type\":\"CreateRoleInfo\"}");
		bridge.uploadInfo("{" + role + "\"roleLevel\":\"7\",\"sword\":\"900\",\"type\":\"SetRoleInfo\"}");
		bridge.uploadInfo("{" + role + "\"roleLevel\":\"8\",\"type\":\"RoleUpdateLevel\"}");

		// SDKEntry logs each role through GameRoleBean.toString. The trailing commas in the
		// searched text keep level=1 from matching level=10. endsWith works because type is the
		// last field printed.
		List<String> uploads = ShadowLog.getLogsForTag("SDKEntry").stream().map(log -> log.msg)
				.filter(msg -> msg.startsWith("uploadUserInfo")).collect(Collectors.toList());
		assertEquals(3, uploads.size());
		assertTrue(uploads.get(0), uploads.get(0).contains("level=1,") && uploads.get(0).contains("sword=100,")
				&& uploads.get(0).endsWith("type=1") && uploads.get(0).contains("server_id=12,"));
		assertTrue(uploads.get(1), uploads.get(1).contains("level=7,") && uploads.get(1).contains("sword=900,")
				&& uploads.get(1).endsWith("type=3"));
		// The types map as CreateRoleInfo to 1, RoleUpdateLevel to 2 and SetRoleInfo to 3.
		assertTrue(uploads.get(2), uploads.get(2).endsWith("type=2"));
	}

	@Test
	public void payFailsUnlessTheSdkIsSetToPay() throws Exception {
		String order = "{\"uid\":\"u1\",\"game_no\":\"42\",\"pay_money\":\"6\"}";
		bridge.pay(order);
		// With payable false, SDKEntry fails the order with code 1, and the bridge reports ret
		// fail with SDKEntry's message as info.
		assertEquals("{\"ret\":\"fail\",\"info\":\"order 42 not paid: billing is not available\"}",
				pageCall("paymentCallback"));

		// payable lives on the singleton, so finally resets it to keep later tests unpaid.
		SDKEntry.getSdkInstance().setPayable(true);
		try {
			bridge.pay(order);
			assertTrue(pageCall("paymentCallback").startsWith("{\"ret\":\"success\","));
		} finally {
			SDKEntry.getSdkInstance().setPayable(false);
		}
	}

	@Test
	public void logoutAnswersThePage() throws Exception {
		bridge.logout();
		// A successful logout reaches the page with an empty info.
		assertEquals("{\"ret\":\"success\",\"info\":\"\"}", pageCall("logoutCallback"));
	}

	@Test
	public void exitAsksAndCancelKeepsTheGameRunning() {
		bridge.exit();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// Cancel makes SDKEntry call onExit(false); idling the main looper then runs what follows
		// it.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void shareSavesTheImageAndOffersItToTheShareSheet() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 4 by 4 bitmap encoded as PNG is the image the local server will serve.
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		// Port 0 lets the system choose a free port, which is read back later from getAddress.
		HttpServer images = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		images.createContext("/share.png", exchange -> {
			exchange.sendResponseHeaders(200, png.size());
			exchange.getResponseBody().write(png.toByteArray());
			exchange.close();
		});
		images.start();
		try {
			// The image is fetched in the background, so the loop below polls for the chooser for
			// up to 200 × 50 ms, which is 10 s.
			bridge.share("{\"title\":\"t\",\"imgUrl\":\"http://127.0.0.1:" + images.getAddress().getPort() + "/share.png\"}");
			File boohee = new File(Environment.getExternalStorageDirectory(), "Boohee");
			for (int i = 0; i < 200 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
				Thread.sleep(50);
			}
			Intent chooser = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			// The chooser wraps the ACTION_SEND intent that PicUtil.originalShareImage builds.
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			File[] saved = boohee.listFiles();
			// Exactly one saved file is expected, which assumes the Boohee folder starts empty in
			// this test's sandbox.
			assertEquals(1, saved.length);
			assertEquals(Uri.fromFile(saved[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));

			// The shareCallback is not loaded straight away; it comes only once the main looper's
			// clock has moved on, and 6 s of looper time is enough.
			assertFalse(shadowOf(view).getLastLoadedUrl().startsWith("javascript:shareCallback("));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
			JSONObject reply = new JSONObject(pageCall("shareCallback"));
			assertEquals("success", reply.getString("ret"));
			// info is itself a JSON string, holding an object that has a timeline key.
			assertTrue(new JSONObject(reply.getString("info")).has("timeline"));
		} finally {
			images.stop(0);
		}
	}
}
