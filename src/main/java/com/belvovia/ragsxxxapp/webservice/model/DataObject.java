/*
 * Receives a JSON response body in which each top-level key maps to one field. The fields hold
 * lists of users, favorites, nearby users, filter categories, counters, profile views, blocks,
 * relationships, friends, media and admin settings, plus token and id strings. Only the keys
 * present in a given response are filled, and every other field stays null, so callers must check
 * the getter they use before iterating. Getters hand out the stored list itself, so a change made
 * through one caller is seen by every other holder of it.
 */
package com.belvovia.ragsxxxapp.webservice.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * Ignoring unknown properties lets this one class absorb responses that carry keys it does not
 * model.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DataObject {


    @JsonProperty("Count_Detail")
    private ArrayList<UserCounters> userCountersList;

    @JsonProperty("Block_List")
    private ArrayList<UserProfileBlockView> userProfileBlockViewList;

    @JsonProperty("View_List")
    private ArrayList<UserProfileView> userProfileViewList;

    @JsonProperty("adminConfig")
    private ArrayList<AdminConfig> adminConfig;

    @JsonProperty("Relation_List")
    private ArrayList<RelationshipStatus> relationshipList;

    @JsonProperty("Relation_List_User")
    private ArrayList<RelationshipStatusUser> relationshipStatusUserList;

    /**
     * Returns null when the response had no adminConfig key.
     */
    public ArrayList<AdminConfig> getAdminConfig() {
        return adminConfig;
    }

    /**
     * The field keeps the capitalised JSON name, and Jackson binds it through the annotation, so
     * the getter's name plays no part in reading it.
     */
    @JsonProperty("TempToken")
    private String TempToken;

    @JsonProperty("UserToken")
    private String userToken;

    @JsonProperty("User")
    private ArrayList<User> user;

    /**
     * Favorite_List and Add_Favorite both deserialize into FavoriteList items, but they are kept
     * in separate fields, each with its own getter.
     */
    @JsonProperty("Favorite_List")
    private ArrayList<FavoriteList> favoriteList;

    @JsonProperty("Add_Favorite")
    private ArrayList<FavoriteList> favoriteListAdd;

    @JsonProperty("Near_By_Users")
    private ArrayList<NearByUsers> nearByUsersesList;

    @JsonProperty("Filter_List")
    private ArrayList<FilterList> filterList;

    @JsonProperty("Message_Media")
    private ArrayList<SocketMedia> mediaArrayList;

    @JsonProperty("unique_id")
    private String unique_id;

    @JsonProperty("Friends")
    private ArrayList<Friends> friendList;


    public String getTempToken() {
        return TempToken;
    }

    public String getUserToken() {
        return userToken;
    }

    public ArrayList<User> getUser() {
        return user;
    }

    public ArrayList<FavoriteList> getFavoriteList() {
        return favoriteList;
    }

    public ArrayList<FavoriteList> getFavoriteListAdd() {
        return favoriteListAdd;
    }

    public ArrayList<NearByUsers> getNearByUsersesList() {
        return nearByUsersesList;
    }

    public ArrayList<UserCounters> getUserCountersList() {
        return userCountersList;
    }

    public ArrayList<UserProfileView> getUserProfileViewList() {
        return userProfileViewList;
    }

    public ArrayList<UserProfileBlockView> getUserProfileBlockViewList() {
        return userProfileBlockViewList;
    }

    public ArrayList<FilterList> getFilterList() {
        return filterList;
    }

    public ArrayList<SocketMedia> getMediaArrayList() {
        return mediaArrayList;
    }

    public String getUnique_id() {
        return unique_id;
    }


    public ArrayList<RelationshipStatus> getRelationshipList() {
        return relationshipList;
    }

    public ArrayList<RelationshipStatusUser> getRelationshipStatusUserList() {
        return relationshipStatusUserList;
    }

    public ArrayList<Friends> getFriendList() {
        return friendList;
    }
}
