/*
 * Jackson fills each field straight from the user detail JSON through its @JsonProperty key,
 * skipping unknown keys and leaving null fields out when written, and Realm stores the same
 * fields. The getters and setters only pass values through.
 */
package com.belvovia.ragsxxxapp.webservice.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * Name, picture, online state and position of a chat partner, stored in Realm with one row per
 * user_id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@RealmClass
public class SocketChatUserDetailModel extends RealmObject {

    /**
     * Realm's primary key must be set and unique, so saving a second copy of an existing user has
     * to be an update, not a plain insert.
     */
    @PrimaryKey
    @JsonProperty("user_id")
    private String user_id;

    @JsonProperty("first_name")
    private String first_name;

    @JsonProperty("profile_picture")
    private String profile_picture;

    @JsonProperty("last_seen")
    private String last_seen;

    /**
     * Kept as the string it arrives as; the chat server reports "1" once the user's socket has
     * joined (see TestServer.online).
     */
    @JsonProperty("is_online")
    private String is_online;

    /**
     * Coordinates stay strings as sent. Only Jackson writes them, through the field annotations,
     * since there are no setters.
     */
    @JsonProperty("latitude")
    private String latitude;

    @JsonProperty("longitude")
    private String longitude;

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

    public String getProfile_picture() {
        return profile_picture;
    }

    public void setProfile_picture(String profile_picture) {
        this.profile_picture = profile_picture;
    }

    public String getIs_online() {
        return is_online;
    }

    public void setIs_online(String is_online) {
        this.is_online = is_online;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
