/*
 * Turns a JSON token response into an AccessToken, keeping the raw text alongside the parsed
 * access_token and expires_in values.
 */
package com.telvevio.usercareapp.utils;

import com.telvevio.usercareapp.view.workspace.faceplat.exception.FaceException;
import com.telvevio.usercareapp.view.workspace.faceplat.model.AccessToken;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessTokenParser implements Parser<AccessToken> {

    @Override
    public AccessToken parse(String content) throws FaceException {
        AccessToken item = null;
        try {
            item = new AccessToken();
            item.setJson(content);
            JSONObject object = new JSONObject(content);
            // optString and optInt fall back to empty and zero defaults for missing keys, so only
            // text that is not a JSON object fails.
            item.setAccessToken(object.optString("access_token"));
            item.setExpiresIn(object.optInt("expires_in"));

        } catch (JSONException e) {
            e.printStackTrace();
            // The JSON error is wrapped with its cause, so callers only have to handle
            // FaceException.
            throw new FaceException(11000,
                    "Json parse error", e);
        }
        return item;
    }

}
