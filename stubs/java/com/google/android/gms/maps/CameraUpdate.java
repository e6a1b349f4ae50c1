// Stand-in for Google Maps' CameraUpdate (the map renderer is not rebuilt here).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * A camera move, applied by {@link GoogleMap#moveCamera} or {@link GoogleMap#animateCamera}.
 */
public final class CameraUpdate {

    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
