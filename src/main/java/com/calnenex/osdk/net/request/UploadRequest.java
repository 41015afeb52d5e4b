/*
 * Sends one record's figures and its file bytes, Base64-encoded inside the JSON, to the upload
 * address rather than under base.
 */
package com.calnenex.osdk.net.request;

import android.util.Base64;

import com.calnenex.osdk.net.http.ServerUrls;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One cached record for the server's record store: its figures and its MED file.
 */
public final class UploadRequest extends BaseRequest {
    public String userId;
    public String openId;
    public String appKey;
    public String recordId;
    public String startTime;
    public String duration;
    public String deviceModel;
    public String serialNumber;
    public String meanRate;
    public String normalRatePercent;
    public String normalRhythmPercent;
    public byte[] data;

    @Override
    protected String path() {
        // The url method below does not use this path, since it skips the base entirely.
        return "";
    }

    @Override
    public String url(ServerUrls urls) {
        // This is null when there is no server, which makes HttpClient fail before connecting.
        return urls.upload;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        // NO_WRAP keeps the encoding on one line; every 3 bytes become 4 characters, so 300 bytes
        // of file send 400. data must be set first.
        return new JSONObject().put("userId", userId).put("openId", openId).put("appKey", appKey)
                .put("recordId", recordId).put("startTime", startTime).put("duration", duration)
                .put("deviceModel", deviceModel).put("serialNumber", serialNumber).put("meanRate", meanRate)
                .put("normalRatePercent", normalRatePercent).put("normalRhythmPercent", normalRhythmPercent)
                .put("data", Base64.encodeToString(data, Base64.NO_WRAP));
    }
}
