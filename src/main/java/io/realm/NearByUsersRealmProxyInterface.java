/*
 * Declares the realmGet$/realmSet$ accessor pairs for a NearByUsers record. The record holds
 * profile text, social links, body measurements, position data and flags. Apart from one list,
 * every value is a String, including numeric and boolean-like ones. The filterList accessors link
 * each user to FilterList objects, so a user's filter choices are stored as related Realm objects
 * rather than copied into text.
 */
package io.realm;

import com.belvovia.ragsxxxapp.webservice.model.FilterList;

public interface NearByUsersRealmProxyInterface {
    public String realmGet$user_id();
    public void realmSet$user_id(String value);
    public String realmGet$first_name();
    public void realmSet$first_name(String value);
    public String realmGet$profile_picture();
    public void realmSet$profile_picture(String value);
    /**
     * distance is held as a String, so any numeric sorting or comparison needs a parse first.
     */
    public String realmGet$distance();
    public void realmSet$distance(String value);
    /**
     * The current and registration coordinate pairs are both Strings, so one user can carry two
     * separately stored positions.
     */
    public String realmGet$current_latitude();
    public void realmSet$current_latitude(String value);
    public String realmGet$current_longitude();
    public void realmSet$current_longitude(String value);
    /**
     * is_favorite, is_location_visible and is_public are text flags, not booleans.
     */
    public String realmGet$is_favorite();
    public void realmSet$is_favorite(String value);
    public String realmGet$is_location_visible();
    public void realmSet$is_location_visible(String value);
    public String realmGet$link_facebook();
    public void realmSet$link_facebook(String value);
    public String realmGet$link_instagram();
    public void realmSet$link_instagram(String value);
    public String realmGet$link_twitter();
    public void realmSet$link_twitter(String value);
    public String realmGet$height();
    public void realmSet$height(String value);
    public String realmGet$weight();
    public void realmSet$weight(String value);
    public String realmGet$registration_latitude();
    public void realmSet$registration_latitude(String value);
    public String realmGet$registration_longitude();
    public void realmSet$registration_longitude(String value);
    public String realmGet$last_seen();
    public void realmSet$last_seen(String value);
    public String realmGet$is_public();
    public void realmSet$is_public(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public String realmGet$about();
    public void realmSet$about(String value);
    /**
     * filterList is a RealmList of FilterList objects, so each FilterList can in turn carry its
     * own Sub_Category list.
     */
    public RealmList<FilterList> realmGet$filterList();
    public void realmSet$filterList(RealmList<FilterList> value);
    public String realmGet$created_date();
    public void realmSet$created_date(String value);
    /**
     * is_online sits after filterList and created_date, but the order of these methods has no
     * effect on how they are called.
     */
    public String realmGet$is_online();
    public void realmSet$is_online(String value);
}
