/*
 * Carries one user's profile as parsed from a JSON response and stored as a Realm object keyed by
 * user_id. Jackson fills the fields through their @JsonProperty names, which must match the
 * response keys exactly, and Realm persists the same instance, so one class serves both the wire
 * format and the local database. Every value except the filter list is a String, including
 * distance, coordinates, height, weight and the is_ flags, so callers parse or compare them as
 * text and must allow for null when a key was absent.
 */
package com.belvovia.ragsxxxapp.webservice.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * ignoreUnknown lets the response gain new keys without parsing failing, and NON_NULL leaves null
 * fields out when the object is written back to JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@RealmClass
public class NearByUsers extends RealmObject {

    /**
     * user_id is the Realm primary key, so two records with the same id denote the same stored
     * row, and inserting a second one fails unless it is written with an update call.
     */
    @PrimaryKey
    @JsonProperty("user_id")
    private String user_id ;

    @JsonProperty("profile_picture")
    private String profile_picture;
    /**
     * Unlike the other keys this one is capitalised, and Jackson matches names case-sensitively by
     * default, so a response sending filter_list would leave the list at null, which is also its
     * value until set.
     */
    @JsonProperty("Filter_List")
    private RealmList<FilterList> filterList = null;
    @JsonProperty("first_name")
    private String first_name;
    @JsonProperty("is_public")
    private String is_public;
    @JsonProperty("created_date")
    private String created_date;
    @JsonProperty("email")
    private String email;
    /**
     * Distance is stored as unparsed text, so any sorting or arithmetic on it needs a conversion
     * that handles null or non-numeric values.
     */
    @JsonProperty("distance")
    private String distance;
    @JsonProperty("is_online")
    private String is_online;

    @JsonProperty("about")
    private String about;
    @JsonProperty("height")
    private String height;
    @JsonProperty("weight")
    private String weight;
    @JsonProperty("last_seen")
    private String last_seen;
    @JsonProperty("is_favorite")
    private String is_favorite;
    /**
     * Registration and current positions are kept as two separate latitude and longitude pairs,
     * each half with its own setter, so updating a position means setting both halves of its pair.
     */
    @JsonProperty("registration_latitude")
    private String registration_latitude;
    @JsonProperty("current_longitude")
    private String current_longitude;
    @JsonProperty("current_latitude")
    private String current_latitude;
    @JsonProperty("link_instagram")
    private String link_instagram;
    @JsonProperty("registration_longitude")
    private String registration_longitude;
    @JsonProperty("link_facebook")
    private String link_facebook;
    @JsonProperty("link_twitter")
    private String link_twitter;

    @JsonProperty("is_location_visible")
    private String is_location_visible;

    /**
     * Realm and Jackson both create instances through this public no-argument constructor, so it
     * has to remain even if other constructors are added.
     */
    public NearByUsers()
    {

    }
    public String getIs_online() {
        return is_online;
    }

    public void setIs_online(String is_online) {
        this.is_online = is_online;
    }
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
    public String getProfile_picture() {
        return profile_picture;
    }

    public void setProfile_picture(String profile_picture) {
        this.profile_picture = profile_picture;
    }


    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }




    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getIs_public() {
        return is_public;
    }

    public void setIs_public(String is_public) {
        this.is_public = is_public;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getLast_seen() {
        return last_seen;
    }

    public void setLast_seen(String last_seen) {
        this.last_seen = last_seen;
    }

    public String getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(String is_favorite) {
        this.is_favorite = is_favorite;
    }

    public String getRegistration_latitude() {
        return registration_latitude;
    }

    public void setRegistration_latitude(String registration_latitude) {
        this.registration_latitude = registration_latitude;
    }

    public String getRegistration_longitude() {
        return registration_longitude;
    }

    public void setRegistration_longitude(String registration_longitude) {
        this.registration_longitude = registration_longitude;
    }

    public String getCurrent_longitude() {
        return current_longitude;
    }

    public void setCurrent_longitude(String current_longitude) {
        this.current_longitude = current_longitude;
    }

    public String getCurrent_latitude() {
        return current_latitude;
    }

    public void setCurrent_latitude(String current_latitude) {
        this.current_latitude = current_latitude;
    }

    public String getLink_instagram() {
        return link_instagram;
    }

    public void setLink_instagram(String link_instagram) {
        this.link_instagram = link_instagram;
    }

    public String getLink_facebook() {
        return link_facebook;
    }

    public void setLink_facebook(String link_facebook) {
        this.link_facebook = link_facebook;
    }

    public String getLink_twitter() {
        return link_twitter;
    }

    public void setLink_twitter(String link_twitter) {
        this.link_twitter = link_twitter;
    }

    /**
     * Returns the field itself rather than a copy, so adding to or removing from the returned list
     * changes this object; on an unmanaged instance it is null unless Filter_List was present in
     * the JSON or a list was set.
     */
    public RealmList<FilterList> getFilterList() {
        return filterList;
    }

    public void setFilterList(RealmList<FilterList> filterList) {
        this.filterList = filterList;
    }

    public String getIs_location_visible() {
        return is_location_visible;
    }

    public void setIs_location_visible(String is_location_visible) {
        this.is_location_visible = is_location_visible;
    }

}
