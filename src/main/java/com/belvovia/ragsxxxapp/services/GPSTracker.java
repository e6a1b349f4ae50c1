package com.belvovia.ragsxxxapp.services;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.belvovia.ragsxxxapp.activities.MainHomeActivity;
import com.belvovia.ragsxxxapp.constants.Utils;
import com.google.android.gms.maps.model.LatLng;

/**
 * One-shot reader of the device position for the home screen. It takes the last known fix of
 * the GPS or network provider at once and asks each enabled provider for one fresh fix, which
 * then replaces the shared position in {@link Utils}. With both providers off it cannot get a
 * location and the home screen's settings alert is shown.
 */
public class GPSTracker implements LocationListener {

    private final Context mContext;
    private final MainHomeActivity activity;
    private LocationManager locationManager;
    private boolean canGetLocation = false;
    private double latitude;
    private double longitude;

    /**
     * @param context  application context that owns the location manager
     * @param activity home screen that shows the settings alert
     */
    public GPSTracker(Context context, MainHomeActivity activity) {
        this.mContext = context;
        this.activity = activity;
        getLocation();
    }

    private void getLocation() {
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!isGPSEnabled && !isNetworkEnabled)
            return;

        canGetLocation = true;
        Location location = null;
        if (isNetworkEnabled) {
            locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, this, null);
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (isGPSEnabled) {
            locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, this, null);
            Location gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (gpsLocation != null)
                location = gpsLocation;
        }
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    /**
     * @return true when the GPS or the network provider is on
     */
    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Asks the user to turn location on, through the home screen's dialog.
     */
    public void showSettingsAlert() {
        activity.showSettingsAlert();
    }

    @Override
    public void onLocationChanged(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        Utils.getInstance().setMyLatlng(new LatLng(latitude, longitude));
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
