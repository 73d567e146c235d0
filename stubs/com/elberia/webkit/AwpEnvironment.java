// Stand-in for the outside web core's environment, which can't be had here. The app renders with the
// system WebView, so init only keeps the application context.
package com.elberia.webkit;

import android.content.Context;

public class AwpEnvironment {
    private static Context appContext = null;

    public static void init(Context context, boolean flag) {
        appContext = context.getApplicationContext();
    }
}
