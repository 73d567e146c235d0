/*
 * Lazily created, process-wide singleton that holds the Application handed to
 * initGameClassHandler. The constructor is private, so getInstance is the only way to obtain it.
 */
package com.goodgame.mark.gameactivity;

import android.app.Application;

public class GameClassHandler {

	private static GameClassHandler gameClassHandler = null;
	private Application application = null;

	private GameClassHandler() {

	}

	public void initGameClassHandler(Application application) {
		// Replaces any earlier value; until this is called, application stays null.
		this.application = application;
	}

	/**
	 * The class-level lock makes concurrent first calls share one instance.
	 */
	public static GameClassHandler getInstance() {
		synchronized (GameClassHandler.class) {
			if (gameClassHandler == null) {
				gameClassHandler = new GameClassHandler();
			}
		}
		return gameClassHandler;
	}
}
