// Stand-in for the outside channel SDK, which can't be had here.
package com.deepsea.sdk.callback;

public interface InitCallback {
    void onInitSuccess(int code, String msg);
    void onInitFailed(int code, String msg);
    void onInitError(String msg);
}
