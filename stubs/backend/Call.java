// Part of the back-end stand-in (see BackendServer): one request as a handler sees it, decoded
// from the client's modes: P plain JSON; A the JSON AES-encoded under the key the client sent at
// login (found through the token), with token/nonce/signature headers; R the JSON RSA-encoded
// under the stand-in's own key pair (served at /people/puc/pk); F multipart with the A-encoded
// JSON in field "p" and the file parts beside it.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.telvevio.uhcontrol.util.AESUtill;
import com.telvevio.uhcontrol.util.Base64;
import com.telvevio.uhcontrol.util.Encryptor;
import com.telvevio.uhcontrol.util.RSAUtil;
import com.telvevio.uhcontrol.util.TokenUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Call {

    private final HttpExchange exchange;
    private final byte[] body;
    private Object payload;
    private boolean decoded;
    private String mode;
    private final Map<String, byte[]> files = new LinkedHashMap<>();

    Call(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
    }

    public String path() {
        return exchange.getRequestURI().getPath();
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    public Map<String, String> query() {
        Map<String, String> map = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    public byte[] rawBody() {
        return body;
    }

    /** The decoded request: a JSONObject or JSONArray, or null when the body is empty. */
    public Object payload() {
        if (!decoded) {
            decoded = true;
            payload = decode();
        }
        return payload;
    }

    /** The decoded request as an object; empty when there is none. */
    public JSONObject json() {
        Object p = payload();
        return p instanceof JSONObject ? (JSONObject) p : new JSONObject();
    }

    /** The decoded request as an array; empty when there is none. */
    public JSONArray array() {
        Object p = payload();
        return p instanceof JSONArray ? (JSONArray) p : new JSONArray();
    }

    /** Uploaded file parts by field name (multipart calls). */
    public Map<String, byte[]> files() {
        payload();
        return files;
    }

    /** The people id carried by the call's token, or null without a live session's token. */
    public String peopleId() {
        String token = header("token");
        if (Accounts.session(token) == null) {
            return null;
        }
        String[] ids = TokenUtil.getId(token).split(",");
        return ids.length > 1 ? ids[1] : null;
    }

    /** The id the request names under field, else the people id the call's token carries. */
    public String personId(String field) {
        String id = json().getString(field);
        return id == null || id.isEmpty() ? peopleId() : id;
    }

    /** The client's mode for this call: "P", "A", "R" or "F". */
    public String mode() {
        payload();
        return mode;
    }

    /** A (and F) calls are made only by a logged-in client: they need a live, signed session. */
    boolean needsSession() {
        // Only the app's own server signs its calls; the sport module and the ECG SDK have their own.
        return path().startsWith("/ecservice/") && ("A".equals(mode()) || "F".equals(mode()));
    }

    /** The signature header is SHA-1 of token + the session's AES key + nonce. */
    boolean signedBySession() {
        Accounts.Session session = Accounts.session(header("token"));
        String nonce = header("nonce");
        return session != null && nonce != null
                && Encryptor.sha1Hash(header("token") + session.secretKey + nonce).equals(header("signature"));
    }

    private Object decode() {
        String type = header("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            mode = "F";
            String p = readMultipart(type.substring(type.indexOf("boundary=") + 9));
            return p == null || p.isEmpty() ? null : JSON.parse(p.startsWith("{") || p.startsWith("[") ? p : aes(p));
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        boolean signed = header("signature") != null;
        if (!signed || text.startsWith("{") || text.startsWith("[")) {
            mode = "P";
            return text.isEmpty() ? null : JSON.parse(text);
        }
        if (text.isEmpty()) {
            String token = header("token");
            mode = token == null || token.isEmpty() ? "P" : "A";
            return null;
        }
        String rsa = rsa(text);
        if (rsa != null) {
            mode = "R";
            return JSON.parse(rsa);
        }
        mode = "A";
        String plain = aes(text);
        return plain == null ? null : JSON.parse(plain);
    }

    private static String rsa(String text) {
        byte[] bytes = Base64.decode(text);
        if (bytes.length == 0 || bytes.length % 128 != 0) {
            return null;
        }
        try {
            return new String(RSAUtil.decryptByPrivateKey(bytes, Accounts.privateKey()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** AES under the session's key; null when the token has no session or the text won't decode. */
    private String aes(String text) {
        Accounts.Session session = Accounts.session(header("token"));
        if (session == null) {
            return null;
        }
        try {
            return AESUtill.decode(session.secretKey, text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Splits a multipart body: file parts go to files, and the text of field "p" is returned. */
    private String readMultipart(String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String p = null;
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                files.put(name.group(1), bytes);
            } else if ("p".equals(name.group(1))) {
                p = new String(bytes, StandardCharsets.UTF_8);
            }
        }
        return p;
    }
}
