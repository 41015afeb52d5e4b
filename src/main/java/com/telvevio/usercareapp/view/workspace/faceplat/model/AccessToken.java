/*
 * Plain holder of a token reply: the raw JSON text, the token string and its lifetime;
 * `APIService` reads only `getAccessToken` and keeps that string for later verification calls.
 */
package com.telvevio.usercareapp.view.workspace.faceplat.model;

/**
 * The face service's access token, as AccessTokenParser reads it.
 */
public class AccessToken {
    private String json;
    private String accessToken;
    private int expiresIn;

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(int expiresIn) {
        this.expiresIn = expiresIn;
    }
}
