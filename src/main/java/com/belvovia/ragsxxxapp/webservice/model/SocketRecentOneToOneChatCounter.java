/*
 * Maps one chat partner's unread count between the server's JSON and a Realm row. Because
 * friend_id is the primary key, the table can hold at most one counter per partner.
 */
package com.belvovia.ragsxxxapp.webservice.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * Number of unread messages from one chat partner, stored in Realm with one row per friend_id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@RealmClass
public class SocketRecentOneToOneChatCounter extends RealmObject {

    @PrimaryKey
    @JsonProperty("friend_id")
    private String friend_id;

    /**
     * A plain int, so a reply without unread_count leaves it at 0; ChatTest's counter helper also
     * reads a missing row as 0.
     */
    @JsonProperty("unread_count")
    private int unread_count;

    public String getFriend_id() {
        return friend_id;
    }

    public void setFriend_id(String friend_id) {
        this.friend_id = friend_id;
    }

    public int getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(int unread_count) {
        this.unread_count = unread_count;
    }
}
