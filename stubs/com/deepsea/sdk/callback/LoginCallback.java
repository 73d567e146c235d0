// Stand-in for the outside channel SDK, which can't be had here.
package com.deepsea.sdk.callback;

import com.deepsea.login.LoginResult;

public interface LoginCallback {
    void onLoginSuccess(int code, LoginResult loginResult);
    void onLoginFailed(int code, String msg);
    void onLoginError(String msg);
}
