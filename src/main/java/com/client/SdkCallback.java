package com.client;

public interface SdkCallback {

	void onSdkInitCallback(boolean sucess, String info);

	void onSdkLoginCallback(boolean sucess, String info);

	void onSdkPaymentCallback(boolean sucess, String info);

	void onSdkExitCallback(boolean isExit, String info);

	void onSdkLogoutCallback(boolean sucess, String info);
}
