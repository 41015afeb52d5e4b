// Part of the back-end stand-in (see BackendServer): what the sport module's (kangxi) player sends
// and reads back. Evaluations of prescriptions, general prescriptions and courses are stored per
// user (a prescription schedule whose main actions are all done is marked done); the month and day
// logs the module syncs, and the health bank (practice counts, records, heart-rate trajectories,
// physiological records, examination reports), are computed from what was stored. Same host
// setting and answer format as KangxiEndpoints.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class KangxiPlayerEndpoints {

    private static final String BASE = KangxiEndpoints.BASE;
    private static final String[] SECTIONS = {"scheduleInfoWarmupinfos", "exercisePrescription", "scheduleInfoRelaxinfos"};

    /** Each user's stored practice, by user id. */
    private static final Map<Integer, Records> RECORDS = new HashMap<>();

    private static BackendServer server;

    private KangxiPlayerEndpoints() {
    }

    static void register(BackendServer server) {
        KangxiPlayerEndpoints.server = server;
        on(server, "appuc/myprescription/evaluation", (call, user) -> evaluation(call, user, false));
        on(server, "appuc/myprescriptiongeneral/evaluation", (call, user) -> evaluation(call, user, true));
        on(server, "appuc/course/evaluation", KangxiPlayerEndpoints::courseEvaluation);
        on(server, "appuc/myprescription/statisticsMovementLogOfMonth", KangxiPlayerEndpoints::statisticsOfMonth);
        on(server, "appuc/myprescription/searchMovementLogOfMonth", KangxiPlayerEndpoints::logIndexOfMonth);
        on(server, "appuc/myprescription/searchMovementLogOfPrescriptionScheduleids", KangxiPlayerEndpoints::logsOfSchedules);
        on(server, "appuc/myprescription/searchMovementLog", KangxiPlayerEndpoints::searchLogs);
        on(server, "appuc/healthbank/myhealth", KangxiPlayerEndpoints::myHealth);
        on(server, "appuc/healthbank/mypractice", KangxiPlayerEndpoints::myPractice);
        on(server, "appuc/healthbank/myPracticeRecord", KangxiPlayerEndpoints::myPracticeRecord);
        on(server, "appuc/healthbank/leavePractice", KangxiPlayerEndpoints::leavePractice);
        on(server, "appuc/healthbank/addMyTodayPhysiologicalRecord", KangxiPlayerEndpoints::addPhysiology);
        on(server, "appuc/healthbank/myPhysiologicalIndexRecord", KangxiPlayerEndpoints::physiologyIndex);
        on(server, "appuc/healthbank/myAllPhysiologicalRecord", KangxiPlayerEndpoints::allPhysiology);
        on(server, "appuc/healthbank/myPhysiologicalRecord", (call, user) -> physiologyOf(call, user, false));
        on(server, "appuc/healthbank/myTodayPhysiologicalRecord", (call, user) -> physiologyOf(call, user, true));
        on(server, "appuc/healthbank/addMyPhysicalExaminationReport", KangxiPlayerEndpoints::addReport);
        on(server, "appuc/healthbank/myPhysicalExaminationReport", KangxiPlayerEndpoints::report);
        on(server, "appuc/healthbank/uploadReportImage", KangxiPlayerEndpoints::uploadImage);
        on(server, "prescription/myHeartRateTrajectory1", KangxiPlayerEndpoints::heartRateTrajectory);
        on(server, "prescription/myMovementLogDetail1", KangxiPlayerEndpoints::movementLogDetail);
    }

    private static void on(BackendServer server, String path, KangxiEndpoints.UserHandler handler) {
        server.on(BASE + path, call -> KangxiEndpoints.withUser(call, handler));
    }

    // ---- data ----

    private static final class Records {
        /** Prescription and general prescription logs by "ucourseid_scheduleid". */
        final Map<String, Log> logs = new LinkedHashMap<>();
        final List<JSONObject> courses = new ArrayList<>();
        final List<JSONObject> physiology = new ArrayList<>();
        final List<JSONObject> reports = new ArrayList<>();
        final Set<Integer> left = new HashSet<>();
        final Map<String, byte[]> images = new HashMap<>();
    }

    /** One practised schedule: the merged evaluation body, when it was first and last sent. */
    private static final class Log {
        JSONObject body;
        Date practiceDate;
        Date modified;
        String title = "";
        String scheduleName = "";
        int movementType;
        boolean general;
    }

    private static Records records(KangxiEndpoints.User user) {
        Records records = RECORDS.get(user.id);
        if (records == null) {
            records = new Records();
            RECORDS.put(user.id, records);
        }
        return records;
    }

    // ---- what the player plays ----

    /** Length of a rest between two practice actions, in seconds. */
    private static final int REST_SECONDS = 20;

    /**
     * Completes one section of a schedule (1 warm-up, 2 practice, 3 relax, as KangxiEndpoints
     * builds it) with what the player steps through: each action is a practice subsection at one
     * beat a second for its duration, opened by the "开始" cue; practice actions are main actions
     * that end with a Borg question and, but for the last, are followed by a rest opened by "休息".
     * The action and practice levels give each action its beat; the practice section also carries
     * the user's maximum and resting heart rate.
     */
    static void playable(JSONObject exercise, int section) {
        JSONArray modules = exercise.getJSONArray("scheduleModules");
        JSONArray played = new JSONArray();
        JSONArray actionLevels = new JSONArray();
        JSONArray practiceLevels = new JSONArray();
        for (int i = 0; i < modules.size(); i++) {
            JSONObject module = modules.getJSONObject(i);
            int actionId = module.getIntValue("actionid");
            int levelId = actionId * 10 + 1;
            module.put("subsectionid", module.getIntValue("id"));
            module.put("schedulemoduleid", module.getIntValue("id"));
            module.put("subsectionType", 2);
            module.put("subsectionorder", i + 1);
            module.put("practiceLevel", levelId);
            module.put("borgPractice", 1);
            module.put("moduleMain", section == 2 ? 1 : 0);
            module.put("borgAsk", section == 2 ? 1 : 0);
            module.put("voiceInfos", cue(module.getIntValue("id"), "开始"));
            played.add(module);
            if (section == 2 && i < modules.size() - 1) {
                JSONObject rest = (JSONObject) module.clone();
                rest.put("id", module.getIntValue("id") + 1000);
                rest.put("subsectionid", module.getIntValue("id") + 1000);
                rest.put("schedulemoduleid", module.getIntValue("id") + 1000);
                rest.put("subsectionType", 3);
                rest.put("title", "休息");
                rest.put("groups", 1);
                rest.put("duration", REST_SECONDS);
                rest.put("moduleMain", 0);
                rest.put("borgAsk", 0);
                rest.put("voiceInfos", cue(rest.getIntValue("id"), "休息"));
                played.add(rest);
            }
            JSONObject level = new JSONObject();
            level.put("id", levelId);
            level.put("actionid", actionId);
            level.put("title", module.getString("title"));
            level.put("levelorder", 1);
            level.put("frequency", 1.0);
            level.put("intensity", 0);
            level.put("losefat", 0.5);
            actionLevels.add(level);
            JSONObject practiceLevel = new JSONObject();
            practiceLevel.put("actionid", actionId);
            practiceLevel.put("actionstr", module.getString("title"));
            practiceLevel.put("practiceLevel", levelId);
            practiceLevels.add(practiceLevel);
        }
        exercise.put("scheduleModules", played);
        exercise.put("actionLevels", actionLevels);
        exercise.put("practiceLevels", practiceLevels);
        if (section == 2) {
            exercise.put("aerobicMaxHeartRate", 150);
            exercise.put("aerobicRestHeartRate", 100);
        }
    }

    private static JSONArray cue(int id, String words) {
        JSONObject voice = new JSONObject();
        voice.put("id", id);
        voice.put("title", words);
        voice.put("soundContent", words);
        voice.put("playbackType", 2);
        voice.put("playbackPosition", 1);
        voice.put("playbackPriority", 1);
        JSONArray voices = new JSONArray();
        voices.add(voice);
        return voices;
    }

    /**
     * The heart-rate rules of both movement types (id = movement type): with the maximum heart
     * rate m, from 0.8m the rate is high, from 0.95m too high; a too-high average over the seconds
     * 1 to 3 after it is first seen stops the practice.
     */
    static JSONArray heartRateRules() {
        JSONArray rules = new JSONArray();
        for (int movementType = 1; movementType <= 2; movementType++) {
            JSONObject rule = new JSONObject();
            rule.put("id", movementType);
            rule.put("title", movementType == 1 ? "有氧" : "力量");
            rule.put("denominator", 20);
            rule.put("lowSpeedWarningStartupTime", 0);
            rule.put("maxWarningNumber", 1);
            rule.put("afterWarningBeginTime", 1);
            rule.put("afterWarningEndTime", 4);
            JSONArray thresholds = new JSONArray();
            thresholds.add(threshold(1, 16, 2, "心率偏高"));
            thresholds.add(threshold(2, 19, 3, "心率过高"));
            rule.put("prescriptionMovementHeartRateThresholdSettingInfos", thresholds);
            rules.add(rule);
        }
        return rules;
    }

    private static JSONObject threshold(int order, double molecular, int type, String words) {
        JSONObject threshold = new JSONObject();
        threshold.put("title", words);
        threshold.put("intro", words);
        threshold.put("warningorder", order);
        threshold.put("molecular", molecular);
        threshold.put("type", type);
        return threshold;
    }

    // ---- evaluations ----

    /**
     * A prescription record whose schedule is not the user's is refused for good: the answer's
     * isDelete "1" tells the client to drop it. Each send carries the Borg entries made since the
     * last one, so they are added to what is stored; the rest of the body replaces it.
     */
    private static Object evaluation(Call call, KangxiEndpoints.User user, boolean general) {
        JSONObject body = call.json();
        int ucourseid = body.getIntValue("ucourseid");
        int scheduleid = body.getIntValue("scheduleid");
        KangxiEndpoints.Prescription prescription = null;
        KangxiEndpoints.Schedule schedule = null;
        if (!general) {
            Object[] found = KangxiEndpoints.schedule(user, scheduleid);
            if (found == null || ((KangxiEndpoints.Prescription) found[0]).id != ucourseid) {
                JSONObject refused = new JSONObject();
                refused.put("ucourseid", ucourseid);
                refused.put("scheduleid", scheduleid);
                refused.put("isDelete", "1");
                return KangxiEndpoints.ok(refused);
            }
            prescription = (KangxiEndpoints.Prescription) found[0];
            schedule = (KangxiEndpoints.Schedule) found[1];
        }
        Records records = records(user);
        String key = ucourseid + "_" + scheduleid;
        Log log = records.logs.get(key);
        Date now = new Date();
        if (log == null) {
            log = new Log();
            log.practiceDate = now;
            log.general = general;
            records.logs.put(key, log);
        } else {
            for (String section : SECTIONS) {
                JSONObject stored = log.body.getJSONObject(section);
                JSONObject sent = body.getJSONObject(section);
                if (stored != null && sent != null) {
                    sent.put("userActionBorgs", union(stored.getJSONArray("userActionBorgs"), sent.getJSONArray("userActionBorgs")));
                }
            }
        }
        log.body = body;
        log.modified = now;
        if (prescription != null) {
            log.title = prescription.title;
            log.scheduleName = schedule.name;
            log.movementType = prescription.movementType;
            if (body.getIntValue("isAllActionMain") == 1) {
                schedule.state = 2;
            }
            records.left.remove(prescription.id);
        }
        if (general) {
            return KangxiEndpoints.ok(evaluationResult(body.getJSONObject("exercisePrescription")));
        }
        return KangxiEndpoints.ok(null);
    }

    /** The old player's course record (UserPracticeRecordRegBody or EvaluationReqBody). */
    private static Object courseEvaluation(Call call, KangxiEndpoints.User user) {
        JSONObject body = call.json();
        body.put("practiceDate", time(new Date()));
        records(user).courses.add(body);
        return KangxiEndpoints.ok(evaluationResult(body));
    }

    /** {evaluations: per action its times, practice time and fat burnt}, from the record's actions. */
    private static JSONObject evaluationResult(JSONObject record) {
        JSONArray evaluations = new JSONArray();
        JSONArray actions = record == null ? null : record.getJSONArray("userActions");
        if (actions != null) {
            for (int i = 0; i < actions.size(); i++) {
                JSONObject action = actions.getJSONObject(i);
                JSONObject evaluation = new JSONObject();
                evaluation.put("actionid", action.getIntValue("actionid"));
                evaluation.put("actionName", action.getString("actionName"));
                evaluation.put("times", action.getIntValue("times"));
                evaluation.put("practiceTime", action.getIntValue("practiceTime"));
                evaluation.put("losefat", action.getDoubleValue("losefat"));
                evaluations.add(evaluation);
            }
        }
        JSONObject result = new JSONObject();
        result.put("evaluations", evaluations);
        return result;
    }

    private static JSONArray union(JSONArray stored, JSONArray sent) {
        JSONArray all = new JSONArray();
        for (JSONArray list : new JSONArray[]{stored, sent}) {
            if (list != null) {
                for (Object item : list) {
                    if (!all.contains(item)) {
                        all.add(item);
                    }
                }
            }
        }
        return all;
    }

    // ---- month and day logs ----

    /** Months with practice, oldest first: {practiceDate "yyyy-MM", practicetimes}. */
    private static Object statisticsOfMonth(Call call, KangxiEndpoints.User user) {
        TreeMap<String, Integer> months = new TreeMap<>();
        for (Log log : records(user).logs.values()) {
            String month = format("yyyy-MM", log.practiceDate);
            months.put(month, months.containsKey(month) ? months.get(month) + 1 : 1);
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<String, Integer> month : months.entrySet()) {
            JSONObject item = new JSONObject();
            item.put("practiceDate", month.getKey());
            item.put("practicetimes", month.getValue());
            list.add(item);
        }
        return KangxiEndpoints.ok(list);
    }

    /** The month's practised schedules and when each was last changed: {id, date}. */
    private static Object logIndexOfMonth(Call call, KangxiEndpoints.User user) {
        String month = call.json().getString("practiceDate");
        JSONArray list = new JSONArray();
        for (Log log : records(user).logs.values()) {
            if (month == null || month.startsWith(format("yyyy-MM", log.practiceDate))) {
                JSONObject item = new JSONObject();
                item.put("id", String.valueOf(log.body.getIntValue("scheduleid")));
                item.put("date", time(log.modified));
                list.add(item);
            }
        }
        return KangxiEndpoints.ok(list);
    }

    /** The day logs of the schedules named in {"uprescriptionScheduleids":"a,b"}. */
    private static Object logsOfSchedules(Call call, KangxiEndpoints.User user) {
        Set<String> ids = new HashSet<>();
        String asked = call.json().getString("uprescriptionScheduleids");
        if (asked != null) {
            for (String id : asked.split(",")) {
                ids.add(id.trim());
            }
        }
        JSONArray list = new JSONArray();
        for (Log log : records(user).logs.values()) {
            if (ids.contains(String.valueOf(log.body.getIntValue("scheduleid")))) {
                list.add(dayLog(log));
            }
        }
        return KangxiEndpoints.ok(list);
    }

    /** Day logs, newest first, practised after the criteria's practiceDate when it has one; paged. */
    private static Object searchLogs(Call call, KangxiEndpoints.User user) {
        JSONObject criteria = call.json();
        String after = criteria.getString("practiceDate");
        List<Log> logs = new ArrayList<>(records(user).logs.values());
        logs.sort((a, b) -> b.practiceDate.compareTo(a.practiceDate));
        List<Object> list = new ArrayList<>();
        for (Log log : logs) {
            if (after == null || after.isEmpty() || time(log.practiceDate).compareTo(after) > 0) {
                list.add(dayLog(log));
            }
        }
        return KangxiEndpoints.page(list, criteria);
    }

    private static JSONObject dayLog(Log log) {
        JSONObject dayLog = (JSONObject) log.body.clone();
        dayLog.put("practiceDate", time(log.practiceDate));
        dayLog.put("uprescriptionSchedulestr", log.title + " - " + log.scheduleName);
        return dayLog;
    }

    // ---- health bank ----

    /** Practice counts this week, month and quarter against the ones before, and per prescription. */
    private static Object myHealth(Call call, KangxiEndpoints.User user) {
        Records records = records(user);
        int[] now = counts(records.logs.values(), 0);
        int[] before = counts(records.logs.values(), -1);
        JSONObject health = new JSONObject();
        health.put("id", user.id);
        health.put("loginid", user.phone);
        health.put("growup", records.logs.size());
        health.put("ranking", "");
        health.put("weeknum", now[0]);
        health.put("prevWeeknum", before[0]);
        health.put("weekGrowup", now[0] - before[0]);
        health.put("monthnum", now[1]);
        health.put("prevMonthnum", before[1]);
        health.put("monthGrowup", now[1] - before[1]);
        health.put("quarternum", now[2]);
        health.put("quarterGrowup", now[2] - before[2]);
        JSONArray movements = new JSONArray();
        for (KangxiEndpoints.Prescription p : user.prescriptions) {
            List<Log> logs = logsOf(records, p.id);
            if (logs.isEmpty()) {
                continue;
            }
            int[] times = counts(logs, 0);
            JSONObject movement = new JSONObject();
            movement.put("movement", p.title);
            movement.put("type", p.movementType);
            movement.put("weekTimes", times[0]);
            movement.put("monthTimes", times[1]);
            movement.put("totalTimes", logs.size());
            movement.put("remark", p.intro);
            movements.add(movement);
        }
        health.put("movementInfos", movements);
        return KangxiEndpoints.ok(health);
    }

    /** The prescriptions practised (and not left), with their counts and last practice; paged. */
    private static Object myPractice(Call call, KangxiEndpoints.User user) {
        Records records = records(user);
        List<Object> list = new ArrayList<>();
        for (KangxiEndpoints.Prescription p : user.prescriptions) {
            List<Log> logs = logsOf(records, p.id);
            if (logs.isEmpty() || records.left.contains(p.id)) {
                continue;
            }
            int[] times = counts(logs, 0);
            JSONObject item = new JSONObject();
            item.put("id", p.id);
            item.put("ucourseid", p.id);
            item.put("title", p.title);
            item.put("movementType", String.valueOf(p.movementType));
            item.put("courseType", 1);
            item.put("coverImage", "");
            item.put("weeknum", times[0]);
            item.put("monthnum", times[1]);
            item.put("totalnum", logs.size());
            item.put("lastExerciseDate", time(logs.get(logs.size() - 1).modified));
            list.add(item);
        }
        return KangxiEndpoints.page(list, call.json());
    }

    /**
     * Practice (prescriptions and courses) by day, newest first: {practiceDate, practiceRecords
     * [{practiceDate, practiceTime, losefat}]}; paged.
     */
    private static Object myPracticeRecord(Call call, KangxiEndpoints.User user) {
        TreeMap<String, JSONArray> days = new TreeMap<>();
        for (Log log : records(user).logs.values()) {
            String day = format("yyyy-MM-dd", log.practiceDate);
            if (!days.containsKey(day)) {
                days.put(day, new JSONArray());
            }
            JSONObject record = new JSONObject();
            record.put("practiceDate", time(log.practiceDate));
            record.put("practiceTime", log.body.getIntValue("practiceTime"));
            record.put("losefat", losefat(log.body.getJSONObject("exercisePrescription")));
            days.get(day).add(record);
        }
        for (JSONObject course : records(user).courses) {
            String day = course.getString("practiceDate").substring(0, 10);
            if (!days.containsKey(day)) {
                days.put(day, new JSONArray());
            }
            int seconds = 0;
            JSONArray actions = course.getJSONArray("userActions");
            for (int i = 0; actions != null && i < actions.size(); i++) {
                seconds += actions.getJSONObject(i).getIntValue("practiceTime");
            }
            JSONObject record = new JSONObject();
            record.put("practiceDate", course.getString("practiceDate"));
            record.put("practiceTime", seconds);
            record.put("losefat", losefat(course));
            days.get(day).add(record);
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, JSONArray> day : days.descendingMap().entrySet()) {
            JSONObject item = new JSONObject();
            item.put("id", list.size() + 1);
            item.put("practiceDate", day.getKey());
            item.put("practiceRecords", day.getValue());
            list.add(item);
        }
        return KangxiEndpoints.page(list, call.json());
    }

    /** {ucourseid}: the prescription leaves the practice list until it is practised again. */
    private static Object leavePractice(Call call, KangxiEndpoints.User user) {
        int id = call.json().getIntValue("ucourseid");
        if (KangxiEndpoints.prescription(user, id) == null) {
            return KangxiEndpoints.fail("4202", "处方不存在");
        }
        records(user).left.add(id);
        return KangxiEndpoints.ok(null);
    }

    /** {records [{name, value, unit}]} stored with today's time; the saved ones come back dated. */
    private static Object addPhysiology(Call call, KangxiEndpoints.User user) {
        JSONArray sent = call.json().getJSONArray("records");
        if (sent == null || sent.isEmpty()) {
            return KangxiEndpoints.fail("4301", "没有生理指标");
        }
        JSONArray saved = new JSONArray();
        String now = time(new Date());
        for (int i = 0; i < sent.size(); i++) {
            JSONObject in = sent.getJSONObject(i);
            if (in.getString("name") == null || in.getString("value") == null) {
                return KangxiEndpoints.fail("4302", "生理指标不完整");
            }
            JSONObject record = new JSONObject();
            record.put("name", in.getString("name"));
            record.put("value", in.getString("value"));
            record.put("unit", in.getString("unit") == null ? "" : in.getString("unit"));
            record.put("recordDate", now);
            saved.add(record);
        }
        records(user).physiology.addAll(saved.toJavaList(JSONObject.class));
        return KangxiEndpoints.ok(saved);
    }

    /** The latest value of each indicator, with its date. */
    private static Object physiologyIndex(Call call, KangxiEndpoints.User user) {
        Map<String, JSONObject> latest = new LinkedHashMap<>();
        for (JSONObject record : records(user).physiology) {
            latest.put(record.getString("name"), record);
        }
        return KangxiEndpoints.ok(new JSONArray(new ArrayList<>(latest.values())));
    }

    /** Every indicator with all its records: {name, records [{name, value, recordDate}]}. */
    private static Object allPhysiology(Call call, KangxiEndpoints.User user) {
        Map<String, JSONArray> byName = new LinkedHashMap<>();
        for (JSONObject record : records(user).physiology) {
            String name = record.getString("name");
            if (!byName.containsKey(name)) {
                byName.put(name, new JSONArray());
            }
            JSONObject item = new JSONObject();
            item.put("name", name);
            item.put("value", record.getString("value"));
            item.put("recordDate", record.getString("recordDate"));
            byName.get(name).add(item);
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<String, JSONArray> entry : byName.entrySet()) {
            JSONObject item = new JSONObject();
            item.put("name", entry.getKey());
            item.put("records", entry.getValue());
            list.add(item);
        }
        return KangxiEndpoints.ok(list);
    }

    /** {name}: that indicator's records, newest first (only today's when asked for today). */
    private static Object physiologyOf(Call call, KangxiEndpoints.User user, boolean today) {
        String name = call.json().getString("name");
        String day = format("yyyy-MM-dd", new Date());
        JSONArray list = new JSONArray();
        List<JSONObject> all = records(user).physiology;
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject record = all.get(i);
            if ((name == null || name.equals(record.getString("name")))
                    && (!today || record.getString("recordDate").startsWith(day))) {
                JSONObject item = new JSONObject();
                item.put("name", record.getString("name"));
                item.put("value", record.getString("value"));
                item.put("unit", record.getString("unit"));
                list.add(item);
            }
        }
        return KangxiEndpoints.ok(list);
    }

    /** {practiceDate, userHealthHistoryInfos, healthHistoryImageInfos}: one more examination report. */
    private static Object addReport(Call call, KangxiEndpoints.User user) {
        JSONObject body = call.json();
        JSONArray values = body.getJSONArray("userHealthHistoryInfos");
        if (values == null || values.isEmpty()) {
            return KangxiEndpoints.fail("4303", "体检报告没有内容");
        }
        JSONObject report = new JSONObject();
        String date = body.getString("practiceDate");
        report.put("practiceDate", date == null || date.isEmpty() ? format("yyyy-MM-dd", new Date()) : date);
        JSONArray infos = new JSONArray();
        for (int i = 0; i < values.size(); i++) {
            JSONObject info = (JSONObject) values.getJSONObject(i).clone();
            String created = info.getString("createtime");
            info.put("createtimestr", created == null ? time(new Date()) : created);
            infos.add(info);
        }
        report.put("userHealthHistoryInfos", infos);
        JSONArray images = body.getJSONArray("healthHistoryImageInfos");
        report.put("healthHistoryImageInfos", images == null ? new JSONArray() : images);
        records(user).reports.add(report);
        return KangxiEndpoints.ok(null);
    }

    /** All reports, newest first, and the latest report's values as {name, value, unit}. */
    private static Object report(Call call, KangxiEndpoints.User user) {
        List<JSONObject> reports = records(user).reports;
        JSONArray prescriptionInfos = new JSONArray();
        for (int i = reports.size() - 1; i >= 0; i--) {
            prescriptionInfos.add(reports.get(i));
        }
        JSONArray structure = new JSONArray();
        if (!reports.isEmpty()) {
            JSONArray latest = reports.get(reports.size() - 1).getJSONArray("userHealthHistoryInfos");
            for (int i = 0; i < latest.size(); i++) {
                JSONObject value = new JSONObject();
                value.put("name", latest.getJSONObject(i).getString("field"));
                value.put("value", String.valueOf(latest.getJSONObject(i).getDoubleValue("numericalValue")));
                value.put("unit", "");
                structure.add(value);
            }
        }
        JSONObject result = new JSONObject();
        result.put("prescriptionInfos", prescriptionInfos);
        result.put("userHealthHistoryStructureList", structure);
        return KangxiEndpoints.ok(result);
    }

    /** Multipart part "physicalexaminationreport": kept and served back at the returned imagePath. */
    private static Object uploadImage(Call call, KangxiEndpoints.User user) {
        byte[] image = call.files().get("physicalexaminationreport");
        if (image == null || image.length == 0) {
            return KangxiEndpoints.fail("4304", "没有图片");
        }
        Records records = records(user);
        String name = "report_" + user.id + "_" + (records.images.size() + 1) + ".png";
        records.images.put(name, image);
        server.on(BASE + "media/report/" + name, get -> Reply.bytes(image, "image/png"));
        JSONObject result = new JSONObject();
        result.put("imagePath", "http://" + call.header("Host") + BASE + "media/report/" + name);
        return KangxiEndpoints.ok(result);
    }

    /** {id} of a practised schedule: its heart rates per section as [time, rate, max]. */
    private static Object heartRateTrajectory(Call call, KangxiEndpoints.User user) {
        Log log = logOfSchedule(records(user), call.json().getIntValue("id"));
        if (log == null) {
            return KangxiEndpoints.fail("4305", "没有这次运动记录");
        }
        String[] keys = {"warmupHeartRates", "exerciseHeartRates", "relaxHeartRates"};
        JSONObject result = new JSONObject();
        for (int s = 0; s < SECTIONS.length; s++) {
            JSONArray rates = new JSONArray();
            JSONObject section = log.body.getJSONObject(SECTIONS[s]);
            JSONArray borgs = section == null ? null : section.getJSONArray("userActionBorgs");
            for (int i = 0; borgs != null && i < borgs.size(); i++) {
                JSONArray samples = borgs.getJSONObject(i).getJSONArray("userPrescriptionActionBorgHeartRates");
                for (int j = 0; samples != null && j < samples.size(); j++) {
                    JSONObject sample = samples.getJSONObject(j);
                    JSONArray point = new JSONArray();
                    point.add(sample.get("recordDate"));
                    point.add(sample.getIntValue("actualHeartRate"));
                    point.add(sample.getIntValue("maxHeartRate"));
                    rates.add(point);
                }
            }
            result.put(keys[s], rates);
        }
        result.put("restHeartRates", new JSONArray());
        return KangxiEndpoints.ok(result);
    }

    /** {id} of a practised schedule (0 for all): the practice by day with each schedule's actions. */
    private static Object movementLogDetail(Call call, KangxiEndpoints.User user) {
        int id = call.json().getIntValue("id");
        Map<String, JSONArray> days = new LinkedHashMap<>();
        for (Log log : records(user).logs.values()) {
            JSONObject body = log.body;
            if (id != 0 && body.getIntValue("scheduleid") != id) {
                continue;
            }
            String day = format("yyyy-MM-dd", log.practiceDate);
            if (!days.containsKey(day)) {
                days.put(day, new JSONArray());
            }
            JSONObject schedule = new JSONObject();
            schedule.put("id", body.getIntValue("scheduleid"));
            schedule.put("uprescriptionid", body.getIntValue("ucourseid"));
            schedule.put("movementType", log.movementType);
            schedule.put("title", log.title);
            schedule.put("uprescriptionstr", log.scheduleName);
            schedule.put("practiceDate", time(log.practiceDate));
            schedule.put("practiceDateStr", day);
            schedule.put("state", body.getIntValue("isAllActionMain") == 1 ? 2 : 1);
            schedule.put("preparationActivitiesTime", body.getIntValue("preparationActivitiesTime"));
            schedule.put("relaxationActivitiesTime", body.getIntValue("relaxationActivitiesTime"));
            schedule.put("preparationActivitiesHeartRate", body.getIntValue("preparationActivitiesHeartRate"));
            schedule.put("relaxationActivitiesHeartRate", body.getIntValue("relaxationActivitiesHeartRate"));
            JSONArray actions = new JSONArray();
            JSONObject exercise = body.getJSONObject("exercisePrescription");
            JSONArray userActions = exercise == null ? null : exercise.getJSONArray("userActions");
            for (int i = 0; userActions != null && i < userActions.size(); i++) {
                JSONObject action = userActions.getJSONObject(i);
                JSONObject info = new JSONObject();
                info.put("actionid", action.getIntValue("actionid"));
                info.put("groups", action.getIntValue("groups"));
                info.put("practiceLevel", action.getIntValue("practiceLevel"));
                actions.add(info);
            }
            schedule.put("userPrescriptionActionBorgInfos", actions);
            days.get(day).add(schedule);
        }
        JSONArray prescriptionInfos = new JSONArray();
        for (Map.Entry<String, JSONArray> day : days.entrySet()) {
            JSONObject item = new JSONObject();
            item.put("practiceDate", day.getKey());
            item.put("prescriptionScheduleInfos", day.getValue());
            prescriptionInfos.add(item);
        }
        JSONObject detail = new JSONObject();
        detail.put("userid", user.id);
        detail.put("prescriptionInfos", prescriptionInfos);
        return KangxiEndpoints.ok(detail);
    }

    // ---- helpers ----

    private static List<Log> logsOf(Records records, int prescriptionId) {
        List<Log> logs = new ArrayList<>();
        for (Log log : records.logs.values()) {
            if (!log.general && log.body.getIntValue("ucourseid") == prescriptionId) {
                logs.add(log);
            }
        }
        return logs;
    }

    private static Log logOfSchedule(Records records, int scheduleId) {
        for (Log log : records.logs.values()) {
            if (log.body.getIntValue("scheduleid") == scheduleId) {
                return log;
            }
        }
        return null;
    }

    /**
     * How many logs fall in this week, month and quarter (offset 0) or in the ones before
     * (offset -1).
     */
    private static int[] counts(Iterable<Log> logs, int offset) {
        int[] counts = new int[3];
        int[] fields = {Calendar.WEEK_OF_YEAR, Calendar.MONTH, -1};
        for (Log log : logs) {
            for (int i = 0; i < 3; i++) {
                Calendar period = Calendar.getInstance(Locale.CHINA);
                if (fields[i] == -1) {
                    period.add(Calendar.MONTH, 3 * offset);
                } else {
                    period.add(fields[i], offset);
                }
                Calendar when = Calendar.getInstance(Locale.CHINA);
                when.setTime(log.practiceDate);
                boolean sameYear = when.get(Calendar.YEAR) == period.get(Calendar.YEAR);
                boolean same = fields[i] == -1
                        ? sameYear && when.get(Calendar.MONTH) / 3 == period.get(Calendar.MONTH) / 3
                        : sameYear && when.get(fields[i]) == period.get(fields[i]);
                counts[i] += same ? 1 : 0;
            }
        }
        return counts;
    }

    /** The fat burnt by a record's actions. */
    private static double losefat(JSONObject record) {
        double sum = 0;
        JSONArray actions = record == null ? null : record.getJSONArray("userActions");
        for (int i = 0; actions != null && i < actions.size(); i++) {
            sum += actions.getJSONObject(i).getDoubleValue("losefat");
        }
        return sum;
    }

    private static String time(Date date) {
        return format("yyyy-MM-dd HH:mm:ss", date);
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
