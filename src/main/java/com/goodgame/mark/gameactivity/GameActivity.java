/*
 * Hosts the game in one web view and forwards every lifecycle, intent, configuration,
 * activity-result and permission event to the shared GameClientSDK singleton. onCreate must run
 * first: it sets the layout, finds the view, initializes the SDK with this activity and registers
 * it as the view's JavaScript interface before loading game_url. That order lets the page reach
 * the bridge from its first load. Only resume and pause also go to the view; all other events go
 * to the SDK alone.
 */
package com.goodgame.mark.gameactivity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.client.X5client.ResourceUtil;
import com.client.X5client.XWalXWalkView;
import com.client.sdk.GameClientSDK;
import com.example.classtest.R;

/**
 * The game screen: the view shows the game page at game_url and carries GameClientSDK as the
 * page's JavaScript bridge.
 */
public class GameActivity extends Activity {

	/**
	 * Both fields stay null until onCreate, and every other method here assumes onCreate has
	 * already set them.
	 */
	private XWalXWalkView view = null;
	private GameClientSDK gameClientSDK = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		view = findViewById(R.id.gameclientview);

		gameClientSDK = GameClientSDK.getInstance();
		// init gets this activity before the page can call into the bridge.
		gameClientSDK.init(this);
		view.addHandler(gameClientSDK, "GameClientSDK");
		// game_url is found by name through ResourceUtil; if that string is missing, the id is 0
		// and getString throws Resources.NotFoundException.
		view.loadResource(getString(ResourceUtil.getStringId(this, "game_url")));
	}

	/**
	 * Usable only after onCreate, since the view is set there.
	 */
	public void loadResource(String url) {
		view.loadResource(url);
	}

	@Override
	protected void onStart() {
		super.onStart();
		gameClientSDK.onStart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The view resumes with the activity, before the SDK hears of it.
		view.onResume();
		gameClientSDK.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The view pauses with the activity, before the SDK hears of it.
		view.onPause();
		gameClientSDK.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		gameClientSDK.onStop(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		gameClientSDK.onRestart(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		gameClientSDK.onDestroy(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent is not called here, so getIntent still returns the intent that started the
		// activity; only the SDK sees the new one.
		gameClientSDK.onNewIntent(this, intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Android calls this only for changes the manifest lets the activity handle itself; for
		// other changes it recreates the activity and onCreate runs again.
		gameClientSDK.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		gameClientSDK.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		gameClientSDK.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}
}
