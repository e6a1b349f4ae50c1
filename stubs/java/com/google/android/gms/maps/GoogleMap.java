// Stand-in for Google Maps' GoogleMap (the map renderer is not rebuilt here): it records markers and camera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map shown by a {@link MapView}. It keeps the markers and the camera and has the view redraw
 * its placeholder when they change.
 */
public final class GoogleMap {

    private final MapView mapView;
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 0f);

    GoogleMap(MapView mapView) {
        this.mapView = mapView;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        mapView.invalidate();
        return marker;
    }

    /**
     * Removes every marker.
     */
    public void clear() {
        markers.clear();
        mapView.invalidate();
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.position;
        mapView.invalidate();
    }

    /**
     * Moves the camera; the placeholder does not animate, so this is the same as moveCamera.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /**
     * The markers on the map, in the order they were added (stand-in only, for tests).
     */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }
}
