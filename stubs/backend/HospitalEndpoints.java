// Part of the back-end stand-in (see BackendServer): the Service tab's endpoints — the chat messages
// the app mirrors and the chat list built from them, the service team's doctors, the service
// package types and their info page, sport records, drug reminders, the dietitian consult and the
// remote-diagnosis reports. Kept in memory. The doctors' side is not part of the stand-in: one
// service team and the package types of area 320114 are seeded here; dietitian answers and
// diagnosis reports come only through answerDietitian/seedDiagnosis.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvevio.uhcontrol.config.ErrorCode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class HospitalEndpoints {

    private static final String P = "/ecservice/people";
    /** The seeded service team: an archive with these ids gets its doctors. */
    public static final String TEAM_ID = "team_01";
    public static final String PROVIDE_ID = "hospital_01";
    /** Daily sport targets in seconds, as the day's programme (HealthEndpoints) sets them. */
    static final int POWER_TARGET = 900;
    static final int AEROBIC_TARGET = 1800;
    private static final String[] REMIND_SLOTS = {"first", "second", "third", "fourth"};

    /** teamId → doctors (OutDoctorUser form plus "provideId"). */
    private static final Map<String, List<JSONObject>> TEAMS = new HashMap<>();
    /** Service package types (OutServicePackageType form plus area, hospital, packageShow, content). */
    private static final List<JSONObject> PACKAGES = new ArrayList<>();
    /** Mirrored chat messages (MongoHxMessage form plus tohxId and createTime), by message id. */
    private static final Map<String, JSONObject> MESSAGES = new LinkedHashMap<>();
    /** userId + "/" + yyyy-MM-dd → that day's sport (MotionAction form). */
    private static final Map<String, JSONObject> MOTIONS = new LinkedHashMap<>();
    /** Drug reminders (DrugReminding form plus id and createTime), by id. */
    private static final Map<String, JSONObject> DRUGS = new LinkedHashMap<>();
    /** userId → the person's dietitian consult messages, oldest first. */
    private static final Map<String, List<JSONObject>> DIET = new HashMap<>();
    /** Remote-diagnosis reports (OutDiagnosisData form). */
    private static final List<JSONObject> DIAGNOSES = new ArrayList<>();

    static {
        doctor(TEAM_ID, "doc_zhang", "张明华", "025-52001001", "sex_01", "type_doctor", "全科", "主治医师", null,
                "擅长高血压、糖尿病等慢性病的诊治与长期管理。");
        doctor(TEAM_ID, "doc_li", "李静", "025-52001002", "sex_02", "type_nursingstaff", "社区护理", null, "主管护师",
                "负责慢病随访、用药指导与健康教育。");
        servicePackage("sp_01", "基础健康服务包", "每年一次健康体检，季度随访，血压血糖免费测量。");
        servicePackage("sp_02", "高血压管理服务包", "家庭医生每月随访，血压监测指导，个性化用药与饮食建议。");
        servicePackage("sp_03", "糖尿病管理服务包", "血糖监测与分析，营养师饮食方案，每季度并发症筛查。");
    }

    private HospitalEndpoints() {
    }

    private static void doctor(String team, String id, String name, String phone, String sex, String type, String department,
                               String doctorTitle, String nurseTitle, String goodAt) {
        JSONObject escrow = new JSONObject();
        escrow.put("accountId", id);
        escrow.put("userId", id);
        escrow.put("userType", "doctor");
        escrow.put("accountType", "01");
        JSONObject escrowMap = new JSONObject();
        escrowMap.put("01", escrow);
        JSONObject mapValue = new JSONObject();
        mapValue.put("departmentId", department);
        mapValue.put("doctorJobTitle", doctorTitle);
        mapValue.put("nurseJobTitle", nurseTitle);
        JSONObject d = new JSONObject();
        d.put("id", id);
        d.put("name", name);
        d.put("sex", sex);
        d.put("phone", phone);
        d.put("type", type);
        d.put("doctorJobTitle", doctorTitle != null ? doctorTitle : nurseTitle);
        d.put("goodAt", goodAt);
        d.put("escrowAccountMap", escrowMap);
        d.put("mapValue", mapValue);
        d.put("provideId", PROVIDE_ID);
        TEAMS.computeIfAbsent(team, k -> new ArrayList<>()).add(d);
    }

    private static void servicePackage(String id, String level, String content) {
        JSONObject p = new JSONObject();
        p.put("id", id);
        p.put("packageLevel", level);
        p.put("areaId", "320114");
        p.put("hospitalId", PROVIDE_ID);
        p.put("packageShow", 1);
        p.put("content", content);
        PACKAGES.add(p);
    }

    /** Teams and their members are set up on the hospital's side; tests seed a member of another kind into a team of their own. */
    public static synchronized void seedTeamMember(String team, String id, String name, String type) {
        doctor(team, id, name, "025-52001009", "sex_01", type, "健康管理", null, null, "负责居民健康管理与随访提醒。");
    }

    /** The dietitians' side answers in the person's consult (the stand-in has no dietitian screens). */
    public static synchronized void answerDietitian(String userId, String text) {
        List<JSONObject> consult = DIET.computeIfAbsent(userId, k -> new ArrayList<>());
        JSONObject m = new JSONObject();
        m.put("dietConsultId", consult.isEmpty() ? newId() : consult.get(0).getString("dietConsultId"));
        m.put("fromUser", "dietitian");
        m.put("toUser", userId);
        m.put("createTime", time(System.currentTimeMillis()));
        m.put("messageContent", text);
        m.put("messageType", 1);
        consult.add(m);
    }

    /** Remote-diagnosis reports are written by the doctors' side; tests and the start command seed them. */
    public static synchronized void seedDiagnosis(String peopleId, JSONObject report) {
        report.put("peopleId", peopleId);
        if (report.getString("id") == null) {
            report.put("id", newId());
        }
        DIAGNOSES.add(report);
    }

    /** The mirrored chat messages the person sent, oldest first. */
    public static synchronized List<JSONObject> savedMessages(String userId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : MESSAGES.values()) {
            if (userId.equals(m.getString("userId"))) {
                out.add(m);
            }
        }
        return out;
    }

    static void register(BackendServer server) {
        // 环信消息与会话
        server.on(P + "/hx/saveMessages", HospitalEndpoints::saveMessage);
        server.on(P + "/hx/getChatList", HospitalEndpoints::chatList);
        // 服务团队与服务套餐
        server.on(P + "/stc/gstdl", call -> Reply.ok("doctorList", teamDoctors(call.json())));
        server.on(P + "/spc/gsptl", call -> Reply.ok("servicePackageList", packages(call.json())));
        server.on("/ecservice/serve/serveinfo.jsp", call -> packagePage(call.query().get("id")));
        // 运动记录
        server.on(P + "/motionAction/sma", HospitalEndpoints::addSport);
        server.on(P + "/motionAction/fmba", call -> Reply.ok("data", sportMonth(call.personId("userId"),
                call.json().getString("actionTime"))));
        // 用药提醒
        server.on(P + "/drugReminding/save", HospitalEndpoints::saveDrug);
        server.on(P + "/drugReminding/updata", HospitalEndpoints::updateDrug);
        server.on(P + "/drugReminding/remove", HospitalEndpoints::removeDrug);
        server.on(P + "/drugReminding/lbu", HospitalEndpoints::drugPage);
        server.on(P + "/drugReminding/frlbu", call -> {
            JSONObject programme = new JSONObject();
            programme.put("drugRemindingList", todayDrugReminders(call.personId("userId")));
            return Reply.ok("data", programme);
        });
        // 营养师
        server.on(P + "/dcc/gm", HospitalEndpoints::dietitianPage);
        server.on(P + "/dcc/sm", HospitalEndpoints::dietitianSend);
        // 远程诊断
        server.on(P + "/rdc/ghdl", HospitalEndpoints::diagnosisPage);
    }

    // ---------------------------------------------------------------- chat

    /** MongoHxMessage (its file part "f" is not kept): kept by its SDK message id, the chat id read from hxJSON's "to". */
    private static Object saveMessage(Call call) {
        JSONObject in = call.json();
        String userId = call.personId("userId");
        if (isEmpty(userId) || isEmpty(in.getString("toUserId")) || isEmpty(in.getString("type"))) {
            return Reply.fail(ErrorCode.EXCEPTION);
        }
        JSONObject saved = new JSONObject(new LinkedHashMap<>(in));
        saved.put("userId", userId);
        JSONObject hx = isEmpty(in.getString("hxJSON")) ? new JSONObject() : JSON.parseObject(in.getString("hxJSON"));
        saved.put("tohxId", isEmpty(hx.getString("to")) ? in.getString("toUserId") : hx.getString("to"));
        long sent = hx.getLongValue("msgTime");
        saved.put("createTime", time(sent > 0 ? sent : System.currentTimeMillis()));
        String id = isEmpty(in.getString("id")) ? newId() : in.getString("id");
        synchronized (HospitalEndpoints.class) {
            MESSAGES.put(id, saved);
        }
        return Reply.ok("data", true);
    }

    /** {userId, currentPage, showCount}: one row per person chatted with, the latest first. */
    private static synchronized Object chatList(Call call) {
        JSONObject in = call.json();
        Map<String, JSONObject> latest = new LinkedHashMap<>();
        for (JSONObject m : savedMessages(call.personId("userId"))) {
            JSONObject row = latest.get(m.getString("toUserId"));
            if (row == null || m.getString("createTime").compareTo(row.getString("updateTime")) >= 0) {
                row = new JSONObject();
                row.put("toUserId", m.getString("toUserId"));
                row.put("tohxId", m.getString("tohxId"));
                row.put("updateTime", m.getString("createTime"));
                JSONObject doctor = doctor(m.getString("toUserId"));
                row.put("username", doctor == null ? m.getString("toUserId") : doctor.getString("name"));
                row.put("headimg", doctor == null ? null : doctor.getString("headImg"));
                row.put("sex", doctor == null ? null : doctor.getString("sex"));
                latest.put(m.getString("toUserId"), row);
            }
        }
        List<JSONObject> rows = new ArrayList<>(latest.values());
        rows.sort(Comparator.comparing((JSONObject r) -> r.getString("updateTime")).reversed());
        return Reply.ok("data", Reply.page(rows, in));
    }

    // ---------------------------------------------------------------- team and packages

    private static synchronized List<JSONObject> teamDoctors(JSONObject in) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : TEAMS.getOrDefault(in.getString("teamId"), new ArrayList<>())) {
            if (isEmpty(in.getString("provideId")) || in.getString("provideId").equals(d.getString("provideId"))) {
                out.add(d);
            }
        }
        return out;
    }

    private static synchronized JSONObject doctor(String id) {
        for (List<JSONObject> team : TEAMS.values()) {
            for (JSONObject d : team) {
                if (d.getString("id").equals(id)) {
                    return d;
                }
            }
        }
        return null;
    }

    /** {areaId, hospitalId, packageShow}: each given condition must match. */
    private static List<JSONObject> packages(JSONObject in) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : PACKAGES) {
            if ((isEmpty(in.getString("areaId")) || in.getString("areaId").equals(p.getString("areaId")))
                    && (isEmpty(in.getString("hospitalId")) || in.getString("hospitalId").equals(p.getString("hospitalId")))
                    && (in.getInteger("packageShow") == null || in.getInteger("packageShow").equals(p.getInteger("packageShow")))) {
                out.add(p);
            }
        }
        return out;
    }

    private static Object packagePage(String id) {
        for (JSONObject p : PACKAGES) {
            if (p.getString("id").equals(id)) {
                return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                        + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>"
                        + p.getString("packageLevel") + "</title></head><body style=\"font-family:sans-serif;padding:12px;\"><h3>"
                        + p.getString("packageLevel") + "</h3><p>" + p.getString("content")
                        + "</p><p>如需签约，请联系客服。</p></body></html>");
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- sport

    /** {userId, templateId, powerDuration, aerobicDuration} in seconds: added to today's record. */
    private static synchronized Object addSport(Call call) {
        JSONObject in = call.json();
        String userId = call.personId("userId");
        if (isEmpty(userId)) {
            return Reply.fail(ErrorCode.EXCEPTION);
        }
        JSONObject day = sportOf(userId, day(System.currentTimeMillis()));
        if (day == null) {
            day = new JSONObject();
            day.put("userId", userId);
            day.put("actionTime", day(System.currentTimeMillis()));
            day.put("powerDuration", 0);
            day.put("aerobicDuration", 0);
            day.put("powerTarget", POWER_TARGET);
            day.put("aerobicTarget", AEROBIC_TARGET);
            MOTIONS.put(userId + "/" + day.getString("actionTime"), day);
        }
        day.put("templateId", in.getString("templateId"));
        day.put("powerDuration", day.getIntValue("powerDuration") + Math.max(0, in.getIntValue("powerDuration")));
        day.put("aerobicDuration", day.getIntValue("aerobicDuration") + Math.max(0, in.getIntValue("aerobicDuration")));
        int done = Math.min(day.getIntValue("powerDuration"), POWER_TARGET)
                + Math.min(day.getIntValue("aerobicDuration"), AEROBIC_TARGET);
        day.put("finishPercent", done / (double) (POWER_TARGET + AEROBIC_TARGET));
        return Reply.ok("data", day.getString("actionTime"));
    }

    /** The person's sport on the day (yyyy-MM-dd), or null. */
    static synchronized JSONObject sportOf(String userId, String day) {
        return MOTIONS.get(userId + "/" + day);
    }

    /** The days of the month (yyyy-MM) with sport, the latest first. */
    private static synchronized List<JSONObject> sportMonth(String userId, String month) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : MOTIONS.values()) {
            if (d.getString("userId").equals(userId) && month != null && d.getString("actionTime").startsWith(month)) {
                out.add(d);
            }
        }
        out.sort(Comparator.comparing((JSONObject d) -> d.getString("actionTime")).reversed());
        return out;
    }

    // ---------------------------------------------------------------- drug reminders

    private static final String[] DRUG_FIELDS = {"commonName", "dose", "first", "second", "third", "fourth", "cycle", "status"};

    private static synchronized Object saveDrug(Call call) {
        JSONObject in = call.json();
        String userId = call.personId("userId");
        if (isEmpty(userId) || isEmpty(in.getString("commonName"))) {
            return Reply.fail(ErrorCode.EXCEPTION);
        }
        JSONObject d = new JSONObject();
        d.put("id", newId());
        d.put("userId", userId);
        d.put("createTime", time(System.currentTimeMillis()));
        for (String f : DRUG_FIELDS) {
            d.put(f, in.get(f));
        }
        DRUGS.put(d.getString("id"), d);
        return Reply.ok("data", true);
    }

    private static synchronized Object updateDrug(Call call) {
        JSONObject d = DRUGS.get(call.json().getString("id"));
        if (d == null || !d.getString("userId").equals(call.personId("userId"))) {
            return Reply.fail(ErrorCode.NO_DATA);
        }
        for (String f : DRUG_FIELDS) {
            d.put(f, call.json().get(f));
        }
        return Reply.ok("data", true);
    }

    /** By id; a reminder sent without one is found by its name, dose and times. */
    private static synchronized Object removeDrug(Call call) {
        JSONObject in = call.json();
        String userId = call.personId("userId");
        String found = null;
        for (JSONObject d : DRUGS.values()) {
            boolean same = in.getString("id") != null ? in.getString("id").equals(d.getString("id"))
                    : d.getString("userId").equals(userId) && sameFields(d, in);
            if (same) {
                found = d.getString("id");
                break;
            }
        }
        if (found == null) {
            return Reply.fail(ErrorCode.NO_DATA);
        }
        DRUGS.remove(found);
        return Reply.ok("data", true);
    }

    private static boolean sameFields(JSONObject a, JSONObject b) {
        for (int i = 0; i < 6; i++) {
            if (!String.valueOf(a.get(DRUG_FIELDS[i])).equals(String.valueOf(b.get(DRUG_FIELDS[i])))) {
                return false;
            }
        }
        return true;
    }

    /** {userId, currentPage, showCount, searchText}: the newest first, names containing the text. */
    private static synchronized Object drugPage(Call call) {
        JSONObject in = call.json();
        String userId = call.personId("userId");
        String search = in.getString("searchText") == null ? "" : in.getString("searchText").trim();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject d : DRUGS.values()) {
            if (d.getString("userId").equals(userId) && d.getString("commonName").contains(search)) {
                rows.add(0, d);
            }
        }
        return Reply.ok("data", Reply.page(rows, in));
    }

    /**
     * Today's doses of the reminders that are on, one per set time (HH:mm:ss), in time order;
     * timeStatus 1 for a time still to come, 0 for one passed.
     */
    static synchronized JSONArray todayDrugReminders(String userId) {
        List<JSONObject> doses = new ArrayList<>();
        String now = new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
        for (JSONObject d : DRUGS.values()) {
            if (!d.getString("userId").equals(userId) || d.getIntValue("status") != 1) {
                continue;
            }
            for (String slot : REMIND_SLOTS) {
                String at = d.getString(slot);
                if (!isEmpty(at)) {
                    JSONObject dose = new JSONObject();
                    dose.put("userId", userId);
                    dose.put("commonName", d.getString("commonName"));
                    dose.put("dose", d.getString("dose"));
                    dose.put("status", d.getInteger("status"));
                    dose.put("actiontime", at);
                    dose.put("timeStatus", at.compareTo(now) >= 0 ? 1 : 0);
                    dose.put("createTime", d.getString("createTime"));
                    doses.add(dose);
                }
            }
        }
        doses.sort(Comparator.comparing((JSONObject x) -> x.getString("actiontime")));
        return new JSONArray(new ArrayList<>(doses));
    }

    // ---------------------------------------------------------------- dietitian

    /** {userId, currentPage, showCount}: the consult oldest first; NO_DATA while there is none. */
    private static synchronized Object dietitianPage(Call call) {
        JSONObject in = call.json();
        List<JSONObject> consult = DIET.get(call.personId("userId"));
        if (consult == null || consult.isEmpty()) {
            return Reply.fail(ErrorCode.NO_DATA);
        }
        return Reply.ok("data", Reply.page(consult, in));
    }

    /** DietConsultMsg: the first message opens the person's consult; later ones must name it. */
    private static synchronized Object dietitianSend(Call call) {
        JSONObject in = call.json();
        String userId = call.personId("fromUser");
        if (isEmpty(userId) || isEmpty(in.getString("messageContent"))) {
            return Reply.fail(ErrorCode.EXCEPTION);
        }
        List<JSONObject> consult = DIET.computeIfAbsent(userId, k -> new ArrayList<>());
        String consultId = consult.isEmpty() ? newId() : consult.get(0).getString("dietConsultId");
        if (!isEmpty(in.getString("dietConsultId")) && !in.getString("dietConsultId").equals(consultId)) {
            return Reply.fail(ErrorCode.NO_DATA);
        }
        JSONObject m = new JSONObject();
        m.put("dietConsultId", consultId);
        m.put("fromUser", userId);
        m.put("createTime", time(System.currentTimeMillis()));
        m.put("messageContent", in.getString("messageContent"));
        m.put("messageType", in.getIntValue("messageType"));
        consult.add(m);
        return Reply.ok("data", true);
    }

    // ---------------------------------------------------------------- remote diagnosis

    /** InDiagnosisData {peopleId, state, currentPage, showCount}: the latest diagnosis first. */
    private static synchronized Object diagnosisPage(Call call) {
        JSONObject in = call.json();
        String peopleId = call.personId("peopleId");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject r : DIAGNOSES) {
            if (r.getString("peopleId").equals(peopleId)
                    && (isEmpty(in.getString("state")) || in.getString("state").equals(r.getString("state")))) {
                rows.add(r);
            }
        }
        rows.sort(Comparator.comparing((JSONObject r) -> String.valueOf(r.getString("diagnosisTime"))).reversed());
        return Reply.ok("diagnosisList", Reply.page(rows, in));
    }

    // ---------------------------------------------------------------- helpers

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
