// Part of the back-end stand-in (see BackendServer): the Me tab's endpoints — archives and their
// tags, special projects, health coins, guardians and family members. Kept in memory. An archive
// is the person's profile from Accounts with the sections the doctors' side writes; the stand-in has
// no doctors' side, so those sections and the special projects start empty and only
// seedArchive/seedProject fill them.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvevio.uhcontrol.config.ErrorCode;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class PersonEndpoints {

    private static final String P = "/ecservice/people";
    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");


    private static final String NO_DATA = String.valueOf(ErrorCode.NO_DATA.getCode());
    private static final String REPEAT_DATA = String.valueOf(ErrorCode.REPEAT_DATA.getCode());
    private static final AtomicLong SEQ = new AtomicLong(1000);
    /** peopleId → the archive sections the doctors' side wrote (OutArchivesInfo form, no peopleInfo). */
    private static final Map<String, JSONObject> ARCHIVES = new LinkedHashMap<>();
    /** "hypertension" / "diabetes" / "old" + peopleId → project record. */
    private static final Map<String, JSONObject> PROJECTS = new LinkedHashMap<>();
    /** peopleId → archive tag flags ("1" = something new behind that button). */
    private static final Map<String, JSONObject> TAGS = new LinkedHashMap<>();
    /** guardian id → guardian (OutGuardianInfo form plus its peopleId). */
    private static final Map<String, JSONObject> GUARDIANS = new LinkedHashMap<>();
    /** coin items in the order earned. */
    private static final List<JSONObject> COINS = new ArrayList<>();
    /** family relationship id → {id, fromUser, toUser, state "0" asked / "1" agreed, notes}. */
    private static final Map<String, JSONObject> FAMILY = new LinkedHashMap<>();

    /** The coin tasks: type, title, content, coins, frequency (2 = daily, 3 = once). */
    private static final String[][] TASKS = {
            {"itt_01", "每日签到", "每天签到一次", "5", "2"},
            {"itt_02", "健康监测", "用绑定的设备测量一次血压或血糖", "10", "2"},
            {"itt_03", "添加监护人", "为自己添加一位监护人", "20", "3"},
            {"itt_04", "上传就医记录", "上传一次就医记录", "20", "3"},
            {"itt_05", "分享个人资料", "把个人资料分享给家人", "10", "3"},
    };

    /** Stands in for the regional health-record site: shows which record the app asked for. */
    private static final String EHR_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>健康档案</title></head>"
            + "<body><h3>区域健康档案</h3><p id=\"r\"></p><script>document.getElementById('r').textContent="
            + "decodeURIComponent(location.hash.replace(/^#\\//, ''));</script></body></html>";

    private PersonEndpoints() {
    }

    /**
     * The doctors' side writes archives; tests use this in its place. Fields under "peopleInfo" go
     * into the person's profile, the other sections are kept as they are.
     */
    public static synchronized void seedArchive(String peopleId, JSONObject archive) {
        JSONObject sections = (JSONObject) archive.clone();
        JSONObject people = (JSONObject) sections.remove("peopleInfo");
        if (people != null) {
            Accounts.people(peopleId).putAll(people);
        }
        ARCHIVES.put(peopleId, sections);
    }

    /** Same for special projects: kind is "hypertension", "diabetes" or "old". */
    public static synchronized void seedProject(String kind, String peopleId, JSONObject project) {
        project.put("peopleId", peopleId);
        PROJECTS.put(kind + peopleId, project);
    }

    static void register(BackendServer server) {
        // 档案
        server.on(P + "/cac/gai", c -> archive(c));
        server.on(P + "/cac/gpit", c -> tags(c));
        server.on(P + "/cac/upit", c -> updateTags(c));
        // 专案
        server.on(P + "/pxhc/gphbpi", c -> project("hypertension", "projectHypertension", c));
        server.on(P + "/pxhc/gpdbpi", c -> project("diabetes", "projectDiabetes", c));
        server.on(P + "/pxhc/gpoppi", c -> project("old", "projectHypertension", c));
        // 健康币
        server.on(P + "/integralc/gitask", c -> coinTasks(c));
        server.on(P + "/integralc/si", c -> signIn(c));
        server.on(P + "/integralc/gi", c -> coinTotals(c));
        server.on(P + "/integralc/giitem", c -> coinItems(c));
        // 监护人
        server.on(P + "/pgc/ggl", c -> guardians(c));
        server.on(P + "/pgc/ggi", c -> guardian(c));
        server.on(P + "/pgc/gv", c -> guardianPhoneFree(c));
        server.on(P + "/pgc/agi", c -> addGuardian(c));
        server.on(P + "/pgc/ugi", c -> changeGuardian(c));
        server.on(P + "/pgc/dgi", c -> deleteGuardian(c));
        server.on(P + "/pgc/ggbpl", c -> guardedPeople(c));
        // 家人
        server.on(P + "/frc/gfl", c -> families(c));
        server.on(P + "/frc/gfal", c -> askedFamilies(c));
        server.on(P + "/frc/sf", c -> searchFamily(c));
        server.on(P + "/frc/af", c -> askFamily(c));
        server.on(P + "/frc/cf", c -> agreeFamily(c));
        server.on(P + "/frc/ef", c -> noteFamily(c));
        // 用户协议与健康币规则页（HealthCoinRuleWebViewActivity）
        server.on(P + "/user/ga", c -> Reply.html(rulesPage()));
        // 区域健康档案网页（外部系统，WebViewEhrActivity 的 ehrUrl 指向这里）
        server.on("/ehr/", c -> Reply.html(EHR_PAGE));
    }

    // ------------------------------------------------------------------ archives

    private static synchronized Object archive(Call c) {
        String people = c.personId("peopleId");
        JSONObject profile = person(people);
        if (profile == null) {
            return Reply.ok(null, null);
        }
        JSONObject archive = new JSONObject(new LinkedHashMap<>());
        archive.putAll(ARCHIVES.getOrDefault(people, new JSONObject()));
        archive.put("peopleInfo", profile);
        archive.put("guardianInfo", guardiansOf(people));
        return Reply.ok("archivesInfo", archive);
    }

    /** The person's profile, its sex and address codes named as the app's city table and the street dictionary name them, with its record number; null for no one. */
    static synchronized JSONObject person(String people) {
        JSONObject profile = Accounts.people(people);
        if (profile != null) {
            JSONObject names = profile.getJSONObject("mapValue");
            names.put("addressBorough", areaName(profile.getString("addressBorough")));
            names.put("addressVillage", AccountEndpoints.streetName(profile.getString("addressVillage")));
            String sex = profile.getString("sex");
            names.put("sex", "sex_01".equals(sex) ? "男" : "sex_02".equals(sex) ? "女" : null);
            profile.put("healthRecordsId", healthRecordsId(people));
        }
        return profile;
    }

    /** The number of the person's health record, as the archive and the service forms carry it. */
    public static String healthRecordsId(String peopleId) {
        return "33010200" + String.format(Locale.ROOT, "%08d", Math.abs(peopleId.hashCode()) % 100000000);
    }

    private static synchronized Object tags(Call c) {
        String id = c.json().getString("id");
        return Reply.ok("peopleInfoTag", TAGS.computeIfAbsent(id == null ? c.peopleId() : id, k -> newTags()));
    }

    private static synchronized Object updateTags(Call c) {
        JSONObject in = c.json();
        JSONObject tags = TAGS.computeIfAbsent(in.getString("id"), k -> newTags());
        for (String key : tags.keySet()) {
            if (in.getString(key) != null) {
                tags.put(key, in.getString(key));
            }
        }
        return Reply.ok("success", true);
    }

    private static JSONObject newTags() {
        JSONObject tags = new JSONObject(new LinkedHashMap<>());
        for (String key : new String[]{"prescription", "complication", "followForm", "reservationService", "ipoct"}) {
            tags.put(key, "0");
        }
        return tags;
    }

    private static synchronized Object project(String kind, String key, Call c) {
        JSONObject project = PROJECTS.get(kind + c.personId("peopleId"));
        return Reply.ok(key, project == null ? new JSONObject() : project);
    }

    // ------------------------------------------------------------------ coins

    /** The user agreement and the coin rules, the rules listed from the task table. */
    private static String rulesPage() {
        StringBuilder rows = new StringBuilder();
        for (String[] t : TASKS) {
            rows.append("<tr><td>").append(t[1]).append("</td><td>").append(t[2]).append("</td><td>+")
                    .append(t[3]).append("</td><td>").append("2".equals(t[4]) ? "每天一次" : "仅一次").append("</td></tr>");
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>用户协议与规则</title></head><body>"
                + "<h3>用户协议</h3><p>您在本应用中填写的健康信息仅用于为您提供健康管理服务，未经您同意不会提供给第三方。</p>"
                + "<h3>健康币规则</h3><table border=\"1\"><tr><th>任务</th><th>说明</th><th>健康币</th><th>次数</th></tr>"
                + rows + "</table></body></html>";
    }

    private static synchronized Object coinTasks(Call c) {
        String people = c.personId("peopleId");
        JSONArray list = new JSONArray();
        for (String[] t : TASKS) {
            JSONObject task = new JSONObject(new LinkedHashMap<>());
            task.put("integralTaskId", t[0]);
            task.put("integralTaskType", t[0]);
            task.put("title", t[1]);
            task.put("content", t[2]);
            task.put("integral", Integer.parseInt(t[3]));
            task.put("frequency", t[4]);
            task.put("isOk", earned(people, t) != null);
            list.add(task);
        }
        return Reply.ok("integralTask", list);
    }

    /** The item that completes task t for this person in its current period, or null. */
    private static JSONObject earned(String people, String[] t) {
        String today = DAY.format(new Date());
        for (JSONObject item : COINS) {
            if (item.getString("peopleId").equals(people) && item.getString("integralTaskId").equals(t[0])
                    && (!"2".equals(t[4]) || item.getString("createTime").startsWith(today))) {
                return item;
            }
        }
        return null;
    }

    private static synchronized Object signIn(Call c) {
        String people = c.personId("peopleId");
        String[] task = task(c.json().getString("integralTaskId"));
        if (task == null || !"itt_01".equals(task[0])) {
            return Reply.fail("400", "不是签到任务");
        }
        if (earned(people, task) != null) {
            return Reply.fail(REPEAT_DATA, "今天已签到");
        }
        return Reply.ok("signIn", award(people, task).getString("integral"));
    }

    /** Records the coins of task t for this person. */
    private static JSONObject award(String people, String[] t) {
        JSONObject item = new JSONObject(new LinkedHashMap<>());
        item.put("id", String.valueOf(SEQ.incrementAndGet()));
        item.put("peopleId", people);
        item.put("integralTaskId", t[0]);
        item.put("integral", Long.parseLong(t[3]));
        item.put("usedIntegral", 0L);
        item.put("state", 1L);
        item.put("createTime", TIME.format(new Date()));
        JSONObject map = new JSONObject();
        map.put("title", t[1]);
        item.put("mapValue", map);
        COINS.add(item);
        return item;
    }

    private static String[] task(String id) {
        for (String[] t : TASKS) {
            if (t[0].equals(id)) {
                return t;
            }
        }
        return null;
    }

    private static synchronized Object coinTotals(Call c) {
        String people = c.personId("peopleId");
        String today = DAY.format(new Date());
        long sum = 0;
        long day = 0;
        for (JSONObject item : COINS) {
            if (item.getString("peopleId").equals(people)) {
                sum += item.getLongValue("integral");
                if (item.getString("createTime").startsWith(today)) {
                    day += item.getLongValue("integral");
                }
            }
        }
        JSONObject out = new JSONObject();
        out.put("peopleId", people);
        out.put("sumIntegral", sum);
        out.put("todayIntegral", day);
        return Reply.ok("integral", out);
    }

    private static synchronized Object coinItems(Call c) {
        String people = c.personId("peopleId");
        List<JSONObject> mine = new ArrayList<>();
        for (int i = COINS.size() - 1; i >= 0; i--) {
            if (COINS.get(i).getString("peopleId").equals(people)) {
                mine.add(COINS.get(i));
            }
        }
        return Reply.ok("integralItem", Reply.page(mine, c.json()));
    }

    // ------------------------------------------------------------------ guardians

    private static synchronized Object guardians(Call c) {
        return Reply.ok("guardianList", guardiansOf(c.personId("peopleId")));
    }

    private static JSONArray guardiansOf(String people) {
        JSONArray list = new JSONArray();
        for (JSONObject g : GUARDIANS.values()) {
            if (people.equals(g.getString("peopleId"))) {
                list.add(g);
            }
        }
        return list;
    }

    private static synchronized Object guardian(Call c) {
        JSONObject g = GUARDIANS.get(c.json().getString("id"));
        return g == null ? Reply.fail(NO_DATA, "监护人不存在") : Reply.ok("guardianInfo", g);
    }

    /** true when none of this person's guardians has the phone. */
    private static synchronized Object guardianPhoneFree(Call c) {
        return Reply.ok("success", sameGuardian(c.personId("peopleId"), "phone", c.json().getString("phone"), null) == null);
    }

    private static JSONObject sameGuardian(String people, String key, String value, String exceptId) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JSONObject g : GUARDIANS.values()) {
            if (people.equals(g.getString("peopleId")) && value.equals(g.getString(key)) && !g.getString("id").equals(exceptId)) {
                return g;
            }
        }
        return null;
    }

    private static synchronized Object addGuardian(Call c) {
        JSONObject in = c.json();
        String people = c.personId("peopleId");
        if (sameGuardian(people, "phone", in.getString("phone"), null) != null
                || sameGuardian(people, "guardianIdCard", in.getString("guardianIdCard"), null) != null) {
            return Reply.fail(REPEAT_DATA, "监护人已存在");
        }
        JSONObject g = new JSONObject(new LinkedHashMap<>());
        g.put("id", String.valueOf(SEQ.incrementAndGet()));
        g.put("peopleId", people);
        fillGuardian(g, in);
        GUARDIANS.put(g.getString("id"), g);
        String[] task = task("itt_03");
        if (earned(people, task) == null) {
            award(people, task);
        }
        return Reply.ok("success", g.getString("id"));
    }

    private static synchronized Object changeGuardian(Call c) {
        JSONObject in = c.json();
        JSONObject g = GUARDIANS.get(in.getString("id"));
        if (g == null) {
            return Reply.fail(NO_DATA, "监护人不存在");
        }
        String people = g.getString("peopleId");
        if (sameGuardian(people, "phone", in.getString("phone"), g.getString("id")) != null
                || sameGuardian(people, "guardianIdCard", in.getString("guardianIdCard"), g.getString("id")) != null) {
            return Reply.fail(REPEAT_DATA, "监护人已存在");
        }
        fillGuardian(g, in);
        return Reply.ok("success", g.getString("id"));
    }

    private static void fillGuardian(JSONObject g, JSONObject in) {
        for (String key : new String[]{"name", "phone", "contact", "areaId", "address", "guardianIdCard", "idCard"}) {
            g.put(key, in.getString(key));
        }
        JSONObject map = new JSONObject();
        map.put("contact", relationName(in.getString("contact")));
        map.put("areaId", areaName(in.getString("areaId")));
        g.put("mapValue", map);
    }

    private static synchronized Object deleteGuardian(Call c) {
        JSONObject g = GUARDIANS.get(c.json().getString("id"));
        if (g == null) {
            return Reply.fail(NO_DATA, "监护人不存在");
        }
        int count = 0;
        for (JSONObject other : GUARDIANS.values()) {
            if (other.getString("peopleId").equals(g.getString("peopleId"))) {
                count++;
            }
        }
        if (count <= 1) {
            return Reply.fail("400", "至少保留一位监护人");
        }
        GUARDIANS.remove(g.getString("id"));
        return Reply.ok("success", g.getString("id"));
    }

    /** The people whose guardian has the caller's phone, each with that guardian's relation. */
    private static synchronized Object guardedPeople(Call c) {
        JSONObject me = user(c.personId("peopleId"));
        JSONArray list = new JSONArray();
        if (me != null) {
            for (JSONObject g : GUARDIANS.values()) {
                JSONObject profile = Accounts.people(g.getString("peopleId"));
                if (me.getString("phone") != null && me.getString("phone").equals(g.getString("phone")) && profile != null) {
                    JSONObject person = (JSONObject) profile.clone();
                    person.put("contact", g.getString("contact"));
                    list.add(person);
                }
            }
        }
        return Reply.ok("peopleList", list);
    }

    // ------------------------------------------------------------------ family

    /** relation "1": agreed family; "0": requests waiting for the caller, then guardians not yet asked. */
    private static synchronized Object families(Call c) {
        JSONObject in = c.json();
        String me = in.getString("userId");
        JSONArray list = new JSONArray();
        if ("1".equals(in.getString("relation"))) {
            for (JSONObject f : FAMILY.values()) {
                if ("1".equals(f.getString("state")) && involves(f, me)) {
                    list.add(row(f, me));
                }
            }
            return Reply.ok("data", list);
        }
        for (JSONObject f : FAMILY.values()) {
            if ("0".equals(f.getString("state")) && me.equals(f.getString("toUser"))) {
                JSONObject row = row(f, me);
                row.put("userState", "0");
                list.add(row);
            }
        }
        for (JSONObject g : GUARDIANS.values()) {
            JSONObject other = user(g.getString("phone"));
            if (me.equals(g.getString("peopleId")) && (other == null || between(me, other.getString("id")) == null)) {
                JSONObject row = new JSONObject(new LinkedHashMap<>());
                row.put("userName", g.getString("name"));
                row.put("hasUser", other != null);
                if (other != null) {
                    row.put("userId", other.getString("id"));
                    row.put("userSex", other.getString("sex"));
                    row.put("userPhoto", other.getString("photo"));
                }
                list.add(row);
            }
        }
        return Reply.ok("data", list);
    }

    /** Requests the caller sent that are still waiting. */
    private static synchronized Object askedFamilies(Call c) {
        String me = c.json().getString("userId");
        JSONArray list = new JSONArray();
        for (JSONObject f : FAMILY.values()) {
            if ("0".equals(f.getString("state")) && me.equals(f.getString("fromUser"))) {
                JSONObject row = row(f, me);
                row.put("userState", "1");
                list.add(row);
            }
        }
        return Reply.ok("data", list);
    }

    private static synchronized Object searchFamily(Call c) {
        JSONObject in = c.json();
        String me = in.getString("userId");
        JSONObject other = user(in.getString("searchParam"));
        if (other == null || other.getString("id").equals(me)) {
            return Reply.fail(NO_DATA, "没有找到该用户");
        }
        JSONObject f = between(me, other.getString("id"));
        if (f != null && "1".equals(f.getString("state"))) {
            return Reply.fail(REPEAT_DATA, "该用户已是您的家人");
        }
        JSONObject row = f == null ? person(other) : row(f, me);
        if (f != null) {
            row.put("userState", me.equals(f.getString("fromUser")) ? "1" : "0");
        }
        JSONArray list = new JSONArray();
        list.add(row);
        return Reply.ok("data", list);
    }

    private static synchronized Object askFamily(Call c) {
        JSONObject in = c.json();
        String from = in.getString("fromUser");
        String to = in.getString("toUser");
        if (user(to) == null || to.equals(from)) {
            return Reply.fail(NO_DATA, "没有找到该用户");
        }
        if (between(from, to) != null) {
            return Reply.fail(REPEAT_DATA, "已申请或已是家人");
        }
        JSONObject f = new JSONObject(new LinkedHashMap<>());
        f.put("id", String.valueOf(SEQ.incrementAndGet()));
        f.put("fromUser", from);
        f.put("toUser", to);
        f.put("state", "0");
        f.put("notes", new JSONObject());
        FAMILY.put(f.getString("id"), f);
        return Reply.ok("data", f.getString("id"));
    }

    private static synchronized Object agreeFamily(Call c) {
        JSONObject f = FAMILY.get(c.json().getString("id"));
        if (f == null || !f.getString("toUser").equals(c.peopleId())) {
            return Reply.fail(NO_DATA, "没有该申请");
        }
        f.put("state", "1");
        return Reply.ok("data", f.getString("id"));
    }

    private static synchronized Object noteFamily(Call c) {
        JSONObject in = c.json();
        JSONObject f = FAMILY.get(in.getString("id"));
        String me = c.peopleId();
        if (f == null || !involves(f, me)) {
            return Reply.fail(NO_DATA, "没有该家人");
        }
        f.getJSONObject("notes").put(me, in.getString("userNote"));
        return Reply.ok("data", f.getString("id"));
    }

    private static boolean involves(JSONObject f, String me) {
        return me != null && (me.equals(f.getString("fromUser")) || me.equals(f.getString("toUser")));
    }

    private static JSONObject between(String a, String b) {
        for (JSONObject f : FAMILY.values()) {
            if (involves(f, a) && involves(f, b)) {
                return f;
            }
        }
        return null;
    }

    /** A relationship as the caller sees it: the other user, with the caller's note on them. */
    private static JSONObject row(JSONObject f, String me) {
        String otherId = me.equals(f.getString("fromUser")) ? f.getString("toUser") : f.getString("fromUser");
        JSONObject other = user(otherId);
        JSONObject row = other == null ? new JSONObject(new LinkedHashMap<>()) : person(other);
        row.put("id", f.getString("id"));
        row.put("userId", otherId);
        row.put("userNote", f.getJSONObject("notes").getString(me));
        row.put("relation", f.getString("state"));
        return row;
    }

    private static JSONObject person(JSONObject user) {
        JSONObject row = new JSONObject(new LinkedHashMap<>());
        row.put("userId", user.getString("id"));
        row.put("userName", user.getString("nickname"));
        row.put("userSex", user.getString("sex"));
        row.put("userPhoto", user.getString("photo"));
        row.put("hasUser", true);
        return row;
    }

    // ------------------------------------------------------------------ shared look-ups

    /** A registered user by id or phone (UserInfo form: id, phone, nickname, sex, photo); null when none. */
    private static JSONObject user(String idOrPhone) {
        if (idOrPhone == null) {
            return null;
        }
        Accounts.Account account = Accounts.byId(idOrPhone);
        if (account == null) {
            account = Accounts.byPhone(idOrPhone);
        }
        return account == null ? null : account.user;
    }

    private static String relationName(String code) {
        return AccountEndpoints.dictionaryName("/dsc/ggd", code);
    }

    /** Province, city and district names of a district code, joined as the app's city dialog shows them. */
    private static String areaName(String code) {
        try {
            String text = new String(Files.readAllBytes(Paths.get("src/main/assets/city.json")), "GB2312");
            for (Object p : JSON.parseObject(text).getJSONArray("dictionaries")) {
                JSONObject province = (JSONObject) p;
                for (Object ci : province.getJSONArray("c")) {
                    JSONObject city = (JSONObject) ci;
                    for (Object a : city.getJSONArray("c")) {
                        JSONObject area = (JSONObject) a;
                        if (area.getString("id").equals(code)) {
                            return province.getString("name") + city.getString("name") + area.getString("name");
                        }
                    }
                }
            }
        } catch (Exception e) {
            // no city table here: the code stands for itself
        }
        return code;
    }
}
