/*
 * Robolectric tests of GameActivity start-up against the GameServer that GameStart launches. With
 * the server up, the page at game_url loads and the view carries the GameClientSDK bridge. With no
 * server, the load is retried and ends in an error dialog whose confirm button restarts the
 * activity. On a 404, an error dialog shows while javascript: URLs still load at once. Every test
 * that starts the server stops it in finally, so the port in game_url is free for the next test.
 */
package com.goodgame.mark.gameactivity;

import static com.goodgame.mark.gameactivity.GameStart.gameUrl;
import static com.goodgame.mark.gameactivity.GameStart.runUntil;
import static com.goodgame.mark.gameactivity.GameStart.startGameServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.application.GameApplication;
import com.client.X5client.XWalXWalkView;
import com.client.sdk.GameClientSDK;
import com.example.classtest.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	@Test
	public void startLoadsTheGamePageWithTheBridge() throws Exception {
		HttpServer server = startGameServer();
		try {
			GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
			// Robolectric builds the application class named in the manifest, so this checks that
			// it is GameApplication.
			assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
			XWalXWalkView view = (XWalXWalkView) activity.findViewById(R.id.gameclientview);
			assertTrue(shadowOf(view).getJavascriptInterface("GameClientSDK") instanceof GameClientSDK);
			// runUntil gives the background load time; if its steps run out first, the
			// assertEquals below reports both URLs.
			runUntil(() -> gameUrl().equals(shadowOf(view).getLastLoadedUrl()));
			assertEquals(gameUrl(), shadowOf(view).getLastLoadedUrl());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void unreachableGamePageShowsSettingErrorAfterRetriesAndConfirmRestarts() throws Exception {
		// No server is started here, so nothing answers on game_url's port.
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		XWalXWalkView view = (XWalXWalkView) activity.findViewById(R.id.gameclientview);
		runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotEquals(gameUrl(), shadowOf(view).getLastLoadedUrl());
		// The test expects exactly three getStatusMsg lines under the SHLog tag, one per load
		// attempt, before the dialog appears.
		assertEquals(3, ShadowLog.getLogsForTag("SHLog").stream()
				.filter(log -> log.msg.startsWith("getStatusMsg")).count());
		assertEquals(activity.getString(R.string.hint), shadowOf(dialog).getTitle().toString());
		assertEquals(activity.getString(R.string.setting_error), shadowOf(dialog).getMessage().toString());
		assertEquals(activity.getString(R.string.confirm), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work that the click posts.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		Intent restart = shadowOf(activity).getNextStartedActivity();
		// The restart is the activity's own starting intent, launched again while this activity
		// finishes.
		assertEquals(activity.getIntent(), restart);
	}

	@Test
	public void missingPageShowsNotFoundErrorAndJavascriptLoadsAtOnce() throws Exception {
		HttpServer server = startGameServer();
		try {
			GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
			// A fresh view, not the one in the layout, so the activity's own page load can't
			// change the last loaded URL checked here.
			XWalXWalkView view = new XWalXWalkView(activity);
			view.loadResource("javascript:start()");
			// A javascript: URL is recorded at once, with no network request.
			assertEquals("javascript:start()", shadowOf(view).getLastLoadedUrl());

			view.loadResource(gameUrl() + "missing");
			runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			// The last URL is still javascript:start(), so the 404 page was never recorded as
			// loaded.
			assertEquals("javascript:start()", shadowOf(view).getLastLoadedUrl());
			// The message is the notfound_error text followed by -code: and the HTTP status.
			assertEquals(activity.getString(R.string.notfound_error) + "-code:404",
					shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		} finally {
			server.stop(0);
		}
	}
}
