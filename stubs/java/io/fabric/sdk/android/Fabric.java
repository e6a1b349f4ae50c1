// Stand-in for Fabric (crash reporting is not rebuilt here); it starts nothing.
package io.fabric.sdk.android;

import android.content.Context;

/**
 * Starts the given kits. Nothing is reported anywhere, so this does nothing.
 */
public class Fabric {

    private static final Fabric INSTANCE = new Fabric();

    public static Fabric with(Context context, Kit... kits) {
        return INSTANCE;
    }
}
