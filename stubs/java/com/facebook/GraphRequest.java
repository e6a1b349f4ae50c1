// Stand-in for the Facebook SDK's GraphRequest (the sign-in service is not rebuilt here).
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * A Graph API request. Only the {@code me} request exists: it answers with the profile of the local
 * account that the system properties {@code facebook.id}, {@code facebook.name} and
 * {@code facebook.email} name.
 */
public class GraphRequest {

    /**
     * Receives the JSON object a request answers with.
     */
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    /**
     * Creates a request for the profile of the account the token belongs to.
     */
    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    /**
     * Sets the request parameters; {@code fields} lists the profile fields to return.
     */
    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Answers the request on the main thread.
     */
    public void executeAsync() {
        final JSONObject object = buildProfile();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(object, new GraphResponse(object));
            }
        });
    }

    /**
     * The account's profile, with the requested fields only (id and name when none are named).
     */
    private JSONObject buildProfile() {
        String fieldList = parameters.getString("fields", "id,name");
        Set<String> fields = new HashSet<>();
        for (String field : Arrays.asList(fieldList.split(","))) {
            fields.add(field.trim());
        }
        String name = System.getProperty("facebook.name");
        JSONObject object = new JSONObject();
        try {
            put(object, fields, "id", accessToken.getUserId());
            put(object, fields, "name", name);
            put(object, fields, "email", System.getProperty("facebook.email"));
            if (name != null) {
                int space = name.indexOf(' ');
                put(object, fields, "first_name", space < 0 ? name : name.substring(0, space));
                put(object, fields, "last_name", space < 0 ? "" : name.substring(space + 1).trim());
            }
        } catch (JSONException e) {
            throw new FacebookException(e.getMessage());
        }
        return object;
    }

    private static void put(JSONObject object, Set<String> fields, String key, String value) throws JSONException {
        if (value != null && fields.contains(key)) {
            object.put(key, value);
        }
    }
}
