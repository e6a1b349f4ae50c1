// Stand-in for Crashlytics (crash reporting is not rebuilt here); it reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * The crash reporting kit.
 */
public class Crashlytics extends Kit {
}
