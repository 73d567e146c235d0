/*
 * Holds process-wide flags as mutable static fields that any class can read or change.
 */
package com.client.sdk;

public class Constants {

	/** Set by Sdk once the SDK has logged the player in. */
	public static boolean isLoginedGame = false;
}
