// Stand-in for the outside channel SDK, which can't be had here.
package com.deepsea.sdk.callback;

public interface ExitCallback {
    void onExit(boolean isExit);
}
