package com.belvovia.ragsxxxapp.webservice.model;

import com.belvovia.ragsxxxapp.constants.ConstantMethod;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * One chat message, parsed from the socket JSON and stored in Realm. Rows are keyed on
 * unique_id, which the sender makes and the server echoes, so the server's copy of a message
 * replaces the local one. The text (message) is kept Base64-encoded as it travels; getMessage()
 * gives it decoded. Rows made on the phone get message_date (the "yyyy-MM-dd" day the list groups
 * by) from created_date, and chat_user (the other user) from receiver_id, unless they are set.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@RealmClass
public class SocketChatModel extends RealmObject {

    @JsonProperty("id")
    private int id;

    @PrimaryKey
    @JsonProperty("unique_id")
    private String unique_id;

    @JsonProperty("sender_id")
    private String sender_id;

    @JsonProperty("receiver_id")
    private String receiver_id;

    @JsonProperty("chat_user")
    private String chat_user;

    @JsonProperty("message_type_id")
    private String message_type_id;

    @JsonProperty("message_type")
    private String message_type;

    @JsonProperty("message")
    private String message;

    @JsonProperty("message_status")
    private String message_status;

    @JsonProperty("status")
    private int status;

    @JsonProperty("media_type")
    private String media_type;

    @JsonProperty("media_name")
    private String media_name;

    @JsonProperty("message_date")
    private String message_date;

    @JsonProperty("created_date")
    private String created_date;

    @JsonProperty("modified_date")
    private String modified_date;

    @JsonProperty("expire_date")
    private String expire_date;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUnique_id() {
        return unique_id;
    }

    public void setUnique_id(String unique_id) {
        this.unique_id = unique_id;
    }

    public String getSender_id() {
        return sender_id;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    public String getReceiver_id() {
        return receiver_id;
    }

    public void setReceiver_id(String receiver_id) {
        this.receiver_id = receiver_id;
        if (chat_user == null) {
            chat_user = receiver_id;
        }
    }

    public String getChat_user() {
        return chat_user;
    }

    public String getMessage_type() {
        return message_type;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }

    /**
     * The text decoded from its Base64 form.
     */
    public String getMessage() {
        return ConstantMethod.decodeFromBase(message);
    }

    /**
     * The text as stored and sent, Base64-encoded.
     */
    public String getEncodedMessage() {
        return message;
    }

    /**
     * @param message the Base64-encoded text (ConstantMethod.encodeToBase)
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage_status() {
        return message_status;
    }

    public void setMessage_status(String message_status) {
        this.message_status = message_status;
    }

    public int getStatus() {
        return status;
    }

    public String getMedia_type() {
        return media_type;
    }

    public void setMedia_type(String media_type) {
        this.media_type = media_type;
    }

    public String getMedia_name() {
        return media_name;
    }

    public void setMedia_name(String media_name) {
        this.media_name = media_name;
    }

    public String getMessage_date() {
        return message_date;
    }

    public String getCreated_date() {
        return created_date;
    }

    /**
     * @param created_date UTC "yyyy-MM-dd HH:mm:ss"; its day also becomes message_date when none is set
     */
    public void setCreated_date(String created_date) {
        this.created_date = created_date;
        if (message_date == null && created_date != null && created_date.length() >= 10) {
            message_date = created_date.substring(0, 10);
        }
    }

    public String getModified_date() {
        return modified_date;
    }

    public void setModified_date(String modified_date) {
        this.modified_date = modified_date;
    }

    public String getExpire_date() {
        return expire_date;
    }

    public void setExpire_date(String expire_date) {
        this.expire_date = expire_date;
    }
}
