/*
 * Holds the string names used with a socket.io client, both spaced Key names and underscored Event
 * names, plus static state shared by every class that works with the socket. Because socket.io
 * routes events and reads payload fields by exact string, each value must match the other side
 * character for character. SOCKET_URL is computed once, when the class is first loaded, by passing
 * a fixed URL through WSConstants.socketHost(). The system properties that method reads must
 * therefore be set before that point.
 */
package com.belvovia.ragsxxxapp.constants;

import io.socket.client.Socket;

public class SocketConstants {

    public final static String KeyGet_New_Messages = "Get New Messages";

    public final static String KeyGet_Old_Messages = "Get Old Messages";

    public final static String KeyNew_VideoSnap_Request = "New VideoSnap Request";

    public final static String KeyRespond_VideoSnap_Request = "Respond VideoSnap Request";

    public final static String KeyNew_Like_Request = "New Like Request";

    public final static String KeyCALL_Action = "CALL Action";

    public final static String KeySocketLatitude = "latitude";

    public final static String KeySocketLongitude = "longitude";

    public final static String KeyUserId = "user_id";

    public final static String KeyStartIndex = "start_index";

    public final static String KeyLastMessageDate = "last_message_date";

    public final static String KeySenderId = "sender_id";

    public final static String KeyReceiverId = "receiver_id";

    public final static String KeyMessageTypeId = "message_type_id";

    public final static String KeyMessageType = "message_type";

    public final static String KeyMessage = "message";

    public final static String KeyIsTestData = "is_testdata";

    public final static String KeyMessageMediaName = "media_name";

    public final static String KeyMessageMediaType = "media_type";

    public final static String KeyUniqueId = "unique_id";

    public final static String KeyGet_Twillio_AccessToken = "Get Twillio AccessToken";

    /**
     * Same text as KeyUserId, so both name the same payload field.
     */
    public final static String KeySocketUser = "user_id";

    /**
     * Mutable static flags; a write from one class is visible to every class that reads them.
     */
    public static boolean isSocketConnecting = false;

    public final static String SocketInBackground = "inBackground";

    public final static String SocketInForeground = "inForeground";

    public static boolean isAppWentToBgLocation = false;

    public final static String EventGetUserDeleteStatus = "Get_User_Delete_Status";

    public final static String EventUpdateUserLocation = "updateUserLocation";

    public final static String EventUserStatusChanged = "user_status_changed";

    public final static String EventUserLocationChange = "user_location_change";

    /**
     * The single shared socket.io client, null until some code assigns it.
     */
    public static Socket socketIOClient;

    public static String loggedInUserId = "";

    /**
     * Evaluated once at class load, so later changes to the host or port properties do not alter
     * it; with only ragsxxx.socket.port set to 4000, the value becomes the same URL ending in
     * :4000.
     */
    public static final String SOCKET_URL = WSConstants.socketHost("http://203.0.113.10:3000");

    private final static String SOCKET_PORT = "3000";

    /**
     * SOCKET EVENT KEYS
     */
    public static final String EventJoinSocket = "Join_Socket";

    public static final String EventNewMessageReceived = "New_Message_Received";

    public static final String EventSendNewMessage = "Send_New_Message";

    public static final String EventMessageSent = "Message_Sent";

    public static final String EventGetNewMessages = "Get_New_Messages";

    public static final String EventGetOldMessages = "Get_Old_Message";

    public static final String EventGetChatList = "Get_Chat_List";

}
