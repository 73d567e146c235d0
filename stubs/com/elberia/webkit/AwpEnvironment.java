// Stand-in for the outside web core's environment, which can't be had here. The app renders with the
// system WebView, so init has nothing to set up.
package com.elberia.webkit;

import android.content.Context;

public class AwpEnvironment {

    public static void init(Context context, boolean flag) {
    }
}
