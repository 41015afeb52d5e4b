package app.com.yarun.kangxi.business.ui.courses.prescription;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.com.yarun.kangxi.business.component.ijkplayer.widget.IjkVideoView;
import app.com.yarun.kangxi.business.hardware.ble.heartrate.HeartRateDeviceManager;
import app.com.yarun.kangxi.business.logic.courses.IHealthCareLogic;
import app.com.yarun.kangxi.business.logic.courses.IPracticeLogic;
import app.com.yarun.kangxi.business.model.courses.practice.NewPracticeActionData;
import app.com.yarun.kangxi.business.model.courses.practice.NewPracticePlanDetail;
import app.com.yarun.kangxi.business.model.courses.practice.NewPracticeResult;
import app.com.yarun.kangxi.business.model.courses.practice.PrescriptionPracticeCoursesData;
import app.com.yarun.kangxi.business.model.courses.practice.PrescriptionPracticeCoursesProgress;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.DemoActionInfo;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.play.SoundDelayPlayList;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.play.SoundPlayList;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.prescriptionevalation.UserPrescriptionActionBorgHeartRates;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.prescriptionevalation.UserPrescriptionActionBorgSteps;
import app.com.yarun.kangxi.business.model.prescription.MovementInfos.PrescriptionMovementInfo;
import app.com.yarun.kangxi.business.model.prescription.PrescriptionSchemeInfo;
import app.com.yarun.kangxi.business.ui.basic.BasicFragment;
import app.com.yarun.kangxi.business.ui.basic.BasicFragmentActivity;
import app.com.yarun.kangxi.business.ui.basic.NoDoubleClickListener;
import app.com.yarun.kangxi.business.ui.basic.view.CustomViewPage;
import app.com.yarun.kangxi.business.ui.courses.base.NewPracticeVideoAudioBaseActivity;
import app.com.yarun.kangxi.business.ui.courses.base.NewVideoBaseActivity;
import app.com.yarun.kangxi.business.ui.courses.base.control.HeartRateMonitor;
import app.com.yarun.kangxi.business.ui.courses.base.control.PracticeStepStore;
import app.com.yarun.kangxi.business.ui.courses.base.control.ScheduleModulesControl;
import app.com.yarun.kangxi.business.ui.courses.prescription.fragment.CourseContentFragment;
import app.com.yarun.kangxi.business.ui.courses.prescription.fragment.CurrentActionFragment;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Abstract base activity that holds the shared state for prescription practice playback. That
 * state covers the main and picture-in-picture videos, several sound players, step and heart-rate
 * readings, Borg and rest screens, and the two-page course and action view.
 */
public abstract class PrescriptionVideoAudioBaseActivity extends BasicFragmentActivity {

    /**
     * Static and taken from this base class, so log lines carry this name even when the running
     * object is a subclass.
     */
    private static final String TAG = PrescriptionVideoAudioBaseActivity.class.getSimpleName();
    /**
     * Static, so one value is shared by every instance of this class and its subclasses and lasts
     * as long as the process does. Creating a new activity does not reset it; whatever a previous
     * screen left here is still visible.
     */
    public static boolean mIsFinished = false;
    private IjkVideoView mPIPVideoView;
    private View mCurrentActionLayout;
    private View mCourseContent;
    private IjkVideoView mVideoView;
    private ImageView mPracticeBackImg;
    private ImageView mPracticeCompleteImg;
    private ImageView mVideoNextIv;
    private TextView mVideoNextTv;
    private LinearLayout mVideoNextLayout;
    private LinearLayout mPracticeVideoLayout;
    private LinearLayout mActionGroupInfoLayout;
    private LinearLayout mEvaluationLayout;
    private TextView mActionGroupTimeCountdownTv;
    private RelativeLayout mActionInfoLayout;
    private TextView mActionMainPointTv;
    private LinearLayout mActionBorgLayout;
    private LinearLayout mActionRestLayout;
    private SensorManager mSensorManager;
    private SensorEventListener mSensorEventListener;
    private Timestamp now;
    private boolean activtyPaused;
    private IPracticeLogic mPracticeLogic;
    private NewPracticePlanDetail mPracticePlanDetail;
    private ScheduleModulesControl mScheduleModulesControl;
    private boolean clickPaused;
    private boolean backClickPaused;
    private List<UserPrescriptionActionBorgSteps> mPracticeSteps;
    private NewPracticeResult practiceResult;
    private List<UserPrescriptionActionBorgHeartRates> heartRates;
    private ImageView mVideoIv;
    private TextView mVideoOperationTv;
    private ImageView mVideoOperationIv;
    private HeartRateMonitor mHeartRateMonitor;
    private TextView mActionRestTimeTv;
    private ImageView iv_head_back;
    private ImageView practice_buttom_toggle_iv;
    private RelativeLayout practice_buttom_toggle_rl;

    private RelativeLayout videoaudio_title_head;
    private LinearLayout head_left_layout;
    private LinearLayout head_right_layout;
    private LinearLayout video_pause_and_play_layout;
    private LinearLayout video_singl_next_for_debug_layout;
    // BLE heart rate device
    private boolean supportBLE;
    private HeartRateDeviceManager mHeartRateDeviceManager;
    private DemoActionInfo mNextRestDemoActionInfo;
    private int mCurrentIdx;

    private boolean mStartFlag;

    /**
     * Fixed length of 2: only indices 0 and 1 are valid, and anything else throws
     * ArrayIndexOutOfBoundsException.
     */
    private TextView[] mTextView = new TextView[2];
    private ImageView[] mImageView = new ImageView[2];

    /**
     * Blank final: Java requires every constructor to assign it exactly once, and it cannot change
     * afterwards.
     */
    private final int mCurrentActionIdx;

    /**
     * Blank final like the field above, so each constructor must set it once and it stays fixed.
     */
    private final int mCourseContentIdx;
    /**
     * Every prepared and started flag starts false and moves independently for each player, so
     * each one has to be set and cleared on its own.
     */
    private boolean isBgMediaPrepared, isVideoPrepared, isPIPVideoPrepared, isMediaPrepared, isDelayMediaPrepared, isSoundTrack1Prepared, isBgMediaStarted, isVideoStarted, isPIPVideoStarted, isMediaStarted, isDelayMediaStarted, isSoundTrack1Started;

    private static final int UI_STATE_SHOW_ACTION = 1;
    private static final int UI_STATE_SHOW_BORG = 2;
    private static final int UI_STATE_SHOW_REST = 3;
    private static final int REFRESH_TIME_DUAL = 1000;
    private static final int ANIMATOR_DUAL = 500;
    /**
     * Starts at -1, which matches none of the UI_STATE_* constants, so no state is treated as
     * shown until one is assigned.
     */
    private int mUiState = -1;
    /**
     * All the position fields start at -1. List indices begin at 0, so -1 can never be mistaken
     * for a real item.
     */
    private int mCurrentPosition = -1;
    private int mCurrentPIPPosition = -1;
    private int mCurrentSoundPosition = -1;
    private int mCurrentSoundTrack1Position = -1;
    private int mCurrentDelaySoundPosition = -1;
    private int mCurrentBgSoundPosition = -1;
    private SoundPlayList mCurrentSoundPlayList;
    private SoundDelayPlayList mCurrentSoundDelayPlayList;
    private int mScreenHeight;
    private AnimatorSet mAnimatorSet;
    private Animator.AnimatorListener startAnimatorListener;
    private Animator.AnimatorListener endAnimatorListener;
    private int mSrceenWidth;
    private int mBorgValue;
    private RadioGroup mBorgRadioGroup;
    private int mRestTime;
    private Button mGoOnActionButton;
    private PracticeStepStore mPracticeStepsStore;
    private ScheduleModulesControl.PracticeUIControl mPracticeUIControl;
    private TextView mPracticeBorgHintTv;
    private boolean mIsBorging;
    private boolean mIsPlaying;
    private boolean mIsComplete;
    private BeatSoundPlayer mBeatSoundPlayer;
    private MediaPlayer mBGMPlayer;
    private MediaPlayer mSoundCountPlayer;
    private MediaPlayer mSoundPlayerTrack1;
    private MediaPlayer mDelaySoundPlayer;
    /**
     * These long fields default to 0 until they are assigned.
     */
    private long startTime, waitTime, pauseTime;
    private int currentActionNum, heartRateCapture;


    /**
     * These also default to 0 and are kept separate from the first set of time fields above.
     */
    private long startTime2, waitTime2, pauseTime2;
    private boolean isInitMained;
    private float mBaseStepCount;//步数基数
    private int mCurrentStepCount;//当前运动步数
    private boolean hasStepCount;
    private int mCurrentHeartRateValue;//当前运动心率
    private int[] stepTest;
    private int[] heartRateTest;
    private int mIntensityVideoIndex;
    /**
     * Starts true, unlike the other boolean fields, which default to false.
     */
    private boolean dialogCanceled = true;
    private RelativeLayout action_info_layout;

    Button bt_crash;
    private RecyclerView mEvaluationRecyclerView;
    private LinearLayout mEvaluationRecyclerHeader;
    private Dialog heartRateExceptionDialog;
    private Dialog dialog;
    private TextView dialog_practice_borg_time;
    private boolean tobeEnding;
    private Button btHeartRateEnd;
    private Button btHeartRateGoOn;
    private boolean finishBorgShowed;
    private long autoBorgTime;
    private boolean isAutoBorgTiming;
    /**
     * On Android, scanning for BLE devices also needs location permission, so the location entries
     * are requested together with the Bluetooth ones. The array reference is final but its
     * elements are not, so code in this package could still overwrite them. The trailing comma is
     * legal Java and adds no element.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,

    };
    private IHealthCareLogic mHealthCareLogic;
    /**
     * Starts true rather than at the boolean default.
     */
    private boolean isAssetsFromSD = true;
    /**
     * Starts at 0, so adding it leaves a time value unchanged until a real offset is assigned.
     */
    private long offsetServerTimeMillis = 0;
    private CourseContentFragment courseContentFragment;
    private CurrentActionFragment currentActionFragment;
    private List<Fragment> fragmentList;
    private CustomViewPage mViewPager;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private NewPracticeVideoAudioBaseActivity.VideoAudioController mVideoAudioController;
    private List<PrescriptionSchemeInfo> prescriptionSchemeInfo;
    private ArrayList<NewPracticeResult> scheduleInfoWarmupinfos;
    private ArrayList<NewPracticeResult> scheduleInfoRelaxinfos;
    private Runnable runnableNextCoverImage;
    private Bitmap bitmapCoverImage;
    private Bitmap bmpForRelease;
    private boolean isTipOnce;
    private BasicFragment.BackListener listener;
    private NewVideoBaseActivity.SubmitEvalation submitEvalation;
    private boolean insertVoicePlaying;
    NoDoubleClickListener noDoubleClickListener;
    private ServiceConnection wakeLockConnection;

    /**
     * The explicit false is the same as the Java default.
     */
    private boolean mShowActionInfo = false;


    private boolean videoNonexistent;
    private boolean isFullScreen;
    private HashMap<String, Integer> localInsertVoice;
    private HashMap<Integer, String> practiceLevelStr;
    private HashMap<Integer, DemoActionInfo> actionInfosHashMap;
    private boolean playInsertVoiceOpeningCompleted;
    private boolean playInsertVoiceEndingCompleted;
    private boolean isVideoDone;
    private int preActionID;
    private boolean isAudioDone;
    private int currentIdx;
    private int unprescriptionid;
    private String uprescriptionscheduleName;
    private int dialogCountDown;
    int mPreStepCount;
    private NewPracticeActionData cacheDataToServer;
    private int preActionId;
    private boolean ISTEST;
    private PrescriptionPracticeCoursesData currentCoursesData;
    private boolean isNormalPrescription;
    private boolean isRestChecking;
    private String introStr;
    private boolean noDevice;
    private HeartRateMonitor.HeartRatecontrolInterface hrcInterface;
    private PrescriptionPracticeCoursesProgress currentCoursesProgress;
    private HeartRateDeviceManager.HeartRateInterface hri;
    private ArrayList<PrescriptionMovementInfo> heartRateRules;
    PowerManager.WakeLock wakeLock;

}
