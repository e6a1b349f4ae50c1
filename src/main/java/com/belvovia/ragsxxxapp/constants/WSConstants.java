/*
 * Builds the web service URLs at runtime. setServerType() fills the public URL fields from one
 * base host chosen by an environment code, and host() and socketHost() let system properties
 * redirect the fixed host. Endpoint names are separate constants, and the URL fields keep their
 * initial values until setServerType() runs with 0 or 1. Other classes read the results through
 * the public static fields, so setServerType() must run before any request URL is built.
 */
package com.belvovia.ragsxxxapp.constants;

/**
 * WebService Constants class defines all constants required to be used by all webservice requests, responses etc.
 */
public class WSConstants {

    private static final int ENV_DEV = 0;

    private static final int ENV_PROD = 1;

    /**
     * Its value 1 equals ENV_PROD.
     */
    public final static int serverType = 1;

    public static String IMAGE_MESSAGE_THUMB_APPEND = "TMB_";

    private static String HOST_URL = "";

    public static String SERVER_MAIN_URL = "";

    public static String SERVER_MAIN_URL_PDF = "";

    public static String HOST_URL_IMAGE_PROFILE = "";

    public static String HOST_URL_IMAGE_MESSAGE = "";

    public static String HOST_URL_VIDEO_MESSAGE = "";

    public static final String URL_REGISTER = "registerUser";

    public static final String URL_LOGIN = "userLogin";

    public static final String URL_LOGIN_FACEBOOK = "UserLoginFaceBook";

    public static final String URL_GET_USER_PROFILE = "getUserProfile";

    public static final String URL_UPDATE_USER_PROFILE = "updateProfile";

    public static final String URL_GET_RELATION_LIST = "getRelationList";

    public static final String URL_GET_RELATION_LIST_USER = "getRelationListUser";

    public static final String URL_ADD_USER_FAVORITE = "addUserFavorite";

    public static final String URL_ADD_PURCHASE_DETAIL = "addPurchaseDetail";

    public static final String URL_GET_FAVORITE_LIST = "getFavoriteList";

    public static final String URL_UPDATE_USER_LOCATION = "updateUserLocation";

    public static final String URL_GET_NEAR_BY_LIST = "getNearByusers";

    public static final String URL_SET_LOCATION_VISIBLE = "setUserLocationVisible";

    public static final String URL_CHANGE_PASSWORD = "changePassword";

    public static final String URL_FORGOT_PASSWORD = "forgotPassword";

    public static final String URL_DELETE_ACCOUNT = "deleteUserAccount";

    public static final String URL_EDIT_RELATION_STATUS = "editRelationStatus";

    public static final String URL_USER_LOGOUT = "Logout";

    public static final String URL_GET_ALL_FILTERS = "getAllFilters";

    public static final String URL_UPDATE_USER_COUNT = "addCounterDetail";

    public static final String URL_GET_USER_COUNT = "getCounterDetail";

    public static final String URL_SEARCH_USER = "searchUsers";

    public static final String URL_GET_NEAR_BY_FILTER_USER = "getNearByFilterUserVer2";

    public static final String URL_RESPOND_TO_RELATION_STATUS = "respondToRelationStatusRequest";

    public static final String URL_UPLOAD_MESSAGE_MEDIA = "uploadMessageMedia";

    public static final String URL_MEMBERSHIP_STATUS_CHANGE = "changeMembershipStatus";

    public static final String URL_ADD_INFORMATION_FILTERS = "addInformationFilter";

    /**
     * Replaces the host 203.0.113.10 in the URL by the system property ragsxxx.host
     * ("host:port", e.g. "127.0.0.1:8080") when that is set.
     */
    public static String host(String url) {
        String host = System.getProperty("ragsxxx.host");
        // With ragsxxx.host set to localhost:9000, every occurrence of the fixed host literal
        // becomes localhost:9000, so the port written in the property is kept.
        return host == null ? url : url.replace("203.0.113.10", host);
    }

    /**
     * The socket URL with its host replaced by the host part of ragsxxx.host and its port by
     * the system property ragsxxx.socket.port, each when set.
     */
    public static String socketHost(String url) {
        String host = System.getProperty("ragsxxx.host");
        String port = System.getProperty("ragsxxx.socket.port");
        if (host != null) {
            // Only the part before the first colon is used here, so localhost:9000 contributes
            // just localhost and the port comes from the separate property.
            url = url.replace("203.0.113.10", host.split(":")[0]);
        }
        // The pattern matches only a colon and digits at the very end. A URL ending in :3000 with
        // port 4000 set therefore ends in :4000, while a URL ending in a path is returned
        // unchanged.
        return port == null ? url : url.replaceFirst(":\\d+$", ":" + port);
    }

    /**
     * This method sets constant values based on the server type
     *
     * @param server type of server, development or production.
     */
    public static void setServerType(int server) {
        // Codes other than ENV_DEV and ENV_PROD match neither branch, so every URL field keeps its
        // previous value.
        if (server == ENV_DEV) {

            HOST_URL = "http://dev.example";

            SERVER_MAIN_URL = HOST_URL + "/pg/RagsxxxWS/api/Webservice.php?Service=";

            HOST_URL_IMAGE_PROFILE = HOST_URL + "/pg/RagsxxxWS/upload/user/";

            HOST_URL_IMAGE_MESSAGE = HOST_URL + "/pg/RagsxxxWS/upload/message/image/";

            HOST_URL_VIDEO_MESSAGE = HOST_URL + "/pg/RagsxxxWS/upload/message/video/";

            // In this branch no URL passes through host(), so the ragsxxx.host property has no
            // effect for development.
            SERVER_MAIN_URL_PDF = "http://203.0.113.10/Ragsxxx/api/Privacy_Policy.pdf";

        } else if (server == ENV_PROD) {
            HOST_URL = "http://203.0.113.10/Ragsxxx";
            // The override is applied to HOST_URL before the fields below are built from it, so
            // they all carry the same host.
            HOST_URL = host(HOST_URL);

            // The URL ends at "Service=", so any string appended to it becomes that query
            // parameter's value; for example, appending URL_LOGIN gives ...?Service=userLogin.
            SERVER_MAIN_URL = HOST_URL + "/api/Webservice.php?Service=";

            SERVER_MAIN_URL_PDF = HOST_URL + "/api/Privacy_Policy.pdf";

            HOST_URL_IMAGE_PROFILE = HOST_URL + "/upload/user/";

            HOST_URL_IMAGE_MESSAGE = HOST_URL + "/upload/message/image/";

            HOST_URL_VIDEO_MESSAGE = HOST_URL + "/upload/message/video/";

        }
    }
}
