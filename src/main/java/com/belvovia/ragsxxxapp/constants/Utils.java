/*
 * Keeps process-wide state in one lazily created instance: the latest favorite user list, the
 * current map position and a count of location attempts. Callers get the instance with
 * getInstance() and read or replace each value through plain getters and setters; nothing here
 * loads or checks the data.
 */
package com.belvovia.ragsxxxapp.constants;

import com.belvovia.ragsxxxapp.webservice.model.NearByUsers;
import com.google.android.gms.maps.model.LatLng;

import io.realm.RealmResults;

public class Utils {

    static Utils instance;

    private RealmResults<NearByUsers> favoriteUserList;

    private LatLng myLatlng;

    /**
     * Starts at 0 and changes only through setLocationTriedCount().
     */
    private int locationTriedCount = 0;

    public static Utils getInstance() {
        if (instance == null)
            instance = new Utils();

        return instance;
    }

    public RealmResults<NearByUsers> getFavoriteUserList() {
        return favoriteUserList;
    }

    public void setFavoriteUserList(RealmResults<NearByUsers>  favoriteUserList) {
        this.favoriteUserList = favoriteUserList;
    }

    public LatLng getMyLatlng() {
        return myLatlng;
    }

    public void setMyLatlng(LatLng myLatlng) {
        this.myLatlng = myLatlng;
    }

    public int getLocationTriedCount() {
        return locationTriedCount;
    }

    public void setLocationTriedCount(int locationTriedCount) {
        this.locationTriedCount = locationTriedCount;
    }


}
