/*
 * Represents one filter category that arrives from JSON and is stored in Realm. It holds a name,
 * flag strings for selection, multiple choice and premium status, and a list of sub-categories.
 * The sub-categories are a RealmList, so they are stored as linked SubCategory objects together
 * with the category.
 */
package com.belvovia.ragsxxxapp.webservice.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@RealmClass
public class FilterList  extends RealmObject{


    /**
     * category_id is the primary key, so Realm holds one category per id.
     */
    @JsonProperty("category_id")
    @PrimaryKey
    private String category_id;

    @JsonProperty("category_name")
    private String category_name;

    /**
     * The field name starts with a capital letter while the setter's parameter does not, which is
     * why the setter assigns it without this.
     */
    @JsonProperty("Sub_Category")
    private RealmList<SubCategory> Sub_Category;

    @JsonProperty("is_selected")
    private String is_selected;

    @JsonProperty("is_multiple")
    private String is_multiple;

    /**
     * Rows stored before schema version 1 had no is_premium column; Migration adds it and sets "0"
     * on each existing row.
     */
    @JsonProperty("is_premium")
    private String is_premium;

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public RealmList<SubCategory> getSub_Category() {
        return Sub_Category;
    }

    public void setSub_Category(RealmList<SubCategory> sub_Category) {
        Sub_Category = sub_Category;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getIs_selected() {
        return is_selected;
    }

    public void setIs_selected(String is_selected) {
        this.is_selected = is_selected;
    }

    public String getIs_multiple() {
        return is_multiple;
    }

    public void setIs_multiple(String is_multiple) {
        this.is_multiple = is_multiple;
    }

    public String getIs_premium() {
        return is_premium;
    }

    public void setIs_premium(String is_premium) {
        this.is_premium = is_premium;
    }
}
