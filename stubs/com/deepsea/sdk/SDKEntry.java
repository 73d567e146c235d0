// Stand-in for the outside channel SDK (sign-in and billing), which can't be had here. Init answers
// through the main looper, login signs a guest in, pay answers unpaid unless a test has set it to
// pay, and exit asks in a dialog.
package com.deepsea.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.deepsea.bean.GameRoleBean;
import com.deepsea.bean.PayInfo;
import com.deepsea.login.LoginResult;
import com.deepsea.sdk.callback.ExitCallback;
import com.deepsea.sdk.callback.InitCallback;
import com.deepsea.sdk.callback.LoginCallback;
import com.deepsea.sdk.callback.LogoutCallback;
import com.deepsea.sdk.callback.PayCallback;

import java.util.UUID;

public class SDKEntry {
    private static final String TAG = "SDKEntry";
    private static SDKEntry sdkEntry = null;

    private final String guestUid = UUID.randomUUID().toString();
    private LogoutCallback logoutCallback = null;
    private boolean payable = false;

    public static synchronized SDKEntry getSdkInstance() {
        if (sdkEntry == null) {
            sdkEntry = new SDKEntry();
        }
        return sdkEntry;
    }

    public void initSdk(Activity activity, final InitCallback callback, boolean flag) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onInitSuccess(0, "init success");
            }
        });
    }

    public void setSDKLogoutListener(Activity activity, LogoutCallback callback) {
        logoutCallback = callback;
    }

    public void login(Activity activity, LoginCallback callback) {
        callback.onLoginSuccess(0, new LoginResult(guestUid, UUID.randomUUID().toString()));
    }

    public void logOut() {
        logoutCallback.onLogoutSuccess();
    }

    public void uploadUserInfo(Activity activity, GameRoleBean role) {
        Log.d(TAG, "uploadUserInfo: " + role);
    }

    /** Only a test sets this; without it every payment answers unpaid. */
    public void setPayable(boolean payable) {
        this.payable = payable;
    }

    public void pay(PayInfo info, PayCallback callback, Activity activity) {
        if (payable) {
            callback.onPaySuccess(0, "order " + info.getGame_no() + " paid " + info.getPay_money());
        } else {
            callback.onPayFailed(1, "order " + info.getGame_no() + " not paid: billing is not available");
        }
    }

    public void exitGame(Activity activity, final ExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setCancelable(false)
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExit(true);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExit(false);
                    }
                })
                .show();
    }

    public void sdkOnCreate(Activity activity) {
        Log.d(TAG, "sdkOnCreate");
    }

    public void sdkOnStart(Activity activity) {
        Log.d(TAG, "sdkOnStart");
    }

    public void sdkOnResume(Activity activity) {
        Log.d(TAG, "sdkOnResume");
    }

    public void sdkOnPause(Activity activity) {
        Log.d(TAG, "sdkOnPause");
    }

    public void sdkOnStop(Activity activity) {
        Log.d(TAG, "sdkOnStop");
    }

    public void sdkOnRestart(Activity activity) {
        Log.d(TAG, "sdkOnRestart");
    }

    public void sdkOnDestroy(Activity activity) {
        Log.d(TAG, "sdkOnDestroy");
    }

    public void sdkOnNewIntent(Activity activity, Intent intent) {
        Log.d(TAG, "sdkOnNewIntent");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged");
    }

    public void handleResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "handleResult " + requestCode);
    }
}
