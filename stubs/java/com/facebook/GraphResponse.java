// Stand-in for the Facebook SDK's GraphResponse (the sign-in service is not rebuilt here).
package com.facebook;

import org.json.JSONObject;

/**
 * The answer to a Graph request.
 */
public class GraphResponse {

    private final JSONObject jsonObject;

    GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }

    @Override
    public String toString() {
        return "{Response:  responseCode: 200, graphObject: " + jsonObject + "}";
    }
}
