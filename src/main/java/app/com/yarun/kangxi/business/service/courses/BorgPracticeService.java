/*
 * Collects a user's per-module Borg answers and per-action progress during a practice session in
 * static state, then turns that state into evaluation summaries and upload bodies.
 * convertAndCacheActionLevel calls initData and then fills the level lookups, the per-action group
 * totals and one NewUserAction per action. The log methods then append a UserActionBorg to the
 * main, warm-up or relax record for each finished module and update the matching NewUserAction's
 * time, level, fat value, steps and count. getReportForThisLesson and
 * sendPracticeRecordAtRestCourses derive a science flag from the recorded answers and hand a built
 * body to the caller's SubmitEvalation; the prescription path then empties all three Borg lists.
 * Every field is static and no method synchronizes, so all callers share one session's data.
 */
package app.com.yarun.kangxi.business.service.courses;

import android.content.Context;
import android.util.Log;

import app.com.yarun.kangxi.business.logic.courses.IPracticeLogic;
import app.com.yarun.kangxi.business.model.courses.practice.CacheEvaluationReq;
import app.com.yarun.kangxi.business.model.courses.practice.Evaluation;
import app.com.yarun.kangxi.business.model.courses.practice.NewPracticeActionData;
import app.com.yarun.kangxi.business.model.courses.practice.NewPracticePlanDetail;
import app.com.yarun.kangxi.business.model.courses.practice.NewPracticeResult;
import app.com.yarun.kangxi.business.model.courses.practice.NewUserAction;
import app.com.yarun.kangxi.business.model.courses.practice.PrescriptionPracticeCoursesProgress;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.ActionLevel;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.PracticeLevel;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.ScheduleModule;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.UserActionBorg;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.UserPracticeRecordRegBody;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.prescriptionevalation.PrescriptionRecordRegBody;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.prescriptionevalation.UserPrescriptionActionBorgRest;
import app.com.yarun.kangxi.business.model.login.UserInfo;
import app.com.yarun.kangxi.business.ui.courses.base.NewVideoBaseActivity;
import app.com.yarun.kangxi.business.utils.CommonUtils;
import app.com.yarun.kangxi.business.utils.FilterString;
import app.com.yarun.kangxi.framework.component.storage.StorageMgr;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * 上传borg个人练习数据记录服务类。
 */
public class BorgPracticeService {

    private static final String TAG = "BorgPracticeService";

    /**
     * Main-phase record: log, logPrescription and logPrescriptionRest append their entries here,
     * and refreshUserAction, buildRecord and both post paths read it. initData creates it and
     * loadPracticeData replaces it.
     */
    private static UserPracticeRecordRegBody userPracticeRecord;
    /**
     * Warm-up record, filled only by logPrescriptionWarmup; buildRecord turns its entries into the
     * warm-up body and recordClear empties it.
     */
    private static UserPracticeRecordRegBody userPracticeWarmupRecord;

    /**
     * Relax record, filled only by logPrescriptionRelax; buildRecord turns its entries into the
     * relax body and recordClear empties it.
     */
    private static UserPracticeRecordRegBody userPracticeRelaxRecord;

    /**
     * Set only by the six-argument getReportForThisLesson and written by buildRecord as the body's
     * Borg answer. initData does not reset it, so a build without a new value reuses the last one
     * stored.
     */
    private static int currentBorgValue;
    /**
     * Running fat totals, each growing by practice time × level fat ÷ 1000 for every logged
     * non-test module: losefat grows in every log method, the other three only in the relax,
     * warm-up and practice variants. initData sets all four to zero.
     */
    public static double losefat = 0, losefatRelax = 0, losefatWarm = 0, losefatPractice = 0;
    /**
     * Phase times and heart rates assigned from outside this class; here buildRecord only copies
     * them into the prescription body, and initData leaves them as they are.
     */
    public static Integer practiceTime, preparationActivitiesTime, relaxationActivitiesTime, preparationActivitiesHeartRate, relaxationActivitiesHeartRate;
    /**
     * Action levels keyed as actionid + "_" + levelorder, e.g. "7_3"; the log methods look up a
     * neighbouring order here to move a user up or down. Test levels are never stored.
     */
    public static HashMap<String, ActionLevel> actionLevelHashMap;
    /**
     * The same action levels keyed by their own id, used to find the ActionLevel behind a
     * NewUserAction's current practice level.
     */
    public static HashMap<Integer, ActionLevel> levelHashMap;
    /**
     * Per-action progress keyed by action id. The del map holds those same objects for the
     * practice levels found in the list given to the three-argument convertAndCacheActionLevel.
     */
    public static HashMap<Integer, NewUserAction> userActionLevelHashMap, delUserActionLevelHashMap;
    /**
     * Total groups per action id over the schedule modules with subsection type 2;
     * convertActionLevel copies it into each new NewUserAction.
     */
    public static HashMap<Integer, Integer> userActionTimesHashMap;

    /**
     * Signed-in user loaded by initData; each log method returns at once while it is null, and its
     * id is parsed to an int for usignid.
     */
    private static UserInfo info;

    /**
     * Starts a new session: three fresh records, fresh empty maps, the user re-read from memory
     * storage and all four fat totals at zero. Old maps are cleared before being dropped, which
     * empties them for anyone still holding those instances. currentBorgValue and the phase times
     * and heart rates keep their values.
     */
    public static void initData() {
        if (null != userPracticeRecord) {
            userPracticeRecord = null;
        }
        userPracticeRecord = new UserPracticeRecordRegBody();
        if (null != userPracticeWarmupRecord) {
            userPracticeWarmupRecord = null;
        }
        userPracticeWarmupRecord = new UserPracticeRecordRegBody();
        if (null != userPracticeRelaxRecord) {
            userPracticeRelaxRecord = null;
        }
        userPracticeRelaxRecord = new UserPracticeRecordRegBody();
        if (info != null) {
            info = null;
        }
        // If this yields null, info stays null and every log method returns without recording
        // anything until initData runs again.
        info = (UserInfo) StorageMgr.getInstance().getMemStorage().getObject("userInfo");

        if (userActionLevelHashMap != null) {
            userActionLevelHashMap.clear();
            userActionLevelHashMap = null;
        }
        userActionLevelHashMap = new HashMap<Integer, NewUserAction>();

        if (delUserActionLevelHashMap != null) {
            delUserActionLevelHashMap.clear();
            delUserActionLevelHashMap = null;
        }
        delUserActionLevelHashMap = new HashMap<Integer, NewUserAction>();

        if (actionLevelHashMap != null) {
            actionLevelHashMap.clear();
            actionLevelHashMap = null;
        }
        actionLevelHashMap = new HashMap<String, ActionLevel>();

        if (levelHashMap != null) {
            levelHashMap.clear();
            levelHashMap = null;
        }
        levelHashMap = new HashMap<Integer, ActionLevel>();

        if (userActionTimesHashMap != null) {
            userActionTimesHashMap.clear();
            userActionTimesHashMap = null;
        }
        userActionTimesHashMap = new HashMap<Integer, Integer>();

        losefat = 0;
        losefatWarm = 0;
        losefatPractice = 0;
        losefatRelax = 0;
    }

    /**
     * Empties the five maps in place but keeps them and the three records, so isTestCourse then
     * returns true and a later log finds no NewUserAction to update. Fat totals and Borg lists are
     * not touched.
     */
    public static void release() {
        if (userActionLevelHashMap != null) {
            userActionLevelHashMap.clear();
        }
        if (delUserActionLevelHashMap != null) {
            delUserActionLevelHashMap.clear();
        }
        if (actionLevelHashMap != null) {
            actionLevelHashMap.clear();
        }
        if (levelHashMap != null) {
            levelHashMap.clear();
        }
        if (userActionTimesHashMap != null) {
            userActionTimesHashMap.clear();
        }
    }

    /**
     * True only when the per-action map exists and is empty, as when no practice level was
     * converted into progress; before the first initData the map is null and the answer is false.
     */
    public static boolean isTestCourse() {
        if (userActionLevelHashMap == null) return false;
        return (userActionLevelHashMap.size() == 0);
    }

    /**
     * Hands the three records and the three per-action maps to the progress object so a session
     * can be resumed. The two level lookup maps are not stored, so they must still hold this
     * course's levels when the data is loaded back.
     */
    public static void storePracticeData(PrescriptionPracticeCoursesProgress currentPracticeCourses) {
        currentPracticeCourses.setUserPracticeRecord(userPracticeRecord);
        currentPracticeCourses.setUserPracticeWarmupRecord(userPracticeWarmupRecord);
        currentPracticeCourses.setUserPracticeRelaxRecord(userPracticeRelaxRecord);
        currentPracticeCourses.setUserActionLevelHashMap(userActionLevelHashMap);
        currentPracticeCourses.setDelUserActionLevelHashMap(delUserActionLevelHashMap);
        currentPracticeCourses.setUserActionTimesHashMap(userActionTimesHashMap);
    }

    /**
     * Restores what storePracticeData handed over. The current maps are cleared before being
     * replaced, so if the progress object holds those same instances they end up empty too. Level
     * maps, info, fat totals and currentBorgValue stay as they are.
     */
    public static void loadPracticeData(PrescriptionPracticeCoursesProgress currentPracticeCourses) {
        userPracticeRecord = currentPracticeCourses.getUserPracticeRecord();
        userPracticeWarmupRecord = currentPracticeCourses.getUserPracticeWarmupRecord();
        userPracticeRelaxRecord = currentPracticeCourses.getUserPracticeRelaxRecord();
        if (userActionLevelHashMap != null) {
            userActionLevelHashMap.clear();
            userActionLevelHashMap = null;
        }

        if (delUserActionLevelHashMap != null) {
            delUserActionLevelHashMap.clear();
            delUserActionLevelHashMap = null;
        }

        if (userActionTimesHashMap != null) {
            userActionTimesHashMap.clear();
            userActionTimesHashMap = null;
        }

        userActionLevelHashMap = currentPracticeCourses.getUserActionLevelHashMap();
        delUserActionLevelHashMap = currentPracticeCourses.getDelUserActionLevelHashMap();
        userActionTimesHashMap = currentPracticeCourses.getUserActionTimesHashMap();
    }

    /**
     * 记录一组有关borg的数据到缓存中。
     *
     * @param practiceActionData 从服务器解析而来的borg数据，需要记录的数据存在于此。
     * @param currentModuleIndex 当前模块索引
     * @param nstep              步数
     */
    public static void log(NewPracticeActionData practiceActionData, int currentModuleIndex, int nstep) {
        // The user is needed for usignid; it is set by initData, which both convert methods call
        // first.
        if (info == null) {
            Log.e(TAG, "must run in app.");
            return;
        }

        if (practiceActionData == null || practiceActionData.getScheduleModules() == null) {
            Log.e(TAG, "parameter is null or current action is not a borg practice.");
            return;
        }

        // Course and schedule ids are overwritten on every call, so the record always carries the
        // last logged data's ids; the new entry copies them from here.
        userPracticeRecord.setUcourseid(practiceActionData.getUcourseid());

        userPracticeRecord.setScheduleid(practiceActionData.getScheduleid());

        // List.get throws IndexOutOfBoundsException when the index lies outside the module list,
        // so the caller must pass a valid index.
        ScheduleModule scheduleModule = practiceActionData.getScheduleModules().get(currentModuleIndex);

        // Only modules with subsection type 2 are recorded; any other returns having changed
        // nothing but the ids above.
        if (scheduleModule == null || 2 != scheduleModule.getSubsectionType()) {
            Log.w(TAG, "scheduleModule is null or current action is not a borg practice, skip this data.");
            return;
        }

        // Record his BORG data in prescription to post.
        UserActionBorg prescriptionUserActionBorg = new UserActionBorg();
        prescriptionUserActionBorg.setIsTest(scheduleModule.getIstest());
        prescriptionUserActionBorg.setUcourseid(userPracticeRecord.getUcourseid());
        prescriptionUserActionBorg.setActionName(scheduleModule.getActionstr());
        prescriptionUserActionBorg.setScheduleid(userPracticeRecord.getScheduleid());
        // Integer.parseInt throws NumberFormatException if the user id is not a plain decimal
        // integer.
        prescriptionUserActionBorg.setUsignid(Integer.parseInt(info.getId()));
        prescriptionUserActionBorg.setSchedulemoduleid(scheduleModule.getSchedulemoduleid());
        prescriptionUserActionBorg.setActionid(scheduleModule.getActionid());
        prescriptionUserActionBorg.setTimes(scheduleModule.getTimes());
        prescriptionUserActionBorg.setPracticeLevel(scheduleModule.getPracticeLevel());
        prescriptionUserActionBorg.setBorgAsk(scheduleModule.getBorgAsk());
        prescriptionUserActionBorg.setBorgAnswer(scheduleModule.getBorgAnswerstr());
        prescriptionUserActionBorg.setBorgPractice(scheduleModule.getBorgPractice());
        prescriptionUserActionBorg.setEffective(scheduleModule.getEffective());
        prescriptionUserActionBorg.setPracticeTime(scheduleModule.getPracticeTime());
        // A module without its own date gets the current time, so every entry carries a timestamp.
        prescriptionUserActionBorg.setPracticeDate(scheduleModule.getPracticeDate() == null ? new Timestamp(new Date().getTime()) : scheduleModule.getPracticeDate());
        prescriptionUserActionBorg.setIntensity(scheduleModule.getIntensity());
        prescriptionUserActionBorg.setModuleorder(scheduleModule.getModuleorder());
        prescriptionUserActionBorg.setSteps(scheduleModule.getSteps());
        prescriptionUserActionBorg.setHeartRate(scheduleModule.getHeartRate());

        if (scheduleModule.getUserPrescriptionActionBorgHeartRates() != null) {
            prescriptionUserActionBorg.setUserPrescriptionActionBorgHeartRates(scheduleModule.getUserPrescriptionActionBorgHeartRates());
        }
        // The entry is appended for test modules too, and before any early return below, so every
        // accepted module takes part in the science check and the upload.
        userPracticeRecord.addUserActionBorg(prescriptionUserActionBorg);

        // Update the cached user action.
        if (scheduleModule.getIstest() != 1) {
            NewUserAction userAction = userActionLevelHashMap.get(scheduleModule.getActionid());
            // An action with no cached NewUserAction keeps only its Borg entry.
            if (userAction == null) {
                return;
            }

            // Practice time accumulates over modules of the same action, e.g. 60 then 45 gives
            // 105; the first module simply sets it.
            if (userAction.getPracticeTime() == null) {
                userAction.setPracticeTime(scheduleModule.getPracticeTime());
            } else {
                userAction.setPracticeTime(userAction.getPracticeTime() + scheduleModule.getPracticeTime());
            }

            // Replaces the level copied from the module with the user's cached level, read before
            // any Borg adjustment below changes it, so the entry records the level actually
            // practised.
            prescriptionUserActionBorg.setPracticeLevel(userAction.getPracticeLevel());
            ActionLevel actionLevel = levelHashMap.get(userAction.getPracticeLevel());
            // When the module asked the Borg question, answer 2 moves the user levelUp orders
            // higher within the same action and answer 10 moves levelDown orders lower; any other
            // answer keeps the level. Example: action 7 at order 3 with levelUp 1 looks up "7_4".
            // A missing key leaves the level unchanged, which also stops moves at either end of
            // the range.
            if (scheduleModule.getBorgAsk() == 1) {
                // Returns here with the practice time already added but with fat, steps, date and
                // count left as they were.
                if (actionLevel == null) return;
                if (scheduleModule.getBorgAnswerstr() == 2) {
                    ActionLevel actionLevelC = actionLevelHashMap.get(actionLevel.getActionid() + "_" + (actionLevel.getLevelorder() + scheduleModule.getLevelUp()));
                    if (actionLevelC != null) {
                        userAction.setPracticeLevel(actionLevelC.getId());
                    }
                } else if (scheduleModule.getBorgAnswerstr() == 10) {
                    ActionLevel actionLevelC = actionLevelHashMap.get(actionLevel.getActionid() + "_" + (actionLevel.getLevelorder() - scheduleModule.getLevelDown()));
                    if (actionLevelC != null) {
                        userAction.setPracticeLevel(actionLevelC.getId());
                    }
                }
            }

            //计算减肥数据
            double delt = actionLevel == null ? 0 : ((double) scheduleModule.getPracticeTime() * actionLevel.getLosefat()) / 1000.0;
            // The amount is practice time × the level's fat value ÷ 1000, computed in double so
            // fractions survive: 120 × 5 ÷ 1000 = 0.6. With no level found it is 0. This plain log
            // adds only to the overall total, not to a phase total.
            losefat += delt;
            // A fresh action starts from 0 so the addition below never unboxes a null.
            if (userAction.getLosefat() == null) {
                userAction.setLosefat(0d);
            }
            userAction.setLosefat(userAction.getLosefat() + delt);

            // 设置行走步数
            userAction.setSteps(nstep);
            // Steps are set to nstep rather than summed; the practice date changes only when the
            // module carries one.
            if (scheduleModule.getPracticeDate() != null) {
                userAction.setPracticeDate(scheduleModule.getPracticeDate());
            }

            //累加运动完成的次数
            if (userAction.getTimes() == 0) {
                // Both branches add one, so the count equals the non-test modules logged for the
                // action: 0 becomes 1, 3 becomes 4.
                userAction.setTimes(1);
            } else {
                userAction.setTimes(userAction.getTimes() + 1);
            }

            // Puts the same object back under its action id; the map already held it.
            userActionLevelHashMap.put(scheduleModule.getActionid(), userAction);
        }
        Log.d(TAG, "save a practice data into local db success.");
    }

    /**
     * Main-phase logging for prescription courses: the same steps as log, with a filtered title
     * and the data's practice level string added to the entry, and the fat amount also added to
     * losefatPractice.
     */
    public static void logPrescription(NewPracticeActionData practiceActionData, int currentModuleIndex, int nstep) {
        if (info == null) {
            Log.e(TAG, "must run in app.");
            return;
        }

        if (practiceActionData == null || practiceActionData.getScheduleModules() == null) {
            Log.e(TAG, "parameter is null or current action is not a borg practice.");
            return;
        }

        // As in log, the main record's ids follow the last call.
        userPracticeRecord.setUcourseid(practiceActionData.getUcourseid());

        userPracticeRecord.setScheduleid(practiceActionData.getScheduleid());
        ScheduleModule scheduleModule = practiceActionData.getScheduleModules().get(currentModuleIndex);

        // Same filter as log: only subsection type 2 is recorded.
        if (scheduleModule == null || 2 != scheduleModule.getSubsectionType()) {
            Log.w(TAG, "scheduleModule is null or current action is not a borg practice, skip this data.");
            return;
        }

        // Record his BORG data in prescription to post.
        UserActionBorg prescriptionUserActionBorg = new UserActionBorg();

        prescriptionUserActionBorg.setIsTest(scheduleModule.getIstest());
        prescriptionUserActionBorg.setUcourseid(userPracticeRecord.getUcourseid());
        prescriptionUserActionBorg.setActionName(scheduleModule.getActionstr());
        prescriptionUserActionBorg.setScheduleid(userPracticeRecord.getScheduleid());
        prescriptionUserActionBorg.setUsignid(Integer.parseInt(info.getId()));
        prescriptionUserActionBorg.setSchedulemoduleid(scheduleModule.getSchedulemoduleid());
        prescriptionUserActionBorg.setActionid(scheduleModule.getActionid());
        prescriptionUserActionBorg.setTimes(scheduleModule.getTimes());
        prescriptionUserActionBorg.setPracticeLevel(scheduleModule.getPracticeLevel());
        prescriptionUserActionBorg.setBorgAsk(scheduleModule.getBorgAsk());
        prescriptionUserActionBorg.setBorgAnswer(scheduleModule.getBorgAnswerstr());
        prescriptionUserActionBorg.setBorgPractice(scheduleModule.getBorgPractice());
        prescriptionUserActionBorg.setEffective(scheduleModule.getEffective());
        prescriptionUserActionBorg.setPracticeTime(scheduleModule.getPracticeTime());
        prescriptionUserActionBorg.setPracticeDate(scheduleModule.getPracticeDate() == null ? new Timestamp(new Date().getTime()) : scheduleModule.getPracticeDate());
        prescriptionUserActionBorg.setIntensity(scheduleModule.getIntensity());
        prescriptionUserActionBorg.setModuleorder(scheduleModule.getModuleorder());
        // The entry's actionstr takes the title passed through FilterString.filterTitle, while
        // actionName keeps the module's raw string.
        prescriptionUserActionBorg.setActionstr(FilterString.filterTitle(scheduleModule.getActionstr()));
        // practiceLevelStr is read straight from the data object's public field.
        prescriptionUserActionBorg.setPracticeLevelstr(practiceActionData.practiceLevelStr);
        prescriptionUserActionBorg.setSteps(scheduleModule.getSteps());
        prescriptionUserActionBorg.setHeartRate(scheduleModule.getHeartRate());
        prescriptionUserActionBorg.setModuleorder(scheduleModule.getModuleorder());

        if (scheduleModule.getUserPrescriptionActionBorgHeartRates() != null) {
            prescriptionUserActionBorg.setUserPrescriptionActionBorgHeartRates(scheduleModule.getUserPrescriptionActionBorgHeartRates());
        }
        // Appended before the early returns below, as in log.
        userPracticeRecord.addUserActionBorg(prescriptionUserActionBorg);

        // Update the cached user action.
        if (scheduleModule.getIstest() != 1) {
            NewUserAction userAction = userActionLevelHashMap.get(scheduleModule.getActionid());
            if (userAction == null) {
                return;
            }

            if (userAction.getPracticeTime() == null) {
                userAction.setPracticeTime(scheduleModule.getPracticeTime());
            } else {
                userAction.setPracticeTime(userAction.getPracticeTime() + scheduleModule.getPracticeTime());
            }
            // The entry takes the user's level before any Borg adjustment.
            prescriptionUserActionBorg.setPracticeLevel(userAction.getPracticeLevel());
            ActionLevel actionLevel = levelHashMap.get(userAction.getPracticeLevel());
            if (scheduleModule.getBorgAsk() == 1) {
                // Without a level for the user's current id, the fat, steps, date and count
                // updates are skipped.
                if (actionLevel == null) return;
                if (scheduleModule.getBorgAnswerstr() == 2) {
                    ActionLevel actionLevelC = actionLevelHashMap.get(actionLevel.getActionid() + "_" + (actionLevel.getLevelorder() + scheduleModule.getLevelUp()));
                    if (actionLevelC != null) {
                        userAction.setPracticeLevel(actionLevelC.getId());
                    }
                } else if (scheduleModule.getBorgAnswerstr() == 10) {
                    ActionLevel actionLevelC = actionLevelHashMap.get(actionLevel.getActionid() + "_" + (actionLevel.getLevelorder() - scheduleModule.getLevelDown()));
                    if (actionLevelC != null) {
                        userAction.setPracticeLevel(actionLevelC.getId());
                    }
                }
            }

            //计算减肥数据
            double delt = actionLevel == null ? 0 : ((double) scheduleModule.getPracticeTime() * actionLevel.getLosefat()) / 1000.0;
            // Adding to both totals keeps losefat equal to the sum of the three phase totals as
            // long as only the phase log methods are used.
            losefat += delt;
            losefatPractice += delt;
            if (userAction.getLosefat() == null) {
                userAction.setLosefat(0d);
            }
            userAction.setLosefat(userAction.getLosefat() + delt);

            // 设置行走步数
            userAction.setSteps(nstep);
            if (scheduleModule.getPracticeDate() != null) {
                userAction.setPracticeDate(scheduleModule.getPracticeDate());
            }

            //累加运动完成的次数
            if (userAction.getTimes() == 0) {
                // Both branches raise the count by one.
                userAction.setTimes(1);
            } else {
                userAction.setTimes(userAction.getTimes() + 1);
            }

            userActionLevelHashMap.put(scheduleModule.getActionid(), userAction);
        }

        Log.d(TAG, "save a practice data into local db success.");
    }

    /**
     * 记录一组有关borg的数据到缓存中。
     *
     * @param practiceActionData 从服务器解析而来的borg数据，需要记录的数据存在于此。
     * @param currentModuleIndex 当前模块索引
     * @param nstep              步数
     */
    public static void logPrescriptionRest(NewPracticeActionData practiceActionData, int currentModuleIndex, int nstep, UserPrescriptionActionBorgRest di) {
        // Attaches one rest record to the main-phase entry of the module's action. Unlike the
        // other log methods it also requires the main record, skips the subsection type check, and
        // never touches per-action progress or fat totals.
        if (info == null) {
            Log.e(TAG, "must run in app.");
            return;
        }

        if (practiceActionData == null || practiceActionData.getScheduleModules() == null || userPracticeRecord == null) {
            Log.e(TAG, "parameter is null or current action is not a borg practice.");
            return;
        }

        userPracticeRecord.setUcourseid(practiceActionData.getUcourseid());

        userPracticeRecord.setScheduleid(practiceActionData.getScheduleid());

        // Ids go to all three records so the warm-up and relax bodies built later carry this
        // course and schedule even if those phases logged nothing.
        userPracticeRelaxRecord.setUcourseid(practiceActionData.getUcourseid());

        userPracticeRelaxRecord.setScheduleid(practiceActionData.getScheduleid());

        userPracticeWarmupRecord.setUcourseid(practiceActionData.getUcourseid());

        userPracticeWarmupRecord.setScheduleid(practiceActionData.getScheduleid());

        ScheduleModule scheduleModule = practiceActionData.getScheduleModules().get(currentModuleIndex);

        if (scheduleModule == null) {
            Log.w(TAG, "scheduleModule is null or current action is not a borg practice, skip this data.");
            return;
        }

        // A placeholder entry with only the module order is appended to the main record before the
        // search; it takes part in the science check and the upload like the other entries.
        UserActionBorg prescriptionUserActionBorg = new UserActionBorg();

        prescriptionUserActionBorg.setModuleorder(scheduleModule.getModuleorder());

        userPracticeRecord.addUserActionBorg(prescriptionUserActionBorg);

        // The first entry with the module's action id receives the data and the loop stops there,
        // so with repeated modules of one action the earliest entry gets it; with no match di is
        // dropped.
        for (UserActionBorg actionBorg : userPracticeRecord.getUserActionBorgs()) {
            if (actionBorg != null && actionBorg.getActionid() == scheduleModule.getActionid()) {

                if (scheduleModule.getUserPrescriptionActionBorgHeartRates() != null) {
                    // Adds to the found entry's existing heart-rate list, which has to be non-null
                    // for this to run.
                    actionBorg.getUserPrescriptionActionBorgHeartRates().addAll(scheduleModule.getUserPrescriptionActionBorgHeartRates());
                }

                List<UserPrescriptionActionBorgRest> restList = actionBorg.getUserPrescriptionActionBorgRests();
                // A missing list is created here and attached by the set below; an existing list
                // is simply set back.
                if (null == restList) {
                    restList = new ArrayList<>();
                }

                restList.add(di);
                actionBorg.setUserPrescriptionActionBorgRests(restList);
                break;
            }
        }
    }

    /**
     * Records a warm-up module into the warm-up record and adds the fat amount to losefat and
     * losefatWarm. Progress goes into the same per-action map as the main phase, so an action in
     * both phases shares time, level, fat and count.
     */
    public static void logPrescriptionWarmup(NewPracticeActionData practiceActionData, int currentModuleIndex, int nstep) {
        if (info == null) {
            Log.e(TAG, "must run in app.");
            return;
        }

        if (practiceActionData == null || practiceActionData.getScheduleModules() == null) {
            Log.e(TAG, "parameter is null or current action is not a borg practice.");
            return;
        }

        // Ids are copied to all three records, as in logPrescriptionRest.
        userPracticeWarmupRecord.setUcourseid(practiceActionData.getUcourseid());

        userPracticeWarmupRecord.setScheduleid(practiceActionData.getScheduleid());

        userPracticeRecord.setUcourseid(practiceActionData.getUcourseid());

        userPracticeRecord.setScheduleid(practiceActionData.getScheduleid());

        userPracticeRelaxRecord.setUcourseid(practiceActionData.getUcourseid());

        userPracticeRelaxRecord.setScheduleid(practiceActionData.getScheduleid());

        ScheduleModule scheduleModule = practiceActionData.getScheduleModules().get(currentModuleIndex);

        if (scheduleModule == null || 2 != scheduleModule.getSubsectionType()) {
            Log.w(TAG, "scheduleModule is null or current action is not a borg practice, skip this data.");
            return;
        }

        // Record his BORG data in prescription to post.
        UserActionBorg prescriptionUserActionBorg = new UserActionBorg();

        prescriptionUserActionBorg.setIsTest(scheduleModule.getIstest());
        // The entry's ids come from the warm-up record, just set from the data.
        prescriptionUserActionBorg.setUcourseid(userPracticeWarmupRecord.getUcourseid());
        prescriptionUserActionBorg.setActionName(scheduleModule.getActionstr());
        prescriptionUserActionBorg.setScheduleid(userPracticeWarmupRecord.getScheduleid());
        prescriptionUserActionBorg.setUsignid(Integer.parseInt(info.getId()));
        prescriptionUserActionBorg.setSchedulemoduleid(scheduleModule.getSchedulemoduleid());
        prescriptionUserActionBorg.setActionid(scheduleModule.getActionid());
        prescriptionUserActionBorg.setTimes(scheduleModule.getTimes());
        prescriptionUserActionBorg.setPracticeLevel(scheduleModule.getPracticeLevel());
        prescriptionUserActionBorg.setBorgAsk(scheduleModule.getBorgAsk());
        prescriptionUserActionBorg.setBorgAnswer(scheduleModule.getBorgAnswerstr());
        prescriptionUserActionBorg.setBorgPractice(scheduleModule.getBorgPractice());
        prescriptionUserActionBorg.setEffective(scheduleModule.getEffective());
        prescriptionUserActionBorg.setPracticeTime(scheduleModule.getPracticeTime());
        prescriptionUserActionBorg.setPracticeDate(scheduleModule.getPracticeDate() == null ? new Timestamp(new Date().getTime()) : scheduleModule.getPracticeDate());
        prescriptionUserActionBorg.setIntensity(scheduleModule.getIntensity());
        prescriptionUserActionBorg.setActionstr(FilterString.filterTitle(scheduleModule.getActionstr()));
        prescriptionUserActionBorg.setPracticeLevelstr(practiceActionData.practiceLevelStr);
        prescriptionUserActionBorg.setModuleorder(scheduleModule.getModuleorder());
        prescriptionUserActionBorg.setSteps(scheduleModule.getSteps());
        prescriptionUserActionBorg.setHeartRate(scheduleModule.getHeartRate());
        if (scheduleModule.getUserPrescriptionActionBorgHeartRates() != null) {
            prescriptionUserActionBorg.setUserPrescriptionActionBorgHeartRates(scheduleModule.getUserPrescriptionActionBorgHeartRates());
        }
        // Appended before the early returns below, so the upload sees it even when progress is not
        // updated.
        userPracticeWarmupRecord.addUserActionBorg(prescriptionUserActionBorg);

        // Update the cached user action.
        if (scheduleModule.getIstest() != 1) {
            NewUserAction userAction = userActionLevelHashMap.get(scheduleModule.getActionid());
            if (userAction == null) {
                return;
            }

            if (userAction.getPracticeTime() == null) {
                userAction.setPracticeTime(scheduleModule.getPracticeTime());
            } else {
                userAction.setPracticeTime(userAction.getPracticeTime() + scheduleModule.getPracticeTime());
            }

            prescriptionUserActionBorg.setPracticeLevel(userAction.getPracticeLevel());
            ActionLevel actionLevel = levelHashMap.get(userAction.getPracticeLevel());
            if (scheduleModule.getBorgAsk() == 1) {
                // No level for the user's current id: the fat, steps, date and count updates are
                // skipped.
                if (actionLevel == null) {
                    return;
                }
                if (scheduleModule.getBorgAnswerstr() == 2) {
                    ActionLevel actionLevelC = actionLevelHashMap.get(actionLevel.getActionid() + "_" + (actionLevel.getLevelorder() + scheduleModule.getLevelUp()));
                    if (actionLevelC != null) {
                        userAction.setPracticeLevel(actionLevelC.getId());
                    }
                } else if (scheduleModule.getBorgAnswerstr() == 10) {
                    ActionLevel actionLevelC = actionLevelHashMap.get(actionLevel.getActionid() + "_" + (actionLevel.getLevelorder() - scheduleModule.getLevelDown()));
                    if (actionLevelC != null) {
                        userAction.setPracticeLevel(actionLevelC.getId());
                    }
                }
            }

            //计算减肥数据
            double delt = actionLevel == null ? 0 : ((double) scheduleModule.getPracticeTime() * actionLevel.getLosefat()) / 1000.0;
            // Counts toward the overall and the warm-up totals only.
            losefat += delt;
            losefatWarm += delt;
            if (userAction.getLosefat() == null) {
                userAction.setLosefat(0d);
            }
            userAction.setLosefat(userAction.getLosefat() + delt);

            // 设置行走步数
            userAction.setSteps(nstep);
            if (scheduleModule.getPracticeDate() != null) {
                userAction.setPracticeDate(scheduleModule.getPracticeDate());
            }

            //累加运动完成的次数
            if (userAction.getTimes() == 0) {
                userAction.setTimes(1);
            } else {
                userAction.setTimes(userAction.getTimes() + 1);
            }

            userActionLevelHashMap.put(scheduleModule.getActionid(), userAction);
        }

        Log.d(TAG, "save a practice data into local db success.");
    }

    /**
     * Records a relax module into the relax record and adds the fat amount to losefat and
     * losefatRelax; unlike warm-up it only sets the relax record's ids.
     */
    public static void logPrescriptionRelax(NewPracticeActionData practiceActionData, int currentModuleIndex, int nstep) {
        if (info == null) {
            Log.e(TAG, "must run in app.");
            return;
        }

        if (practiceActionData == null || practiceActionData.getScheduleModules() == null) {
            Log.e(TAG, "parameter is null or current action is not a borg practice.");
            return;
        }

        userPracticeRelaxRecord.setUcourseid(practiceActionData.getUcourseid());

        userPracticeRelaxRecord.setScheduleid(practiceActionData.getScheduleid());

        ScheduleModule scheduleModule = practiceActionData.getScheduleModules().get(currentModuleIndex);

        if (scheduleModule == null || 2 != scheduleModule.getSubsectionType()) {
            Log.w(TAG, "scheduleModule is null or current action is not a borg practice, skip this data.");
            return;
        }

        // Record his BORG data in prescription to post.
        UserActionBorg prescriptionUserActionBorg = new UserActionBorg();

        prescriptionUserActionBorg.setIsTest(scheduleModule.getIstest());
        // The entry's ids come from the relax record, just set from the data.
        prescriptionUserActionBorg.setUcourseid(userPracticeRelaxRecord.getUcourseid());
        prescriptionUserActionBorg.setActionName(scheduleModule.getActionstr());
        prescriptionUserActionBorg.setScheduleid(userPracticeRelaxRecord.getScheduleid());
        prescriptionUserActionBorg.setUsignid(Integer.parseInt(info.getId()));
        prescriptionUserActionBorg.setSchedulemoduleid(scheduleModule.getSchedulemoduleid());
        prescriptionUserActionBorg.setActionid(scheduleModule.getActionid());
        prescriptionUserActionBorg.setTimes(scheduleModule.getTimes());
        prescriptionUserActionBorg.setPracticeLevel(scheduleModule.getPracticeLevel());
        prescriptionUserActionBorg.setBorgAsk(scheduleModule.getBorgAsk());
        prescriptionUserActionBorg.setBorgAnswer(scheduleModule.getBorgAnswerstr());
        prescriptionUserActionBorg.setBorgPractice(scheduleModule.getBorgPractice());
        prescriptionUserActionBorg.setEffective(scheduleModule.getEffective());
        prescriptionUserActionBorg.setPracticeTime(scheduleModule.getPracticeTime());
        prescriptionUserActionBorg.setPracticeDate(scheduleModule.getPracticeDate() == null ? new Timestamp(new Date().getTime()) : scheduleModule.getPracticeDate());
        prescriptionUserActionBorg.setIntensity(scheduleModule.getIntensity());
        prescriptionUserActionBorg.setModuleorder(scheduleModule.getModuleorder());
        prescriptionUserActionBorg.setActionstr(FilterString.filterTitle(scheduleModule.getActionstr()));
        prescriptionUserActionBorg.setPracticeLevelstr(practiceActionData.practiceLevelStr);
        prescriptionUserActionBorg.setSteps(scheduleModule.getSteps());
        prescriptionUserActionBorg.setHeartRate(scheduleModule.getHeartRate());
        if (scheduleModule.getUserPrescriptionActionBorgHeartRates() != null) {
            prescriptionUserActionBorg.setUserPrescriptionActionBorgHeartRates(scheduleModule.getUserPrescriptionActionBorgHeartRates());
        }
        // Appended before the early returns below, as in the other log methods.
        userPracticeRelaxRecord.addUserActionBorg(prescriptionUserActionBorg);

        // Update the cached user action.
        if (scheduleModule.getIstest() != 1) {
            NewUserAction userAction = userActionLevelHashMap.get(scheduleModule.getActionid());
            if (userAction == null) {
                return;
            }

            if (userAction.getPracticeTime() == null) {
                userAction.setPracticeTime(scheduleModule.getPracticeTime());
            } else {
                userAction.setPracticeTime(userAction.getPracticeTime() + scheduleModule.getPracticeTime());
            }

            prescriptionUserActionBorg.setPracticeLevel(userAction.getPracticeLevel());
            ActionLevel actionLevel = levelHashMap.get(userAction.getPracticeLevel());
            if (scheduleModule.getBorgAsk() == 1) {
                // No level for the user's current id: the fat, steps, date and count updates are
                // skipped.
                if (actionLevel == null) {
                    return;
                }
                if (scheduleModule.getBorgAnswerstr() == 2) {
                    ActionLevel actionLevelC = actionLevelHashMap.get(actionLevel.getActionid() + "_" + (actionLevel.getLevelorder() + scheduleModule.getLevelUp()));
                    if (actionLevelC != null) {
                        userAction.setPracticeLevel(actionLevelC.getId());
                    }
                } else if (scheduleModule.getBorgAnswerstr() == 10) {
                    ActionLevel actionLevelC = actionLevelHashMap.get(actionLevel.getActionid() + "_" + (actionLevel.getLevelorder() - scheduleModule.getLevelDown()));
                    if (actionLevelC != null) {
                        userAction.setPracticeLevel(actionLevelC.getId());
                    }
                }
            }

            //计算减肥数据
            double delt = actionLevel == null ? 0 : ((double) scheduleModule.getPracticeTime() * actionLevel.getLosefat()) / 1000.0;
            // Counts toward the overall and the relax totals only.
            losefat += delt;
            losefatRelax += delt;
            if (userAction.getLosefat() == null) {
                userAction.setLosefat(0d);
            }
            userAction.setLosefat(userAction.getLosefat() + delt);

            // 设置行走步数
            userAction.setSteps(nstep);
            if (scheduleModule.getPracticeDate() != null) {
                userAction.setPracticeDate(scheduleModule.getPracticeDate());
            }

            //累加运动完成的次数
            if (userAction.getTimes() == 0) {
                userAction.setTimes(1);
            } else {
                userAction.setTimes(userAction.getTimes() + 1);
            }

            userActionLevelHashMap.put(scheduleModule.getActionid(), userAction);
        }

        Log.d(TAG, "save a practice data into local db success.");
    }

    /**
     * 构建满足服务器要求的实体数据。
     *
     * @return 返回构建好的测评数据列表，便于显示。
     */
    public static List<Evaluation> getReportForThisLesson(NewVideoBaseActivity.SubmitEvalation submitEvalationInterface, int isAllActionMain, int currentActionId, boolean isPrescription, boolean isFinish) {
        // This overload computes science itself and never sets currentBorgValue, so the
        // prescription path builds with whatever value was stored last.
        userPracticeRecord.setIsAllActionMain(isAllActionMain);

        List<Evaluation> listDatas = new ArrayList<Evaluation>();
        List<UserActionBorg> userActionBorgs = userPracticeRecord.getUserActionBorgs();

        // With no Borg list there is no report and nothing is posted.
        if (userActionBorgs == null) {
            return null;
        }

        // Borg回答有变化（或全部为15/空）时science为1，全部为同一其他值时为0。
        int lastAnswerId;
        // lastId starts at -1 so the first entry is never compared; comparisons only happen while
        // the previous answer is positive.
        int lastId = -1;
        int science = 1;

        // The labelled block lets break check leave with science still 1. One entry gives 1; an
        // empty list runs no loop and gives 0. Example: answers 12, 12, 12 finish the loop and
        // give 0; 12, 13 break at the second entry; 15, 15, 15 break when the repeat count of 15
        // reaches size − 1 = 2.
        check:
        if (null != userActionBorgs && userActionBorgs.size() == 1) {
            science = 1;
        } else {
            int sameScnt = 0;
            for (int i = 0; i < userActionBorgs.size(); i++) {
                UserActionBorg uab = userActionBorgs.get(i);
                // Each entry visited before the loop exits is marked effective, including the one
                // that breaks it; later entries, and the entry of a one-entry list, keep their own
                // value.
                uab.setEffective(1);
                if (lastId > 0) {
                    // A null answer never breaks, but it counts as 15 for the next comparison: 5,
                    // null, 5 breaks at the third entry because 5 differs from 15.
                    if (uab.getBorgAnswer() != null && lastId != uab.getBorgAnswer()) {
                        break check;
                    }
                    if (lastId == 15) {
                        sameScnt++;
                        if (sameScnt == userActionBorgs.size() - 1) {
                            break check;
                        }
                    }
                }
                if (uab.getBorgAnswer() == null) {
                    lastAnswerId = 15;
                } else {
                    lastAnswerId = uab.getBorgAnswer();
                }
                lastId = lastAnswerId;
            }
            science = 0;
        }

        // 重新构建统计数据
        for (HashMap.Entry<Integer, NewUserAction> userActionItem : userActionLevelHashMap.entrySet()) {
            if (userActionItem == null) continue;

            Evaluation evaluationItem = new Evaluation();
            evaluationItem.setActionid(userActionItem.getValue().getActionid());
            evaluationItem.setActionName(userActionItem.getValue().getActionName());
            evaluationItem.setTimes(userActionItem.getValue().getTimes());
            evaluationItem.setScience(science);
            evaluationItem.setLosefat(null == userActionItem.getValue().getLosefat() ? 0 : userActionItem.getValue().getLosefat());

            if (null != userActionItem.getValue().getPracticeTime()) {
                evaluationItem.setPracticeTime(userActionItem.getValue().getPracticeTime());
            }

            listDatas.add(evaluationItem);
        }

        // The flag is also stored on the current action so it goes out with the per-action data in
        // the upload.
        NewUserAction currentNewUserAction = userActionLevelHashMap.get(currentActionId);
        if (currentNewUserAction != null) {
            currentNewUserAction.setScience(science);
        }

        // The prescription post empties all three Borg lists afterwards; the normal post empties
        // only the main list.
        if (isPrescription) {
            postCurrentPrescriptionPracticeRecords(userActionLevelHashMap, submitEvalationInterface, isFinish);
        } else {
            postCurrentNormalPracticeRecords(userActionLevelHashMap, submitEvalationInterface);
        }

        return listDatas;
    }

    /**
     * 构建满足服务器要求的实体数据。
     * <p/>
     * isPrescription当前活动是否是处方
     *
     * @return 返回构建好的测评数据列表，便于显示。
     */
    public static List<Evaluation> getReportForThisLesson(NewVideoBaseActivity.SubmitEvalation submitEvalationInterface, int isAllActionMain, int currentActionId, boolean isPrescription, boolean isFinish, int borgValue) {
        // Stores the value buildRecord will send; science comes from refreshUserAction, which also
        // sets isAllActionMain and the current action's flag.
        currentBorgValue = borgValue;

        List<Evaluation> listDatas = new ArrayList<Evaluation>();

        List<UserActionBorg> userActionBorgs = userPracticeRecord.getUserActionBorgs();
        if (userActionBorgs == null) {
            return null;
        }

        // refreshUserAction's -1 cannot occur here, because a null list has already returned.
        int science = refreshUserAction(isAllActionMain, currentActionId);
        // 重新构建统计数据
        for (HashMap.Entry<Integer, NewUserAction> userActionItem : userActionLevelHashMap.entrySet()) {
            if (userActionItem == null) continue;

            Evaluation evaluationItem = new Evaluation();
            evaluationItem.setActionid(userActionItem.getValue().getActionid());
            evaluationItem.setActionName(userActionItem.getValue().getActionName());
            evaluationItem.setTimes(userActionItem.getValue().getTimes());
            evaluationItem.setScience(science);
            evaluationItem.setLosefat(null == userActionItem.getValue().getLosefat() ? 0 : userActionItem.getValue().getLosefat());

            if (null != userActionItem.getValue().getPracticeTime()) {
                evaluationItem.setPracticeTime(userActionItem.getValue().getPracticeTime());
            }

            listDatas.add(evaluationItem);
        }

        // Same post split as the other overload, with the same clearing rules.
        if (isPrescription) {
            postCurrentPrescriptionPracticeRecords(userActionLevelHashMap, submitEvalationInterface, isFinish);
        } else {
            postCurrentNormalPracticeRecords(userActionLevelHashMap, submitEvalationInterface);
        }

        return listDatas;
    }

    /**
     * Posts the prescription body without recordClear, so the Borg lists are kept and will be sent
     * again by a later post. isFinish arrives as doPost's isPrescription flag and picks the send
     * method.
     */
    public static void sendPracticeRecordAtRestCourses(NewVideoBaseActivity.SubmitEvalation submitEvalationInterface, int isAllActionMain, int currentActionId, boolean isFinish) {
        refreshUserAction(isAllActionMain, currentActionId);
        doPostCurrentPrescriptionPracticeRecords(userActionLevelHashMap, submitEvalationInterface, isFinish);
    }

    /**
     * Shared science check: sets isAllActionMain, runs the same answer comparison as the first
     * getReportForThisLesson, marking visited entries effective, stores the result on the current
     * action and returns it; -1 only when the Borg list is null.
     */
    public static int refreshUserAction(int isAllActionMain, int currentActionId) {
        userPracticeRecord.setIsAllActionMain(isAllActionMain);

        List<UserActionBorg> userActionBorgs = userPracticeRecord.getUserActionBorgs();
        if (userActionBorgs == null) {
            return -1;
        }

        // Borg回答有变化（或全部为15/空）时science为1，全部为同一其他值时为0。
        int lastAnswerId;
        int lastId = -1;
        int science = 1;

        // One entry gives 1 and an empty list gives 0; otherwise the loop ends in 0 unless an
        // answer changes or the repeats of 15 reach size − 1.
        check:
        if (null != userActionBorgs && userActionBorgs.size() == 1) {
            science = 1;
        } else {
            int sameScnt = 0;
            for (int i = 0; i < userActionBorgs.size(); i++) {
                UserActionBorg uab = userActionBorgs.get(i);
                uab.setEffective(1);
                if (lastId > 0) {
                    if (uab.getBorgAnswer() != null && lastId != uab.getBorgAnswer()) {
                        break check;
                    }
                    if (lastId == 15) {
                        sameScnt++;
                        if (sameScnt == userActionBorgs.size() - 1) {
                            break check;
                        }
                    }
                }
                if (uab.getBorgAnswer() == null) {
                    lastAnswerId = 15;
                } else {
                    lastAnswerId = uab.getBorgAnswer();
                }
                lastId = lastAnswerId;
            }
            science = 0;
        }

        // A current action id with no cached action leaves the flag unstored but still returned.
        NewUserAction currentNewUserAction = userActionLevelHashMap.get(currentActionId);
        if (currentNewUserAction != null) {
            currentNewUserAction.setScience(science);
        }

        return science;
    }

    public static void singleStepSave(Context context, IPracticeLogic practiceLogic, boolean isFinish) {
        // Builds a body from the current state and stores it without sending or clearing anything;
        // isAllActionMain becomes the stored isDone value.
        saveNotUploaded(practiceLogic, buildRecord(userActionLevelHashMap), isFinish, userPracticeRecord.getIsAllActionMain());
    }

    /** Keeps a record in the not-uploaded store, which the module's next entry sends. */
    public static void saveNotUploaded(IPracticeLogic practiceLogic, PrescriptionRecordRegBody prescriptionRecordRegBody, boolean isFinish, int isDone) {
        // coursesType is 1 for a finished course and 0 otherwise; the user id comes from
        // CommonUtils rather than the cached info.
        CacheEvaluationReq cacheEvaluationReq = new CacheEvaluationReq();
        cacheEvaluationReq.setUserId(CommonUtils.getLocalUserInfo().getId());
        cacheEvaluationReq.setUcourseId(prescriptionRecordRegBody.getUcourseid());
        cacheEvaluationReq.setScheduleId(prescriptionRecordRegBody.getScheduleid());
        cacheEvaluationReq.setCoursesType(isFinish ? 1 : 0);
        cacheEvaluationReq.setEvaluationReqBody(prescriptionRecordRegBody);
        cacheEvaluationReq.setIsDone(isDone);
        practiceLogic.insert(cacheEvaluationReq);
    }

    /**
     * 提交用户完成的练习资料，提交后清空已记录的Borg数据。
     */
    protected static void postCurrentNormalPracticeRecords(HashMap<Integer, NewUserAction> currentPostRecords, NewVideoBaseActivity.SubmitEvalation submitEvalationInterface) {
        // Re-reads the user into a local that shadows the static field; without one nothing is
        // sent and the Borg list is kept.
        UserInfo info = (UserInfo) StorageMgr.getInstance().getMemStorage().getObject("userInfo");
        if (info == null) {
            Log.e(TAG, "must run in app.");
            return;
        }

        UserPracticeRecordRegBody userPracticeRecordRegBody = new UserPracticeRecordRegBody();

        userPracticeRecordRegBody.setUcourseid(userPracticeRecord.getUcourseid());
        userPracticeRecordRegBody.setScheduleid(userPracticeRecord.getScheduleid());
        userPracticeRecordRegBody.setIsAllActionMain(userPracticeRecord.getIsAllActionMain());

        if (userPracticeRecord == null) {
            return;
        }

        // The first entry's isTest decides for the whole list; an empty list counts as not a test.
        boolean isTest = userPracticeRecord.getUserActionBorgs().size() > 0 ? userPracticeRecord.getUserActionBorgs().get(0).getIsTest() == 1 : false;

        if (isTest) { // 当前是动作测试课程
            // Test courses send every non-null entry as an action test and no per-action progress.
            for (UserActionBorg ub : userPracticeRecord.getUserActionBorgs()) {
                if (ub == null) continue;

                userPracticeRecordRegBody.addActionTest(ub);
            }
        } else {
            for (UserActionBorg ub : userPracticeRecord.getUserActionBorgs()) {
                if (ub == null) continue;

                userPracticeRecordRegBody.addUserActionBorg(ub);
            }

            // Every cached action goes out, including ones not logged this session.
            for (HashMap.Entry<Integer, NewUserAction> nuaItem : currentPostRecords.entrySet()) {
                userPracticeRecordRegBody.addUserAction(nuaItem.getValue());
            }
        }

        submitEvalationInterface.sendEvalation(userPracticeRecordRegBody);

        // Cleared only after sendEvalation returns, so the send sees the entries and a later
        // report starts from an empty main list.
        userPracticeRecord.getUserActionBorgs().clear();
    }

    protected static void postCurrentPrescriptionPracticeRecords(HashMap<Integer, NewUserAction> currentPostRecords, NewVideoBaseActivity.SubmitEvalation submitEvalationInterface, boolean isFinish) {
        // Sends first, then empties all three Borg lists; per-action maps and fat totals stay in
        // place.
        doPostCurrentPrescriptionPracticeRecords(currentPostRecords, submitEvalationInterface, isFinish);
        recordClear();
    }

    protected static void doPostCurrentPrescriptionPracticeRecords(HashMap<Integer, NewUserAction> currentPostRecords, NewVideoBaseActivity.SubmitEvalation submitEvalationInterface, boolean isPrescription) {
        // The third parameter receives isFinish from both callers: true selects
        // sendNormalPrescriptionEvalation and false sendPrescriptionEvalation.
        PrescriptionRecordRegBody prescriptionRecordRegBody = buildRecord(currentPostRecords);

        // 将处方数据构建到JSON模型中。
        prescriptionRecordRegBody.toBody();
        if (prescriptionRecordRegBody == null) {
            return;
        }

        if (isPrescription) {
            submitEvalationInterface.sendNormalPrescriptionEvalation(prescriptionRecordRegBody);
        } else {
            submitEvalationInterface.sendPrescriptionEvalation(prescriptionRecordRegBody);
        }
    }

    /**
     * 构建处方练习记录的提交数据。
     */
    public static PrescriptionRecordRegBody buildRecord(HashMap<Integer, NewUserAction> currentPostRecords) {
        // Reads the three records, the phase fields and currentBorgValue without changing them, so
        // the same build serves both a local save and a send.
        PrescriptionRecordRegBody prescriptionRecordRegBody = new PrescriptionRecordRegBody();
        try {
            // The name joins two memory-storage strings with " - "; any exception is printed,
            // leaves the name unset, and the build goes on.
            prescriptionRecordRegBody.uprescriptionscheduleName = StorageMgr.getInstance().getMemStorage().getString("intent_uprescriptionschedule_name") + " - " + StorageMgr.getInstance().getMemStorage().getString("intent_uprescriptionschedulestr");
        } catch (Exception e) {
            e.printStackTrace();
        }
        prescriptionRecordRegBody.setUcourseid(userPracticeRecord.getUcourseid());

        prescriptionRecordRegBody.setScheduleid(userPracticeRecord.getScheduleid());

        prescriptionRecordRegBody.setBorgAnswerstr(currentBorgValue);

        prescriptionRecordRegBody.setIsAllActionMain(userPracticeRecord.getIsAllActionMain());
        // These five values come straight from the public static fields, null when nothing set
        // them.
        prescriptionRecordRegBody.setPreparationActivitiesTime(preparationActivitiesTime);
        prescriptionRecordRegBody.setPreparationActivitiesHeartRate(preparationActivitiesHeartRate);
        prescriptionRecordRegBody.setRelaxationActivitiesTime(relaxationActivitiesTime);
        prescriptionRecordRegBody.setRelaxationActivitiesHeartRate(relaxationActivitiesHeartRate);
        prescriptionRecordRegBody.setPracticeTime(practiceTime);

        // Three fresh bodies leave the session records unchanged; each copies its own record's ids
        // and isAllActionMain.
        UserPracticeRecordRegBody userPracticeRecordRegBody = new UserPracticeRecordRegBody();

        userPracticeRecordRegBody.setUcourseid(userPracticeRecord.getUcourseid());
        userPracticeRecordRegBody.setScheduleid(userPracticeRecord.getScheduleid());
        userPracticeRecordRegBody.setIsAllActionMain(userPracticeRecord.getIsAllActionMain());

        UserPracticeRecordRegBody userPracticeWarmupRegBody = new UserPracticeRecordRegBody();
        userPracticeWarmupRegBody.setUcourseid(userPracticeWarmupRecord.getUcourseid());
        userPracticeWarmupRegBody.setScheduleid(userPracticeWarmupRecord.getScheduleid());
        userPracticeWarmupRegBody.setIsAllActionMain(userPracticeWarmupRecord.getIsAllActionMain());

        UserPracticeRecordRegBody userPracticeRelaxRegBody = new UserPracticeRecordRegBody();
        userPracticeRelaxRegBody.setUcourseid(userPracticeRelaxRecord.getUcourseid());
        userPracticeRelaxRegBody.setScheduleid(userPracticeRelaxRecord.getScheduleid());
        userPracticeRelaxRegBody.setIsAllActionMain(userPracticeRelaxRecord.getIsAllActionMain());

        if (userPracticeRecord == null) {
            return null;
        }
        // The first main entry's isTest decides the main body; an empty list counts as not a test.
        boolean isTest = userPracticeRecord.getUserActionBorgs().size() > 0 ? userPracticeRecord.getUserActionBorgs().get(0).getIsTest() == 1 : false;
        if (isTest) { // 当前是动作课程测试
            for (UserActionBorg ub : userPracticeRecord.getUserActionBorgs()) {
                userPracticeRecordRegBody.addActionTest(ub);
            }
        } else {
            for (UserActionBorg ub : userPracticeRecord.getUserActionBorgs()) {
                userPracticeRecordRegBody.addUserActionBorg(ub);
            }

            // Per-action progress is attached only to the main body, and only when it is not a
            // test.
            for (HashMap.Entry<Integer, NewUserAction> nuaItem : currentPostRecords.entrySet()) {
                userPracticeRecordRegBody.addUserAction(nuaItem.getValue());
            }
        }

        // 热身、放松记录为空时沿用前一段的测试标志
        if (userPracticeWarmupRecord != null) {
            // Example: main flag 1 and an empty warm-up record keep 1; a relax record whose first
            // entry has isTest 0 sends its entries as Borg entries.
            isTest = userPracticeWarmupRecord.getUserActionBorgs().size() > 0 ? userPracticeWarmupRecord.getUserActionBorgs().get(0).getIsTest() == 1 : isTest;
            if (isTest) {
                for (UserActionBorg ub : userPracticeWarmupRecord.getUserActionBorgs()) {
                    userPracticeWarmupRegBody.addActionTest(ub);
                }
            } else {
                for (UserActionBorg ub : userPracticeWarmupRecord.getUserActionBorgs()) {
                    userPracticeWarmupRegBody.addUserActionBorg(ub);
                }
            }
        }

        if (userPracticeRelaxRecord != null) {
            isTest = userPracticeRelaxRecord.getUserActionBorgs().size() > 0 ? userPracticeRelaxRecord.getUserActionBorgs().get(0).getIsTest() == 1 : isTest;
            if (isTest) {
                for (UserActionBorg ub : userPracticeRelaxRecord.getUserActionBorgs()) {
                    userPracticeRelaxRegBody.addActionTest(ub);
                }
            } else {
                for (UserActionBorg ub : userPracticeRelaxRecord.getUserActionBorgs()) {
                    userPracticeRelaxRegBody.addUserActionBorg(ub);
                }
            }
        }

        // The three bodies become the exercise, warm-up and relax parts of the prescription body.
        prescriptionRecordRegBody.setExercisePrescription(userPracticeRecordRegBody);
        prescriptionRecordRegBody.setScheduleInfoWarmupinfos(userPracticeWarmupRegBody);
        prescriptionRecordRegBody.setScheduleInfoRelaxinfos(userPracticeRelaxRegBody);

        return prescriptionRecordRegBody;
    }

    /**
     * Empties the three Borg lists in place, skipping any null list; all three records must exist,
     * as after initData or a load that restored them.
     */
    private static void recordClear() {
        List<UserActionBorg> userActionBorgs = userPracticeRecord.getUserActionBorgs();
        if (userActionBorgs != null) {
            userActionBorgs.clear();
        }

        List<UserActionBorg> warmupUserActionBorgs = userPracticeWarmupRecord.getUserActionBorgs();
        if (warmupUserActionBorgs != null) {
            warmupUserActionBorgs.clear();
        }

        List<UserActionBorg> relaxUserActionBorgs = userPracticeRelaxRecord.getUserActionBorgs();
        if (relaxUserActionBorgs != null) {
            relaxUserActionBorgs.clear();
        }
    }

    /**
     * Starts a new session from a course result: initData wipes all state, then level lookups,
     * group totals and per-action progress are rebuilt in that order, since convertActionLevel
     * reads the group totals. Unlike the three-argument form it leaves the main record's ids
     * unset.
     */
    public static void convertAndCacheActionLevel(NewPracticeResult practiceResult, NewPracticePlanDetail practicePlanDetail) {
        BorgPracticeService.initData();
        List<ActionLevel> actionLevels = practiceResult.getActionLevels();

        // 将需要的数据缓存。
        for (ActionLevel al : actionLevels) {
            // Test levels stay out of both lookups, so a Borg move never lands on one.
            if (al == null || al.getIstest() == 1) continue;

            // A repeated action and order pair, or a repeated id, keeps the last level seen.
            actionLevelHashMap.put(al.getActionid() + "_" + al.getLevelorder(), al);
            levelHashMap.put(al.getId(), al);
        }

        for (ScheduleModule sm : practiceResult.getScheduleModules()) {
            if (sm == null || 2 != sm.getSubsectionType()) continue;

            // Groups add up per action: two modules for action 7 with 3 and 2 groups store 5.
            Integer exists = userActionTimesHashMap.get(sm.getActionid());

            userActionTimesHashMap.put(sm.getActionid(), exists == null ? sm.getGroups() : exists.intValue() + sm.getGroups());
        }

        List<PracticeLevel> practiceLevels = practiceResult.getPracticeLevels();
        if (practiceLevels != null) {
            for (PracticeLevel pl : practiceLevels) {
                // convertActionLevel returns the cached object when the action already has one, so
                // among repeated practice levels of one action the first decides the level.
                NewUserAction newUserAction = convertActionLevel(pl, practiceResult.getUcourseid(), practiceResult.getScheduleid(), practicePlanDetail);
                if (newUserAction != null) {
                    userActionLevelHashMap.put(newUserAction.getActionid(), newUserAction);
                }
            }
        }
    }

    /**
     * Same rebuild as the two-argument form, but it also copies schedule and course ids into the
     * main record, accepts a null level list, and notes which practice levels appear in
     * containsUserRecordLevel.
     */
    public static void convertAndCacheActionLevel(NewPracticeResult practiceResult, NewPracticePlanDetail practicePlanDetail, List<PracticeLevel> containsUserRecordLevel) {
        BorgPracticeService.initData();
        List<ActionLevel> actionLevels = practiceResult.getActionLevels();

        // 将需要的数据缓存。
        userPracticeRecord.setScheduleid(practiceResult.getScheduleid());
        userPracticeRecord.setUcourseid(practiceResult.getUcourseid());
        if (actionLevels != null) {
            for (ActionLevel al : actionLevels) {
                if (al == null || al.getIstest() == 1) continue;

                actionLevelHashMap.put(al.getActionid() + "_" + al.getLevelorder(), al);
                levelHashMap.put(al.getId(), al);
            }
        }

        for (ScheduleModule sm : practiceResult.getScheduleModules()) {
            // Only modules with subsection type 2 add to the group totals.
            if (sm == null || 2 != sm.getSubsectionType())
                continue;

            Integer exists = userActionTimesHashMap.get(sm.getActionid());

            userActionTimesHashMap.put(sm.getActionid(), exists == null ? sm.getGroups() : exists.intValue() + sm.getGroups());
        }

        List<PracticeLevel> practiceLevels = practiceResult.getPracticeLevels();
        if (practiceLevels != null) {
            for (PracticeLevel pl : practiceLevels) {
                NewUserAction newUserAction = convertActionLevel(pl, practiceResult.getUcourseid(), practiceResult.getScheduleid(), practicePlanDetail);
                if (null != newUserAction) {
                    // Membership uses List.contains, so PracticeLevel equality decides; the del
                    // map receives the same object as the main map.
                    if (containsUserRecordLevel.contains(pl)) {
                        delUserActionLevelHashMap.put(newUserAction.getActionid(), newUserAction);
                    }
                    userActionLevelHashMap.put(newUserAction.getActionid(), newUserAction);
                }
            }
        }
    }

    /**
     * Builds a NewUserAction for a practice level, or returns the one already cached for its
     * action unchanged. A new one takes the given course and schedule ids, the level's practice
     * level, the user id from info, and its group total from userActionTimesHashMap, 0 when
     * absent. Its name is the level's action string, or the plan's name for the action when that
     * string is null or empty.
     */
    protected static NewUserAction convertActionLevel(PracticeLevel pl, int ucourseid, int scheduleid, NewPracticePlanDetail practicePlanDetail) {
        if (pl == null) return null;

        // buildActionNameMap is called on every conversion, before the lookup, whether or not the
        // plan's name ends up being used.
        practicePlanDetail.buildActionNameMap();
        NewUserAction newUserAction = userActionLevelHashMap.get(pl.getActionid());
        if (newUserAction == null) {
            newUserAction = new NewUserAction();
            newUserAction.setUcourseid(ucourseid);
            newUserAction.setScheduleid(scheduleid);
            newUserAction.setActionid(pl.getActionid());
            newUserAction.setActionName(pl.getActionstr() == null || pl.getActionstr().length() == 0 ? practicePlanDetail.getActionName(pl.getActionid()) : pl.getActionstr());
            // info here is the user loaded by initData at the start of both convert methods.
            newUserAction.setUsignid(Integer.parseInt(info.getId()));
            newUserAction.setPracticeLevel(pl.getPracticeLevel());
            newUserAction.setGroups(userActionTimesHashMap.get(pl.getActionid()) == null ? 0 : userActionTimesHashMap.get(pl.getActionid())); // 设置组数。
        }
        return newUserAction;
    }
}
