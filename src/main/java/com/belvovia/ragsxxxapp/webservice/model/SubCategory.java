/*
 * Maps one sub-category from the server's JSON into a Realm row keyed by sub_category_id. Unknown
 * keys are ignored on read, and null fields are left out when the object is written back. Only
 * is_selected can be changed after parsing, which is how a choice is toggled. is_premium is read
 * from JSON but has no getter here.
 */
package com.belvovia.ragsxxxapp.webservice.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * One choice inside a filter category (FilterList.Sub_Category), stored in Realm with one row per
 * sub_category_id. Flags are kept as strings "0"/"1".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@RealmClass
public class SubCategory extends RealmObject {

    @PrimaryKey
    @JsonProperty("sub_category_id")
    private String sub_category_id;

    @JsonProperty("sub_category_name")
    private String sub_category_name;

    @JsonProperty("is_premium")
    private String is_premium;

    /**
     * The selection is held as text, so callers compare it with "1" rather than test a boolean; it
     * stays null when the key was absent.
     */
    @JsonProperty("is_selected")
    private String is_selected;

    @JsonProperty("is_multiple")
    private String is_multiple;

    public String getSub_category_id() {
        return sub_category_id;
    }

    public String getSub_category_name() {
        return sub_category_name;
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
}
