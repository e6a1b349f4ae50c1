// Stand-in for AdMob's AdRequest (the ad service is not rebuilt here).
package com.google.android.gms.ads;

/**
 * A request for one ad.
 */
public class AdRequest {

    /** The ad server had no ad to give. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
