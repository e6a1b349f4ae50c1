/*
 * Gathers app-wide string keys, numeric codes and small enums into one static holder with no logic
 * of its own. Each enum stores its paired code in a final field set by its constructor and returns
 * it through a getter. The nested static classes hold plain string or int codes grouped by
 * subject. Many codes that look numeric are kept as strings, so they must be compared with
 * equals() rather than ==. A few members are mutable statics rather than constants:
 * INDEX_NOTIFICATION, myConfig, PREMIUM_MEMBER_MONTH and the IS_EDIT fields, so a change made by
 * any class is seen by every reader.
 */
package com.belvovia.ragsxxxapp.constants;

import io.realm.RealmConfiguration;

public class RagsxxxConstants {

    /**
     * Not final, so it starts at 1 and any class may reassign it for the whole process.
     */
    public static int INDEX_NOTIFICATION = 1;

    public final static double NEAR_BY_RANGE_KMS = 350;

    /**
     * Same radius as NEAR_BY_RANGE_KMS, expressed in miles: 350 km × 0.62137 ≈ 217.48, so if one
     * range changes the other must be recomputed to stay consistent.
     */
    public final static double NEAR_BY_RANGE_MILES = 217.48;

    public static final String PREF_WRITE_EXTERNAL_STORAGE_REQUESTED = "writeExternalRequested";

    public static final int PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE = 23;

    public static final String CA_NOTIFICATION = "ca_notification";

    /**
     * The key text ends in "[]" and must be used exactly as written, brackets included.
     */
    public final static String RAGSXXX_MEDIA = "ragsxxx_media[]";

    public final static String MEDIA_LIST ="media_list";

    public final static String BUNDLE_FILTER_RESULT= "bundle_filter_result";

    public final static int BUNDLE_FILTER_RESULT_SAVE = 10;

    /**
     * Activity Bundle Key
     */
    public final static String BUNDLE_FRIEND_PROFILE = "bundle_friend_profile";

    public final static String CA_ONE_TO_ONE_CHAT = "ca_one_to_one_chat";

    public final static String CALLING_ACTIVITY = "calling_activity";

    public final static String CA_FRIEND_PROFILE = "ca_friend_profile";

    public final static String CA_USER_PROFILE = "ca_user_profile";

    public final static String CA_EDIT_USER_PROFILE = "ca_edit_user_profile";

    public final static String CA_ADD_RELATION = "ca_add_relation";

    public final static String CA_EDIT_RELATION = "ca_edit_relation";

    public final static String CA_RELATION_REQUEST_ID = "ca_relation_request_id";

    public final static String FRIEND_OBJECT = "friend_object";

    /**
     * App State Constant Key
     */

    public final static String CURRENT_APP_VERSION = "1.5";

    /**
     * START_INDEX, IS_TESTDATA and DEVICE_TYPE carry numeric values as strings, so code that needs
     * a number must parse them.
     */
    public final static String START_INDEX = "0";

    public final static String IS_TESTDATA = "1";

    public final static String INDEX_TO_OPEN = "index_to_open";

    public final static String DEVICE_TYPE = "0";

    public final static int MAX_LIMIT = 99;

    public final static String BUNDLE_VIDEO_URL = "bundle_video_url";

    public final static String BUNDLE_VIDEO_ACTIVITY = "bundle_video_activity";

    public final static String CA_CHAT_LIST = "ca_chat_list";

    /**
     * FETCH_STARTED through ADD_POST are the consecutive ints 2001 to 2004; a new code added
     * beside them should avoid that range so the values stay distinct.
     */
    public final static int FETCH_STARTED = 2001;

    public final static int FETCH_COMPLETED = 2002;

    public final static int ERROR = 2003;

    public final static int ADD_POST = 2004;

    /**
     * Authentication Key
     */
    public final static String CA_REGISTRATION = "ca_registration";

    public static final String CA_EDIT_INFORMATION = "ca_edit_information";

    public static final String CA_INFORMATION = "ca_information";

    public final static String USER_ID = "user_id";

    public final static String LOGIN_TYPE_NORMAL = "0";

    public final static String LOGIN_TYPE_FACEBOOK = "1";

    /**
     * Filter Key
     */
    public static final String PREF_FILTER_SAVED = "pref_filter_saved";

    public static final String PREF_FILTER_OPEN = "pref_filter_open";

    /**
     * Chat Controller Key
     */

    public final static String KEY_ACTIVITY_OPEN = "Activity_Open";

    public final static String KEY_NOTIFICATION_TYPE = "Notification_Type";

    public final static String KEY_NOTIFICATION_TITLE = "Notification_Title";

    public final static String KEY_NOTIFICATION_MESSAGE = "Notification_Message";
    /**
     * Shared Preference Key
     */
    public final static String PREF_LOGGED_IN = "pref_logged_in";

    public final static String PREF_USER_OBJECT = "pref_user_object";

    public final static String PREF_FCM_DEVICE_TOKEN = "pref_fcm_device_token";

    public final static String PREF_USER_TOKEN = "pref_user_token";

    public final static String PREF_TEMP_TOKEN = "pref_temp_token";

    public static final String PREF_IS_PREMIUM = "pref_is_premium";

    public final static String PREF_ACCESS_KEY = "pref_access_key";

    public final static String PREF_SECRET_KEY = "pref_secret_key";

    public final static String PREF_USER_ID = "pref_user_id";

    public static final String PREF_HEIGHT_UNIT = "pref_height_unit";

    public static final String PREF_WEIGHT_UNIT = "pref_weight_unit";

    public static final String PREF_DISTANCE_UNIT = "pref_distance_unit";

    public final static String PREF_GLOBAL_PASSWORD ="pref_global_password";

    /**
     * Key value for User Profile
     *
     */
    public static final String KEY_NO_USER_NAME ="nousername";


    /**
     * Realm Configuration
     */
    public static RealmConfiguration myConfig;

    public final static String strVersion = "VersionCode";

    public final static String versionCode = "1.22";

    /**
     * 1440 minutes is 24 × 60, one full day.
     */
    public static final int EXPIRE_TIME_MINUTES = 1440;

    public static final String FRIEND_ID = "friend_id";

    /**
     * MILES and KILOMETERS are int codes for the same choice that DISTANCE_UNIT names with the
     * strings "Miles" and "Kms".
     */
    public static final int MILES = 1;

    public static final int KILOMETERS = 2;

    /**
     * Codes are not contiguous: INTERACTION_ENDED has ordinal 2 but code 6, so use
     * getNotification_type(), not ordinal(), when the number matters.
     */
    public enum NotificationType {

        NEW_MESSAGE_RECEIVED(0),
        NEW_MESSAGE_MEDIA_RECEIVED(1),
        INTERACTION_ENDED(6);

        private final int notification_type;

        NotificationType(int notification_type) {
            this.notification_type = notification_type;
        }

        public int getNotification_type() {
            return notification_type;
        }
    }

    /**
     * Codes "0" to "2" match the ordinals but are returned as strings by getMediaType().
     */
    public enum MediaType {

        MEDIA_IMAGE("0"),
        MEDIA_VIDEO("1"),
        MEDIA_AUDIO("2");

        private final String mediaType;

        MediaType(String mediaType) {
            this.mediaType = mediaType;
        }

        public String getMediaType() {
            return mediaType;
        }

    }

    /**
     * SUCCESS is "1" and FAILED is "0", the reverse of declaration order, so ordinal() cannot
     * stand in for the status string.
     */
    public enum ResponseStatus {

        SUCCESS("1"),
        FAILED("0");

        private final String status;

        ResponseStatus(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }

    }
    /**
     * Here each code equals its ordinal, 0 to 2, in declaration order.
     */
    public enum MenuToolBar {

        MENU_FAVORITE(0),
        MENU_NEARBY(1),
        MENU_CHAT(2);

        private final int menuToolBar;

        MenuToolBar(int menuToolBar) {
            this.menuToolBar = menuToolBar;
        }

        public int getMenuToolBar() {
            return menuToolBar;
        }

    }

    /**
     * The code field is private and has no accessor here, so other classes can only work with the
     * constants themselves.
     */
    public enum CallingType {

        FAVORITE(0),
        NEAR_BY(1);

        private final int callingType;

        CallingType(int callingType) {
            this.callingType = callingType;
        }

    }

    public enum FavoriteType {

        FAVORITE("0"),
        BLOCK("1");

        private final String favoriteType;

        FavoriteType(String favoriteType) {
            this.favoriteType = favoriteType;
        }

        public String getFavoriteType() {
            return favoriteType;
        }

    }

    public enum FavoriteStatus {

        NO("0"),
        YES("1");

        private final String favoriteStatus;

        FavoriteStatus(String favoriteStatus) {
            this.favoriteStatus = favoriteStatus;
        }

        public String getFavoriteStatus() {
            return favoriteStatus;
        }

    }
    /**
     * ONLINE is declared first but maps to "1"; compare received values against getOnline() with
     * equals().
     */
    public enum IS_Online {

        ONLINE("1"),
        OFFLINE("0");

        private final String is_Online;

        IS_Online(String is_Online) {
            this.is_Online = is_Online;
        }

        public String getOnline() {
            return is_Online;
        }

    }

    public enum IS_Selected {

        SELECTED("1"),
        NOT_SELECTED("0");

        private final String is_Selected;

        IS_Selected(String is_Selected) {
            this.is_Selected = is_Selected;
        }

        public String getIs_Selected() {
            return is_Selected;
        }

    }
    public enum IS_Multiple {

        TRUE("1"),
        FALSE("0");

        private final String is_Muliple;

        IS_Multiple(String is_Muliple) {
            this.is_Muliple = is_Muliple;
        }

        public String getIs_Muliple() {
            return is_Muliple;
        }

    }
    public enum IS_Remove {

        TRUE("1"),
        FALSE("0");

        private final String is_Remove;

        IS_Remove(String is_Remove) {
            this.is_Remove = is_Remove;
        }

        public String getIs_Remove() {
            return is_Remove;
        }

    }

    /**
     * TYPING is declared first with code "4", so values() does not come back in code order.
     */
    public enum Message_Type {

        TYPING("4"),
        TEXT("1"),
        MEDIA("2"),
        LOCATION("3");

        private final String message_type;

        Message_Type(String message_type) {
            this.message_type = message_type;
        }

        public String getMessage_type() {
            return message_type;
        }

    }

    /**
     * Codes run "1" to "10" in declaration order, but as strings "10" sorts before "2", so
     * ordering by the code string does not follow the status order.
     */
    public enum Message_Status {

        Status_Upload("1"),
        Status_Uploading("2"),
        Status_UploadedNotDelievered("3"),
        Status_UploadFail("4"),
        Status_Delivered("5"),
        Status_TapDownload("6"),
        Status_Download("7"),
        Status_Downloading("8"),
        Status_Downloaded("9"),
        Status_DownloadFail("10");

        private final String message_status;

        Message_Status(String message_status) {
            this.message_status = message_status;
        }

        public String getMessage_status() {
            return message_status;
        }

    }

    /**
     * As with IS_Multiple, IS_Remove and IS_Delete, TRUE maps to "1" and FALSE to "0".
     */
    public enum IS_Premium {

        TRUE("1"),
        FALSE("0");

        private final String is_premium;

        IS_Premium(String is_premium) {
            this.is_premium = is_premium;
        }

        public String getIs_premium() {
            return is_premium;
        }

    }

    public enum IS_Delete {

        TRUE("1"),
        FALSE("0");

        private final String is_delete;

        IS_Delete(String is_delete) {
            this.is_delete = is_delete;
        }

        public String getIs_delete() {
            return is_delete;
        }

    }

    /**
     * Unlike COUNT_TYPE, these fields are not final and can be reassigned at runtime.
     */
    public static class IS_EDIT {
        public static String NO = "0";
        public static String YES = "1";
    }

    /**
     * Not final; it holds "0" until some class reassigns it.
     */
    public static String PREMIUM_MEMBER_MONTH = "0";

    /**
     * String codes "1" to "4", one per counter category; COUNT_VALUE holds an int under the same
     * four names.
     */
    public static class COUNT_TYPE {

        public static final String PROFILE_VIEW = "1";

        public static final String MEDIA_IMAGE = "2";

        public static final String MEDIA_VIDEO = "3";

        public static final String BLOCK_USER = "4";

    }

    /**
     * Fields have package access, so only classes in this constants package can read PROFILE_VIEW
     * 75, MEDIA_IMAGE 20, MEDIA_VIDEO 3 and BLOCK_USER 5.
     */
    public static class COUNT_VALUE {

        static final int PROFILE_VIEW = 75;

        static final int MEDIA_IMAGE = 20;

        static final int MEDIA_VIDEO = 3;

        static final int BLOCK_USER = 5;

    }

    public static class DISTANCE_UNIT {

        public static final String KILOMETERS = "Kms";

        public static final String MILES = "Miles";

    }

    public static class HEIGHT_UNIT {

        public static final String INCHES = "Inches";

        public static final String FEETS = "Feets";

    }

    public static class WEIGHT_UNIT {

        public static final String LBS = "Lbs";

        public static final String KILOS = "Kilos";

    }

    /**
     * Codes do not follow declaration order: REQUESTED is "0", REJECTED "1", ACCEPTED "2" and
     * CANCEL "3".
     */
    public static class RELATION_STATUS {

        public static final String REJECTED = "1";

        public static final String REQUESTED = "0";

        public static final String ACCEPTED = "2";

        public static final String CANCEL = "3";

    }
}
