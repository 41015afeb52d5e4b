// Baidu OCR SDK stand-in (recognition service, not rebuilt): the token is granted on this device, and an ID card
// is "recognised" from the fields the user typed in the camera stand-in (CameraActivity), which keeps them beside
// the card image it saves. An image without them is not recognised.
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.Word;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class OCR {
    /** Error code of an image that holds no card the user described. */
    private static final int ERROR_NOT_RECOGNIZED = 216633;

    private static OCR instance;
    private AccessToken accessToken;

    private OCR() {
    }

    public static synchronized OCR getInstance() {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /** The file beside a card image that holds the fields the user typed for it (JSON). */
    public static File fieldsFileOf(File image) {
        return new File(image.getPath() + ".fields.json");
    }

    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        synchronized (this) {
            if (accessToken == null) {
                accessToken = new AccessToken(UUID.randomUUID().toString());
            }
        }
        listener.onResult(accessToken);
    }

    public synchronized AccessToken getAccessToken() {
        return accessToken;
    }

    /** There is no native quality-check licence here. */
    public String getLicense() {
        return null;
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        File image = params.getImageFile();
        JSONObject fields = null;
        if (image != null && image.exists()) {
            fields = readFields(fieldsFileOf(image));
        }
        if (fields == null || !fields.optString("side").equals(params.getIdCardSide())) {
            listener.onError(new OCRError(ERROR_NOT_RECOGNIZED, "未识别到身份证信息"));
            return;
        }
        listener.onResult(new IDCardResult(word(fields, "name"), word(fields, "gender"), word(fields, "ethnic"),
                word(fields, "birthday"), word(fields, "address"), word(fields, "idNumber")));
    }

    private static Word word(JSONObject fields, String key) {
        return fields.has(key) ? new Word(fields.optString(key)) : null;
    }

    private static JSONObject readFields(File file) {
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new JSONObject(new String(data, 0, read, StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            return null;
        }
    }
}
