/*
 * Start-up helpers shared by the Robolectric tests, plus a runnable start test. gameUrl reads
 * game_url from resources, startGameServer opens GameServer on that URL's port, and runUntil moves
 * background threads and the main looper along until a condition holds. The other test classes
 * import these helpers statically and must stop the returned server so its port can be reused.
 */
package com.goodgame.mark.gameactivity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.client.X5client.ResourceUtil;
import com.client.X5client.XWalXWalkView;
import com.example.classtest.R;
import com.sun.net.httpserver.HttpServer;

import gameserver.GameServer;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric: the stand-in game server comes up on the port that
 * game_url names, then GameActivity, and the main looper runs until the view has loaded the page.
 * Run it with: mvn -B test -Dtest=GameStart
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

	@Test
	public void start() throws Exception {
		HttpServer server = startGameServer();
		try {
			GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
			XWalXWalkView view = (XWalXWalkView) activity.findViewById(R.id.gameclientview);
			runUntil(() -> gameUrl().equals(shadowOf(view).getLastLoadedUrl()));
			System.out.println("Game page loaded: " + shadowOf(view).getLastLoadedUrl());
			if (shadowOf(view).getJavascriptInterface("GameClientSDK") != null) {
				System.out.println("JavaScript bridge on the view: GameClientSDK");
			}
		} finally {
			server.stop(0);
		}
	}

	static String gameUrl() {
		Context context = RuntimeEnvironment.getApplication();
		// Read through the application context, so this works before any activity exists.
		return context.getString(ResourceUtil.getStringId(context, "game_url"));
	}

	/** The stand-in game server, on the port that game_url names. */
	static HttpServer startGameServer() throws Exception {
		// Uri.getPort returns -1 when game_url has no explicit port, and the socket address then
		// rejects it with IllegalArgumentException.
		return GameServer.start(Uri.parse(gameUrl()).getPort());
	}

	/** Lets background threads and the main looper's clock run, 100 ms a step, until done or 400 steps. */
	static void runUntil(Callable<Boolean> done) throws Exception {
		// The condition is checked before each step, so one that already holds costs no wait. At
		// most 400 steps run, which is 8 s of real sleep and 40 s of looper time; after that the
		// method returns silently and the caller's assertion reports the failure.
		for (int i = 0; i < 400 && !done.call(); i++) {
			// The real sleep gives background threads time to work; idleFor moves the paused main
			// looper's clock forward and runs every task due in that window.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}
}
