// Stand-in for Google Maps' Marker (the map renderer is not rebuilt here).
package com.google.android.gms.maps.model;

/**
 * A marker placed on a map.
 */
public final class Marker {

    private final LatLng position;
    private final String title;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.title = options.getTitle();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
