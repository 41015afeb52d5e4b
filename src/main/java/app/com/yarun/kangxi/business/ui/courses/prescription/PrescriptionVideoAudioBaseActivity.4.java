package app.com.yarun.kangxi.business.ui.courses.prescription;

import android.content.Context;
import android.os.Handler;
import android.os.PowerManager;
import app.com.yarun.kangxi.business.hardware.ble.heartrate.HeartRateDeviceManager;
import app.com.yarun.kangxi.business.model.courses.practice.NewAction;
import app.com.yarun.kangxi.business.model.courses.practice.NewPracticeActionData;
import app.com.yarun.kangxi.business.model.courses.practice.NewPracticePlanDetail;
import app.com.yarun.kangxi.business.model.courses.practice.NewPracticeResult;
import app.com.yarun.kangxi.business.model.courses.practice.PrescriptionPracticeCoursesData;
import app.com.yarun.kangxi.business.model.courses.practice.PrescriptionPracticeCoursesProgress;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.ActionLevel;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.DemoActionInfo;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.PracticeLevel;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.ScheduleModule;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.VoiceLibrary;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.prescriptionevalation.UserPrescriptionActionBorgHeartRates;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.prescriptionevalation.UserPrescriptionActionBorgSteps;
import app.com.yarun.kangxi.business.model.prescription.MovementInfos.PrescriptionMovementInfo;
import app.com.yarun.kangxi.business.model.prescription.PrescriptionSchemeInfo;
import app.com.yarun.kangxi.business.service.courses.BorgPracticeService;
import app.com.yarun.kangxi.business.ui.basic.BasicFragmentActivity;
import app.com.yarun.kangxi.business.ui.basic.view.MyToast;
import app.com.yarun.kangxi.business.ui.courses.base.control.HeartRateMonitor;
import app.com.yarun.kangxi.business.ui.courses.base.control.PracticeStepStore;
import app.com.yarun.kangxi.business.ui.courses.base.control.ScheduleModulesControl;
import app.com.yarun.kangxi.business.ui.courses.prescription.fragment.CourseContentFragment;
import app.com.yarun.kangxi.business.ui.courses.prescription.fragment.CurrentActionFragment;
import app.com.yarun.kangxi.business.ui.main.MainFragmentActivity;
import app.com.yarun.kangxi.business.utils.CommonUtils;
import app.com.yarun.kangxi.framework.component.storage.StorageMgr;
import app.com.yarun.kangxi.framework.utils.LogUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Base activity for prescription video/audio practice. It merges warmup, practice and relax into
 * one schedule and drives it through ScheduleModulesControl. It keeps the session's data and
 * progress so an interrupted run can be restored.
 */
public abstract class PrescriptionVideoAudioBaseActivity extends BasicFragmentActivity {
    private static final String TAG = PrescriptionVideoAudioBaseActivity.class.getSimpleName();

    PowerManager.WakeLock wakeLock;
    private boolean isAssetsFromSD = true;

    /**
     * Static, so it is shared by every instance. It is reset to false each time a session starts.
     */
    public static boolean mIsFinished = false;
    /**
     * 课程进度记忆，课程对象记忆需要的变量
     */
    private NewPracticePlanDetail mPracticePlanDetail;
    private NewPracticeResult practiceResult;
    private ArrayList<NewPracticeResult> scheduleInfoWarmupinfos;
    private ArrayList<NewPracticeResult> scheduleInfoRelaxinfos;
    private NewPracticeActionData cacheDataToServer;
    private boolean isNormalPrescription = false;
    private ArrayList<PrescriptionMovementInfo> heartRateRules;
    private HashMap<Integer, DemoActionInfo> actionInfosHashMap;
    private int unprescriptionid;
    private String uprescriptionscheduleName;
    private List<PrescriptionSchemeInfo> prescriptionSchemeInfo;
    private HashMap<Integer, String> practiceLevelStr;
    private HashMap<String, Integer> localInsertVoice;

    private CourseContentFragment courseContentFragment;
    private CurrentActionFragment currentActionFragment;
    private List<UserPrescriptionActionBorgHeartRates> heartRates;
    private HeartRateMonitor mHeartRateMonitor;
    private List<UserPrescriptionActionBorgSteps> mPracticeSteps;
    private PracticeStepStore mPracticeStepsStore;
    private ScheduleModulesControl.PracticeUIControl mPracticeUIControl;
    private ScheduleModulesControl mScheduleModulesControl;
    private boolean hasStepCount;
    private HeartRateMonitor.HeartRatecontrolInterface hrcInterface;
    private HeartRateDeviceManager mHeartRateDeviceManager;

    private PrescriptionPracticeCoursesData currentCoursesData;
    private PrescriptionPracticeCoursesProgress currentCoursesProgress;

    @Override
    protected void initDate() {
        // Built only once per instance. It maps 15 voice prompt names to the indices 0 to 14.
        if (localInsertVoice == null) {
            localInsertVoice = new HashMap<String, Integer>();
            localInsertVoice.put("morning", 0);
            localInsertVoice.put("forenoon", 1);//上午
            localInsertVoice.put("noon", 2);
            localInsertVoice.put("afternoon", 3);
            localInsertVoice.put("evening", 4);
            localInsertVoice.put("relax_end", 5);
            localInsertVoice.put("practice_done", 6);
            localInsertVoice.put("only_power", 7);
            localInsertVoice.put("only_aerobic", 8);
            localInsertVoice.put("ready?", 9);
            localInsertVoice.put("follow_me_to_start", 10);
            localInsertVoice.put("lets_relax", 11);
            localInsertVoice.put("breath_to_relax", 12);
            localInsertVoice.put("good_job", 13);
            localInsertVoice.put("ready_end", 14);
        }
        // A partial wake lock keeps the CPU running while the screen is off during a session. It
        // is acquired with no timeout, so it stays held until released.
        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK, PrescriptionVideoAudioShowActivity.class.getName());

        wakeLock.acquire();
        if (StorageMgr.getInstance() == null) {
            StorageMgr.getInstance();
        }
        isAssetsFromSD = StorageMgr.getInstance().getMemStorage().getBoolean("assets_copy_to_sd");


        uprescriptionscheduleName = StorageMgr.getInstance().getMemStorage().getString("intent_uprescriptionschedulestr");
        mIsFinished = false;
        //-----------------------------课程数据存储和恢复处理start-----------------------------------------

        mPracticePlanDetail = getIntent().getParcelableExtra("intent_practice_plan_detail");
        if (mPracticePlanDetail != null) {
            mPracticePlanDetail.buildActionVideoDemoHashMap();
        }
        prescriptionSchemeInfo = (List<PrescriptionSchemeInfo>) StorageMgr.getInstance().getMemStorage().getObject("store_scheme_info");
        // Keyed by action id. If two scheme entries have the same id, the last one wins.
        if (prescriptionSchemeInfo != null && prescriptionSchemeInfo.size() > 0) {
            if (practiceLevelStr == null) {
                practiceLevelStr = new HashMap<Integer, String>();
            }
            for (PrescriptionSchemeInfo p : prescriptionSchemeInfo) {
                practiceLevelStr.put(p.getActionid(), p.getPracticeLevelstr());
            }
        }
        // -11 is the value used when the intent has no id. injectCoursesData resets to the same
        // value.
        unprescriptionid = getIntent().getIntExtra("intent_uprescriptionid", -11);
        if (StorageMgr.getInstance().getMemStorage().getObject("intent_practice_result") != null) {
            practiceResult = new NewPracticeResult(
                    (NewPracticeResult) StorageMgr.getInstance().getMemStorage().getObject("intent_practice_result"));
        }
        // Without a practice result nothing below can run. All activities are finished except the
        // main one, and initDate returns early.
        if (practiceResult == null) {
            MyToast.showShortToast(this, "\u83b7\u53d6\u6570\u636e\u5931\u8d25");
            finishAllActivity(MainFragmentActivity.class.getName());
            return;
        }

        isNormalPrescription = getIntent().getBooleanExtra("intent_normal_prescription", false);
        scheduleInfoWarmupinfos = (ArrayList<NewPracticeResult>) StorageMgr.getInstance().getMemStorage().getObject("intent_prescription_warmup");
        scheduleInfoRelaxinfos = (ArrayList<NewPracticeResult>) StorageMgr.getInstance().getMemStorage().getObject("intent_prescription_relax");
        heartRateRules = (ArrayList<PrescriptionMovementInfo>) StorageMgr.getInstance().getMemStorage().getObject("intent_prescription_heartrate_rules");
        //把三段组装成一个对象，来显示进度
        int warmupsize = 0;
        // Stays 0 when there are no warmup modules or no practice modules. In that case the relax
        // start position handed to the control is 0.
        int startIndex = 0;
        List<PracticeLevel> practiceLevels = new ArrayList<>();
        // Only the first entry of the warmup list is used, and the same holds for the relax list
        // below.
        if (scheduleInfoWarmupinfos != null && scheduleInfoWarmupinfos.size() > 0) {
            NewPracticeResult scheduleInfoWarmupinfo = scheduleInfoWarmupinfos.get(0);
            if (scheduleInfoWarmupinfo != null) {
                List<ScheduleModule> wscheduleModules = scheduleInfoWarmupinfo.getScheduleModules();
                if (wscheduleModules != null && wscheduleModules.size() > 0) {
                    warmupsize = wscheduleModules.size();
                    List<ScheduleModule> pscheduleModules = practiceResult.getScheduleModules();
                    if (pscheduleModules != null && pscheduleModules.size() > 0) {
                        // Computed before the warmup modules are inserted at the front, so it is
                        // the index where relax modules will start once they are appended: 3
                        // warmup and 10 practice modules give 13. Computing it after the insertion
                        // would count the warmup twice.
                        startIndex = warmupsize + pscheduleModules.size();
                    }
                    // Warmup goes in at index 0, so every practice module moves back by
                    // warmupsize. That is why warmupsize is used later as the practice start
                    // position. Action levels, voices and practice levels are prepended the same
                    // way to keep their order in step.
                    practiceResult.getScheduleModules().addAll(0, wscheduleModules);
                }
                List<ActionLevel> wactionLevels = scheduleInfoWarmupinfo.getActionLevels();
                if (wactionLevels != null && wactionLevels.size() > 0) {
                    practiceResult.getActionLevels().addAll(0, wactionLevels);
                }
                List<VoiceLibrary> wvoiceLibrarys = scheduleInfoWarmupinfo.getVoiceLibrarys();
                if (wvoiceLibrarys != null && wvoiceLibrarys.size() > 0) {
                    practiceResult.getVoiceLibrarys().addAll(0, wvoiceLibrarys);
                }
                List<PracticeLevel> wpracticeLevels = scheduleInfoWarmupinfo.getPracticeLevels();
                if (wpracticeLevels != null && wpracticeLevels.size() > 0) {
                    // practiceLevels collects only the warmup and relax levels, not the practice
                    // ones. This list goes to convertAndCacheActionLevel and to
                    // saveCurrentCoursesData.
                    practiceLevels.addAll(wpracticeLevels);
                    practiceResult.getPracticeLevels().addAll(0, wpracticeLevels);
                }
                List<DemoActionInfo> wactionInfos = scheduleInfoWarmupinfo.getActionInfos();
                if (wactionInfos != null && wactionInfos.size() > 0) {
                    if (practiceResult.getActionInfos() == null) {
                        practiceResult.setActionInfos(wactionInfos);
                    } else {
                        // Action infos are appended rather than prepended. Their order does not
                        // matter here because they are looked up by action id in
                        // actionInfosHashMap.
                        practiceResult.getActionInfos().addAll(wactionInfos);
                    }
                }
            }
        }
        if (scheduleInfoRelaxinfos != null && scheduleInfoRelaxinfos.size() > 0) {
            NewPracticeResult scheduleInfoRelaxinfo = scheduleInfoRelaxinfos.get(0);
            if (scheduleInfoRelaxinfo != null) {
                List<ScheduleModule> scheduleModules = scheduleInfoRelaxinfo.getScheduleModules();
                if (scheduleModules != null && scheduleModules.size() > 0) {
                    practiceResult.getScheduleModules().addAll(scheduleModules);
                }
                List<ActionLevel> actionLevels = scheduleInfoRelaxinfo.getActionLevels();
                if (actionLevels != null && actionLevels.size() > 0) {
                    practiceResult.getActionLevels().addAll(actionLevels);
                }
                List<VoiceLibrary> voiceLibrarys = scheduleInfoRelaxinfo.getVoiceLibrarys();
                if (voiceLibrarys != null && voiceLibrarys.size() > 0) {
                    practiceResult.getVoiceLibrarys().addAll(voiceLibrarys);
                }
                List<PracticeLevel> rpracticeLevels = scheduleInfoRelaxinfo.getPracticeLevels();
                if (rpracticeLevels != null && rpracticeLevels.size() > 0) {
                    practiceLevels.addAll(rpracticeLevels);
                    practiceResult.getPracticeLevels().addAll(rpracticeLevels);
                }
                List<DemoActionInfo> ractionInfos = scheduleInfoRelaxinfo.getActionInfos();
                if (ractionInfos != null && ractionInfos.size() > 0) {
                    if (practiceResult.getActionInfos() == null) {
                        practiceResult.setActionInfos(ractionInfos);
                    } else {
                        practiceResult.getActionInfos().addAll(ractionInfos);
                    }
                }

            } else {
                startIndex = 0;
            }
        }

        // The map is built only once. A second pass through initDate does not add the same
        // NewAction entries to mPracticePlanDetail again. If two action infos share an id, the
        // later one replaces the earlier in the map, but both still add a NewAction.
        if (actionInfosHashMap == null) {
            actionInfosHashMap = new HashMap<>();
            for (DemoActionInfo actionInfo :  practiceResult.getActionInfos()) {
                actionInfosHashMap.put(actionInfo.getActionid(), actionInfo);

                NewAction newAction = new NewAction();
                newAction.setCoverImage(actionInfo.getCoverImage());
                newAction.setActionid(actionInfo.getActionid());
                newAction.setTitle(actionInfo.getTitle());

                mPracticePlanDetail.getActions().add(newAction);
            }
        }

        if (practiceResult != null) {
            practiceResult.buildDemoVideoPathHashMap();
        }
        cacheDataToServer = practiceResult.convert();
        BorgPracticeService.convertAndCacheActionLevel(practiceResult, mPracticePlanDetail, practiceLevels);

        // Posted to the handler so offsetTime runs after initDate has returned, on the handler's
        // thread.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                offsetTime();
            }
        });

        ////-------------------------初始化mScheduleModulesControl---------------------------

        if (practiceResult == null || practiceResult.getScheduleModules().size() == 0) {

            LogUtil.d(TAG, "\u8bfe\u7a0b practiceResult \u65e0\u6570\u636e\u6216\u8005\u83b7\u53d6\u5931\u8d25");
            quit();
        }


        mPracticeUIControl = new ScheduleModulesControl.PracticeUIControl() {
            @Override
            public void ShowBorgWindow() {
                showBorg();
            }

        };

        mScheduleModulesControl = new ScheduleModulesControl(this, practiceResult.getScheduleModules(),
                practiceResult.getActionLevels(), practiceResult.getPracticeLevels(), practiceResult.getVoiceLibrarys(),
                mPracticeUIControl);
        mScheduleModulesControl.setmMovementType(practiceResult.getMovementType());
        // Both positions are in place before buildPracticeIndex is called. The restore path sets
        // them in the same order.
        mScheduleModulesControl.setPracticeStartPosition(warmupsize);
        mScheduleModulesControl.setRelaxStartPosition(startIndex);
        mScheduleModulesControl.buildPracticeIndex();

        mHeartRateMonitor = new HeartRateMonitor(mScheduleModulesControl, hrcInterface);
        if (courseContentFragment != null) {
            courseContentFragment.setScheduleModulesControl(mScheduleModulesControl);
        }

        if (hasStepCount) {
            if (mScheduleModulesControl.isAerobic()) {//如果是有氧的
                getStepReport();//初始化计步器
                mPracticeSteps = new ArrayList<>();
                mPracticeStepsStore = new PracticeStepStore(mScheduleModulesControl);
                Handler handler = getHandler();
                if (handler != null) {
                    // The step message is sent only for aerobic schedules with step counting,
                    // 10000 ms (10 s) after setup.
                    handler.sendEmptyMessageDelayed(140001004, 10000);
                }

            }
        }

        // The heart-rate list is only created for prescription courses.
        if (isPrescriptionCourse()) {
            heartRates = new ArrayList<>();
        }
        mHeartRateMonitor.setHeartRateCheckType(practiceResult, heartRateRules);

        mHeartRateDeviceManager.registerReceiver();
        /*
         恢复
        */

        saveCurrentCoursesData(practiceLevels);


        //-----------------------------库存恢复处理start-----------------------------------------
        PrescriptionPracticeCoursesData localUserCoursesData = (PrescriptionPracticeCoursesData) StorageMgr.getInstance().getSharedPStorage(this).getObject("prescription_crash_courses_" + CommonUtils.getLocalUserInfo().getId() + "_" + practiceResult.getUcourseid() + "_" + practiceResult.getScheduleid());
        // The ids are checked again against the loaded object, so a stored run from another course
        // or schedule is never offered for redo.
        if (localUserCoursesData != null && practiceResult != null &&
                localUserCoursesData.getUcoursesid() == practiceResult.getUcourseid() &&
                localUserCoursesData.getScheduleid() == practiceResult.getScheduleid()) {
            PrescriptionPracticeCoursesProgress localUserCoursesProgress = (PrescriptionPracticeCoursesProgress) StorageMgr.getInstance().getSharedPStorage(this).getObject("prescription_crash_progress_" + CommonUtils.getLocalUserInfo().getId() + "_" + practiceResult.getUcourseid() + "_" + practiceResult.getScheduleid());
            /*
             * 库存判断结束的条件：课程有记录，但已经运动完成，或者进度超过了结束课程的位置，
             * 此时清除缓存数据；否则提示再次运动。
             */
            if (localUserCoursesProgress != null && localUserCoursesProgress.getUserPracticeRecord() != null &&
                    (localUserCoursesProgress.getUserPracticeRecord().getIsAllActionMain() == 1 ||
                            localUserCoursesProgress.getCoursePostion() > localUserCoursesProgress.getPracticeEndPosition())) {
                emptyRollBackData();
            } else {
                showRedo();
            }
        } else {
            // 没有本地课程变量，
            goStart();
        }
        //-----------------------------库存恢复处理end-----------------------------------------

    }

    private void saveCurrentCoursesData(List<PracticeLevel> practiceLevels) {
        //-----------------------------记忆start-----------------------------------------
        currentCoursesData = new PrescriptionPracticeCoursesData();
        currentCoursesProgress = new PrescriptionPracticeCoursesProgress();
        currentCoursesProgress.setPracticeStartIdx(mScheduleModulesControl.getPracticeStartPosition());
        currentCoursesProgress.setRelaxStartIdx(mScheduleModulesControl.getRelaxStartPosition());
        currentCoursesProgress.setCacheDataToServer(cacheDataToServer);
        // 记录结束位置
        currentCoursesProgress.setPracticeEndPosition(mScheduleModulesControl.practiceEndingPosition());
        setCoursesData(practiceLevels);
        setupCoursesProgress();
        // These are kept in memory storage under keys with no user or course suffix.
        StorageMgr.getInstance().getMemStorage().save("prescription_crash_courses", currentCoursesData);
        StorageMgr.getInstance().getMemStorage().save("prescription_crash_progress", currentCoursesProgress);
    }

    /**
     * Replaces the current session with the one held in currentCoursesData and
     * currentCoursesProgress. It does nothing unless both are set. Fields are cleared first and
     * the old fragment control is released before a new ScheduleModulesControl is built.
     */
    private void injectCoursesData() {
        if (currentCoursesData != null && currentCoursesProgress != null) {
            heartRateRules = null;
            mPracticePlanDetail = null;
            isNormalPrescription = false;
            practiceResult = null;
            scheduleInfoRelaxinfos = null;
            scheduleInfoWarmupinfos = null;
            unprescriptionid = -11;
            actionInfosHashMap = null;
            cacheDataToServer = null;
            mScheduleModulesControl = null;
            currentActionFragment.releaseControl();
            List<PracticeLevel> practiceLevels = currentCoursesData.getDelPracticeLevels();
            heartRateRules = currentCoursesData.getHeartRateRules();
            mPracticePlanDetail = currentCoursesData.getmPracticePlanDetail();
            isNormalPrescription = currentCoursesData.isNormalPrescription();
            practiceResult = currentCoursesData.getPracticeResult();
            scheduleInfoRelaxinfos = currentCoursesData.getScheduleInfoRelaxinfos();
            scheduleInfoWarmupinfos = currentCoursesData.getScheduleInfoWarmupinfos();
            unprescriptionid = currentCoursesData.getUnprescriptionid();
            if (mPracticePlanDetail != null) {
                mPracticePlanDetail.buildActionVideoDemoHashMap();
                actionInfosHashMap = new HashMap<>();
                // On restore, each action info again adds a NewAction to the restored plan detail,
                // just as on a fresh start.
                for (DemoActionInfo actionInfo :  practiceResult.getActionInfos()) {
                    actionInfosHashMap.put(actionInfo.getActionid(), actionInfo);

                    NewAction newAction = new NewAction();
                    newAction.setCoverImage(actionInfo.getCoverImage());
                    newAction.setActionid(actionInfo.getActionid());
                    newAction.setTitle(actionInfo.getTitle());

                    mPracticePlanDetail.getActions().add(newAction);
                }

                if (practiceResult != null) {
                    practiceResult.buildDemoVideoPathHashMap();
                    cacheDataToServer = currentCoursesProgress.getCacheDataToServer();
                    // The service is released before the action levels are cached again and the
                    // saved practice data and fat-loss counters are loaded. Cached levels from the
                    // run being replaced are therefore not mixed with the restored ones.
                    BorgPracticeService.release();
                    BorgPracticeService.convertAndCacheActionLevel(practiceResult, mPracticePlanDetail, practiceLevels);
                    BorgPracticeService.loadPracticeData(currentCoursesProgress);
                    BorgPracticeService.losefat = currentCoursesData.getLosefat();
                    BorgPracticeService.losefatWarm = currentCoursesData.getLosefatWarm();
                    BorgPracticeService.losefatPractice = currentCoursesData.getLosefatPractice();
                    BorgPracticeService.losefatRelax = currentCoursesData.getLosefatRelax();
                    //-------------------------初始化mScheduleModulesControl---------------------------

                    mScheduleModulesControl = new ScheduleModulesControl(this, practiceResult.getScheduleModules(),
                            practiceResult.getActionLevels(), practiceResult.getPracticeLevels(), practiceResult.getVoiceLibrarys(),
                            mPracticeUIControl, currentCoursesProgress.getCoursePostion());
                    mScheduleModulesControl.setmMovementType(practiceResult.getMovementType());
                    // Start positions are read from the saved progress rather than recomputed,
                    // because the restored practiceResult was saved with warmup and relax already
                    // merged in.
                    mScheduleModulesControl.setPracticeStartPosition(currentCoursesProgress.getPracticeStartIdx());
                    mScheduleModulesControl.setRelaxStartPosition(currentCoursesProgress.getRelaxStartIdx());
                    mScheduleModulesControl.buildPracticeIndex();

                    mHeartRateMonitor = new HeartRateMonitor(mScheduleModulesControl, hrcInterface);
                    if (courseContentFragment != null) {
                        courseContentFragment.setScheduleModulesControl(mScheduleModulesControl);
                    }

                    if (hasStepCount && mScheduleModulesControl.isAerobic()) {//如果是有氧的;
                        getStepReport();//初始化计步器
                        mPracticeSteps = new ArrayList<>();
                        mPracticeStepsStore = new PracticeStepStore(mScheduleModulesControl);
                        Handler handler = getHandler();
                        if (handler != null) {
                            handler.sendEmptyMessageDelayed(140001004, 10000);
                        }
                    } else {
                        if (getHandler() != null)
                            getHandler().removeMessages(140001004);
                    }
                    if (isPrescriptionCourse()) {
                        heartRates = new ArrayList<>();
                    }
                    mHeartRateMonitor.setHeartRateCheckType(practiceResult, heartRateRules);
                }
            }
        }
    }

}
