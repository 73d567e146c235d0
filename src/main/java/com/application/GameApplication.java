/*
 * Application start-up: after the base class's own onCreate, it initialises the webkit environment
 * and hands this application to the game class handler singleton.
 */
package com.application;

import com.elberia.webkit.AwpEnvironment;
import com.goodgame.mark.gameactivity.GameClassHandler;

import third.sdk.QiSuApplication;

public class GameApplication extends QiSuApplication{

	@Override
	public void onCreate(){
		super.onCreate();
		AwpEnvironment.init(this, false);
		GameClassHandler gameClassHandler = GameClassHandler.getInstance();
		gameClassHandler.initGameClassHandler(this);
		
	}

}
