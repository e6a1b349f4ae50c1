/*
 * Mirrors SubCategory for the choices inside a profile's own filter list. Jackson parses it, but
 * it is kept only in memory, so nothing enforces one object per sub_category_id.
 */
package com.belvovia.ragsxxxapp.webservice.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One choice inside a category of a user's profile (UserFilterList.Sub_Category). Not stored in
 * Realm. Flags are kept as strings "0"/"1".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UserSubCategory {

    @JsonProperty("sub_category_id")
    private String sub_category_id;

    @JsonProperty("sub_category_name")
    private String sub_category_name;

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

    /**
     * The only setter: a choice's selection can be changed on the parsed object, and the other
     * fields stay as the server sent them.
     */
    public void setIs_selected(String is_selected) {
        this.is_selected = is_selected;
    }

    public String getIs_multiple() {
        return is_multiple;
    }
}
