// Part of the back-end stand-in (see BackendServer): the account and profile endpoints — public
// key, SMS codes, register, code and password login, WeChat login and phone binding, passwords and
// phone changes, logout, account and profile reads and edits, head images, the person's extra
// health info, escrow (chat) accounts, software version, dictionaries and feedback. Failures put
// the ErrorCode number in "_c" and the same digits in "_m", as the login screens compare "_m".
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvevio.uhcontrol.config.ErrorCode;
import com.telvevio.uhcontrol.util.Encryptor;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Maps each account path to a handler on the BackendServer in register; the release, dictionary
 * and street tables are filled once in the static block, and one route is added per dictionary
 * path. Handlers read the request body through call.json() and check the phone (a 1 followed by
 * ten digits), the password length (6 to 20) and the last SMS code Accounts issued, then answer
 * through Reply.ok or Reply.fail. Edits change the shared Accounts.Account records, mostly while
 * holding the Accounts class lock. Uploaded files are kept as images under generated names, which
 * /img/picture serves back.
 */
final class AccountEndpoints {

    private static final String P = "/ecservice/people";
    private static final String[] PROFILE_FIELDS = {"name", "sex", "birthDate", "idCard", "phone", "addressBorough",
            "addressVillage", "addressCommunity", "peopleTypeList", "createArchivesUnits"};
    private static final String[] USER_FIELDS = {"nickname", "sex", "birthDate", "idCard", "approveName",
            "approveBirthday", "approveNation", "approveSex", "approveAddress"};

    /** Escrow (chat service) accounts of people other than the registered ones, made when first asked. */
    private static final Map<String, JSONObject> ESCROW = new HashMap<>();
    /** Published releases by software name. */
    private static final Map<String, JSONObject> RELEASES = new HashMap<>();
    /** Dictionary lists by path: {bianma, name}. */
    private static final Map<String, JSONArray> DICTIONARIES = new HashMap<>();
    /** Streets by district code: {id, name}. */
    private static final Map<String, JSONArray> STREETS = new LinkedHashMap<>();

    static {
        JSONObject release = new JSONObject();
        release.put("versionName", "1.0");
        release.put("softPath", "/download/UsercareApp-1.0.apk");
        release.put("softUpdateLog", "首个版本");
        RELEASES.put("UsercareApp", release);
        dictionary("/dsc/gptd", "pt_01", "高血压", "pt_02", "糖尿病", "pt_03", "老年人", "pt_04", "孕产妇", "pt_05", "儿童");
        // guardian codes as the app reads them (StaticMethod.getRelationWithGuardian)
        dictionary("/dsc/ggd", "guardian_01", "儿子", "guardian_02", "女儿", "guardian_03", "父亲", "guardian_04", "母亲",
                "guardian_05", "哥哥", "guardian_06", "弟弟", "guardian_07", "姐姐", "guardian_08", "妹妹",
                "guardian_09", "妻子", "guardian_10", "丈夫", "guardian_11", "侄子/侄女", "guardian_12", "外甥/外甥女",
                "guardian_13", "其他");
        dictionary("/dsc/gstd", "st_01", "随访服务", "st_02", "体检服务", "st_03", "健康教育", "st_04", "康复指导",
                "st_05", "其他服务");
        streets("320114", "320114001", "雨花街道", "320114002", "赛虹桥街道", "320114003", "西善桥街道",
                "320114004", "板桥街道", "320114005", "铁心桥街道", "320114006", "梅山街道");
        streets("320102", "320102001", "梅园新村街道", "320102002", "新街口街道", "320102003", "玄武门街道",
                "320102004", "锁金村街道", "320102005", "红山街道", "320102006", "孝陵卫街道");
        streets("320104", "320104001", "夫子庙街道", "320104002", "双塘街道", "320104003", "中华门街道",
                "320104004", "洪武路街道", "320104005", "五老村街道");
    }

    private AccountEndpoints() {
    }

    private static void dictionary(String path, String... pairs) {
        DICTIONARIES.put(P + path, codeList("bianma", pairs));
    }

    /** The name of a dictionary entry (path as "/dsc/ggd"), or the code itself when it has none. */
    static String dictionaryName(String path, String code) {
        for (Object o : DICTIONARIES.get(P + path)) {
            if (((JSONObject) o).getString("bianma").equals(code)) {
                return ((JSONObject) o).getString("name");
            }
        }
        return code;
    }

    /** The name of a street code, or the code itself when it has none. */
    static String streetName(String code) {
        for (JSONArray list : STREETS.values()) {
            for (Object o : list) {
                if (((JSONObject) o).getString("id").equals(code)) {
                    return ((JSONObject) o).getString("name");
                }
            }
        }
        return code;
    }

    private static void streets(String district, String... pairs) {
        STREETS.put(district, codeList("id", pairs));
    }

    /** {codeKey: code, name} items from code, name pairs. */
    private static JSONArray codeList(String codeKey, String... pairs) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < pairs.length; i += 2) {
            JSONObject item = new JSONObject();
            item.put(codeKey, pairs[i]);
            item.put("name", pairs[i + 1]);
            list.add(item);
        }
        return list;
    }

    static void register(BackendServer server) {
        server.on(P + "/puc/pk", call -> Reply.ok("publicKey", Accounts.publicKey()));
        server.on(P + "/user/sm", AccountEndpoints::sendSms);
        server.on(P + "/user/r", AccountEndpoints::registerAccount);
        server.on(P + "/user/lp", AccountEndpoints::loginByCode);
        server.on(P + "/user/lu", AccountEndpoints::loginByPassword);
        server.on(P + "/wxoc/lwx", AccountEndpoints::loginWx);
        server.on(P + "/wxoc/lwxbp", AccountEndpoints::bindWxPhone);
        server.on(P + "/user/uuipw", AccountEndpoints::resetPassword);
        server.on(P + "/user/euipw", AccountEndpoints::changePassword);
        server.on(P + "/user/euip", AccountEndpoints::changePhone);
        server.on(P + "/puc/lo", call -> {
            Accounts.logout(call.header("token"));
            return Reply.ok("success", "true");
        });
        server.on(P + "/user/gui", call -> {
            Accounts.Account account = Accounts.byId(call.personId("id"));
            return account == null ? Reply.fail(ErrorCode.NO_DATA) : Reply.ok("data", account.user);
        });
        server.on(P + "/puc/gpi", call -> {
            JSONObject people = PersonEndpoints.person(call.personId("peopleId"));
            return people == null ? Reply.fail(ErrorCode.NO_DATA) : Reply.ok("peopleInfo", people);
        });
        server.on(P + "/user/eui", AccountEndpoints::editUser);
        server.on(P + "/user/aui", AccountEndpoints::approveUser);
        server.on(P + "/puc/upi", AccountEndpoints::editProfile);
        server.on(P + "/img/picture", AccountEndpoints::picture);
        server.on(P + "/uoic/guoi", call -> {
            Accounts.Account account = Accounts.byId(call.personId("id"));
            return account == null || account.other == null ? Reply.fail(ErrorCode.NO_DATA) : Reply.ok("data", account.other);
        });
        server.on(P + "/uoic/suoi", AccountEndpoints::saveOtherInfo);
        server.on(P + "/puc/gaui", call -> {
            JSONObject about = new JSONObject();
            about.put("phone", "025-52000000");
            return Reply.ok("aboutUsInfo", about);
        });
        server.on(P + "/puc/gea", AccountEndpoints::escrowAccount);
        server.on(P + "/puc/gnsn", call -> {
            JSONObject release = RELEASES.get(call.json().getString("softName"));
            if (release == null) {
                return Reply.fail(ErrorCode.NO_DATA);
            }
            JSONObject out = (JSONObject) release.clone();
            out.put("softPath", "http://127.0.0.1:" + server.port() + "/ecservice" + release.getString("softPath"));
            return Reply.ok("peopleSoft", out);
        });
        server.on(P + "/dsc/gsl", call -> {
            JSONArray list = STREETS.get(call.json().getString("parentId"));
            return Reply.ok("dictionaries", list == null ? new JSONArray() : list);
        });
        for (String path : DICTIONARIES.keySet()) {
            server.on(path, call -> Reply.ok("dictionaries", DICTIONARIES.get(path)));
        }
        server.on(P + "/puc/apf", call -> {
            if (isEmpty(call.json().getString("feedbackContent"))) {
                return Reply.fail("400", "请填写反馈内容");
            }
            return Reply.ok("success", "true");
        });
    }

    // ---------------------------------------------------------------- codes and logins

    private static Object sendSms(Call call) {
        JSONObject in = call.json();
        String phone = in.getString("phone");
        if (!validPhone(phone)) {
            return Reply.fail(ErrorCode.NO_PHONE);
        }
        String state = in.getString("state");
        boolean known = Accounts.byPhone(phone) != null;
        if (known && ("register".equals(state) || "modify".equals(state))) {
            return Reply.fail(ErrorCode.PHONE_EXISTED);
        }
        if (!known && ("login".equals(state) || "forgetpassword".equals(state))) {
            return Reply.fail(ErrorCode.NO_USER);
        }
        Accounts.issueSmsCode(phone);
        return Reply.ok("data", true);
    }

    private static Object registerAccount(Call call) {
        JSONObject in = call.json();
        String phone = in.getString("phone");
        if (!validPhone(phone)) {
            return Reply.fail(ErrorCode.NO_PHONE);
        }
        if (Accounts.byPhone(phone) != null) {
            return Reply.fail(ErrorCode.PHONE_EXISTED);
        }
        if (!Accounts.smsCodeMatches(phone, in.getString("code"))) {
            return Reply.fail(ErrorCode.CODE_ERROR);
        }
        if (!validPassword(in.getString("password"))) {
            return Reply.fail(ErrorCode.PASSWORD_FMT_ERROR);
        }
        Accounts.Account account = Accounts.create(phone);
        account.setPassword(in.getString("password"));
        return Reply.ok("data", Accounts.login(account, in.getString("secretKey")));
    }

    private static Object loginByCode(Call call) {
        JSONObject in = call.json();
        Accounts.Account account = Accounts.byPhone(in.getString("phone"));
        if (account == null) {
            return Reply.fail(ErrorCode.NO_USER);
        }
        if (!Accounts.smsCodeMatches(account.phone, in.getString("code"))) {
            return Reply.fail(ErrorCode.CODE_ERROR);
        }
        return Reply.ok("data", Accounts.login(account, in.getString("secretKey")));
    }

    private static Object loginByPassword(Call call) {
        JSONObject in = call.json();
        Accounts.Account account = Accounts.byPhone(in.getString("phone"));
        if (account == null) {
            return Reply.fail(ErrorCode.NO_USER);
        }
        if (!account.passwordIs(in.getString("password"))) {
            return Reply.fail(ErrorCode.PASSWORD_ERROR);
        }
        return Reply.ok("data", Accounts.login(account, in.getString("secretKey")));
    }

    /**
     * WeChat login: the stand-in has no WeChat server to trade the code with, so the code itself
     * names the WeChat user. Unbound users get errCode 400112 and their identity to bind.
     */
    private static Object loginWx(Call call) {
        JSONObject in = call.json();
        String openId = "wx" + Encryptor.sha1Hash("wx:" + in.getString("code")).substring(0, 24);
        Accounts.Account account = Accounts.byWx(openId);
        JSONObject data = new JSONObject();
        if (account == null) {
            data.put("errCode", "400112");
            data.put("escrowAccount", openId);
        } else {
            data.put("token", Accounts.login(account, in.getString("secretKey")));
        }
        return Reply.ok("data", data);
    }

    private static Object bindWxPhone(Call call) {
        JSONObject in = call.json();
        String phone = in.getString("phone");
        String openId = in.getString("escrowAccount");
        if (!validPhone(phone)) {
            return Reply.fail(ErrorCode.NO_PHONE);
        }
        if (isEmpty(openId)) {
            return Reply.fail("400", "微信账户为空");
        }
        if (!Accounts.smsCodeMatches(phone, in.getString("code"))) {
            return Reply.fail(ErrorCode.CODE_ERROR);
        }
        Accounts.Account account = Accounts.byPhone(phone);
        if (account != null && account.wxOpenId != null && !account.wxOpenId.equals(openId)) {
            return Reply.fail("400113", "400113");
        }
        if (account == null) {
            account = Accounts.create(phone);
        }
        synchronized (Accounts.class) {
            account.wxOpenId = openId;
        }
        JSONObject data = new JSONObject();
        data.put("token", Accounts.login(account, in.getString("secretKey")));
        return Reply.ok("data", data);
    }

    // ---------------------------------------------------------------- passwords and phone

    /** Forgot password: an empty password only checks the code, as the first screen uses it. */
    private static Object resetPassword(Call call) {
        JSONObject in = call.json();
        Accounts.Account account = Accounts.byPhone(in.getString("phone"));
        if (account == null) {
            return Reply.fail(ErrorCode.NO_USER);
        }
        if (!Accounts.smsCodeMatches(account.phone, in.getString("code"))) {
            return Reply.fail(ErrorCode.CODE_ERROR);
        }
        String password = in.getString("password");
        if (isEmpty(password)) {
            return Reply.ok("data", "true");
        }
        if (!validPassword(password)) {
            return Reply.fail(ErrorCode.PASSWORD_FMT_ERROR);
        }
        synchronized (Accounts.class) {
            account.setPassword(password);
        }
        return Reply.ok("data", "true");
    }

    private static Object changePassword(Call call) {
        JSONObject in = call.json();
        Accounts.Account account = Accounts.byId(call.peopleId());
        if (account == null) {
            return Reply.fail(ErrorCode.NO_USER);
        }
        if (!account.passwordIs(in.getString("password"))) {
            return Reply.fail(ErrorCode.PASSWORD_ERROR);
        }
        if (!validPassword(in.getString("newPassword"))) {
            return Reply.fail(ErrorCode.PASSWORD_FMT_ERROR);
        }
        synchronized (Accounts.class) {
            account.setPassword(in.getString("newPassword"));
        }
        return Reply.ok("data", "true");
    }

    private static Object changePhone(Call call) {
        JSONObject in = call.json();
        Accounts.Account account = Accounts.byId(call.peopleId());
        String phone = in.getString("phone");
        if (account == null) {
            return Reply.fail(ErrorCode.NO_USER);
        }
        if (!validPhone(phone)) {
            return Reply.fail(ErrorCode.NO_PHONE);
        }
        if (Accounts.byPhone(phone) != null) {
            return Reply.fail(ErrorCode.PHONE_EXISTED);
        }
        if (!Accounts.smsCodeMatches(phone, in.getString("code"))) {
            return Reply.fail(ErrorCode.CODE_ERROR);
        }
        synchronized (Accounts.class) {
            account.phone = phone;
            account.user.put("phone", phone);
            account.people.put("phone", phone);
        }
        return Reply.ok("data", true);
    }

    // ---------------------------------------------------------------- account and profile

    private static Object editUser(Call call) {
        Accounts.Account account = Accounts.byId(call.peopleId());
        if (account == null) {
            return Reply.fail(ErrorCode.NO_USER);
        }
        JSONObject in = call.json();
        synchronized (Accounts.class) {
            copy(in, account.user, USER_FIELDS);
            if (in.containsKey("sex")) {
                account.people.put("sex", in.getString("sex"));
            }
            storeHeadImage(account, call);
        }
        return Reply.ok("data", true);
    }

    /** Real-name check by face: keeps the ID and face images and marks the account approved. */
    private static Object approveUser(Call call) {
        Accounts.Account account = Accounts.byId(call.peopleId());
        if (account == null) {
            return Reply.fail(ErrorCode.NO_USER);
        }
        JSONObject in = call.json();
        JSONArray images = in.getJSONArray("imgList");
        if (images == null || images.isEmpty() || call.files().isEmpty()) {
            return Reply.fail("400", "请上传身份证和人脸照片");
        }
        synchronized (Accounts.class) {
            copy(in, account.user, USER_FIELDS);
            // what the check verified is the archive's person's too
            String sex = in.getString("approveSex");
            JSONObject verified = new JSONObject();
            verified.put("name", in.getString("approveName"));
            verified.put("idCard", in.getString("idCard"));
            verified.put("sex", "男".equals(sex) ? "sex_01" : "女".equals(sex) ? "sex_02" : null);
            verified.put("birthDate", in.getString("approveBirthday"));
            copy(verified, account.people, PROFILE_FIELDS);
            JSONArray stored = new JSONArray();
            for (int i = 0; i < images.size(); i++) {
                JSONObject image = images.getJSONObject(i);
                String path = storeImage(account, call.files().get(image.getString("imageId")));
                if (path != null) {
                    image.put("imagePath", path);
                    stored.add(image);
                }
            }
            account.user.put("imgList", stored);
            account.user.put("status", "1");
        }
        return Reply.ok("data", "1");
    }

    /** Archive details of the person; with a file part "f" the head image is replaced too. */
    private static Object editProfile(Call call) {
        Accounts.Account account = Accounts.byId(call.peopleId());
        if (account == null) {
            return Reply.fail(ErrorCode.NO_USER);
        }
        JSONObject in = call.json();
        synchronized (Accounts.class) {
            copy(in, account.people, PROFILE_FIELDS);
            storeHeadImage(account, call);
        }
        return Reply.ok("success", true);
    }

    private static Object saveOtherInfo(Call call) {
        Accounts.Account account = Accounts.byId(call.personId("id"));
        if (account == null) {
            return Reply.fail(ErrorCode.NO_USER);
        }
        synchronized (Accounts.class) {
            JSONObject other = account.other == null ? new JSONObject() : account.other;
            for (Map.Entry<String, Object> entry : call.json().entrySet()) {
                if (entry.getValue() != null) {
                    other.put(entry.getKey(), entry.getValue());
                }
            }
            other.put("id", account.id);
            other.put("isNew", false);
            account.other = other;
        }
        return Reply.ok("data", true);
    }

    /** Images by "name.suf": head and ID images kept here, then the medical-record photos. */
    private static Object picture(Call call) {
        JSONObject in = call.json();
        String suf = in.getString("suf");
        String path = in.getString("name") + (isEmpty(suf) ? "" : "." + suf);
        byte[] bytes = Accounts.image(path);
        if (bytes == null) {
            bytes = HealthEndpoints.image(path);
        }
        return bytes == null ? Reply.fail(ErrorCode.NO_DATA) : Reply.bytes(bytes, "image/jpeg");
    }

    private static Object escrowAccount(Call call) {
        JSONObject in = call.json();
        String userId = in.getString("userId");
        String type = in.getString("accountType");
        if (isEmpty(userId)) {
            return Reply.fail(ErrorCode.NO_DATA);
        }
        JSONObject user = Accounts.user(userId);
        if (user != null && user.getJSONObject("escrowAccountMap").containsKey(type)) {
            return Reply.ok("data", user.getJSONObject("escrowAccountMap").getJSONObject(type));
        }
        synchronized (ESCROW) {
            JSONObject escrow = ESCROW.get(userId + "/" + type);
            if (escrow == null) {
                escrow = new JSONObject();
                escrow.put("accountId", userId);
                escrow.put("accountPwd", Encryptor.sha1Hash("escrow:" + userId).substring(0, 12));
                escrow.put("userId", userId);
                escrow.put("userType", in.getString("userType"));
                escrow.put("accountType", type);
                ESCROW.put(userId + "/" + type, escrow);
            }
            return Reply.ok("data", escrow);
        }
    }

    // ---------------------------------------------------------------- helpers

    private static void copy(JSONObject from, JSONObject to, String[] fields) {
        for (String field : fields) {
            if (from.get(field) != null) {
                to.put(field, from.get(field));
            }
        }
    }

    /** The call's file part "f", if any, becomes the account's head image. */
    private static void storeHeadImage(Accounts.Account account, Call call) {
        String photo = storeImage(account, call.files().get("f"));
        if (photo != null) {
            account.user.put("photo", photo);
            account.people.put("headImg", photo);
        }
    }

    private static String storeImage(Accounts.Account account, byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        String path = "img" + account.id + "_" + Long.toHexString(System.nanoTime()) + ".jpg";
        Accounts.putImage(path, bytes);
        return path;
    }

    private static boolean validPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    private static boolean validPassword(String password) {
        return password != null && password.length() >= 6 && password.length() <= 20;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
