// Stand-in for AdMob's AdListener with its older callbacks (the ad service is not rebuilt here).
package com.google.android.gms.ads;

/**
 * Hears what happens to an ad view's ad. Every callback does nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
