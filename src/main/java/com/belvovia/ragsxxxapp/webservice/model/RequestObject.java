/*
 * Collects the parameters of an outgoing web-service request into one object that Jackson
 * serialises to JSON. Its fields cover many unrelated operations, such as login, password change,
 * purchases, profile edits, relationship requests, search and location, and a caller sets only the
 * ones its request needs through the setters. Because of NON_NULL every field left unset stays
 * null and is dropped from the JSON, so the same class yields a different key set per request.
 * Almost all fields are write-only from Java and reach the JSON through their @JsonProperty
 * annotations rather than through getters.
 */
package com.belvovia.ragsxxxapp.webservice.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * ignoreUnknown matters only if JSON is read into this class, where it makes extra keys harmless.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestObject implements Serializable {

    /**
     * Access key, role and secret key have setters only and, like every other field, are left out
     * of the JSON when null, so nothing in this class supplies them by default.
     */
    @JsonProperty("access_key")
    private String access_key;

    @JsonProperty("role")
    private String role;

    @JsonProperty("secret_key")
    private String secret_key;
    @JsonProperty("is_testdata")
    private String is_testdata;

    /**
     * The Java field name differs from its JSON key; this list is sent as user_counter_list.
     */
    @JsonProperty("user_counter_list")
    private ArrayList<UserCounters> userCountersArrayList;

    public void setAccess_key(String access_key) {
        this.access_key = access_key;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSecret_key(String secret_key) {
        this.secret_key = secret_key;
    }

    public void setIs_testdata(String is_testdata) {
        this.is_testdata = is_testdata;
    }



    /**
     * These accessors come before the field they use, declared further down, which Java allows;
     * is_location_visible is the only String field here with a getter.
     */
    public String getIs_location_visible() {
        return is_location_visible;
    }

    public void setIs_location_visible(String is_location_visible) {
        this.is_location_visible = is_location_visible;
    }

    @JsonProperty("profile_picture")
    private String profile_picture;
    @JsonProperty("old_password")
    private String old_password;
    @JsonProperty("new_password")
    private String new_password;
    @JsonProperty("app_version")
    private String app_version;
    @JsonProperty("facebook_id")
    private String facebook_id;
    @JsonProperty("login_type")
    private String login_type;

    @JsonProperty("purchase_date")
    private String purchase_date;

    @JsonProperty("purchase_type")
    private String purchase_type;
    @JsonProperty("expire_date")
    private String expire_date;
    @JsonProperty("purchase_token")
    private String purchase_token;
    @JsonProperty("product_id")
    private String product_id;
    @JsonProperty("about")
    private String about;
    @JsonProperty("link_instagram")
    private String link_instagram;
    @JsonProperty("link_facebook")
    private String link_facebook;
    @JsonProperty("link_twitter")
    private String link_twitter;
    /**
     * Two lists of the same element type sent under separate keys; a caller can fill either, both
     * or neither, and an empty list is still sent as [] while a null one is omitted.
     */
    @JsonProperty("information_category")
    private ArrayList<InformationCategory> information_category;


    @JsonProperty("information_category_delete")
    private ArrayList<InformationCategory> information_category_delete;
    /**
     * The keys here are user_height and user_weight, not the height and weight keys read by
     * NearByUsers.
     */
    @JsonProperty("user_height")
    private String user_height;
    @JsonProperty("user_weight")
    private String user_weight;
    @JsonProperty("last_test")
    private String last_test;
    @JsonProperty("favorite_type")
    private String favorite_type;
    @JsonProperty("relation_type_id")
    private String relation_type_id;
    @JsonProperty("is_edit")
    private String is_edit;
    @JsonProperty("relation_request_id")
    private String relation_request_id;
    @JsonProperty("relation_status")
    private String relation_status;
    @JsonProperty("status")
    private String status;
    @JsonProperty("search_text")
    private String search_text;
    @JsonProperty("latitude")
    private String latitude;
    @JsonProperty("longitude")
    private String longitude;
    @JsonProperty("location")
    private String location;
    @JsonProperty("is_location_visible")
    private String is_location_visible;
    private ArrayList<CommonViewInfo> arrayParams;
    private ArrayList<CommonViewInfo> arrayFiles;


    @JsonProperty("user_id")
    private String user_id;
    @JsonProperty("password")
    private String password;
    @JsonProperty("device_type")
    private String device_type;
    @JsonProperty("device_token")
    private String device_token;
    @JsonProperty("email")
    private String email;
    @JsonProperty("username")
    private String username;
    @JsonProperty("first_name")
    private String first_name;
    @JsonProperty("last_name")
    private String last_name;
    @JsonProperty("friend_id")
    private String friend_id;
    /**
     * The start index is a String like the numeric fields around it and is sent as text.
     */
    @JsonProperty("start_index")
    private String start_index ;
    /**
     * Each setter stores the reference it is given without copying or checking it; passing null
     * clears the field and removes its key from the JSON, and a list changed after being set
     * appears changed in the request.
     */
    public void setProfile_picture(String profile_picture) {
        this.profile_picture = profile_picture;
    }

    public void setOld_password(String old_password) {
        this.old_password = old_password;
    }

    public void setNew_password(String new_password) {
        this.new_password = new_password;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setFacebook_id(String facebook_id) {
        this.facebook_id = facebook_id;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public void setPurchase_date(String purchase_date) {
        this.purchase_date = purchase_date;
    }

    public void setPurchase_type(String purchase_type) {
        this.purchase_type = purchase_type;
    }

    public void setExpire_date(String expire_date) {
        this.expire_date = expire_date;
    }

    public void setPurchase_token(String purchase_token) {
        this.purchase_token = purchase_token;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public void setLink_instagram(String link_instagram) {
        this.link_instagram = link_instagram;
    }

    public void setLink_facebook(String link_facebook) {
        this.link_facebook = link_facebook;
    }

    public void setLink_twitter(String link_twitter) {
        this.link_twitter = link_twitter;
    }

    public void setInformation_category(ArrayList<InformationCategory> information_category) {
        this.information_category = information_category;
    }

    public void setInformation_category_delete(ArrayList<InformationCategory> information_category_delete) {
        this.information_category_delete = information_category_delete;
    }

    public void setUser_height(String user_height) {
        this.user_height = user_height;
    }

    public void setUser_weight(String user_weight) {
        this.user_weight = user_weight;
    }

    public void setLast_test(String last_test) {
        this.last_test = last_test;
    }

    public void setFavorite_type(String favorite_type) {
        this.favorite_type = favorite_type;
    }

    public void setRelation_type_id(String relation_type_id) {
        this.relation_type_id = relation_type_id;
    }

    public void setIs_edit(String is_edit) {
        this.is_edit = is_edit;
    }

    public void setRelation_request_id(String relation_request_id) {
        this.relation_request_id = relation_request_id;
    }

    public void setRelation_status(String relation_status) {
        this.relation_status = relation_status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSearch_text(String search_text) {
        this.search_text = search_text;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }



    public ArrayList<CommonViewInfo> getArrayParams() {
        return arrayParams;
    }

    public void setArrayParams(ArrayList<CommonViewInfo> arrayParams) {
        this.arrayParams = arrayParams;
    }

    public ArrayList<CommonViewInfo> getArrayFiles() {
        return arrayFiles;
    }

    public void setArrayFiles(ArrayList<CommonViewInfo> arrayFiles) {
        this.arrayFiles = arrayFiles;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setFriend_id(String friend_id) {
        this.friend_id = friend_id;
    }

    public void setStart_index(String start_index) {
        this.start_index = start_index;
    }

    /**
     * Fills the field serialised as user_counter_list, which has no getter.
     */
    public void setUserCountersArrayList(ArrayList<UserCounters> userCountersArrayList) {
        this.userCountersArrayList = userCountersArrayList;
    }

}
