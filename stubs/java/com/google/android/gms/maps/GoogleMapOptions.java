// Stand-in for Google Maps' GoogleMapOptions (the map renderer is not rebuilt here).
package com.google.android.gms.maps;

/**
 * Options for a map view made in code. The placeholder map has none to set.
 */
public final class GoogleMapOptions {
}
