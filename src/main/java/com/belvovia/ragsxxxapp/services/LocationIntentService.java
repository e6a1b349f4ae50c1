/*
 * When the network or GPS provider is on, registers this service for that provider's updates on
 * the first start command and keeps them until onDestroy; every fix then goes through
 * onLocationChanged to the static field, Utils, the server call and the socket. The isRequesting
 * flag makes later start commands reuse the existing registration instead of adding another
 * listener. A cached last-known fix is pushed through the same path at once, so the position is
 * known before the device moves. START_STICKY asks the system to recreate the service after it is
 * killed.
 */
package com.belvovia.ragsxxxapp.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.belvovia.ragsxxxapp.constants.ConstantMethod;
import com.belvovia.ragsxxxapp.constants.Utils;
import com.belvovia.ragsxxxapp.constants.WSConstants;
import com.belvovia.ragsxxxapp.helpers.Debug;
import com.belvovia.ragsxxxapp.socket.SocketBaseActivity;
import com.belvovia.ragsxxxapp.webservice.helper.WebserviceWrapper;
import com.belvovia.ragsxxxapp.webservice.model.RequestObject;
import com.google.android.gms.maps.model.LatLng;

/**
 * Started service that follows the device position while the app runs. The latest fix is kept
 * in {@link #location} (read by the nearby requests and distances) and in {@link Utils}; each
 * new fix is stored on the server with the web service updateUserLocation and sent to the
 * chat server (socket event updateUserLocation, while connected) so that other users see the
 * move.
 */
public class LocationIntentService extends Service implements LocationListener,
        WebserviceWrapper.WebserviceResponse {

    private static final String TAG = LocationIntentService.class.getSimpleName();

    /**
     * Minimum time between updates, in milliseconds.
     */
    private static final long MIN_TIME_BW_UPDATES = 0;

    /**
     * Minimum distance between updates, in meters.
     */
    private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 25;

    /**
     * Latest known position, null until the first fix.
     */
    public static Location location;

    private LocationManager locationManager;
    /**
     * Set once at least one provider is registered; it stays false when both providers are off, so
     * a later start command tries again.
     */
    private boolean isRequesting = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!isRequesting) {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            Location lastKnown = null;
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                // With a minimum time of 0, only the 25 m distance limits how often this provider
                // reports.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                        MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                lastKnown = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                isRequesting = true;
            }
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                        MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                // When both providers have a cached fix, the GPS one replaces the network one and
                // is the one dispatched.
                Location gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (gpsLocation != null)
                    lastKnown = gpsLocation;
                isRequesting = true;
            }
            // Replays the cached fix through the normal path, so it also reaches the server and
            // the socket.
            if (lastKnown != null)
                onLocationChanged(lastKnown);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // locationManager is null only when onStartCommand never ran.
        if (locationManager != null)
            locationManager.removeUpdates(this);
        isRequesting = false;
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location newLocation) {
        // Static, so it outlives this instance; onDestroy does not clear it, and it keeps the last
        // fix after the service stops.
        location = newLocation;
        Utils.getInstance().setMyLatlng(new LatLng(newLocation.getLatitude(), newLocation.getLongitude()));
        Debug.v(TAG, "Location changed : " + newLocation.getLatitude() + ", " + newLocation.getLongitude());
        callUpdateLocationApi(newLocation);
        SocketBaseActivity.updateUserLocation(newLocation.getLatitude(), newLocation.getLongitude());
    }

    /**
     * Stores the position on the server for the logged-in user.
     */
    private void callUpdateLocationApi(Location newLocation) {
        // Without a connection the fix is not sent to the server, and nothing here queues it; only
        // a later fix gets sent.
        if (!ConstantMethod.isConnected(this))
            return;
        RequestObject requestObject = new RequestObject();
        requestObject.setAccess_key(ConstantMethod.getAccessKey(this));
        requestObject.setSecret_key(ConstantMethod.getSecretKey(this));
        requestObject.setUser_id(ConstantMethod.getPreference(this, "pref_user_id"));
        requestObject.setLatitude(String.valueOf(newLocation.getLatitude()));
        requestObject.setLongitude(String.valueOf(newLocation.getLongitude()));
        // This service is the response callback; onResponse only logs success or failure, so a
        // failed update is not resent.
        new WebserviceWrapper(this, requestObject, this, WSConstants.URL_UPDATE_USER_LOCATION);
    }

    @Override
    public void onResponse(String methodName, Object response, Exception error) {
        Debug.v(TAG, methodName + (error == null ? " done" : " failed : " + error.getMessage()));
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
