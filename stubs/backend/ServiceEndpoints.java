// Part of the back-end stand-in (see BackendServer): the health-service endpoints. Service
// activities, the follow-up forms filled in at them (hypertension, diabetes, elderly, TCM), POCT
// results, check-up records, service records and service packages are written by doctors in
// another system, so each person gets a small set of them on first use; what the app does with
// them is real: evaluations are stored and shown again, prescriptions, complications and the
// constitution result are read from the forms, urine readings uploaded by the app are stored and
// listed (and show up as check-up records), and meters are bound and unbound with their type and
// slot checked. The community hospital, its departments and notices are seeded once.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

final class ServiceEndpoints {

    private static final String P = "/ecservice/people";
    private static final long DAY_MS = 24L * 3600 * 1000;
    /** The community hospital the notices and departments belong to. */
    static final String HOSPITAL_ID = "hospital_01";
    private static final String DOCTOR = "李华";
    private static final String[][] FORM_NAMES = {{"fft_01", "高血压随访"}, {"fft_02", "糖尿病随访"},
            {"fft_03", "老年人健康管理"}, {"fft_04", "中医体质辨识"}};
    /** The nine constitutions: name, feature, diet, meridian care, sport, cautions. */
    private static final String[][] CONSTITUTIONS = {
            {"平和质", "体态适中，面色红润，精力充沛", "饮食有节制，粗细搭配", "可常按足三里", "坚持适量运动", "起居有常，劳逸结合"},
            {"气虚质", "容易疲乏，气短懒言，易出汗", "多吃益气健脾的食物，如山药、大枣", "可按摩气海、关元", "宜做柔和运动，如散步、太极拳", "避免过度劳累"},
            {"阳虚质", "怕冷，手足不温，喜热饮食", "多吃温阳食物，如羊肉、韭菜", "可艾灸关元、命门", "宜在阳光充足时运动", "注意保暖，少食生冷"},
            {"阴虚质", "手足心热，口燥咽干，易便秘", "多吃滋阴食物，如百合、银耳", "可按揉太溪、三阴交", "宜做中小强度运动", "避免熬夜，少吃辛辣"},
            {"痰湿质", "体形肥胖，腹部肥满，口黏苔腻", "饮食清淡，少食肥甘厚味", "可按揉丰隆、足三里", "坚持长期有氧运动", "居住环境宜干燥"},
            {"湿热质", "面垢油光，易生痤疮，口苦口干", "饮食清淡，多吃绿豆、冬瓜", "可按揉支沟、阴陵泉", "适合较大强度运动", "戒烟限酒，保持二便通畅"},
            {"血瘀质", "肤色晦暗，易出现瘀斑", "多吃活血食物，如山楂、黑木耳", "可按揉期门、血海", "多做有益心脏血脉的运动", "保持心情舒畅"},
            {"气郁质", "神情抑郁，情感脆弱，烦闷不乐", "多吃行气食物，如佛手、玫瑰花", "可按揉膻中、太冲", "多参加户外集体运动", "多与人交流，培养兴趣"},
            {"特禀质", "易过敏，常鼻塞、打喷嚏", "饮食清淡均衡，避免致敏食物", "可按揉足三里、风门", "适度运动，增强体质", "远离过敏原"}};
    private static final String[] QUESTIONS = {"您精力充沛吗？", "您容易疲乏吗？", "您手脚发凉吗？", "您感到手脚心发热吗？",
            "您感到身体沉重不轻松吗？", "您面部或鼻部有油腻感吗？", "您的皮肤在不知不觉中会出现青紫瘀斑吗？",
            "您感到闷闷不乐、情绪低沉吗？", "您没有感冒时也会打喷嚏吗？"};
    /** Urine items: request field, reference range. */
    private static final String[][] URINE = {{"ubg", "-"}, {"bld", "-"}, {"bil", "-"}, {"ket", "-"}, {"glu", "-"},
            {"pro", "-"}, {"ph", "5-8"}, {"nit", "-"}, {"leu", "-"}, {"sg", "1.005-1.030"}, {"vc", "-"}};
    private static final String[] URINE_NAMES = {"尿胆原", "潜血", "胆红素", "酮体", "葡萄糖", "蛋白质", "PH 值", "亚硝酸盐",
            "白细胞", "比重", "维生素 C"};

    /** Everything kept for one person. */
    private static final class Person {
        final String id;
        final List<JSONObject> activities = new ArrayList<>();
        final Map<String, List<JSONObject>> tasks = new HashMap<>();
        final List<JSONObject> forms = new ArrayList<>();
        final List<JSONObject> records = new ArrayList<>();
        final List<JSONObject> agreements = new ArrayList<>();
        final List<JSONObject> poct = new ArrayList<>();
        final List<JSONObject> tests = new ArrayList<>();
        final List<JSONObject> urine = new ArrayList<>();

        Person(String id) {
            this.id = id;
        }
    }

    private static final Map<String, Person> PEOPLE = new HashMap<>();
    /** Every form by id, whoever it belongs to. */
    private static final Map<String, JSONObject> FORMS = new HashMap<>();
    /** Package items by agreement code. */
    private static final Map<String, List<JSONObject>> PACKAGE_ITEMS = new HashMap<>();
    /** Meters the hospital hands out, by device number: {id, devTypeId, userOne, userTwo}. */
    private static final Map<String, JSONObject> DEVICES = new LinkedHashMap<>();
    private static final JSONObject HOSPITAL = new JSONObject();
    private static final List<JSONObject> NOTICES = new ArrayList<>();

    static {
        for (int i = 1; i <= 3; i++) {
            device(String.format(Locale.ROOT, "BP01%08d", i), "01");
            device(String.format(Locale.ROOT, "BG02%08d", i), "02");
        }
        seedHospital();
    }

    private ServiceEndpoints() {
    }

    static void register(BackendServer server) {
        // service activities and their evaluation
        server.on(P + "/sac/gpsal", ServiceEndpoints::activityPage);
        server.on(P + "/sac/gsptl", call -> Reply.ok("serviceTaskList",
                person(call, "peopleId").tasks.getOrDefault(call.json().getString("activityId"), new ArrayList<>())));
        server.on(P + "/sac/uebp", ServiceEndpoints::evaluateActivity);
        // service records and their evaluation
        server.on(P + "/service/gpsl", ServiceEndpoints::recordPage);
        server.on(P + "/service/use", ServiceEndpoints::evaluateRecord);
        // follow-up forms, prescriptions, complications, TCM questionnaire
        server.on(P + "/chfc/ghfi", call -> Reply.ok("hypertensionFormInfo", form(call, "fft_01")));
        server.on(P + "/cdfc/gdfi", call -> Reply.ok("diabetesFormInfo", form(call, "fft_02")));
        server.on(P + "/cgfc/ggfi", call -> Reply.ok("geriatricsFormInfo", form(call, "fft_03")));
        server.on(P + "/ccmc/gcmfi", call -> Reply.ok("chineseMedicineInfo", form(call, "fft_04")));
        server.on(P + "/ccmc/gcmq", call -> Reply.ok("questionInfo", questionnaire()));
        server.on(P + "/ffc/gpffl", ServiceEndpoints::prescriptionPage);
        server.on(P + "/ffc/gpc", call -> Reply.ok("complication", complications(person(call, "id"))));
        server.on(P + "/img/df", ServiceEndpoints::voice);
        // POCT results and check-up records
        server.on(P + "/ic/gipri", call -> Reply.ok("ipoctProjectResult", poctOf(call)));
        server.on(P + "/ic/giprli", call -> Reply.ok("ipoctProjectResultList", page(call, sorted(
                person(call, "peopleId").poct, "useTime"))));
        server.on(P + "/tc/gtl", ServiceEndpoints::testPage);
        server.on(P + "/tc/gltl", call -> Reply.ok("lastTestList", latestTests(person(call, "peopleId"))));
        // service packages
        server.on(P + "/ac/fal", call -> Reply.ok("data", page(call, sorted(person(call, "peopleId").agreements,
                "createTime"))));
        server.on(P + "/ac/fsp", call -> Reply.ok("data", packageItems(call.json().getString("agreementCode"))));
        // meters
        server.on(P + "/odic/sdibdi", ServiceEndpoints::deviceById);
        server.on(P + "/odic/sdibpi", ServiceEndpoints::deviceOfPerson);
        server.on(P + "/odic/adi", ServiceEndpoints::bindDevice);
        // urine analyser readings
        server.on(P + "/drudc/aru", ServiceEndpoints::addUrine);
        server.on(P + "/drudc/grul", call -> Reply.ok("routineUrineList", page(call, sorted(
                person(call, "peopleId").urine, "useTime"))));
        // community hospital
        server.on(P + "/hic/ghi", ServiceEndpoints::hospital);
        server.on(P + "/hic/gdi", ServiceEndpoints::department);
        server.on(P + "/aaic/gaaip", ServiceEndpoints::noticePage);
        server.on(P + "/aaic/gaai", ServiceEndpoints::notice);
    }

    // ---------------------------------------------------------------- people

    private static Person person(Call call, String field) {
        return person(call.personId(field));
    }

    private static synchronized Person person(String id) {
        String key = id == null ? "" : id;
        Person p = PEOPLE.get(key);
        if (p == null) {
            p = new Person(key);
            seed(p);
            PEOPLE.put(key, p);
        }
        return p;
    }

    // ---------------------------------------------------------------- seeds

    /**
     * Two service activities held by the community doctor (a follow-up with the hypertension and
     * TCM forms, a check-up with the diabetes and elderly forms, each with POCT results; service
     * types as the dictionary of AccountEndpoints names them), one coming health talk, the service records of those forms and of the archive, three
     * check-up records and a signed service package.
     */
    private static void seed(Person p) {
        long now = System.currentTimeMillis();
        long first = startOfDay(now) - 20 * DAY_MS + 9 * 3600 * 1000L;
        long second = startOfDay(now) - 75 * DAY_MS + 14 * 3600 * 1000L;
        JSONObject a1 = activity(p, "st_01", first, "as_02");
        JSONObject a2 = activity(p, "st_02", second, "as_02");
        activity(p, "st_03", startOfDay(now) + 7 * DAY_MS + 15 * 3600 * 1000L, "as_01");

        JSONObject h = hypertensionForm(p, a1, first);
        JSONObject c = chineseForm(p, a1, first + 1800 * 1000L);
        JSONObject d = diabetesForm(p, a2, second);
        JSONObject g = geriatricsForm(p, a2, second + 1800 * 1000L);
        record(p, h, 2, 4);
        record(p, c, 1, 1);
        record(p, d, 1, 4);
        record(p, g, 1, 1);
        JSONObject archive = new JSONObject();
        archive.put("id", UUID.randomUUID().toString());
        archive.put("followFormType", "fft_09");
        archive.put("followTime", time(second - 3600 * 1000L));
        archive.put("formName", "健康档案建档");
        record(p, archive, 1, 1);

        poct(p, a1, first, "总胆固醇", "5.9", "mmol/L", "2.8-5.2", "et_01");
        poct(p, a1, first, "甘油三酯", "1.2", "mmol/L", "0.56-1.7", "et_03");
        poct(p, a1, first, "血红蛋白", "112", "g/L", "120-160", "et_02");
        poct(p, a2, second, "空腹血糖", "7.2", "mmol/L", "3.9-6.1", "et_01");
        poct(p, a2, second, "糖化血红蛋白", "6.8", "%", "4.0-6.0", "et_01");

        test(p, "BloodPressure", "血压", first, new String[][]{{"收缩压", "148mmHg", "90-139", "et_01"},
                {"舒张压", "92mmHg", "60-89", "et_01"}, {"脉搏", "76次/分", "60-100", "et_03"}});
        test(p, "BMI", "体质指数", first, new String[][]{{"身高", "168cm", "", ""}, {"体重", "72.5kg", "", ""},
                {"体质指数", "25.7", "18.5-23.9", "et_01"}});
        test(p, "BloodSugar", "血糖", second, new String[][]{{"空腹血糖", "7.2mmol/L", "3.9-6.1", "et_01"}});

        agreement(p, startOfDay(now) - 100 * DAY_MS);
    }

    private static JSONObject activity(Person p, String type, long at, String status) {
        JSONObject a = new JSONObject();
        a.put("id", UUID.randomUUID().toString());
        a.put("peopleId", p.id);
        a.put("serviceType", type);
        a.put("activityTime", time(at));
        a.put("activityAddr", "和平社区卫生服务中心");
        a.put("activityStatus", status);
        a.put("evaluateStatus", "evaluate_00");
        p.activities.add(a);
        p.tasks.put(a.getString("id"), new ArrayList<>());
        return a;
    }

    /** The fields every form has; the task of the activity that holds it. */
    private static JSONObject form(Person p, JSONObject activity, String type, String project, long at) {
        JSONObject f = new JSONObject();
        f.put("id", UUID.randomUUID().toString());
        f.put("peopleId", p.id);
        f.put("healthRecordsId", PersonEndpoints.healthRecordsId(p.id));
        f.put("followFormType", type);
        f.put("activityId", activity.getString("id"));
        f.put("followTime", time(at));
        f.put("lastFollowTime", day(at - 90 * DAY_MS));
        f.put("followUpWay", "fuw_01");
        f.put("doctorId", "doctor_01");
        JSONObject map = new JSONObject();
        map.put("doctorId", DOCTOR);
        map.put("followUpWay", "门诊");
        f.put("mapValue", map);
        JSONObject task = new JSONObject();
        task.put("taskType", "sc_01");
        task.put("taskProject", project);
        p.tasks.get(activity.getString("id")).add(task);
        p.forms.add(f);
        FORMS.put(f.getString("id"), f);
        return f;
    }

    private static JSONObject hypertensionForm(Person p, JSONObject activity, long at) {
        JSONObject f = form(p, activity, "fft_01", "spn_0100", at);
        f.put("symptoms", "symptom_02,symptom_06");
        f.put("systolic", 148);
        f.put("diastolic", 92);
        f.put("nextSystolic", 135);
        f.put("nextDiastolic", 85);
        f.put("height", 1.68);
        f.put("weight", 72.5);
        f.put("nextWeight", 68.0);
        f.put("bmi", 25.7);
        f.put("nextBMI", 24.1);
        f.put("heartRate", 76);
        f.put("otherSigns", "腰围");
        f.put("otherSignsVal", "92cm");
        f.put("complications", "complication_01,complication_03");
        lifeWay(f);
        f.put("takenSalt", "salt_02");
        f.put("nextTakenSalt", "salt_01");
        f.put("medicationAdherence", "adherence_02");
        f.put("adverseDrugReactions", 0);
        f.put("drugName", "硝苯地平缓释片,阿司匹林肠溶片");
        f.put("drugDay", "1,1");
        f.put("drugNumber", "30,100");
        f.put("drugUnit", "mg,mg");
        f.put("drugAllDay", "30,100");
        f.put("drugNote", "早餐后,晚餐后");
        f.put("checkExplain", "心电图：窦性心律，未见明显异常");
        f.put("needReferral", 0);
        f.put("followUpType", "fut_02");
        f.getJSONObject("mapValue").put("followUpType", "控制不满意");
        f.put("nextFollowTime", day(at + 30 * DAY_MS));
        f.put("prescriptionText", "低盐饮食，每日食盐不超过6克；按时服药，每天早晚各测一次血压并记录。");
        voice(f, 8);
        f.put("chineseMedicineHealthManage", "chm_01,chm_02,chm_06");
        f.put("chineseMedicineHealthManageOther", "艾灸足三里");
        return f;
    }

    private static JSONObject diabetesForm(Person p, JSONObject activity, long at) {
        JSONObject f = form(p, activity, "fft_02", "spn_0200", at);
        f.put("symptoms", "symptom_10,symptom_12");
        f.put("systolic", 132);
        f.put("diastolic", 84);
        f.put("nextSystolic", 130);
        f.put("nextDiastolic", 80);
        f.put("height", 1.68);
        f.put("weight", 73.0);
        f.put("nextWeight", 68.0);
        f.put("bmi", 25.9);
        f.put("nextBMI", 24.1);
        f.put("dorsalArteryOfFoot", "daof_01");
        f.put("complications", "complication_05");
        lifeWay(f);
        f.put("stapleFood", 300);
        f.put("otherStapleFood", 250);
        f.put("fastingPlasmaGlucose", "7.2");
        f.put("glycosylatedHemoglobin", 6.8);
        f.put("checkTime", day(at));
        f.put("medicationAdherence", "adherence_01");
        f.put("adverseDrugReactions", 0);
        f.put("lowBloodGlucoseReaction", "hypoglycemia_01");
        f.put("drugName", "二甲双胍");
        f.put("drugDay", "2");
        f.put("drugNumber", "500");
        f.put("drugUnit", "mg");
        f.put("drugAllDay", "1000");
        f.put("drugNote", "餐后服用");
        f.put("insulinType", "门冬胰岛素");
        f.put("usageAndDosage", "早餐前皮下注射6单位");
        f.put("needReferral", 0);
        f.put("followUpType", "fut_01");
        f.getJSONObject("mapValue").put("followUpType", "控制满意");
        f.put("nextFollowTime", day(at + 90 * DAY_MS));
        f.put("prescriptionText", "主食定时定量，少吃甜食；餐后散步30分钟，注意足部护理。");
        f.put("chineseMedicineHealthManage", "chm_02,chm_04");
        return f;
    }

    private static JSONObject geriatricsForm(Person p, JSONObject activity, long at) {
        JSONObject f = form(p, activity, "fft_03", "spn_0300", at);
        String[] states = {"eating_01", "wash_03", "dress_01", "toilet_02", "activity_02"};
        int[][] points = {{0, 0, 3, 5}, {0, 1, 3, 7}, {0, 0, 3, 5}, {0, 1, 5, 10}, {0, 1, 5, 10}};
        String[] keys = {"eatingState", "washState", "dressState", "toiletState", "activityState"};
        int score = 0;
        for (int i = 0; i < states.length; i++) {
            f.put(keys[i], states[i]);
            score += points[i][Integer.parseInt(states[i].substring(states[i].length() - 2)) - 1];
        }
        f.put("score", score);
        String[] abilities = {"可自理", "轻度依赖", "中度依赖", "不能自理"};
        int level = score < 4 ? 0 : score < 9 ? 1 : score < 19 ? 2 : 3;
        f.put("oneselfAbility", "oa_0" + (level + 1));
        f.getJSONObject("mapValue").put("oneselfAbility", abilities[level]);
        f.put("prescriptionText", "起居规律，适度锻炼，注意防跌倒；如厕、洗澡时家人在旁照看。");
        voice(f, 12);
        return f;
    }

    /**
     * The TCM form: one answer per constitution, scored as the questionnaire's converted score
     * (answer 1..5 becomes 0..100); a leaning constitution is "是" from 40 and "倾向是" from 30,
     * the balanced one "是" from 60 when all others are under 30, "基本是" when all are under 40.
     */
    private static JSONObject chineseForm(Person p, JSONObject activity, long at) {
        JSONObject f = form(p, activity, "fft_04", "spn_0400", at);
        int[] answers = {3, 4, 2, 2, 3, 1, 2, 2, 1};
        String[] scoreKeys = {"scorePingHe", "scoreQiXu", "scoreYangXu", "scoreYinXu", "scoreTanShi", "scoreShiRe",
                "scoreXueYu", "scoreQiYu", "scoreTeBing"};
        int[] scores = new int[answers.length];
        JSONArray questions = new JSONArray();
        for (int i = 0; i < answers.length; i++) {
            scores[i] = (answers[i] - 1) * 25;
            f.put(scoreKeys[i], scores[i]);
            JSONObject q = question(i);
            q.put("score", String.valueOf(answers[i]));
            questions.add(q);
        }
        f.put("chineseQuestions", questions);
        JSONArray results = new JSONArray();
        int maxOther = 0;
        for (int i = 1; i < scores.length; i++) {
            maxOther = Math.max(maxOther, scores[i]);
            String verdict = scores[i] >= 40 ? "是" : scores[i] >= 30 ? "倾向是" : null;
            if (verdict != null) {
                results.add(constitution(i, scores[i], verdict));
            }
        }
        if (scores[0] >= 60 && maxOther < 40) {
            results.add(0, constitution(0, scores[0], maxOther < 30 ? "是" : "基本是"));
        }
        f.put("chineseMedicines", results);
        return f;
    }

    private static JSONObject constitution(int i, int score, String verdict) {
        JSONObject m = new JSONObject();
        m.put("physicalType", CONSTITUTIONS[i][0]);
        m.put("physicalFeature", CONSTITUTIONS[i][1]);
        m.put("dietCare", CONSTITUTIONS[i][2]);
        m.put("meridianHealth", CONSTITUTIONS[i][3]);
        m.put("sportHealth", CONSTITUTIONS[i][4]);
        m.put("announcements", CONSTITUTIONS[i][5]);
        m.put("score", score);
        m.put("result", verdict);
        return m;
    }

    private static JSONObject question(int i) {
        JSONObject q = new JSONObject();
        q.put("questionId", String.format(Locale.ROOT, "Q01%02d", i + 1));
        q.put("questionContent", QUESTIONS[i]);
        q.put("questionExplain", "");
        q.put("questionScore", "1|2|3|4|5");
        q.put("questionOption", "没有|很少|有时|经常|总是");
        q.put("questionOptionExplain", "根本不|有一点|有些|相当|非常");
        return q;
    }

    private static List<JSONObject> questionnaire() {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < QUESTIONS.length; i++) {
            list.add(question(i));
        }
        return list;
    }

    private static void lifeWay(JSONObject f) {
        f.put("smokingDay", 5);
        f.put("nextSmokingDay", 0);
        f.put("drinkingDay", 1);
        f.put("nextDrinkingDay", 0);
        f.put("exerciseWeek", 3);
        f.put("exerciseMinutes", 30);
        f.put("nextExerciseWeek", 5);
        f.put("nextExerciseMinutes", 30);
        f.put("psychological", "psychological_01");
        f.put("doctorBehavior", "behavior_02");
    }

    private static void voice(JSONObject f, int seconds) {
        f.put("prescriptionVoice", "voice_" + f.getString("id").replace("-", "") + ".m4a");
        f.put("prescriptionVoiceTime", seconds);
    }

    private static void record(Person p, JSONObject f, int num, int sum) {
        JSONObject r = new JSONObject();
        r.put("id", UUID.randomUUID().toString());
        r.put("num", num);
        r.put("sumNum", sum);
        r.put("doctorName", DOCTOR);
        r.put("serviceTime", f.getString("followTime"));
        r.put("state", 2);
        r.put("followFormType", f.getString("followFormType"));
        r.put("formId", f.getString("id"));
        JSONObject map = new JSONObject();
        map.put("project", f.containsKey("formName") ? f.getString("formName") : formName(f.getString("followFormType")));
        r.put("mapValue", map);
        p.records.add(r);
    }

    private static void poct(Person p, JSONObject activity, long at, String name, String result, String unit,
                             String range, String exception) {
        JSONObject r = new JSONObject();
        r.put("activityId", activity.getString("id"));
        r.put("useTime", time(at));
        r.put("projectName", name);
        r.put("testResult", result);
        r.put("resultUnit", unit);
        r.put("referenceRange", range);
        r.put("exceptionType", exception);
        p.poct.add(r);
    }

    private static void test(Person p, String type, String name, long at, String[][] rows) {
        p.tests.add(testRecord(type, name, time(at), rows));
    }

    private static JSONObject testRecord(String type, String name, String at, String[][] rows) {
        JSONObject t = new JSONObject();
        t.put("type", type);
        t.put("testName", name);
        t.put("testTimeDetail", at);
        JSONArray details = new JSONArray();
        for (String[] row : rows) {
            JSONObject d = new JSONObject();
            d.put("name", row[0]);
            d.put("value", row[1]);
            d.put("referenceRange", row[2]);
            d.put("exceptionType", row[3]);
            details.add(d);
        }
        t.put("details", details);
        return t;
    }

    private static void agreement(Person p, long signed) {
        JSONObject a = new JSONObject();
        String code = "XY" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date(signed))
                + String.format(Locale.ROOT, "%04d", PACKAGE_ITEMS.size() + 1);
        a.put("code", code);
        a.put("basisName", "基础服务包");
        a.put("personalityName", "高血压个性化服务包");
        a.put("createTime", time(signed));
        a.put("startTime", day(signed));
        a.put("endTime", day(signed + 365 * DAY_MS));
        a.put("status", 1);
        a.put("protocolStatus", "2");
        a.put("protocolPhoto", "protocol_" + code + ".png");
        Accounts.putImage(a.getString("protocolPhoto"), protocolPhoto());
        p.agreements.add(a);
        List<JSONObject> items = new ArrayList<>();
        items.add(packageItem("pt_01", "建立健康档案", "建立并每年更新居民健康档案"));
        items.add(packageItem("pt_01", "健康体检", "每年一次免费健康体检"));
        items.add(packageItem("pt_01", "慢病随访", "高血压、糖尿病患者每年不少于4次面对面随访"));
        items.add(packageItem("pt_02", "血压监测", "提供上门测量血压，指导家庭自测"));
        items.add(packageItem("pt_02", "用药指导", "药师每季度一次用药评估与指导"));
        PACKAGE_ITEMS.put(code, items);
    }

    /** The photographed contract: a white sheet with a blue frame. */
    private static byte[] protocolPhoto() {
        BufferedImage image = new BufferedImage(240, 320, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x4DA6F1));
        g.fillRect(0, 0, 240, 320);
        g.setColor(Color.WHITE);
        g.fillRect(8, 8, 224, 304);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static JSONObject packageItem(String type, String level, String instructions) {
        JSONObject i = new JSONObject();
        i.put("serviceType", type);
        i.put("packageLevel", level);
        i.put("instructions", instructions);
        return i;
    }

    private static void device(String id, String type) {
        JSONObject d = new JSONObject();
        d.put("id", id);
        d.put("devTypeId", type);
        DEVICES.put(id, d);
    }

    private static void seedHospital() {
        HOSPITAL.put("id", HOSPITAL_ID);
        HOSPITAL.put("name", "和平社区卫生服务中心");
        HOSPITAL.put("introduced", "和平社区卫生服务中心是政府举办的基层医疗卫生机构，承担辖区居民的基本医疗和基本公共卫生服务。"
                + "中心开设全科、中医科、预防保健科和康复科，为辖区居民建立健康档案，提供家庭医生签约、慢性病管理、"
                + "老年人健康管理、预防接种、妇幼保健等服务。中心与市第一人民医院、市中医院组成医联体，"
                + "居民可通过家庭医生预约上级医院专家号源和检查，实现双向转诊。"
                + "中心周一至周日均开放门诊，节假日安排值班医生，欢迎辖区居民就诊咨询。");
        HOSPITAL.put("address", "和平路88号");
        HOSPITAL.put("contactPhone", "0571-88001234");
        JSONArray departments = new JSONArray();
        String[][] ds = {{"dept_01", "全科", "提供常见病、多发病的诊疗，慢性病管理和家庭医生签约服务。"},
                {"dept_02", "中医科", "开展中医体质辨识、针灸、推拿、拔罐等中医药服务。"},
                {"dept_03", "预防保健科", "负责预防接种、健康教育和重点人群健康管理。"},
                {"dept_04", "康复科", "为慢性病和术后居民提供康复评估与训练指导。"}};
        for (String[] d : ds) {
            JSONObject o = new JSONObject();
            o.put("id", d[0]);
            o.put("name", d[1]);
            o.put("introduced", d[2]);
            departments.add(o);
        }
        HOSPITAL.put("departmentInfoList", departments);
        JSONArray associated = new JSONArray();
        for (String name : new String[]{"市第一人民医院", "市中医院", "区妇幼保健院"}) {
            JSONObject o = new JSONObject();
            o.put("hospitalName", name);
            associated.add(o);
        }
        JSONObject map = new JSONObject();
        map.put("associated", associated);
        HOSPITAL.put("mapValue", map);

        long today = startOfDay(System.currentTimeMillis());
        String[][] ns = {{"通知", "流感疫苗接种开始预约", "本中心即日起开展流感疫苗接种，请携带身份证到预防保健科预约。"},
                {"公告", "国庆期间门诊安排", "国庆期间全科门诊正常开放，中医科、康复科上午开诊。"},
                {"健康知识", "高血压患者的冬季保健", "冬季气温低，血管收缩，血压容易升高，请注意保暖、按时服药、规律测压。"},
                {"通知", "65岁以上老年人免费体检", "辖区65岁及以上常住居民可免费参加年度健康体检，请空腹到中心体检。"},
                {"健康知识", "糖尿病足的预防", "每天检查双脚，保持清洁干燥，选择合适的鞋袜，发现破损及时就医。"}};
        for (int i = 0; i < ns.length; i++) {
            JSONObject n = new JSONObject();
            n.put("id", "notice_" + (i + 1));
            n.put("hospitalId", HOSPITAL_ID);
            n.put("title", ns[i][1]);
            n.put("simple", ns[i][2]);
            n.put("body", "<p>" + ns[i][2] + "</p>");
            JSONObject m = new JSONObject();
            m.put("tagType", ns[i][0]);
            n.put("mapValue", m);
            n.put("createTime", time(today - (i * 6 + 1) * DAY_MS + 10 * 3600 * 1000L));
            NOTICES.add(n);
        }
    }

    // ---------------------------------------------------------------- activities

    private static synchronized Object activityPage(Call call) {
        JSONObject in = call.json();
        Person p = person(call, "peopleId");
        JSONArray types = in.getJSONArray("serviceType");
        String from = in.getString("startTime");
        String to = in.getString("endTime");
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject a : p.activities) {
            String on = a.getString("activityTime").substring(0, 10);
            if ((types == null || types.isEmpty() || types.contains(a.getString("serviceType")))
                    && (isEmpty(from) || on.compareTo(from.substring(0, 10)) >= 0)
                    && (isEmpty(to) || on.compareTo(to.substring(0, 10)) <= 0)) {
                hits.add(a);
            }
        }
        return Reply.ok("serviceActivityList", page(call, sorted(hits, "activityTime")));
    }

    private static synchronized Object evaluateActivity(Call call) {
        JSONObject in = call.json();
        Person p = person(call, "peopleId");
        JSONObject a = byId(p.activities, in.getString("activityId"));
        String error = evaluationError(in.getString("evaluateText"), in.getString("evaluateType"));
        if (a == null || "as_01".equals(a.getString("activityStatus"))) {
            return Reply.fail("400", "没有可评价的服务活动");
        }
        if (error != null) {
            return Reply.fail("400", error);
        }
        if (!"evaluate_00".equals(a.getString("evaluateStatus"))) {
            return Reply.fail("400", "该服务活动已评价");
        }
        a.put("evaluateStatus", "evaluate_01");
        a.put("evaluateText", in.getString("evaluateText"));
        a.put("evaluateType", in.getString("evaluateType"));
        return Reply.ok("success", true);
    }

    /** Null when the evaluation may be stored, else why not. */
    private static String evaluationError(String text, String type) {
        if (text == null || text.trim().length() < 3) {
            return "评价内容不能少于3个字";
        }
        if (type == null || !type.matches("evaluatetype_0[1-4]")) {
            return "请选择评价类型";
        }
        return null;
    }

    // ---------------------------------------------------------------- service records

    private static synchronized Object recordPage(Call call) {
        JSONObject in = call.json();
        Person p = person(call, "peopleId");
        String year = in.getString("serviceTime");
        int state = in.getIntValue("state");
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject r : p.records) {
            if ((isEmpty(year) || r.getString("serviceTime").startsWith(year)) && r.getIntValue("state") >= state) {
                hits.add(r);
            }
        }
        return Reply.ok("data", page(call, sorted(hits, "serviceTime")));
    }

    private static synchronized Object evaluateRecord(Call call) {
        JSONObject in = call.json();
        JSONObject r = null;
        for (Person p : PEOPLE.values()) {
            r = r != null ? r : byId(p.records, in.getString("id"));
        }
        String error = evaluationError(in.getString("evaluateText"), in.getString("evaluateType"));
        if (r == null) {
            return Reply.fail("400", "没有这条服务记录");
        }
        if (error != null) {
            return Reply.fail("400", error);
        }
        r.put("evaluateText", in.getString("evaluateText"));
        r.put("evaluateType", in.getString("evaluateType"));
        r.put("evaluatePeopleId", in.getString("evaluatePeopleId"));
        r.put("evaluateTime", time(System.currentTimeMillis()));
        r.put("state", 4);
        return Reply.ok("data", true);
    }

    // ---------------------------------------------------------------- forms

    /** A form of the type: by its id, or the one filled in at the person's activity. */
    private static synchronized JSONObject form(Call call, String type) {
        JSONObject in = call.json();
        String id = in.getString("id");
        JSONObject found = null;
        if (!isEmpty(id)) {
            JSONObject f = FORMS.get(id);
            found = f != null && type.equals(f.getString("followFormType")) ? f : null;
        } else {
            for (JSONObject f : person(call, "peopleId").forms) {
                if (type.equals(f.getString("followFormType")) && f.getString("activityId").equals(in.getString("activityId"))) {
                    found = f;
                }
            }
        }
        if (found != null) {
            JSONObject people = Accounts.people(found.getString("peopleId"));
            found.put("name", people == null || people.getString("name") == null ? "" : people.getString("name"));
        }
        return found;
    }

    /** The prescriptions written in the person's follow-up forms, newest first. */
    private static synchronized Object prescriptionPage(Call call) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject f : person(call, "peopleId").forms) {
            if (!isEmpty(f.getString("prescriptionText")) || !isEmpty(f.getString("prescriptionVoice"))) {
                JSONObject o = new JSONObject();
                o.put("prescriptionText", f.getString("prescriptionText"));
                o.put("prescriptionVoice", f.getString("prescriptionVoice"));
                o.put("followTime", f.getString("followTime"));
                o.put("doctorName", DOCTOR);
                o.put("doctorHeadImg", "");
                JSONObject map = new JSONObject();
                map.put("followFormType", formName(f.getString("followFormType")));
                o.put("mapValue", map);
                list.add(o);
            }
        }
        return Reply.ok("peopleInfoList", page(call, sorted(list, "followTime")));
    }

    /** The complications noted in the person's latest hypertension and diabetes forms. */
    private static synchronized JSONObject complications(Person p) {
        JSONObject map = new JSONObject();
        List<JSONObject> forms = sorted(p.forms, "followTime");
        Collections.reverse(forms);
        for (JSONObject f : forms) {
            String type = f.getString("followFormType");
            if (("fft_01".equals(type) || "fft_02".equals(type)) && !isEmpty(f.getString("complications"))) {
                map.put(type, f.getString("complications"));
            }
        }
        JSONObject c = new JSONObject();
        if (!map.isEmpty()) {
            c.put("id", p.id);
            c.put("followFormMap", map);
        }
        return c;
    }

    /** A voice prescription: a short spoken-pitch tone as a WAV file, for the forms that have one. */
    private static synchronized Object voice(Call call) {
        JSONObject in = call.json();
        String path = in.getString("name") + "." + in.getString("suf");
        for (JSONObject f : FORMS.values()) {
            if (path.equals(f.getString("prescriptionVoice"))) {
                return Reply.bytes(wav(f.getIntValue("prescriptionVoiceTime")), "audio/x-wav");
            }
        }
        return Reply.fail("400", "文件不存在");
    }

    private static byte[] wav(int seconds) {
        int rate = 8000;
        int samples = rate * Math.max(1, seconds);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeAscii(out, "RIFF");
        writeInt(out, 36 + samples * 2, 4);
        writeAscii(out, "WAVEfmt ");
        writeInt(out, 16, 4);
        writeInt(out, 1, 2);
        writeInt(out, 1, 2);
        writeInt(out, rate, 4);
        writeInt(out, rate * 2, 4);
        writeInt(out, 2, 2);
        writeInt(out, 16, 2);
        writeAscii(out, "data");
        writeInt(out, samples * 2, 4);
        for (int i = 0; i < samples; i++) {
            writeInt(out, (int) (Math.sin(2 * Math.PI * 220 * i / rate) * 6000), 2);
        }
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        for (char c : s.toCharArray()) {
            out.write(c);
        }
    }

    private static void writeInt(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write(value >> (8 * i));
        }
    }

    // ---------------------------------------------------------------- POCT and check-ups

    private static synchronized List<JSONObject> poctOf(Call call) {
        String activityId = call.json().getString("activityId");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject r : person(call, "peopleId").poct) {
            if (r.getString("activityId").equals(activityId)) {
                list.add(r);
            }
        }
        return list;
    }

    /** The person's check-up records of every type: the seeded ones, the POCT and the urine readings. */
    private static List<JSONObject> tests(Person p) {
        List<JSONObject> all = new ArrayList<>(p.tests);
        Map<String, List<String[]>> pocts = new LinkedHashMap<>();
        for (JSONObject r : p.poct) {
            List<String[]> rows = pocts.get(r.getString("useTime"));
            if (rows == null) {
                rows = new ArrayList<>();
                pocts.put(r.getString("useTime"), rows);
            }
            rows.add(new String[]{r.getString("projectName"), r.getString("testResult") + r.getString("resultUnit"),
                    r.getString("referenceRange"), r.getString("exceptionType")});
        }
        for (Map.Entry<String, List<String[]>> e : pocts.entrySet()) {
            all.add(testRecord("Ipoct", "生化检验", e.getKey(), e.getValue().toArray(new String[0][])));
        }
        for (JSONObject u : p.urine) {
            String[][] rows = new String[URINE.length][];
            for (int i = 0; i < URINE.length; i++) {
                rows[i] = new String[]{URINE_NAMES[i], u.getString(URINE[i][0]), URINE[i][1],
                        u.getString(URINE[i][0] + "ExceptionType")};
            }
            all.add(testRecord("RoutineUrine", "尿常规", u.getString("useTime"), rows));
        }
        return sorted(all, "testTimeDetail");
    }

    private static synchronized Object testPage(Call call) {
        String type = call.json().getString("type");
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject t : tests(person(call, "peopleId"))) {
            if (t.getString("type").equals(type)) {
                hits.add(t);
            }
        }
        return Reply.ok("testList", page(call, hits));
    }

    /** The newest record of each type. */
    private static synchronized List<JSONObject> latestTests(Person p) {
        Map<String, JSONObject> latest = new LinkedHashMap<>();
        for (JSONObject t : tests(p)) {
            if (!latest.containsKey(t.getString("type"))) {
                latest.put(t.getString("type"), t);
            }
        }
        return new ArrayList<>(latest.values());
    }

    // ---------------------------------------------------------------- packages

    private static synchronized List<JSONObject> packageItems(String code) {
        List<JSONObject> items = PACKAGE_ITEMS.get(code);
        return items == null ? new ArrayList<>() : items;
    }

    // ---------------------------------------------------------------- meters

    private static synchronized Object deviceById(Call call) {
        JSONObject d = DEVICES.get(call.json().getString("id"));
        return d == null ? Reply.fail("400", "设备编号不存在") : Reply.ok("OtherDeviceInfo", d);
    }

    /** The person's meter of the type; an empty record when none is bound. */
    private static synchronized Object deviceOfPerson(Call call) {
        JSONObject in = call.json();
        String pid = in.getString("peopleId");
        JSONObject d = boundTo(pid, in.getString("devTypeId"));
        return Reply.ok("OtherDeviceInfo", d == null ? new JSONObject() : d);
    }

    private static JSONObject boundTo(String pid, String type) {
        for (JSONObject d : DEVICES.values()) {
            if (d.getString("devTypeId").equals(type) && pid != null
                    && (pid.equals(d.getString("userOne")) || pid.equals(d.getString("userTwo")))) {
                return d;
            }
        }
        return null;
    }

    /**
     * Binds the person to slot A (userOne) or B (userTwo) of the meter; without a person the slot
     * is freed. A person keeps one meter per type: binding a new one frees the old slot.
     */
    private static synchronized Object bindDevice(Call call) {
        JSONObject in = call.json();
        JSONObject d = DEVICES.get(in.getString("id"));
        if (d == null) {
            return Reply.fail("400", "设备编号不存在");
        }
        if (!d.getString("devTypeId").equals(in.getString("devTypeId"))) {
            return Reply.fail("400", "设备类型不符");
        }
        String slot = "A".equals(in.getString("location")) ? "userOne" : "B".equals(in.getString("location")) ? "userTwo" : null;
        if (slot == null) {
            return Reply.fail("400", "绑定位置无效");
        }
        String pid = in.getString("peopleId");
        if (isEmpty(pid)) {
            d.remove(slot);
            return Reply.ok("success", "解除绑定成功");
        }
        if (!isEmpty(d.getString(slot)) && !pid.equals(d.getString(slot))) {
            return Reply.fail("400", "该设备已被绑定");
        }
        JSONObject old = boundTo(pid, d.getString("devTypeId"));
        if (old != null && old != d) {
            old.remove(pid.equals(old.getString("userOne")) ? "userOne" : "userTwo");
        }
        d.put(slot, pid);
        return Reply.ok("success", "绑定成功");
    }

    // ---------------------------------------------------------------- urine

    /** Stores the uploaded readings under the person each one names, with the reference ranges. */
    private static synchronized Object addUrine(Call call) {
        JSONArray readings = call.array();
        if (readings.isEmpty()) {
            return Reply.fail("400", "没有尿检数据");
        }
        for (int i = 0; i < readings.size(); i++) {
            JSONObject in = readings.getJSONObject(i);
            if (in.get("useTime") == null) {
                return Reply.fail("400", "缺少检测时间");
            }
            JSONObject r = new JSONObject();
            r.putAll(in);
            r.put("id", UUID.randomUUID().toString());
            r.put("useTime", time(in.getDate("useTime").getTime()));
            r.put("upTime", time(System.currentTimeMillis()));
            for (String[] item : URINE) {
                r.put(item[0] + "ReferenceRange", item[1]);
            }
            person(in.getString("peopleId")).urine.add(r);
        }
        return Reply.ok("success", "上传成功");
    }

    // ---------------------------------------------------------------- community

    private static Object hospital(Call call) {
        return HOSPITAL_ID.equals(call.json().getString("hospitalId")) ? Reply.ok("hospitalInfo", HOSPITAL)
                : Reply.fail("400", "没有这家医院");
    }

    private static Object department(Call call) {
        String id = call.json().getString("id");
        JSONArray departments = HOSPITAL.getJSONArray("departmentInfoList");
        for (int i = 0; i < departments.size(); i++) {
            if (departments.getJSONObject(i).getString("id").equals(id)) {
                return Reply.ok("departmentInfo", departments.getJSONObject(i));
            }
        }
        return Reply.fail("400", "没有这个科室");
    }

    /** The hospital's notices whose title holds the search words, newest first. */
    private static Object noticePage(Call call) {
        JSONObject in = call.json();
        String title = in.getString("title");
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject n : NOTICES) {
            if (n.getString("hospitalId").equals(in.getString("hospitalId"))
                    && (isEmpty(title) || n.getString("title").contains(title.trim()))) {
                hits.add(n);
            }
        }
        return Reply.ok("announcementAndInformationList", page(call, sorted(hits, "createTime")));
    }

    private static Object notice(Call call) {
        JSONObject n = byId(NOTICES, call.json().getString("id"));
        return n == null ? Reply.fail("400", "没有这条公告") : Reply.ok("announcementAndInformationInfo", n);
    }

    // ---------------------------------------------------------------- helpers

    private static JSONObject page(Call call, List<JSONObject> all) {
        JSONObject in = call.json();
        int size = in.getIntValue("showCount");
        return Reply.page(all, in.getIntValue("currentPage"), size <= 0 ? 16 : size);
    }

    /** A copy, newest first by the time field. */
    private static List<JSONObject> sorted(List<JSONObject> list, String timeField) {
        List<JSONObject> copy = new ArrayList<>(list);
        copy.sort(Comparator.comparing((JSONObject o) -> o.getString(timeField)).reversed());
        return copy;
    }

    private static JSONObject byId(List<JSONObject> list, String id) {
        for (JSONObject o : list) {
            if (o.getString("id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    private static String formName(String type) {
        for (String[] f : FORM_NAMES) {
            if (f[0].equals(type)) {
                return f[1];
            }
        }
        return "";
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static long startOfDay(long ms) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
            return f.parse(f.format(new Date(ms))).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(ms));
    }

    private static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(ms));
    }
}
