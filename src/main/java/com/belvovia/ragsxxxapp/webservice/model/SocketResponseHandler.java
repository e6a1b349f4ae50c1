package com.belvovia.ragsxxxapp.webservice.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * The one JSON object of every chat socket ack and push. Each event fills only its own keys:
 * Get_Old_Message "previous_messages" and "is_more_data_exist", Get_New_Messages "new_messages",
 * Get_User_Delete_Status "user_status", Get_Chat_List "recent_chat_list", and
 * New_Message_Received / Message_Sent "chat_msg" (the message at index 0). Absent lists read as
 * empty lists.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SocketResponseHandler {

    @JsonProperty("chat_msg")
    private ArrayList<SocketChatModel> chatMsg = new ArrayList<>();

    @JsonProperty("previous_messages")
    private ArrayList<SocketChatModel> arrayPreviousMessages = new ArrayList<>();

    @JsonProperty("new_messages")
    private ArrayList<SocketChatModel> arrayNewMessages = new ArrayList<>();

    @JsonProperty("recent_chat_list")
    private ArrayList<SocketRecentChatListModel> arrayRecentChatList = new ArrayList<>();

    /**
     * "1" (or true) while older messages remain on the server.
     */
    @JsonProperty("is_more_data_exist")
    private String isMoreDataExist;

    @JsonProperty("user_status")
    private UserStatus userStatus;

    public ArrayList<SocketChatModel> getChatMsg() {
        return chatMsg;
    }

    public ArrayList<SocketChatModel> getArrayPreviousMessages() {
        return arrayPreviousMessages;
    }

    public ArrayList<SocketChatModel> getArrayNewMessages() {
        return arrayNewMessages;
    }

    public ArrayList<SocketRecentChatListModel> getArrayRecentChatList() {
        return arrayRecentChatList;
    }

    public String getIsMoreDataExist() {
        return isMoreDataExist;
    }

    public UserStatus getUserStatus() {
        return userStatus;
    }

    /**
     * Whether the chat partner's account is deleted: is_delete "1" when it is.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class UserStatus {

        @JsonProperty("user_id")
        private String user_id;

        @JsonProperty("is_delete")
        private String is_delete;

        public String getUser_id() {
            return user_id;
        }

        public String getIs_delete() {
            return is_delete;
        }
    }
}
