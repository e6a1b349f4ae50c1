/*
 * Carries one counter record between the web service JSON and the local Realm database: Jackson
 * fills each field from the key of the same snake_case name, ignores unknown keys and leaves null
 * fields out when writing, while Realm stores the same object as a row. Every value, the counter
 * and both dates included, is held as text, so any number or flag parsing is left to the callers.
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
public class UserCounters extends RealmObject {
    @JsonProperty("count_id")
    private String count_id;
    @JsonProperty("user_id")
    private String user_id;
    /**
     * The Realm primary key is count_type, not count_id, so a Realm holds at most one row per
     * counter type; a second record with the same count_type, even for another user_id, maps onto
     * that same row.
     */
    @JsonProperty("count_type")
    @PrimaryKey
    private String count_type;
    @JsonProperty("count_value")
    private String count_value;
    @JsonProperty("created_date")
    private String created_date;
    @JsonProperty("modified_date")
    private String modified_date;
    @JsonProperty("is_delete")
    private String is_delete;
    public String getCount_id(){
        return count_id;
    }
    public void setCount_id(String count_id){
        this.count_id = count_id;
    }
    public String getUser_id(){
        return user_id;
    }
    public void setUser_id(String user_id){
        this.user_id = user_id;
    }
    public String getCount_type(){
        return count_type;
    }
    public void setCount_type(String count_type){
        this.count_type = count_type;
    }
    public String getCount_value(){
        return count_value;
    }
    public void setCount_value(String count_value){
        this.count_value = count_value;
    }
    public String getCreated_date(){
        return created_date;
    }
    public void setCreated_date(String created_date){
        this.created_date = created_date;
    }
    public String getModified_date(){
        return modified_date;
    }
    public void setModified_date(String modified_date){
        this.modified_date = modified_date;
    }
    public String getIs_delete(){
        return is_delete;
    }
    public void setIs_delete(String is_delete){
        this.is_delete = is_delete;
    }

}
