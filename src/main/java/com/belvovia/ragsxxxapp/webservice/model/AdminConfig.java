/*
 * Holds one configuration entry read from JSON: a key, its value and the unit of that value, all
 * as strings. There are no setters, so Jackson fills the private fields through their annotations
 * and skips keys it does not know.
 */
package com.belvovia.ragsxxxapp.webservice.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AdminConfig
{
    @JsonProperty("config_key")
    private String configKey;

    @JsonProperty("config_value")
    private String configValue;

    @JsonProperty("value_unit")
    private String valueUnit;

    public String getConfigKey() {
        return configKey;
    }

    public String getConfigValue() {
        return configValue;
    }

    public String getValueUnit() {
        return valueUnit;
    }
}
