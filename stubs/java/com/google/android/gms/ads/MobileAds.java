// Stand-in for AdMob's MobileAds (the ad service is not rebuilt here).
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Ad service set-up. There is no ad service, so this does nothing.
 */
public class MobileAds {

    public static void initialize(Context context) {
    }
}
