/*
 * Maps one record that ties a user_id to a friend_id, with created and modified dates and a
 * deletion flag, to the service JSON through Jackson and to a Realm row. All values are kept as
 * strings. Keys not declared here are ignored when reading, and null fields are omitted when
 * writing.
 */
package com.belvovia.ragsxxxapp.webservice.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@JsonIgnoreProperties(ignoreUnknown=true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@RealmClass
public class UserProfileView extends RealmObject {
    /**
     * view_id is the primary key, so at most one stored row exists per view_id. An incoming record
     * with a known view_id is matched to that existing row rather than added as a new one.
     */
    @JsonProperty("view_id")
    @PrimaryKey
    private String view_id;
    @JsonProperty("user_id")
    private String user_id;
    @JsonProperty("created_date")
    private String created_date;
    @JsonProperty("is_delete")
    private String is_delete;
    @JsonProperty("friend_id")
    private String friend_id;
    @JsonProperty("modified_date")
    private String modified_date;
    public String getView_id(){
        return view_id;
    }
    public void setView_id(String view_id){
        this.view_id = view_id;
    }
    public String getUser_id(){
        return user_id;
    }
    public void setUser_id(String user_id){
        this.user_id = user_id;
    }
    public String getCreated_date(){
        return created_date;
    }
    public void setCreated_date(String created_date){
        this.created_date = created_date;
    }
    public String getIs_delete(){
        return is_delete;
    }
    public void setIs_delete(String is_delete){
        this.is_delete = is_delete;
    }
    public String getFriend_id(){
        return friend_id;
    }
    public void setFriend_id(String friend_id){
        this.friend_id = friend_id;
    }
    public String getModified_date(){
        return modified_date;
    }
    public void setModified_date(String modified_date){
        this.modified_date = modified_date;
    }
}
