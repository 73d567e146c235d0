/*
 * Five result callbacks, one per SDK operation, each carrying a success or exit flag and an info
 * string.
 */
package com.client;

public interface SdkCallback {

	void onSdkInitCallback(boolean success, String info);

	void onSdkLoginCallback(boolean success, String info);

	void onSdkPaymentCallback(boolean success, String info);

	void onSdkExitCallback(boolean isExit, String info);

	void onSdkLogoutCallback(boolean success, String info);
}
