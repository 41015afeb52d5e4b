// Part of the back-end stand-in (see BackendServer): the home-tab endpoints. Blood pressure and
// blood sugar readings are stored per person and read back; the latest reading with its level,
// the recent and highest readings and the week/month reports are computed from them. Monitoring
// plans and the diet plan are kept in memory and seeded once per person, since the app has no
// screen that creates them (a doctor does); the day's programme, which a person gets once the
// health information is saved (Accounts.other), is built from the plan, the readings and the
// adopted diet days. Cloud medical records keep their uploaded photos here too.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvevio.uhcontrol.config.ErrorCode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class HealthEndpoints {

    private static final String P = "/ecservice/people";
    private static final long DAY_MS = 24L * 3600 * 1000;
    /** The answer for "nothing there" (no reading today, no programme yet). */
    private static final String NO_DATA = String.valueOf(ErrorCode.NO_DATA.getCode());
    private static final String[] PRESSURE_LEVELS = {"理想血压", "正常血压", "正常高值", "轻度高血压",
            "中度高血压", "重度高血压", "低血压"};
    private static final String[] SUGAR_PERIODS = {"早餐前", "早餐后", "午餐前", "午餐后", "晚餐前", "晚餐后", "夜间"};
    private static final String[][] MEALS = {
            {"早餐", "燕麦粥一碗、煮鸡蛋一个、凉拌黄瓜"},
            {"午餐", "杂粮饭一碗、清蒸鱼、蒜蓉西兰花"},
            {"晚餐", "荞麦面、番茄豆腐汤、炒青菜"},
            {"加餐", "无糖酸奶一杯或苹果半个"}};

    /** Everything kept for one person. */
    private static final class Person {
        final String id;
        final List<JSONObject> pressure = new ArrayList<>();
        final List<JSONObject> sugar = new ArrayList<>();
        final List<JSONObject> plans = new ArrayList<>();
        final List<JSONObject> dietDays = new ArrayList<>();
        final List<JSONObject> records = new ArrayList<>();
        String dietTemplateId;

        Person(String id) {
            this.id = id;
        }
    }

    private static final Map<String, Person> PEOPLE = new HashMap<>();
    /** Uploaded medical-record photos by their stored path ("name.suf"). */
    private static final Map<String, byte[]> IMAGES = new HashMap<>();

    private HealthEndpoints() {
    }

    static void register(BackendServer server) {
        // readings
        server.on(P + "/devdbpdc/sbpd", call -> addPressure(call.json(), call));
        server.on(P + "/devdbsdc/sbsd", call -> addSugar(call.json(), call));
        server.on(P + "/devdbpdc/gbpbt", call -> Reply.ok("bloodPressureData",
                between(person(call, "peopleId").pressure, call.json())));
        server.on(P + "/devdbsdc/gbsbt", call -> Reply.ok("bloodSugarData",
                between(person(call, "peopleId").sugar, call.json())));
        server.on(P + "/devdbsdc/glbbs", call -> Reply.ok("bloodSugarData", recentSugar(call)));
        server.on(P + "/devdbpdc/glbbpl", call -> Reply.ok("bloodPressureData", recentPressure(call)));
        server.on(P + "/devdbpdc/glbbp", call -> Reply.ok("bloodPressureData", maxPressure(call)));
        server.on(P + "/devdbpdc/gbpr", call -> Reply.ok("bloodPressureReport", pressureReport(call)));
        server.on(P + "/devdbsdc/gbsr", call -> Reply.ok("bloodSugarReport", sugarReport(call)));
        // monitoring plans and the day's programme
        server.on(P + "/monitor/gpr", HealthEndpoints::planPage);
        server.on(P + "/monitor/gpasd", call -> orNoData(latestReading(call)));
        server.on(P + "/monitor/gmp", call -> Reply.ok("data", planById(call.json().getString("id"))));
        server.on(P + "/programme/gpa", call -> orNoData(programme(person(call, "userId"))));
        // diet plan
        server.on(P + "/dc/gdr", call -> Reply.ok("data", dietDaysUntilToday(person(call, "userId"))));
        server.on(P + "/dc/gcb", call -> Reply.ok("data", dietDay(call.json().getString("id"))));
        server.on(P + "/dc/ac", HealthEndpoints::adoptDietDay);
        server.on(P + "/dc/gcbl", HealthEndpoints::adoptedDietPage);
        // cloud medical records
        server.on(P + "/mrc/smr", HealthEndpoints::saveMedicalRecord);
        server.on(P + "/mrc/gmrbpi", call -> {
            Person p = person(call, "peopleId");
            synchronized (HealthEndpoints.class) {
                return Reply.ok("medicalRecordList", Reply.page(new ArrayList<>(p.records), call.json()));
            }
        });
        // self-test page of the home tab
        server.on("/ecservice/stc/tstl", call -> Reply.html(selfTestPage()));
    }

    /** The bean as "data", or the no-data answer the app tells apart from a failure. */
    private static Object orNoData(Object data) {
        return data == null ? Reply.fail(NO_DATA, "无数据") : Reply.ok("data", data);
    }

    /** A stored medical-record photo, or null; for the image endpoint. */
    static synchronized byte[] image(String path) {
        return IMAGES.get(path);
    }

    // ---------------------------------------------------------------- people

    /** The person named by the request field, else by the call's token. */
    private static Person person(Call call, String field) {
        return person(call.personId(field));
    }

    private static synchronized Person person(String id) {
        String key = id == null ? "" : id;
        Person p = PEOPLE.get(key);
        if (p == null) {
            p = new Person(key);
            seedPlans(p);
            seedDiet(p);
            PEOPLE.put(key, p);
        }
        return p;
    }

    /** Two four-week monitoring plans: the current one (begun six days ago) and the one before. */
    private static void seedPlans(Person p) {
        long today = startOfDay(System.currentTimeMillis());
        long start = today - 6 * DAY_MS;
        p.plans.add(plan(p, start, start + 27 * DAY_MS));
        p.plans.add(plan(p, start - 28 * DAY_MS, start - DAY_MS));
    }

    private static JSONObject plan(Person p, long start, long end) {
        JSONObject m = new JSONObject();
        m.put("id", UUID.randomUUID().toString());
        m.put("programmeCode", "jc_" + day(start).replace("-", ""));
        m.put("userId", p.id);
        m.put("hasPressure", 1);
        m.put("hasSugar", 1);
        m.put("startTime", day(start));
        m.put("endTime", day(end));
        m.put("sbpTargetLower", 90);
        m.put("sbpTargetUpper", 130);
        m.put("dbpTargetLower", 60);
        m.put("dbpTargetUpper", 80);
        m.put("fbgTargetLower", 4.4);
        m.put("fbgTargetUpper", 7.0);
        m.put("pbgTargetLower", 4.4);
        m.put("pbgTargetUpper", 10.0);
        m.put("pressureDayNum", 2);
        m.put("pressureWeekNum", 3);
        m.put("pressureNote", "早晚各测一次，测量前静坐5分钟，避免饮用咖啡、浓茶");
        m.put("sugarDayNum", 2);
        m.put("sugarWeekNum", 3);
        m.put("sugarNote", "测空腹及餐后2小时血糖，餐后时间从吃第一口饭算起");
        m.put("programmeStatus", end >= startOfDay(System.currentTimeMillis()) ? 1 : 2);
        m.put("createTime", day(start));
        return m;
    }

    /** A seven-day diet template that began on the current plan's first day. */
    private static void seedDiet(Person p) {
        p.dietTemplateId = UUID.randomUUID().toString();
        long start = startOfDay(System.currentTimeMillis()) - 6 * DAY_MS;
        for (int n = 1; n <= 7; n++) {
            JSONObject d = new JSONObject();
            String dayId = UUID.randomUUID().toString();
            d.put("id", dayId);
            d.put("userId", p.id);
            d.put("templateId", p.dietTemplateId);
            d.put("dayNum", n);
            d.put("time", day(start + (n - 1) * DAY_MS));
            d.put("introduceDaily", "控制总热量，少油少盐，主食粗细搭配");
            JSONArray cookbooks = new JSONArray();
            for (int i = 0; i < MEALS.length; i++) {
                JSONObject c = new JSONObject();
                c.put("id", dayId + "_" + i);
                c.put("templateDayId", dayId);
                c.put("cookbookType", MEALS[i][0]);
                c.put("cookbookTitle", MEALS[i][0] + "推荐");
                c.put("cookbookContent", MEALS[i][1]);
                c.put("cookbookOrder", i + 1);
                cookbooks.add(c);
            }
            d.put("cookbookList", cookbooks);
            p.dietDays.add(d);
        }
    }

    // ---------------------------------------------------------------- readings

    private static Object addPressure(JSONObject in, Call call) {
        Integer sbp = in.getInteger("sbp");
        Integer dbp = in.getInteger("dbp");
        if (sbp == null || dbp == null) {
            return Reply.fail("400", "收缩压和舒张压不能为空");
        }
        Person p = person(call, "peopleId");
        JSONObject r = new JSONObject();
        r.put("id", UUID.randomUUID().toString());
        r.put("peopleId", p.id);
        r.put("sbp", sbp);
        r.put("dbp", dbp);
        r.put("hr", in.getInteger("hr"));
        r.put("useTime", time(in.get("useTime")));
        r.put("upTime", System.currentTimeMillis());
        r.put("testType", in.getString("testType"));
        r.put("sbpExceptionType", sbp >= 140 ? "et_01" : sbp < 90 ? "et_02" : null);
        r.put("dbpExceptionType", dbp >= 90 ? "et_01" : dbp < 60 ? "et_02" : null);
        synchronized (HealthEndpoints.class) {
            insertByTime(p.pressure, r);
        }
        return Reply.ok("data", true);
    }

    private static Object addSugar(JSONObject in, Call call) {
        Double glu = in.getDouble("glu");
        if (glu == null) {
            return Reply.fail("400", "血糖值不能为空");
        }
        Person p = person(call, "peopleId");
        int type = in.getIntValue("type");
        JSONObject r = new JSONObject();
        r.put("id", UUID.randomUUID().toString());
        r.put("peopleId", p.id);
        r.put("glu", glu);
        r.put("type", type);
        r.put("useTime", time(in.get("useTime")));
        r.put("upTime", System.currentTimeMillis());
        r.put("testType", in.getString("testType"));
        int level = sugarLevel(glu, type);
        r.put("exceptionType", level == 2 || level == 4 ? "et_01" : level == 3 ? "et_02" : null);
        synchronized (HealthEndpoints.class) {
            insertByTime(p.sugar, r);
        }
        return Reply.ok("data", true);
    }

    /** Readings from strDate 00:00 to the end of endDate, oldest first. */
    private static synchronized List<JSONObject> between(List<JSONObject> all, JSONObject in) {
        long from = parseDay(in.getString("strDate"), Long.MIN_VALUE);
        long to = parseDay(in.getString("endDate"), Long.MAX_VALUE - DAY_MS) + DAY_MS;
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : all) {
            long t = r.getLongValue("useTime");
            if (t >= from && t < to) {
                out.add(r);
            }
        }
        return out;
    }

    /** Readings of the last {@code days} days (today included), oldest first. */
    private static List<JSONObject> lastDays(List<JSONObject> all, int days) {
        long from = startOfDay(System.currentTimeMillis()) - (days - 1) * DAY_MS;
        List<JSONObject> out = new ArrayList<>();
        synchronized (HealthEndpoints.class) {
            for (JSONObject r : all) {
                if (r.getLongValue("useTime") >= from) {
                    out.add(r);
                }
            }
        }
        return out;
    }

    /** The latest abnormal sugar reading of the period ("odps_05"), else only the state "odps_04". */
    private static JSONObject recentSugar(Call call) {
        List<JSONObject> list = lastDays(person(call, "peopleId").sugar, days(call, 30));
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getString("exceptionType") != null) {
                JSONObject r = new JSONObject(new LinkedHashMap<>(list.get(i)));
                r.put("state", "odps_05");
                return r;
            }
        }
        JSONObject none = new JSONObject();
        none.put("state", "odps_04");
        return none;
    }

    /** The abnormal pressure readings of the period, newest first. */
    private static List<JSONObject> recentPressure(Call call) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : lastDays(person(call, "peopleId").pressure, days(call, 30))) {
            if (r.getString("sbpExceptionType") != null || r.getString("dbpExceptionType") != null) {
                out.add(0, r);
            }
        }
        return out;
    }

    /** The highest reading of the period with the number of readings ("odps_05"), else "odps_04". */
    private static JSONObject maxPressure(Call call) {
        Person p = person(call, "peopleId");
        List<JSONObject> list = lastDays(p.pressure, days(call, 180));
        JSONObject out = new JSONObject();
        out.put("peopleId", p.id);
        out.put("number", list.size());
        if (list.isEmpty()) {
            out.put("state", "odps_04");
            return out;
        }
        JSONObject max = Collections.max(list, Comparator.comparingInt((JSONObject r) -> r.getIntValue("sbp"))
                .thenComparingInt(r -> r.getIntValue("dbp")));
        for (String key : new String[]{"sbp", "dbp", "hr", "sbpExceptionType", "dbpExceptionType"}) {
            out.put(key, max.get(key));
        }
        out.put("state", "odps_05");
        return out;
    }

    private static int days(Call call, int fallback) {
        int d = call.json().getIntValue("day");
        return d > 0 ? d : fallback;
    }

    /** The newest of today's readings, blood pressure or blood sugar, with its level; null if none. */
    private static JSONObject latestReading(Call call) {
        Person p = person(call, "userId");
        List<JSONObject> bp = lastDays(p.pressure, 1);
        List<JSONObject> bs = lastDays(p.sugar, 1);
        JSONObject lastBp = bp.isEmpty() ? null : bp.get(bp.size() - 1);
        JSONObject lastBs = bs.isEmpty() ? null : bs.get(bs.size() - 1);
        if (lastBp == null && lastBs == null) {
            return null;
        }
        JSONObject out = new JSONObject();
        out.put("peopleId", p.id);
        if (lastBs != null && (lastBp == null || lastBs.getLongValue("useTime") >= lastBp.getLongValue("useTime"))) {
            for (String key : new String[]{"id", "glu", "type", "exceptionType", "testType", "useTime", "upTime"}) {
                out.put(key, lastBs.get(key));
            }
            out.put("sugarLevel", sugarLevel(lastBs.getDoubleValue("glu"), lastBs.getIntValue("type")));
        } else {
            for (String key : new String[]{"id", "sbp", "dbp", "hr", "sbpExceptionType", "dbpExceptionType",
                    "testType", "useTime", "upTime"}) {
                out.put(key, lastBp.get(key));
            }
            out.put("pressureLevel", pressureLevel(lastBp.getIntValue("sbp"), lastBp.getIntValue("dbp")));
        }
        return out;
    }

    /**
     * 1 理想, 2 正常, 3 正常高值, 4 轻度, 5 中度, 6 重度高血压, 7 低血压 (the higher of the two
     * pressures decides; low only when neither is raised).
     */
    static int pressureLevel(int sbp, int dbp) {
        if (sbp >= 180 || dbp >= 110) {
            return 6;
        } else if (sbp >= 160 || dbp >= 100) {
            return 5;
        } else if (sbp >= 140 || dbp >= 90) {
            return 4;
        } else if (sbp < 90 || dbp < 60) {
            return 7;
        } else if (sbp >= 130 || dbp >= 85) {
            return 3;
        } else if (sbp >= 120 || dbp >= 80) {
            return 2;
        }
        return 1;
    }

    /**
     * 1 正常, 2 偏高, 3 偏低, 4 过高 (diabetic range). Type 2 is after a meal, any other type
     * before it.
     */
    static int sugarLevel(double glu, int type) {
        boolean after = type == 2;
        if (glu < 3.9) {
            return 3;
        } else if (glu >= (after ? 11.1 : 7.0)) {
            return 4;
        } else if (glu > (after ? 7.8 : 6.1)) {
            return 2;
        }
        return 1;
    }

    // ---------------------------------------------------------------- reports

    private static JSONObject pressureReport(Call call) {
        List<JSONObject> list = between(person(call, "peopleId").pressure, call.json());
        int n = list.size();
        JSONObject report = new JSONObject();

        int[] levels = new int[8];
        long sumSbp = 0;
        long sumDbp = 0;
        JSONObject maxS = null, minS = null, maxD = null, minD = null;
        for (JSONObject r : list) {
            int sbp = r.getIntValue("sbp");
            int dbp = r.getIntValue("dbp");
            levels[pressureLevel(sbp, dbp)]++;
            sumSbp += sbp;
            sumDbp += dbp;
            if (maxS == null || sbp > maxS.getIntValue("sbp")) maxS = r;
            if (minS == null || sbp < minS.getIntValue("sbp")) minS = r;
            if (maxD == null || dbp > maxD.getIntValue("dbp")) maxD = r;
            if (minD == null || dbp < minD.getIntValue("dbp")) minD = r;
        }
        int aveSbp = n == 0 ? 0 : Math.round((float) sumSbp / n);
        int aveDbp = n == 0 ? 0 : Math.round((float) sumDbp / n);

        JSONObject comprehensive = new JSONObject();
        for (int i = 1; i <= 7; i++) {
            comprehensive.put("level" + i, levels[i]);
        }
        comprehensive.put("reportStr", n == 0 ? "本期没有血压测量记录" : String.format(Locale.CHINA,
                "本期共测量%d次，平均血压%d/%dmmHg，总体血压水平为“%s”。", n, aveSbp, aveDbp,
                PRESSURE_LEVELS[pressureLevel(aveSbp, aveDbp) - 1]));
        report.put("comprehensiveReport", comprehensive);

        JSONObject trend = new JSONObject();
        List<String> times = new ArrayList<>();
        List<Integer> sbps = new ArrayList<>();
        List<Integer> dbps = new ArrayList<>();
        for (JSONObject r : list) {
            times.add(minute(r.getLongValue("useTime")));
            sbps.add(r.getIntValue("sbp"));
            dbps.add(r.getIntValue("dbp"));
        }
        trend.put("timeList", times);
        trend.put("sbpList", sbps);
        trend.put("dbpList", dbps);
        trend.put("sbpTrendList", trendLine(sbps));
        trend.put("dbpTrendList", trendLine(dbps));
        if (n > 0) {
            trend.put("maxSbp", maxS.getIntValue("sbp"));
            trend.put("maxSbpTime", maxS.getLongValue("useTime"));
            trend.put("minSbp", minS.getIntValue("sbp"));
            trend.put("minSbpTime", minS.getLongValue("useTime"));
            trend.put("maxDbp", maxD.getIntValue("dbp"));
            trend.put("maxDbpTime", maxD.getLongValue("useTime"));
            trend.put("minDbp", minD.getIntValue("dbp"));
            trend.put("minDbpTime", minD.getLongValue("useTime"));
            trend.put("aveSbp", aveSbp);
            trend.put("aveDbp", aveDbp);
        }
        report.put("trendReport", trend);

        // 清晨 5-8, 上午 8-11, 中午 11-13, 下午 13-18, 晚上 18-22, 夜间 22-5: systolic average and count
        int[] sums = new int[6];
        int[] counts = new int[6];
        for (JSONObject r : list) {
            int hour = hour(r.getLongValue("useTime"));
            int period = hour >= 5 && hour < 8 ? 0 : hour >= 8 && hour < 11 ? 1 : hour >= 11 && hour < 13 ? 2
                    : hour >= 13 && hour < 18 ? 3 : hour >= 18 && hour < 22 ? 4 : 5;
            sums[period] += r.getIntValue("sbp");
            counts[period]++;
        }
        JSONObject high = new JSONObject();
        for (int i = 0; i < 6; i++) {
            high.put("timeAve" + (i + 1), counts[i] == 0 ? 0 : Math.round((float) sums[i] / counts[i]));
            high.put("timeNum" + (i + 1), counts[i]);
        }
        report.put("highAverageReport", high);

        JSONObject pulse = new JSONObject();
        List<Integer> pulses = new ArrayList<>();
        List<String> pulseTimes = new ArrayList<>();
        long pulseSum = 0;
        for (JSONObject r : list) {
            int pp = r.getIntValue("sbp") - r.getIntValue("dbp");
            pulses.add(pp);
            pulseSum += pp;
            pulseTimes.add(second(r.getLongValue("useTime")));
        }
        pulse.put("pulsePressure", pulses);
        pulse.put("time", pulseTimes);
        if (n > 0) {
            int avePulse = Math.round((float) pulseSum / n);
            pulse.put("reportStr", String.format(Locale.CHINA, "本期平均脉压差为%dmmHg，%s", avePulse,
                    avePulse > 60 ? "高于正常范围（20-60mmHg），提示动脉弹性可能减退，请咨询医生。"
                            : avePulse < 20 ? "低于正常范围（20-60mmHg），请咨询医生。" : "在正常范围（20-60mmHg）内。"));
        }
        report.put("pulsePressureReport", pulse);
        return report;
    }

    /** Least-squares straight line through the values, rounded; empty for no values. */
    private static List<Integer> trendLine(List<Integer> values) {
        int n = values.size();
        double meanX = (n - 1) / 2.0;
        double meanY = 0;
        for (int v : values) {
            meanY += (double) v / n;
        }
        double sxy = 0;
        double sxx = 0;
        for (int i = 0; i < n; i++) {
            sxy += (i - meanX) * (values.get(i) - meanY);
            sxx += (i - meanX) * (i - meanX);
        }
        double slope = sxx == 0 ? 0 : sxy / sxx;
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            out.add((int) Math.round(meanY + slope * (i - meanX)));
        }
        return out;
    }

    private static JSONObject sugarReport(Call call) {
        List<JSONObject> list = between(person(call, "peopleId").sugar, call.json());
        int n = list.size();
        JSONObject report = new JSONObject();

        int[] states = new int[5];
        for (JSONObject r : list) {
            states[sugarLevel(r.getDoubleValue("glu"), r.getIntValue("type"))]++;
        }
        JSONObject comprehensive = new JSONObject();
        for (int i = 1; i <= 4; i++) {
            comprehensive.put("state" + i, states[i]);
        }
        comprehensive.put("reportStr", n == 0 ? "本期没有血糖测量记录" : String.format(Locale.CHINA,
                "本期共测量血糖%d次，正常%d次，偏高%d次，偏低%d次，过高%d次，达标率%d%%。", n, states[1], states[2],
                states[3], states[4], Math.round(100f * states[1] / n)));
        report.put("comprehensiveReport", comprehensive);

        JSONObject trend = new JSONObject();
        List<String> times = new ArrayList<>();
        List<Double> glus = new ArrayList<>();
        double sum = 0;
        List<JSONObject> before = new ArrayList<>();
        List<JSONObject> after = new ArrayList<>();
        for (JSONObject r : list) {
            times.add(minute(r.getLongValue("useTime")));
            glus.add(r.getDoubleValue("glu"));
            sum += r.getDoubleValue("glu");
            (r.getIntValue("type") == 2 ? after : before).add(r);
        }
        trend.put("timeList", times);
        trend.put("gluList", glus);
        trend.put("gluAvg", n == 0 ? null : round1(sum / n));
        extremes(trend, before, "Before");
        extremes(trend, after, "After");
        report.put("trendReport", trend);

        // 早餐 4-10点, 午餐 10-15点, 晚餐 15-21点 (before/after by type), 夜间 21-4点
        double[] sums = new double[7];
        int[] counts = new int[7];
        int[][] spread = new int[7][3];
        for (JSONObject r : list) {
            int period = sugarPeriod(r);
            double glu = r.getDoubleValue("glu");
            sums[period] += glu;
            counts[period]++;
            int level = sugarLevel(glu, r.getIntValue("type"));
            spread[period][level == 3 ? 0 : level == 1 ? 1 : 2]++;
        }
        JSONObject period = new JSONObject();
        List<Integer> numList = new ArrayList<>();
        String[] keys = {"gluAvgBeforeBreakfast", "gluAvgAfterBreakfast", "gluAvgBeforeLunch", "gluAvgAfterLunch",
                "gluAvgBeforeDinner", "gluAvgAfterDinner", "gluAvgNight"};
        for (int i = 0; i < 7; i++) {
            numList.add(counts[i]);
            period.put(keys[i], counts[i] == 0 ? 0.0 : round1(sums[i] / counts[i]));
        }
        period.put("numList", numList);
        report.put("periodTimeReport", period);

        // per period: share of low, normal and high readings in percent
        List<List<Integer>> dayNum = new ArrayList<>();
        if (n > 0) {
            for (int i = 0; i < 7; i++) {
                List<Integer> row = new ArrayList<>();
                for (int j = 0; j < 3; j++) {
                    row.add(counts[i] == 0 ? 0 : Math.round(100f * spread[i][j] / counts[i]));
                }
                dayNum.add(row);
            }
        }
        JSONObject distribution = new JSONObject();
        distribution.put("dayNum", dayNum);
        report.put("distributionDayReport", distribution);
        return report;
    }

    /** 0..5 = before/after breakfast, lunch, dinner by the hour and type; 6 = night. */
    private static int sugarPeriod(JSONObject r) {
        int hour = hour(r.getLongValue("useTime"));
        int afterMeal = r.getIntValue("type") == 2 ? 1 : 0;
        if (hour >= 4 && hour < 10) {
            return afterMeal;
        } else if (hour >= 10 && hour < 15) {
            return 2 + afterMeal;
        } else if (hour >= 15 && hour < 21) {
            return 4 + afterMeal;
        }
        return 6;
    }

    private static void extremes(JSONObject trend, List<JSONObject> list, String suffix) {
        if (list.isEmpty()) {
            return;
        }
        JSONObject max = list.get(0);
        JSONObject min = list.get(0);
        double sum = 0;
        for (JSONObject r : list) {
            if (r.getDoubleValue("glu") > max.getDoubleValue("glu")) max = r;
            if (r.getDoubleValue("glu") < min.getDoubleValue("glu")) min = r;
            sum += r.getDoubleValue("glu");
        }
        trend.put("gluMax" + suffix, max.getDoubleValue("glu"));
        trend.put("timeMax" + suffix, minute(max.getLongValue("useTime")));
        trend.put("gluMin" + suffix, min.getDoubleValue("glu"));
        trend.put("timeMin" + suffix, minute(min.getLongValue("useTime")));
        trend.put("gluAvg" + suffix, round1(sum / list.size()));
    }

    // ---------------------------------------------------------------- plans and programme

    /** Plans of the person, newest first, with the readings counted and judged in each period. */
    private static Object planPage(Call call) {
        JSONObject in = call.json();
        Person p = person(call, "userId");
        boolean sugar = in.getIntValue("hasSugar") == 1;
        boolean pressure = in.getIntValue("hasPressure") == 1;
        List<JSONObject> page = new ArrayList<>();
        synchronized (HealthEndpoints.class) {
            for (JSONObject plan : p.plans) {
                if ((!sugar || plan.getIntValue("hasSugar") == 1) && (!pressure || plan.getIntValue("hasPressure") == 1)) {
                    page.add(withResults(p, plan));
                }
            }
        }
        return Reply.ok("data", Reply.page(page, in));
    }

    /** A copy of the plan with pressureNum/sugarNum (readings taken) and the status 1 达标, 2 未达标, 3 未测量. */
    private static JSONObject withResults(Person p, JSONObject plan) {
        JSONObject out = new JSONObject(new LinkedHashMap<>(plan));
        JSONObject range = new JSONObject();
        range.put("strDate", plan.getString("startTime"));
        range.put("endDate", plan.getString("endTime"));
        List<JSONObject> bp = between(p.pressure, range);
        List<JSONObject> bs = between(p.sugar, range);
        out.put("pressureNum", bp.size());
        out.put("sugarNum", bs.size());
        int inRange = 0;
        for (JSONObject r : bp) {
            if (within(r.getIntValue("sbp"), plan, "sbp") && within(r.getIntValue("dbp"), plan, "dbp")) {
                inRange++;
            }
        }
        out.put("pressureStatus", bp.isEmpty() ? 3 : inRange * 10 >= bp.size() * 7 ? 1 : 2);
        inRange = 0;
        for (JSONObject r : bs) {
            if (within(r.getDoubleValue("glu"), plan, r.getIntValue("type") == 2 ? "pbg" : "fbg")) {
                inRange++;
            }
        }
        out.put("sugarStatus", bs.isEmpty() ? 3 : inRange * 10 >= bs.size() * 7 ? 1 : 2);
        return out;
    }

    private static boolean within(double value, JSONObject plan, String prefix) {
        return value >= plan.getDoubleValue(prefix + "TargetLower") && value <= plan.getDoubleValue(prefix + "TargetUpper");
    }

    private static synchronized JSONObject planById(String id) {
        for (Person p : PEOPLE.values()) {
            for (JSONObject plan : p.plans) {
                if (plan.getString("id").equals(id)) {
                    return plan;
                }
            }
        }
        return null;
    }

    /**
     * Today's programme: the current plan's measuring targets and counts, and the diet plan. A
     * person gets one once the health information is filled in (the home tab's "获取健康方案");
     * null before that.
     */
    private static JSONObject programme(Person p) {
        Accounts.Account account = Accounts.byId(p.id);
        if (account == null || account.other == null) {
            return null;
        }
        JSONObject plan = p.plans.get(0);
        JSONObject out = new JSONObject();
        out.put("programmemonitorId", plan.getString("id"));
        out.put("startTime", plan.getString("startTime"));
        out.put("endTime", plan.getString("endTime"));

        JSONObject motion = new JSONObject();
        motion.put("templateId", "motion_template_01");
        motion.put("powerTarget", HospitalEndpoints.POWER_TARGET);
        motion.put("aerobicTarget", HospitalEndpoints.AEROBIC_TARGET);
        motion.put("actionTime", day(System.currentTimeMillis()));
        // today's sport, kept by the Service tab's part of the stand-in
        JSONObject sport = HospitalEndpoints.sportOf(p.id, motion.getString("actionTime"));
        motion.put("powerDuration", sport == null ? 0 : sport.getIntValue("powerDuration"));
        motion.put("aerobicDuration", sport == null ? 0 : sport.getIntValue("aerobicDuration"));
        out.put("actionMotion", motion);

        // monitorType 0 is blood pressure, 1 blood sugar
        JSONArray monitors = new JSONArray();
        monitors.add(actionMonitor(plan, 0, plan.getIntValue("pressureDayNum"), lastDays(p.pressure, 1).size()));
        monitors.add(actionMonitor(plan, 1, plan.getIntValue("sugarDayNum"), lastDays(p.sugar, 1).size()));
        out.put("actionMonitorList", monitors);

        JSONObject diet = new JSONObject();
        diet.put("programmeId", plan.getString("id"));
        diet.put("templateId", p.dietTemplateId);
        diet.put("templateName", "糖尿病七日食谱");
        diet.put("templateDays", p.dietDays.size());
        int adopted = 0;
        synchronized (HealthEndpoints.class) {
            for (JSONObject d : p.dietDays) {
                if (d.getString("adoptTime") != null) {
                    adopted++;
                }
            }
        }
        diet.put("recordNum", adopted);
        diet.put("dayNum", p.dietDays.size());
        out.put("actionDiet", diet);
        out.put("drugRemindingList", HospitalEndpoints.todayDrugReminders(p.id));
        return out;
    }

    private static JSONObject actionMonitor(JSONObject plan, int type, int planNum, int finishNum) {
        JSONObject m = new JSONObject();
        m.put("id", plan.getString("id") + "_" + type);
        m.put("programmeId", plan.getString("id"));
        m.put("userId", plan.getString("userId"));
        m.put("actionTime", day(System.currentTimeMillis()));
        m.put("monitorType", type);
        m.put("planNum", planNum);
        m.put("finishNum", finishNum);
        m.put("finishStatus", finishNum >= planNum ? 1 : 0);
        return m;
    }

    // ---------------------------------------------------------------- diet

    /** The template's days from the first up to today, without their meals. */
    private static synchronized List<JSONObject> dietDaysUntilToday(Person p) {
        String today = day(System.currentTimeMillis());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : p.dietDays) {
            if (d.getString("time").compareTo(today) <= 0) {
                JSONObject copy = new JSONObject(new LinkedHashMap<>(d));
                copy.remove("cookbookList");
                out.add(copy);
            }
        }
        return out;
    }

    private static synchronized JSONObject dietDay(String id) {
        for (Person p : PEOPLE.values()) {
            for (JSONObject d : p.dietDays) {
                if (d.getString("id").equals(id)) {
                    return d;
                }
            }
        }
        return null;
    }

    private static Object adoptDietDay(Call call) {
        JSONObject in = call.json();
        JSONObject d = dietDay(in.getString("templateDayId"));
        if (d == null) {
            return Reply.fail("404", "没有这一天的食谱");
        }
        synchronized (HealthEndpoints.class) {
            d.put("adoptTime", in.getString("adoptTime") == null ? day(System.currentTimeMillis()) : in.getString("adoptTime"));
        }
        return Reply.ok("data", true);
    }

    private static Object adoptedDietPage(Call call) {
        JSONObject in = call.json();
        List<JSONObject> adopted = new ArrayList<>();
        synchronized (HealthEndpoints.class) {
            for (JSONObject d : person(call, "userId").dietDays) {
                if (d.getString("adoptTime") != null) {
                    adopted.add(0, d);
                }
            }
        }
        return Reply.ok("data", Reply.page(adopted, in));
    }

    // ---------------------------------------------------------------- medical records

    /**
     * Adds a record, or replaces the one with the same id. Each image entry keeps its stored path,
     * or gets a new one when a file part is uploaded under its imageId.
     */
    private static Object saveMedicalRecord(Call call) {
        JSONObject in = call.json();
        String title = in.getString("title");
        JSONArray images = in.getJSONArray("imageList");
        if (title == null || title.isEmpty() || images == null || images.isEmpty()) {
            return Reply.fail("400", "请填写疾病名称并上传照片");
        }
        Person p = person(call, "peopleId");
        Map<String, byte[]> files = call.files();
        JSONArray stored = new JSONArray();
        synchronized (HealthEndpoints.class) {
            for (int i = 0; i < images.size(); i++) {
                JSONObject image = images.getJSONObject(i);
                String imageId = image.getString("imageId");
                byte[] bytes = imageId == null ? null : files.get(imageId);
                if (bytes != null) {
                    String path = "medical/" + UUID.randomUUID() + ".jpg";
                    IMAGES.put(path, bytes);
                    image.put("imagePath", path);
                }
                if (image.getString("imagePath") != null) {
                    stored.add(image);
                }
            }
            if (stored.isEmpty()) {
                return Reply.fail("400", "请上传照片");
            }
            String id = in.getString("id");
            JSONObject record = null;
            for (JSONObject r : p.records) {
                if (r.getString("id").equals(id)) {
                    record = r;
                }
            }
            if (record == null) {
                record = new JSONObject();
                record.put("id", UUID.randomUUID().toString());
                record.put("peopleId", p.id);
                record.put("createTime", time(in.get("createTime")));
                p.records.add(0, record);
            }
            record.put("title", title);
            record.put("describe", in.getString("describe"));
            record.put("review", in.get("review"));
            record.put("updateTime", System.currentTimeMillis());
            record.put("imageList", stored);
        }
        return Reply.ok("success", "保存成功");
    }

    // ---------------------------------------------------------------- self-test page

    /** A short risk self-test; the score is worked out in the page, "返回" calls selfTest.goBack(). */
    private static String selfTestPage() {
        String[] questions = {"您的年龄是否在45岁以上？", "您的体重指数（BMI）是否超过24？", "您的父母或兄弟姐妹中是否有人患糖尿病或高血压？",
                "您是否每天吃盐较多、口味偏重？", "您是否每周运动少于3次？", "您是否吸烟或经常饮酒？", "您最近是否常感到口渴、多尿或乏力？",
                "您最近是否常有头晕、头痛或心慌？"};
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < questions.length; i++) {
            items.append("<p>").append(i + 1).append(". ").append(questions[i])
                    .append("<br><label><input type=radio name=q").append(i).append(" value=1>是</label> ")
                    .append("<label><input type=radio name=q").append(i).append(" value=0 checked>否</label></p>");
        }
        return "<!DOCTYPE html><html><head><meta charset=utf-8>"
                + "<meta name=viewport content=\"width=device-width,initial-scale=1\"><title>健康自测</title></head>"
                + "<body style=\"font-family:sans-serif;padding:12px\"><h3>慢病风险自测</h3>" + items
                + "<button onclick=score()>查看结果</button> <button onclick=\"selfTest.goBack()\">返回</button>"
                + "<p id=result></p><script>function score(){var s=0;for(var i=0;i<" + questions.length + ";i++){"
                + "var c=document.querySelector('input[name=q'+i+']:checked');if(c)s+=Number(c.value);}"
                + "document.getElementById('result').innerText=s>=4?'您的慢病风险较高，建议尽快到社区医院检查血压、血糖。'"
                + ":s>=2?'您有一定的慢病风险，建议定期测量血压、血糖，保持健康生活方式。':'您目前风险较低，请继续保持健康的生活方式。';}"
                + "</script></body></html>";
    }

    // ---------------------------------------------------------------- time helpers

    private static void insertByTime(List<JSONObject> list, JSONObject r) {
        int i = list.size();
        while (i > 0 && list.get(i - 1).getLongValue("useTime") > r.getLongValue("useTime")) {
            i--;
        }
        list.add(i, r);
    }

    /** A time sent as epoch milliseconds or as text; now when missing. */
    private static long time(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            String s = (String) value;
            if (s.matches("\\d+")) {
                return Long.parseLong(s);
            }
            for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
                try {
                    return new SimpleDateFormat(pattern, Locale.CHINA).parse(s).getTime();
                } catch (ParseException ignored) {
                    // next pattern
                }
            }
        }
        return System.currentTimeMillis();
    }

    private static long parseDay(String s, long fallback) {
        if (s == null || s.isEmpty()) {
            return fallback;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(s).getTime();
        } catch (ParseException e) {
            return fallback;
        }
    }

    private static long startOfDay(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static int hour(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        return c.get(Calendar.HOUR_OF_DAY);
    }

    private static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(ms));
    }

    private static String minute(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(ms));
    }

    private static String second(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(ms));
    }

    private static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }
}
