/*
 * This plain Jackson bean is not a Realm object, so list rows live only in memory. Jackson fills
 * the fields from their @JsonProperty keys. Rows built from stored messages are filled one setter
 * at a time instead, and message must then be handed over still encoded, because getMessage
 * decodes it on every read.
 */
package com.belvovia.ragsxxxapp.webservice.model;

import com.belvovia.ragsxxxapp.constants.ConstantMethod;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One row of the recent chats list: the other user (user_id, name, picture) and the last message
 * of that conversation. Filled from the Get_Chat_List ack or from the stored messages. The text
 * is kept Base64-encoded as it travels; getMessage() gives it decoded.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SocketRecentChatListModel {

    /**
     * id and status have setters only. This class never reads them back; they are kept for
     * serialisation.
     */
    @JsonProperty("id")
    private int id;

    @JsonProperty("status")
    private int status;

    /**
     * The other user of the conversation. sender_id and receiver_id belong to the last message, so
     * either of them can be the signed-in user.
     */
    @JsonProperty("user_id")
    private String user_id;

    @JsonProperty("first_name")
    private String first_name;

    @JsonProperty("profile_picture")
    private String profile_picture;

    @JsonProperty("sender_id")
    private String sender_id;

    @JsonProperty("receiver_id")
    private String receiver_id;

    /**
     * The key of the last message, the same value a SocketChatModel row is stored under.
     */
    @JsonProperty("unique_id")
    private String unique_id;

    @JsonProperty("message_type")
    private String message_type;

    /**
     * setMessage stores what it is given unchanged. Text passed in must already be Base64, or
     * getMessage will misread it.
     */
    @JsonProperty("message")
    private String message;

    @JsonProperty("media_type")
    private String media_type;

    /**
     * Kept exactly as the server wrote it. Unlike SocketChatModel.setCreated_date, setting it
     * derives no day for grouping.
     */
    @JsonProperty("created_date")
    private String created_date;

    @JsonProperty("modified_date")
    private String modified_date;

    public void setId(int id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getProfile_picture() {
        return profile_picture;
    }

    public void setProfile_picture(String profile_picture) {
        this.profile_picture = profile_picture;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    public void setReceiver_id(String receiver_id) {
        this.receiver_id = receiver_id;
    }

    public void setUnique_id(String unique_id) {
        this.unique_id = unique_id;
    }

    public String getMessage_type() {
        return message_type;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }

    /**
     * The last message's text decoded from its Base64 form.
     */
    public String getMessage() {
        // Decodes on each call instead of caching, so the field keeps the encoded form that went
        // over the wire.
        return ConstantMethod.decodeFromBase(message);
    }

    /**
     * @param message the Base64-encoded text
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public String getMedia_type() {
        return media_type;
    }

    public void setMedia_type(String media_type) {
        this.media_type = media_type;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public void setModified_date(String modified_date) {
        this.modified_date = modified_date;
    }
}
