/*
 * Holds one filter category decoded from the web service JSON: its name and id, two selection
 * flags kept as strings, and the nested list of subcategories. Unlike a Realm model it lives only
 * in memory. Unknown JSON keys are ignored, and null fields are left out when it is serialized.
 */
package com.belvovia.ragsxxxapp.webservice.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown=true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UserFilterList  {
    @JsonProperty("category_name")
    private String category_name;
    @JsonProperty("category_id")
    private String category_id;
    /**
     * Mapped from the capitalised key Sub_Category. The getter and setter pass this same list
     * reference in and out, so a change made through either one alters this object.
     */
    @JsonProperty("Sub_Category")
    private ArrayList<UserSubCategory> Sub_Category;
    @JsonProperty("is_multiple")
    private String is_multiple;
    @JsonProperty("is_selected")
    private String is_selected;

    public String getCategory_name(){
        return category_name;
    }
    public void setCategory_name(String category_name){
        this.category_name = category_name;
    }
    public ArrayList<UserSubCategory> getSub_Category(){
        return Sub_Category;
    }
    public void setSub_Category(ArrayList<UserSubCategory> Sub_Category){
        this.Sub_Category = Sub_Category;
    }
    public String getCategory_id(){
        return category_id;
    }
    public void setCategory_id(String category_id){
        this.category_id = category_id;
    }
    public String getIs_selected(){
        return is_selected;
    }
    public void setIs_selected(String is_selected){
        this.is_selected = is_selected;
    }
    public String getIs_multiple(){
        return is_multiple;
    }
    public void setIs_multiple(String is_multiple){
        this.is_multiple = is_multiple;
    }

}
