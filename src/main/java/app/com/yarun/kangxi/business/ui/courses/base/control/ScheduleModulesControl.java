/*
 * Steps a practice session through an ordered list of schedule modules. It keeps a cursor made of
 * the module index, the group within that module and the beat within that group, and derives each
 * module's beat count, beat interval and signed intensity from the action level that
 * ActionLevelControl finds for it. The constructors load the starting module with initData and
 * then run initTotalGroupAndTime to total every module's time. Callers advance beats with
 * hasContinue and groups or modules with next, which reloads voice and video state. Warmup,
 * practice and relax phases are index ranges set through setPracticeStartPosition and
 * setRelaxStartPosition, where zero means the boundary is absent.
 */
package app.com.yarun.kangxi.business.ui.courses.base.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.Log;

import app.com.yarun.kangxi.business.model.courses.practice.CourseContentInfo;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.ActionLevel;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.PracticeLevel;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.ScheduleModule;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.VoiceLibrary;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.play.VideoInfo;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.prescriptionevalation.UserPrescriptionActionBorgRest;
import app.com.yarun.kangxi.business.model.prescription.MovementInfos.PrescriptionMovementHeartRateThresholdSettingInfo;
import app.com.yarun.kangxi.business.utils.DirUtil;
import app.com.yarun.kangxi.business.utils.UrlUtil;
import app.com.yarun.kangxi.framework.utils.StringUtil;

import java.io.File;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class ScheduleModulesControl {

    private final String TAG = ScheduleModulesControl.class.getSimpleName();

    /**
     * Last Borg value given by the caller; when it is 15, refreshPracticLevel skips initData, so a
     * new group keeps the current module's derived values.
     */
    private int mPreviousBorgValue;
    private List<ScheduleModule> mScheduleModules;
    private ScheduleModule mScheduleModule;
    /**
     * mMoudleMainAction is the number of moduleMain == 1 modules in the practice range, added up
     * by initMoudleMain; mMoudleMainCount counts those finished through next; mTimeCounter is the
     * zero-based beat index within the current group.
     */
    private int mMoudleMainAction = 0, mMoudleMainCount = 0, mTimeCounter = 0;
    List<VoiceLibrary> mVoiceLibrarys;
    private ActionLevelControl mActionLevelControl;
    /**
     * Movement type codes compared against mMovementType, which only setmMovementType assigns; it
     * is not read from the module.
     */
    private final int ACTION_TYPE_NULL = 0;
    private final int ACTION_TYPE_STRENGTH = 2;
    private final int ACTION_TYPE_AEROBIC_WALK = 1;
    private final int ACTION_TYPE_MIXTURE = 3;
    private final int ACTION_TYPE_AEROBIC_RUN = 4; //快跑

    /**
     * mGroup is the zero-based group within the current module; mCurrentSchedule indexes
     * mScheduleModules.
     */
    private int mGroup = 0, mCurrentSchedule = 0;
    /**
     * Milliseconds per beat: 1000 when frequency is 0, otherwise 1000 / frequency. It keeps its
     * previous value when the frequency is negative, when no action level is found, and for video
     * modules.
     */
    private long TRACK_INTERVAL_TIME = 0;
    /**
     * Beats in one group of the current module: duration × frequency for timed modules, the action
     * level's intensity otherwise, and 0 for video modules or modules without an action level.
     */
    private int mCurrentScheduleModuleCount = 0;
    private VoiceInfoControl mVoiceInfoControl;

    /**
     * Keyed by action id in insertion order; only the first non-video module for each action is
     * stored.
     */
    private LinkedHashMap<Integer, CourseContentInfo> mPracticeIndex;

    /**
     * Group totals per action id, summed over every module whose borgPractice is 1.
     */
    private HashMap<Integer, Integer> mTotalGroup;

    private PracticeUIControl mPracticeUIControl;

    /**
     * Index of the first practice module; when it is greater than 0, earlier indices are warmup.
     */
    private int practiceStartPosition = 0;
    /**
     * Index of the first relax module; 0 means there is no relax phase, so practice runs to the
     * last module.
     */
    private int relaxStartPosition = 0;
    /**
     * Total session time in milliseconds, accumulated once by initTotalGroupAndTime.
     */
    public long practiceTimeLength = 0;

    /**
     * Non-null only while the current module is a subsection of type 3; setting a start or end
     * date on any other module clears it.
     */
    private UserPrescriptionActionBorgRest userPrescriptionActionBorgRest;

    private VideoInfo mVideoInfo;
    private int mMovementType;
    private Context mContext;
    private HeartRateWarningVoiceInfoControl mHeartRateWarningVoiceInfoControl;

    /**
     * Callback used only by checkBorg; it must be non-null whenever a module with borgAsk == 1 is
     * checked.
     */
    public interface PracticeUIControl {
        void ShowBorgWindow();
    }

    /**
     * A null list becomes empty. An empty list gets a blank ScheduleModule and returns early,
     * leaving mActionLevelControl, mVoiceLibrarys, mVoiceInfoControl and mVideoInfo null.
     * Otherwise the module at index 0 is loaded and the times are totalled.
     */
    public ScheduleModulesControl(Context context,List<ScheduleModule> scheduleModules, List<ActionLevel> actionLevels,
                                  List<PracticeLevel> practiceLevels, List<VoiceLibrary> voiceLibrarys, PracticeUIControl practiceUIControl) {
        this.mContext = context;
        this.mPracticeUIControl = practiceUIControl;
        this.mScheduleModules = scheduleModules;
        if (mScheduleModules == null){
            mScheduleModules = new ArrayList<>();
        }
        this.mPreviousBorgValue = 0;
        if (mScheduleModules.size() == 0) {
            this.mScheduleModule = new ScheduleModule();
            return;
        }
        this.mVoiceLibrarys = voiceLibrarys;
        mActionLevelControl = new ActionLevelControl(actionLevels, practiceLevels);
        initData();
        initTotalGroupAndTime();
    }

    /**
     * Same as the other constructor, except that the index is set before initData so the session
     * starts at that module. The index must lie within the list. Group and beat still start at 0.
     */
    public ScheduleModulesControl(Context context,List<ScheduleModule> scheduleModules, List<ActionLevel> actionLevels,
                                  List<PracticeLevel> practiceLevels, List<VoiceLibrary> voiceLibrarys, PracticeUIControl practiceUIControl, int mCurrentSchedule) {
        this.mContext = context;
        this.mPracticeUIControl = practiceUIControl;
        this.mScheduleModules = scheduleModules;
        setCurrentSchedule(mCurrentSchedule);
        if (mScheduleModules == null){
            mScheduleModules = new ArrayList<>();
        }
        this.mPreviousBorgValue = 0;
        if (mScheduleModules.size() == 0) {
            this.mScheduleModule = new ScheduleModule();
            return;
        }
        this.mVoiceLibrarys = voiceLibrarys;
        mActionLevelControl = new ActionLevelControl(actionLevels, practiceLevels);
        initData();
        initTotalGroupAndTime();
    }

    /**
     * 创建课程内容索引列表,不包括视频
     */
    public void buildPracticeIndex(){
        // initMoudleMain reads the phase positions and adds to the existing count, so the
        // positions must be set first.
        initMoudleMain();
        if(mPracticeIndex == null) {
            mPracticeIndex = new LinkedHashMap<Integer, CourseContentInfo>();
        }
        if (mScheduleModules == null || mScheduleModules.size() == 0){
            return;
        }
        for (int i = 0; i < mScheduleModules.size(); i ++){
            ScheduleModule module = mScheduleModules.get(i);
            //不创建视频索引
            if (module == null || module.getVideoType() == 1){
                continue;
            }
            if (mPracticeIndex.get(module.getActionid()) == null){ //同一动作只保留第一条数据
                ActionLevel actionLevel = mActionLevelControl.findActionLevel(module);
                int number = 0;
                if(actionLevel != null) {
                    // Timed modules store beats per minute, e.g. frequency 0.5 gives 30; untimed
                    // modules store the intensity count.
                    if (module.getDuration() > 0) {
                        number = (int) (actionLevel.getFrequency() * 60);
                    } else {
                        number = (int) actionLevel.getIntensity();
                    }
                }
                CourseContentInfo contentInfo = new CourseContentInfo();
                contentInfo.setNumber(number);
                // Phase flags come from the index: warmup before practiceStartPosition, relax from
                // relaxStartPosition on, and practice in between.
                if (getPracticeStartPosition() > 0 && i < getPracticeStartPosition()){
                    //warmup
                    contentInfo.isHead = true;
                    contentInfo.isShowInEvaluation = true;
                    contentInfo.isShowInOverview = true;
                }else if (getRelaxStartPosition() > 0 && i >= getRelaxStartPosition()){
                    //relax
                    contentInfo.isFoot = true;
                    contentInfo.isShowInEvaluation = true;
                    contentInfo.isShowInOverview = true;
                }else if (i >= getPracticeStartPosition() && i <= practiceEndingPosition()){
                    //practice
                    contentInfo.isHead = false;
                    contentInfo.isShowInEvaluation = true;
                    contentInfo.isShowInOverview = true;
                }
                mPracticeIndex.put(module.getActionid(), contentInfo);
            }
        }
    }

    /**
     * Null until buildPracticeIndex has run.
     */
    public LinkedHashMap<Integer, CourseContentInfo> getCourseContentInfoList(){
        return this.mPracticeIndex;
    }

    /**
     * Must run after initData; each module is counted by its own duration, and
     * mCurrentScheduleModuleCount, currentIntensity and the interval of the current module are
     * restored afterwards.
     */
    private void initTotalGroupAndTime() {
        // The loop below reuses the fields initData set for the current module, so their values
        // are saved here and restored afterwards.
        int savedModuleCount = mCurrentScheduleModuleCount;
        int savedIntensity = currentIntensity;
        long savedIntervalTime = TRACK_INTERVAL_TIME;
        if (mTotalGroup == null){
            mTotalGroup = new HashMap<Integer, Integer>();
        }
        for (ScheduleModule scheduleModule: mScheduleModules){
            // Borg group totals are counted before the video check, so video modules with
            // borgPractice 1 also add their groups.
            if (scheduleModule != null && scheduleModule.getBorgPractice() == 1){
                Integer groups = mTotalGroup.get(scheduleModule.getActionid());
                groups = groups == null ? scheduleModule.getGroups() : groups + scheduleModule.getGroups();
                mTotalGroup.put(scheduleModule.getActionid(), groups);
            }
            if (scheduleModule == null || scheduleModule.getVideoType() == 1){
                continue;
            }

            ActionLevel tempActionLevel = mActionLevelControl.findActionLevel(scheduleModule);
            if (tempActionLevel == null){
                continue;
            }
            // Example: duration 30 at frequency 2 gives 60 beats, an interval of 500 ms, a module
            // time of 30000 ms and an intensity of -120.
            if (scheduleModule.getDuration() > 0) {
                mCurrentScheduleModuleCount = (int) (scheduleModule.getDuration() * tempActionLevel.getFrequency());
                currentIntensity = (int)(tempActionLevel.getFrequency() * 60);
                currentIntensity = currentIntensity * -1;
            } else {
                mCurrentScheduleModuleCount = (int) tempActionLevel.getIntensity();
                currentIntensity = mCurrentScheduleModuleCount;
            }
            // When the frequency is negative, the interval from the previous module carries over
            // into this module's time.
            if (tempActionLevel.getFrequency() == 0) {
                //无节拍的动作
                TRACK_INTERVAL_TIME = 1000;
            } else if (tempActionLevel.getFrequency() > 0) {
                TRACK_INTERVAL_TIME = (int) (1000 / tempActionLevel.getFrequency());
            }
            practiceTimeLength = practiceTimeLength + (mCurrentScheduleModuleCount * TRACK_INTERVAL_TIME);

            // Stores this module's own time, which calcActionTime later adds up; modules skipped
            // above keep whatever the field already holds.
            scheduleModule.practiceTimeLength = (int)(mCurrentScheduleModuleCount * TRACK_INTERVAL_TIME);
        }
        // Restoring these lets getIntervalCount, getIntensity and getIntervalTime describe the
        // current module again.
        mCurrentScheduleModuleCount = savedModuleCount;
        currentIntensity = savedIntensity;
        TRACK_INTERVAL_TIME = savedIntervalTime;
    }

    /**
     * Returns 0 when the current module's action had no module with borgPractice 1.
     */
    public int getScheduleModuleGroups(){
        if (this.mTotalGroup == null)
            return 0;
        Integer groups = this.mTotalGroup.get(mScheduleModule.getActionid());
        return groups != null ? groups : 0;
    }

    /**
     * Modules in the practice range must be non-null here, because getModuleMain is called without
     * a null check.
     */
    private void initMoudleMain() {
        for (int i = 0; i < mScheduleModules.size(); i ++){
            ScheduleModule module = mScheduleModules.get(i);
            if (i >= getPracticeStartPosition() && i <= practiceEndingPosition()) {
                if (module.getModuleMain() == 1)
                    mMoudleMainAction = mMoudleMainAction + 1;
            }
        }
    }

    public ScheduleModule getScheduleModule() {
        return mScheduleModule;
    }

    public int count() {
        return this.mScheduleModules.size();
    }

    /**
     * Returns false for main modules and for timed test modules, and true for every other module.
     */
    public boolean hasSkip() {
        return (mScheduleModule.getDuration() > 0 && isTestPractice())|| mScheduleModule.getModuleMain() == 1 ? false: true;
    }

    /**
     * Hidden only for test modules with zero duration.
     */
    public boolean isShowPause(){
        return !isTestPractice() || mScheduleModule.getDuration() != 0;
    }

    public String nextActionTitle() {
        isLastCourse();
        return "";
    }

    public boolean isTestPractice(){
        return mScheduleModule.getIstest() == 1;
    }

    /**
     * Also true when the practice range has no main modules, since both counts are then 0.
     */
    public boolean isQuitCourse() {
        return mMoudleMainCount == mMoudleMainAction;
    }

    public int isFinishMainActions() {
        return isQuitCourse() ? 1 : 0;
    }

    public int getMoudleMainCount() {
        return mMoudleMainCount;
    }

    public int getTimeCounter() {
        return mTimeCounter;
    }

    /**
     * Advances the beat index while a further beat remains. With 3 beats, the index moves from 0
     * to 1 and from 1 to 2 (both true), then returns false at 2. With 0 beats it is false at once.
     */
    public boolean hasContinue() {
        if ((mTimeCounter + 1) < getIntervalCount()) {
            mTimeCounter++;
            return true;
        }
        return false;
    }

    /**
     * Order: first the next group of the same module, then the next module. With 2 groups, the
     * first call stays on the module (mGroup 1) and the second moves on. A finished main module in
     * the practice range adds to mMoudleMainCount before the index moves. At the last module it
     * returns false, and mGroup stays past the group count.
     */
    public boolean next() {
        mGroup++;
        if (mGroup < mScheduleModule.getGroups()) {
            mTimeCounter = 0;
            // The beat index is reset here because refreshPracticLevel may skip initData, which
            // would otherwise reset it.
            refreshPracticLevel();
            return true;
        }else if(mCurrentSchedule >= getPracticeStartPosition() && mCurrentSchedule <= practiceEndingPosition()){
            if(mScheduleModule.getModuleMain() == 1){
                mMoudleMainCount++;
            }
        }
        if ((mCurrentSchedule + 1) < count()) {
            mCurrentSchedule++;
            mGroup = 0;
            // Reloads everything derived from the new module, including the beat index and the
            // voice and video state.
            initData();
            return true;
        }
        return false;
    }

    /**
     * Video modules are never in counter mode, because initData leaves their beat count at 0.
     */
    public boolean isCounterMode() {
        return mCurrentScheduleModuleCount > 0;
    }

    public boolean checkBorg(){
        if(isBorg()){
            mPracticeUIControl.ShowBorgWindow();
            return true;
        }
        return false;
    }

    public boolean isBorg(){
        return mScheduleModule.getBorgAsk() == 1;
    }

    public boolean isLastCourse(){
        return (mCurrentSchedule + 1) >= count();
    }

    /**
     * The module just before relax, or the last module when there is no relax phase;
     * isPracticeEnding gives the same result.
     */
    public boolean isLastPractice(){
        return getRelaxStartPosition() == 0 ? isLastCourse() : mCurrentSchedule == getRelaxStartPosition()-1;
    }

    /**
     * Only moves the index; the derived state stays with the previous module until initData runs.
     */
    public void setCurrentSchedule(int mCurrentSchedule) {
        this.mCurrentSchedule = mCurrentSchedule;
    }

    /**
     * Cumulative milliseconds from module 0 through the current module inclusive, built from the
     * per-module times that initTotalGroupAndTime stored.
     */
    public int calcActionTime() {
        int time = 0;
        for (int i = 0; i <= mCurrentSchedule; i ++){
            ScheduleModule scheduleModule = this.mScheduleModules.get(i);
            if (scheduleModule != null){
                time = time + scheduleModule.practiceTimeLength;
            }
        }
        return time;
    }

    /**
     * Same total through index act; an index past the end gives 0, and so does a negative one,
     * since the loop then never runs.
     */
    public int calcActionTime(int act) {
        if (act >= mScheduleModules.size()){
            return 0;
        }
        int time = 0;
        for (int i = 0; i <= act; i ++){
            ScheduleModule scheduleModule = this.mScheduleModules.get(i);
            if (scheduleModule != null){
                time = time + scheduleModule.practiceTimeLength;
            }
        }
        return time;
    }

    /**
     * Moves the index to the last module without reloading, so isLastCourse becomes true.
     */
    public void setEnd(){
        if (mScheduleModules == null) {
            return;
        }
        mCurrentSchedule = mScheduleModules.size() - 1;
    }

    /**
     * Signed intensity: positive is the target count of an untimed module, negative is the beats
     * per minute of a timed one, e.g. frequency 1.5 gives -90.
     */
    private int currentIntensity;
    /**
     * 获取强度
     * 强度>0: 点力量
     * 强度<0: 节拍
     * @return
     */
    public int getIntensity(){
        return currentIntensity;
    }

    /**
     * Taken from the action level in initData and set to 0 when none is found; the video branch
     * leaves it unchanged.
     */
    private double losefat;
    public double getLosefat() {
        return losefat;
    }

    /**
     * Start and end must both be recorded while the same module of subsection type 3 is current,
     * because calling either on another module discards the record.
     */
    public void setRecordStartRestDate(Timestamp timestamp){
        if (isRestSchedule()) {
            if (this.userPrescriptionActionBorgRest == null){
                this.userPrescriptionActionBorgRest = new UserPrescriptionActionBorgRest();
            }
            this.userPrescriptionActionBorgRest.setRecordStartDate(timestamp);
        }else {
            this.userPrescriptionActionBorgRest = null;
        }
    }

    public UserPrescriptionActionBorgRest getUserPrescriptionActionBorgRest() {
        return userPrescriptionActionBorgRest;
    }

    public void setRecordEndRestDate(Timestamp timestamp){
        if (isRestSchedule()) {
            if (this.userPrescriptionActionBorgRest == null){
                this.userPrescriptionActionBorgRest = new UserPrescriptionActionBorgRest();
            }
            this.userPrescriptionActionBorgRest.setRecordEndDate(timestamp);
        }else {
            this.userPrescriptionActionBorgRest = null;
        }
    }

    /**
     * 是否显示每组多少秒
     */
    public boolean isShowSecondPerGroup(){
        boolean mIsShowSecondPerGroup = false;
        Log.i("danwei=","danwei=1="+mIsShowSecondPerGroup);
        if(mActionLevelControl != null && (mActionLevelControl.findActionLevel(mScheduleModule) != null) ){
            Log.i("danwei=","danwei=isStrength()="+isStrength());
            Log.i("danwei=","danwei=mScheduleModule.getDuration()="+mScheduleModule.getDuration());
            Log.i("danwei=","danwei=mScheduleModule.getFrequency="+mActionLevelControl.findActionLevel(mScheduleModule).getFrequency());
            // True only for untimed modules at exactly 1.0 beat per second whose type is null or
            // strength, or that sit in the warmup or relax range. Example: intensity 20 gives 20
            // beats of 1000 ms, which is 20 seconds.
            mIsShowSecondPerGroup = (isMovementTypeNull() || isStrength() || isWarmupSchedule() || isRelaxSchedule()) && mScheduleModule.getDuration() <= 0 && mActionLevelControl.findActionLevel(mScheduleModule).getFrequency() == 1.0 ;
        }
        Log.i("danwei=","danwei=2="+mIsShowSecondPerGroup);
        return mIsShowSecondPerGroup;
    }

    /**
     * Must run before buildWarningVoiceList and getWarningVoiceList, which use the controller
     * created here.
     */
    public void buildHeartRateWarningVoice(ArrayList<PrescriptionMovementHeartRateThresholdSettingInfo> mPrescriptionMovementHeartRateThresholdSettingInfos){
        mHeartRateWarningVoiceInfoControl = new HeartRateWarningVoiceInfoControl(mPrescriptionMovementHeartRateThresholdSettingInfos, mVoiceLibrarys, mContext);
        mHeartRateWarningVoiceInfoControl.buildPlayList();
    }
    public void buildWarningVoiceList(String soundSchemes){
        mHeartRateWarningVoiceInfoControl.buildWarningVoiceList(soundSchemes);
    }

    public List<String> getWarningVoiceList(){
        return mHeartRateWarningVoiceInfoControl.getWarningVoiceList();
    }

    /**
     * Reloads the module at mCurrentSchedule and resets its beat index and beat count.
     */
    public void initData() {
        mTimeCounter = 0;
        mCurrentScheduleModuleCount = 0;
        mScheduleModule = this.mScheduleModules.get(this.mCurrentSchedule);
        currentIntensity = 0;
        ActionLevel actionLevel = null;
        // Non-video modules derive their count, intensity, interval and losefat from the action
        // level.
        if (!isWatchVideo()) {
            actionLevel = mActionLevelControl.findActionLevel(mScheduleModule);

            if (actionLevel != null) {
                if (mScheduleModule.getDuration() > 0) {
                    mCurrentScheduleModuleCount = (int) (mScheduleModule.getDuration() * actionLevel.getFrequency());
                    currentIntensity = (int)(actionLevel.getFrequency() * 60);
                    currentIntensity = currentIntensity * -1;
                } else {
                    mCurrentScheduleModuleCount = (int) actionLevel.getIntensity();
                    currentIntensity = mCurrentScheduleModuleCount;
                }
                // A frequency of 0 is still counted in one-second steps.
                if (actionLevel.getFrequency() == 0) {
                    //无节拍的动作
                    TRACK_INTERVAL_TIME = 1000;
                } else if (actionLevel.getFrequency() > 0) {
                    TRACK_INTERVAL_TIME = (int) (1000 / actionLevel.getFrequency());
                }
                losefat = actionLevel.getLosefat();
            }else {
                losefat = 0;
            }
        }else {
            //视频: 只计算强度, 语音按无动作等级处理
            ActionLevel videoActionLevel = mActionLevelControl.findActionLevel(mScheduleModule);
            // Video modules take only the intensity: a positive intensity is used directly,
            // otherwise the negated beats per minute.
            if(videoActionLevel != null){
                if (videoActionLevel.getIntensity() > 0){
                    currentIntensity = (int)(videoActionLevel.getIntensity());
                }else {
                    currentIntensity = (int)(videoActionLevel.getFrequency() * 60);
                    currentIntensity = currentIntensity * -1;
                }
            }
        }
        // A new voice controller is built for every load; it gets -1 as the frequency when no
        // action level was found (always for video), and the unsigned intensity.
        mVoiceInfoControl = new VoiceInfoControl(
                mScheduleModule.getVoiceInfos(),
                mVoiceLibrarys,
                actionLevel == null ? -1 : actionLevel.getFrequency(), mScheduleModule.getSerialnumberSoundScheme(),
                mCurrentScheduleModuleCount, TRACK_INTERVAL_TIME, mContext, Math.abs(currentIntensity));
        mVoiceInfoControl.buildPlayList();
        // One VideoInfo object is reused; its path changes only when the new module's path
        // contains mp4 after the first character, otherwise the previous path stays.
        initVideoInfo();
        if (actionLevel == null){
            tip("actionLevel = null, " +
                    "practiceLevel:" + mScheduleModule.getPracticeLevel() + ", " +
                    "actionID:" + mScheduleModule.getActionid() + ", " +
                    "isTest:" + mScheduleModule.getIstest() + ", " +
                    "isBorg:" + mScheduleModule.getBorgPractice() +
                    (mVoiceInfoControl.getSoundPlayHashMap().size() > 0 ? " 无法计算音频播放位置." : ""));
        }
    }

    public int getActionID(){
        return mScheduleModule != null ? mScheduleModule.getActionid() : 0;
    }

    /**
     * 获取当前动作实际运动时间
     *
     * @return
     */
    public int getPracticeTime() {
        // Elapsed time including the current beat, e.g. a 500 ms interval at beat index 3 gives
        // 2000 ms, while getExpendTime counts only finished beats and gives 1500 ms.
        return (int) (TRACK_INTERVAL_TIME * (mTimeCounter + 1));
    }

    public int getExpendTime(){
        return (int) (TRACK_INTERVAL_TIME * mTimeCounter);
    }

    /**
     * A video module with no beat count and at least one voice entry plays its sounds once; with
     * no voice entries, isSkipEmptyVoiceInfo is true instead.
     */
    public boolean isWatchVideoAndPlayOnceSound(){
        return isWatchVideo() && !isCounterMode() && mVoiceInfoControl.getSoundPlayHashMap().size() > 0;
    }

    public boolean isSkipEmptyVoiceInfo() {
        return isWatchVideo() && !isCounterMode() && mVoiceInfoControl.getSoundPlayHashMap().size() == 0;
    }

    public long getIntervalTime() {
        return TRACK_INTERVAL_TIME;
    }

    public VoiceInfoControl getVoiceInfoControl() {
        return mVoiceInfoControl;
    }

    public int getIntervalCount() {
        return mCurrentScheduleModuleCount;
    }

    public int getCurrentSchedule(){
        return mCurrentSchedule;
    }

    public boolean isWatchVideo() {
        return mScheduleModule.getVideoType() == 1;
    }

    /**
     * 课程练习位置的结尾索引
     * @return
     */
    public int practiceEndingPosition(){
        // Last practice index: one before relax, or the last module when relax is absent.
        return getRelaxStartPosition() == 0 ? count() - 1 : getRelaxStartPosition() - 1;
    }

    public boolean isOpening(){
        return mCurrentSchedule == 0;
    }

    public boolean isWarmupOpening(){
        return isWarmupSchedule() && mCurrentSchedule == 0;
    }

    public boolean isWarmupEnding(){
        return isWarmupSchedule() && mCurrentSchedule == getPracticeStartPosition()-1;
    }

    public boolean isRelaxOpening(){
        return isRelaxSchedule() && mCurrentSchedule == getRelaxStartPosition();
    }

    public boolean isRelaxEnding(){
        return isRelaxSchedule() && isLastCourse();
    }

    public boolean isPracticeOpening(){
        return isPracticeCoursesStartPosition();
    }

    public boolean isPracticeEnding(){
        return (getRelaxStartPosition() == 0 && isLastCourse())
                || (getRelaxStartPosition() > 0 && mCurrentSchedule == getRelaxStartPosition()-1);
    }

    /**
     * False whenever practiceStartPosition is 0, since warmup then has no range.
     */
    public boolean isWarmupSchedule(){
        return getPracticeStartPosition() > 0 && getCurrentSchedule() < getPracticeStartPosition();
    }

    /**
     * False whenever relaxStartPosition is 0.
     */
    public boolean isRelaxSchedule(){
        return getRelaxStartPosition() > 0 && getCurrentSchedule() >= getRelaxStartPosition();
    }

    public boolean isPracticeSchedulePosition(){
        return getCurrentSchedule() >= getPracticeStartPosition() && getCurrentSchedule() <= practiceEndingPosition();
    }

    /**
     * 当前动作是否需要记录步数(有氧练习, 且不在休息环节)
     * @return
     */
    public boolean isRecordStep(){
        // Movement type comes from setmMovementType, the index range from the phase positions and
        // the rest check from the module's subsection type, so all three must be current.
        return isAerobic() && isPracticeSchedulePosition() && !isRestSchedule();
    }

    public boolean isAerobic(){
        return isAerobicWalk() || isAerobicRun();
    }

    public boolean isAerobicWalk(){
        return (getmMovementType() == ACTION_TYPE_AEROBIC_WALK);
    }

    public boolean isAerobicRun(){
        return (getmMovementType() == ACTION_TYPE_AEROBIC_RUN);
    }

    public boolean isStrength(){
        Log.i("danwei=","danwei=getmMovementType()="+getmMovementType());
        return (getmMovementType() == ACTION_TYPE_STRENGTH);
    }
    public boolean isMovementTypeNull(){
        Log.i("danwei=","danwei=getmMovementType()="+getmMovementType());
        return (getmMovementType() == ACTION_TYPE_NULL);
    }

    public boolean isMixture(){
        return (getmMovementType() == ACTION_TYPE_MIXTURE);
    }

    /**
     * 动作或动作环节为0
     * @return
     */
    public boolean isZeroSection(){
        // A module id or subsection id of 0 counts as a zero section.
        return (mScheduleModule.getId() == 0 || mScheduleModule.getSubsectionid() == 0 );
    }

    /**
     * 是否为开始环节
     * @return
     */
    public boolean isStartSchedule(){
        // Subsection type codes 1, 2 and 3 are tested by this method and the two below.
        return 1 == mScheduleModule.getSubsectionType();
    }

    public boolean isPracticeSchedule(){
        return 2 == mScheduleModule.getSubsectionType();
    }

    public boolean isRestSchedule(){
        return 3 == mScheduleModule.getSubsectionType();
    }

    /**
     * Returns the first non-null module after the next one, and only when that next module is of
     * subsection type 3; otherwise returns null, as it also does at the last module or when the
     * next slot is null.
     */
    public ScheduleModule afterRest(){
        if (isLastCourse())
            return null;
        ScheduleModule m = this.mScheduleModules.get(mCurrentSchedule + 1);
        if (m != null && m.getSubsectionType() == 3){
            for (int i = mCurrentSchedule + 2; i < this.mScheduleModules.size(); i ++){
                m = this.mScheduleModules.get(i);
                if (m != null){
                    return m;
                }
            }
        }
        return null;
    }

    /**
     * Scans forward from the next index for the first non-null module of subsection type 2, and
     * returns null if none remains.
     */
    public ScheduleModule nextParcticeSchedule(){
        if (isLastCourse())
            return null;
        ScheduleModule m = null;
        int i = mCurrentSchedule;
        do{
            i = i + 1;
            if (i >= this.mScheduleModules.size())
                return null;
            m = this.mScheduleModules.get(i);
        }while (m == null || m.getSubsectionType() != 2);
        return m;
    }

    /**
     * Same result as isPracticeOpening.
     */
    public boolean isPracticeCoursesStartPosition() {
        return mCurrentSchedule == getPracticeStartPosition();
    }

    public VideoInfo getVideoInfo(){
        return this.mVideoInfo;
    }

    private void initVideoInfo(){
        if (mVideoInfo == null){
            mVideoInfo = new VideoInfo();
        }
        // indexOf must be greater than 0, so a path that starts with mp4 is not taken; videoType 2
        // loops, and any other type plays once.
        if (mScheduleModule.getActionvideopath().indexOf("mp4") > 0){
            mVideoInfo.setVideoPath(DirUtil.getExternalVideoDir(mContext.getApplicationContext()) + UrlUtil.getReplacedPath(mScheduleModule.getActionvideopath()));
            if (mScheduleModule.getVideoType() == 2){
                mVideoInfo.setLoop(true);
            }else {
                mVideoInfo.setLoop(false);
            }
        }
    }

    private void tip(String msg){
    }

    /**
     * 获取当前动作组别
     *
     * @return
     */
    public int getTimesInGroup() {
        // One-based group number for display.
        return (mGroup + 1);
    }

    public void setPreviousBorgValue(int mPreviousBorgValue) {
        this.mPreviousBorgValue = mPreviousBorgValue;
    }

    public void refreshPracticLevel() {
        // A Borg value of 15 keeps the current module's derived values; any other value re-derives
        // them through initData, which also resets the beat index and rebuilds the voice list.
        if (mPreviousBorgValue == 15){
            // 如果borg值等于15,
            return;
        }
        initData();
    }

    public void setPracticeStartPosition(int practiceStartPosition) {
        this.practiceStartPosition = practiceStartPosition;
    }

    public int getPracticeStartPosition() {
        return practiceStartPosition;
    }

    public int getRelaxStartPosition() {
        return relaxStartPosition;
    }

    public void setRelaxStartPosition(int relaxStartPosition) {
        this.relaxStartPosition = relaxStartPosition;
    }

    public int getmMovementType() {
        return mMovementType;
    }

    public void setmMovementType(int mMovementType) {
        this.mMovementType = mMovementType;
    }


    /**
     * Needs a path containing .mp4 that exists under the external video directory, and returns
     * null otherwise.
     */
    public Bitmap buildNextPracticeConverImage(String videoPath){
        if(StringUtil.isNullOrEmpty(videoPath) || videoPath.indexOf(".mp4") == -1){
            return null;
        }
        videoPath = DirUtil.getExternalVideoDir(mContext) + UrlUtil.getReplacedPath(videoPath);
        File file = new File(videoPath);
        if(!file.exists()){
            return null;
        }
        // Takes a full-screen frame and scales and crops it to 1280×720; OPTIONS_RECYCLE_INPUT
        // lets the intermediate frame be recycled.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
        return ThumbnailUtils.extractThumbnail(bitmap, 1280, 720, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }
}
