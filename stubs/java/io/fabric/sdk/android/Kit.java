// Stand-in for Fabric's Kit (crash reporting is not rebuilt here).
package io.fabric.sdk.android;

/**
 * A component that Fabric starts.
 */
public abstract class Kit {
}
