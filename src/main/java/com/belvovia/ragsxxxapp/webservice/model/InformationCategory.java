/*
 * Holds one information category read from JSON: a type name, its id and an is_multiple flag, all
 * as strings. Unlike FilterList it is not a Realm object, so instances exist only in memory after
 * parsing.
 */
package com.belvovia.ragsxxxapp.webservice.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown keys are ignored on read, and null fields are omitted when the object is serialized.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class InformationCategory {

    @JsonProperty("category_type")
    private String category_type;

    @JsonProperty("category_type_id")
    private String category_type_id;

    @JsonProperty("is_multiple")
    private String is_multiple;

    public String getCategory_type() {
        return category_type;
    }

    public void setCategory_type(String category_type) {
        this.category_type = category_type;
    }

    public String getCategory_type_id() {
        return category_type_id;
    }

    public void setCategory_type_id(String category_type_id) {
        this.category_type_id = category_type_id;
    }

    public String getIs_multiple() {
        return is_multiple;
    }

    public void setIs_multiple(String is_multiple) {
        this.is_multiple = is_multiple;
    }
}
