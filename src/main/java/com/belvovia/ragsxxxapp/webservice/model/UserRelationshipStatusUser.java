/*
 * Describes one relationship request as returned by the web service. It records who made the
 * request, its status, and its type id and name, plus the other user's id, first and last name and
 * picture, all decoded from JSON as strings. It is a plain Jackson model, not a Realm object, so
 * it lives only in memory; unknown keys are ignored and null fields are left out when it is
 * written back. The one value not read from the JSON is the isFirst flag, which changes only
 * through setFirst.
 */
package com.belvovia.ragsxxxapp.webservice.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.annotations.PrimaryKey;

@JsonIgnoreProperties(ignoreUnknown=true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UserRelationshipStatusUser {
    @JsonProperty("relation_request_id")
    @PrimaryKey
    private String relation_request_id;
    @JsonProperty("requested_by_id")
    private String requested_by_id;
    @JsonProperty("relation_status")
    private String relation_status;
    @JsonProperty("relation_type_id")
    private String relation_type_id;
    @JsonProperty("relationship_name")
    private String relationship_name;
    @JsonProperty("friend_id")
    private String friend_id;
    @JsonProperty("first_name")
    private String first_name;
    @JsonProperty("last_name")
    private String last_name;
    @JsonProperty("profile_picture")
    private String profile_picture;
    @JsonProperty("user_id")
    private String user_id;
    private boolean isFirst = false;

    public String getRelation_request_id(){
        return relation_request_id;
    }
    public void setRelation_request_id(String relation_request_id){
        this.relation_request_id = relation_request_id;
    }
    public String getRequested_by_id(){
        return requested_by_id;
    }
    public void setRequested_by_id(String requested_by_id){
        this.requested_by_id = requested_by_id;
    }
    public String getRelation_status(){
        return relation_status;
    }
    public void setRelation_status(String relation_status){
        this.relation_status = relation_status;
    }
    public String getRelation_type_id(){
        return relation_type_id;
    }
    public void setRelation_type_id(String relation_type_id){
        this.relation_type_id = relation_type_id;
    }
    public String getRelationship_name(){
        return relationship_name;
    }
    public void setRelationship_name(String relationship_name){
        this.relationship_name = relationship_name;
    }
    public String getFriend_id(){
        return friend_id;
    }
    public void setFriend_id(String friend_id){
        this.friend_id = friend_id;
    }
    public String getFirst_name(){
        return first_name;
    }
    public void setFirst_name(String first_name){
        this.first_name = first_name;
    }
    public String getLast_name(){
        return last_name;
    }
    public void setLast_name(String last_name){
        this.last_name = last_name;
    }
    public String getProfile_picture(){
        return profile_picture;
    }
    public void setProfile_picture(String profile_picture){
        this.profile_picture = profile_picture;
    }
    public String getUser_id(){
        return user_id;
    }
    public void setUser_id(String user_id){
        this.user_id = user_id;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }
}
