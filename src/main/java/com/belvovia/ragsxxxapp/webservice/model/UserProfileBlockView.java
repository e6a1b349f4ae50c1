/*
 * Maps one record that links a user_id to a friend_id, with creation and modification dates and a
 * deletion flag, both to JSON through Jackson and to a row in Realm. Every field stays a string as
 * the service sends it. Unknown incoming keys are dropped and null fields are left out of
 * serialized JSON.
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
public class UserProfileBlockView extends RealmObject {
    /**
     * block_id is the Realm primary key, so each stored record needs a distinct block_id, and a
     * record that arrives with an existing one is matched to that stored row instead of being
     * added as a new one.
     */
    @JsonProperty("block_id")
    @PrimaryKey
    private String block_id;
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
    public String getBlock_id(){
        return block_id;
    }
    public void setBlock_id(String block_id){
        this.block_id = block_id;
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
