/*
 * Runs one guided exercise session. initDate merges the warmup, main and relax schedule modules
 * into practiceResult, builds a ScheduleModulesControl over them, and then either resumes a saved
 * snapshot or starts fresh. Each step goes through initMain, which plays any section-opening
 * voices, the step video, music and counted or delayed sounds, and arms handler timers. next and
 * goNext write the finished step into cacheDataToServer and advance the control. A course and
 * progress snapshot is kept in memory after each step and copied to shared preferences in
 * onSaveInstanceState, so an interrupted run can be offered again; the last step ends in the
 * finish Borg dialog and the evaluation list.
 */
package app.com.yarun.kangxi.business.ui.courses.prescription;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.com.yarun.kangxi.KXManager;
import app.com.yarun.kangxi.R;
import app.com.yarun.kangxi.business.BussinessConstants;
import app.com.yarun.kangxi.business.component.ijkplayer.widget.IjkVideoView;
import app.com.yarun.kangxi.business.hardware.ble.heartrate.HeartRateDeviceManager;
import app.com.yarun.kangxi.business.logic.courses.IHealthCareLogic;
import app.com.yarun.kangxi.business.logic.courses.IPracticeLogic;
import app.com.yarun.kangxi.business.model.courses.practice.CourseContentInfo;
import app.com.yarun.kangxi.business.model.courses.practice.Evaluation;
import app.com.yarun.kangxi.business.model.courses.practice.EvaluationServerError;
import app.com.yarun.kangxi.business.model.courses.practice.NewAction;
import app.com.yarun.kangxi.business.model.courses.practice.NewPracticeActionData;
import app.com.yarun.kangxi.business.model.courses.practice.NewPracticePlanDetail;
import app.com.yarun.kangxi.business.model.courses.practice.NewPracticeResult;
import app.com.yarun.kangxi.business.model.courses.practice.NewUserAction;
import app.com.yarun.kangxi.business.model.courses.practice.PrescriptionPracticeCoursesData;
import app.com.yarun.kangxi.business.model.courses.practice.PrescriptionPracticeCoursesProgress;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.ActionLevel;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.DemoActionInfo;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.PracticeLevel;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.ScheduleModule;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.UserPracticeRecordRegBody;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.VoiceLibrary;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.play.SoundDelayPlayList;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.play.SoundPlayList;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.prescriptionevalation.PrescriptionRecordRegBody;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.prescriptionevalation.UserPrescriptionActionBorgHeartRates;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.prescriptionevalation.UserPrescriptionActionBorgSteps;
import app.com.yarun.kangxi.business.model.healthBank.MotionAction;
import app.com.yarun.kangxi.business.model.prescription.MovementInfos.PrescriptionMovementInfo;
import app.com.yarun.kangxi.business.model.prescription.PrescriptionSchemeInfo;
import app.com.yarun.kangxi.business.service.courses.BorgPracticeService;
import app.com.yarun.kangxi.business.ui.adapter.PracticeEvaluationAapter;
import app.com.yarun.kangxi.business.ui.basic.BasicFragment;
import app.com.yarun.kangxi.business.ui.basic.BasicFragmentActivity;
import app.com.yarun.kangxi.business.ui.basic.NoDoubleClickListener;
import app.com.yarun.kangxi.business.ui.basic.view.CustomDialog;
import app.com.yarun.kangxi.business.ui.basic.view.CustomViewPage;
import app.com.yarun.kangxi.business.ui.basic.view.MyToast;
import app.com.yarun.kangxi.business.ui.basic.view.RoundCornerDialog;
import app.com.yarun.kangxi.business.ui.courses.base.NewPracticeVideoAudioBaseActivity;
import app.com.yarun.kangxi.business.ui.courses.base.NewVideoBaseActivity;
import app.com.yarun.kangxi.business.ui.courses.base.control.GroupStep;
import app.com.yarun.kangxi.business.ui.courses.base.control.HeartRateMonitor;
import app.com.yarun.kangxi.business.ui.courses.base.control.PracticeStepStore;
import app.com.yarun.kangxi.business.ui.courses.base.control.ScheduleModulesControl;
import app.com.yarun.kangxi.business.ui.courses.base.control.VoiceInfoControl;
import app.com.yarun.kangxi.business.ui.courses.prescription.fragment.CourseContentFragment;
import app.com.yarun.kangxi.business.ui.courses.prescription.fragment.CurrentActionFragment;
import app.com.yarun.kangxi.business.ui.main.MainFragmentActivity;
import app.com.yarun.kangxi.business.utils.CommonUtils;
import app.com.yarun.kangxi.business.utils.DirUtil;
import app.com.yarun.kangxi.business.utils.SoundUtil;
import app.com.yarun.kangxi.business.utils.UrlUtil;
import app.com.yarun.kangxi.framework.component.storage.StorageMgr;
import app.com.yarun.kangxi.framework.utils.LogUtil;
import app.com.yarun.kangxi.framework.utils.StringUtil;
import com.squareup.picasso.Picasso;
import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Abstract base activity that holds the shared state for prescription practice playback. That
 * state covers the main and picture-in-picture videos, several sound players, step and heart-rate
 * readings, Borg and rest screens, and the two-page course and action view.
 *
 * Base activity for prescription video/audio practice. It merges warmup, practice and relax into
 * one schedule and drives it through ScheduleModulesControl. It keeps the session's data and
 * progress so an interrupted run can be restored.
 *
 * Abstract base for the prescription practice screen. Timing, heart-rate sampling and upload
 * results all arrive as handler messages in handleStateMessage, and most of them reschedule
 * themselves.
 *
 * Abstract base for prescription course screens. It holds the video views and audio players that
 * the end-of-course Borg rating dialog silences before it opens.
 *
 * Base screen for prescription and practice playback: a main video, a picture-in-picture video,
 * four audio players, a heart-rate device and the Borg rating flow, with pausing and releasing
 * tied to the activity lifecycle.
 *
 * Base activity for a course session: it plays opening voices, runs the per-action video and
 * sound, and saves data when advancing between actions.
 *
 * Coordinates background music, count sounds, a first sound track and delayed sounds, each on its
 * own MediaPlayer.
 *
 * Base activity for prescription video/audio playback: sound lists, background music,
 * heart-rate exception dialogs, fragment paging and phone-state handling.
 */
public abstract class PrescriptionVideoAudioBaseActivity extends BasicFragmentActivity {
    private static final String TAG = PrescriptionVideoAudioBaseActivity.class.getSimpleName();
    /**
     * Static and public, so every instance and other classes see one value. initDate sets it false
     * when a session starts, and showEvaluation sets it true once the result screen appears.
     */
    public static boolean mIsFinished = false;
    private IjkVideoView mPIPVideoView; //画中画窗口
    private View mCurrentActionLayout; //当前动作
    private View mCourseContent; //课程内容
    private IjkVideoView mVideoView; //训练视频界面
    private ImageView mPracticeBackImg; // 跟踪指导评价的返回按钮
    private ImageView mPracticeCompleteImg; // 训练完成
    private ImageView mVideoNextIv;
    private TextView mVideoNextTv;
    private LinearLayout mVideoNextLayout;
    private LinearLayout mPracticeVideoLayout; //视频面板 视频播放部分界面
    private LinearLayout mActionGroupInfoLayout; //组织休息
    /**
     * 训练结束界面有关控件（包含一个列表）
     */
    private LinearLayout mEvaluationLayout; // 跟踪指导评价
    private TextView mActionGroupTimeCountdownTv; //组织休息计时器
    private RelativeLayout mActionInfoLayout; //动作信息面板
    private TextView mActionMainPointTv; //要点
    private LinearLayout mActionBorgLayout; //Borg
    private LinearLayout mActionRestLayout; //休息时间面板
    private SensorManager mSensorManager;
    private SensorEventListener mSensorEventListener;
    private Timestamp now;
    /**
     * True between onPauseAction and onResumeAction. While it is set, initUI starts a step with
     * mIsPlaying false and showBorg skips the automatic countdown, so nothing starts playing
     * behind a hidden screen.
     */
    private boolean activtyPaused;
    /**
     * 逻辑层
     */
    private IPracticeLogic mPracticeLogic;
    /**
     * 课程进度记忆，课程对象记忆需要的变量
     */
    private NewPracticePlanDetail mPracticePlanDetail; // 课程训练计划详情
    private ScheduleModulesControl mScheduleModulesControl; //课程模块
    /**
     * While this is true, onPauseAction and onResumeAction return at once, so leaving and
     * re-entering the screen never resumes a run the user paused. clickPlay clears it.
     */
    private boolean clickPaused; // 手动作为上一次暂停过的标志
    /**
     * Set when the back dialog opens and cleared only when that dialog is dismissed without
     * confirming. Like activtyPaused, it keeps initUI, onResumeAction and showBorg from starting
     * playback or the Borg countdown.
     */
    private boolean backClickPaused;
    private List<UserPrescriptionActionBorgSteps> mPracticeSteps; // 步数记录
    /**
     * Working course data for this run. initDate builds it from the intent or memory storage, then
     * splices the warmup modules in front and the relax modules behind, so every schedule index in
     * the control and in cacheDataToServer refers to this merged list.
     */
    private NewPracticeResult practiceResult;
    /**
     * Heart-rate samples for the step in progress. The list exists only for prescription courses,
     * and goNext swaps in a new list after saving, so each step's record holds only its own
     * samples; the samplers record nothing while it is null.
     */
    private List<UserPrescriptionActionBorgHeartRates> heartRates;
    private ImageView mVideoIv;
    private TextView mVideoOperationTv;
    private ImageView mVideoOperationIv;
    /**
     * Built over mScheduleModulesControl with hrcInterface as its callback. It is given each
     * parsed device reading and reports warnings, failed rests and added rests back through
     * hrcInterface.
     */
    private HeartRateMonitor mHeartRateMonitor;
    private TextView mActionRestTimeTv; //休息倒计时时间（动作更换间隔）
    private ImageView iv_head_back;
    private ImageView practice_buttom_toggle_iv;
    private RelativeLayout practice_buttom_toggle_rl; //全屏的动作显示切换按钮 和状态

    private RelativeLayout videoaudio_title_head;
    private LinearLayout head_left_layout;
    private LinearLayout head_right_layout;
    private LinearLayout video_pause_and_play_layout;
    private LinearLayout video_singl_next_for_debug_layout;
    /**
     * Action info of the main step that follows the current rest. next() looks it up in
     * actionInfosHashMap and hands it to the fragment's picture-in-picture preview.
     */
    private DemoActionInfo mNextRestDemoActionInfo;
    private int mCurrentIdx;

    /**
     * Set whenever a video path is loaded. The main and PIP prepared and completion listeners
     * start or loop their video only while this is true and mIsPlaying is true.
     */
    private boolean mStartFlag;

    /**
     * Index 0 is the current-action tab and index 1 the course-content tab, matching the page
     * order in fragmentList; switchFragment recolours the pair by the pager's current item.
     */
    private TextView[] mTextView = new TextView[2];
    private ImageView[] mImageView = new ImageView[2];
    /**
     * For each player, Prepared is set in its onPrepared listener and Started when start() is
     * called. Players start in onPrepared only while mIsPlaying, so one that finished preparing
     * during a pause is Prepared but not Started, and reStartMedia starts exactly those.
     */
    private boolean isBgMediaPrepared, isVideoPrepared, isPIPVideoPrepared, isMediaPrepared, isDelayMediaPrepared, isSoundTrack1Prepared, isBgMediaStarted, isVideoStarted, isPIPVideoStarted, isMediaStarted, isDelayMediaStarted, isSoundTrack1Started;

    /**
     * mUiState takes one of these values. isShowUiAction lets the control panel open or close only
     * while it equals UI_STATE_SHOW_ACTION, which initUI sets and showBorg replaces.
     */
    private static final int UI_STATE_SHOW_ACTION = 1;
    private static final int UI_STATE_SHOW_BORG = 2;
    private static final int UI_STATE_SHOW_REST = 3;
    /**
     * Milliseconds between ticks of the rest countdown (50001040) and the Borg auto countdown
     * (50001052), so each tick takes one second off.
     */
    private static final int REFRESH_TIME_DUAL = 1000;
    /**
     * Duration in milliseconds of the fade and slide used by showMenu and hideMenu.
     */
    private static final int ANIMATOR_DUAL = 500;
    private int mUiState = -1;
    /**
     * Playback positions saved by pauseMedia, one per player. A value of -1 means that player was
     * not playing at the pause, so reStartMedia starts it fresh if it is prepared instead of
     * seeking back.
     */
    private int mCurrentPosition = -1;
    private int mCurrentPIPPosition = -1;
    private int mCurrentSoundPosition = -1;
    /** 音轨1播放 */
    private int mCurrentSoundTrack1Position = -1;
    private int mCurrentDelaySoundPosition = -1;
    /**背景音*/
    private int mCurrentBgSoundPosition = -1;
    /**
     * Sound list now on the count player. playSound compares its priority with the next list to
     * decide whether to interrupt, and stopMedia empties its delayed lists so pending delayed
     * sounds find nothing to play.
     */
    private SoundPlayList mCurrentSoundPlayList;
    /**
     * Delayed list now on the delay player. A new delayed list of equal or lower priority is
     * ignored while this one is still playing.
     */
    private SoundDelayPlayList mCurrentSoundDelayPlayList;
    /**
     * Screen height taken in initView. The action info panel rests at this y, just below the
     * visible area, and showMenu and hideMenu slide it between here and this value minus its own
     * height.
     */
    private int mScreenHeight;
    private AnimatorSet mAnimatorSet;
    private int mSrceenWidth;
    /**
     * Borg rating for the step. The in-step choices give 11, 15 or 19, and the finish dialog gives
     * 11 to 19 in steps of 2. initMain and each dialog reset it to 15, and the save methods write
     * it as the step's Borg answer.
     */
    private int mBorgValue;
    private RadioGroup mBorgRadioGroup;
    /**
     * Seconds left on the rest panel; each 50001040 message takes one off, and the panel hides
     * when it reaches 0.
     */
    private int mRestTime;
    private Button mGoOnActionButton;
    /**
     * Collects step counts per action group for aerobic sessions. setStepCountValue reads the
     * totals, the averages and the group average for the current action from it.
     */
    private PracticeStepStore mPracticeStepsStore; //步数store
    private ScheduleModulesControl.PracticeUIControl mPracticeUIControl;
    private TextView mPracticeBorgHintTv;
    /**
     * 是否正在borg
     */
    private boolean mIsBorging;
    /**
     * True while the session is meant to be playing. Every onPrepared listener starts its player
     * only when this is true, pauseMedia returns early when it is false, and reStartMedia returns
     * early when it is already true.
     */
    private boolean mIsPlaying;
    /**
     * Set once the evaluation list has been shown; after that, back leaves the screen without any
     * confirmation dialog.
     */
    private boolean mIsComplete;
    /**
     * Player for the most recent "beat:" entry. A new one is made for each such entry, and
     * pauseMedia pauses the current one even when the rest of the media is already paused.
     */
    private BeatSoundPlayer mBeatSoundPlayer;
    /**
     * Set at the end of the full initMain pass. The fragment's setVideoView callback and
     * onActivityResult check it so the session is started only once.
     */
    private boolean isInitMained; // 是否进入过initmain
    /**
     * Latest reading from the heart-rate device, or 0 when the text does not parse. The samplers
     * record it only when it is above 0, and the save methods write it into the step record.
     */
    private int mCurrentHeartRateValue;//当前运动心率
    private int mIntensityVideoIndex;
    /**
     * Starts true each time the back dialog opens, and only its confirm button sets it false. The
     * dismiss listener uses it to tell a cancel, which resumes the screen, from a confirm, which
     * leaves or finishes.
     */
    private boolean dialogCanceled = true;
    private RelativeLayout action_info_layout; // 动作简介非全屏下面板

    Button bt_crash;
    private RecyclerView mEvaluationRecyclerView; // 跟踪指导评价列表
    private LinearLayout mEvaluationRecyclerHeader; // 跟踪指导评价列表头
    /**
     * Only one heart-rate dialog exists at a time: both show methods return early while it is
     * showing. 50001065 keeps sampling while it is visible even without a connected device, so its
     * countdown still runs.
     */
    private Dialog heartRateExceptionDialog;
    /**
     * Shared by showBorg and showFinishBorg; borg, goNext and playSound dismiss whichever one is
     * open before moving on.
     */
    private Dialog dialog;
    /**
     * Countdown label inside the open Borg dialog. It is set to null when a choice closes the
     * dialog, so later 50001052 ticks stop writing to a dismissed view.
     */
    private TextView dialog_practice_borg_time;
    private Button btHeartRateEnd;
    private Button btHeartRateGoOn;
    /**
     * Seconds left before the in-step Borg choice is taken automatically: 10 when the control
     * reports a Borg step, 3 otherwise.
     */
    private long autoBorgTime;
    /**
     * 是否正在进行Borg自动计时
     */
    private boolean isAutoBorgTiming;
    /**
     * onResume checks these permissions. When they are missing it returns before the Bluetooth
     * check and before resuming playback.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,

    };
    /**
     * Health-care logic. submitEvalation sends non-practice evaluations through it, while practice
     * ones go through mPracticeLogic.
     */
    private IHealthCareLogic mHealthCareLogic;
    /**
     * Read from memory storage. When true, playSoundList loads its relative voice paths from the
     * external files directory; otherwise it reads them straight from the APK assets.
     */
    private boolean isAssetsFromSD = true;
    /**
     * Server time minus device time in milliseconds, set by offsetTime. rebuildTime and
     * rebuildCurrentTime add it to every timestamp that goes into a record; 0 leaves times
     * unchanged.
     */
    private long offsetServerTimeMillis = 0;
    private CourseContentFragment courseContentFragment;
    /** 当前组合模块的 CurrentActionFragment */
    private CurrentActionFragment currentActionFragment;
    private List<Fragment> fragmentList;
    private CustomViewPage mViewPager;
    /**
     * Scheme entries from memory storage; initDate turns them into practiceLevelStr, keyed by
     * action id.
     */
    private List<PrescriptionSchemeInfo> prescriptionSchemeInfo;
    /**
     * Warmup and relax results from memory storage. Only element 0 of each list is merged, and
     * isShowIntro reads intro text from that same element.
     */
    private ArrayList<NewPracticeResult> scheduleInfoWarmupinfos;
    private ArrayList<NewPracticeResult> scheduleInfoRelaxinfos;

    /**
     * Whether the action info panel is up. The fullscreen callbacks hide and restore either that
     * panel or the toggle button depending on it, and showControlPanel toggles it.
     */
    private boolean mShowActionInfo = false;
    private HashMap<String, Integer> localInsertVoice;
    /**
     * Action id to level text. savePrescriptionData copies the entry for the current action into
     * cacheDataToServer.practiceLevelStr.
     */
    private HashMap<Integer, String> practiceLevelStr;
    /**
     * Action id to DemoActionInfo for every merged action info. It supplies main-step video paths,
     * intro text and the next-action preview during rests.
     */
    private HashMap<Integer, DemoActionInfo> actionInfosHashMap;
    /**
     * Holds -11 when the intent carries no prescription id. isPrescriptionCourse treats every
     * other value, including 0, as a prescription course.
     */
    private int unprescriptionid;
    private String uprescriptionscheduleName;
    /**
     * Upload record made by practiceResult.convert(). Its schedule module list is indexed like the
     * merged schedule, and each save method fills the entry at the current schedule index before
     * the control moves on.
     */
    private NewPracticeActionData cacheDataToServer;
    /**
     * Action id whose cover image the fragment was last given, so initCurrentActionData searches
     * the plan's action list only when the action changes.
     */
    private int preActionId;
    private ArrayList<PrescriptionMovementInfo> heartRateRules;
    /**
     * Partial wake lock taken in initDate so the CPU keeps running with the screen off; onDestroy
     * releases it.
     */
    PowerManager.WakeLock wakeLock;

    /**
     * Set by showEvaluation(). From then on the click listener ignores the panel, tab, play and
     * skip buttons, leaving back and the Borg buttons active.
     */
    private boolean tobeEnding = false;

    /**
     * Registered for call-state changes in initView and removed in onDestroy.
     */
    private TeleListener mTeleListener;

    //训练课程状态
    private final int mCurrentActionIdx = 0;//正在训练动作
    /**
     * Pager positions: 0 shows the current action and 1 the course content. currentIdx holds the
     * one whose tab is highlighted.
     */
    private final int mCourseContentIdx = 1;//训练课程
    private int currentIdx = mCurrentActionIdx;//默认显示正在训练动作

    /**
     * First reading of the step counter. TYPE_STEP_COUNTER counts from device boot, so steps in
     * this session are later readings minus this base.
     */
    private float mBaseStepCount = 0; //步数基数
    /**
     * 当前次数
     */
    private int mCurrentStepCount = 0; //当前运动步数
    /**
     * Set in initListener when the device has a step-counter sensor; every step-recording path
     * checks it first.
     */
    private boolean hasStepCount = false;
    private boolean ISTEST = false;

    private boolean supportBLE = true; // 是否支持BLE

    private boolean isFullScreen = false;//默认竖屏状态

    /**
     * Read from the intent and passed to each BorgPracticeService save or upload call.
     */
    private boolean isNormalPrescription = false;

    private boolean insertVoicePlaying = false;//插入语音是否在播放中

    /**
     * Lets the low-battery tip appear at most once per screen, after the first battery report.
     */
    private boolean isTipOnce = true;
    /**
     * Snapshot of the run kept in memory storage. saveCurrentCoursesData creates it,
     * setupCoursesProgress refreshes the progress after advancing, and onSaveInstanceState copies
     * both parts to shared preferences.
     */
    private PrescriptionPracticeCoursesData currentCoursesData = null;
    private PrescriptionPracticeCoursesProgress currentCoursesProgress = null;

    /**
     * Device-missing hint state. onResume copies it from BussinessConstants and, when it is set,
     * clears it and shows the device as disconnected once.
     */
    private boolean noDevice = true;//蓝牙连接提示
    //心率连接接口
    private HeartRateDeviceManager.HeartRateInterface hri = new HeartRateDeviceManager.HeartRateInterface() {
        @Override
        public void unsupportBLE() {
            // Once this is false, openBLE asks for nothing and initHeartRate no longer starts the
            // BLE server.
            supportBLE = false;
            MyToast.showShortToast(getBaseContext(), R.string.unsupport_ble);
        }

        @Override
        public void openBLE() {
            // Asks the user to turn Bluetooth on; the answer comes back as request code 1.
            if (supportBLE) {
                startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1);
            }
        }

        @Override
        public void openedBLE() {
            // Bluetooth came on, so listening for the heart-rate device starts.
            supportBLE = true;
            initHeartRate();
        }

        @Override
        public void connected() {
            if (currentActionFragment != null) {
                currentActionFragment.refreshHeartDevice(true);
            }
        }

        @Override
        public void reconnection() {
        }

        @Override
        public void disconnected() {
            if (noDevice) {
                noDevice = false;
            }
            if (currentActionFragment != null) {
                currentActionFragment.refreshHeartDevice(false);
            }
        }

        @Override
        public void showHeartRate(String heartRate) {
            // The fragment shows the raw text. The stored value is parsed after trimming, so " 72
            // " becomes 72, and any text that does not parse, such as an empty reading, gives 0,
            // which the samplers skip.
            if (currentActionFragment != null) {
                currentActionFragment.refreshHeartRate(heartRate);
            }
            try {
                heartRate = heartRate.trim();
                mCurrentHeartRateValue = Integer.parseInt(heartRate);
            } catch (Exception e) {
                mCurrentHeartRateValue = 0;
            }
            if (ISTEST) {
                mCurrentHeartRateValue = 180;
            }
            if (mHeartRateMonitor != null) {
                mHeartRateMonitor.setCurrentHeartRateValue(mCurrentHeartRateValue);
            }
        }

        @Override
        public void showBattery(String battery) {
            // Only the first battery report is checked: a level below 50 shows the low-battery
            // tip, and isTipOnce turns false either way.
            if (isTipOnce) {
                if (Integer.parseInt(battery) < 50) {
                    MyToast.showShortToast(getBaseContext(), R.string.batter_low_tip);
                }
                isTipOnce = false;
            }
        }

        @Override
        public void initFail() {
        }

        @Override
        public void emptyDevice() {
        }
    };

    // 心率异常时降低其他音量，播放提示音后恢复
    private HeartRateMonitor.HeartRatecontrolInterface hrcInterface = new HeartRateMonitor.HeartRatecontrolInterface() {
        @Override
        public void heartRateWarning(int heartRate) {
            // In the zero section the fragment's own media pauses as well. In every case the other
            // players drop to 20% while the warning voices play on track 1, come back to full
            // afterwards, and the exception dialog opens.
            if (mScheduleModulesControl.isZeroSection()) {
                currentActionFragment.pauseMedia();
            }
            BgmSmallVolume();
            CountSoundSmallVolume();
            DelaySoundSmallVolume();
            playSoundTrack1List(mScheduleModulesControl.getWarningVoiceList(), new SoundPlayCompleteCallBack() {
                @Override
                public void onComplete() {
                    BgmFullVolume();
                    CountSoundFullVolume();
                    DelaySoundFullVolume();
                }
            });
            showHeartRateExceptionDialog(heartRate);
        }

        @Override
        public void normalWarning() {
            // Same ducking and warning voice as for a heart-rate warning, without pausing and
            // without a dialog.
            BgmSmallVolume();
            CountSoundSmallVolume();
            DelaySoundSmallVolume();
            playSoundTrack1List(mScheduleModulesControl.getWarningVoiceList(), new SoundPlayCompleteCallBack() {
                @Override
                public void onComplete() {
                    BgmFullVolume();
                    CountSoundFullVolume();
                    DelaySoundFullVolume();
                }
            });
        }

        @Override
        public void notFull() {
            BgmSmallVolume();
            CountSoundSmallVolume();
            DelaySoundSmallVolume();
            playSoundTrack1List(mScheduleModulesControl.getWarningVoiceList(), new SoundPlayCompleteCallBack() {
                @Override
                public void onComplete() {
                    BgmFullVolume();
                    CountSoundFullVolume();
                    DelaySoundFullVolume();
                }
            });
        }

        @Override
        public void failRest() {
            // The failed-rest dialog saves the rest record itself before showing.
            showFailRestHeartRateExceptionDialog(R.string.rest_heart_rate_end);
        }

        @Override
        public void playAdditionRest() {
            // Stops all media, then chains two track-1 voices. After the second ends, volumes
            // return; if a rest is still running and a rest check had failed, the flag is cleared
            // and the session moves on.
            stopMedia();
            BgmSmallVolume();
            CountSoundSmallVolume();
            DelaySoundSmallVolume();
            playNotPlayingSound(SoundUtil.getBeginRest(), new SoundPlayCompleteListen() {
                @Override
                public void onComplete(MediaPlayer mediaPlayer) {
                    playNotPlayingSound(SoundUtil.getRestGoOnSound(), new SoundPlayCompleteListen() {
                        @Override
                        public void onComplete(MediaPlayer mediaPlayer) {
                            BgmFullVolume();
                            CountSoundFullVolume();
                            DelaySoundFullVolume();
                            if (mScheduleModulesControl.isRestSchedule() && isRestChecking) {
                                isRestChecking = false;
                                next();
                            }
                        }
                    });
                }
            });
        }
    };

    /**
     * Set by restHeartRateException when the monitor's rest check fails. playAdditionRest clears
     * it just before advancing, so only one added rest runs at a time.
     */
    private boolean isRestChecking = false;//判断是否处于休息休息期间

    /**
     * Built during field initialisation with this activity. initDate calls init and
     * registerReceiver later, and onDestroy stops it.
     */
    private HeartRateDeviceManager mHeartRateDeviceManager = new HeartRateDeviceManager(this, hri);

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // With more than one page, keeps the selection within positions 1 and 2: position 0
            // moves to 2 and anything above 2 moves to 1, without animation.
            if (fragmentList.size() > 1) {
                if (position < 1) {
                    mViewPager.setCurrentItem(2, false);
                } else if (position > 2) {
                    mViewPager.setCurrentItem(1, false);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Playback hooks for the fragment. pause and restart leave a run alone while the user has
     * paused it, except that restart then resumes through clickPlay when nothing is playing;
     * isVideoViewPlaying reports mIsPlaying.
     */
    private NewPracticeVideoAudioBaseActivity.VideoAudioController mVideoAudioController = new NewPracticeVideoAudioBaseActivity.VideoAudioController() {
        @Override
        public void pause() {
            if (!clickPaused) {
                pauseMedia();
            }
        }

        @Override
        public void restart() {
            if (!clickPaused) {
                reStartMedia();
            } else if (!mIsPlaying) {
                clickPlay();
            }
        }

        @Override
        public boolean isVideoViewPlaying() {
            return mIsPlaying;
        }

    };

    /**
     * Back listener given to both fragments; it takes no action.
     */
    private BasicFragment.BackListener listener = new BasicFragment.BackListener() {
        @Override
        public void onAction(int type, Object obj) {
        }
    };

    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {

            // Views are matched by id. Most actions return early once tobeEnding is set, so the
            // old controls do nothing on the finish screen.
            switch (v.getId()) {
                case R.id.action_info_layout://
                    if (tobeEnding) return;
                    showControlPanel();
                    break;

                case R.id.course_content_text:
                case R.id.course_content_layout:
                    if (tobeEnding) return;
                    switchFragment(mCourseContentIdx);

                    break;
                case R.id.current_action_text:
                case R.id.current_action_layout:
                    if (tobeEnding) return;
                    switchFragment(mCurrentActionIdx);
                    break;
                case R.id.practice_buttom_toggle_rl:
                case R.id.practice_buttom_toggle_iv:
                    if (tobeEnding) return;
                    showControlPanel();
                    break;
                case R.id.video_pause_and_play_layout:
                case R.id.video_operation_iv:
                case R.id.video_operation_tv:
                    if (tobeEnding) return;
                    // While playing with no pause button shown (test steps), this button finishes
                    // the step, but only once the time counter has passed 0. With a pause button
                    // it pauses and records that the user did it, so lifecycle resumes leave the
                    // run paused.
                    if (mIsPlaying) {
                        if(!mScheduleModulesControl.isShowPause()){
                            if(mScheduleModulesControl.getTimeCounter()>0)
                            btClickToNext();
                        }else {
                            clickPaused = true;
                            pauseMedia();
                        }
                    } else {
                        clickPlay();
                    }
                    break;
                case R.id.video_next_layout:
                case R.id.video_next_iv:
                case R.id.video_next_tv:
                    if (tobeEnding) return;
                    // Jumps past the current section, then pauses the fragment's own media.
                    btClickToNext();
                    currentActionFragment.pauseMedia();
                    break;

                case R.id.go_on_action_button:
                    borgGoOn();
                    break;
                case R.id.practice_back_img:
                    quit();
                    break;

                // Advances by a single step instead of a whole section.
                case R.id.video_singl_next_for_debug_layout:
                    if (tobeEnding) return;
                    singleStepSkip();
                    currentActionFragment.pauseMedia();
                    break;
                case R.id.iv_head_back:
                    onBackPressed();
                    break;
            }
        }
    };

    private ServiceConnection wakeLockConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    private Animator.AnimatorListener startAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }

        @Override
        public void onAnimationStart(Animator animator) {
        }
    };

    // 动画结束后显示切换按钮
    private Animator.AnimatorListener endAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationEnd(Animator animator) {
            if (practice_buttom_toggle_rl != null) {
                practice_buttom_toggle_rl.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }

        @Override
        public void onAnimationStart(Animator animator) {
        }
    };

    /**
     * Repetition shown for strength main steps. It is set to 1 when a step starts, raised on each
     * interval tick that continues, set to 0 when the step ends and to -1 on a manual skip.
     */
    private int currentActionNum = 0; // 当前发力动作

    /**
     * Counts 1-second heart-rate ticks in the current step; goNext resets it.
     */
    private int heartRateCapture = 0;

    /**
     * startTime marks the last interval tick, pauseTime the last pause, and waitTime the paused
     * time since that tick. restoreCounter uses them to reschedule 50001056 for the time that was
     * left.
     */
    private long startTime = 0;
    private long pauseTime = 0;
    private long waitTime = 0;
    /**
     * The same three values for the 1-second time and heart-rate ticks (50001064 and 50001065).
     */
    private long startTime2 = 0; //休息
    private long pauseTime2 = 0;
    private long waitTime2 = 0; // 切换时间 (暂停)

    private MediaPlayer mBGMPlayer = new MediaPlayer();//背景音乐
    /**
     * 音效 计数 播放器
     */
    private MediaPlayer mSoundCountPlayer = new MediaPlayer();//倒计时音乐
    /**
     * 音效 播放器 track 1
     */
    private MediaPlayer mSoundPlayerTrack1 = new MediaPlayer();//结束提示音，跳过当前动作提示音，心率过高音
    /**
     * 动作延时音效播放器
     */
    private MediaPlayer mDelaySoundPlayer = new MediaPlayer();//延迟音乐 入(开始-倒计时10s,运动结束,开始休息)，出(休息结束，开始运动)

    /**
     * Upload entry points handed to BorgPracticeService; the results come back as handler messages
     * in handleStateMessage.
     */
    private NewVideoBaseActivity.SubmitEvalation submitEvalation = new NewVideoBaseActivity.SubmitEvalation() {

        @Override
        public void sendEvalation(UserPracticeRecordRegBody regBody) {
            // Plain practice evaluations go to the practice logic, prescription practice ones are
            // not sent from here, and non-practice ones go to the health-care logic.
            if (isPractice()) {//运动指导
                if (!isPrescriptionCourse()) {
                    mPracticeLogic.evaluation(regBody);
                }
            } else {
                mHealthCareLogic.evaluation(regBody);
            }
        }

        @Override
        public void sendPrescriptionEvalation(PrescriptionRecordRegBody regBody) {

            mPracticeLogic.prescriptionEvaluation(regBody);

        }

        @Override
        public void sendNormalPrescriptionEvalation(PrescriptionRecordRegBody regBody) {
            mPracticeLogic.normalPrescriptionEvaluation(regBody);
        }
    };//评估提交任务类

    private int[] stepTest = new int[]{4103, 4364, 4762, 4925, 5034, 5209};
    private int[] heartRateTest = new int[]{160, 175, 180, 185, 175, 179};

    /**
     * Step count at the previous getActionSteps call, so each saved step gets only the steps taken
     * since then.
     */
    int mPreStepCount = 0;

    /**
     * False until the section-ending voice for the current boundary has played. next() plays that
     * voice on its first pass and re-enters with this true; after that pass it is false again. The
     * skip methods set it true so a skipped step gets no ending voice.
     */
    private boolean playInsertVoiceEndingCompleted = false;
    /**
     * Covers for the upcoming action. The previous cover waits in bmpForRelease until the next run
     * of the runnable, so a bitmap the fragment may still draw is not recycled at once.
     */
    private Bitmap bitmapCoverImage=null;
    private Bitmap bmpForRelease = null;
    private Runnable runnableNextCoverImage = new Runnable() {
        @Override
        public void run() {
            // The module after the current rest, or null; with null the covers already shown are
            // left as they are.
            ScheduleModule temModule = mScheduleModulesControl.afterRest();
            // 删除上一次休息效果的图片
            if(bmpForRelease != null) {
                bmpForRelease.recycle();
                bmpForRelease = null;
            }

            if(temModule!=null) {
                bmpForRelease = bitmapCoverImage;
                bitmapCoverImage = mScheduleModulesControl.buildNextPracticeConverImage(temModule.getActionvideopath());
                if (bitmapCoverImage != null) {
                    currentActionFragment.showPIPCover(bitmapCoverImage);
                    currentActionFragment.showVideoCover(bitmapCoverImage);
                }else {
                    currentActionFragment.hidePIPCover();
                    currentActionFragment.hideVideoCover();
                }
            }
        }

    } ;//取待获取的动作视频封面
    /** 是否播放完开始插播时的音频介绍了 */
    private boolean playInsertVoiceOpeningCompleted = false;
    /**
     * Set when the step video or preview video file is missing; next() clears it.
     */
    private boolean videoNonexistent = false;
    /**
     * Intro text of the last action isShowIntro looked up. It stays unchanged while the action id
     * is unchanged and is passed to the fragment as the description.
     */
    private String introStr = "";

    /**
     * Cache key for isShowIntro only. preActionId, with a lower-case d, is the separate key for
     * cover images.
     */
    private int preActionID = 0;
    /**
     * Seconds left on the heart-rate dialog's go-on button. refreshDialogTime counts it down once
     * per heart-rate tick, and at 0 dialogGoOn runs.
     */
    private int dialogCountDown = 0;

    /**
     * With bound video a step ends only when both its audio and its video are done. Whichever
     * finishes first sets its flag; the other one then advances, through next from the interval
     * tick or through singleStepSkip from video completion.
     */
    private boolean isAudioDone = false;

    private boolean isVideoDone = false;

    public PrescriptionVideoAudioBaseActivity() {
        // 所有字段由其初始化语句设置
    }

    /**
     * Completion without the player, used with sound lists. SoundPlayCompleteListen below passes
     * the finished player instead. onComplete runs once the list is used up, including right away
     * for an empty list.
     */
    interface SoundPlayCompleteCallBack{
        void onComplete();
    }

    /**
     * Returns true outside rests and during the rest after the last main step. In other rests the
     * monitor's check runs: a failure returns false and sets isRestChecking, and while that flag
     * is set every call returns false without checking again.
     */
    private boolean restHeartRateException() {
        boolean result = true; //是否能继续下一步
        //当前是休息，并且不是最后训练的休息
        if (mScheduleModulesControl.isRestSchedule() && !mScheduleModulesControl.isLastPractice()) {
            if (!isRestChecking && mHeartRateMonitor != null) {
                result = mHeartRateMonitor.checkRestHeartRateException();
                if (!result) {
                    isRestChecking = true;
                }
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_practice_videoaudio;
    }

    @Override
    protected void initView() {
        // The call-state listener stays registered for the life of the screen; TeleListener pauses
        // and resumes only when this screen does not drive the video itself.
        TelephonyManager telMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        mTeleListener = new TeleListener();
        telMgr.listen(mTeleListener,
                PhoneStateListener.LISTEN_CALL_STATE);
        // The screen is kept on only for bound video; onDestroy clears the flag under the same
        // condition.
        if (isBindVideoAudio()) {
            // 保持清醒
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // 当前动作
        mCurrentActionLayout = findViewById(R.id.current_action_layout);
        // 课程内容
        mCourseContent = findViewById(R.id.course_content_layout);

        videoaudio_title_head = (RelativeLayout) findViewById(R.id.videoaudio_title_head);
        action_info_layout = (RelativeLayout) findViewById(R.id.action_info_layout);

        mTextView[0] = (TextView) findViewById(R.id.current_action_text);
        mTextView[1] = (TextView) findViewById(R.id.course_content_text);
        mImageView[0] = (ImageView) findViewById(R.id.iv_current_action);
        mImageView[1] = (ImageView) findViewById(R.id.iv_course_content);
        mViewPager = (CustomViewPage) findViewById(R.id.practice_viewpager);

		bt_crash = (Button)findViewById(R.id.bt_crash);

        bt_crash.getBackground().setAlpha(150);
        bt_crash.setVisibility(View.GONE);
        bt_crash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = 1/0;
            }
        });

        practice_buttom_toggle_rl = (RelativeLayout) findViewById(R.id.practice_buttom_toggle_rl);
        practice_buttom_toggle_iv = (ImageView) findViewById(R.id.practice_buttom_toggle_iv);

        //置为true即可
        mViewPager.setScanScroll(true);
        fragmentList = new ArrayList<>();
        currentActionFragment = new CurrentActionFragment();
        // Callbacks from the current-action fragment, which owns the video views and the
        // fullscreen switch; setVideoView and setPIPView hand its views to this activity.
        currentActionFragment.setInterface(new CurrentActionFragment.CurrentActionFragmentData() {
            @Override
            public void initData() {
                initCurrentActionData();
            }

            @Override
            public void setVideoView(IjkVideoView view) {
                if (view != null) {
                    mVideoView = view;
                }
                // 初始化
                if (isBindVideoAudio()) {
                    // With bound video, the first call decides how to begin. If a crash snapshot
                    // exists for this user, course and schedule, only the preview is prepared and
                    // the timers are stopped, leaving the choice to the redo dialog from initDate.
                    // Without a snapshot the session starts.
                    if (!isInitMained) {
                        PrescriptionPracticeCoursesData cacheData = (PrescriptionPracticeCoursesData)
                                StorageMgr.getInstance().getSharedPStorage(PrescriptionVideoAudioBaseActivity.this).
                                getObject("prescription_crash_courses_" + CommonUtils.getLocalUserInfo().getId() + "_" + practiceResult.getUcourseid() + "_" + practiceResult.getScheduleid());
                        if (cacheData != null && practiceResult != null && cacheData.getUcoursesid() == practiceResult.getUcourseid() && cacheData.getScheduleid() == practiceResult.getScheduleid()) {
                            //和缓存相同
                            initUI();
                            initVideoViewPreview(); // 初始化预览页
                            stopMedia();
                            stopRefresh();
                        } else {
                            initMain();
                        }
                    }
                }
            }

            @Override
            public void setPIPView(IjkVideoView view) {
                // The first PIP view is kept, and later calls do not replace it.
                if (mPIPVideoView == null) {
                    mPIPVideoView = view;
                }
            }

            @Override
            public void fullScreen() {
                // Hides whichever bottom control is showing, the panel or the toggle, together
                // with the title bar; restoreScreen shows the same one again.
                if (mShowActionInfo) {
                    action_info_layout.setVisibility(View.GONE);
                } else {
                    practice_buttom_toggle_rl.setVisibility(View.GONE);
                }
                videoaudio_title_head.setVisibility(View.GONE);
                isFullScreen = true;
            }

            @Override
            public void restoreScreen() {
                if (mShowActionInfo) {
                    action_info_layout.setVisibility(View.VISIBLE);
                } else {
                    practice_buttom_toggle_rl.setVisibility(View.VISIBLE);
                }
                videoaudio_title_head.setVisibility(View.VISIBLE);
                isFullScreen = false;
            }

            @Override
            public void next() {
                singleStepSkip();
            }

            // The rest voice callbacks play on track 1 with no follow-up.
            @Override
            public void playRest10Sec() {
                playNotPlayingSound(SoundUtil.getRest10Sec(), new SoundPlayCompleteListen() {
                    @Override
                    public void onComplete(MediaPlayer mp) {

                    }
                });
            }

            @Override
            public void playRestEnd() {
                playNotPlayingSound(SoundUtil.getRestEnd(), new SoundPlayCompleteListen() {
                    @Override
                    public void onComplete(MediaPlayer mp) {

                    }
                });
            }

            @Override
            public void playRestStart() {
                playNotPlayingSound(SoundUtil.getRestStart(), new SoundPlayCompleteListen() {
                    @Override
                    public void onComplete(MediaPlayer mp) {

                    }
                });
            }

            @Override
            public void playPIPVideo(String url) {

            }
        });
        // Tells the fragment whether this activity drives the videos. When it does not,
        // initCurrentActionData hands the fragment a video path instead.
        currentActionFragment.setVideoMode(isBindVideoAudio());
        currentActionFragment.setActivityListener(listener);
        fragmentList.add(currentActionFragment);
        courseContentFragment = new CourseContentFragment();
        courseContentFragment.setActivityListener(listener);
        fragmentList.add(courseContentFragment);
        // Both pages come from fragmentList, so its order fixes tab indexes 0 and 1.
        mViewPager.setAdapter(new NewVideoAudioAdapter(getSupportFragmentManager()));
        // currentIdx already starts at 0, so this call only sets the pager item and leaves the tab
        // colours as the layout draws them.
        switchFragment(0);
        iv_head_back = (ImageView) findViewById(R.id.iv_head_back);
        // 视频面板 视频播放部分界面
        mPracticeVideoLayout = (LinearLayout) findViewById(R.id.practice_video_layout);

        // 动作信息面板
        mActionInfoLayout = (RelativeLayout) findViewById(R.id.action_info_layout);
        // 要点
        mActionMainPointTv = (TextView) findViewById(R.id.action_main_point_tv);
        mActionMainPointTv.setMovementMethod(new ScrollingMovementMethod());

        mVideoOperationIv = (ImageView) findViewById(R.id.video_operation_iv);
        mVideoOperationTv = (TextView) findViewById(R.id.video_operation_tv);
        // 暂停、播放
        video_pause_and_play_layout = (LinearLayout) findViewById(R.id.video_pause_and_play_layout);
        //单个跳过按钮用于调节
        video_singl_next_for_debug_layout = (LinearLayout) findViewById(R.id.video_singl_next_for_debug_layout);

        // Borg
        mActionBorgLayout = (LinearLayout) findViewById(R.id.action_borg_layout);
        mBorgRadioGroup = (RadioGroup) findViewById(R.id.borg_radio_group);
        mPracticeBorgHintTv = (TextView) findViewById(R.id.practice_borg_hint_tv);
        mGoOnActionButton = (Button) findViewById(R.id.go_on_action_button);

        // 休息时间
        mActionRestLayout = (LinearLayout) findViewById(R.id.action_rest_layout);
        // 休息倒计时时间
        mActionRestTimeTv = (TextView) findViewById(R.id.action_rest_time_tv);
        // 组织休息
        mActionGroupInfoLayout = (LinearLayout) findViewById(R.id.action_group_info_layout);
        // 组织休息计时器
        mActionGroupTimeCountdownTv = (TextView) findViewById(R.id.action_group_time_countdown_tv);
        // 训练视频
        mVideoView = (IjkVideoView) findViewById(R.id.video_view);

        mVideoIv = (ImageView) findViewById(R.id.video_iv);

        // 评价
        mEvaluationLayout = (LinearLayout) findViewById(R.id.evaluation_layout);
        mPracticeCompleteImg = (ImageView) findViewById(R.id.practice_complete_img);
        mPracticeBackImg = (ImageView) findViewById(R.id.practice_back_img); // 返回图标
        mEvaluationRecyclerHeader = (LinearLayout) findViewById(R.id.evaluation_recycler_header);
        mEvaluationRecyclerView = (RecyclerView) findViewById(R.id.evaluation_recycler_view);

        // 获得屏幕宽 高
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mSrceenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        // Parks the panel at the bottom edge of the screen, out of sight until showMenu slides it
        // up.
        mActionInfoLayout.setY(mScreenHeight);

        // 下一步
        mVideoNextLayout = (LinearLayout) findViewById(R.id.video_next_layout);
        mVideoNextIv = (ImageView) findViewById(R.id.video_next_iv);
        mVideoNextTv = (TextView) findViewById(R.id.video_next_tv);

        head_left_layout = (LinearLayout) findViewById(R.id.head_left_layout);
        head_right_layout = (LinearLayout) findViewById(R.id.head_right_layout);

        // Focus order for key navigation: the panel and the toggle hand focus to the fullscreen
        // button and to each other.
        CommonUtils.setOnFocusable(practice_buttom_toggle_rl);
        CommonUtils.setOnFocusable(mVideoNextLayout);
        CommonUtils.setOnFocusable(video_pause_and_play_layout);
        CommonUtils.setOnFocusable(video_singl_next_for_debug_layout);
        CommonUtils.setOnFocusable(mActionInfoLayout);

        mActionInfoLayout.setNextFocusUpId(R.id.iv_fullscreen);
        mActionInfoLayout.setNextFocusLeftId(R.id.video_pause_and_play_layout);
        mActionInfoLayout.setNextFocusRightId(R.id.iv_fullscreen);
        mActionInfoLayout.setNextFocusDownId(R.id.action_info_layout);

        practice_buttom_toggle_rl.setNextFocusUpId(R.id.iv_fullscreen);
        practice_buttom_toggle_rl.setNextFocusDownId(R.id.iv_fullscreen);
        practice_buttom_toggle_rl.setNextFocusRightId(R.id.iv_fullscreen);
        practice_buttom_toggle_rl.setNextFocusLeftId(R.id.iv_fullscreen);

        video_singl_next_for_debug_layout.setNextFocusRightId(R.id.action_info_layout);
        video_pause_and_play_layout.setNextFocusLeftId(R.id.action_info_layout);

        // Runs once after the first layout: gives the toggle focus for key navigation, then
        // removes itself.
        practice_buttom_toggle_rl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                practice_buttom_toggle_rl.requestFocus();
                practice_buttom_toggle_rl.setFocusableInTouchMode(true);
                practice_buttom_toggle_rl.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Request code 1 is the Bluetooth-enable prompt from openBLE.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) { // 蓝牙请求
            // The session starts whatever the answer, unless it was already started. Only an
            // accepted prompt also starts the heart-rate device.
            if (!isBindVideoAudio()) {
                initMain();
            } else {
                if (!isInitMained) {
                    initMain();
                }
            }

            if (resultCode == RESULT_CANCELED) { // 不打开蓝牙
                supportBLE = false;
                return;
            } else if (resultCode == RESULT_OK) {
                // Bluetooth was turned on, so the manager is initialised again and the BLE server
                // started.
                supportBLE = true;
                mHeartRateDeviceManager.init();
                initHeartRate();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Copies the memory snapshot to shared preferences so it outlives the process. Keys join the
     * user id, the user course id and the schedule id, so user 7, course 12 and schedule 3 give
     * "prescription_crash_courses_7_12_3". initDate and setVideoView look up the same keys, and
     * onDestroy writes null to them.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        PrescriptionPracticeCoursesData courseData = (PrescriptionPracticeCoursesData)
                StorageMgr.getInstance().getMemStorage().
                        getObject("prescription_crash_courses");

        PrescriptionPracticeCoursesProgress  progressData =
                (PrescriptionPracticeCoursesProgress) StorageMgr.getInstance().getMemStorage().getObject("prescription_crash_progress");
        // Nothing is written before saveCurrentCoursesData has stored a snapshot.
        if (courseData != null) {
            StorageMgr.getInstance().getSharedPStorage(PrescriptionVideoAudioBaseActivity.this).
                    save("prescription_crash_courses_" + CommonUtils.getLocalUserInfo().getId() + "_" + courseData.getUcoursesid() + "_" + courseData.getScheduleid(), courseData);
            StorageMgr.getInstance().getSharedPStorage(PrescriptionVideoAudioBaseActivity.this).
                    save("prescription_crash_progress_" + CommonUtils.getLocalUserInfo().getId() + "_" + courseData.getUcoursesid() + "_" + courseData.getScheduleid(), progressData);
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * Toggles the action info panel, and only while a step is showing.
     */
    private void showControlPanel() {
        if (!isShowUiAction()) {
            return;
        }
        // A test course with user levels keeps the panel open.
        if (mShowActionInfo) {
            if (BorgPracticeService.userActionLevelHashMap != null && BorgPracticeService.isTestCourse()) {
                // 当做测试课程出现BORG评分时，用户只能去评分
                return;
            }
            hideMenu();
        } else {
            showMenu();
        }
    }

    /**
     * Borg继续训练
     */
    private void borgGoOn() {
        // The countdown stops first, so a pending tick cannot submit a second time. borg closes
        // the dialog and marks the rating as in progress, and goNext saves the step and moves on.
        stopAutoBorgTime();
        isAutoBorgTiming = false;
        mActionBorgLayout.setVisibility(View.GONE);
        mGoOnActionButton.setVisibility(View.GONE);
        borg();

        goNext();
    }

    /**
     * Removes the three repeating timers: the interval tick (50001056), the 1-second time tick
     * (50001064) and the 1-second heart-rate tick (50001065). The rest, Borg and step-poll
     * messages stay queued.
     */
    private void stopRefresh() {
        if (getHandler() != null) {
            if (getHandler().hasMessages(50001056)) {
                getHandler().removeMessages(50001056);
            }
            if (getHandler().hasMessages(50001064)) {
                getHandler().removeMessages(50001064);
            }
            if (getHandler().hasMessages(50001065)) {
                getHandler().removeMessages(50001065);
            }
        }

    }

    /**
     * Section skip. It is ignored while a section voice plays; otherwise the position is moved to
     * the end of the current section before stepping.
     */
    private void btClickToNext(){
        if(insertVoicePlaying){
            return;
        }

        // A strength main step ends with its repetition display at 0.
        if(mScheduleModulesControl.isStrength() && mScheduleModulesControl.isPracticeSchedulePosition()){
            currentActionNum = 0;
            currentActionFragment.refreshActionNow(currentActionNum);
        }
        // Marks the ending voice as done so the step skip does not play it.
        playInsertVoiceEndingCompleted = true;
        if(insertVoicePlaying){
            insertVoicePlaying = false;
        }

        //调节单个跳转下一步按钮
        if(mScheduleModulesControl.isWarmupSchedule()) {
            // From warmup, the position is set to one before the first main step; from relax, the
            // control is told to end.
            mScheduleModulesControl.setCurrentSchedule(mScheduleModulesControl.getPracticeStartPosition() - 1);
        }else if(mScheduleModulesControl.isRelaxSchedule()){
            mScheduleModulesControl.setEnd();
        }

        // Leaving a rest also hides the next-action preview.
        if(mScheduleModulesControl.isRestSchedule()){
            currentActionFragment.hidePIP();
        }
        singleStepSkip();
    }

    private void singleStepSkip(){
        // Single-step skip: repetitions show -1 on strength main steps, the section-ending voice
        // is marked done, and the timers stop before next runs so none of them fires into the new
        // step.
        if(mScheduleModulesControl.isStrength() && mScheduleModulesControl.isPracticeSchedulePosition()){
            currentActionNum = -1;
            currentActionFragment.refreshActionNow(currentActionNum);
        }
        playInsertVoiceEndingCompleted = true;
        if(insertVoicePlaying){
            insertVoicePlaying = false;
        }
        stopRefresh();
        next();
    }

    /**
     * Pager adapter over fragmentList.
     */
    class NewVideoAudioAdapter extends FragmentPagerAdapter {

        public NewVideoAudioAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        /**
         * After each pager update the tab colours follow the current page, which also covers
         * swipes.
         */
        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
            switchFragment();
        }
    }

    @Override
    protected void initDate() {
        // Built once; fixed names map to indexes 0 to 14.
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
        // Partial wake lock tagged with PrescriptionVideoAudioShowActivity's class name; onDestroy
        // releases it.
        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK, PrescriptionVideoAudioShowActivity.class.getName());

        wakeLock.acquire();
        if (StorageMgr.getInstance() == null) {
            StorageMgr.getInstance();
        }
        // Whether voice assets were copied to external storage, which decides how playSoundList
        // builds paths.
        isAssetsFromSD = StorageMgr.getInstance().getMemStorage().getBoolean("assets_copy_to_sd");

        uprescriptionscheduleName = StorageMgr.getInstance().getMemStorage().getString("intent_uprescriptionschedulestr");
        // A new session is not finished yet.
        mIsFinished = false;
        //-----------------------------课程数据存储和恢复处理start-----------------------------------------

        mPracticePlanDetail = getIntent().getParcelableExtra("intent_practice_plan_detail");
        // The plan detail builds its action id to video lookup before anything reads it.
        if (mPracticePlanDetail != null) {
            mPracticePlanDetail.buildActionVideoDemoHashMap();
        }
        prescriptionSchemeInfo = (List<PrescriptionSchemeInfo>) StorageMgr.getInstance().getMemStorage().getObject("store_scheme_info");
        // Maps action id to level text from the stored scheme; a later entry with the same id
        // replaces an earlier one.
        if (prescriptionSchemeInfo != null && prescriptionSchemeInfo.size() > 0) {
            if (practiceLevelStr == null) {
                practiceLevelStr = new HashMap<Integer, String>();
            }
            for (PrescriptionSchemeInfo p : prescriptionSchemeInfo) {
                practiceLevelStr.put(p.getActionid(), p.getPracticeLevelstr());
            }
        }
        // -11 is the default for a missing extra, which isPrescriptionCourse reads as a
        // non-prescription run.
        unprescriptionid = getIntent().getIntExtra("intent_uprescriptionid", -11);
        // The result comes in the intent (course practice) or in memory storage (prescriptions).
        NewPracticeResult givenResult = getIntent().getParcelableExtra("intent_practice_result");
        if (givenResult == null) {
            givenResult = (NewPracticeResult) StorageMgr.getInstance().getMemStorage().getObject("intent_practice_result");
        }
        if (givenResult != null) {
            practiceResult = new NewPracticeResult(givenResult);
        }
        // Without course data the screen cannot run, so a toast shows and the app returns to the
        // main screen.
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
        // Merge example: with 3 warmup, 5 main and 2 relax modules the list becomes 10 long,
        // practice starts at index 3 (warmupsize) and relax at index 8 (warmupsize plus the main
        // count). startIndex is only computed inside the warmup branch.
        int startIndex = 0;
        List<PracticeLevel> practiceLevels = new ArrayList<>();
        if (scheduleInfoWarmupinfos != null && scheduleInfoWarmupinfos.size() > 0) {
            NewPracticeResult scheduleInfoWarmupinfo = scheduleInfoWarmupinfos.get(0);
            if (scheduleInfoWarmupinfo != null) {
                List<ScheduleModule> wscheduleModules = scheduleInfoWarmupinfo.getScheduleModules();
                if (wscheduleModules != null && wscheduleModules.size() > 0) {
                    // Warmup modules go in front, shifting every main index up by warmupsize.
                    warmupsize = wscheduleModules.size();
                    List<ScheduleModule> pscheduleModules = practiceResult.getScheduleModules();
                    if (pscheduleModules != null && pscheduleModules.size() > 0) {
                        startIndex = warmupsize + pscheduleModules.size();
                    }
                    practiceResult.getScheduleModules().addAll(0, wscheduleModules);
                }
                // Action levels, voice libraries and practice levels are also put in front. Warmup
                // practice levels are collected into practiceLevels as well, for
                // BorgPracticeService.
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
                    practiceLevels.addAll(wpracticeLevels);
                    practiceResult.getPracticeLevels().addAll(0, wpracticeLevels);
                }
                // Action infos are appended instead, since they are looked up by id.
                List<DemoActionInfo> wactionInfos = scheduleInfoWarmupinfo.getActionInfos();
                if (wactionInfos != null && wactionInfos.size() > 0) {
                    if (practiceResult.getActionInfos() == null) {
                        practiceResult.setActionInfos(wactionInfos);
                    } else {
                        practiceResult.getActionInfos().addAll(wactionInfos);
                    }
                }
            }
        }
        // Relax data is appended behind the main modules.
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
                // A null first relax entry resets the relax start to 0.
                startIndex = 0;
            }
        }

        // Every action info is indexed by id and also added to the plan's action list as a
        // NewAction with its cover and title, so cover lookups find warmup and relax actions too.
        // This first pass does not check for ids already in the list, unlike the restore path.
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

        // Builds the action id to demo video path lookup that getVideoPath uses for warmup and
        // relax steps.
        if (practiceResult != null) {
            practiceResult.buildDemoVideoPathHashMap();
        }
        // The upload record, with one entry per merged module.
        cacheDataToServer = practiceResult.convert();
        // practiceLevels holds only warmup and relax levels; the main levels already sit in
        // practiceResult.
        BorgPracticeService.convertAndCacheActionLevel(practiceResult, mPracticePlanDetail, practiceLevels);

        // Posted, so offsetTime runs after initDate returns.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                offsetTime();
            }
        });

        ////-------------------------初始化mScheduleModulesControl---------------------------

        if (practiceResult == null || practiceResult.getScheduleModules().size() == 0) {

            // An empty schedule cannot run, so the screen closes.
            LogUtil.d(TAG, "\u8bfe\u7a0b practiceResult \u65e0\u6570\u636e\u6216\u8005\u83b7\u53d6\u5931\u8d25");
            quit();
            return;
        }

        // The control calls back through this to open the in-step Borg window.
        mPracticeUIControl = new ScheduleModulesControl.PracticeUIControl() {
            @Override
            public void ShowBorgWindow() {
                showBorg();
            }

        };

        // The practice and relax start positions are set before buildPracticeIndex is called, and
        // the restore path keeps the same order.
        mScheduleModulesControl = new ScheduleModulesControl(this, practiceResult.getScheduleModules(),
                practiceResult.getActionLevels(), practiceResult.getPracticeLevels(), practiceResult.getVoiceLibrarys(),
                mPracticeUIControl);
        mScheduleModulesControl.setmMovementType(practiceResult.getMovementType());
        mScheduleModulesControl.setPracticeStartPosition(warmupsize);
        mScheduleModulesControl.setRelaxStartPosition(startIndex);
        mScheduleModulesControl.buildPracticeIndex();

        mHeartRateMonitor = new HeartRateMonitor(mScheduleModulesControl, hrcInterface);
        if (courseContentFragment != null) {
            courseContentFragment.setScheduleModulesControl(mScheduleModulesControl);
        }

        // Step tracking runs only for aerobic courses on devices with a step counter;
        // getStepReport is then polled every 10 seconds through 140001004.
        if (hasStepCount) {
            if (mScheduleModulesControl.isAerobic()) {//如果是有氧的
                getStepReport();//初始化计步器
                mPracticeSteps = new ArrayList<>();
                mPracticeStepsStore = new PracticeStepStore(mScheduleModulesControl);
                Handler handler = getHandler();
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(140001004, 10000);
                }

            }
        }

        // Prescription courses collect heart-rate samples; other runs leave the list null, so the
        // samplers record nothing.
        if (isPrescriptionCourse()) {
            heartRates = new ArrayList<>();
        }
        mHeartRateMonitor.setHeartRateCheckType(practiceResult, heartRateRules);

        // The manager was built with the fields, before this screen had a context to read the
        // stored heart-rate device from.
        mHeartRateDeviceManager.init();
        // The receiver is registered only after the monitor exists, which onDestroy relies on when
        // unregistering.
        mHeartRateDeviceManager.registerReceiver();
        /*
         恢复
        */

        saveCurrentCoursesData(practiceLevels);

        //-----------------------------库存恢复处理start-----------------------------------------
        PrescriptionPracticeCoursesData localUserCoursesData = (PrescriptionPracticeCoursesData) StorageMgr.getInstance().getSharedPStorage(this).getObject("prescription_crash_courses_" + CommonUtils.getLocalUserInfo().getId() + "_" + practiceResult.getUcourseid() + "_" + practiceResult.getScheduleid());
        // A snapshot from an earlier run of this same course and schedule decides between resuming
        // and starting fresh. A snapshot without saved progress also leads to the redo question.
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
                // Stale snapshot: it is cleared, and nothing is started from this branch.
                emptyRollBackData();
            } else {
                // Unfinished run: the user is asked whether to resume.
                showRedo();
            }
        } else {
            // 没有本地课程变量，
            goStart();
        }
        //-----------------------------库存恢复处理end-----------------------------------------

    }

    /**
     * Builds the in-memory snapshot for crash recovery from the merged data.
     */
    private void saveCurrentCoursesData(List<PracticeLevel> practiceLevels) {
        //-----------------------------记忆start-----------------------------------------
        currentCoursesData = new PrescriptionPracticeCoursesData();
        currentCoursesProgress = new PrescriptionPracticeCoursesProgress();
        currentCoursesProgress.setPracticeStartIdx(mScheduleModulesControl.getPracticeStartPosition());
        currentCoursesProgress.setRelaxStartIdx(mScheduleModulesControl.getRelaxStartPosition());
        currentCoursesProgress.setCacheDataToServer(cacheDataToServer);
        // 记录结束位置
        currentCoursesProgress.setPracticeEndPosition(mScheduleModulesControl.practiceEndingPosition());
        // setupCoursesProgress writes into currentCoursesData too, so both objects are created
        // first.
        setCoursesData(practiceLevels);
        setupCoursesProgress();
        // These memory keys carry no ids; onSaveInstanceState and emptyRollBackData build the
        // per-course keys from this data.
        StorageMgr.getInstance().getMemStorage().save("prescription_crash_courses", currentCoursesData);
        StorageMgr.getInstance().getMemStorage().save("prescription_crash_progress", currentCoursesProgress);
    }

    /**
     * Replaces the whole course state with the loaded snapshot. Fields are cleared first and the
     * fragment releases its control; then the data comes from the snapshot and a new control is
     * built at the saved position. mPracticeUIControl must already exist, as initDate creates it.
     * Nothing happens when either part is missing.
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
            // Warmup and relax levels saved with the snapshot, needed again for
            // convertAndCacheActionLevel.
            List<PracticeLevel> practiceLevels = currentCoursesData.getDelPracticeLevels();
            heartRateRules = currentCoursesData.getHeartRateRules();
            mPracticePlanDetail = currentCoursesData.getmPracticePlanDetail();
            isNormalPrescription = currentCoursesData.isNormalPrescription();
            practiceResult = currentCoursesData.getPracticeResult();
            scheduleInfoRelaxinfos = currentCoursesData.getScheduleInfoRelaxinfos();
            scheduleInfoWarmupinfos = currentCoursesData.getScheduleInfoWarmupinfos();
            unprescriptionid = currentCoursesData.getUnprescriptionid();
            // Without a plan detail nothing more is restored, and the control stays null.
            if (mPracticePlanDetail != null) {
                mPracticePlanDetail.buildActionVideoDemoHashMap();
                actionInfosHashMap = new HashMap<>();
                // On restore, an action info adds a NewAction only when the restored plan detail
                // does not already hold that action id.
                for (DemoActionInfo actionInfo :  practiceResult.getActionInfos()) {
                    actionInfosHashMap.put(actionInfo.getActionid(), actionInfo);

                    NewAction newAction = new NewAction();
                    newAction.setCoverImage(actionInfo.getCoverImage());
                    newAction.setActionid(actionInfo.getActionid());
                    newAction.setTitle(actionInfo.getTitle());

                    if (!hasAction(mPracticePlanDetail.getActions(), actionInfo.getActionid())) {
                        mPracticePlanDetail.getActions().add(newAction);
                    }
                }

                if (practiceResult != null) {
                    practiceResult.buildDemoVideoPathHashMap();
                    // The upload record resumes from the saved progress, keeping the values of
                    // steps already done.
                    cacheDataToServer = currentCoursesProgress.getCacheDataToServer();
                    // The service's static state is cleared and reloaded from the snapshot,
                    // including the lose-fat totals.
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
                    // The control was built at the saved course position, and its start positions
                    // come from the progress rather than being computed again.
                    mScheduleModulesControl.setmMovementType(practiceResult.getMovementType());
                    mScheduleModulesControl.setPracticeStartPosition(currentCoursesProgress.getPracticeStartIdx());
                    mScheduleModulesControl.setRelaxStartPosition(currentCoursesProgress.getRelaxStartIdx());
                    mScheduleModulesControl.buildPracticeIndex();

                    mHeartRateMonitor = new HeartRateMonitor(mScheduleModulesControl, hrcInterface);
                    if (courseContentFragment != null) {
                        courseContentFragment.setScheduleModulesControl(mScheduleModulesControl);
                    }

                    // Same step polling as in initDate; in every other case any poll queued by the
                    // first start is removed.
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

	
	/**
	 * Copies the session's inputs into the snapshot, including the merged practiceResult and the
	 * ids that name its storage keys.
	 */
	private void setCoursesData(List<PracticeLevel> levels) {
		if(this.currentCoursesData == null) {
			return;
		}
		currentCoursesData.setDelPracticeLevels(levels);
		currentCoursesData.setHeartRateRules(heartRateRules);
		currentCoursesData.setmPracticePlanDetail(mPracticePlanDetail);
		currentCoursesData.setNormalPrescription(isNormalPrescription);
		currentCoursesData.setPracticeResult(practiceResult);
		currentCoursesData.setScheduleInfoRelaxinfos(scheduleInfoRelaxinfos);
		currentCoursesData.setScheduleInfoWarmupinfos(scheduleInfoWarmupinfos);
		currentCoursesData.setUnprescriptionid(unprescriptionid);
		currentCoursesData.setUcoursesid(practiceResult.getUcourseid());
		currentCoursesData.setScheduleid(practiceResult.getScheduleid());
	}
	
	private void goStart() {
		// When showOpenBLE returns true nothing starts here.
		if(!HeartRateDeviceManager.showOpenBLE(this)) {
			// With bound video, only the plan detail is passed on here; rollBack and the redo
			// dialog call initMain after this.
			if(isBindVideoAudio()) {
				if(courseContentFragment != null) {
					courseContentFragment.setPracticePlanDetail(mPracticePlanDetail);
				}
			}else {
				initMain();
			}
		}
	}
	
	/**
	 * Refreshes the progress part of the snapshot with the current schedule position and the
	 * service's totals; next() calls it after each step that advances without a Borg window.
	 */
	private void setupCoursesProgress() {
		if(this.currentCoursesProgress == null) {
			return;
		}
		currentCoursesData.setLosefat(BorgPracticeService.losefat);
		currentCoursesData.setLosefatPractice(BorgPracticeService.losefatPractice);
		currentCoursesData.setLosefatRelax(BorgPracticeService.losefatRelax);
		currentCoursesData.setLosefatWarm(BorgPracticeService.losefatWarm);
		
		currentCoursesProgress.setCoursePostion(mScheduleModulesControl.getCurrentSchedule());
		BorgPracticeService.storePracticeData(currentCoursesProgress);
		StorageMgr.getInstance().getMemStorage().save("prescription_crash_progress", currentCoursesProgress);
	}
	
	/**
	 * Resume: loads both snapshot parts from shared preferences, rebuilds the state from them,
	 * puts them back in memory so later saves continue from them, and then starts.
	 */
	private void rollBack() {
		currentCoursesData = (PrescriptionPracticeCoursesData)StorageMgr.getInstance().getSharedPStorage(this).getObject("prescription_crash_courses_" + CommonUtils.getLocalUserInfo().getId() + "_" + practiceResult.getUcourseid() + "_" + practiceResult.getScheduleid());
		currentCoursesProgress = (PrescriptionPracticeCoursesProgress)StorageMgr.getInstance().getSharedPStorage(this).getObject("prescription_crash_progress_" + CommonUtils.getLocalUserInfo().getId() + "_" + practiceResult.getUcourseid() + "_" + practiceResult.getScheduleid());
		injectCoursesData();
		
		StorageMgr.getInstance().getMemStorage().save("prescription_crash_courses", currentCoursesData);
		StorageMgr.getInstance().getMemStorage().save("prescription_crash_progress", currentCoursesProgress);
		
		goStart();
		
		// goStart already runs initMain without bound video; with it, initMain runs here.
		if (isBindVideoAudio()) {
			initMain();
		}
	}
	
	/**
	 * Redo question: yes resumes from the snapshot, and no clears it and starts fresh.
	 */
	private void showRedo() {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setCancelable(true);
		builder.setTitle(R.string.hint);
		builder.setMessage(R.string.unfinish);
		builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				rollBack();
				dialog.dismiss();
			}
		});
		builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				emptyRollBackData();
				goStart();
				if (isBindVideoAudio()) {
					initMain();
				}
				dialog.dismiss();
			}
		});
		CustomDialog alertDialog = builder.create();
		alertDialog.show();
	}
	
	/**
	 * Writes null under both per-course keys, named from the memory snapshot's ids, so no resume
	 * is offered next time.
	 */
	private void emptyRollBackData() {
		PrescriptionPracticeCoursesData newDatas = (PrescriptionPracticeCoursesData)StorageMgr.getInstance().getMemStorage().getObject("prescription_crash_courses");
		if(newDatas != null) {
			StorageMgr.getInstance().getSharedPStorage(this).save("prescription_crash_courses_" + CommonUtils.getLocalUserInfo().getId() + "_" + newDatas.getUcoursesid() + "_" + newDatas.getScheduleid(), null);
			StorageMgr.getInstance().getSharedPStorage(this).save("prescription_crash_progress_" + CommonUtils.getLocalUserInfo().getId() + "_" + newDatas.getUcoursesid() + "_" + newDatas.getScheduleid(), null);
		}
	}
	
	/**
	 * Takes one step-counter reading, only during a main step at a recording position.
	 */
	private void getStepReport() {
		if(hasStepCount) {
			if(mScheduleModulesControl.isPracticeSchedulePosition() && mScheduleModulesControl.isPracticeSchedule()) {
				// A count parked in memory by a non-recording step; the first reading here
				// consumes it.
				final Integer currentStep = (Integer)StorageMgr.getInstance().getMemStorage().getObject("prescription_current_step");
				// One-shot listener: it unregisters after its first event, so each 10-second poll
				// yields one reading.
				if(mScheduleModulesControl.isRecordStep()) {
					mSensorEventListener = new SensorEventListener() {
						@Override
						public void onSensorChanged(SensorEvent event) {
							if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
								float step = event.values[0];
								// The first reading of the session becomes the base. For example,
								// with base 5000 and a later reading of 5030 and nothing parked,
								// the count is 30.
								if(mBaseStepCount == 0) {
									mBaseStepCount = step;
								}
								
								// When a count was parked, prevLeft is the base minus that count,
								// and it is subtracted as well.
								int prevLeft = 0;
								if(currentStep != null) {
									StorageMgr.getInstance().getMemStorage().save("prescription_current_step", null);
									prevLeft = (int)(mBaseStepCount - currentStep);
								}
								mCurrentStepCount = (int) (step - mBaseStepCount - prevLeft);
								setStepCountValue(mCurrentStepCount);
								mSensorManager.unregisterListener(this);
							}
						}
						@Override
						public void onAccuracyChanged(Sensor sensor, int accuracy) {
						}
					};
					mSensorManager.registerListener(mSensorEventListener, mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER), SensorManager.SENSOR_DELAY_FASTEST);
				}else {
					// On non-recording steps the current count is parked once, unless one is
					// already parked.
					if(currentStep == null) {
						StorageMgr.getInstance().getMemStorage().save("prescription_current_step", mCurrentStepCount);
					}
				}
			}
		}
	}

	/**
	 * Stores a positive count as a step record and updates the fragment; a count of 0 or less only
	 * updates the fragment.
	 */
	private void setStepCountValue(int setStepCount) {
		if(setStepCount > 0) {
			if(mPracticeSteps != null) {
				if(mPracticeStepsStore != null) {
					mPracticeStepsStore.pushStep(setStepCount);
				}
				// The record time uses the server offset, and the totals and averages come from
				// the store.
				UserPrescriptionActionBorgSteps actionBorgSteps = new UserPrescriptionActionBorgSteps();
				actionBorgSteps.setRecordDate(rebuildCurrentTime());
				if(mPracticeStepsStore != null) {
					actionBorgSteps.setActualStepFrequency(mPracticeStepsStore.getTotalStep());
					actionBorgSteps.setAvgStepFrequency(mPracticeStepsStore.getTotalAvgStep());
					HashMap<String, GroupStep> groupStepHashMap = mPracticeStepsStore.getGroupStepHashMap();
					GroupStep currentGroupStep = null;
					if(groupStepHashMap != null) {
						if(BorgPracticeService.userActionLevelHashMap != null && mScheduleModulesControl != null) {
							NewUserAction newUserAction = BorgPracticeService.userActionLevelHashMap.get(mScheduleModulesControl.getActionID());
							// The group key is the action id, groups and times joined by
							// underscores, so action 21 with 3 groups at time 1 gives "21_3_1".
							currentGroupStep = groupStepHashMap.get(mScheduleModulesControl.getActionID() + "_" + newUserAction.getGroups() + "_" + newUserAction.getTimes());
						}
					}
					if(currentGroupStep != null) {
						actionBorgSteps.setGroupAvgStepFrequency(currentGroupStep.getGroupAvg());
					}
					actionBorgSteps.setStepNumber(mCurrentStepCount);
				}
				mPracticeSteps.add(actionBorgSteps);
			}
		}
		// The fragment shows the count only once its views are ready.
		if(currentActionFragment != null && currentActionFragment.isResourceReady()) {
			currentActionFragment.setStepCount(setStepCount);
		}
	}
	
	/**
	 * Pushes the current step into the fragment. It returns until the fragment's views are ready;
	 * the fragment's initData callback calls this again.
	 */
	private void initCurrentActionData() {
		if(currentActionFragment != null && mScheduleModulesControl != null) {
			if(!currentActionFragment.isResourceReady()) {
				return;
			}
			currentActionFragment.setVideoAudioControl(mVideoAudioController);
			currentActionFragment.setScheduleModulesControl(mScheduleModulesControl);
			// Display mode: an action with a user level shows all data, a watch-video step shows
			// the video mode, and any other step shows neither.
			if(BorgPracticeService.userActionLevelHashMap != null && BorgPracticeService.userActionLevelHashMap.get(mScheduleModulesControl.getActionID()) != null) {
				currentActionFragment.setShowAllData(true, false);
			}else if(mScheduleModulesControl.isWatchVideo()){
				currentActionFragment.setShowAllData(false, true);
			}else {
				currentActionFragment.setShowAllData(false, false);
			}
			currentActionFragment.setCurrentIntensity(mScheduleModulesControl.getIntensity());
			currentActionFragment.setLosefat(BorgPracticeService.losefat);
			// Without bound video, the fragment plays the step video itself from this path.
			if(!isBindVideoAudio()) {
				currentActionFragment.setVideo(getVideoPath(mScheduleModulesControl.getActionID()));
			}
			// The cover is looked up in the plan's action list only when the action changed; an
			// action that is not found gets an empty path.
			if(preActionId != mScheduleModulesControl.getActionID()) {
				String coverImagePath = "";
				List<NewAction> actions = mPracticePlanDetail.getActions();
				for(NewAction action : actions) {
					if(mScheduleModulesControl.getActionID() == action.getActionid()) {
						coverImagePath = action.getCoverImage();
						break;
					}
				}
				currentActionFragment.setCoverImagePath(coverImagePath);
				preActionId = mScheduleModulesControl.getActionID();
			}
			// introStr comes from the last isShowIntro call, which initUI runs.
			currentActionFragment.setActionDescription(introStr);
			currentActionFragment.refresh();
			if(courseContentFragment != null) {
				courseContentFragment.bindData();
			}
		}
	}
	
	/**
	 * 检测计步传感器并设置各控件的点击监听
	 */
	@Override
	protected void initListener() {
		mSensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
		//check is or not step count device exists in system
		if(mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) != null) {
			hasStepCount = true;
		}
		// The fragment learns whether a step counter exists before any step data arrives.
		currentActionFragment.setStepCountDevice(hasStepCount);
		mCurrentActionLayout.setOnClickListener(noDoubleClickListener);
		mCourseContent.setOnClickListener(noDoubleClickListener);
		mVideoNextIv.setOnClickListener(noDoubleClickListener);
		mVideoNextTv.setOnClickListener(noDoubleClickListener);
		iv_head_back.setOnClickListener(noDoubleClickListener);
		practice_buttom_toggle_rl.setOnClickListener(noDoubleClickListener);
		practice_buttom_toggle_iv.setOnClickListener(noDoubleClickListener);
		
		mPracticeVideoLayout.setOnClickListener(noDoubleClickListener);
		mActionInfoLayout.setOnClickListener(noDoubleClickListener);
		mVideoOperationIv.setOnClickListener(noDoubleClickListener);
		mVideoOperationTv.setOnClickListener(noDoubleClickListener);
		
		video_pause_and_play_layout .setOnClickListener(noDoubleClickListener);
		mVideoNextLayout.setOnClickListener(noDoubleClickListener);
		video_singl_next_for_debug_layout .setOnClickListener(noDoubleClickListener);
		
		//Borg选项点击
		mBorgRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// In-step Borg choices map to 11, 15 and 19; any choice stops the auto countdown
				// so it cannot override the user.
				if(checkedId == R.id.borg_easy_radio_button) {
					mBorgValue = 11;
				}else if(checkedId == R.id.borg_normal_radio_button) {
					mBorgValue = 15;
				}else if(checkedId == R.id.borg_hard_radio_button) {
					mBorgValue = 19;
				}
				stopAutoBorgTime();
			}
		});
		mGoOnActionButton.setOnClickListener(noDoubleClickListener);
	
		mPracticeBackImg.setOnClickListener(noDoubleClickListener);
	}
	
	@Override
	protected void initLogics() {
		mPracticeLogic = (IPracticeLogic)super.getLogicByInterfaceClass(IPracticeLogic.class);
		mHealthCareLogic = (IHealthCareLogic)super.getLogicByInterfaceClass(IHealthCareLogic.class);
	}

	/**
	 * Fades the panel in while sliding it up by its own height: on a 1920 px screen with a 400 px
	 * panel, y moves from 1920 to 1520 over 500 ms. The toggle hides at once.
	 */
	private void showMenu() {
		ValueAnimator alphaAnimator = ObjectAnimator.ofFloat(mActionInfoLayout, "alpha", 0f, 1f);
		alphaAnimator.setDuration(ANIMATOR_DUAL);
		alphaAnimator.setInterpolator(new AccelerateInterpolator());
		
		ValueAnimator translateAnimator = ObjectAnimator.ofFloat(mActionInfoLayout, "y", mScreenHeight, mScreenHeight - mActionInfoLayout.getHeight());
		translateAnimator.setDuration(ANIMATOR_DUAL);
		translateAnimator.setInterpolator(new DecelerateInterpolator());
		
		mAnimatorSet = new AnimatorSet();
		mAnimatorSet.addListener(startAnimatorListener);
		mAnimatorSet.play(alphaAnimator).with(translateAnimator);
		mAnimatorSet.start();
		
		mShowActionInfo = true;
		practice_buttom_toggle_rl.setVisibility(View.GONE);
	}
	
	/**
	 * Reverse of showMenu; the toggle only comes back in endAnimatorListener, after the slide
	 * ends.
	 */
	private void hideMenu() {
		ValueAnimator alphaAnimator = ObjectAnimator.ofFloat(mActionInfoLayout, "alpha", 1f, 0f);
		alphaAnimator.setDuration(ANIMATOR_DUAL);
		alphaAnimator.setInterpolator(new AccelerateInterpolator());
		
		ValueAnimator translateAnimator = ObjectAnimator.ofFloat(mActionInfoLayout, "y",mScreenHeight - mActionInfoLayout.getHeight(), mScreenHeight);
		translateAnimator.setDuration(ANIMATOR_DUAL);
		translateAnimator.setInterpolator(new DecelerateInterpolator());
		
		mAnimatorSet = new AnimatorSet();
		mAnimatorSet.addListener(endAnimatorListener);
		mAnimatorSet.play(translateAnimator).with(alphaAnimator);
		mAnimatorSet.start();
		
		mShowActionInfo = false;
	}

    /**
     * One switch handles all timer ticks and upload results, and most tick cases send themselves
     * again.
     */
    @Override
	protected void handleStateMessage(Message msg) {
		switch (msg.what) {
            // Rest countdown, one second per tick. With 3 left, the ticks show 2, then 1 together
            // with the end sound, then hide the panel at 0 and stop.
            case 50001040:
                mRestTime --;
                if (mRestTime == 0){
                    mActionRestLayout.setVisibility(View.GONE);
               } else {
                    if (mRestTime == 1){
                        playNotPlayingSound(SoundUtil.getRestEndSound(), null);
                    }
                   mActionRestTimeTv.setText(String.valueOf(mRestTime) + getResources().getString(R.string.second_unit));
                    getHandler().sendEmptyMessageDelayed(50001040, REFRESH_TIME_DUAL);
                }
                break;
            // Borg auto countdown. The count drops before the check, and a stopped countdown only
            // resets the label. With 3 seconds the ticks show 2 and 1, and the third tick submits
            // the current rating, which is 15 unless it was changed.
            case 50001052: {
                autoBorgTime--;

                if (!isAutoBorgTiming) {
                    mGoOnActionButton.setText(R.string.action_borg_next);
                    break;
                }

                if (autoBorgTime > 0) {
                    mGoOnActionButton.setText(getString(R.string.action_borg_next) + "(" + autoBorgTime + ")");
                    if (dialog_practice_borg_time != null) {
                        dialog_practice_borg_time.setText(autoBorgTime + "");
                    }
                    getHandler().sendEmptyMessageDelayed(50001052, REFRESH_TIME_DUAL);
                } else {
                    // Time is up: the same steps as borgGoOn, without stopAutoBorgTime.
                    isAutoBorgTiming = false;
                    mGoOnActionButton.setText(getString(R.string.action_borg_next) + "(" + getString(R.string.auto_borg) + ")");
                    mActionBorgLayout.setVisibility(View.GONE);
                    mGoOnActionButton.setVisibility(View.GONE);

                    borg();//掉用自动goNext时的采集数据功能
                    goNext();
                }
            }
            break;

            // Sent 500 ms after the PIP video starts, so its cover stays over the first frames.
            case 130001031:
                currentActionFragment.hidePIPCover();
                break;

            // Interval tick. startTime restarts the interval clock so restoreCounter can measure
            // what is left after a pause.
            case 50001056:
                startTime();

                // More intervals remain: the voice for the new counter plays and the next tick is
                // scheduled at the control's interval. Removing first keeps only one tick queued.
                if (mScheduleModulesControl.hasContinue()) {
                    playSound();

                    getHandler().removeMessages(50001056);
                    getHandler().sendEmptyMessageDelayed(50001056, mScheduleModulesControl.getIntervalTime());
                    if (mScheduleModulesControl.isStrength() && mScheduleModulesControl.isPracticeSchedulePosition()) {
                        currentActionNum++;
                        currentActionFragment.refreshActionNow(currentActionNum);
                    }
                } else {
                    // Last interval: strength repetitions return to 0 and the step ends, waiting
                    // for the video when this screen drives it.
                    if (mScheduleModulesControl.isStrength() && mScheduleModulesControl.isPracticeSchedulePosition()) {
                        currentActionNum = 0;
                        currentActionFragment.refreshActionNow(currentActionNum);
                    }
                    // With bound video the step ends here only if the video is done; otherwise the
                    // timers stop and the audio is marked done, so video completion ends the step.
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

            // Heart-rate tick, once a second. Sampling runs with a connected device or while the
            // exception dialog is up; the exception check, sample push and dialog countdown run
            // only for prescription main steps outside rests.
            case 50001065:
                if ((supportBLE && mHeartRateDeviceManager.ismConnected()) || (heartRateExceptionDialog != null && heartRateExceptionDialog.isShowing())) {
                    if (ISTEST)
                        mCurrentHeartRateValue = 180;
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
                    // During rests the rest clock restarts and the fragment shows the time each
                    // second.
                    startTime2();
                    currentActionFragment.showTime();
                }

                // Removed before sending, so only one heart-rate tick is queued.
                getHandler().removeMessages(50001065);
                getHandler().sendEmptyMessageDelayed(50001065, 1000L);

                break;

            // 1-second time tick: the fragment adds one second and the current reading is
            // recorded, skipping 0 and runs without a sample list.
            case 50001064:
                startTime2();
                if (currentActionFragment != null) {
                    currentActionFragment.refreshTime(1);
                }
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

            // Clears the saved practice evaluation for this user; 50001059 does the same for
            // health care. Both end the rating state.
            case 50001057: {
                StorageMgr.getInstance().getSharedPStorage(this).save("course_practice_evaluation_result" + "_" + CommonUtils.getLocalUserInfo().getId(), null);
                mIsBorging = false;
            }
            break;

            case 50001059: {
                StorageMgr.getInstance().getSharedPStorage(this).save("course_healthcare_evaluation_result" + "_" + CommonUtils.getLocalUserInfo().getId(), null);
                mIsBorging = false;
            }
            break;

            // These four store the record under the practice or health-care key and offer a retry;
            // 50001061 and 50001062 choose the network message.
            case 50001058:
            case 50001060:
            case 50001061:
            case 50001062: {
                mIsBorging = false;
                final UserPracticeRecordRegBody result = (UserPracticeRecordRegBody) msg.obj;
                if (result == null) {
                    return;
                }
                final boolean finish = msg.what == 50001061
                        || msg.what == 50001062;
                String key = isPractice() ? "course_practice_evaluation_result" : "course_healthcare_evaluation_result";
                key += "_" + CommonUtils.getLocalUserInfo().getId();
                StorageMgr.getInstance().getSharedPStorage(this).save(key, result.toSaveString());
                showRetry(result, finish);
            }
            break;
            case 50001069: {
                // With no payload the method returns before clearing mIsBorging.
                if (msg.obj == null) {
                    return;
                }
                // The server's answer (EvaluationServerError) comes when it returns data; its
                // isDelete "1" means the record is refused for good. Without data the sent record
                // comes back and counts as uploaded.
                if (msg.obj instanceof EvaluationServerError) {
                    EvaluationServerError error = (EvaluationServerError) msg.obj;
                    if ("1".equals(error.getIsDelete())) {
                        mPracticeLogic.deleteLocalEvuation(error.getUcourseid(), error.getScheduleid());
                    }
                } else {
                    PrescriptionRecordRegBody result = (PrescriptionRecordRegBody) msg.obj;
                    mPracticeLogic.uploadedSuccess(result.getUcourseid(),
                            result.getScheduleid());
                }
                mIsBorging = false;
            }
            break;

            case 50001070:
            case 50001071:
                mIsBorging = false;
                // mIsBorging is already cleared here, so even an empty result ends the rating
                // state.
                if (msg.obj == null) {
                    return;
                }
                PrescriptionRecordRegBody result = (PrescriptionRecordRegBody) msg.obj;
                if (result == null) {
                    return;
                }
                // The record the server did not get is kept as not uploaded; the module's next
                // entry sends it (MainFragmentActivity.checkToSendRecord).
                BorgPracticeService.saveNotUploaded(mPracticeLogic, result, isNormalPrescription, result.getIsAllActionMain());
                break;

            // Step poll, every 10 seconds.
            case 140001004: {
                getStepReport();
                getHandler().removeMessages(140001004);
                getHandler().sendEmptyMessageDelayed(140001004, 10000L);
                break;
            }
            default:
                // Network error, token invalid and kicked out are handled by the base screen.
                super.handleStateMessage(msg);
                break;

        }
	}

    /**
     * Opens the in-step Borg window. It marks the Borg state, silences and detaches the media so
     * nothing advances the step underneath, then starts the auto countdown and shows the choice
     * dialog.
     */
    private void showBorg() {
        LogUtil.d(TAG, "showBorg");
        setState(UI_STATE_SHOW_BORG);
        mIsPlaying = false;

        //结束停止音频声音
        if (!isYogaOrKungfu()) {
            // After the Borg voice, the count, track-1 and delay players lose their listeners, so
            // a late callback cannot advance the run.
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
        // The 1-second ticks stop while the rating is open.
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

        // Video listeners are removed so a completion cannot end the step during the rating.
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
            // On the last course everything stops; otherwise only the videos and the music pause.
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

        // Default rating 15, with the middle choice checked.
        mBorgValue = 15;
        mBorgRadioGroup.check(R.id.borg_normal_radio_button);

        if (!isPractice()) {
            mPracticeBorgHintTv.setVisibility(View.GONE);
        }

        // On a paused screen there is no auto countdown, and the button shows plain text.
        if (activtyPaused || backClickPaused) {
            isAutoBorgTiming = false;
            mGoOnActionButton.setText(R.string.action_borg_next);
        } else {
            // 10 seconds for Borg steps, 3 otherwise.
            if (mScheduleModulesControl.isBorg()) {
                autoBorgTime = 10;
            } else {
                autoBorgTime = 3;
            }
            mGoOnActionButton.setText(getString(R.string.action_borg_next) + "(" + autoBorgTime + ")");
            isAutoBorgTiming = true;
            getHandler().sendEmptyMessageDelayed(50001052, REFRESH_TIME_DUAL);

        }
        // The dialog ends up not cancelable, since setCancelable(false) is called on it before
        // show.
        RoundCornerDialog.Builder dialogBuilder = new RoundCornerDialog.Builder(this);
        dialogBuilder.setCancelable(true);
        dialogBuilder.setTitle("");
        dialogBuilder.setIcon(0);
        dialogBuilder.setContentView(R.layout.dialog_practice_borg);
        dialog = dialogBuilder.create();
        dialog_practice_borg_time = (TextView) dialog.findViewById(R.id.dialog_practice_borg_time);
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
        // Any option sets the rating, highlights it and submits at once through borgGoOn.
        NoDoubleClickListener listener = new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View v) {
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

        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 处方课程结束，只显示1次Borg对话框
     */
    private boolean finishBorgShowed = false;

    /**
     * 处方结束borg
     */
    private void showFinishBorg() {
        // Shown once per run; later calls only clear the countdown label.
        if (finishBorgShowed) {
            dialog_practice_borg_time = null;
            return;
        }
        finishBorgShowed = true;
        // A Borg dialog that is already open takes precedence; the flag is already set, so later
        // calls return as well.
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        // All listeners are detached so no media callback moves the run on under the dialog.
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

        mSoundCountPlayer.setOnPreparedListener(null);
        mSoundCountPlayer.setOnCompletionListener(null);

        mSoundPlayerTrack1.setOnPreparedListener(null);
        mSoundPlayerTrack1.setOnCompletionListener(null);

        mDelaySoundPlayer.setOnPreparedListener(null);
        mDelaySoundPlayer.setOnCompletionListener(null);

        // Default 15 matches the middle option highlighted below.
        mBorgValue = 15;
        RoundCornerDialog.Builder builder = new RoundCornerDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle("");
        builder.setIcon(0);
        builder.setContentView(R.layout.dialog_prescription_finish_borg);
        dialog = builder.create();

        dialog_practice_borg_time = (TextView) dialog.findViewById(R.id.dialog_finish_borg_time);
        dialog_practice_borg_time.setText("" + autoBorgTime);

        FrameLayout dialog_practice_finish_borg_root_layout = (FrameLayout) dialog.findViewById(R.id.dialog_round_corner_root_layout);

        TextView tv_finish_borg_l1_des = (TextView) dialog.findViewById(R.id.tv_finish_borg_l1_des);
        TextView tv_finish_borg_l2_des = (TextView) dialog.findViewById(R.id.tv_finish_borg_l2_des);
        TextView tv_finish_borg_l3_des = (TextView) dialog.findViewById(R.id.tv_finish_borg_l3_des);
        TextView tv_finish_borg_l4_des = (TextView) dialog.findViewById(R.id.tv_finish_borg_l4_des);
        TextView tv_finish_borg_l5_des = (TextView) dialog.findViewById(R.id.tv_finish_borg_l5_des);
        String[] split = null;

        // Five description lines are chosen by movement type; they are filled in and then hidden,
        // so only the option labels show.
        if (mScheduleModulesControl.isAerobic()) {
            split = getResources().getStringArray(R.array.finish_borg_aerobic_des);
        } else if (mScheduleModulesControl.isStrength()) {
            split = getResources().getStringArray(R.array.finish_borg_strength_des);
        } else if (mScheduleModulesControl.isMixture()) {
            split = getResources().getStringArray(R.array.finish_borg_mixture_des);
        } else {
            split = getResources().getStringArray(R.array.finish_borg_normal_des);
        }
        tv_finish_borg_l1_des.setText(split[0]);
        tv_finish_borg_l2_des.setText(split[1]);
        tv_finish_borg_l3_des.setText(split[2]);
        tv_finish_borg_l4_des.setText(split[3]);
        tv_finish_borg_l5_des.setText(split[4]);

        tv_finish_borg_l1_des.setVisibility(View.GONE);
        tv_finish_borg_l2_des.setVisibility(View.GONE);
        tv_finish_borg_l3_des.setVisibility(View.GONE);
        tv_finish_borg_l4_des.setVisibility(View.GONE);
        tv_finish_borg_l5_des.setVisibility(View.GONE);

        String[] finish_borg_choose_descs = null;
        // Option labels: strength and an unset movement type share one set.
        if (mScheduleModulesControl.isAerobic()) {
            finish_borg_choose_descs = getResources().getStringArray(R.array.aerobic_finish_borg_bt_name);
        } else if (mScheduleModulesControl.isStrength() || mScheduleModulesControl.isMovementTypeNull()) {
            finish_borg_choose_descs = getResources().getStringArray(R.array.strength_finish_borg_bt_name);
        } else if (mScheduleModulesControl.isMixture()) {
            finish_borg_choose_descs = getResources().getStringArray(R.array.mixtrue_finish_borg_bt_name);
        } else {
            finish_borg_choose_descs = getResources().getStringArray(R.array.normal_finish_borg_bt_name);
        }

        final LinearLayout finish_borg_l1_ll = (LinearLayout) dialog.findViewById(R.id.finish_borg_l1_ll);
        TextView finish_borg_l1_tv = (TextView) dialog.findViewById(R.id.finish_borg_l1_tv);
        finish_borg_l1_tv.setText(finish_borg_choose_descs[0]);

        final LinearLayout finish_borg_l2_ll = (LinearLayout) dialog.findViewById(R.id.finish_borg_l2_ll);
        TextView finish_borg_l2_tv = (TextView) dialog.findViewById(R.id.finish_borg_l2_tv);
        finish_borg_l2_tv.setText(finish_borg_choose_descs[1]);

        final LinearLayout finish_borg_l3_ll = (LinearLayout) dialog.findViewById(R.id.finish_borg_l3_ll);
        TextView finish_borg_l3_tv = (TextView) dialog.findViewById(R.id.finish_borg_l3_tv);
        finish_borg_l3_tv.setText(finish_borg_choose_descs[2]);

        final LinearLayout finish_borg_l4_ll = (LinearLayout) dialog.findViewById(R.id.finish_borg_l4_ll);
        TextView finish_borg_l4_tv = (TextView) dialog.findViewById(R.id.finish_borg_l4_tv);
        finish_borg_l4_tv.setText(finish_borg_choose_descs[3]);

        final LinearLayout finish_borg_l5_ll = (LinearLayout) dialog.findViewById(R.id.finish_borg_l5_ll);
        TextView finish_borg_l5_tv = (TextView) dialog.findViewById(R.id.finish_borg_l5_tv);
        finish_borg_l5_tv.setText(finish_borg_choose_descs[4]);

        dialog_practice_finish_borg_root_layout.setPadding(0, 20, 0, 0);

        dialog_practice_finish_borg_root_layout.setBackgroundResource(R.drawable.share_bg);

        // Options 1 to 5 give 11, 13, 15, 17 and 19. The dialog closes 100 ms later so the
        // highlight is seen, and the report built with the chosen value goes to showEvaluation.
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.finish_borg_l1_ll:
                    case R.id.finish_borg_l1_tv:
                        mBorgValue = 11;
                        changeBorgSelectBG(R.id.finish_borg_l1_ll, finish_borg_l1_ll, finish_borg_l2_ll, finish_borg_l3_ll, finish_borg_l4_ll, finish_borg_l5_ll);
                        break;
                    case R.id.finish_borg_l2_ll:
                    case R.id.finish_borg_l2_tv:
                        mBorgValue = 13;
                        changeBorgSelectBG(R.id.finish_borg_l2_ll, finish_borg_l1_ll, finish_borg_l2_ll, finish_borg_l3_ll, finish_borg_l4_ll, finish_borg_l5_ll);
                        break;
                    case R.id.finish_borg_l3_ll:
                    case R.id.finish_borg_l3_tv:
                        mBorgValue = 15;
                        changeBorgSelectBG(R.id.finish_borg_l3_ll, finish_borg_l1_ll, finish_borg_l2_ll, finish_borg_l3_ll, finish_borg_l4_ll, finish_borg_l5_ll);
                        break;
                    case R.id.finish_borg_l4_ll:
                    case R.id.finish_borg_l4_tv:
                        mBorgValue = 17;
                        changeBorgSelectBG(R.id.finish_borg_l4_ll, finish_borg_l1_ll, finish_borg_l2_ll, finish_borg_l3_ll, finish_borg_l4_ll, finish_borg_l5_ll);
                        break;
                    case R.id.finish_borg_l5_ll:
                    case R.id.finish_borg_l5_tv:
                        mBorgValue = 19;
                        changeBorgSelectBG(R.id.finish_borg_l5_ll, finish_borg_l1_ll, finish_borg_l2_ll, finish_borg_l3_ll, finish_borg_l4_ll, finish_borg_l5_ll);
                        break;
                }
                if (getHandler() != null) {
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    }, 100);
                } else {
                    dialog.dismiss();
                }

                showEvaluation(BorgPracticeService.getReportForThisLesson(submitEvalation, mScheduleModulesControl.isFinishMainActions(),
                        mScheduleModulesControl.getActionID(), isPrescriptionCourse(), isNormalPrescription, mBorgValue));
                dialog_practice_borg_time = null;

            }
        };

        finish_borg_l1_ll.setOnClickListener(listener);
        finish_borg_l1_tv.setOnClickListener(listener);
        finish_borg_l2_ll.setOnClickListener(listener);
        finish_borg_l2_tv.setOnClickListener(listener);
        finish_borg_l3_ll.setOnClickListener(listener);
        finish_borg_l3_tv.setOnClickListener(listener);
        finish_borg_l4_ll.setOnClickListener(listener);
        finish_borg_l4_tv.setOnClickListener(listener);
        finish_borg_l5_ll.setOnClickListener(listener);
        finish_borg_l5_tv.setOnClickListener(listener);

        // The middle option is pre-highlighted, matching the default 15, and receives focus after
        // layout.
        finish_borg_l3_ll.setBackgroundColor(0xffebebeb);

        dialog.setCancelable(false);
        dialog.show();

        CommonUtils.setOnFocusable(finish_borg_l1_ll);
        CommonUtils.setOnFocusable(finish_borg_l2_ll);
        CommonUtils.setOnFocusable(finish_borg_l3_ll);
        CommonUtils.setOnFocusable(finish_borg_l4_ll);
        CommonUtils.setOnFocusable(finish_borg_l5_ll);

        finish_borg_l5_ll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                finish_borg_l3_ll.requestFocus();
                finish_borg_l5_ll.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * 改变BORG选择布局
     */
    private void changeBorgSelectBG(int c, LinearLayout borg_easy_ll, LinearLayout borg_normal_ll, LinearLayout borg_hard_ll) {

        // Grey for the chosen row and transparent for the others; an unknown id changes nothing.
        if (c == R.id.dialog_practice_borg_easy_ll) {
            borg_easy_ll.setBackgroundColor(0xffd8d8d8);
            borg_normal_ll.setBackgroundColor(0x00ffffff);
            borg_hard_ll.setBackgroundColor(0x00ffffff);
        } else if (c == R.id.dialog_practice_borg_normal_ll) {
            borg_easy_ll.setBackgroundColor(0x00ffffff);
            borg_normal_ll.setBackgroundColor(0xffd8d8d8);
            borg_hard_ll.setBackgroundColor(0x00ffffff);
        } else if (c == R.id.dialog_practice_borg_hard_ll) {
            borg_easy_ll.setBackgroundColor(0x00ffffff);
            borg_normal_ll.setBackgroundColor(0x00ffffff);
            borg_hard_ll.setBackgroundColor(0xffd8d8d8);
        }
    }

    /**
     * 改变BORG选择布局
     */
    private void changeBorgSelectBG(int c, LinearLayout finish_borg_l1_ll, LinearLayout finish_borg_l2_ll, LinearLayout finish_borg_l3_ll, LinearLayout finish_borg_l4_ll, LinearLayout finish_borg_l5_ll) {

        // Same for the five finish options; the first choice also clears the lighter pre-highlight
        // on the middle one.
        if (c == R.id.finish_borg_l1_ll) {
            finish_borg_l1_ll.setBackgroundColor(0xffd8d8d8);
            finish_borg_l2_ll.setBackgroundColor(0x00ffffff);
            finish_borg_l3_ll.setBackgroundColor(0x00ffffff);
            finish_borg_l4_ll.setBackgroundColor(0x00ffffff);
            finish_borg_l5_ll.setBackgroundColor(0x00ffffff);
        } else if (c == R.id.finish_borg_l2_ll) {
            finish_borg_l1_ll.setBackgroundColor(0x00ffffff);
            finish_borg_l2_ll.setBackgroundColor(0xffd8d8d8);
            finish_borg_l3_ll.setBackgroundColor(0x00ffffff);
            finish_borg_l4_ll.setBackgroundColor(0x00ffffff);
            finish_borg_l5_ll.setBackgroundColor(0x00ffffff);
        } else if (c == R.id.finish_borg_l3_ll) {
            finish_borg_l1_ll.setBackgroundColor(0x00ffffff);
            finish_borg_l2_ll.setBackgroundColor(0x00ffffff);
            finish_borg_l3_ll.setBackgroundColor(0xffd8d8d8);
            finish_borg_l4_ll.setBackgroundColor(0x00ffffff);
            finish_borg_l5_ll.setBackgroundColor(0x00ffffff);
        } else if (c == R.id.finish_borg_l4_ll) {
            finish_borg_l1_ll.setBackgroundColor(0x00ffffff);
            finish_borg_l2_ll.setBackgroundColor(0x00ffffff);
            finish_borg_l3_ll.setBackgroundColor(0x00ffffff);
            finish_borg_l4_ll.setBackgroundColor(0xffd8d8d8);
            finish_borg_l5_ll.setBackgroundColor(0x00ffffff);
        } else if (c == R.id.finish_borg_l5_ll) {
            finish_borg_l1_ll.setBackgroundColor(0x00ffffff);
            finish_borg_l2_ll.setBackgroundColor(0x00ffffff);
            finish_borg_l3_ll.setBackgroundColor(0x00ffffff);
            finish_borg_l4_ll.setBackgroundColor(0x00ffffff);
            finish_borg_l5_ll.setBackgroundColor(0xffd8d8d8);
        }
    }

    /**
     * Closes any Borg dialog and marks a rating as in progress; a second call while marked only
     * closes the dialog. showEvaluation, the save methods and the upload results clear the mark.
     */
    private void borg() {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (mIsBorging) {
            return;
        }
        mIsBorging = true;
        isAutoBorgTiming = false;
    }

    /**
     * Replaces every "#" in the view's text with the course name: the test name for test courses
     * with user levels, the practice name otherwise, or the health-care name.
     */
    private void replaceName(TextView tv, boolean isPractice) {
        if (tv == null) {
            return;
        }
        String name;
        if (isPractice) {
            if (BorgPracticeService.userActionLevelHashMap != null && BorgPracticeService.isTestCourse()) {
                //体验模式
                name = getResources().getString(R.string.practice_test_name);
            } else {
                //普通模式
                name = getResources().getString(R.string.practice_name);
            }
        } else {
            name = getResources().getString(R.string.healthcare_name);
        }
        String textStr = tv.getText().toString();
        String value = textStr.replaceAll("#", name);
        CharSequence charSequence = new String(value);
        tv.setText(charSequence);
    }

    /**
     * Fills the result screen. Evaluations are keyed by action id and walked in the order of the
     * control's course content map, and only entries marked for the evaluation are used.
     */
    private void showEvaluation(List<Evaluation> evaluationList) {
        mIsBorging = false;
        mIsComplete = true;
        mIsFinished = true;

        // Closing voice: health-care well done for movement types "3" and "4", practice or test
        // well done when the control reports a quit course, and none otherwise.
        if (isYogaOrKungfu()) {
            playNotPlayingSound(SoundUtil.getHealthcareWellDoneSound(), new SoundPlayCompleteListen() {
                @Override
                public void onComplete(MediaPlayer mp) {
                }
            });
        } else if (mScheduleModulesControl.isQuitCourse()) {
            playNotPlayingSound(BorgPracticeService.isTestCourse() ? SoundUtil.getTestWellDoneSound() : SoundUtil.getPracticeWellDoneSound(), new SoundPlayCompleteListen() {
                @Override
                public void onComplete(MediaPlayer mp) {
                }
            });
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mPracticeCompleteImg
                .getLayoutParams();
        TextView tvEvalTitle = (TextView) mEvaluationLayout.findViewById(R.id
                .result_title);
        replaceName(tvEvalTitle, isPractice());

        TextView tvActionName = (TextView) mEvaluationRecyclerHeader.findViewById(R.id
                .tv_action_type);
        replaceName(tvActionName, isPractice());

        if (evaluationList != null && evaluationList.size() > 0) {
            layoutParams.setMargins(layoutParams.leftMargin,
                    getResources().getDimensionPixelSize(R.dimen.practice_complete_img_margin_top), layoutParams.rightMargin,
                    layoutParams.bottomMargin);
            PracticeEvaluationAapter pracEvaluationAapter = new PracticeEvaluationAapter(getApplicationContext());
            List<Evaluation> evaluationResultList = new ArrayList<>();
            // 将actionid作为evaluation的key值，方便下面的比较
            Map<Integer, Evaluation> evaluationMap = new HashMap<>();
            for (Evaluation eva : evaluationList) {
                evaluationMap.put(eva.getActionid(), eva);
            }
            int totalPracticeTime = 0;

            Evaluation headEval = null;
            Evaluation footEval = null;

            for (Map.Entry<Integer, CourseContentInfo> entry : mScheduleModulesControl
                    .getCourseContentInfoList().entrySet()) {
                CourseContentInfo contentInfo = entry.getValue();
                int key = entry.getKey();
                if (evaluationMap.size() > 0 && contentInfo != null && contentInfo.isShowInEvaluation) {
                    // Head actions merge into the first head evaluation found, which is renamed to
                    // the head label. Times and durations add up, and lose-fat adds up unless the
                    // merged time is 0, so 60 s and 40 s give one head row of 100 s. Foot actions
                    // merge the same way.
                    if (contentInfo.isHead) {
                        if (headEval == null) {
                            headEval = evaluationMap.get(key);
                        } else {
                            Evaluation eva2 = evaluationMap.get(key);
                            headEval.setActionName(getString(R.string.evaluation_head));
                            if (eva2 != null) {
                                headEval.setPracticeTime(headEval.getPracticeTime() + eva2.getPracticeTime());
                                headEval.setTimes(headEval.getTimes() + eva2.getTimes());
                                if (headEval.getPracticeTime() == 0) {
                                    headEval.setLosefat(0);
                                } else {
                                    headEval.setLosefat(headEval.getLosefat() + eva2.getLosefat());
                                }
                            }
                        }
                    } else if (contentInfo.isFoot) {
                        if (footEval == null) {
                            footEval = evaluationMap.get(key);
                        } else {
                            Evaluation eva2 = evaluationMap.get(key);
                            footEval.setActionName(getString(R.string.evaluation_foot));
                            if (eva2 != null) {
                                footEval.setPracticeTime(footEval.getPracticeTime() + eva2.getPracticeTime());
                                footEval.setTimes(footEval.getTimes() + eva2.getTimes());
                                if (footEval.getPracticeTime() == 0) {
                                    footEval.setLosefat(0);
                                } else {
                                    footEval.setLosefat(footEval.getLosefat() + eva2.getLosefat());
                                }
                            }
                        }
                    } else {
                        // Other actions appear as their own rows, in map order.
                        Evaluation eva = evaluationMap.get(key);
                        if (eva != null) {
                            evaluationResultList.add(eva);
                        }
                    }
                }

            }

            // The merged head row goes first and the foot row last.
            if (headEval != null) {
                evaluationResultList.add(0, headEval);
            }
            if (footEval != null) {
                evaluationResultList.add(footEval);
            }

            MotionAction motionAction = new MotionAction();
            for (Evaluation eva : evaluationResultList) {
                totalPracticeTime += eva.getPracticeTime();
            }
            // The total time goes to KXManager as power duration for strength or unset movement
            // types, and as aerobic duration otherwise.
            if (mScheduleModulesControl.isStrength() || mScheduleModulesControl.isMovementTypeNull()) {
                motionAction.setPowerDuration(totalPracticeTime);
            } else {
                motionAction.setAerobicDuration(totalPracticeTime);
            }
            KXManager.getInstance().setKXSportData(motionAction);

            pracEvaluationAapter.refreshData(evaluationResultList);
            mEvaluationRecyclerView.setAdapter(pracEvaluationAapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mEvaluationRecyclerView.setLayoutManager(linearLayoutManager);
            // item不会改变layout的大小
            mEvaluationRecyclerView.setHasFixedSize(true);

            mEvaluationRecyclerHeader.setVisibility(View.VISIBLE);
            mEvaluationRecyclerView.setVisibility(View.VISIBLE);
            mEvaluationLayout.setVisibility(View.VISIBLE);
            mPracticeBackImg.setVisibility(View.VISIBLE);

        } else {
            // 无评价结果
            layoutParams.setMargins(layoutParams.leftMargin,
                    getResources().getDimensionPixelSize(R.dimen.no_eval_practice_complete_img_margin_top), layoutParams.rightMargin,
                    layoutParams.bottomMargin);
            // With no evaluations, only the completion image shows, with a different top margin.
            mEvaluationLayout.setVisibility(View.VISIBLE);
            mPracticeBackImg.setVisibility(View.VISIBLE);
        }
    }

    public interface SoundPlayCompleteListen {
        /**
         * 播放完成后的回调
         */
        void onComplete(MediaPlayer mp);
    }

    /**
     * 播放某则音频，之前未播放的音频
     *
     * @param path     播放具体地址
     * @param listener 播放监听
     */
    private void playNotPlayingSound(String path, final SoundPlayCompleteListen listener) {
        // Plays one sound on track 1, from the external audio directory when the path starts with
        // it and from assets otherwise, and starts it in onPrepared whatever mIsPlaying is.
        // Listeners are set right after prepareAsync, which works because MediaPlayer delivers
        // callbacks through its looper. Any failure calls the listener at once with null.
        try {
            setSoundTrack1Prepared(false);
            setSoundTrack1Started(false);
            mSoundPlayerTrack1.reset();
            if (path.startsWith(DirUtil.getExternalAudioDir(getApplicationContext()))) {
                // externalAudioDir
                mSoundPlayerTrack1.setDataSource(path);
            } else {
                // assetsDir
                AssetFileDescriptor afd = getAssets().openFd(path);
                mSoundPlayerTrack1.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
            }

            mSoundPlayerTrack1.prepareAsync();

            mSoundPlayerTrack1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    setSoundTrack1Prepared(true);
                    if (!isSoundTrack1Started()) {
                        setSoundTrack1Started(true);
                        mSoundPlayerTrack1.start();
                    }
                }
            });

            mSoundPlayerTrack1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (listener != null) {
                        listener.onComplete(mp);
                    }
                }
            });

        } catch (Exception e) {
            LogUtil.w(TAG, "playNotPlayingSound", e);
            if (listener != null) {
                listener.onComplete(null);
            }
        }
    }

    /**
     * Resumes every player from its saved position or, if it was not playing at the pause, starts
     * it when it became prepared in the meantime.
     */
    private void reStartMedia() {
        // Timers are rescheduled first, even when playback already runs and the method returns on
        // the next line.
        restoreCounter();
        if (mIsPlaying==true) return;
        mIsPlaying = true;
        LogUtil.d(TAG, "reStartMedia");

        // The button shows pause, or finish-test on steps without a pause.
        if (mScheduleModulesControl.isShowPause()) {
            mVideoOperationIv.setBackgroundResource(R.mipmap.practice_video_pause);
            mVideoOperationTv.setText(R.string.practice_video_pause);
        } else {
            mVideoOperationIv.setBackgroundResource(R.mipmap.practice_video_test_finish);
            mVideoOperationTv.setText(R.string.practice_video_finish_test);
        }
        if (isBindVideoAudio()) {
            // Video players seek and start directly.
            if (mCurrentPosition != -1) {
                LogUtil.d(TAG, "||-------------- reStartMedia mVideoView reStart " + mCurrentPosition);
                mVideoView.seekTo(mCurrentPosition);
                mVideoView.start();
                mVideoIv.setVisibility(View.GONE);

            } else {
                if (isVideoPrepared() && !isVideoStarted()) {
                    setIsVideoStarted(true);
                    LogUtil.d(TAG, "||-------------- reStartMedia mVideoView start");
                    mVideoView.start();
                    mVideoIv.setVisibility(View.GONE);
                }
            }

            if (mCurrentPIPPosition != -1) {
                LogUtil.d(TAG, "||-------------- reStartMedia mPIPVideoView reStart " + mCurrentPIPPosition);
                mPIPVideoView.seekTo(mCurrentPIPPosition);
                mPIPVideoView.start();
            } else {
                if (isPIPVideoPrepared() && !isPIPVideoStarted()) {
                    setIsPIPVideoStarted(true);
                    LogUtil.d(TAG, "||-------------- reStartMedia mPIPVideoView start");
                    mPIPVideoView.start();
                }
            }
        }

        // Sound players only seek; their seek-complete listeners start them.
        if (mCurrentSoundPosition != -1) {
            LogUtil.d(TAG, "||--------------  reStartMedia mSoundCountPlayer reStart " + mCurrentSoundPosition);
            mSoundCountPlayer.seekTo(mCurrentSoundPosition);
        } else {
            if (isMediaPrepared() && !isMediaStarted()) {
                setIsMediaStarted(true);
                LogUtil.d(TAG, "||--------------  reStartMedia mSoundCountPlayer start");
                mSoundCountPlayer.start();
            }
        }

        if (mCurrentSoundTrack1Position != -1) {
            LogUtil.d(TAG, "||--------------  reStartMedia mSoundPlayerTrack1 reStart " + mCurrentSoundTrack1Position);
            mSoundPlayerTrack1.seekTo(mCurrentSoundTrack1Position);
        } else {
            if (isSoundTrack1Prepared() && !isSoundTrack1Started()) {
                setSoundTrack1Started(true);
                LogUtil.d(TAG, "||--------------  reStartMedia mSoundPlayerTrack1 start");
                mSoundPlayerTrack1.start();
            }
        }

        if (mCurrentBgSoundPosition != -1) {
            LogUtil.d(TAG, "||-------------- reStartMedia mBGMPlayer reStart " + mCurrentBgSoundPosition);
            mBGMPlayer.seekTo(mCurrentBgSoundPosition);
        } else {
            if (isBgMediaPrepared() && !isBgMediaStarted()) {
                setIsBgMediaStarted(true);
                LogUtil.d(TAG, "||--------------  reStartMedia mBGMPlayer start");
                mBGMPlayer.start();
            }
        }

        if (mCurrentDelaySoundPosition != -1) {
            LogUtil.d(TAG, "||-------------- reStartMedia mDelaySoundPlayer reStart " + mCurrentDelaySoundPosition);
            mDelaySoundPlayer.seekTo(mCurrentDelaySoundPosition);
        } else {
            if (isDelayMediaPrepared() && !isDelayMediaStarted()) {
                LogUtil.d(TAG, "||--------------  reStartMedia mDelaySoundPlayer start");
                setIsDelayMediaStarted(true);
                mDelaySoundPlayer.start();
            }
        }
    }

    /**
     * Starts a new interval clock with no paused time.
     */
    private long startTime() {
        waitTime = 0;
        startTime = System.currentTimeMillis();
        return startTime;
    }

    private long pauseTime() {
        pauseTime = System.currentTimeMillis();
        return pauseTime;
    }

    private void startTime2() {
        waitTime2 = 0;
        startTime2 = System.currentTimeMillis();
    }

    private void pauseTime2() {
        pauseTime2 = System.currentTimeMillis();
    }

    /**
     * Reschedules the stopped ticks for the time left. With a 3000 ms interval, the tick clock at
     * 0, a pause at 1200 and a resume at 5000, waitTime gains 3800 and the next tick comes after
     * |3000 - (5000 - 0 - 3800)| = 1800 ms. Math.abs turns an overdue remainder into a positive
     * delay of the same size.
     */
    private void restoreCounter() {
        if (mScheduleModulesControl.isCounterMode()) {
            long restoreTime = System.currentTimeMillis();
            waitTime2 += (restoreTime - pauseTime2);
            waitTime += (restoreTime - pauseTime);
            if (getHandler() != null) {
                getHandler().sendEmptyMessageDelayed(50001056,
                        Math.abs(mScheduleModulesControl.getIntervalTime() - (restoreTime - startTime - waitTime)));
                getHandler().sendEmptyMessageDelayed(50001064,
                        Math.abs(1000L - (restoreTime - startTime2 - waitTime2)));
                getHandler().sendEmptyMessageDelayed(50001065,
                        Math.abs(1000L - (restoreTime - startTime2 - waitTime2)));
            }
        } else if (mScheduleModulesControl.isRestSchedule()) {
            // During rests only the heart-rate tick is brought back.
            long restoreTime = System.currentTimeMillis();
            waitTime2 += (restoreTime - pauseTime2);
            waitTime += (restoreTime - pauseTime);
            if (getHandler() != null) {
                getHandler().sendEmptyMessageDelayed(50001065,
                        Math.abs(1000L - (restoreTime - startTime2 - waitTime2)));
            }
        }
    }

    /**
     * Resume by the user: clears the user-pause mark, restarts the media and pauses the fragment's
     * own media.
     */
    private void clickPlay() {
        if (mScheduleModulesControl.isShowPause()) {
            mVideoOperationIv.setBackgroundResource(R.mipmap.practice_video_pause);
            mVideoOperationTv.setText(R.string.practice_video_pause);
            clickPaused = false;
            reStartMedia();
            currentActionFragment.pauseMedia();
        } else {
            //测试状态下
            currentActionFragment.pauseMedia();
            clickPaused = false;
            reStartMedia();
            // On test steps the finish-test button stays, and the panel toggles.
            if (mScheduleModulesControl.isShowPause()) {
                if (activtyPaused || backClickPaused) {
                    // 不播放
                    LogUtil.i(TAG, "onPaused initUI mVideoOperationIv");
                    mVideoOperationIv.setBackgroundResource(R.mipmap.practice_video_start);
                    mVideoOperationTv.setText(R.string.practice_video_start);
                } else {
                    mVideoOperationIv.setBackgroundResource(R.mipmap.practice_video_pause);
                    mVideoOperationTv.setText(R.string.practice_video_pause);
                }
            } else {
                mVideoOperationIv.setBackgroundResource(R.mipmap.practice_video_test_finish);
                mVideoOperationTv.setText(R.string.practice_video_finish_test);
                showControlPanel();
            }
        }
    }

    /**
     * 暂停多媒体，并记录各播放器的播放位置
     */
    private void pauseMedia() {

        // Timers stop and the pause times are taken before the playing check, so a second pause
        // still stops ticks; pauseTime2 gets the same instant as pauseTime.
        stopRefresh();
        pauseTime2 = pauseTime();
        if (mBeatSoundPlayer != null) {
            mBeatSoundPlayer.pause();
        }

        if (!mIsPlaying) return;

        LogUtil.i(TAG, "pauseMedia");
        mVideoOperationIv.setBackgroundResource(R.mipmap.practice_video_start);
        mVideoOperationTv.setText(R.string.practice_video_start);
        mIsPlaying = false;

        // Positions of the bound videos are saved only when they were playing, and set to -1
        // otherwise.
        if (isBindVideoAudio()) {
            if (mVideoView.isPlaying()) {
                mCurrentPosition = mVideoView.getCurrentPosition();
                mVideoView.pause();
                LogUtil.d(TAG, "||-------------- pauseMedia mVideoView mCurrentPosition:" + mCurrentPosition);
            } else {
                mCurrentPosition = -1;
                LogUtil.d(TAG, "||-------------- pauseMedia mVideoView not play");
            }

            if (mPIPVideoView != null) {
                if (mPIPVideoView.isPlaying()) {
                    mCurrentPIPPosition = mPIPVideoView.getCurrentPosition();
                    mPIPVideoView.pause();
                    LogUtil.d(TAG, "||-------------- pauseMedia mPIPVideoView mCurrentPIPPosition:" + mCurrentPIPPosition);
                } else {
                    mCurrentPIPPosition = -1;
                    LogUtil.d(TAG, "||-------------- pauseMedia mPIPVideoView not play");
                }
            }
        }

        // The same for each sound player; these positions let reStartMedia seek back.
        if (mSoundCountPlayer.isPlaying()) {
            mCurrentSoundPosition = mSoundCountPlayer.getCurrentPosition();
            mSoundCountPlayer.pause();
            LogUtil.d(TAG, "||--------------  pauseMedia mSoundCountPlayer mCurrentPosition:" + mCurrentSoundPosition);
        } else {
            mCurrentSoundPosition = -1;
            LogUtil.d(TAG, "||-------------- pauseMedia mSoundCountPlayer not play");
        }

        if (mSoundPlayerTrack1.isPlaying()) {
            mCurrentSoundTrack1Position = mSoundPlayerTrack1.getCurrentPosition();
            mSoundPlayerTrack1.pause();
            LogUtil.d(TAG, "||--------------  pauseMedia mSoundPlayerTrack1 mCurrentWarningSoundPosition:" + mCurrentSoundTrack1Position);
        } else {
            mCurrentSoundTrack1Position = -1;
            LogUtil.d(TAG, "||-------------- pauseMedia mSoundPlayerTrack1 not play");
        }

        if (mDelaySoundPlayer.isPlaying()) {
            mCurrentDelaySoundPosition = mDelaySoundPlayer.getCurrentPosition();
            mDelaySoundPlayer.pause();
        } else {
            mCurrentDelaySoundPosition = -1;
            LogUtil.d(TAG, "||-------------- pauseMedia mDelaySoundPlayer not play");
        }

        if (mBGMPlayer.isPlaying()) {
            mCurrentBgSoundPosition = mBGMPlayer.getCurrentPosition();
            mBGMPlayer.pause();
            LogUtil.d(TAG, "||-------------- pauseMedia mBGMPlayer mCurrentPosition:" + mCurrentBgSoundPosition);
        } else {
            mCurrentBgSoundPosition = -1;
            LogUtil.d(TAG, "||-------------- pauseMedia mBGMPlayer not play");
        }
    }

    /**
     * Prepared and started flags are read and written from player callbacks and from UI code,
     * through synchronized accessors on this activity.
     */
    private synchronized void setIsPIPVideoPrepared(boolean isPrepared) {
        this.isPIPVideoPrepared = isPrepared;
    }

    private synchronized boolean isPIPVideoPrepared() {
        return isPIPVideoPrepared;
    }

	private synchronized boolean isPIPVideoStarted() {
		return isPIPVideoStarted;
	}

	private synchronized void setIsPIPVideoStarted(boolean isPIPVideoStarted) {
		this.isPIPVideoStarted = isPIPVideoStarted;
	}

	private synchronized boolean isVideoPrepared() {
		return isVideoPrepared;
	}

	private synchronized void setIsVideoPrepared(boolean isVideoPrepared) {
		this.isVideoPrepared = isVideoPrepared;
	}

	private synchronized boolean isVideoStarted() {
		return isVideoStarted;
	}

	private synchronized void setIsVideoStarted(boolean isVideoStarted) {
		this.isVideoStarted = isVideoStarted;
	}

	private synchronized boolean isSoundTrack1Prepared() {
		return isSoundTrack1Prepared;
	}

	private synchronized void setSoundTrack1Prepared(boolean isSoundTrack1Prepared) {
		this.isSoundTrack1Prepared = isSoundTrack1Prepared;
	}

	public synchronized boolean isSoundTrack1Started() {
		return isSoundTrack1Started;
	}

	public synchronized void setSoundTrack1Started(boolean isSoundTrack1Started) {
		this.isSoundTrack1Started = isSoundTrack1Started;
	}

	private synchronized boolean isMediaPrepared() {
		return isMediaPrepared;
	}

	private synchronized void setIsMediaPrepared(boolean isMediaPrepared) {
		this.isMediaPrepared = isMediaPrepared;
	}

	public synchronized boolean isMediaStarted() {
		return isMediaStarted;
	}

	public synchronized void setIsMediaStarted(boolean isMediaStarted) {
		this.isMediaStarted = isMediaStarted;
	}

	public synchronized boolean isBgMediaPrepared() {
		return isBgMediaPrepared;
	}

	public synchronized void setIsBgMediaPrepared(boolean isBgMediaPrepared) {
		this.isBgMediaPrepared = isBgMediaPrepared;
	}

	public synchronized boolean isBgMediaStarted() {
		return isBgMediaStarted;
	}

	public synchronized void setIsBgMediaStarted(boolean isBgMediaStarted) {
		this.isBgMediaStarted = isBgMediaStarted;
	}

	private synchronized boolean isDelayMediaPrepared() {
		return isDelayMediaPrepared;
	}

	private synchronized void setIsDelayMediaPrepared(boolean isDelayMediaPrepared) {
		this.isDelayMediaPrepared = isDelayMediaPrepared;
	}

	public synchronized boolean isDelayMediaStarted() {
		return isDelayMediaStarted;
	}

	public synchronized void setIsDelayMediaStarted(boolean isDelayMediaStarted) {
		this.isDelayMediaStarted = isDelayMediaStarted;
	}

	@Override
	public void onBackPressed() {
		// Fullscreen is left first, without pausing anything.
		if (isFullScreen) {
			videoaudio_title_head.setVisibility(View.VISIBLE);
			practice_buttom_toggle_rl.setVisibility(View.VISIBLE);
			isFullScreen = false;
			currentActionFragment.restoryPortraitScreen();
			return;
		}
		// After the result screen, back just leaves.
		if (mIsComplete) {
			quit();
		} else {
			// The Borg countdown stops and the media pauses before any question, and
			// backClickPaused keeps a lifecycle resume from restarting playback.
			stopAutoBorgTime();
			backClickPaused = true;
			pauseMedia();// 弹出提示框的时候暂停视频
			// Health care: confirming leaves without saving.
			if (!isPractice()) {
				dialogCanceled = true;
				final CustomDialog.Builder builder = new CustomDialog.Builder(this);
				builder.setCancelable(true);
				builder.setTitle(R.string.video_hint);
				builder.setMessage(replaceName(R.string.video_un_complete_msg, isPractice()));
				builder.setPositiveButton(R.string.video_confirm, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialogCanceled = false;
						dialog.dismiss();
						quit();
					}
				});
				builder.setNegativeButton(R.string.video_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				Dialog dialog = builder.create();
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						// A dismissal without confirming clears the back mark and opens the
						// control panel; playback stays paused until the user plays.
						if (dialogCanceled) {
							backClickPaused = false;
							if (!mShowActionInfo) {
								showControlPanel();
							}
						}
					}
				});
				dialog.show();
			} else {
				// Main actions not finished: confirming saves the current step and shows the
				// finish rating.
				if (!mScheduleModulesControl.isQuitCourse()) {
					dialogCanceled = true;
					final CustomDialog.Builder builder = new CustomDialog.Builder(this);
					builder.setCancelable(true);
					builder.setTitle(R.string.video_hint);
					builder.setMessage(replaceName(R.string.video_un_complete_msg, isPractice()));
					builder.setPositiveButton(R.string.video_confirm, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialogCanceled = false;
							dialog.dismiss();

							if (isPrescriptionCourse()) {
								savePrescriptionData();
							} else {
								savePracticeData();
							}
							showEvaluation();
						}
					});
					builder.setNegativeButton(R.string.video_cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					Dialog dialog = builder.create();
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							if (dialogCanceled) {
								backClickPaused = false;
								if (!mShowActionInfo) {
									showControlPanel();
								}
							}
						}
					});
					dialog.show();
				} else {
					// Main actions done: the positive button ends the run with the same save and
					// marks a rating in progress; the negative one continues.
					dialogCanceled = true;
					final CustomDialog.Builder builder = new CustomDialog.Builder(this);
					builder.setCancelable(true);
					builder.setTitle(R.string.video_hint);
					builder.setMessage(replaceName(R.string.video_main_complete_msg, isPractice()));
					builder.setPositiveButton(replaceName(R.string.video_over, isPractice()), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialogCanceled = false;
							mIsBorging = true;
							dialog.dismiss();
							if (isPrescriptionCourse()) {
								savePrescriptionData();
							} else {
								savePracticeData();
							}
							showEvaluation();
						}
					});
					builder.setNegativeButton(replaceName(R.string.video_go_on, isPractice()), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

						}
					});
					Dialog dialog = builder.create();
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							if (dialogCanceled) {
								backClickPaused = false;
								if (!mShowActionInfo) {
									showControlPanel();
								}
							}
						}
					});
					dialog.show();

				}
			}

		}
	}

	private void stopAutoBorgTime() {
		// Only a running countdown outside a rating in progress is stopped; the label then drops
		// its seconds.
		if (!mIsBorging && isAutoBorgTiming) {
			if (getHandler().hasMessages(50001052)) {
				getHandler().removeMessages(50001052);
			}
			isAutoBorgTiming = false;
			mGoOnActionButton.setText(R.string.action_borg_next);
		}
	}

	/**
	 * Offers a retry that sends the same record again; netWrong swaps in the network message.
	 * There is no cancel button.
	 */
	private void showRetry(final UserPracticeRecordRegBody userEvaluationRecord, boolean netWrong) {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setCancelable(true);
		builder.setTitle(R.string.hint);
		builder.setMessage(replaceName(R.string.retry_evaluation_msg, isPractice()));
		if (netWrong) {
			builder.setMessage(replaceName(R.string.retry_netwrk_msg, isPractice()));
		}
		builder.setPositiveButton(R.string.retry_again_submit, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				submitEvalation.sendEvalation(userEvaluationRecord);
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	@Override
	protected void onDestroy() {

		// Teardown order: wake lock, crash snapshot, screen flag, then the base class, then
		// listeners, receivers, players and bitmaps.
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
		// A normal exit removes the snapshot so no resume is offered; a run killed before this
		// keeps the copy saved in onSaveInstanceState.
		emptyRollBackData();
		if (isBindVideoAudio()) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		super.onDestroy();

		// Hand-off objects from the previous screen are dropped.
		StorageMgr.getInstance().getMemStorage().save("intent_practice_result", null);
		StorageMgr.getInstance().getMemStorage().save("intent_prescription_warmup", null);
		StorageMgr.getInstance().getMemStorage().save("intent_prescription_relax", null);
		if (mTeleListener != null) {
			((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(mTeleListener, PhoneStateListener.LISTEN_NONE);
		}
		// initDate registers the receiver only after building the monitor; an early quit has neither.
		if (mHeartRateMonitor != null) {
			mHeartRateDeviceManager.unregisterReceiver();
		}
		mHeartRateDeviceManager.stopBLEServer();
		if (mSensorManager != null) {
			mSensorManager.unregisterListener(mSensorEventListener);
		}
		//停止释放视频
		if (mVideoView != null) {
			// Videos stop and release fully, and all four sound players are released next.
			mVideoView.stopPlayback();
			mVideoView.release(true);
		}
		if (mPIPVideoView != null) {
			mPIPVideoView.stopPlayback();
			mPIPVideoView.release(true);
		}
		//插音释放
		if (mSoundCountPlayer != null) {
			mSoundCountPlayer.release();
		}
		if (mSoundPlayerTrack1 != null) {
			mSoundPlayerTrack1.release();
		}
		if (mDelaySoundPlayer != null) {
			mDelaySoundPlayer.release();
		}
		if (mBGMPlayer != null) {
			mBGMPlayer.release();
		}
		// The service's static per-run state is cleared.
		BorgPracticeService.release();

		if (bitmapCoverImage != null) {
			bitmapCoverImage.recycle();
			bitmapCoverImage = null;
		}
		if (bmpForRelease != null) {
			bmpForRelease.recycle();
			bmpForRelease = null;
		}
	}

	@Override
	protected void onResume() {
		
		super.onResume();

		// Without the permissions, nothing below runs on this resume.
		if (!super.checkPermissions(PERMISSIONS, true))
			return;
		mHeartRateDeviceManager.checkBLE();

		// Only a bound-video screen resumes its own media.
		if (isBindVideoAudio()) {
			onResumeAction();
		}

		noDevice = BussinessConstants.noDevice;
		if (noDevice) {
			noDevice = false;
			if (currentActionFragment != null) {
				currentActionFragment.refreshHeartDevice(false);
			}
		}
	}

	@Override
	protected void onPause() {

		super.onPause();

		if (isBindVideoAudio()) {
			onPauseAction();
		}
	}

	/**
	 * Lifecycle pause: a user pause is left alone; otherwise the Borg countdown stops and all
	 * media pauses, the fragment's included.
	 */
	private void onPauseAction() {
		if (clickPaused) {
			return;
		}
		activtyPaused = true;

		stopAutoBorgTime();
		if (mVideoView != null) {
			LogUtil.d(TAG, "onPause pauseMedia");
			pauseMedia();
		}
		currentActionFragment.pauseMedia();
	}

	/**
	 * Lifecycle resume: volumes go back to full, undoing any ducking, and media restarts unless
	 * the back dialog is open, in which case players only seek back.
	 */
	private void onResumeAction() {
		if (clickPaused) {
			return;
		}
		activtyPaused = false;

		if (mVideoView != null) {
			LogUtil.d(TAG, "onResume restartMedia");
			SoundTrack1FullVolume();
			DelaySoundFullVolume();
			CountSoundFullVolume();
			BgmFullVolume();
			if (!clickPaused && !backClickPaused) {
				reStartMedia();
			}else {
				if (mCurrentPosition != -1) {
					mVideoView.seekTo(mCurrentPosition);
				}
				if (isBindVideoAudio()) {
					if (mCurrentPIPPosition != -1) {
						mPIPVideoView.seekTo(mCurrentPIPPosition);
					}
				}
			}

			// While a section voice plays, the preview video is loaded again.
			if (insertVoicePlaying){
				initVideoViewPreview();
			}
		}
		// The fragment's media resumes even if this screen's own media stays paused.
		currentActionFragment.restartMedia();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume keys always act on the music stream and are consumed; other keys go to the base
		// class.
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP:
				audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
				return true;

			case KeyEvent.KEYCODE_VOLUME_DOWN:
				audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
				return true;

			default:
				return super.onKeyDown(keyCode, event);
		}
	}

	private boolean isShowUiAction() {
		// mUiState starts at -1, so this is false until it is set to UI_STATE_SHOW_ACTION.
		return mUiState == UI_STATE_SHOW_ACTION;
	}

	/**
	 * Movement type codes "3" and "4"; these get the health-care well-done voice and no Borg
	 * voice.
	 */
	private boolean isYogaOrKungfu() {
		return "3".equals(mPracticePlanDetail.getMovementType()) || "4".equals(mPracticePlanDetail.getMovementType());
	}

	/**
	 * -11 is initDate's default for a missing prescription id.
	 */
	private boolean isPrescriptionCourse() {
		return unprescriptionid != -11;
	}

	/**
	 * Uniform in 0 to random - 1; random must be positive, or Random.nextInt throws.
	 */
	protected int getRandom(int random) {
		return new Random().nextInt(random);
	}
	/**
	 * Steps since the previous call: with 120 before and 150 now it returns 30 and stores 150. It
	 * returns 0 without a step counter.
	 */
	private int getActionSteps() {
		int upStepCount = 0;
		if (hasStepCount) {
			int lastStepCount = mCurrentStepCount - mPreStepCount;
			upStepCount += lastStepCount;
			mPreStepCount = mCurrentStepCount;
		}
		return upStepCount;
	}

    /**
     * Writes the current step into cacheDataToServer for non-prescription runs. It runs for any
     * non-practice run, and for practice runs only at a valid position that is not a watch-video
     * step.
     */
    private void savePracticeData() {
        mIsBorging = false;
        // 判断当前进度，有时候当前动作未完成也记录
        if (mScheduleModulesControl.getCurrentSchedule() >= 0 && !mScheduleModulesControl.isWatchVideo() || !isPractice()) {
            //设置上次 borg
            mScheduleModulesControl.setPreviousBorgValue(mBorgValue);

            // Time is converted from milliseconds to whole seconds, so 45300 gives 45. Both
            // branches record the same fields.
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

            // Test steps without a set duration record the reached level as the counter plus one.
            if (mScheduleModulesControl.isTestPractice() && mScheduleModulesControl
                    .getScheduleModule().getDuration() <= 0) {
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
                // For prescription runs, times reached is the current times plus one, capped at
                // groups: 2 of 3 gives 3, and 3 of 3 stays 3. Other runs use the control's times
                // in group.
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
            // Marks the entry as holding real data.
            cacheDataToServer
                    .getScheduleModules().
                            get(mScheduleModulesControl.getCurrentSchedule())
                    .setEffective(1);
            BorgPracticeService.log(cacheDataToServer, mScheduleModulesControl.getCurrentSchedule(), mCurrentStepCount);
        }
    }

    /**
     * Writes the current step of a prescription run into cacheDataToServer, updates the service's
     * session totals and sends the step through singleStepSave.
     */
    private void savePrescriptionData() {
        mIsBorging = false;
        // Rest steps record heart rate, steps, samples and the rest end time, are logged as a rest
        // and are sent on their own.
        if (mScheduleModulesControl.isRestSchedule()) {
            cacheDataToServer.getScheduleModules().get(mScheduleModulesControl.getCurrentSchedule()).setHeartRate(mCurrentHeartRateValue);
            if (hasStepCount) {
                //有计步器时候 需要上传步数
                cacheDataToServer.getScheduleModules().get(mScheduleModulesControl.getCurrentSchedule()).setSteps(getActionSteps());
            }
            if (heartRates != null) {
                // set heartRates
                cacheDataToServer.getScheduleModules().get(mScheduleModulesControl.getCurrentSchedule()).setUserPrescriptionActionBorgHeartRates(heartRates);
            }
            mScheduleModulesControl.setRecordEndRestDate(rebuildCurrentTime());
            //log
            BorgPracticeService.logPrescriptionRest(cacheDataToServer, mScheduleModulesControl.getCurrentSchedule(), mCurrentStepCount, mScheduleModulesControl.getUserPrescriptionActionBorgRest());
            //每一步数据上传
            BorgPracticeService.singleStepSave(this, mPracticeLogic, isNormalPrescription);
            return;
        }

        // Other steps record like savePracticeData, but the time comes from the fragment's own
        // timer.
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

            // The action's level text is stored on the record itself, not on the module entry.
            if (practiceLevelStr != null && practiceLevelStr.size() > 0) {
                cacheDataToServer.practiceLevelStr = practiceLevelStr.get(mScheduleModulesControl.getActionID());
            }

            // Session totals: the overall time always; the warmup time in warmup; the relax time
            // in relax, with the relax heart rate taken once on the last course; and in main steps
            // the first positive heart rate is kept.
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

    /**
     * Ends the run: stops the timers and opens the finish rating, whose choice then fills the
     * result screen. A prescription with finished main actions is reported done now.
     */
    private void showEvaluation() {
        tobeEnding = true;
        stopRefresh();
        showFinishBorg();

        if (isPrescriptionCourse() && mScheduleModulesControl.isFinishMainActions() == 1) {
            // 处方课程数据保存
            mPracticeLogic.prescriptionDone();
        }
    }

    /**
     * Moves from one step to the next. At a section end it first plays the section-ending voice
     * and calls itself again from that voice's completion.
     */
    private void next() {
        // Bound video: the done flags reset and the PIP player is released for the next step.
        if (isBindVideoAudio()) {
            this.setIsAudioDone(false);
            this.setIsVideoDone(false);
            this.setIsPIPVideoPrepared(false);
            this.setIsPIPVideoStarted(false);
            if (mPIPVideoView != null) {
                mPIPVideoView.releaseWithoutStop();
                mPIPVideoView.setOnPreparedListener(null);
                mPIPVideoView.setOnCompletionListener(null);
            }
        }

        videoNonexistent = false;

        stopRefresh();

        // First pass at the end of warmup, main or relax: the buttons hide, media stops and the
        // ending voices play. The second pass skips this block because the flag is true.
        if (!playInsertVoiceEndingCompleted) {
            hideOperatingButton();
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

        // Reset for the next boundary.
        playInsertVoiceEndingCompleted = false;

        showOperatingButton();
        // Heart-rate detection starts over for each step.
        mHeartRateMonitor.initHeartRateDetector();

        // 如果是最后一课
        if (mScheduleModulesControl.isLastCourse()) {
            // Last course: the step is saved and the finish is shown.
            stopMedia();

            if (isPrescriptionCourse()) {
                savePrescriptionData();
            } else {
                savePracticeData();
            }

            showEvaluation();
        } else {
            // When checkBorg returns true nothing advances here; borgGoOn or the Borg countdown
            // later call goNext. Otherwise the run advances now and the snapshot's progress and
            // rest start time are updated.
            if (!mScheduleModulesControl.checkBorg()) {
                goNext();
                setupCoursesProgress();
                mScheduleModulesControl.setRecordStartRestDate(rebuildCurrentTime());
            }

            currentActionFragment.resetTime();
            // The next cover is prepared after this pass, through the handler.
            getHandler().post(runnableNextCoverImage);

            // In a rest, the fragment previews the next main action in the PIP window, with its
            // timer.
            if (mScheduleModulesControl.isRestSchedule()) {
                ScheduleModule nextParcticeSchedule = mScheduleModulesControl.nextParcticeSchedule();
                if (null != nextParcticeSchedule && actionInfosHashMap.size() > 0) {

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

    /**
     * Stops every player and returns it to idle so new sources can be set. The delayed lists are
     * emptied first, so delayed sounds already posted find no paths and do nothing.
     */
    private void stopMedia() {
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

        mBGMPlayer.stop();
        mBGMPlayer.reset();
        mSoundCountPlayer.stop();
        mSoundCountPlayer.reset();
        mSoundPlayerTrack1.stop();
        mSoundPlayerTrack1.reset();
        mDelaySoundPlayer.stop();
        mDelaySoundPlayer.reset();
    }

	/**
	 * 下一动作
	 */
	private void goNext() {
		// 停止上一个正在播放的
		stopMedia();
		// The step is saved before the control moves, so the record goes to the finished step's
		// index; after that a new heart-rate list starts for the next step.
		if (dialog != null) {
			dialog.dismiss();
		}

		// 保存数据
		if (isPrescriptionCourse()) {
			// 保存数据
			savePrescriptionData();
		} else {
			savePracticeData();
		}
		// 清零
		heartRateCapture = 0;

		if (isPrescriptionCourse()) {
			heartRates = new ArrayList<UserPrescriptionActionBorgHeartRates>();
		}

		startStepCount();
		// Advances the control to the next module.
		mScheduleModulesControl.next();
		// Reaching the rest on the last relax module saves that rest and finishes.
		if (mScheduleModulesControl.isLastCourse() && mScheduleModulesControl.isRelaxSchedule() && mScheduleModulesControl.isRestSchedule()) {
			// 保存数据
			if (isPrescriptionCourse()) {
				// 保存数据
				savePrescriptionData();
			} else {
				savePracticeData();
			}
			showEvaluation();
		} else {
			initMain();

			// Without bound video the fragment gets the new step's video, except at position 0.
			if (!isBindVideoAudio() && mScheduleModulesControl.getCurrentSchedule() > 0) {
				currentActionFragment.setVideo(getVideoPath(mScheduleModulesControl.getActionID()));
			}
		}
	}

	/**
	 * Warmup and relax videos come from practiceResult's demo path lookup and main ones from the
	 * action info; any missing path gives "". Otherwise the stored path is rewritten by UrlUtil
	 * and placed under the external video directory.
	 */
	public String getVideoPath(int actionId) {
		String temp;
		if (mScheduleModulesControl.isWarmupSchedule() || mScheduleModulesControl.isRelaxSchedule()) {
			if (practiceResult == null) {
				return "";
			}
			temp = practiceResult.getDemoVideoPath(actionId);
		} else {
			if (actionInfosHashMap == null || actionInfosHashMap.get(actionId) == null) {
				return "";
			}
			temp = actionInfosHashMap.get(actionId).getDemoVideoPath();
		}
		if (temp == null) {
			return "";
		}
		return DirUtil.getExternalVideoDir(this) + UrlUtil.getReplacedPath(temp);
	}

	/**
	 * Shifts a time by the server offset: an offset of +60000 moves it one minute later, and 0
	 * returns the same object.
	 */
	private Timestamp rebuildTime(Timestamp time) {
		if (offsetServerTimeMillis == 0) {
			return time;
		} else {
			long millis = time.getTime() + offsetServerTimeMillis;
			return new Timestamp(millis);
		}
	}

	private Timestamp rebuildCurrentTime() {
		Timestamp time = new Timestamp(System.currentTimeMillis());
		if (offsetServerTimeMillis == 0) {
			return time;
		} else {
			long millis = time.getTime() + offsetServerTimeMillis;
			return new Timestamp(millis);
		}
	}

	/**
	 * 时间偏移量
	 */
	private void offsetTime() {
		// The offset is server time minus device time, so a server time of 10:00:30 read when the
		// device shows 10:00:00 gives +30000. An empty date, or one Timestamp.valueOf cannot
		// parse, gives 0.
		if (practiceResult.getPracticeDate().equals("")) {
			offsetServerTimeMillis = 0;
			return;
		}
		try {
			offsetServerTimeMillis = Timestamp.valueOf(practiceResult.getPracticeDate()).getTime() - System.currentTimeMillis();
		} catch (Exception e) {
			e.printStackTrace();
			offsetServerTimeMillis = 0;
		}
	}

	/**
	 * 隐藏操作层功能
	 */
	private void hideOperatingButton() {
		mVideoNextLayout.setVisibility(View.GONE);
	}

	/**
	 * 显示操作层功能
	 */
	private void showOperatingButton() {
		mVideoNextLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 初始化
	 */
	private void initMain() {
		// Starts a step. When a section begins, the first pass only plays the opening voices and
		// calls itself again from their completion; the second pass sets up and starts the step.
		initUI(); // 初始化
		// 判断是否播放完毕开始插播
		if (!playInsertVoiceOpeningCompleted) {
			hideOperatingButton();
			initVideoViewPreview(); // 预览视频
			stopMedia();
			stopRefresh(); // 终止计时
			// Course opening: a voice chosen by the adjusted hour, then one chosen by course type.
			if (mScheduleModulesControl.isOpening()) { // 正常插播的介绍播放
				insertVoicePlaying = true; // 设置开始播放insertVoice
				List<String> insertVoiceList = new ArrayList<String>();

				int hours = rebuildTime(new Timestamp(System.currentTimeMillis())).getHours();

				// Hour ranges: before 9 picks file 0, before 11 file 1, before 13 file 2, before
				// 18 file 3, otherwise file 4; 14:30 picks 3.mp3.
				if (hours < 9) {
					insertVoiceList.add("insertVoice/0.mp3");
				} else if (hours < 11) {
					insertVoiceList.add("insertVoice/1.mp3");
				} else if (hours < 13) {
					insertVoiceList.add("insertVoice/2.mp3");
				} else if (hours < 18) {
					insertVoiceList.add("insertVoice/3.mp3");
				} else if (hours < 24) {
					insertVoiceList.add("insertVoice/4.mp3");
				}

				if (mScheduleModulesControl.isAerobic()) {
					insertVoiceList.add("insertVoice/8.mp3");
				} else {
					insertVoiceList.add("insertVoice/7.mp3");
				}

				playSoundList(insertVoiceList, new SoundPlayCompleteCallBack() {
					@Override
					public void onComplete() {
						playInsertVoiceOpeningCompleted = true;
						insertVoicePlaying = false; // 设置播放完毕insertVoice
						initMain();
					}

				});
				return;
			} else if (mScheduleModulesControl.isWarmupOpening()) {
				// The other section openings play a single voice each.
				insertVoicePlaying = true;// 设置开始播放insertVoice
				List<String> insertVoiceList = new ArrayList<String>();
				insertVoiceList.add("insertVoice/10.mp3");
				playSoundList(insertVoiceList, new SoundPlayCompleteCallBack() {
					@Override
					public void onComplete() {
						playInsertVoiceOpeningCompleted = true;
						insertVoicePlaying = false; // 设置播放完毕insertVoice
						initMain();
					}

				});
				return;
			} else if (mScheduleModulesControl.isPracticeOpening()) {
				insertVoicePlaying = true;// 设置开始播放insertVoice
				List<String> insertVoiceList = new ArrayList<String>();
				insertVoiceList.add("insertVoice/9.mp3");
				playSoundList(insertVoiceList, new SoundPlayCompleteCallBack() {
					@Override
					public void onComplete() {
						playInsertVoiceOpeningCompleted = true;
						insertVoicePlaying = false; // 设置播放完毕insertVoice
						initMain();
					}

				});
				return;
			} else if (mScheduleModulesControl.isRelaxOpening()) {
				insertVoicePlaying = true;// 设置开始播放insertVoice
				List<String> insertVoiceList = new ArrayList<String>();
				insertVoiceList.add("insertVoice/12.mp3");
				playSoundList(insertVoiceList, new SoundPlayCompleteCallBack() {
					@Override
					public void onComplete() {
						playInsertVoiceOpeningCompleted = true;
						insertVoicePlaying = false; // 设置播放完毕insertVoice
						initMain();
					}

				});
				return;
			}
		} else {
			initUI(); // 初始化UI
		}
		// Reset so the next section opening plays again.
		playInsertVoiceOpeningCompleted = false; // 初始化
		showOperatingButton();
		// 初始化当前动作数据
		initCurrentActionData();
		/** 休息时上传训练记录 */
		if (getHandler() != null) {
			// At a rest, the step records so far are sent; this is posted so it runs after this
			// setup.
			getHandler().post(new Runnable() {
				@Override
				public void run() {
					if (mScheduleModulesControl.isRestSchedule()) {
						BorgPracticeService.sendPracticeRecordAtRestCourses(submitEvalation, mScheduleModulesControl.isFinishMainActions(), mScheduleModulesControl.getActionID(),
								isNormalPrescription);
					}
				}
			});
		}

		// Marks the session as started for setVideoView and onActivityResult.
		isInitMained = true;
		// Borg 值
		mBorgValue = 15;
		// Start time of the step, later written as its practice date.
		now = new Timestamp(System.currentTimeMillis());
		setIsVideoDone(false);
		setIsAudioDone(false);

		// Video and music start before the voices; each starts only when prepared and while
		// playing.
		watchVideo();
		playBGM();

		// Steps with no voice info: a bound watch-video step waits for its video, and any other
		// step moves on at once.
		if (mScheduleModulesControl.isSkipEmptyVoiceInfo()) {
			if (isBindVideoAudio() && mScheduleModulesControl.isWatchVideo()) {
				setIsAudioDone(true);
			} else {
				next();
			}
		} else {
			playSound();//动作讲解语音

			// Timed step: the interval tick, an immediate time tick and a heart-rate tick after
			// one second; strength main steps start at repetition 1.
			if (!mScheduleModulesControl.isWatchVideo()) {
				waitTime2 = 0;
				startTime2 = startTime();
				if (getHandler() == null) {
					return;
				}
				//开始全屏幕的动作计时
				getHandler().sendEmptyMessageDelayed(50001056, mScheduleModulesControl.getIntervalTime());
				getHandler().sendEmptyMessage(50001064);
				currentActionFragment.showFullscreenTime();

				getHandler().sendEmptyMessageDelayed(50001065, 1000);
				if (mScheduleModulesControl.isStrength() && mScheduleModulesControl.isPracticeSchedulePosition()) {
					currentActionNum = 1;
					currentActionFragment.refreshActionNow(currentActionNum);
				}
			} else {
				// 显示视频
				stopRefresh();
				// Watch-video step: the timers run only in counter mode, and heart-rate sampling
				// only in the zero section or in rests.
				if (mScheduleModulesControl.isCounterMode()) {
					waitTime2 = 0;
					startTime2 = startTime();
					//开始全屏幕的导引计时
					getHandler().sendEmptyMessageDelayed(50001056, mScheduleModulesControl.getIntervalTime());
					getHandler().sendEmptyMessage(50001064);
					currentActionFragment.showFullscreenTime();
				}
				if (mScheduleModulesControl.isZeroSection() || mScheduleModulesControl.isRestSchedule()) {
					if (getHandler() != null) {
						getHandler().sendEmptyMessageDelayed(50001065, 1000);
					}
				}
			}
		}
	}

	/**
	 * 视频播放
	 */
	private void watchVideo() {
		// Loads and plays the step video on the bound view; rests have no video and count as done.
		if (!isBindVideoAudio()) return;
		// 休息模式
		if (mScheduleModulesControl.isRestSchedule()) {
			setIsVideoDone(true);
			return;
		}
		if (mScheduleModulesControl.getVideoInfo() == null) return;

		String videoPath = mScheduleModulesControl.getVideoInfo().getVideoPath();
		// Missing video: the step counts its video as done and advances now if there are no voices
		// for the current counter; otherwise the voices end the step.
		if (StringUtil.isNullOrEmpty(videoPath) || !new File(videoPath).exists()) {
			videoNonexistent = true;
			MyToast.showShortToast(this, replaceName(R.string.video_damage, isPractice()));
			LogUtil.w(TAG, "视频文件损坏：" + videoPath);

			setIsVideoDone(true);
			if (!mScheduleModulesControl.isRestSchedule()) {
				VoiceInfoControl voiceInfoControl = mScheduleModulesControl.getVoiceInfoControl();
				if (voiceInfoControl == null) return;
				HashMap<Integer, SoundPlayList> soundPlayHashMap = voiceInfoControl.getSoundPlayHashMap();
				if (soundPlayHashMap != null && soundPlayHashMap.size() > 0) {
					SoundPlayList soundPlayList = soundPlayHashMap.get(mScheduleModulesControl.getTimeCounter());
					if (soundPlayList == null || soundPlayList.getSoundPath() == null || soundPlayList.getSoundPath().size() == 0) {
						next();
					}
				} else if (soundPlayHashMap == null || soundPlayHashMap.size() == 0) {
					next();
				}
			}
			return;
		}

		mStartFlag = true;
		setIsVideoPrepared(false);
		setIsVideoStarted(false);
		//播放mScheduleModulesControl.getVideoInfo()中的视频，在PrepareListener中调用Start开始播放
		mVideoView.setVideoPath(videoPath);
		mVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(IMediaPlayer mp) {

				// Outside rests, the PIP is hidden and its listeners removed once the step video
				// is ready.
				if (currentActionFragment != null && !mScheduleModulesControl.isRestSchedule() && mPIPVideoView != null) {
					//清除之前画中画的状态
					mPIPVideoView.setOnPreparedListener(null);
					mPIPVideoView.setOnCompletionListener(null);

					currentActionFragment.hidePIP();
					setIsPIPVideoPrepared(false);//画中画视频不在播放中
					setIsPIPVideoStarted(false);
				}

				setIsVideoPrepared(true);
				// Starts muted, and only while playing, because sound comes from the separate
				// players. In the zero section the cover stays over the video.
				if (mIsPlaying && !isVideoStarted() && mStartFlag) {
					setIsVideoStarted(true);
					mp.setVolume(0, 0);//静音
					showVideoView();//显示视频
					//非休息时间就播放视频
					if (!mScheduleModulesControl.isRestSchedule()) {
						mVideoView.start();
					}
					if (!mScheduleModulesControl.isZeroSection()) {
						currentActionFragment.hideVideoCover();//隐藏视频封面
					}
				}
			}
		});
		mVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(IMediaPlayer mp) {
				// On completion with audio done the step ends; on a timed step the video loops
				// muted; on a watch-video step it is marked done and the audio ends the step.
				if (mIsPlaying && mStartFlag) {
					if (isAudioDone()) {
						singleStepSkip();
					} else if (!mScheduleModulesControl.isWatchVideo()) {
						mp.setVolume(0, 0);
						mp.seekTo(0);
						mp.start();
					} else {
						setIsVideoDone(true);// 标记视频已播放完
					}
				}
			}
		});
		// Errors are reported as handled, and nothing else happens.
		mVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(IMediaPlayer mp, int what, int extra) {
				return true;
			}
		});
	}

	/**
	 * 小窗视频播放
	 */
	private void watchPIPVideo(String videoPath) {
		// Shows the PIP frame even when the file is missing. The video loops muted, and its cover
		// is hidden 500 ms after it starts.
		if (StringUtil.isNullOrEmpty(videoPath)) return;
		String pipVideoPath = DirUtil.getExternalVideoDir(getApplicationContext()) + UrlUtil.getReplacedPath(videoPath);
		currentActionFragment.showPIP(); //显示小窗口
		if (!new File(pipVideoPath).exists()) return;

		setIsPIPVideoPrepared(false); // 未准备好
		setIsPIPVideoStarted(false); // 未启动
		if (mPIPVideoView == null) return;
		mPIPVideoView.setVideoPath(pipVideoPath);
		mPIPVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(IMediaPlayer mp) {
				setIsPIPVideoPrepared(true); // 准备好了
				if (mIsPlaying && !isPIPVideoStarted() && mStartFlag) {
					setIsPIPVideoStarted(true); // 已启动
					mp.setVolume(0, 0);
					mp.seekTo(0);
					mPIPVideoView.start();
					getHandler().sendEmptyMessageDelayed(130001031, 500);
				}
			}
		});
		mPIPVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(IMediaPlayer mp) {
				if (mIsPlaying && mStartFlag) {
					mp.setVolume(0, 0);
					mp.seekTo(0);
					mp.start();
				}
			}
		});
		mPIPVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(IMediaPlayer mp, int what, int extra) {
				return true;
			}
		});
	}

	/**
	 * Loads the current step video as a preview. Unlike watchVideo it always starts the player
	 * once prepared; muting and rewinding happen only while playing and not yet started.
	 */
	private void initVideoViewPreview() {

		if (!isBindVideoAudio()) return;

		if (mScheduleModulesControl.getVideoInfo() == null) {
			LogUtil.i(TAG, ">>>>  VideoInfo is null");
			return;
		}
		String videoPath = mScheduleModulesControl.getVideoInfo().getVideoPath();
		// An empty path returns quietly, and a missing file shows a toast.
		if (videoPath.length() == 0) return;
		if (!new File(videoPath).exists() || StringUtil.isNullOrEmpty(videoPath)) {
			videoNonexistent = true;
			MyToast.showShortToast(this, "预览视频文件损坏");
			LogUtil.w(TAG, "预览视频文件损坏：" + videoPath);
			return;
		}

		mStartFlag = true; //已启动
		setIsVideoPrepared(false); //未准备好
		setIsVideoStarted(false); //未启动

		mVideoView.setVideoPath(videoPath);
		mVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(IMediaPlayer mp) {
				if (currentActionFragment != null) {
					currentActionFragment.resizeVideoView(mp);//大小
				}
				setIsVideoPrepared(true); //准备好了
				if (mIsPlaying && !isVideoStarted() && mStartFlag) {
					setIsVideoStarted(true); //视频已启动
					mp.setVolume(0, 0); //静音
					showVideoView();//视频框设置可见
					mp.seekTo(0); // 从头开始
				}
				mp.start(); // 播放
			}
		});
		mVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(IMediaPlayer mp, int what, int extra) {
				return true;
			}
		});
	}

	private void setState(int state) {
		mUiState = state;
	}

	/**
	 * Resource text with every "#" replaced by the course name; an absent string gives "".
	 */
	private String replaceName(int resId, boolean bool) {
		String string = getResources().getString(resId);
		String changeStr="";
		if (string == null) {
			return changeStr;
		}

		String name="";
		if(bool){
			if(BorgPracticeService.userActionLevelHashMap!=null&& BorgPracticeService.isTestCourse()){
				name=getResources().getString(R.string.practice_test_name);
			}else{
				name=getResources().getString(R.string.practice_name);
			}
		}else {
			name=getResources().getString(R.string.healthcare_name);
		}

		changeStr =new String(string.replaceAll("#",name));
		return changeStr;
	}

	private void showSkip() {
		try {
			mVideoNextLayout.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resets state like initUI, without the cover image, the intro text or the PIP position.
	 */
	private void initInsertVoiceUI(){
		setState(UI_STATE_SHOW_ACTION);

		mCurrentPosition = -1;
		mCurrentSoundPosition = -1;
		mCurrentSoundTrack1Position = -1;
		mCurrentBgSoundPosition = -1;

		setIsVideoPrepared(false);
		setIsVideoStarted(false);

		setIsPIPVideoPrepared(false);
		setIsPIPVideoStarted(false);

		if(!activtyPaused&&!backClickPaused) {
			mIsPlaying = true;
		}else{
			mIsPlaying = false;
		}

		if (mScheduleModulesControl.hasSkip()) {
			showSkip();
		} else {
			hideSkip();
		}

		//更新暂停播放按钮状态
		if (mScheduleModulesControl.isShowPause()) {
			if(!activtyPaused && !backClickPaused) {
				mVideoOperationIv.setBackgroundResource(R.mipmap.practice_video_pause);
				mVideoOperationTv.setText(R.string.practice_video_pause);
			}else{
				LogUtil.i(TAG, "onPaused initUI mVideoOperationIv");
				mVideoOperationIv.setBackgroundResource(R.mipmap.practice_video_start);
				mVideoOperationTv.setText(R.string.practice_video_start);
			}
		} else {
			mVideoOperationIv.setBackgroundResource(R.mipmap.practice_video_test_finish);
			mVideoOperationTv.setText(R.string.practice_video_finish_test);
			showControlPanel();
		}

		if(BorgPracticeService.isTestCourse()){
			mCourseContent.setVisibility(View.GONE);
			head_left_layout.setVisibility(View.GONE);
			head_right_layout.setVisibility(View.GONE);
			mViewPager.setScanScroll(false);
		}else{
			mCourseContent.setVisibility(View.VISIBLE);
			head_left_layout.setVisibility(View.VISIBLE);
			head_right_layout.setVisibility(View.VISIBLE);
			mViewPager.setScanScroll(true);
		}

	}

	/**
	 * 初始布局UI
	 */
	private void initUI() {
		// Prepares the screen for a step: cover image, cleared positions and flags, playing state
		// from the pause marks, skip and pause buttons, intro text, and a reduced layout for test
		// courses.
		setState(UI_STATE_SHOW_ACTION);
		if (!StringUtil.isNullOrEmpty(mPracticePlanDetail.getCoverImage())) {
			Picasso.with(getApplicationContext()).load(mPracticePlanDetail.getCoverImage()).error(R.mipmap.video_default_image).into(mVideoIv);
		}

		mCurrentPosition = -1;
		mCurrentPIPPosition = -1;
		mCurrentSoundPosition = -1;
		mCurrentSoundTrack1Position = -1;
		mCurrentBgSoundPosition = -1;

		setIsVideoPrepared(false);
		setIsVideoStarted(false);

		setIsPIPVideoPrepared(false);
		setIsPIPVideoStarted(false);

		// Starts in the playing state unless the screen or the back dialog paused it.
		if(!activtyPaused&&!backClickPaused) {
			mIsPlaying = true;
		}else{
			mIsPlaying = false;
		}

		if (mScheduleModulesControl.hasSkip()) {
			showSkip();
		} else {
			hideSkip();
		}

		//更新暂停播放按钮状态
		if (mScheduleModulesControl.isShowPause()) {
			if(!activtyPaused && !backClickPaused) {
				mVideoOperationIv.setBackgroundResource(R.mipmap.practice_video_pause);
				mVideoOperationTv.setText(R.string.practice_video_pause);
			}else{
				LogUtil.i(TAG, "onPaused initUI mVideoOperationIv");
				mVideoOperationIv.setBackgroundResource(R.mipmap.practice_video_start);
				mVideoOperationTv.setText(R.string.practice_video_start);
			}
		} else {
			mVideoOperationIv.setBackgroundResource(R.mipmap.practice_video_test_finish);
			mVideoOperationTv.setText(R.string.practice_video_finish_test);
			showControlPanel();
		}

		isShowIntro(mActionMainPointTv);

		if (courseContentFragment != null) {
			courseContentFragment.setPracticePlanDetail(mPracticePlanDetail);
		}

		// Test courses hide the course-content tab and the header sides and lock paging.
		if(BorgPracticeService.isTestCourse()){
			mCourseContent.setVisibility(View.GONE);
			head_left_layout.setVisibility(View.GONE);
			head_right_layout.setVisibility(View.GONE);
			mViewPager.setScanScroll(false);
		}else{
			mCourseContent.setVisibility(View.VISIBLE);
			head_left_layout.setVisibility(View.VISIBLE);
			head_right_layout.setVisibility(View.VISIBLE);
			mViewPager.setScanScroll(true);
		}
	}
	/**
	 * Sets the intro for the current action and returns whether it has text. The same action
	 * returns the cached result; a different one searches the warmup, relax or main action infos
	 * by section. Empty text leaves the view's old text in place.
	 */
	private boolean isShowIntro(TextView introTv){
		if (preActionID==mScheduleModulesControl.getActionID()) {

			if (introStr.length() > 0) {
				return true;
			}else{
				return false;
			}

		}

		if(mScheduleModulesControl.isWarmupSchedule()){
			if (scheduleInfoWarmupinfos == null || scheduleInfoWarmupinfos.size() <= 0) {
				preActionID= mScheduleModulesControl.getActionID();
				return false;
			}
			for (DemoActionInfo demoActionInfo : scheduleInfoWarmupinfos.get(0).getActionInfos()) {
				if(mScheduleModulesControl.getActionID() == demoActionInfo.getActionid()){
					introStr = demoActionInfo.getIntro();
					if (!StringUtil.isNullOrEmpty(introStr)) {
						introTv.setText(introStr);
						preActionID= mScheduleModulesControl.getActionID();
						return true;
					}else{
						preActionID= mScheduleModulesControl.getActionID();
						return false;
					}
				}
			}
			preActionID= mScheduleModulesControl.getActionID();

			return false;
		}else  if(mScheduleModulesControl.isRelaxSchedule()){
			if(scheduleInfoRelaxinfos==null||scheduleInfoRelaxinfos.size()<=0){
				preActionID=mScheduleModulesControl.getActionID();
				return false;
			}
			for (DemoActionInfo demoActionInfo : scheduleInfoRelaxinfos.get(0).getActionInfos()) {
				if(mScheduleModulesControl.getActionID()==demoActionInfo.getActionid()){
					introStr=demoActionInfo.getIntro();
					if (!StringUtil.isNullOrEmpty(introStr)) {
						introTv.setText(introStr);
						preActionID=mScheduleModulesControl.getActionID();
						return true;
					}else{
						preActionID=mScheduleModulesControl.getActionID();
						return false;
					}
				}
			}
			preActionID=mScheduleModulesControl.getActionID();
			return false;
		}else {
			DemoActionInfo demoActionInfo = actionInfosHashMap.get(mScheduleModulesControl.getActionID());
			if (demoActionInfo != null) {
				introStr = demoActionInfo.getIntro();
				if (!StringUtil.isNullOrEmpty(introStr)) {
					introTv.setText(introStr);
					preActionID = mScheduleModulesControl.getActionID();
					return true;
				} else {
					preActionID = mScheduleModulesControl.getActionID();
					return false;
				}
			} else {
				preActionID = mScheduleModulesControl.getActionID();
				return false;
			}
		}
	}

	/**
	 * 显示视频播放界面
	 */
	private void showVideoView() {
		mVideoIv.setVisibility(View.GONE);
	}

	/**
	 * A new beat player per call, holding the path, the beat count and the callback.
	 */
	private void playBeatSound(String beatPath, int beat, SoundPlayCompleteListen soundPlayCompleteListen) {
		mBeatSoundPlayer = new BeatSoundPlayer(this,beatPath,beat,soundPlayCompleteListen);
	}

	/**
	 * Plays a step's counted voice list and consumes it from the front; the list belongs to the
	 * SoundPlayList, so played entries are gone from it.
	 */
	private void playCountSoundList(final List<String> soundList, final SoundPlayCompleteListen soundPlayCompleteListen,final int beat) {
		setIsMediaPrepared(false);
		setIsMediaStarted(false);
		// Empty list: a bound watch-video step skips ahead if its video is not prepared, and
		// otherwise marks the audio done.
		if (soundList == null || soundList.size() == 0) {
			if (isBindVideoAudio() && mScheduleModulesControl.isWatchVideo()) {
				if (!isVideoPrepared()) {
					singleStepSkip();
				} else {
					setIsAudioDone(true);
				}
			}
			return;
		}
		String s = soundList.get(0);
		// "beat:" entries go to the beat player with the prefix removed, so "beat:a/b.mp3" plays
		// "a/b.mp3", and the list continues when it finishes.
		if (s.startsWith("beat:")) {
			mSoundCountPlayer.reset();
			playBeatSound(new String(s.substring("beat:".length())),beat, new SoundPlayCompleteListen() {
				@Override
				public void onComplete(MediaPlayer mp) {
					if (soundList != null && soundList.size() > 0) {
						soundList.remove(0);
					}
					playCountSoundList(soundList, soundPlayCompleteListen,beat);
				}
			});
			return;
		}

		try {
			mSoundCountPlayer.reset();
			// External paths: on watch-video steps, non-mp3 entries are dropped, advancing when
			// none remain, and missing files are dropped. Any other path opens as an asset.
			if (s.startsWith(DirUtil.getExternalAudioDir(getApplicationContext()))
					|| s.startsWith(DirUtil.getExternalFileDir(getApplicationContext()))) {

				if (!StringUtil.isNullOrEmpty(s) && !s.endsWith(".mp3")&&mScheduleModulesControl.isWatchVideo()) {
					soundList.remove(0);
					if (soundList.size() == 0) {
						next();
						return;
					}
					playCountSoundList(soundList, soundPlayCompleteListen,beat);
					return;
				}

				if (!new File(s).exists() ||  StringUtil.isNullOrEmpty(s)) {
					soundList.remove(0);
					playCountSoundList(soundList, soundPlayCompleteListen,beat);
					return;
				}
				mSoundCountPlayer.setDataSource(s);
			} else {
				AssetFileDescriptor assetFileDescriptor = getAssets().openFd(s);
				mSoundCountPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(),
						assetFileDescriptor.getLength());
				assetFileDescriptor.close();
			}
			mSoundCountPlayer.prepareAsync();
			mSoundCountPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					setIsMediaPrepared(true);
					// Starts only while playing, and turns the music down during the voice.
					if (mIsPlaying && !isMediaStarted()) {
						setIsMediaStarted(true);
						BgmSmallVolume();
						mSoundCountPlayer.start();
					}

				}
			});

			mSoundCountPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// Count lists (the zero section with items left, or steps that are not
					// watch-video-once) drop the played entry and continue, and the zero section
					// advances once emptied. Watch-video-once steps end here: with bound video,
					// advance if the video is done and this is not a rest, otherwise mark the
					// audio done.
					if ((mScheduleModulesControl.isZeroSection() && soundList != null && soundList.size() > 0)
							|| !mScheduleModulesControl.isWatchVideoAndPlayOnceSound()) {

						if (soundList != null && soundList.size() > 0) {
							soundList.remove(0);
						}
						if (mScheduleModulesControl.isZeroSection()
								&& soundList.size() == 0) {
							next();
						} else {
							playCountSoundList(soundList, soundPlayCompleteListen,beat);
						}

					} else {

						if (isBindVideoAudio()) {
							if(isVideoDone()) {
								if(!mScheduleModulesControl.isRestSchedule()) {
									next();
								}
							}else{
								setIsAudioDone(true);
							}
						} else {

							next();

						}
					}
					// Music goes back to full after every entry.
					BgmFullVolume();

				}
			});
			// Starts after a seek, which is how reStartMedia resumes it.
			mSoundCountPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {

				@Override
				public void onSeekComplete(MediaPlayer mp) {
					mp.start();

				}
			});

		} catch (IOException e) {
			e.printStackTrace();
			LogUtil.w(TAG, "playCountSoundList", e);

			// An unreadable entry is dropped and the next one tried.
			soundList.remove(0);
			playCountSoundList(soundList, soundPlayCompleteListen,beat);
		}
	}

	/**
	 * 20% while a voice plays over the music.
	 */
	private void BgmSmallVolume() {
		mBGMPlayer.setVolume(0.2f, 0.2f);
	}

	private void BgmFullVolume() {

		mBGMPlayer.setVolume(1f, 1f);
	}

	private void CountSoundSmallVolume() {
		mSoundCountPlayer.setVolume(0.2f, 0.2f);
	}

	private void CountSoundFullVolume() {

		mSoundCountPlayer.setVolume(1f, 1f);
	}
	
	private void DelaySoundSmallVolume() {
		mDelaySoundPlayer.setVolume(0.2f, 0.2f);
	}

	private void DelaySoundFullVolume() {

		mDelaySoundPlayer.setVolume(1f, 1f);
	}
	private void SoundTrack1SmallVolume() {
		mSoundPlayerTrack1.setVolume(0.2f, 0.2f);
	}

	private void SoundTrack1FullVolume() {

		mSoundPlayerTrack1.setVolume(1f, 1f);
	}

	private void playDelaySound(SoundPlayList soundPlayList) {

		// Each delayed list is posted at its own delay, in milliseconds from now.
		if (getHandler() == null) {
			return;
		}

		List<SoundDelayPlayList> delayPlayLists = soundPlayList.getSoundDelayPlayLists();
		if (delayPlayLists == null || delayPlayLists.size() == 0) {
			return;
		}

		for (final SoundDelayPlayList soundDelayPlayList : delayPlayLists) {

			getHandler().postDelayed(new Runnable() {

				@Override
				public void run() {

					playDelaySoundList(soundDelayPlayList);
				}
			}, soundDelayPlayList.getPlaybackDelay());

		}

	}

	private synchronized void playDelaySoundList(SoundDelayPlayList soundDelayPlayList) {
		// a list of lower or equal priority does not interrupt the one still playing
		if (mCurrentSoundDelayPlayList != null && mDelaySoundPlayer != null) {
			// isPlaying may throw in a bad player state; then the new list simply plays.
			try {
				if (mCurrentSoundDelayPlayList.getPriority() >= soundDelayPlayList.getPriority()
						&& mDelaySoundPlayer.isPlaying()) {
					return;
				}
			} catch (IllegalStateException e) {
			}
		}
		mCurrentSoundDelayPlayList = soundDelayPlayList;
		playDelaySoundList(soundDelayPlayList.getSoundPath());
	}

	/**
	 * Plays a delayed voice list; the music ducks while it plays.
	 */
	private void playDelaySoundList(final List<String> soundList) {
		setIsDelayMediaPrepared(false);
		setIsDelayMediaStarted(false);

		if (soundList == null || soundList.size() == 0) {
			return;
		}
		String s = soundList.get(0);
		try {
			// Stop and reset come first, so a new source can be set whatever the player was doing.
			mDelaySoundPlayer.stop();
			mDelaySoundPlayer.reset();
			mDelaySoundPlayer.setOnPreparedListener(null);
			mDelaySoundPlayer.setOnCompletionListener(null);
			if (s.startsWith(DirUtil.getExternalAudioDir(getApplicationContext()))
					|| s.startsWith(DirUtil.getExternalFileDir(getApplicationContext()))) {

				// Non-mp3 and missing external entries are dropped.
				if (!StringUtil.isNullOrEmpty(s) && !s.endsWith(".mp3")) {
					soundList.remove(0);
					if (soundList.size() == 0) {
						return;
					} else {
						playDelaySoundList(soundList);
					}
					return;
				}

				if (!new File(s).exists() ||  StringUtil.isNullOrEmpty(s)) {
					soundList.remove(0);
					playDelaySoundList(soundList);
					return;
				}
				mDelaySoundPlayer.setDataSource(s);
			} else {
				AssetFileDescriptor assetFileDescriptor = getAssets().openFd(s);
				mDelaySoundPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
						assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
				assetFileDescriptor.close();
			}
			mDelaySoundPlayer.prepareAsync();
			mDelaySoundPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					setIsDelayMediaPrepared(true);
					if (mIsPlaying && !isDelayMediaStarted()) {
						setIsDelayMediaStarted(true);
						BgmSmallVolume();
						DelaySoundFullVolume();
						mDelaySoundPlayer.start();

					}
				}
			});
			mDelaySoundPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					// The list advances only while more than one entry remains, so the last entry
					// stays in it.
					if (soundList != null && soundList.size() > 1) {
						soundList.remove(0);
						playDelaySoundList(soundList);

					}

					BgmFullVolume();
				}
			});
			mDelaySoundPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {

				@Override
				public void onSeekComplete(MediaPlayer mp) {
					mp.start();

				}
			});

		} catch (IOException e) {
			e.printStackTrace();
			LogUtil.w(TAG, "playDelaySoundList", e);

			soundList.remove(0);
			playDelaySoundList(soundList);

		} catch (IllegalStateException e) {
		}
	}

    /**
     * Full-screen heart-rate dialog, one at a time. Outside the zero section the go-on button
     * counts down from the monitor's wait time.
     */
    private void showHeartRateExceptionDialog(int stringId) {
        if (heartRateExceptionDialog != null && heartRateExceptionDialog.isShowing())
            return;

        View view = LayoutInflater.from(PrescriptionVideoAudioBaseActivity.this).inflate(R.layout.heart_rate_exception_dialog_2, null);
        btHeartRateGoOn = (Button) view.findViewById(R.id.go_on_btn);
        btHeartRateEnd = (Button) view.findViewById(R.id.end_btn);
        TextView tvDialogMsg = (TextView) view.findViewById(R.id.tv_dialog_msg);
        tvDialogMsg.setText(getString(stringId));
        if (!mScheduleModulesControl.isZeroSection()) {
            dialogCountDown = mHeartRateMonitor.getWaitTime();
        }
        CustomDialog.Builder mBuilder = new CustomDialog.Builder(this);
        mBuilder.setTitle(R.string.heart_rate_exception_dialog_title);
        mBuilder.setContentView(view);
        btHeartRateGoOn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                dialogGoOn();
            }
        });
        btHeartRateEnd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                dialogEnd();
            }
        });
        if (mScheduleModulesControl.isZeroSection())
            btHeartRateGoOn.setText(getString(R.string.bt_go_on));
        else
            btHeartRateGoOn.setText(getString(R.string.bt_go_on) + "(" + dialogCountDown + ")");
        heartRateExceptionDialog = mBuilder.create();
        heartRateExceptionDialog.setCancelable(false);
        // The window is sized to the display, with 0.9 alpha.
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = heartRateExceptionDialog.getWindow().getAttributes();
        p.width = d.getWidth();
        p.height = d.getHeight();
        p.alpha = 0.9f;
        heartRateExceptionDialog.getWindow().setAttributes(p);
        heartRateExceptionDialog.show();

    }

    private void showFailRestHeartRateExceptionDialog(int stringId) {
        // The rest record is saved even when a dialog is already up.
        savePrescriptionData();
        if (heartRateExceptionDialog != null && heartRateExceptionDialog.isShowing())
            return;
        View view = LayoutInflater.from(PrescriptionVideoAudioBaseActivity.this).inflate(R.layout.rest_heart_rate_exception_dialog, null);
        btHeartRateGoOn = (Button) view.findViewById(R.id.go_on_btn);
        btHeartRateEnd = (Button) view.findViewById(R.id.end_btn);
        TextView tvDialogMsg = (TextView) view.findViewById(R.id.tv_dialog_msg);
        tvDialogMsg.setText(getString(stringId));
        CustomDialog.Builder mBuilder = new CustomDialog.Builder(this);
        mBuilder.setTitle(R.string.heart_rate_exception_dialog_title);
        mBuilder.setContentView(view);
        // Go-on has no action; end moves the position to one before the relax start and then runs
        // the section skip.
        btHeartRateGoOn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
            }
        });
        btHeartRateEnd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                mScheduleModulesControl.setCurrentSchedule(mScheduleModulesControl.getRelaxStartPosition() - 1);
                btClickToNext();
            }
        });
        heartRateExceptionDialog = mBuilder.create();
        heartRateExceptionDialog.setCancelable(false);
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = heartRateExceptionDialog.getWindow().getAttributes();
        p.width = d.getWidth();
        p.height = d.getHeight();
        p.alpha = 0.9f;
        heartRateExceptionDialog.getWindow().setAttributes(p);
        heartRateExceptionDialog.show();

    }

    /**
     * Continues after a heart-rate warning: closes the dialog. In the zero section that is all;
     * otherwise, when the monitor says the tip has ended, the section is skipped.
     */
    private void dialogGoOn() {
        dialogCountDown = 0;
        if (heartRateExceptionDialog != null && heartRateExceptionDialog.isShowing()) {
            heartRateExceptionDialog.dismiss();
            if (mScheduleModulesControl.isZeroSection())
                return;

            if (mHeartRateMonitor.tipEnd()) {
                currentActionFragment.pauseMedia();
                btClickToNext();
            }
        }
    }

    /**
     * Ends through the normal back flow and its dialog.
     */
    private void dialogEnd() {
        dialogCountDown = 0;
        if (heartRateExceptionDialog != null)
            heartRateExceptionDialog.dismiss();

        onBackPressed();
    }

    /**
     * Called on each heart-rate tick. Starting from 3, the button shows (3), (2) and (1) on three
     * ticks, and the fourth tick calls dialogGoOn, which does nothing when no dialog is showing.
     */
    private void refreshDialogTime() {
        if (dialogCountDown > 0) {
            if (btHeartRateGoOn == null)
                return;
            btHeartRateGoOn.setText(getString(R.string.bt_go_on) + "(" + dialogCountDown + ")");
            dialogCountDown--;
        } else
            dialogGoOn();
    }

    public synchronized boolean isVideoDone() {
        return isVideoDone;
    }

    public void setIsVideoDone(boolean isVideoDone) {
        this.isVideoDone = isVideoDone;

    }

    public synchronized boolean isAudioDone() {
        return isAudioDone;
    }

    public void setIsAudioDone(boolean isAudioDone) {
        this.isAudioDone = isAudioDone;

    }

    /**
     * Starts the BLE server only when Bluetooth is supported.
     */
    private void initHeartRate() {
        if (supportBLE) {
            mHeartRateDeviceManager.startBLEServer();
        }

    }

    /**
     * Linear search by action id.
     */
    private boolean hasAction(List<NewAction> actions, int actionId) {
        for (NewAction action : actions) {
            if (action.getActionid() == actionId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Timers and media stop before finish, so nothing fires into a closing screen.
     */
    private void quit() {
        stopRefresh();
        stopMedia();
        finish();
    }

    private void hideVideoView() {
    }

    private void startStepCount() {
    }

    /**
     * True for practice courses and false for health care; it chooses the upload path, the names
     * and the dialogs.
     */
    protected abstract boolean isPractice();

    /**
     * True when this activity drives the video views, false when the fragment plays the video
     * itself.
     */
    protected abstract boolean isBindVideoAudio();

    private void hideSkip() {
    }

    /**
     * Call handling for screens that do not drive their own video: idle resumes, and ringing or an
     * active call pauses.
     */
    class TeleListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:// 空闲
                    if (isBindVideoAudio())
                        return;
                    if (mIsPlaying)
                        return;
                    reStartMedia();
                    break;
                case TelephonyManager.CALL_STATE_RINGING: // 响铃
                    // 来电暂停
                    if (isBindVideoAudio())
                        return;
                    if (!mIsPlaying)
                        return;
                    pauseMedia();
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:// 通话中
                    if (isBindVideoAudio())
                        return;
                    if (!mIsPlaying)
                        return;
                    pauseMedia();
                    break;
            }
        }
    }

    /**
     * Plays section voices on the count player one after another, then runs the callback; an empty
     * or null list calls it at once.
     */
    private void playSoundList(final List<String> soundList, final SoundPlayCompleteCallBack soundPlayCompleteCallBack) {
        if (null == soundList || soundList.size() == 0) {
            if (null != soundPlayCompleteCallBack) {
                soundPlayCompleteCallBack.onComplete();
            }
            return;
        }
        String mCurrentSoundPath = "";
        // With assets copied, relative paths are read under the external files directory, so
        // "insertVoice/13.mp3" is looked up there; otherwise they are read from the APK assets.
        if (isAssetsFromSD) {
            mCurrentSoundPath = DirUtil.getExternalFileDir(getApplicationContext()) + soundList.get(0);
        } else {
            mCurrentSoundPath = soundList.get(0);
        }

        try {
            setIsMediaPrepared(false);
            setIsMediaStarted(false);
            mSoundCountPlayer.reset();
            if (mCurrentSoundPath.startsWith(DirUtil.getExternalFileDir(getApplicationContext()))) {
                mSoundCountPlayer.setDataSource(mCurrentSoundPath);
            } else {
                AssetFileDescriptor fd = getAssets().openFd(mCurrentSoundPath);
                mSoundCountPlayer.setDataSource(fd.getFileDescriptor(),
                        fd.getStartOffset(), fd.getLength());
                fd.close();
            }
            mSoundCountPlayer.prepareAsync();
            mSoundCountPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    LogUtil.d(TAG, "playSoundList onPrepared");
                    setIsMediaPrepared(true);
                    // Starts only while playing; a list prepared during a pause is started by
                    // reStartMedia.
                    if (mIsPlaying && !isMediaStarted()) {
                        setIsMediaStarted(true);
                        LogUtil.d(TAG, "playSoundList start");
                        mSoundCountPlayer.start();
                    }
                }
            });
            mSoundCountPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    LogUtil.d(TAG, "playSoundList onCompletion");
                    // Drops the finished entry and plays the rest; the callback runs when the list
                    // is empty.
                    soundList.remove(0);
                    playSoundList(soundList, soundPlayCompleteCallBack);
                }
            });
            mSoundCountPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    mp.start();
                }
            });
        } catch (Exception e) {
            // Errors skip the entry.
            LogUtil.w(TAG, "playSoundList", e);
            soundList.remove(0);
            playSoundList(soundList, soundPlayCompleteCallBack);
        }
    }

    /**
     * Same on track 1 for the warning voices; entries whose file does not exist are skipped.
     */
    private void playSoundTrack1List(final List<String> soundList, final SoundPlayCompleteCallBack soundPlayCompleteCallBack) {
        if (null == soundList || soundList.size() == 0) {
            if (null != soundPlayCompleteCallBack) {
                soundPlayCompleteCallBack.onComplete();
            }
            return;
        }

        String mCurrentSoundPath = soundList.get(0);
        File mCurrentSoundFile = new File(mCurrentSoundPath);
        if (!mCurrentSoundFile.exists() || StringUtil.isNullOrEmpty(mCurrentSoundPath)) {
            soundList.remove(0);
            playSoundTrack1List(soundList, soundPlayCompleteCallBack);
            return;
        }
        try {
            setSoundTrack1Prepared(false);
            setSoundTrack1Started(false);
            mSoundPlayerTrack1.reset();
            if (mCurrentSoundPath.startsWith(DirUtil.getExternalFileDir(getApplicationContext()))) {
                mSoundPlayerTrack1.setDataSource(mCurrentSoundPath);
            } else {
                AssetFileDescriptor fd = getAssets().openFd(mCurrentSoundPath);
                mSoundPlayerTrack1.setDataSource(fd.getFileDescriptor(),
                        fd.getStartOffset(), fd.getLength());
                fd.close();
            }
            mSoundPlayerTrack1.prepareAsync();
            mSoundPlayerTrack1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    LogUtil.d(TAG, "playSoundTrack1List onPrepared");
                    setSoundTrack1Prepared(true);
                    if (mIsPlaying && !isSoundTrack1Started()) {
                        setSoundTrack1Started(true);
                        LogUtil.d(TAG, "playSoundTrack1List start");
                        mSoundPlayerTrack1.start();
                    }
                }
            });
            mSoundPlayerTrack1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    LogUtil.d(TAG, "playSoundTrack1List onCompletion");
                    soundList.remove(0);
                    playSoundTrack1List(soundList, soundPlayCompleteCallBack);
                }
            });
            mSoundPlayerTrack1.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    mp.start();
                }
            });
        } catch (Exception e) {
            LogUtil.w(TAG, "playSoundTrack1List", e);
            soundList.remove(0);
            playSoundTrack1List(soundList, soundPlayCompleteCallBack);
        }
    }

    /**
     * Loads the step's music. The player is reset on every step, so the music restarts with each
     * step, and an empty path means no music.
     */
    private void playBGM() {
        setIsBgMediaPrepared(false);
        setIsBgMediaStarted(false);
        mBGMPlayer.reset();
        if (mScheduleModulesControl.getVoiceInfoControl() == null)
            return;
        String mCurrentSoundPath = mScheduleModulesControl.getVoiceInfoControl().getmBGMPath();
        if (mCurrentSoundPath.length() == 0)
            return;
        try {
            if (mCurrentSoundPath.startsWith(DirUtil.getExternalAudioDir(getApplicationContext()))) {
                mBGMPlayer.setDataSource(mCurrentSoundPath);
            } else {
                AssetFileDescriptor fd = getAssets().openFd(mCurrentSoundPath);
                mBGMPlayer.setDataSource(fd.getFileDescriptor(),
                        fd.getStartOffset(), fd.getLength());
                fd.close();
            }
            mBGMPlayer.prepareAsync();
            mBGMPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    setIsBgMediaPrepared(true);
                    if (mIsPlaying && !isBgMediaStarted()) {
                        setIsBgMediaStarted(true);
                        mediaPlayer.start();
                    }
                }
            });
            // Loops while playing: completion seeks to 0 and the seek listener starts it again.
            mBGMPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if (mIsPlaying) {
                        mediaPlayer.seekTo(0);
                    }
                }
            });
            mBGMPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    mp.start();
                }
            });
        } catch (Exception e) {
            LogUtil.w(TAG, "playBgSound", e);
        }
    }

    /**
     * Starts the voices for the current time counter.
     */
    private void playSound() {
        VoiceInfoControl mCurrentVoiceInfoControl = mScheduleModulesControl.getVoiceInfoControl();
        if (mCurrentVoiceInfoControl == null) {
            return;
        }
        HashMap<Integer, SoundPlayList> soundPathHashMap = mCurrentVoiceInfoControl.getSoundPlayHashMap();
        // 没有语音提示且需要观看视频
        if ((null == soundPathHashMap || soundPathHashMap.size() == 0) && mScheduleModulesControl.isWatchVideo()) {
            // No voices on a watch-video step: with bound video the step waits for the video;
            // otherwise it advances.
            if (isBindVideoAudio()) {
                if (mScheduleModulesControl.isWatchVideo()) {
                    setIsAudioDone(true);
                }
            } else {
                next();
            }

            return;
        }
        if (null != soundPathHashMap && soundPathHashMap.size() > 0) {
            // Voice list for the current counter.
            SoundPlayList soundPlayList = soundPathHashMap.get(mScheduleModulesControl.getTimeCounter());
            if (mCurrentSoundPlayList != null && soundPlayList != null) {
                // If the current list's priority is equal or higher and a voice is still playing,
                // the new entry is removed from the map and skipped for good. A higher-priority
                // new list stops the count and delay players first.
                if (mCurrentSoundPlayList.getPriority() >= soundPlayList.getPriority()) {
                    if (mSoundCountPlayer.isPlaying()) {
                        soundPathHashMap.remove(mScheduleModulesControl.getTimeCounter());
                        return;
                    }
                } else {
                    mSoundCountPlayer.stop();
                    mSoundCountPlayer.reset();
                    mDelaySoundPlayer.stop();
                    mDelaySoundPlayer.reset();
                }
            }

            // No list for this counter ends the step when the map is empty or the step is not in
            // counter mode; in counter mode a gap is just silent.
            if (soundPlayList == null && (soundPathHashMap.size() == 0 || !mScheduleModulesControl.isCounterMode())) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                singleStepSkip();
                return;
            }
            mCurrentSoundPlayList = soundPlayList;
            if (soundPlayList == null)
                return;
            if (soundPlayList.getSoundPath() != null) {
                playCountSoundList(soundPlayList.getSoundPath(), null, soundPlayList.beatFrequency);
                // Counted voices and delayed voices start together.
                playDelaySound(soundPlayList);
            }
        }
    }

    /**
     * Moves the pager with animation, then recolours the tabs.
     */
    private void switchFragment(int currentIdx) {

        mViewPager.setCurrentItem(currentIdx, true);
        switchFragment();
    }

    /**
     * Highlights the current page's tab in the main colour and resets the previous one to black
     * text on white; nothing changes if the page did not change.
     */
    private void switchFragment() {
        int changeto = mViewPager.getCurrentItem();
        if (changeto == currentIdx) {
            return;
        }
        mTextView[changeto].setTextColor(this.getResources().getColor(R.color.kangxi_maincolor));
        mImageView[changeto].setBackgroundResource(R.color.kangxi_maincolor);
        if (currentIdx > -1) {

            mTextView[currentIdx].setTextColor(this.getResources().getColor(R.color.kangxi_black));
            mImageView[currentIdx].setBackgroundResource(R.color.white);
        }
        currentIdx = mViewPager.getCurrentItem();
    }
}
