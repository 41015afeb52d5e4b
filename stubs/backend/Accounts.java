// Part of the back-end stand-in (see BackendServer): the shared in-memory store of accounts and
// sessions. An account is one person: its id is both the user id and the people id the app uses.
// Other areas read people through byId/people/user; tests read issued SMS codes through smsCode.
package backend;

import com.alibaba.fastjson.JSONObject;
import com.telvevio.uhcontrol.util.Base64;
import com.telvevio.uhcontrol.util.Encryptor;
import com.telvevio.uhcontrol.util.TokenUtil;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class Accounts {

    /** One registered person. */
    public static final class Account {
        public final String id;
        public String phone;
        /** SHA-1 of id + password; null while no password is set. */
        String passwordHash;
        /** WeChat identity bound to this account, if any. */
        String wxOpenId;
        /** UserInfo form: id, phone, nickname, sex, photo, status, approve*, escrowAccountMap. */
        public final JSONObject user = new JSONObject();
        /** OutPeopleInfo form: id, name, sex, phone, birthDate, address*, peopleTypeList, mapValue… */
        public final JSONObject people = new JSONObject();
        /** UserOtherInfo form, or null until the person saves it. */
        public JSONObject other;

        Account(String id, String phone) {
            this.id = id;
            this.phone = phone;
        }

        boolean passwordIs(String password) {
            return passwordHash != null && passwordHash.equals(hash(id, password));
        }

        void setPassword(String password) {
            passwordHash = hash(id, password);
        }
    }

    /** A logged-in client: the people id and the AES key it sent with its login. */
    static final class Session {
        final String peopleId;
        final String secretKey;

        Session(String peopleId, String secretKey) {
            this.peopleId = peopleId;
            this.secretKey = secretKey;
        }
    }

    private static final Map<String, Account> BY_ID = new LinkedHashMap<>();
    private static final Map<String, String> SMS = new HashMap<>();
    private static final Map<String, Session> SESSIONS = new HashMap<>();
    /** Uploaded images by the name the app later asks /img/picture for. */
    private static final Map<String, byte[]> IMAGES = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final KeyPair KEYS = newKeyPair();

    private Accounts() {
    }

    private static KeyPair newKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hash(String id, String password) {
        return Encryptor.sha1Hash(id + ":" + password);
    }

    /** The stand-in's RSA public key, Base64 X.509, as /puc/pk serves it. */
    public static String publicKey() {
        return Base64.encode(KEYS.getPublic().getEncoded());
    }

    static String privateKey() {
        return Base64.encode(KEYS.getPrivate().getEncoded());
    }

    public static synchronized Account byId(String id) {
        return id == null ? null : BY_ID.get(id);
    }

    public static synchronized Account byPhone(String phone) {
        for (Account account : BY_ID.values()) {
            if (account.phone != null && account.phone.equals(phone)) {
                return account;
            }
        }
        return null;
    }

    static synchronized Account byWx(String openId) {
        for (Account account : BY_ID.values()) {
            if (openId != null && openId.equals(account.wxOpenId)) {
                return account;
            }
        }
        return null;
    }

    /** The person's profile (OutPeopleInfo form), or null for an unknown id. */
    public static synchronized JSONObject people(String id) {
        Account account = byId(id);
        return account == null ? null : account.people;
    }

    /** The account's user record (UserInfo form), or null for an unknown id. */
    public static synchronized JSONObject user(String id) {
        Account account = byId(id);
        return account == null ? null : account.user;
    }

    static synchronized Account create(String phone) {
        String id = UUID.randomUUID().toString().replace("-", "");
        Account account = new Account(id, phone);
        account.user.put("id", id);
        account.user.put("phone", phone);
        account.user.put("nickname", phone);
        account.user.put("status", "0");
        JSONObject escrow = new JSONObject();
        escrow.put("accountId", "p" + id);
        escrow.put("accountPwd", Long.toHexString(RANDOM.nextLong()));
        escrow.put("userId", id);
        escrow.put("userType", "people");
        escrow.put("accountType", "01");
        JSONObject escrowMap = new JSONObject();
        escrowMap.put("01", escrow);
        account.user.put("escrowAccountMap", escrowMap);
        account.people.put("id", id);
        account.people.put("phone", phone);
        account.people.put("applyState", "apply_00");
        account.people.put("escrowAccountMap", escrowMap);
        account.people.put("mapValue", new JSONObject());
        BY_ID.put(id, account);
        return account;
    }

    /** Issues a new six-digit SMS code for the phone and keeps it until the next one. */
    static synchronized String issueSmsCode(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        SMS.put(phone, code);
        return code;
    }

    /** The last SMS code issued for the phone (what the person would read on it), or null. */
    public static synchronized String smsCode(String phone) {
        return SMS.get(phone);
    }

    static synchronized boolean smsCodeMatches(String phone, String code) {
        return code != null && code.equals(SMS.get(phone));
    }

    /** Opens a session: the token carries "phone,peopleId", made with the app's TokenUtil. */
    static synchronized String login(Account account, String secretKey) {
        String token = TokenUtil.getToken(account.phone + "," + account.id);
        SESSIONS.put(token, new Session(account.id, secretKey));
        return token;
    }

    static synchronized Session session(String token) {
        return token == null ? null : SESSIONS.get(token);
    }

    /** Ends one session (logout) . */
    static synchronized void logout(String token) {
        SESSIONS.remove(token);
    }

    /** Ends every session of the person, as a password change or a forced sign-out does. */
    public static synchronized void endSessions(String peopleId) {
        SESSIONS.values().removeIf(s -> s.peopleId.equals(peopleId));
    }

    static synchronized void putImage(String name, byte[] bytes) {
        IMAGES.put(name, bytes);
    }

    public static synchronized byte[] image(String name) {
        return IMAGES.get(name);
    }
}
