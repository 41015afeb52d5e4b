package com.calnenex.osdk.net.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the server's JSON answer; an answer that is not JSON reads as an empty object.
 */
public class ResponseParser {
    public JSONObject parse(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException | NullPointerException e) {
            return new JSONObject();
        }
    }
}
