// Stand-in for the Facebook SDK's AppEventsLogger (the sign-in service is not rebuilt here).
package com.facebook.appevents;

import android.app.Application;

/**
 * App event logging. Nothing is sent anywhere, so activating it does nothing.
 */
public class AppEventsLogger {

    /**
     * Marks the app as activated for event logging.
     */
    public static void activateApp(Application application) {
    }
}
