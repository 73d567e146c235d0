/*
 * Initializes AwpEnvironment for the given Application when constructed, passing false as its
 * second argument.
 */
package com.client.X5client;

import android.app.Application;

import com.elberia.webkit.AwpEnvironment;

public class X5ApplicationHandler {

    public X5ApplicationHandler(Application application) {
        AwpEnvironment.init(application, false);
    }
}
