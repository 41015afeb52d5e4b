package app.com.yarun.kangxi.business.ui.courses.prescription;

import android.media.MediaPlayer;
import app.com.yarun.kangxi.business.component.ijkplayer.widget.IjkVideoView;
import app.com.yarun.kangxi.business.logic.courses.IPracticeLogic;
import app.com.yarun.kangxi.business.model.courses.practice.NewPracticeActionData;
import app.com.yarun.kangxi.business.model.courses.practice.NewUserAction;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.DemoActionInfo;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.ScheduleModule;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.play.SoundDelayPlayList;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.play.SoundPlayList;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.prescriptionevalation.UserPrescriptionActionBorgHeartRates;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.prescriptionevalation.UserPrescriptionActionBorgSteps;
import app.com.yarun.kangxi.business.service.courses.BorgPracticeService;
import app.com.yarun.kangxi.business.ui.basic.BasicFragmentActivity;
import app.com.yarun.kangxi.business.ui.courses.base.control.HeartRateMonitor;
import app.com.yarun.kangxi.business.ui.courses.base.control.ScheduleModulesControl;
import app.com.yarun.kangxi.business.ui.courses.prescription.fragment.CurrentActionFragment;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class PrescriptionVideoAudioBaseActivity extends BasicFragmentActivity {
    private boolean tobeEnding = false;
    /**
     * 当前次数
     */
    private int mCurrentStepCount;

    private boolean isNormalPrescription;

    /**
     * The guard reads as (schedule >= 0 and not watching video) or not isPractice(), since &&
     * binds tighter than ||.
     */
    private void savePracticeData() {
        mIsBorging = false;
        // 判断当前进度，有时候当前动作未完成也记录
        if (mScheduleModulesControl.getCurrentSchedule() >= 0 && !mScheduleModulesControl.isWatchVideo() || !isPractice()) {
            //设置上次 borg
            mScheduleModulesControl.setPreviousBorgValue(mBorgValue);

            if (mScheduleModulesControl.getScheduleModule().getDuration() > 0) {
                // 默认为时间
                cacheDataToServer.getScheduleModules().get(mScheduleModulesControl.getCurrentSchedule()).setPracticeTime(mScheduleModulesControl.getPracticeTime() / 1000);
                if (hasStepCount) {
                    //有计步器时候 需要上传步数
                    cacheDataToServer.getScheduleModules().get(mScheduleModulesControl.getCurrentSchedule()).setSteps(getActionSteps());
                }
                if (isPrescriptionCourse()) {
                    //如果是处方课程需要上传心率
                    cacheDataToServer.getScheduleModules().get(mScheduleModulesControl.getCurrentSchedule()).setHeartRate(mCurrentHeartRateValue);
                    cacheDataToServer.getScheduleModules().get(mScheduleModulesControl.getCurrentSchedule()).setUserPrescriptionActionBorgHeartRates(heartRates);
                }
            } else {
                //上传时间
                cacheDataToServer.getScheduleModules().get(mScheduleModulesControl.getCurrentSchedule()).setPracticeTime(mScheduleModulesControl.getPracticeTime() / 1000);
                if (hasStepCount) {
                    //有计步器时候 需要上传步数
                    cacheDataToServer.getScheduleModules().get(mScheduleModulesControl.getCurrentSchedule()).setSteps(getActionSteps());
                }
                if (isPrescriptionCourse()) {
                    //如果是处方课程需要上传心率
                    cacheDataToServer.getScheduleModules().get(mScheduleModulesControl.getCurrentSchedule()).setHeartRate(mCurrentHeartRateValue);
                    cacheDataToServer.getScheduleModules().get(mScheduleModulesControl.getCurrentSchedule()).setUserPrescriptionActionBorgHeartRates(heartRates);
                }
            }

            if (mScheduleModulesControl.isTestPractice() && mScheduleModulesControl
                    .getScheduleModule().getDuration() <= 0) {
                // Only test practice without a fixed duration gets an intensity, one above the
                // time counter, so a counter of 0 stores 1.
                cacheDataToServer.getScheduleModules()
                        .get(mScheduleModulesControl.getCurrentSchedule())
                        .setIntensity(mScheduleModulesControl.getTimeCounter() + 1);
            }

            // 时间
            cacheDataToServer.getScheduleModules()
                    .get(mScheduleModulesControl.getCurrentSchedule())
                    .setPracticeDate(rebuildTime(now));
            // 完成组数
            if (isPrescriptionCourse()) {
                // When the level map or the action entry is missing, times is left as it was.
                NewUserAction action = null;
                if (BorgPracticeService.userActionLevelHashMap != null) {
                    action = BorgPracticeService.userActionLevelHashMap.get(mScheduleModulesControl.getActionID());
                    if (action != null) {
                        cacheDataToServer.getScheduleModules()
                                .get(mScheduleModulesControl.getCurrentSchedule())
                                .setTimes(action.getTimes() < action.getGroups() ? action.getTimes() + 1 : action.getGroups());
                    }
                }
            } else {
                cacheDataToServer.getScheduleModules()
                        .get(mScheduleModulesControl.getCurrentSchedule())
                        .setTimes(mScheduleModulesControl.getTimesInGroup());
            }
            // borg
            cacheDataToServer
                    .getScheduleModules()
                    .get(mScheduleModulesControl.getCurrentSchedule())
                    .setBorgAsk(
                            mScheduleModulesControl
                                    .getScheduleModule()
                                    .getBorgAsk());
            // borgString
            cacheDataToServer
                    .getScheduleModules().
                            get(mScheduleModulesControl.getCurrentSchedule())
                    .setBorgAnswerstr(mBorgValue);
            // 指导borg
            cacheDataToServer
                    .getScheduleModules()
                    .get(mScheduleModulesControl.getCurrentSchedule())
                    .setBorgPractice(
                            mScheduleModulesControl
                                    .getScheduleModule()
                                    .getBorgPractice());
            // Marked effective only after all fields of this module are filled.
            cacheDataToServer
                    .getScheduleModules().
                            get(mScheduleModulesControl.getCurrentSchedule())
                    .setEffective(1);
            // Logged last so the log reflects every field set above.
            BorgPracticeService.log(cacheDataToServer, mScheduleModulesControl.getCurrentSchedule(), mCurrentStepCount);
        }
    }

    private void savePrescriptionData() {
        mIsBorging = false;
        // Rest steps record only heart rate, steps and the heart-rate list, then upload and return
        // before any of the action, Borg or accumulator fields below are written.
        if (mScheduleModulesControl.isRestSchedule()) {
            cacheDataToServer.getScheduleModules().get(mScheduleModulesControl.getCurrentSchedule()).setHeartRate(mCurrentHeartRateValue);
            if (hasStepCount) {
                //有计步器时候 需要上传步数
                cacheDataToServer.getScheduleModules().get(mScheduleModulesControl.getCurrentSchedule()).setSteps(getActionSteps());
            }
            // The heart-rate list is written only when present, so a null list never overwrites an
            // earlier one.
            if (heartRates != null) {
                // set heartRates
                cacheDataToServer.getScheduleModules().get(mScheduleModulesControl.getCurrentSchedule()).setUserPrescriptionActionBorgHeartRates(heartRates);
            }
            // The end date is set before logging so the rest log sees both ends; the start date is
            // set in next() right after goNext().
            mScheduleModulesControl.setRecordEndRestDate(rebuildCurrentTime());
            //log
            BorgPracticeService.logPrescriptionRest(cacheDataToServer, mScheduleModulesControl.getCurrentSchedule(), mCurrentStepCount, mScheduleModulesControl.getUserPrescriptionActionBorgRest());
            //每一步数据上传
            BorgPracticeService.singleStepSave(this, mPracticeLogic, isNormalPrescription);
            return;
        }

        if (mScheduleModulesControl.getCurrentSchedule() >= 0 && !mScheduleModulesControl.isWatchVideo()) {
            //设置上次 borg
            mScheduleModulesControl.setPreviousBorgValue(mBorgValue);

            if (mScheduleModulesControl.getScheduleModule().getDuration() > 0) {
                // 默认为时间
                cacheDataToServer.getScheduleModules().get(mScheduleModulesControl.getCurrentSchedule()).setPracticeTime(currentActionFragment.getPracticeTime());
                if (hasStepCount) {
                    //有计步器时候 需要上传步数
                    cacheDataToServer.getScheduleModules().get(mScheduleModulesControl.getCurrentSchedule()).setSteps(getActionSteps());
                }
                cacheDataToServer.getScheduleModules().get(mScheduleModulesControl.getCurrentSchedule()).setHeartRate(mCurrentHeartRateValue);
                //set heartRates
                cacheDataToServer.getScheduleModules().get(mScheduleModulesControl.getCurrentSchedule()).setUserPrescriptionActionBorgHeartRates(heartRates);
            } else {
                //上传时间
                cacheDataToServer.getScheduleModules().get(mScheduleModulesControl.getCurrentSchedule()).setPracticeTime(currentActionFragment.getPracticeTime());
                if (hasStepCount) {
                    //有计步器时候 需要上传步数
                    cacheDataToServer.getScheduleModules().get(mScheduleModulesControl.getCurrentSchedule()).setSteps(getActionSteps());
                }
                cacheDataToServer.getScheduleModules().get(mScheduleModulesControl.getCurrentSchedule()).setHeartRate(mCurrentHeartRateValue);
                // set heartRates
                cacheDataToServer.getScheduleModules().get(mScheduleModulesControl.getCurrentSchedule()).setUserPrescriptionActionBorgHeartRates(heartRates);
            }
            // setSteps
            if (mPracticeSteps != null) {
                // When mPracticeSteps is null, whatever step list the module already holds is left
                // unchanged.
                cacheDataToServer.getScheduleModules().get(mScheduleModulesControl.getCurrentSchedule()).setUserPrescriptionActionBorgStepses(mPracticeSteps);
            }
            if (mScheduleModulesControl.isTestPractice() && mScheduleModulesControl.getScheduleModule().getDuration() <= 0) {
                cacheDataToServer.getScheduleModules().get(mScheduleModulesControl.getCurrentSchedule()).setIntensity(mScheduleModulesControl.getTimeCounter() + 1);
            }

            // 时间
            cacheDataToServer.getScheduleModules().get(mScheduleModulesControl.getCurrentSchedule()).setPracticeDate(rebuildTime(now));
            // 完成组数
            NewUserAction action = null;
            if (BorgPracticeService.userActionLevelHashMap != null) {
                action = BorgPracticeService.userActionLevelHashMap.get(mScheduleModulesControl.getActionID());
                if (action != null) {
                    // Same cap as in savePracticeData: one more than the stored times, never above
                    // groups.
                    cacheDataToServer.getScheduleModules().get(mScheduleModulesControl.getCurrentSchedule()).setTimes(action.getTimes() < action.getGroups() ? action.getTimes() + 1 : action.getGroups());
                }
            }
            // borg
            cacheDataToServer.getScheduleModules().get(mScheduleModulesControl.getCurrentSchedule()).setBorgAsk(mScheduleModulesControl.getScheduleModule().getBorgAsk());
            // borgString
            cacheDataToServer.getScheduleModules().get(mScheduleModulesControl.getCurrentSchedule()).setBorgAnswerstr(mBorgValue);
            // 指导borg
            cacheDataToServer.getScheduleModules().get(mScheduleModulesControl.getCurrentSchedule()).setBorgPractice(mScheduleModulesControl.getScheduleModule().getBorgPractice());
            cacheDataToServer.getScheduleModules().get(mScheduleModulesControl.getCurrentSchedule()).setEffective(1);

            // HashMap.get returns null for an action ID with no entry, which then replaces the
            // stored level string.
            if (practiceLevelStr != null && practiceLevelStr.size() > 0) {
                cacheDataToServer.practiceLevelStr = practiceLevelStr.get(mScheduleModulesControl.getActionID());
            }

            // Static running total: null means nothing has been added yet; each saved non-rest
            // step adds its fragment practice time, e.g. 30 then 45 gives 75.
            if (BorgPracticeService.practiceTime == null) {
                BorgPracticeService.practiceTime = new Integer(currentActionFragment.getPracticeTime());
            } else {
                BorgPracticeService.practiceTime += currentActionFragment.getPracticeTime();
            }

            if (mScheduleModulesControl.isWarmupSchedule()) {
                //热身秒数
                if (BorgPracticeService.preparationActivitiesTime == null) {
                    BorgPracticeService.preparationActivitiesTime = new Integer(currentActionFragment.getPracticeTime());
                } else {
                    BorgPracticeService.preparationActivitiesTime += currentActionFragment.getPracticeTime();
                }
                BorgPracticeService.logPrescriptionWarmup(cacheDataToServer, mScheduleModulesControl.getCurrentSchedule(), mCurrentStepCount);
                //每一步数据上传
                BorgPracticeService.singleStepSave(this, mPracticeLogic, isNormalPrescription);
            } else if (mScheduleModulesControl.isRelaxSchedule()) {
                //每节课的心率 只记录一次
                if (BorgPracticeService.relaxationActivitiesHeartRate == null && mScheduleModulesControl.isLastCourse()) {
                    BorgPracticeService.relaxationActivitiesHeartRate = new Integer(mCurrentHeartRateValue);
                }
                if (BorgPracticeService.relaxationActivitiesTime == null) {
                    BorgPracticeService.relaxationActivitiesTime = new Integer(currentActionFragment.getPracticeTime());
                } else {
                    BorgPracticeService.relaxationActivitiesTime += currentActionFragment.getPracticeTime();
                }

                BorgPracticeService.logPrescriptionRelax(cacheDataToServer, mScheduleModulesControl.getCurrentSchedule(), mCurrentStepCount);
                //每一步数据上传
                BorgPracticeService.singleStepSave(this, mPracticeLogic, isNormalPrescription);
            } else {
                //每节课的心率 只记录一次
                if (BorgPracticeService.preparationActivitiesHeartRate == null && this.mCurrentHeartRateValue > 0) {
                    BorgPracticeService.preparationActivitiesHeartRate = new Integer(this.mCurrentHeartRateValue);
                }
                BorgPracticeService.logPrescription(cacheDataToServer, mScheduleModulesControl.getCurrentSchedule(), mCurrentStepCount);
                //每一步数据上传
                BorgPracticeService.singleStepSave(this, mPracticeLogic, isNormalPrescription);
            }
        }
    }

    private void showEvaluation() {
        // Set before refresh stops and the finish Borg prompt shows, marking that the session is
        // ending.
        tobeEnding = true;
        stopRefresh();
        showFinishBorg();

        // The done call runs only for prescription courses and only when isFinishMainActions()
        // returns 1.
        if (isPrescriptionCourse() && mScheduleModulesControl.isFinishMainActions() == 1) {
            // 处方课程数据保存
            mPracticeLogic.prescriptionDone();
        }
    }

    private HashMap<Integer, DemoActionInfo> actionInfosHashMap;

    private void next() {
        // Completion flags are reset before the next step so results from the previous audio and
        // video do not count toward it.
        if (isBindVideoAudio()) {
            this.setIsAudioDone(false);
            this.setIsVideoDone(false);
            this.setIsPIPVideoPrepared(false);
            this.setIsPIPVideoStarted(false);
            // Listeners are cleared after release so the old picture-in-picture player delivers no
            // prepared or completion callbacks into the next step.
            if (mPIPVideoView != null) {
                mPIPVideoView.releaseWithoutStop();
                mPIPVideoView.setOnPreparedListener(null);
                mPIPVideoView.setOnCompletionListener(null);
            }
        }

        videoNonexistent = false;

        stopRefresh();

        // next() re-enters itself: the ending voice's callback sets playInsertVoiceEndingCompleted
        // and calls next() again, which then skips this block and clears the flag below so the
        // next phase ending gets its own voice.
        if (!playInsertVoiceEndingCompleted) {
            hideOperatingButton();
            // Current media is stopped before the ending voice so the two do not play over each
            // other.
            stopMedia();
            if (mScheduleModulesControl.isWarmupEnding()) {
                insertVoicePlaying = true;
                List<String> datas = new ArrayList();
                datas.add("insertVoice/14.mp3");
                playSoundList(datas, new SoundPlayCompleteCallBack() {
                    @Override
                    public void onComplete() {
                        playInsertVoiceEndingCompleted = true;
                        insertVoicePlaying = false;
                        next();
                    }
                });
                return;
            } else if (mScheduleModulesControl.isPracticeEnding()) {
                insertVoicePlaying = true;
                List<String> datas = new ArrayList();
                datas.add("insertVoice/13.mp3");
                datas.add("insertVoice/11.mp3");
                playSoundList(datas, new SoundPlayCompleteCallBack() {
                    @Override
                    public void onComplete() {
                        playInsertVoiceEndingCompleted = true;
                        insertVoicePlaying = false;
                        next();
                    }
                });
                return;
            } else if (mScheduleModulesControl.isRelaxEnding()) {
                insertVoicePlaying = true;
                List<String> datas = new ArrayList();
                datas.add("insertVoice/5.mp3");
                playSoundList(datas, new SoundPlayCompleteCallBack() {
                    @Override
                    public void onComplete() {
                        playInsertVoiceEndingCompleted = true;
                        insertVoicePlaying = false;
                        next();
                    }
                });
                return;
            }
        }

        // Cleared only after the ending voice has finished (or none was due), so a later ending
        // triggers its voice again.
        playInsertVoiceEndingCompleted = false;

        showOperatingButton();
        mHeartRateMonitor.initHeartRateDetector();


        // 如果是最后一课
        if (mScheduleModulesControl.isLastCourse()) {
            // Media stops before saving and the evaluation, so no sound from the last action
            // continues under it.
            stopMedia();

            if (isPrescriptionCourse()) {
                savePrescriptionData();
            } else {
                savePracticeData();
            }

            showEvaluation();
        } else {
            // When checkBorg() is true the schedule is not advanced here, but the timer reset and
            // cover image below still run.
            if (!mScheduleModulesControl.checkBorg()) {
                goNext();
                setupCoursesProgress();
                // Pairs with setRecordEndRestDate in savePrescriptionData, which closes this
                // interval when the rest step is saved.
                mScheduleModulesControl.setRecordStartRestDate(rebuildCurrentTime());
            }

            currentActionFragment.resetTime();
            getHandler().post(runnableNextCoverImage);

            if (mScheduleModulesControl.isRestSchedule()) {
                ScheduleModule nextParcticeSchedule = mScheduleModulesControl.nextParcticeSchedule();
                // actionInfosHashMap must be non-null here; an empty map skips the preview.
                if (null != nextParcticeSchedule && actionInfosHashMap.size() > 0) {

                    // Keyed by the upcoming practice action's ID; a missing entry yields null and
                    // no picture-in-picture preview is shown.
                    mNextRestDemoActionInfo = actionInfosHashMap.get(nextParcticeSchedule.getActionid());
                    if (mNextRestDemoActionInfo != null) {
                        currentActionFragment.setPIPInfo(mNextRestDemoActionInfo);
                        currentActionFragment.showTime();
                        watchPIPVideo(mNextRestDemoActionInfo.getDemoVideoPath());
                    }


                }

            }
        }
    }

    private void stopMedia() {
        // Emptying each delayed list's paths drops any sounds still queued in it.
        if (mCurrentSoundPlayList != null) {
            List<SoundDelayPlayList> soundDelayPlayLists = mCurrentSoundPlayList.getSoundDelayPlayLists();
            if (soundDelayPlayLists != null && soundDelayPlayLists.size() > 0) {
                for (SoundDelayPlayList soundDelayPlayList : soundDelayPlayLists) {
                    soundDelayPlayList.getSoundPath().clear();
                }
            }
        }

        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }

        if (mPIPVideoView != null) {
            mPIPVideoView.stopPlayback();
        }

        // Each player is stopped then reset, returning it to the idle state so a new data source
        // can be set; these players must be non-null.
        mBGMPlayer.stop();
        mBGMPlayer.reset();
        mSoundCountPlayer.stop();
        mSoundCountPlayer.reset();
        mSoundPlayerTrack1.stop();
        mSoundPlayerTrack1.reset();
        mDelaySoundPlayer.stop();
        mDelaySoundPlayer.reset();
    }

    private Timestamp now;

    /**
     * True while a phase-ending voice is playing.
     */
    private boolean insertVoicePlaying;
    private boolean videoNonexistent;

    // 处方课程心率列表集合
    private int mCurrentHeartRateValue;
    private List<UserPrescriptionActionBorgHeartRates> heartRates;

    private HashMap<Integer, String> practiceLevelStr;

    private Runnable runnableNextCoverImage;

    private SoundPlayList mCurrentSoundPlayList;
    private MediaPlayer mBGMPlayer, mSoundCountPlayer, mSoundPlayerTrack1,
            mDelaySoundPlayer;
    private int mBorgValue;
    private boolean hasStepCount;
    private IjkVideoView mVideoView, mPIPVideoView;
    private HeartRateMonitor mHeartRateMonitor;
    private DemoActionInfo mNextRestDemoActionInfo;
    private CurrentActionFragment currentActionFragment;
    private ScheduleModulesControl mScheduleModulesControl;
    private boolean mIsBorging;
    /**
     * 逻辑层
     */
    private IPracticeLogic mPracticeLogic;

    /**
     * True only between an ending voice finishing and the re-entered next() clearing it.
     */
    private boolean playInsertVoiceEndingCompleted;

    private List<UserPrescriptionActionBorgSteps> mPracticeSteps;
    private NewPracticeActionData cacheDataToServer;

    /**
     * Called once a sound list passed to playSoundList has finished.
     */
    interface SoundPlayCompleteCallBack {
        void onComplete();
    }
}
