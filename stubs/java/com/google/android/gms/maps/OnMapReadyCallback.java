// Stand-in for Google Maps' OnMapReadyCallback (the map renderer is not rebuilt here).
package com.google.android.gms.maps;

/**
 * Hears when a map view's map can be used.
 */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
