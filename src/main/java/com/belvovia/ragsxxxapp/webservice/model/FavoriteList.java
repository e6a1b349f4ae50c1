/*
 * Describes one favorite contact that serves both as a JSON response item and as a stored Realm
 * object. Every value, including the online flag and the last-seen time, is kept as a string.
 * Jackson fills it from keys such as first_name and profile_picture, and the same instance can
 * then be written to Realm. The getters and setters are the only access to the fields.
 */
package com.belvovia.ragsxxxapp.webservice.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * Realm needs a public no-argument constructor, which Java supplies here because none is declared,
 * and it persists each non-static field as a column.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@RealmClass
public class FavoriteList extends RealmObject{

    @JsonProperty("status")
    private String status;

    @JsonProperty("last_seen")
    private String last_seen;

    @JsonProperty("friend_id")
    private String friend_id;

    @JsonProperty("is_online")
    private String is_online;

    @JsonProperty("profile_picture")
    private String profile_picture;

    /**
     * user_id is the primary key, so Realm keeps at most one stored entry per user_id, while
     * friend_id is an ordinary column and can repeat.
     */
    @JsonProperty("user_id")
    @PrimaryKey
    private String user_id;

    @JsonProperty("favorite_type")
    private String favorite_type;

    /**
     * Step 3 of Migration removed a last_name column from stored FavoriteList rows, leaving
     * first_name as the only name field.
     */
    @JsonProperty("first_name")
    private String first_name;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLast_seen() {
        return last_seen;
    }

    public void setLast_seen(String last_seen) {
        this.last_seen = last_seen;
    }

    public String getFriend_id() {
        return friend_id;
    }

    public void setFriend_id(String friend_id) {
        this.friend_id = friend_id;
    }

    public String getIs_online() {
        return is_online;
    }

    public void setIs_online(String is_online) {
        this.is_online = is_online;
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

    public String getFavorite_type() {
        return favorite_type;
    }

    public void setFavorite_type(String favorite_type) {
        this.favorite_type = favorite_type;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

}
