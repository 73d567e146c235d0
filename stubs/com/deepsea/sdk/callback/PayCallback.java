// Stand-in for the outside channel SDK, which can't be had here.
package com.deepsea.sdk.callback;

public interface PayCallback {
    void onPaySuccess(int code, String msg);
    void onPayFailed(int code, String msg);
    void onPayError(String msg);
}
