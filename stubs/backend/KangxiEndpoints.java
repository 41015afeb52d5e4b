// Part of the back-end stand-in (see BackendServer): the sport module's (kangxi) own server.
// The module's hosts are pointed here by config.properties (kangxiServerUrl=.../kangxi/), so every
// path starts with /kangxi/. Answers are {"code":"1","message":"","data":...[,"pageInfo":{...}]};
// "2008" means the token is not valid, "2001" that the call carries none. A user is created at the
// first phoneSdkCodeLogin with the module's prescription plan (the prescribing side is not part of
// this server); list, open, schedule and scheme calls read and change that stored plan, and media
// files are served as bytes.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class KangxiEndpoints {

    static final String BASE = "/kangxi/";

    /** The module's app token: the manifest's KANGXI_APP_TOKEN without its first 5 characters. */
    static final String APP_TOKEN = "kangxi-app-token-placeholder";

    private static final int VIDEO_SIZE = 64 * 1024;
    private static final int VOICE_SIZE = 8 * 1024;

    /** Demonstration actions: id, title, intro, section (1 warm-up, 2 practice, 3 relax). */
    private static final Object[][] ACTIONS = {
            {101, "原地踏步", "双臂自然摆动，原地抬腿踏步，逐渐加快节奏。", 1},
            {102, "快走", "抬头挺胸，步幅略大于平时，保持能说话但略喘的速度。", 2},
            {103, "摆臂走", "屈肘约90度，前后有力摆臂，配合步伐快走。", 2},
            {104, "拉伸放松", "依次拉伸小腿、大腿前后侧，每个部位保持15秒。", 3},
            {201, "肩部环绕", "双手搭肩，肘部向前、向后各画圈10次。", 1},
            {202, "哑铃弯举", "两手握哑铃，上臂贴近身体，屈肘将哑铃举至肩前。", 2},
            {203, "坐姿推举", "坐直，双手持哑铃于肩侧，向上推起至手臂伸直。", 2},
            {204, "靠墙静蹲", "背靠墙面下蹲至膝关节约90度，保持不动。", 2},
            {205, "上肢拉伸", "单臂横过胸前，另一手轻压肘部，两侧交替。", 3},
    };

    private static final String[] VOICES = {"voice_start.mp3", "voice_rest.mp3", "voice_end.mp3"};

    private static final Map<String, User> USERS = new LinkedHashMap<>();
    private static int nextUserId = 1001;
    private static int nextId = 1;

    private KangxiEndpoints() {
    }

    static void register(BackendServer server) {
        server.on(BASE + "app/reg/phoneSdkCodeLogin", KangxiEndpoints::login);
        server.on(BASE + "appuc/logout", KangxiEndpoints::logout);
        server.on(BASE + "appuc/v3/indexPageData", call -> withUser(call, KangxiEndpoints::indexPageData));
        server.on(BASE + "appuc/myprescription/homePageUserPrescriptionScheduleModule", call -> withUser(call, KangxiEndpoints::homeModule));
        server.on(BASE + "appuc/myprescription/prescriptionList", call -> withUser(call, KangxiEndpoints::prescriptionList));
        server.on(BASE + "appuc/myprescription/openPrescription", call -> withUser(call, KangxiEndpoints::openPrescription));
        server.on(BASE + "appuc/myprescription/prescriptionScheduleList", call -> withUser(call, KangxiEndpoints::scheduleList));
        server.on(BASE + "appuc/myprescription/prescriptionScheme", call -> withUser(call, KangxiEndpoints::scheme));
        server.on(BASE + "appuc/myprescription/actiondownload", call -> withUser(call, KangxiEndpoints::actionDownload));
        server.on(BASE + "appuc/myprescription/practice", call -> withUser(call, KangxiEndpoints::practice));
        for (Object[] action : ACTIONS) {
            server.on(BASE + "media/" + videoName((Integer) action[0]), call -> Reply.bytes(videoBytes(), "video/mp4"));
        }
        for (String voice : VOICES) {
            server.on(BASE + "media/" + voice, call -> Reply.bytes(voiceBytes(), "audio/mpeg"));
        }
    }

    // ---- data ----

    static final class User {
        int id;
        String phone;
        String birthday;
        int sex;
        double height;
        double weight;
        String token;
        List<Prescription> prescriptions = new ArrayList<>();
    }

    static final class Prescription {
        int id;
        String title;
        String intro;
        int movementType;
        /** 0 disabled, 1 in use, 2 not started, 3 done, 4 expired */
        int state;
        int days;
        int onedaytimes;
        String beginDate = "";
        String createtime;
        List<Schedule> schedules = new ArrayList<>();
        int[] actionIds;
    }

    static final class Schedule {
        int id;
        int schemeId;
        String name;
        /** 2 done, 1 not done */
        int state = 1;
    }

    interface UserHandler {
        Object handle(Call call, User user) throws Exception;
    }

    static Object withUser(Call call, UserHandler handler) throws Exception {
        synchronized (USERS) {
            // The module's home asks for its data while its first login is still on the way; a
            // call with no token is refused as not logged in, which ends no session.
            if (call.header("TOKENID") == null) {
                return fail("2001", "未登录");
            }
            User user = userOf(call);
            if (user == null) {
                return fail("2008", "登录已失效");
            }
            return handler.handle(call, user);
        }
    }

    /** The user whose token the TOKENID header carries: AES(token) keyed by the first 8 chars of UNIQ. */
    private static User userOf(Call call) {
        String tokenId = call.header("TOKENID");
        String uniq = call.header("UNIQ");
        if (tokenId == null || uniq == null || uniq.length() < 8) {
            return null;
        }
        String token;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(uniq.substring(0, 8).getBytes(StandardCharsets.UTF_8), 16), "AES"));
            token = new String(cipher.doFinal(Base64.getDecoder().decode(tokenId)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
        for (User user : USERS.values()) {
            if (token.equals(user.token)) {
                return user;
            }
        }
        return null;
    }

    private static Object login(Call call) {
        JSONObject body = call.json();
        if (!APP_TOKEN.equals(body.getString("access_token"))) {
            return fail("1001", "应用令牌无效");
        }
        String phone = body.getString("phone");
        if (phone == null || phone.isEmpty()) {
            return fail("1002", "手机号不能为空");
        }
        synchronized (USERS) {
            User user = USERS.get(phone);
            if (user == null) {
                user = new User();
                user.id = nextUserId++;
                user.phone = phone;
                seedPlan(user);
                USERS.put(phone, user);
            }
            user.birthday = body.getString("birthday");
            user.sex = body.getIntValue("sex");
            JSONObject bodyComposition = body.getJSONObject("bodyCompositionInfos");
            if (bodyComposition != null) {
                user.height = bodyComposition.getDoubleValue("height");
                user.weight = bodyComposition.getDoubleValue("weight");
            }
            user.token = UUID.randomUUID().toString().replace("-", "");
            JSONObject info = new JSONObject();
            info.put("token", user.token);
            info.put("id", String.valueOf(user.id));
            info.put("phone", user.phone);
            info.put("birthday", user.birthday);
            JSONObject physiology = new JSONObject();
            physiology.put("height", String.valueOf(user.height));
            physiology.put("weight", String.valueOf(user.weight));
            info.put("physiology", physiology);
            return ok(info);
        }
    }

    private static Object logout(Call call) {
        synchronized (USERS) {
            User user = userOf(call);
            if (user != null) {
                user.token = null;
            }
            return ok(null);
        }
    }

    /** A new user's plan: aerobic and strength prescriptions, each with three schedules of one scheme. */
    private static void seedPlan(User user) {
        String today = day(new Date());
        addPrescription(user, "步行有氧处方", "每天快走30分钟，心率保持在靶心率范围内。", 1, 1, 14, today, 101, 102, 103, 104);
        addPrescription(user, "间歇快走处方", "快走与慢走交替，逐步提高心肺耐力。", 1, 2, 21, "", 101, 103, 102, 104);
        addPrescription(user, "上肢力量处方", "哑铃练习为主，每组之间休息60秒。", 2, 1, 14, today, 201, 202, 203, 205);
        addPrescription(user, "下肢力量处方", "以静蹲练习增强下肢力量，量力而行。", 2, 2, 21, "", 201, 204, 205);
    }

    /** The prescribing side (not part of this server): a new not-started prescription in the plan of that phone's user. */
    public static void prescribe(String phone, String title, int movementType) {
        synchronized (USERS) {
            addPrescription(USERS.get(phone), title, "", movementType, 2, 14, "",
                    movementType == 1 ? new int[]{101, 102, 103, 104} : new int[]{201, 202, 203, 205});
        }
    }

    private static void addPrescription(User user, String title, String intro, int movementType, int state,
                                        int days, String beginDate, int... actionIds) {
        Prescription p = new Prescription();
        p.id = nextId++;
        p.title = title;
        p.intro = intro;
        p.movementType = movementType;
        p.state = state;
        p.days = days;
        p.onedaytimes = 1;
        p.beginDate = beginDate;
        p.createtime = day(new Date()) + " 08:00:00";
        p.actionIds = actionIds;
        for (int i = 1; i <= 3; i++) {
            Schedule s = new Schedule();
            s.id = nextId++;
            s.schemeId = nextId++;
            s.name = "第" + i + "次训练";
            p.schedules.add(s);
        }
        user.prescriptions.add(p);
    }

    // ---- handlers ----

    private static Object indexPageData(Call call, User user) {
        JSONObject home = new JSONObject();
        Prescription running = null;
        int done = 0;
        int total = 0;
        for (Prescription p : user.prescriptions) {
            if (p.state == 1 && running == null) {
                running = p;
            }
            for (Schedule s : p.schedules) {
                total++;
                done += s.state == 2 ? 1 : 0;
            }
        }
        home.put("prescriptionName", running == null ? "" : running.title);
        home.put("prescriptionType", running == null ? 0 : running.movementType);
        home.put("completionEvaluation", total == 0 ? 0 : done * 100.0 / total);
        home.put("practiceCountAll", done);
        return ok(home);
    }

    private static Object homeModule(Call call, User user) {
        int movementType = call.json().getIntValue("movementType");
        for (Prescription p : user.prescriptions) {
            if (p.movementType == movementType && p.state == 1) {
                Schedule next = firstUnfinished(p);
                if (next == null) {
                    break;
                }
                JSONObject module = new JSONObject();
                module.put("title", p.title);
                module.put("uprescriptionschedulestr", next.name);
                JSONObject info = prescriptionJson(p);
                info.put("uprescriptionscheduleid", next.id);
                JSONArray infos = new JSONArray();
                infos.add(info);
                module.put("prescriptionScheduleModuleInfos", infos);
                return ok(module);
            }
        }
        return fail("4203", "没有进行中的处方");
    }

    private static Object prescriptionList(Call call, User user) {
        JSONObject body = call.json();
        Integer movementType = body.getInteger("movementType");
        List<Prescription> list = new ArrayList<>();
        for (int state : new int[]{1, 2, 3, 4, 0}) {
            for (Prescription p : user.prescriptions) {
                if (p.state == state && (movementType == null || p.movementType == movementType)) {
                    list.add(p);
                }
            }
        }
        List<Object> items = new ArrayList<>();
        for (Prescription p : list) {
            items.add(prescriptionJson(p));
        }
        return page(items, body);
    }

    private static Object openPrescription(Call call, User user) {
        Prescription p = prescription(user, call.json().getIntValue("id"));
        if (p == null || (p.state != 1 && p.state != 2)) {
            return fail("4201", "处方不可开启");
        }
        for (Prescription other : user.prescriptions) {
            if (other != p && other.movementType == p.movementType && other.state == 1) {
                other.state = 2;
            }
        }
        p.state = 1;
        if (p.beginDate.isEmpty()) {
            p.beginDate = day(new Date());
        }
        return ok(String.valueOf(p.id));
    }

    private static Object scheduleList(Call call, User user) {
        JSONObject body = call.json();
        Prescription p = prescription(user, body.getIntValue("uprescriptionid"));
        if (p == null) {
            return fail("4202", "处方不存在");
        }
        List<Object> items = new ArrayList<>();
        for (Schedule s : p.schedules) {
            JSONObject item = new JSONObject();
            item.put("uprescriptionid", p.id);
            item.put("uprescriptionscheduleid", s.id);
            item.put("title", p.title);
            item.put("createtime", p.createtime);
            item.put("uprescriptionschedulestr", s.name);
            item.put("state", s.state);
            items.add(item);
        }
        return page(items, body);
    }

    private static Object scheme(Call call, User user) {
        Object[] found = schedule(user, call.json().getIntValue("id"));
        if (found == null) {
            return fail("4204", "处方进度不存在");
        }
        Prescription p = (Prescription) found[0];
        Schedule s = (Schedule) found[1];
        JSONArray items = new JSONArray();
        int order = 0;
        for (int section = 1; section <= 3; section++) {
            for (int actionId : p.actionIds) {
                Object[] action = action(actionId);
                if ((Integer) action[3] != section) {
                    continue;
                }
                JSONObject item = new JSONObject();
                item.put("title", action[1]);
                item.put("intro", action[2]);
                item.put("actionid", actionId);
                item.put("movementType", section);
                item.put("moduleorder", ++order);
                item.put("groups", section == 2 ? 3 : 1);
                item.put("schemeid", s.schemeId);
                item.put("schemestr", p.title);
                item.put("uprescriptionscheduleid", s.id);
                item.put("uprescriptionschedulestr", s.name);
                item.put("practiceLevelstr", section == 2 ? "强度2级" : "强度1级");
                item.put("demoVideoPath", mediaUrl(call, videoName(actionId)));
                item.put("coverImage", "");
                items.add(item);
            }
        }
        return ok(items);
    }

    /** Media of one schedule: {uprescriptionscheduleid} or, without it, the prescription's next schedule. */
    private static Object actionDownload(Call call, User user) {
        JSONObject body = call.json();
        Prescription p;
        int scheduleId = body.getIntValue("uprescriptionscheduleid");
        if (scheduleId != 0) {
            Object[] found = schedule(user, scheduleId);
            p = found == null ? null : (Prescription) found[0];
        } else {
            p = prescription(user, body.getIntValue("uprescriptionid"));
        }
        if (p == null) {
            return fail("4202", "处方不存在");
        }
        JSONArray media = new JSONArray();
        for (int actionId : p.actionIds) {
            media.add(mediaJson("video", mediaUrl(call, videoName(actionId)), VIDEO_SIZE));
        }
        for (String voice : VOICES) {
            media.add(mediaJson("voice", mediaUrl(call, voice), VOICE_SIZE));
        }
        JSONObject info = new JSONObject();
        info.put("mediaDownload", media);
        return ok(info);
    }

    /** The exercise of a schedule ({uprescriptionscheduleid, schemeid}) or of the prescription's next one ({uprescriptionid}). */
    private static Object practice(Call call, User user) {
        JSONObject body = call.json();
        Prescription p;
        Schedule s;
        int scheduleId = body.getIntValue("uprescriptionscheduleid");
        if (scheduleId != 0) {
            Object[] found = schedule(user, scheduleId);
            p = found == null ? null : (Prescription) found[0];
            s = found == null ? null : (Schedule) found[1];
        } else {
            p = prescription(user, body.getIntValue("uprescriptionid"));
            s = p == null ? null : firstUnfinished(p);
        }
        if (p == null || s == null || (scheduleId != 0 && body.getIntValue("schemeid") != s.schemeId)) {
            return fail("4204", "没有可练习的处方进度");
        }
        JSONObject result = new JSONObject();
        result.put("exercisePrescription", exercise(call, p, s, 2));
        JSONArray warmups = new JSONArray();
        warmups.add(exercise(call, p, s, 1));
        result.put("scheduleInfoWarmupinfos", warmups);
        JSONArray relaxes = new JSONArray();
        relaxes.add(exercise(call, p, s, 3));
        result.put("scheduleInfoRelaxinfos", relaxes);
        result.put("prescriptionMovementInfos", KangxiPlayerEndpoints.heartRateRules());
        return ok(result);
    }

    /** One section (1 warm-up, 2 practice, 3 relax) of a schedule as the player reads it. */
    private static JSONObject exercise(Call call, Prescription p, Schedule s, int section) {
        JSONObject result = new JSONObject();
        result.put("ucourseid", p.id);
        result.put("scheduleid", s.id);
        result.put("title", s.name);
        result.put("movementType", p.movementType);
        JSONArray modules = new JSONArray();
        JSONArray actionInfos = new JSONArray();
        int order = 0;
        for (int actionId : p.actionIds) {
            Object[] action = action(actionId);
            if ((Integer) action[3] != section) {
                continue;
            }
            JSONObject module = new JSONObject();
            module.put("id", ++order);
            module.put("scheduleid", s.id);
            module.put("moduleorder", order);
            module.put("actionid", actionId);
            module.put("title", action[1]);
            module.put("actionstr", action[1]);
            module.put("actionvideopath", mediaUrl(call, videoName(actionId)));
            module.put("groups", section == 2 ? 3 : 1);
            module.put("times", 10);
            module.put("duration", 60);
            module.put("practiceLevel", 1);
            module.put("maxpracticeLevel", 3);
            modules.add(module);
            JSONObject info = new JSONObject();
            info.put("actionid", actionId);
            info.put("title", action[1]);
            info.put("intro", action[2]);
            info.put("demoVideoPath", mediaUrl(call, videoName(actionId)));
            actionInfos.add(info);
        }
        result.put("scheduleModules", modules);
        result.put("actionInfos", actionInfos);
        JSONArray libraries = new JSONArray();
        for (int i = 0; i < VOICES.length; i++) {
            JSONObject plan = new JSONObject();
            plan.put("id", i + 1);
            plan.put("voicelibraryid", i + 1);
            plan.put("soundPath", mediaUrl(call, VOICES[i]));
            JSONObject library = new JSONObject();
            library.put("id", i + 1);
            library.put("title", new String[]{"开始", "休息", "结束"}[i]);
            library.put("libraryType", 3);
            JSONArray plans = new JSONArray();
            plans.add(plan);
            library.put("libraryPlans", plans);
            libraries.add(library);
        }
        result.put("voiceLibrarys", libraries);
        result.put("actionLevels", new JSONArray());
        result.put("practiceLevels", new JSONArray());
        result.put("actionTests", new JSONArray());
        KangxiPlayerEndpoints.playable(result, section);
        return result;
    }

    // ---- helpers ----

    private static JSONObject prescriptionJson(Prescription p) {
        JSONObject info = new JSONObject();
        info.put("uprescriptionid", p.id);
        Schedule next = firstUnfinished(p);
        info.put("uprescriptionscheduleid", next == null ? 0 : next.id);
        info.put("title", p.title);
        info.put("intro", p.intro);
        info.put("state", p.state);
        info.put("movementType", p.movementType);
        info.put("practiceBeginDate", p.beginDate);
        info.put("createtime", p.createtime);
        info.put("timetype", p.days);
        info.put("onedaytimes", p.onedaytimes);
        info.put("schedules", p.schedules.size());
        info.put("schemes", 1);
        JSONArray actions = new JSONArray();
        for (int actionId : p.actionIds) {
            Object[] action = action(actionId);
            JSONObject a = new JSONObject();
            a.put("actionid", actionId);
            a.put("title", action[1]);
            a.put("intro", action[2]);
            a.put("coverImage", "");
            a.put("demoVideoPath", "");
            actions.add(a);
        }
        info.put("actionInfos", actions);
        return info;
    }

    private static Schedule firstUnfinished(Prescription p) {
        for (Schedule s : p.schedules) {
            if (s.state != 2) {
                return s;
            }
        }
        return null;
    }

    static Prescription prescription(User user, int id) {
        for (Prescription p : user.prescriptions) {
            if (p.id == id) {
                return p;
            }
        }
        return null;
    }

    /** {prescription, schedule} of the user's schedule with that id, or null. */
    static Object[] schedule(User user, int scheduleId) {
        for (Prescription p : user.prescriptions) {
            for (Schedule s : p.schedules) {
                if (s.id == scheduleId) {
                    return new Object[]{p, s};
                }
            }
        }
        return null;
    }

    private static Object[] action(int actionId) {
        for (Object[] action : ACTIONS) {
            if ((Integer) action[0] == actionId) {
                return action;
            }
        }
        throw new IllegalArgumentException("no action " + actionId);
    }

    private static JSONObject mediaJson(String type, String url, long size) {
        JSONObject media = new JSONObject();
        media.put("mediatype", type);
        media.put("mediapath", url);
        media.put("mediaSize", size);
        return media;
    }

    private static String videoName(int actionId) {
        return "action_" + actionId + ".mp4";
    }

    /** An absolute address of a media file on the host the app called. */
    private static String mediaUrl(Call call, String name) {
        return "http://" + call.header("Host") + BASE + "media/" + name;
    }

    /** An MP4 file: an ftyp box, then an empty mdat box filling the announced size. */
    private static byte[] videoBytes() {
        byte[] bytes = new byte[VIDEO_SIZE];
        byte[] ftyp = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        System.arraycopy(ftyp, 0, bytes, 0, ftyp.length);
        int mdat = VIDEO_SIZE - ftyp.length;
        bytes[24] = (byte) (mdat >>> 24);
        bytes[25] = (byte) (mdat >>> 16);
        bytes[26] = (byte) (mdat >>> 8);
        bytes[27] = (byte) mdat;
        bytes[28] = 'm';
        bytes[29] = 'd';
        bytes[30] = 'a';
        bytes[31] = 't';
        return bytes;
    }

    /** Silent MPEG-1 Layer III frames (32 kbit/s, 44.1 kHz, mono) filling the announced size. */
    private static byte[] voiceBytes() {
        byte[] bytes = new byte[VOICE_SIZE];
        for (int i = 0; i + 104 <= VOICE_SIZE; i += 104) {
            bytes[i] = (byte) 0xFF;
            bytes[i + 1] = (byte) 0xFB;
            bytes[i + 2] = 0x10;
            bytes[i + 3] = (byte) 0xC0;
        }
        return bytes;
    }

    private static String day(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    static JSONObject ok(Object data) {
        JSONObject o = new JSONObject();
        o.put("code", "1");
        o.put("message", "");
        o.put("data", data == null ? "" : data);
        return o;
    }

    static JSONObject fail(String code, String message) {
        JSONObject o = new JSONObject();
        o.put("code", code);
        o.put("message", message);
        return o;
    }

    /** One page of the list by {currentPageno, eachPageRows}; pages count from 1, 10 rows by default. */
    static JSONObject page(List<Object> all, JSONObject body) {
        int rows = body.getIntValue("eachPageRows") > 0 ? body.getIntValue("eachPageRows") : 10;
        int pageNo = Math.max(body.getIntValue("currentPageno"), 1);
        int from = Math.min((pageNo - 1) * rows, all.size());
        int to = Math.min(from + rows, all.size());
        JSONObject pageInfo = new JSONObject();
        pageInfo.put("currentPageno", pageNo);
        pageInfo.put("totalPages", (all.size() + rows - 1) / rows);
        pageInfo.put("totalRows", all.size());
        JSONObject o = ok(new JSONArray(new ArrayList<>(all.subList(from, to))));
        o.put("pageInfo", pageInfo);
        return o;
    }
}
