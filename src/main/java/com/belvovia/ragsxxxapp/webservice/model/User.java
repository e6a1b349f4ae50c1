/*
 * Carries a profile as Jackson parses it from the server's JSON. Every scalar stays the wire
 * string, so callers must parse or compare coordinates, indexes and flags themselves. Unknown keys
 * are ignored, and null fields are skipped when the object is written back to JSON. Identity,
 * text, link and location fields can only be read after parsing. Only the online, favourite, block
 * and location-visibility flags have setters, so these can be changed on an already parsed object
 * without fetching the profile again.
 */
package com.belvovia.ragsxxxapp.webservice.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * A user's profile as the server sends it (DataObject "User"). Not stored in Realm: the
 * logged-in user's copy is kept as JSON in the preference "pref_user_object". Height and weight
 * are picker indexes as text; flags are strings "0"/"1".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class User {

    /**
     * A server-assigned id kept as text. ChatTest's register helper reads it from
     * data.User[0].user_id and uses it for every later call and socket join.
     */
    @JsonProperty("user_id")
    private String userId;

    @JsonProperty("first_name")
    private String firstName;

    @JsonProperty("email")
    private String email;

    @JsonProperty("profile_picture")
    private String profilePicture;

    @JsonProperty("about")
    private String about;

    @JsonProperty("height")
    private String height;

    @JsonProperty("weight")
    private String weight;

    @JsonProperty("last_test")
    private String last_test;

    @JsonProperty("link_facebook")
    private String link_facebook;

    @JsonProperty("link_instagram")
    private String link_instagram;

    @JsonProperty("link_twitter")
    private String link_twitter;

    /**
     * Coordinates arrive as decimal strings, for example "52.52", and must be parsed before any
     * distance is computed.
     */
    @JsonProperty("current_latitude")
    private String current_latitude;

    @JsonProperty("current_longitude")
    private String current_longitude;

    @JsonProperty("registration_latitude")
    private String registration_latitude;

    @JsonProperty("registration_longitude")
    private String registration_longitude;

    /**
     * TestServer.online takes a getUserProfile reply containing is_online "1" to mean the user's
     * socket has joined.
     */
    @JsonProperty("is_online")
    private String is_online;

    @JsonProperty("is_favorite")
    private String is_favorite;

    @JsonProperty("is_block")
    private String is_block;

    @JsonProperty("is_location_visible")
    private String is_location_visible;

    @JsonProperty("is_premium")
    private String is_premium;

    @JsonProperty("is_register")
    private String is_register;

    /**
     * Stays null when the reply has no Filter_List key, unlike the list fields of
     * SocketResponseHandler, which start as empty lists; check for null before iterating.
     */
    @JsonProperty("Filter_List")
    private ArrayList<UserFilterList> filterList;

    /**
     * Likewise null when Relation_List_User is absent from the reply.
     */
    @JsonProperty("Relation_List_User")
    private ArrayList<UserRelationshipStatusUser> userRelationshipStatusList;

    public String getUserId() {
        return userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getEmail() {
        return email;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public String getAbout() {
        return about;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getLast_test() {
        return last_test;
    }

    public String getLink_facebook() {
        return link_facebook;
    }

    public String getLink_instagram() {
        return link_instagram;
    }

    public String getLink_twitter() {
        return link_twitter;
    }

    public String getCurrent_latitude() {
        return current_latitude;
    }

    public String getCurrent_longitude() {
        return current_longitude;
    }

    public String getRegistration_latitude() {
        return registration_latitude;
    }

    public String getRegistration_longitude() {
        return registration_longitude;
    }

    public String getIs_online() {
        return is_online;
    }

    public void setIs_online(String is_online) {
        this.is_online = is_online;
    }

    public String getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(String is_favorite) {
        this.is_favorite = is_favorite;
    }

    public String getIs_block() {
        return is_block;
    }

    public void setIs_block(String is_block) {
        this.is_block = is_block;
    }

    public String getIs_location_visible() {
        return is_location_visible;
    }

    public void setIs_location_visible(String is_location_visible) {
        this.is_location_visible = is_location_visible;
    }

    public String getIs_premium() {
        return is_premium;
    }

    public String getIs_register() {
        return is_register;
    }

    public ArrayList<UserFilterList> getFilterList() {
        return filterList;
    }

    public ArrayList<UserRelationshipStatusUser> getUserRelationshipStatusList() {
        return userRelationshipStatusList;
    }
}
