// Part of the back-end stand-in (see BackendServer): the ECG SDK's own server, which can't be had.
// The SDK's host is pointed here by config.properties (ecgServerUrl=.../ecg), so every path starts
// with /ecg. Calls are plain JSON; answers are {"code":200,...} on success, else the SDK's failure
// codes. The developer apps the server knows are listed below (the app's key, secret and package);
// users are registered per app and open id, logins are checked against them, and uploaded records
// (a MED file with the record's figures) are kept in memory.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class EcgEndpoints {

    private static final String BASE = "/ecg";
    /** The oldest SDK version the server still takes. */
    private static final String MIN_SDK_VERSION = "1.2.0";

    /** A developer's app: its key, secret and package, and whether the account is frozen. */
    static final class App {
        final String appKey;
        final String appSecret;
        final String packageName;
        boolean frozen;

        App(String appKey, String appSecret, String packageName) {
            this.appKey = appKey;
            this.appSecret = appSecret;
            this.packageName = packageName;
        }
    }

    /** A registered user of an app. */
    public static final class User {
        public final String userId;
        public final String openId;
        public final String appKey;
        public final JSONObject info;

        User(String userId, String openId, String appKey, JSONObject info) {
            this.userId = userId;
            this.openId = openId;
            this.appKey = appKey;
            this.info = info;
        }
    }

    /** An uploaded record: its figures and the MED file's bytes. */
    public static final class Record {
        public final String userId;
        public final JSONObject figures;
        public final byte[] data;

        Record(String userId, JSONObject figures, byte[] data) {
            this.userId = userId;
            this.figures = figures;
            this.data = data;
        }
    }

    private static final Map<String, App> APPS = new LinkedHashMap<>();
    private static final Map<String, User> USERS = new LinkedHashMap<>();
    private static final List<Record> RECORDS = new ArrayList<>();
    private static int nextUserId = 50001;

    static {
        App app = new App("telvevio-ecg-app-key", "telvevio-ecg-app-secret", "com.telvevio.usercareapp");
        APPS.put(app.appKey, app);
    }

    private EcgEndpoints() {
    }

    static void register(BackendServer server) {
        server.on(BASE + "/sdk/version", EcgEndpoints::version);
        server.on(BASE + "/sdk/validate", EcgEndpoints::validate);
        server.on(BASE + "/user/register", EcgEndpoints::registerUser);
        server.on(BASE + "/user/login", EcgEndpoints::login);
        server.on(BASE + "/up", EcgEndpoints::upload);
    }

    /** The records uploaded for the user so far. */
    public static synchronized List<Record> records(String userId) {
        List<Record> list = new ArrayList<>();
        for (Record r : RECORDS) {
            if (r.userId.equals(userId)) {
                list.add(r);
            }
        }
        return list;
    }

    /** The user registered with the app's open id, or null. */
    public static synchronized User user(String openId) {
        for (User u : USERS.values()) {
            if (u.openId.equals(openId)) {
                return u;
            }
        }
        return null;
    }

    private static JSONObject answer(int code) {
        JSONObject o = new JSONObject();
        o.put("code", code);
        return o;
    }

    private static Object version(Call call) {
        String version = call.json().getString("sdkVersion");
        return answer(version != null && compareVersions(version, MIN_SDK_VERSION) >= 0 ? 200 : 1002);
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The app check of the account calls: 1001 unknown key, 1004 wrong secret, 1008 another
     * package, 1005 frozen; 0 when the app may go on.
     */
    private static int checkApp(JSONObject o) {
        App app = APPS.get(o.getString("appKey"));
        if (app == null) {
            return 1001;
        }
        if (!app.appSecret.equals(o.getString("appSecret"))) {
            return 1004;
        }
        if (!app.packageName.equals(o.getString("packageName"))) {
            return 1008;
        }
        return app.frozen ? 1005 : 0;
    }

    /** The developer check before a recording: 200 with status "2", or 901, 902 frozen, 903 package. */
    private static Object validate(Call call) {
        JSONObject o = call.json();
        App app = APPS.get(o.getString("appKey"));
        if (app == null || !app.appSecret.equals(o.getString("appSecret"))) {
            return answer(901);
        }
        if (app.frozen) {
            return answer(902);
        }
        if (!app.packageName.equals(o.getString("packageName"))) {
            return answer(903);
        }
        JSONObject ok = answer(200);
        ok.put("status", "2");
        return ok;
    }

    private static synchronized Object registerUser(Call call) {
        JSONObject o = call.json();
        int check = checkApp(o);
        if (check != 0) {
            return answer(check);
        }
        String openId = o.getString("openId");
        String key = o.getString("appKey") + "/" + openId;
        if (USERS.containsKey(key)) {
            return answer(1006);
        }
        User user = new User(String.valueOf(nextUserId++), openId, o.getString("appKey"), o);
        USERS.put(key, user);
        JSONObject ok = answer(200);
        ok.put("userId", user.userId);
        return ok;
    }

    private static synchronized Object login(Call call) {
        JSONObject o = call.json();
        int check = checkApp(o);
        if (check != 0) {
            return answer(check);
        }
        User user = USERS.get(o.getString("appKey") + "/" + o.getString("openId"));
        if (user == null) {
            return answer(1006);
        }
        JSONObject ok = answer(200);
        ok.put("userId", user.userId);
        ok.put("userName", user.info.getString("userName"));
        return ok;
    }

    /** Keeps a record of a registered user whose data is a MED file; 1006 unknown user, 1010 bad data. */
    private static synchronized Object upload(Call call) {
        JSONObject o = call.json();
        User user = null;
        for (User u : USERS.values()) {
            if (u.userId.equals(o.getString("userId")) && u.openId.equals(o.getString("openId"))) {
                user = u;
            }
        }
        if (user == null) {
            return answer(1006);
        }
        byte[] data;
        try {
            data = Base64.getDecoder().decode(o.getString("data"));
        } catch (RuntimeException e) {
            return answer(1010);
        }
        if (data.length < 3 || !"MED".equals(new String(data, 0, 3, StandardCharsets.US_ASCII))) {
            return answer(1010);
        }
        JSONObject figures = new JSONObject(o);
        figures.remove("data");
        RECORDS.add(new Record(user.userId, figures, data));
        return answer(200);
    }
}
