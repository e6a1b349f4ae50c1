/*
 * Jackson fills every field from its @JsonProperty key by reflection, ignoring unknown keys. Only
 * media_id, media_type and media_name can be read back through getters; the remaining fields are
 * reached only by Jackson and Realm.
 */
package com.belvovia.ragsxxxapp.webservice.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * One uploaded chat file as the uploadMessageMedia reply lists it ("Message_Media"): media_id,
 * the server's file name and its media type ("0" image, "1" video).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@RealmClass
public class SocketMedia extends RealmObject {

    @JsonProperty("id")
    private int id;

    /**
     * The primary key, so Realm holds at most one row per media_id. These rows are keyed by the
     * media id, not by a message's unique_id as SocketChatModel rows are.
     */
    @PrimaryKey
    @JsonProperty("media_id")
    private String media_id;

    @JsonProperty("sender_id")
    private String sender_id;

    @JsonProperty("receiver_id")
    private String receiver_id;

    @JsonProperty("message_type_id")
    private String message_type_id;

    @JsonProperty("message_type")
    private String message_type;

    @JsonProperty("media_type")
    private String media_type;

    @JsonProperty("media_name")
    private String media_name;

    @JsonProperty("created_date")
    private String created_date;

    @JsonProperty("modified_date")
    private String modified_date;

    public String getMedia_id() {
        return media_id;
    }

    /**
     * Returned as the string code, not a number, so callers compare it with "0" or "1".
     */
    public String getMedia_type() {
        return media_type;
    }

    /**
     * The file name as the server stored it, which can differ from the name of the local file that
     * was uploaded.
     */
    public String getMedia_name() {
        return media_name;
    }
}
