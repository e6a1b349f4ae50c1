package com.belvovia.ragsxxxapp.webservice.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * An entry of DataObject's "Friends" list. No screen reads one, so it holds no fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Friends {
}
