// Stand-in for the Facebook SDK's FacebookSdk (the sign-in service is not rebuilt here).
package com.facebook;

import android.content.Context;

/**
 * Entry point of the sign-in stand-in. There is no remote service to set up, so it only keeps
 * the application context.
 */
public final class FacebookSdk {

    private static Context applicationContext;

    private FacebookSdk() {
    }

    /**
     * Initializes the SDK for this application.
     */
    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
