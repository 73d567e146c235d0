/*
 * Looks up resource ids by name at run time, so code can reach a string such as game_url without
 * its R constant.
 */
package com.client.X5client;

import android.content.Context;

public class ResourceUtil {

    /**
     * Gives the id of the app's string of that name, or 0 when there is none.
     */
    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
