// Stand-in for Google Maps' MarkerOptions (the map renderer is not rebuilt here).
package com.google.android.gms.maps.model;

/**
 * What a marker to be added looks like: where it is and its title.
 */
public class MarkerOptions {

    private LatLng position;
    private String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
