package app.com.yarun.kangxi.business.ui.courses.prescription;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import app.com.yarun.kangxi.R;
import app.com.yarun.kangxi.business.component.ijkplayer.widget.IjkVideoView;
import app.com.yarun.kangxi.business.hardware.ble.heartrate.HeartRateDeviceManager;
import app.com.yarun.kangxi.business.logic.courses.IPracticeLogic;
import app.com.yarun.kangxi.business.model.courses.practice.NewPracticeResult;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.UserPracticeRecordRegBody;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.prescriptionevalation.PrescriptionRecordRegBody;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.prescriptionevalation.UserPrescriptionActionBorgHeartRates;
import app.com.yarun.kangxi.business.ui.basic.BasicFragmentActivity;
import app.com.yarun.kangxi.business.ui.basic.NoDoubleClickListener;
import app.com.yarun.kangxi.business.ui.basic.view.RoundCornerDialog;
import app.com.yarun.kangxi.business.ui.courses.base.control.HeartRateMonitor;
import app.com.yarun.kangxi.business.ui.courses.base.control.ScheduleModulesControl;
import app.com.yarun.kangxi.business.ui.courses.prescription.fragment.CurrentActionFragment;
import app.com.yarun.kangxi.business.utils.CommonUtils;
import app.com.yarun.kangxi.business.utils.SoundUtil;
import app.com.yarun.kangxi.framework.component.storage.StorageMgr;
import app.com.yarun.kangxi.framework.utils.LogUtil;
import java.util.List;

/**
 * Abstract base for the prescription practice screen. Timing, heart-rate sampling and upload
 * results all arrive as handler messages in handleStateMessage, and most of them reschedule
 * themselves.
 */
public abstract class PrescriptionVideoAudioBaseActivity extends BasicFragmentActivity {

    /**
     * Callback for playNotPlayingSound. Callers may pass null when they need no completion hook.
     */
    public interface SoundPlayCompleteListen{
        void onComplete(MediaPlayer mediaPlayer);
    }

    private static final String TAG = PrescriptionVideoAudioBaseActivity.class.getSimpleName();

    private boolean supportBLE;
    private boolean mIsBorging;

    private MediaPlayer mSoundPlayerTrack1;
    private MediaPlayer mSoundCountPlayer;
    private MediaPlayer mDelaySoundPlayer;
    private MediaPlayer mBGMPlayer;

    private boolean mIsPlaying;

    private Button mGoOnActionButton;

    private LinearLayout mActionBorgLayout;

    private RadioGroup mBorgRadioGroup;

    /**
     * Perceived-exertion choice from the borg dialog: 11 easy, 15 normal (the default), 19 hard.
     */
    private int mBorgValue;

    private CurrentActionFragment currentActionFragment;

    private HeartRateMonitor mHeartRateMonitor;

    private IPracticeLogic mPracticeLogic;

    private int currentActionNum;

    private IjkVideoView mVideoView;
    private IjkVideoView mPIPVideoView;
    private boolean isVideoDone;

    private ScheduleModulesControl mScheduleModulesControl;

    /**
     * Seconds left before the borg screen advances by itself. It is only counted down while
     * isAutoBorgTiming is true.
     */
    private long autoBorgTime;
    private boolean isAutoBorgTiming;

    //启用蓝牙的时候必须用来检查心率值
    private int mCurrentHeartRateValue;
    /**
     * Rest countdown in seconds, decremented once per 50001040 tick.
     */
    private int mRestTime;
    private LinearLayout mActionGroupInfoLayout;
    private LinearLayout mActionRestLayout;
    private TextView mActionRestTimeTv;
    private TextView mPracticeBorgHintTv;

    private boolean activtyPaused;
    private boolean backClickPaused;
    private List<UserPrescriptionActionBorgHeartRates> heartRates;
    private long startTime;
    private NewPracticeResult practiceResult;
    private long startTime2;//休息
    private int heartRateCapture;
    private HeartRateDeviceManager mHeartRateDeviceManager;

    private Dialog dialog;
    private TextView dialog_practice_borg_time;
    private Dialog heartRateExceptionDialog;
    private boolean ISTEST;

    @Override
	protected void handleStateMessage(Message msg) {
		// Each periodic case removes its own pending message before posting the next one, so only
		// one timer chain per message code is alive.
		switch (msg.what) {
            case 50001040:
                // The value is decremented before it is checked. Starting from 3, the ticks show
                // "2", then play the rest-end sound and show "1", then hide the rest layout at 0
                // and post no further tick.
                mRestTime --;
                if (mRestTime == 0){
                    mActionRestLayout.setVisibility(View.GONE);
               } else {
                    if (mRestTime == 1){
                        playNotPlayingSound(SoundUtil.getRestEndSound(), null);
                    }
                   mActionRestTimeTv.setText(String.valueOf(mRestTime) + getResources().getString(R.string.second_unit));
                    getHandler().sendEmptyMessageDelayed(50001040, 1000L);
                }
                break;
            case 50001052: {
                // The value is decremented even when timing has been cancelled. That path only
                // resets the button label and ends the chain by not reposting.
                autoBorgTime--;

                if (!isAutoBorgTiming) {
                    mGoOnActionButton.setText(R.string.action_borg_next);
                    break;
                }

                // Starting from 10, the label counts 9 down to 1. On the tenth tick, about ten
                // seconds after showBorg, the screen advances on its own.
                if (autoBorgTime > 0) {
                    mGoOnActionButton.setText(getString(R.string.action_borg_next) + "(" + autoBorgTime + ")");
                    if (dialog_practice_borg_time != null) {
                        dialog_practice_borg_time.setText(autoBorgTime + "");
                    }
                    getHandler().sendEmptyMessageDelayed(50001052, 1000);
                } else {
                    // Clear the flag first so a stray tick cannot run borg() and goNext() a second
                    // time.
                    isAutoBorgTiming = false;
                    mGoOnActionButton.setText(getString(R.string.action_borg_next) + "(" + getString(R.string.auto_borg) + ")");
                    mActionBorgLayout.setVisibility(View.GONE);
                    mGoOnActionButton.setVisibility(View.GONE);

                    borg();//掉用自动goNext时的采集数据功能
                    goNext();
                }
            }
            break;

            case 130001031:
                currentActionFragment.hidePIPCover();
                break;

            case 50001056:
                startTime();

                if (mScheduleModulesControl.hasContinue()) {
                    playSound();

                    // Drop any queued tick so that calling this again restarts the interval
                    // instead of doubling it.
                    getHandler().removeMessages(50001056);
                    getHandler().sendEmptyMessageDelayed(50001056, mScheduleModulesControl.getIntervalTime());
                    // In a strength practice module, each interval counts one repetition. The
                    // count is reset to 0 once the module runs out.
                    if (mScheduleModulesControl.isStrength() && mScheduleModulesControl.isPracticeSchedulePosition()) {
                        currentActionNum++;
                        currentActionFragment.refreshActionNow(currentActionNum);
                    }
                } else {
                    if (mScheduleModulesControl.isStrength() && mScheduleModulesControl.isPracticeSchedulePosition()) {
                        currentActionNum = 0;
                        currentActionFragment.refreshActionNow(currentActionNum);
                    }
                    // When video and audio are bound, the module advances only after both finish.
                    // If the video is still running, the audio side is marked done and the video
                    // completion is left to advance.
                    if (isBindVideoAudio()) {
                        if (isVideoDone()) {
                            next();
                        } else {
                            stopRefresh();
                            setIsAudioDone(true);
                        }
                    } else {
                        next();
                    }
                }
                break;

            case 50001065:
                // Sampling also continues while the heart-rate exception dialog is showing, even
                // if the device is no longer connected.
                if ((supportBLE && mHeartRateDeviceManager.ismConnected()) || (heartRateExceptionDialog != null && heartRateExceptionDialog.isShowing())) {
                    if (ISTEST)
                        mCurrentHeartRateValue = 180;
                    // Exception checks and pushing the value only apply to the practice position
                    // of a non-rest prescription schedule.
                    if (isPrescriptionCourse() && !mScheduleModulesControl.isRestSchedule() && mScheduleModulesControl.isPracticeSchedulePosition()) {
                        /**
                         * 检测心率异常
                         */
                        mHeartRateMonitor.checkHeartRateException();

                        mHeartRateMonitor.pushHeartRateValue();
                        refreshDialogTime();
                        //如果是休息时间
                        if (mScheduleModulesControl.isRestSchedule()) {
                            heartRateCapture++;
                            if (mCurrentHeartRateValue > 0) {
                                UserPrescriptionActionBorgHeartRates model = null;
                                if (heartRates != null) {
                                    model = new UserPrescriptionActionBorgHeartRates();
                                    model.setRecordDate(rebuildCurrentTime());
                                    model.setActualHeartRate(mCurrentHeartRateValue);
                                    model.setMaxHeartRate(practiceResult.getAerobicMaxHeartRate());
                                    heartRates.add(model);
                                }
                            }
                        }
                    }
                }

                /**
                 * 休息显示时间
                 */
                if (mScheduleModulesControl.isRestSchedule()) {
                    startTime2();
                    currentActionFragment.showTime();
                }

                getHandler().removeMessages(50001065);
                getHandler().sendEmptyMessageDelayed(50001065, 1000L);

                break;

            case 50001064:
                startTime2();
                if (currentActionFragment != null) {
                    currentActionFragment.refreshTime(1);
                }
                // The capture counter advances every second, even when no sample is recorded. A
                // sample is added only for a positive heart rate while the list exists, and
                // practiceResult must then be non-null.
                heartRateCapture++;
                if (mCurrentHeartRateValue > 0) {
                    UserPrescriptionActionBorgHeartRates model = null;
                    if (heartRates != null) {
                        model = new UserPrescriptionActionBorgHeartRates();
                        model.setRecordDate(rebuildCurrentTime());
                        model.setActualHeartRate(mCurrentHeartRateValue);
                        model.setMaxHeartRate(practiceResult.getAerobicMaxHeartRate());
                        heartRates.add(model);
                    }
                }
                getHandler().removeMessages(50001064);
                getHandler().sendEmptyMessageDelayed(50001064, 1000L);
                break;

            case 50001057: {
                // Clears the stored practice evaluation result for the current user. The key
                // format matches the one written in the 50001058–50001062 case.
                StorageMgr.getInstance().getSharedPStorage(this).save("course_practice_evaluation_result" + "_" + CommonUtils.getLocalUserInfo().getId(), null);
                mIsBorging = false;
            }
            break;

            case 50001059: {
                StorageMgr.getInstance().getSharedPStorage(this).save("course_healthcare_evaluation_result" + "_" + CommonUtils.getLocalUserInfo().getId(), null);
                mIsBorging = false;
            }
            break;

            case 50001058:
            case 50001060:
            case 50001061:
            case 50001062: {
                // The borg flag is cleared before the null check, so a null result still ends the
                // pending upload.
                mIsBorging = false;
                final UserPracticeRecordRegBody result = (UserPracticeRecordRegBody) msg.obj;
                if (result == null) {
                    return;
                }
                // Only 50001061 and 50001062 tell showRetry to finish.
                final boolean finish = msg.what == 50001061
                        || msg.what == 50001062;
                // The key is chosen by course type plus user id, so each user keeps one saved
                // result per type. A new save overwrites the previous one.
                String key = isPractice() ? "course_practice_evaluation_result" : "course_healthcare_evaluation_result";
                key += "_" + CommonUtils.getLocalUserInfo().getId();
                StorageMgr.getInstance().getSharedPStorage(this).save(key, result.toSaveString());
                showRetry(result, finish);
            }
            break;
            case 50001069: {
                // With a null result this returns before mIsBorging is cleared.
                if (msg.obj == null) {
                    return;
                }
                PrescriptionRecordRegBody result = (PrescriptionRecordRegBody) msg.obj;
                mPracticeLogic.uploadedSuccess(result.getUcourseid(),
                        result.getScheduleid());
                mIsBorging = false;
            }
            break;

            case 50001070:
            case 50001071:
                mIsBorging = false;
                if (msg.obj == null) {
                    return;
                }
                PrescriptionRecordRegBody result = (PrescriptionRecordRegBody) msg.obj;
                if (result == null) {
                    return;
                }
                break;

            case 140001004: {
                // Step report polling repeats every 10 seconds until the message is removed.
                getStepReport();
                getHandler().removeMessages(140001004);
                getHandler().sendEmptyMessageDelayed(140001004, 10000L);
                break;
            }
            default:
                break;

        }
	}

    /**
     * Switches to the borg (exertion) state. It silences and detaches media callbacks, stops the
     * periodic ticks, and shows the three-choice dialog with an optional auto-advance countdown.
     */
    private void showBorg() {
        LogUtil.d(TAG, "showBorg");
        setState(2);
        mIsPlaying = false;

        //结束停止音频声音
        if (!isYogaOrKungfu()) {
            // Once the prompt sound ends, the count, track and delay players lose their listeners.
            // Their prepare and completion callbacks therefore cannot restart the action flow
            // behind the borg dialog.
            playNotPlayingSound(SoundUtil.getChoiceBorgSound(), new SoundPlayCompleteListen() {
                @Override
                public void onComplete(MediaPlayer mediaPlayer) {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mSoundCountPlayer.setOnPreparedListener(null);
                    mSoundCountPlayer.setOnCompletionListener(null);
                    mSoundPlayerTrack1.setOnPreparedListener(null);
                    mSoundPlayerTrack1.setOnCompletionListener(null);
                    mDelaySoundPlayer.setOnPreparedListener(null);
                    mDelaySoundPlayer.setOnCompletionListener(null);
                }
            });
        }
        // Stop the heart-rate and timer ticks while the user is choosing, so no samples are taken
        // during the borg step.
        if (getHandler() != null) {
            if (getHandler().hasMessages(50001051)) {
                getHandler().removeMessages(50001051);
            }
            if (getHandler().hasMessages(50001064)) {
                getHandler().removeMessages(50001064);
            }
            if (getHandler().hasMessages(50001065)) {
                getHandler().removeMessages(50001065);
            }
        }

        if (mVideoView != null) {
            mVideoView.setOnPreparedListener(null);
            mVideoView.setOnCompletionListener(null);
        }
        if (mPIPVideoView != null) {
            mPIPVideoView.setOnPreparedListener(null);
            mPIPVideoView.setOnCompletionListener(null);
        }

        mBGMPlayer.setOnPreparedListener(null);
        mBGMPlayer.setOnCompletionListener(null);

        //集合的最后一个课程时，VideoView 应该 stopPlayback
        if (mScheduleModulesControl.isLastCourse()) {
            if (mVideoView != null) {
                mVideoView.stopPlayback();
            }
            if (mPIPVideoView != null) {
                mPIPVideoView.stopPlayback();
            }
            mSoundCountPlayer.stop();
            mDelaySoundPlayer.stop();
            mSoundPlayerTrack1.stop();

            mBGMPlayer.stop();
        } else {
            if (mVideoView != null) {
                mVideoView.pause();
            }
            if (mPIPVideoView != null) {
                mPIPVideoView.pause();
            }
            mBGMPlayer.pause();
        }

        mActionGroupInfoLayout.setVisibility(View.GONE);

        hideVideoView();

        // Reset to "normal" so that an automatic advance without a tap records 15.
        mBorgValue = 15;
        mBorgRadioGroup.check(R.id.borg_normal_radio_button);

        if (!isPractice()) {
            mPracticeBorgHintTv.setVisibility(View.GONE);
        }

        // If the screen was paused by the activity or by the back button, no countdown is started
        // and the user has to choose manually.
        if (activtyPaused || backClickPaused) {
            isAutoBorgTiming = false;
            mGoOnActionButton.setText(R.string.action_borg_next);
        } else {
            if (mScheduleModulesControl.isBorg()) {
                // A borg schedule gives 10 seconds to choose. Other schedules advance after 3.
                autoBorgTime = 10;
            } else {
                autoBorgTime = 3;
            }
            mGoOnActionButton.setText(getString(R.string.action_borg_next) + "(" + autoBorgTime + ")");
            isAutoBorgTiming = true;
            getHandler().sendEmptyMessageDelayed(50001052, 1000);

        }
        RoundCornerDialog.Builder dialogBuilder = new RoundCornerDialog.Builder(this);
        dialogBuilder.setCancelable(true);
        dialogBuilder.setTitle("");
        dialogBuilder.setIcon(0);
        dialogBuilder.setContentView(R.layout.dialog_practice_borg);
        dialog = dialogBuilder.create();
        dialog_practice_borg_time = (TextView) dialog.findViewById(R.id.dialog_practice_borg_time);
        // This TextView is also updated by the 50001052 countdown ticks.
        dialog_practice_borg_time.setText(autoBorgTime + "");
        FrameLayout mRoundCorner = (FrameLayout) dialog.findViewById(R.id.dialog_round_corner_root_layout);
        final LinearLayout select_easy_layout = (LinearLayout) dialog.findViewById(R.id.dialog_practice_borg_easy_ll);
        TextView dr_practice_borg_easy_tv = (TextView) dialog.findViewById(R.id.dialog_practice_borg_easy_tv);
        final LinearLayout select_normal_layout = (LinearLayout) dialog.findViewById(R.id.dialog_practice_borg_normal_ll);
        TextView dr_practice_borg_normal_tv = (TextView) dialog.findViewById(R.id.dialog_practice_borg_normal_tv);
        final LinearLayout select_hard_layout = (LinearLayout) dialog.findViewById(R.id.dialog_practice_borg_hard_ll);
        TextView dr_practice_borg_hard_tv = (TextView) dialog.findViewById(R.id.dialog_practice_borg_hard_tv);
        mRoundCorner.setPadding(0, 20, 0, 0);
        mRoundCorner.setBackgroundResource(R.drawable.share_bg);
        NoDoubleClickListener listener = new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View v) {
                // The layout and its TextView share one value, so a tap on either selects the same
                // level.
                switch (v.getId()) {
                    case R.id.dialog_practice_borg_easy_ll:
                    case R.id.dialog_practice_borg_easy_tv:
                        mBorgValue = 11;
                        changeBorgSelectBG(R.id.dialog_practice_borg_easy_ll, select_easy_layout, select_normal_layout, select_hard_layout);
                        break;
                    case R.id.dialog_practice_borg_normal_ll:
                    case R.id.dialog_practice_borg_normal_tv:
                        mBorgValue = 15;
                        changeBorgSelectBG(R.id.dialog_practice_borg_normal_ll, select_easy_layout, select_normal_layout, select_hard_layout);
                        break;
                    case R.id.dialog_practice_borg_hard_ll:
                    case R.id.dialog_practice_borg_hard_tv:
                        mBorgValue = 19;
                        changeBorgSelectBG(R.id.dialog_practice_borg_hard_ll, select_easy_layout, select_normal_layout, select_hard_layout);
                        break;

                    default:
                        break;
                }

                borgGoOn();
                // Dropping the reference stops later countdown ticks from writing to the dismissed
                // dialog.
                dialog_practice_borg_time = null;
                dialog.dismiss();
            }
        };

        select_easy_layout.setOnClickListener(listener);
        dr_practice_borg_easy_tv.setOnClickListener(listener);
        select_normal_layout.setOnClickListener(listener);
        dr_practice_borg_normal_tv.setOnClickListener(listener);
        select_hard_layout.setOnClickListener(listener);
        dr_practice_borg_hard_tv.setOnClickListener(listener);

        // This overrides the builder's cancelable flag, so the dialog closes only through one of
        // the choices.
        dialog.setCancelable(false);
        dialog.show();
    }
}
