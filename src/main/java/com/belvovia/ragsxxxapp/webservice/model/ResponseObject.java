package com.belvovia.ragsxxxapp.webservice.model;

import com.belvovia.ragsxxxapp.constants.RagsxxxConstants;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Every server reply: {"status":"1"|"0","message":...,"data":{...}}. The wire status is kept as
 * text and read as a ResponseStatus: "1" is SUCCESS, anything else FAILED.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ResponseObject {

    @JsonProperty("status")
    private String status;

    @JsonProperty("message")
    private String message;

    @JsonProperty("data")
    private DataObject data;

    public RagsxxxConstants.ResponseStatus getStatus() {
        if (RagsxxxConstants.ResponseStatus.SUCCESS.getStatus().equals(status)) {
            return RagsxxxConstants.ResponseStatus.SUCCESS;
        }
        return RagsxxxConstants.ResponseStatus.FAILED;
    }

    public String getMessage() {
        return message;
    }

    public DataObject getData() {
        return data;
    }
}
