/*
 * Runs a guided exercise session on one screen; subclasses only say, through isPractice, whether
 * it is a practice course or a health-care course. initData loads the session result and hands its
 * schedule modules to a ScheduleModulesControl. initMain then builds the UI, video, counting
 * sounds and background music for the control's current module. Delayed handler messages drive
 * progress: an interval tick plays the sound for the current counter or calls next, which may show
 * a Borg rating panel before goNext saves the module, advances the control and calls initMain
 * again. After the last module the data is saved and an evaluation report is shown.
 */
package app.com.yarun.kangxi.business.ui.courses.base;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import app.com.yarun.kangxi.R;
import app.com.yarun.kangxi.business.logic.courses.IHealthCareLogic;
import app.com.yarun.kangxi.business.logic.courses.IPracticeLogic;
import app.com.yarun.kangxi.business.model.courses.practice.BorgResult;
import app.com.yarun.kangxi.business.model.courses.practice.Evaluation;
import app.com.yarun.kangxi.business.model.courses.practice.EvaluationResult;
import app.com.yarun.kangxi.business.model.courses.practice.NewAction;
import app.com.yarun.kangxi.business.model.courses.practice.NewPracticeActionData;
import app.com.yarun.kangxi.business.model.courses.practice.NewPracticePlanDetail;
import app.com.yarun.kangxi.business.model.courses.practice.NewPracticeResult;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.UserPracticeRecordRegBody;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.play.SoundPlayList;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.prescriptionevalation.PrescriptionRecordRegBody;
import app.com.yarun.kangxi.business.model.courses.practice.req.BorgReqBody;
import app.com.yarun.kangxi.business.model.courses.practice.req.EvaluationReqBody;
import app.com.yarun.kangxi.business.service.courses.BorgPracticeService;
import app.com.yarun.kangxi.business.ui.adapter.PracticeEvaluationAapter;
import app.com.yarun.kangxi.business.ui.basic.BasicActivity;
import app.com.yarun.kangxi.business.ui.basic.NoDoubleClickListener;
import app.com.yarun.kangxi.business.ui.basic.view.CustomDialog;
import app.com.yarun.kangxi.business.ui.basic.view.MyToast;
import app.com.yarun.kangxi.business.ui.basic.view.PracticeVideoProgressBar;
import app.com.yarun.kangxi.business.ui.courses.base.control.ScheduleModulesControl;
import app.com.yarun.kangxi.business.utils.CommonUtils;
import app.com.yarun.kangxi.business.utils.DirUtil;
import app.com.yarun.kangxi.business.utils.SoundUtil;
import app.com.yarun.kangxi.business.utils.TimeUtil;
import app.com.yarun.kangxi.framework.component.storage.StorageMgr;
import app.com.yarun.kangxi.framework.utils.LogUtil;
import app.com.yarun.kangxi.framework.utils.StringUtil;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;

public abstract class NewVideoBaseActivity extends BasicActivity{
    private static final String TAG = NewVideoBaseActivity.class.getSimpleName();

    /**
     * Static, so every instance and any other class share it. initData clears it and
     * showEvaluation(List) sets it once the report screen is reached.
     */
    public static boolean mIsFinished = false;

    /**
     * UI state values kept in mUiState. Only UI_STATE_SHOW_ACTION lets a tap toggle the info
     * panel, lets the practice tick reschedule itself and lets onResume and onPause touch the
     * players. showBorg switches to UI_STATE_SHOW_BORG and initUI switches back.
     */
    private static final int UI_STATE_SHOW_ACTION = 1;
    private static final int UI_STATE_SHOW_BORG   = 2;

    /**
     * Tracks whether the action info panel is slid in. It starts true because the panel is visible
     * in the layout, and showMenu and displayMenu keep it in step with each animation.
     */
    private boolean                mShowActionInfo      = true;
    private int                    mUiState             = UI_STATE_SHOW_ACTION;
    private ScheduleModulesControl mScheduleModulesControl;
    private ScheduleModulesControl.PracticeUIControl mPracticeUIControl;
    /**
     * 获取到的练习数据
     */
    private NewPracticeResult practiceResult;

    /**
     * 客户端从服务器获取到的数据
     */
    private NewPracticePlanDetail mPracticePlanDetail;

    /**
     * Assigned only when a Borg result message arrives. The practice tick and
     * getCountDownServerSecond read it without a null check, so those paths assume a result has
     * already been converted into it.
     */
    private NewPracticeActionData mPracticeActionData;

    private IPracticeLogic mPracticeLogic;
    private IHealthCareLogic mHealthCareLogic;
    private boolean mIsPlaying;

    private NewIntensityVideoDialog intensityVideoDialog;

    private RelativeLayout mPracticeVideoLayout;
    private RelativeLayout    mActionInfoLayout;
    private TextView          mActionLabelTv;
    private TextView          mActionTitleTv;
    private LinearLayout      mActionMainPointLayout;
    private TextView mActionMainPointTv;
    private LinearLayout      mVideoOperationLayout;
    private ImageView mVideoOperationIv;
    private TextView          mVideoOperationTv;

    private LinearLayout mActionBorgLayout;
    private RadioGroup        mBorgRadioGroup;
    private TextView mPracticeBorgHintTv;
    private Button mGoOnActionButton;

    private LinearLayout mActionRestLayout;
    private TextView mActionRestTimeTv;

    private LinearLayout      mActionGroupInfoLayout;
    private TextView mActionGroupCurrentNumTv;
    private TextView mActionGroupTotalNumTv;
    private TextView mActionGroupTimeCountdownTv;



    private VideoView         mVideoView;
    private ImageView mVideoIv;
    private LinearLayout      mEvaluationLayout;
    private ImageView mPracticeCompleteImg;
    private ImageView mPracticeBackImg;


    private RecyclerView mEvaluationRecyclerView;
    private LinearLayout mEvaluationRecyclerHeader;
    private int mSrceenWidth;

    private LinearLayout mVideoNextLayout;
    private ImageView mVideoNextIv;
    private TextView mVideoNextTv;

    private PracticeVideoProgressBar mPracticeVideoProgressBar;

    /**
     * Seconds counted by the practice tick; the previous value is kept in the field below before
     * each increment.
     */
    private int mPracticRefreshedTime;
    private int mPracticLastRefreshedTime;
    /**
     * For non-type-2 actions the remaining seconds are derived as total minus refreshed seconds,
     * then shown and turned into progress.
     */
    private int mTimeCountDownPerAction;
    private int mTotalTimeCountDownPerAction;

    private int mPlayCountPerAction;
    private int mTotalCountDownPerAction;
    private int mVideoDurationPerAction;
    private int mTotalPlayCountAction;
    private int mIntensityVideoIndex;
    private int mRestTime;
    private int mCurrentActionTimeIndex;
    private int mCurrentActionIndex;
    private int mCurrentLatticeIndex;
    private int mNextId;
    private int mNextActionTimeIndex;
    private int mNextActionIndex;
    private boolean mIslast;

    private int mLatticeSize;
    private int mFirstCountDownPerAction;

    private boolean mIsBorging;
    private boolean mIsEvaluationing;
    private boolean mIsComplete;
    private int mBorgValue;

    private boolean mStartFlag;
    private BorgReqBody mBorgReqBody;
    private EvaluationReqBody mEvaluationReqBody;

    /**
     * Seconds left before the Borg panel continues on its own. showBorg sets it to 10 when the
     * module asks for a rating and to 3 otherwise, and each auto-continue tick lowers it by one.
     */
    private long autoBorgTime;
    private boolean isAutoBorgTiming;

    private AnimatorSet mAnimatorSet;                       //动画集合
    private static final int ANIMATOR_DUAL = 500;           //动画时长
    private static final int REFRESH_TIME_DUAL = 1000;      //刷新间隔

    private boolean mPracticeTimeRefreshing         = false;//记录是否处于计时状态中
    private boolean activtyPaused                   = false;//Activty切换状态
    private boolean backClickPaused                 = false;//返回键点击切换状态
    private boolean clickPaused                     = false;//屏幕点击暂停状态
    /**
     * Prepared and started flags, one pair for each of the three players. Prepared means the async
     * prepare callback has fired for the current source; started means start was issued for it.
     * They are reset whenever a new source is loaded, and reStartMedia starts a player only when
     * it is prepared but not yet started. They are read and written only through the synchronized
     * accessors below.
     */
    private boolean isVideoPrepared;
    private boolean isVideoStarted;
    private boolean isMediaPrepared;
    private boolean isMediaStarted;
    private boolean isBgMediaPrepared;
    private boolean isBgMediaStarted;
    private boolean isPlayingActionStart;
    /**
     * Checked in onResume; if the storage permissions are not granted, resume returns before any
     * media is restarted.
     */
    static final                  String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * A countdown sound is only considered when the action's total time is at least this many
     * times the countdown length. For example, a 3-second countdown needs an action of at least 12
     * seconds.
     */
    private static final int remainSoundMultiple = 4;
    private int timeGuideNotBgSoundIndex;
    private int timeGuideNotBgSoundRepeatTimes;
    private boolean                isPlayTimeGuideNotBgSound;

    /**
     * Only logs and defers to the base screen, which is expected to call the layout, view, data,
     * listener and logic hooks below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_practice_video;
    }

    /**
     * Looks up every view once and reads the screen width in pixels. showMenu and displayMenu use
     * that width as the off-screen x position of the info panel. The two skip views get their
     * click listener here; the other clickable views get it in initListener.
     */
    @Override
    protected void initView() {
        mPracticeVideoLayout = (RelativeLayout) findViewById(R.id.practice_video_layout);
        mPracticeVideoProgressBar = (PracticeVideoProgressBar) findViewById(R.id.video_progressbar_wrapper);
        mActionInfoLayout = (RelativeLayout) findViewById(R.id.action_info_layout);
        mActionLabelTv = (TextView) findViewById(R.id.action_label_tv);
        mActionTitleTv = (TextView) findViewById(R.id.action_title_tv);
        mActionMainPointLayout = (LinearLayout) findViewById(R.id.action_main_point_layout);
        mActionMainPointTv = (TextView)findViewById(R.id.action_main_point_tv);
        mActionMainPointTv.setMovementMethod(new ScrollingMovementMethod());
        mVideoOperationLayout = (LinearLayout) findViewById(R.id.video_operation_layout);
        mVideoOperationIv = (ImageView) findViewById(R.id.video_operation_iv);
        mVideoOperationTv = (TextView) findViewById(R.id.video_operation_tv);
        mActionBorgLayout = (LinearLayout) findViewById(R.id.action_borg_layout);
        mBorgRadioGroup = (RadioGroup) findViewById(R.id.borg_radio_group);
        mPracticeBorgHintTv = (TextView)findViewById(R.id.practice_borg_hint_tv);
        mGoOnActionButton = (Button) findViewById(R.id.go_on_action_button);

        mActionRestLayout = (LinearLayout) findViewById(R.id.action_rest_layout);
        mActionRestTimeTv = (TextView)findViewById(R.id.action_rest_time_tv);

        mActionGroupInfoLayout = (LinearLayout) findViewById(R.id.action_group_info_layout);
        mActionGroupCurrentNumTv = (TextView)findViewById(R.id.action_group_current_num_tv);
        mActionGroupTotalNumTv = (TextView)findViewById(R.id.action_group_total_num_tv);
        mActionGroupTimeCountdownTv = (TextView)findViewById(R.id.action_group_time_countdown_tv);
        mVideoView = (VideoView) findViewById(R.id.video_view);
        mVideoIv = (ImageView) findViewById(R.id.video_iv);
        mEvaluationLayout = (LinearLayout) findViewById(R.id.evaluation_layout);
        mPracticeCompleteImg = (ImageView)findViewById(R.id.practice_complete_img);
        mPracticeBackImg = (ImageView)findViewById(R.id.practice_back_img);
        mEvaluationRecyclerHeader = (LinearLayout)findViewById(R.id.evaluation_recycler_header);
        mEvaluationRecyclerView = (RecyclerView) findViewById(R.id.evaluation_recycler_view);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mSrceenWidth = dm.widthPixels;

        mVideoNextLayout = (LinearLayout) findViewById(R.id.video_next_layout);
        mVideoNextIv = (ImageView) findViewById(R.id.video_next_iv);
        mVideoNextTv = (TextView) findViewById(R.id.video_next_tv);
        mVideoNextIv.setOnClickListener(noDoubleClickListener);
        mVideoNextTv.setOnClickListener(noDoubleClickListener);
    }

    /**
     * A single listener serves every clickable view and dispatches on the view id. The
     * double-click guard in NoDoubleClickListener keeps a quick second tap from advancing or
     * pausing twice.
     */
    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                // The info panel only toggles while an action is showing, so taps during the Borg
                // or evaluation screens are ignored.
                case R.id.practice_video_layout:
                    if(!isShowUiAction()) {
                        return;
                    }
                    if (mShowActionInfo) {
                        displayMenu();
                    } else {
                        showMenu();
                    }

                    break;
                case R.id.video_operation_iv:
                case R.id.video_operation_tv:
                    // While playing, a module that hides the pause button turns this button into a
                    // finish control. It advances only when the control's time counter is above
                    // zero, so a tap at counter zero does nothing.
                    if (mIsPlaying) {
                        if(!mScheduleModulesControl.isShowPause()){
                            if(mScheduleModulesControl.getTimeCounter() > 0){
                                btClickToNext();
                            }
                            break;
                        }
                        // clickPaused is set before pausing so that onResume will not restart
                        // media the user paused on purpose.
                        clickPaused = true;
                        pauseMedia();
                    } else {
                        if(mScheduleModulesControl.isShowPause()){
                            mVideoOperationIv.setBackgroundResource(R.mipmap.practice_video_pause);
                            mVideoOperationTv.setText(R.string.practice_video_pause);
                            clickPaused = false;
                            reStartMedia();
                        }
                    }
                    break;
                case R.id.go_on_action_button:
                    // The auto-continue countdown is stopped first so that a pending tick cannot
                    // fire a second borg and goNext for the same module. The panel is then hidden
                    // and the session advances.
                    NewVideoBaseActivity.this.stopAutoBorgTime();
                    isAutoBorgTiming = false;
                    mActionBorgLayout.setVisibility(View.GONE);
                    mGoOnActionButton.setVisibility(View.GONE);
                    borg();
                    NewVideoBaseActivity.this.goNext();
                    break;
                case R.id.practice_back_img:
                    finish();
                    break;
                case R.id.video_next_iv:
                case R.id.video_next_tv:
                    btClickToNext();
                    break;
            }
        }
    };

    /**
     * Removes only the pending interval tick. The practice tick and the auto-Borg tick are left
     * alone, so callers that need those stopped must do so separately.
     */
    private void stopRefresh() {
        if (getHandler() != null && getHandler().hasMessages(50001056)) {
            getHandler().removeMessages(50001056);
        }
    }

    /**
     * Clears the pending interval tick before next, so an old tick cannot call next again for the
     * module that next has just loaded.
     */
    private void btClickToNext(){
        stopRefresh();
        next();

    }

    /**
     * The intent extras are read first; when no result came with the intent, a copy of the one
     * held in memory storage is used. The posted runnable runs only after initData returns, so
     * cacheDataToServer, the cached action levels and the server time offset are set after
     * initMain has already started the first module. mScheduleModulesControl must exist before
     * initMain, because every UI and media step reads from it.
     */
    @Override
    protected void initData() {
        isAssetsFromSD = StorageMgr.getInstance().getMemStorage().getBoolean("assets_copy_to_sd");
        mIsFinished = false;
        setState(UI_STATE_SHOW_ACTION);
        mPracticePlanDetail = getIntent().getParcelableExtra("intent_practice_plan_detail");
        practiceResult = getIntent().getParcelableExtra("intent_practice_result");
        if(practiceResult == null){
            practiceResult = new NewPracticeResult((NewPracticeResult) StorageMgr.getInstance().getMemStorage().getObject("intent_practice_result"));
        }
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                cacheDataToServer = practiceResult.convert();
                BorgPracticeService.convertAndCacheActionLevel(practiceResult,mPracticePlanDetail);
                offsetTime();
            }
        });
        if(practiceResult == null || practiceResult.getScheduleModules().size() == 0){
            LogUtil.d(TAG, "课程 practiceResult 无数据或者获取失败");
            finish();
        }
        // The control calls back through this object to open the Borg panel, so a module can hand
        // over to showBorg without the control knowing this screen.
        mPracticeUIControl = new ScheduleModulesControl.PracticeUIControl() {
            @Override
            public void ShowBorgWindow() {
                showBorg();

            }
        };
        mScheduleModulesControl = new ScheduleModulesControl(this,practiceResult.getScheduleModules(),
                practiceResult.getActionLevels(),practiceResult.getPracticeLevels(),practiceResult.getVoiceLibrarys(),mPracticeUIControl);
        initMain();
    }




    @Override
    protected void initListener() {

        mPracticeVideoLayout.setOnClickListener(noDoubleClickListener);
        mActionInfoLayout.setOnClickListener(noDoubleClickListener);
        mVideoOperationIv.setOnClickListener(noDoubleClickListener);
        mVideoOperationTv.setOnClickListener(noDoubleClickListener);
        // The three choices map to Borg values 11, 15 and 19. Any change stops the auto-continue
        // countdown, so a user who picks a rating must press the button. When showBorg's own check
        // call triggers this, it runs before the countdown is armed, so that countdown survives.
        mBorgRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.borg_easy_radio_button){
                    mBorgValue = 11;
                }else if(checkedId == R.id.borg_normal_radio_button) {
                    mBorgValue = 15;
                } else if(checkedId == R.id.borg_hard_radio_button) {
                    mBorgValue = 19;
                }
                NewVideoBaseActivity.this.stopAutoBorgTime();
            }
        });
        mGoOnActionButton.setOnClickListener(noDoubleClickListener);
        mPracticeBackImg.setOnClickListener(noDoubleClickListener);
    }

    @Override
    protected void initLogics() {
        mPracticeLogic = (IPracticeLogic) getLogicByInterfaceClass(IPracticeLogic.class);
        mHealthCareLogic = (IHealthCareLogic) getLogicByInterfaceClass(IHealthCareLogic.class);
    }

    /***
     * 显示动画菜单
     */
    private void showMenu() {
        // Fades the info panel in and slides it from the right screen edge to screen width minus
        // panel width over 500 ms. For example, with a 1080-pixel screen and a 300-pixel panel, x
        // moves from 1080 to 780.
        ValueAnimator alphaAnimator = ObjectAnimator.ofFloat(mActionInfoLayout, "alpha", 0.0f, 1.0f);
        alphaAnimator.setDuration(ANIMATOR_DUAL);
        alphaAnimator.setInterpolator(new AccelerateInterpolator());
        ValueAnimator translateAnimator = ObjectAnimator.ofFloat(mActionInfoLayout, "x", mSrceenWidth,mSrceenWidth - mActionInfoLayout.getWidth());
        translateAnimator.setDuration(ANIMATOR_DUAL);
        translateAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.play(alphaAnimator).with(translateAnimator);
        mAnimatorSet.start();

        mShowActionInfo = true;
    }

    /***
     * 隐藏动画菜单
     */
    private void displayMenu() {
        // The reverse of showMenu: the panel fades out while sliding from its shown position back
        // to the screen edge, after which taps can bring it back.
        ValueAnimator alphaAnimator = ObjectAnimator.ofFloat(mActionInfoLayout, "alpha", 1.0f, 0.0f);
        alphaAnimator.setDuration(ANIMATOR_DUAL);
        alphaAnimator.setInterpolator(new AccelerateInterpolator());
        ValueAnimator translateAnimator = ObjectAnimator.ofFloat(mActionInfoLayout, "x",mSrceenWidth - mActionInfoLayout.getWidth(), mSrceenWidth);
        translateAnimator.setDuration(ANIMATOR_DUAL);
        translateAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.play(translateAnimator).with(alphaAnimator);
        mAnimatorSet.start();

        mShowActionInfo = false;
    }

    /**
     * Every async result and timer in this screen arrives here as a message code. Codes not listed
     * fall through to the base screen.
     */
    @Override
    protected void handleStateMessage(Message msg) {
        switch (msg.what) {
            // The value is lowered before it is tested. Starting from 3, the first tick shows 2
            // and reschedules, the next plays the rest-end sound and shows 1, and the third
            // reaches 0 and hides the rest panel without rescheduling.
            case 50001040://休息倒计时
                mRestTime --;
                if(mRestTime == 0) {
                    mActionRestLayout.setVisibility(View.GONE);
                } else {
                    if(mRestTime == 1) {
                        String nextSoundPath = SoundUtil.getRestEndSound();

                        playNotPlayingSound(nextSoundPath,null);

                    }
                    mActionRestTimeTv.setText(String.valueOf(mRestTime) + getResources().getString(R.string.second_unit));
                    getHandler().sendEmptyMessageDelayed(50001040, REFRESH_TIME_DUAL);
                }

                break;

            // On the last module this gives up through showRetry, which closes the screen.
            // Otherwise the continue button comes back with its plain label so the user can move
            // on by hand.
            case 50001045:
            case 50001048://网络错误
                if(mIslast) {
                    mIsBorging = false;
                    showRetry(true,true);

                } else {
                    mIsBorging = false;
                    mGoOnActionButton.setVisibility(View.VISIBLE);
                    mGoOnActionButton.setText(R.string.action_borg_next);
                    MyToast.showShortToast(this, R.string.borg_network_fail);
                }

                break;
            case 50001025:
                if(msg.obj != null){
                    EvaluationResult evaluationResult = (EvaluationResult) msg.obj;
                    evaluationResult.getEvaluations();
                }
                break;
            // For a module that is not the last, the result is converted into action data. A test
            // result needs a non-empty test video list and any other result needs a non-empty
            // normal list; if the needed list is empty the user is told and the screen closes.
            // When mIslast is true the result is not used.
            case 50001023:
            case 50001035://borg结果返回
                if (msg.obj != null && !mIslast) {
                    mPracticeActionData = ((BorgResult)msg.obj).convert();
                    if (mPracticeActionData.getIsTest() == 1 && (mPracticeActionData.getIntensityVideoTest() == null || mPracticeActionData.getIntensityVideoTest().size() == 0)
                            || (mPracticeActionData.getIsTest() != 1 && (mPracticeActionData.getIntensityVideo() == null || mPracticeActionData.getIntensityVideo().size() == 0))
                            ) {
                        MyToast.showShortToast(this, R.string.exercise_exception);
                        LogUtil.w(TAG, "服务器未匹配到动作视频");
                        finish();
                        return;
                    }
                }

                mIsBorging = false;
                break;
            // Clears the in-progress flag so the user can press continue again. On the last module
            // the screen is closed instead.
            case 50001024:
            case 50001036://borg失败
                mIsBorging = false;
                if (mIslast) {
                    showRetry(true,false);
                } else {
                    mGoOnActionButton.setText(R.string.action_borg_next);
                    MyToast.showShortToast(this, R.string.borg_fail);
                }
                break;
            // Both codes clear the Borg and evaluation flags and then close the screen through the
            // two-flag showRetry.
            case 50001026:
                mIsBorging = false;
                mIsEvaluationing = false;
                showRetry(false,false);
                break;
            case 50001046:
                mIsBorging = false;
                mIsEvaluationing = false;
                showRetry(false,true);
                break;
            // The record body is cached in shared preferences under a per-user key with a practice
            // or health-care prefix, so a failed submission is not lost. Codes 50001061 and
            // 50001062 pick the network-error wording for the retry dialog. A null body returns
            // before anything is cached.
            case 50001058:
            case 50001060:
            case 50001061:
            case 50001062://评估提交失败，缓存后提示重试
                mIsBorging = false;
                UserPracticeRecordRegBody reg= (UserPracticeRecordRegBody) msg.obj;
                if(reg == null){
                    return;
                }
                boolean isNetworkError = (msg.what == 50001061 || msg.what == 50001062);

                if(isPractice()){
                    StorageMgr.getInstance().getSharedPStorage(this).save("course_practice_evaluation_result_" + CommonUtils.getLocalUserInfo().getId(),reg.toSaveString());
                }else{
                    StorageMgr.getInstance().getSharedPStorage(this).save("course_healthcare_evaluation_result_" + CommonUtils.getLocalUserInfo().getId(),reg.toSaveString());
                }

                showRetry(reg, isNetworkError);
                break;
            // The refreshed seconds are counted up by one per tick. Type 2 actions only update the
            // yoga and kungfu progress bar and keep ticking while the action is shown and playing.
            // Other actions count down: with a total of 30 and 12 seconds refreshed, 18 remains,
            // the bar shows 12/30 = 0.4, and at 0 or below the Borg panel opens instead of
            // rescheduling.
            case 50001051://练习计时刷新
                mPracticLastRefreshedTime = mPracticRefreshedTime;
                mPracticRefreshedTime ++;

                if(mPracticeActionData.getType() == 2){
                    if(isShowUiAction() && mIsPlaying) {

                        if (isYogaOrKungfu()) {
                            mPracticeVideoProgressBar.setProgressbar(mCurrentLatticeIndex,mPracticRefreshedTime*1.0f/mTotalPracticeTimePerAction, 0,true);
                        }

                        getHandler().sendEmptyMessageDelayed(50001051, REFRESH_TIME_DUAL);

                        if (mPracticLastRefreshedTime != mPracticRefreshedTime){
                            if(mPracticeActionData.getSoundEndMode() == 1 && mTotalPracticeTimePerAction >= getCountDownServerSecond()*remainSoundMultiple){
                                int remainNum = mTotalPracticeTimePerAction - mPracticRefreshedTime;
                                getCountDownServerSecond();
                            }
                        }
                    }
                }else{
                    mTimeCountDownPerAction = mTotalTimeCountDownPerAction - mPracticRefreshedTime;

                    if(mTimeCountDownPerAction > 0 && mIsPlaying) {

                        mActionGroupTimeCountdownTv.setText(TimeUtil.secToTime(mTimeCountDownPerAction));
                        mPracticeVideoProgressBar.setProgressbar(mCurrentLatticeIndex,(mTotalTimeCountDownPerAction-mTimeCountDownPerAction)*1.0f/mTotalTimeCountDownPerAction, 0,true);
                        getHandler().sendEmptyMessageDelayed(50001051, REFRESH_TIME_DUAL);

                        if (mPracticLastRefreshedTime != mPracticRefreshedTime){
                            if((mPracticeActionData.getSoundEndMode() != 1 || mTotalPracticeTimePerAction < getCountDownServerSecond()*remainSoundMultiple || mTimeCountDownPerAction > getCountDownServerSecond())
                                    && mPracticeActionData.getSoundEndMode() == 2 && mTotalPracticeTimePerAction >= SoundUtil.getCountDownSecondsSounds().size()*remainSoundMultiple){
                                int remainNum = mTimeCountDownPerAction;
                                SoundUtil.getCountDownSecondsSounds().size();
                            }
                        }

                    } else if(mTimeCountDownPerAction <= 0) {
                        showBorg();
                    }
                }
                break;
            // The count is lowered before anything else. After showBorg shows 10, the ticks show 9
            // down to 1 and the tick that reaches 0 continues automatically. If the countdown was
            // cancelled meanwhile, the tick only restores the plain label and stops.
            case 50001052://borg自动下一步倒计时
                autoBorgTime --;
                if (!isAutoBorgTiming) {
                    mGoOnActionButton.setText(R.string.action_borg_next);
                    return;
                }
                if (autoBorgTime > 0) {
                    mGoOnActionButton.setText(getString(R.string.action_borg_next)+ "(" + autoBorgTime + ")");
                    getHandler().sendEmptyMessageDelayed(50001052, REFRESH_TIME_DUAL);
                } else {
                    isAutoBorgTiming = false;
                    mGoOnActionButton.setText(getString(R.string.action_borg_next)+ "(" +getString(R.string.auto_borg) + ")");
                    mActionBorgLayout.setVisibility(View.GONE);
                    mGoOnActionButton.setVisibility(View.GONE);
                    borg();
                    NewVideoBaseActivity.this.goNext();
                }
                break;
            // Each tick resets the timing baseline used by restoreCounter. The control decides
            // whether the module goes on: if it does, the sound mapped to the current counter
            // plays and the next tick is scheduled one interval later; if not, next takes over.
            case 50001056://计数模式下的间隔刷新
                startTime();
                if (mScheduleModulesControl.hasContinue()) {
                    playSound();
                    getHandler().sendEmptyMessageDelayed(50001056, mScheduleModulesControl.getIntervalTime());
                } else {
                    next();
                }
                break;

            // Stores null under the practice key, dropping any cached record; 50001059 does the
            // same for the health-care key.
            case 50001057:
                StorageMgr.getInstance().getSharedPStorage(this).save("course_practice_evaluation_result_" + CommonUtils.getLocalUserInfo().getId(),null);
                mIsBorging = false;
                break;
            case 50001059:
                StorageMgr.getInstance().getSharedPStorage(this).save("course_healthcare_evaluation_result_" + CommonUtils.getLocalUserInfo().getId(),null);
                mIsBorging = false;
                break;
            default:
                // Network error, token invalid and kicked out are handled by the base screen.
                super.handleStateMessage(msg);
                break;
        }
    }

    /**
     * Picks the intensity video entry at mIntensityVideoIndex from the test or the normal list,
     * depending on the test flag. It returns the entry's sound end time rounded up, only when the
     * end mode is 1 and the entry has an end sound; otherwise it returns 0. For example, 2.3
     * seconds gives 3.
     */
    private int getCountDownServerSecond() {
        String lastCountDownSound = null;
        double soundEndTime = 0;
        int soundEnd = mPracticeActionData.getSoundEndMode();
        if(mPracticeActionData.getIsTest() == 1){
            lastCountDownSound = mPracticeActionData.getIntensityVideoTest().get(mIntensityVideoIndex).getSoundEnd();
            soundEndTime = mPracticeActionData.getIntensityVideoTest().get(mIntensityVideoIndex).getSoundEndTime();
        }else{
            lastCountDownSound = mPracticeActionData.getIntensityVideo().get(mIntensityVideoIndex).getSoundEnd();
            soundEndTime = mPracticeActionData.getIntensityVideo().get(mIntensityVideoIndex).getSoundEndTime();
        }
        if(soundEnd == 1 ){
            if(!StringUtil.isNullOrEmpty(lastCountDownSound)){
                return (int) Math.ceil(soundEndTime);
            }
        }
        return  0;
    }

    /**
     * 显示选择borg的ppw
     */
    private void showBorg() {
        // The state change and mIsPlaying = false come first, so that callbacks and ticks arriving
        // afterwards see that the action is over. The practice tick is removed, and the video and
        // music listeners are detached so that a late completion cannot call next. On the last
        // module the players are stopped; otherwise they are only paused. The rating resets to the
        // 15 default on every call.
        LogUtil.d(TAG, "showBorg");
        setState(UI_STATE_SHOW_BORG);
        mIsPlaying = false;
        if(!isYogaOrKungfu()) {
            // Yoga and kungfu plans skip the Borg prompt sound.
            playNotPlayingSound(SoundUtil.getChoiceBorgSound(), new SoundPlayCompleteListen() {
                @Override
                public void onComplete(MediaPlayer mediaPlayer) {
                    // Detaches the shared sound player's listeners after the prompt, so its
                    // completion handler does not run again on the next use of that player.
                    if(mediaPlayer != null && mediaPlayer.isPlaying()){
                        mediaPlayer.stop();
                    }

                    mSoundCountPlayer.setOnPreparedListener(null);
                    mSoundCountPlayer.setOnCompletionListener(null);
                }
            });
        }

        mPracticeTimeRefreshing = false;
        if(getHandler() != null && getHandler().hasMessages(50001051)){
            getHandler().removeMessages(50001051);
        }

        mVideoView.setOnPreparedListener(null);
        mVideoView.setOnCompletionListener(null);
        mBGMPlayer.setOnPreparedListener(null);
        mBGMPlayer.setOnCompletionListener(null);

        if(mScheduleModulesControl.isLastCourse()){
            mVideoView.stopPlayback();
            mSoundCountPlayer.stop();
            mBGMPlayer.stop();
        }else {
            mVideoView.pause();
            mBGMPlayer.pause();
        }

        if(!mShowActionInfo) {
            showMenu();
        }

        mActionGroupInfoLayout.setVisibility(View.GONE);
        mVideoOperationLayout.setVisibility(View.GONE);
        // The rating choices appear only when the control asks for a Borg rating; otherwise the
        // panel shows just the continue button.
        if(mScheduleModulesControl.isBorg()) {
            mActionMainPointLayout.setVisibility(View.GONE);
            mActionBorgLayout.setVisibility(View.VISIBLE);
        }

        hideVideoView();
        mBorgValue = 15;
        mBorgRadioGroup.check(R.id.borg_normal_radio_button);
        if(!isPractice()){
            mPracticeBorgHintTv.setVisibility(View.GONE);
        }
        // When the screen or the back dialog has paused the session, no countdown is started, so
        // the session does not advance while the user is away or deciding.
        if (activtyPaused || backClickPaused) {
            isAutoBorgTiming = false;
            mGoOnActionButton.setText(R.string.action_borg_next);
            mGoOnActionButton.setVisibility(View.VISIBLE);

        } else {
            if(mScheduleModulesControl.isBorg()) {
                autoBorgTime = 10L;
            }else{
                autoBorgTime = 3L;
            }

            mGoOnActionButton.setText(getString(R.string.action_borg_next)+ "(" + autoBorgTime + ")");
            mGoOnActionButton.setVisibility(View.VISIBLE);
            isAutoBorgTiming = true;
            getHandler().sendEmptyMessageDelayed(50001052, REFRESH_TIME_DUAL);
        }

    }



    /**
     * A converted copy of the session result, built in the runnable posted by initData.
     * savePracticeData writes each finished module's values into it, indexed by the control's
     * current schedule.
     */
    private NewPracticeActionData cacheDataToServer ;

    /**
     * A re-entry guard: a second call while a request is marked in progress returns at once. Both
     * callers go on to goNext, whose savePracticeData clears mIsBorging again.
     */
    private void borg() {
        if(mIsBorging){
            return;
        }

        mIsBorging = true;
        isAutoBorgTiming = false;
    }



    /**
     *  用方案名替换文本中的#
     * @param tv
     * @param isPractice
     */
    private void replaceName(TextView tv ,boolean isPractice){
        // Replaces every '#' in the view's text with the practice or health-care plan name. A
        // second call on the same view changes nothing, because no '#' is left.
        if(tv == null){
            return;
        }
        String planName = isPractice ? getResources().getString(R.string.practice_name) :getResources().getString(R.string.healthcare_name);
        String text = tv.getText().toString();
        tv.setText(new String(text.replaceAll("#",planName)));
    }

    /**
     * Marks the session complete, so the back key finishes directly, and plays the well-done sound
     * for the plan kind. A null or empty list shows only the completion image, using a different
     * top margin, plus the back button. Otherwise the list is bound to a vertical RecyclerView
     * under its header.
     */
    private void showEvaluation(List<Evaluation> evl){
        mIsBorging = false;
        mIsComplete = true;
        mIsFinished = true;
        if(isYogaOrKungfu()) {
            playNotPlayingSound(SoundUtil.getHealthcareWellDoneSound(),new SoundPlayCompleteListen() {
                @Override
                public void onComplete(MediaPlayer mediaPlayer) {

                }
            });
        }else{
            playNotPlayingSound(SoundUtil.getPracticeWellDoneSound(),new SoundPlayCompleteListen() {
                @Override
                public void onComplete(MediaPlayer mediaPlayer) {

                }
            });
        }

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mPracticeCompleteImg.getLayoutParams();

        replaceName((TextView) mEvaluationLayout.findViewById(R.id.result_title),isPractice());
        replaceName((TextView) mEvaluationRecyclerHeader.findViewById(R.id.tv_action_type),isPractice());
        if(evl == null || evl.size() <= 0){
            lp.setMargins(lp.leftMargin,getResources().getDimensionPixelSize(R.dimen.no_eval_practice_complete_img_margin_top),lp.rightMargin,lp.bottomMargin);
            mEvaluationLayout.setVisibility(View.VISIBLE);
            mPracticeBackImg.setVisibility(View.VISIBLE);
            return;
        }
        lp.setMargins(lp.leftMargin,getResources().getDimensionPixelSize(R.dimen.practice_complete_img_margin_top),lp.rightMargin,lp.bottomMargin);
        PracticeEvaluationAapter adapter = new PracticeEvaluationAapter(getApplicationContext());

        adapter.refreshData(evl);
        mEvaluationRecyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mEvaluationRecyclerView.setLayoutManager(manager);
        mEvaluationRecyclerView.setHasFixedSize(true);


        mEvaluationRecyclerHeader.setVisibility(View.VISIBLE);
        mEvaluationRecyclerView.setVisibility(View.VISIBLE);
        mEvaluationLayout.setVisibility(View.VISIBLE);
        mPracticeBackImg.setVisibility(View.VISIBLE);
    }


    /**
     * Created with the activity, reused for every module through reset, and released in onDestroy.
     */
    private MediaPlayer mBGMPlayer = new MediaPlayer();
    /**
     * Shared by one-off prompt sounds and the counting sound lists, so loading one replaces
     * whatever the other was playing.
     */
    private MediaPlayer mSoundCountPlayer = new MediaPlayer();


    /**
     * Plays a single sound whether or not the session is playing, unlike playCountSoundList, which
     * waits for mIsPlaying. Any failure is logged and the listener gets null, so a caller waiting
     * for completion still moves on.
     */
    private void playNotPlayingSound(String soundPathList, SoundPlayCompleteListen listen){
        try {
            setIsMediaPrepared(false);
            setIsMediaStarted(false);
            mSoundCountPlayer.reset();



            // Paths under the external audio directory are opened as files; any other path is read
            // from the app's assets.
            if (soundPathList.startsWith(DirUtil.getExternalAudioDir(getApplicationContext()))){
                mSoundCountPlayer.setDataSource(soundPathList);
            }else {
                AssetFileDescriptor afd = getAssets().openFd(soundPathList);
                mSoundCountPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();

            }



            // prepareAsync returns at once; the prepared listener starts playback only if nothing
            // else has already started this source.
            mSoundCountPlayer.prepareAsync();
                mSoundCountPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            setIsMediaPrepared(true);
                            if (!isMediaStarted()) {
                                setIsMediaStarted(true);
                                mSoundCountPlayer.start();
                            }
                        }
                    });
            mSoundCountPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if(listen != null) {
                        listen.onComplete(mp);
                    }
                }
            });


        } catch (Exception e) {
            LogUtil.w(TAG, "playNotPlayingSound", e);
            if(listen != null) {
                listen.onComplete(null);
            }
        }
    }


    /**
     * Completion callback for one-off sounds. It receives the player, or null when the sound could
     * not be set up.
     */
    interface SoundPlayCompleteListen{
            void onComplete(MediaPlayer mediaPlayer);

    }


    /**
     * restoreCounter runs first, so the interval tick is rescheduled even when media is already
     * playing. Each player is then resumed in the same way: a saved position seeks there and the
     * player's seek-complete listener starts it; with no saved position, a prepared player that
     * has not started is started now. A position of -1 means nothing was saved.
     */
    private void reStartMedia(){
        restoreCounter();
        if(mIsPlaying){
            showVideoView();
            return;
        }
        mIsPlaying = true;

        LogUtil.d(TAG,"reStartMedia");

        if(mScheduleModulesControl.isShowPause()) {
            mVideoOperationIv.setBackgroundResource(R.mipmap.practice_video_pause);
            mVideoOperationTv.setText(R.string.practice_video_pause);
        }else{
            mVideoOperationIv.setBackgroundResource(R.mipmap.practice_video_test_finish);
            mVideoOperationTv.setText(R.string.practice_video_finish_test);
        }


        if(mCurrentPosition != -1){
            LogUtil.d(TAG,">>>> reStartMedia mVideoView reStart "+mCurrentPosition);
            mVideoView.seekTo(mCurrentPosition);
            showVideoView();
        }else if(isVideoPrepared() && (!isVideoStarted() || (isVideoStarted() && mCurrentPosition == -1))){
            setIsVideoStarted(true);
            LogUtil.d(TAG,">>>> reStartMedia mVideoView start");
            mVideoView.start();
            showVideoView();
        }

        if(mCurrentSoundPosition != -1){
            LogUtil.d(TAG,">>>> reStartMedia mSoundCountPlayer reStart "+mCurrentSoundPosition);
            mSoundCountPlayer.seekTo(mCurrentSoundPosition);
        }else if(isMediaPrepared() && (!isMediaStarted() || (isMediaStarted() && mCurrentSoundPosition == -1))){
            setIsMediaStarted(true);
            LogUtil.d(TAG,">>>> reStartMedia mSoundCountPlayer start");
            mSoundCountPlayer.start();
        }


        if(mCurrentBgSoundPosition != -1){
            LogUtil.d(TAG,">>>> reStartMedia mBGMPlayer reStart "+mCurrentBgSoundPosition);
            mBGMPlayer.seekTo(mCurrentBgSoundPosition);
        }else if(isBgMediaPrepared() && (!isBgMediaStarted() || (mCurrentBgSoundPosition == -1 && isBgMediaStarted()))){
            setIsBgMediaStarted(true);
            LogUtil.d(TAG,">>>> reStartMedia mBGMPlayer start");
            mBGMPlayer.start();
        }
    }

    /**
     * Playback positions saved by pauseMedia for the video, the counting sound and the music; -1
     * means none. initUI resets them for each module.
     */
    private int mCurrentPosition = -1;
    private int mCurrentSoundPosition = -1;
    private int mCurrentBgSoundPosition = -1;

    /**
     * Wall-clock times in milliseconds: the start of the current interval, the moment of the last
     * pause, and the total paused time within the interval.
     */
    private long startTime = 0;
    private long pauseTime = 0;
    private long waitTime = 0;

    private void startTime() {
        waitTime = 0;
        startTime = System.currentTimeMillis();
    }

    private void pauseTime() {
        pauseTime = System.currentTimeMillis();
    }

    /**
     * In counter mode, reschedules the interval tick for the part of the interval that is left.
     * For example, with a 5000 ms interval started at t=0, paused at t=2000 and resumed at t=7000,
     * waitTime becomes 5000, so 2000 ms have been used and the tick is sent 3000 ms later.
     * Math.abs keeps the delay non-negative.
     */
    private void restoreCounter() {
        if(mScheduleModulesControl.isCounterMode()) {
            long now = System.currentTimeMillis();
            waitTime += (now - pauseTime);
            if (getHandler() != null) {
                getHandler().sendEmptyMessageDelayed(50001056, Math.abs(mScheduleModulesControl.getIntervalTime() - (now - startTime - waitTime)));
            }
        }
    }

    /**
     * The pause time is recorded and the interval tick removed even when nothing is playing.
     * Positions are captured only from players that are playing at that moment, so reStartMedia
     * resumes exactly those.
     */
    private void pauseMedia() {
        pauseTime();
        stopRefresh();
        if(!mIsPlaying){
            return;
        }

        LogUtil.i(TAG, "pauseMedia");

        mVideoOperationIv.setBackgroundResource(R.mipmap.practice_video_start);
        mVideoOperationTv.setText(R.string.practice_video_start);

        mIsPlaying = false;
        if(mVideoView.isPlaying()){
            mCurrentPosition = mVideoView.getCurrentPosition();
            mVideoView.pause();
            LogUtil.d(TAG,">>>> pauseMedia mVideoView mCurrentPosition:"+mCurrentPosition);
        }else{
            mCurrentPosition = -1;
        }

        if(mSoundCountPlayer.isPlaying()){
            mCurrentSoundPosition = mSoundCountPlayer.getCurrentPosition();
            mSoundCountPlayer.pause();
            LogUtil.d(TAG,">>>> pauseMedia mSoundCountPlayer mCurrentPosition:"+mCurrentSoundPosition);
        }else{
            mCurrentSoundPosition = -1;
        }

        if(mBGMPlayer.isPlaying()){
            mCurrentBgSoundPosition = mBGMPlayer.getCurrentPosition();
            mBGMPlayer.pause();
            LogUtil.d(TAG,">>>> pauseMedia mBGMPlayer mCurrentPosition:"+mCurrentBgSoundPosition);
        }else{
            mCurrentBgSoundPosition = -1;
        }
        hideVideoView();

    }

    /**
     * The prepared and started flags are read and written through these synchronized accessors, so
     * every access takes the activity's lock.
     */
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

    /**
     * Once the session is complete, back only closes the screen. Otherwise the session pauses and
     * a dialog opens: health-care sessions and practice sessions whose main part is not done get
     * the plain quit prompt, while a practice whose main part is done can also save and go to the
     * evaluation.
     */
    @Override
    public void onBackPressed() {
        if(mIsComplete){//训练完成
            finish();
            return;
        }
        stopAutoBorgTime();
        backClickPaused = true;//来辅助判断当前状态
        pauseMedia();
        // dialogCanceled starts true for each dialog. Only the confirm button sets it false, so
        // cancelling or the negative button clears backClickPaused in onDismiss. Dismissing does
        // not restart playback itself.
        if(!isPractice()){
            dialogCanceled = true;
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setCancelable(true);
            builder.setTitle(R.string.video_hint);
            builder.setMessage(replaceName(R.string.video_un_complete_msg,isPractice()));
            builder.setPositiveButton(R.string.video_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialogCanceled = false;//在onDismiss不处理继续练习
                    dialog.dismiss();
                    NewVideoBaseActivity.this.finish();
                }
            });

            builder.setNegativeButton(R.string.video_cancel, new DialogInterface.OnClickListener() {
                @Override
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
                    }
                }
            });
            dialog.show();
            return;
        }

        if(!mScheduleModulesControl.isQuitCourse()){
            dialogCanceled = true;
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setCancelable(true);
            builder.setTitle(R.string.video_hint);
            builder.setMessage(replaceName(R.string.video_un_complete_msg,isPractice()));
            builder.setPositiveButton(R.string.video_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialogCanceled = false;//在onDismiss不处理继续练习
                    dialog.dismiss();
                    NewVideoBaseActivity.this.finish();
                }
            });

            builder.setNegativeButton(R.string.video_cancel, new DialogInterface.OnClickListener() {
                @Override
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
                    }
                }
            });
            dialog.show();
        }else {//正片已经做完
            dialogCanceled = true;
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setCancelable(true);
            builder.setTitle(R.string.video_hint);
            builder.setMessage(replaceName(R.string.video_main_complete_msg,isPractice()));
            builder.setPositiveButton(replaceName(R.string.video_over,isPractice()), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialogCanceled = false;//在onDismiss不处理继续练习
                    // Marks the Borg and evaluation steps as running before saving, so the Borg
                    // message handlers and stopAutoBorgTime treat the session as busy while the
                    // report is built.
                    mIsBorging = true;
                    mIsEvaluationing = true;
                    dialog.dismiss();
                    NewVideoBaseActivity.this.savePracticeData();
                    showEvaluation();
                }

            });

            builder.setNegativeButton(replaceName(R.string.video_go_on,isPractice()), new DialogInterface.OnClickListener() {
                @Override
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
                    }
                }
            });
            dialog.show();
        }
    }


    /**
     * Acts only while no Borg request is in progress and a countdown is running. It removes the
     * pending tick and restores the plain button label.
     */
    private void stopAutoBorgTime() {
        if (!mIsBorging) {
            if (isAutoBorgTiming) {
                if (getHandler().hasMessages(50001052)) {
                    getHandler().removeMessages(50001052);
                }
                isAutoBorgTiming = false;
                mGoOnActionButton.setText(R.string.action_borg_next);
            }
        }
    }

    /**
     * Retry resends the cached record through submitEvalation. The negative button stores null
     * under the per-user key for this plan kind, discarding the record. The network-error message,
     * when chosen, replaces the default one.
     */
    private void showRetry(final UserPracticeRecordRegBody reg, boolean isNetworkError){
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(R.string.hint);
        builder.setMessage(replaceName(R.string.retry_evaluation_msg,isPractice()));
        if(isNetworkError){
            builder.setMessage(replaceName(R.string.retry_netwrk_msg,isPractice()));
        }

        builder.setPositiveButton(R.string.retry_again_submit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                submitEvalation.sendEvalation(reg);
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(replaceName(R.string.video_over,isPractice()), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(isPractice()){
                    StorageMgr.getInstance().getSharedPStorage(NewVideoBaseActivity.this).save("course_practice_evaluation_result_" + CommonUtils.getLocalUserInfo().getId(), null );
                }else{
                    StorageMgr.getInstance().getSharedPStorage(NewVideoBaseActivity.this).save("course_healthcare_evaluation_result_" + CommonUtils.getLocalUserInfo().getId(), null);

                }
                dialog.dismiss();
            }
        });



        builder.create().show();
    }

    /**
     * Both flags are ignored; this variant only closes the screen.
     */
    private void showRetry(boolean isTimeout, boolean isNetworkError) {
        finish();
    }

    /**
     * Clears the shared memory copy of the session result, so a later screen's initData cannot
     * pick up this one as its fallback. The video is stopped and both players released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        StorageMgr.getInstance().getMemStorage().save("intent_practice_result",null);

        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }

        if (mSoundCountPlayer != null) {
            mSoundCountPlayer.release();
        }

        if (mBGMPlayer != null) {
            mBGMPlayer.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        activtyPaused = false;
        // Without the storage permissions, resume stops here and media stays paused.
        if (!super.checkPermissions(PERMISSIONS, true)) {
            return;
        }
        // Media restarts only while an action is shown and neither the user's pause nor the back
        // dialog holds it.
        if(mVideoView != null && isShowUiAction() && !clickPaused && !backClickPaused){
            LogUtil.d(TAG, "onPause onResume pauseMedia");
            reStartMedia();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        activtyPaused = true;
        stopAutoBorgTime();//停止自动borg倒计时
        if(mVideoView != null && isShowUiAction()) {
            LogUtil.d(TAG, "onPause pauseMedia");
            // pauseMedia returns early when the session is not playing. Pausing the sound player
            // here first stops a prompt sound that plays outside the playing state, such as the
            // Borg prompt.
            if(mSoundCountPlayer.isPlaying()){
                mSoundCountPlayer.pause();
            }
            pauseMedia();
        }
    }
    /**
     * Volume keys change the music stream directly and show the system volume UI with a feedback
     * sound, consuming the event. Other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  
    {  
         AudioManager audioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
         switch(keyCode)
         {  
             case KeyEvent.KEYCODE_VOLUME_UP:
                 audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,  
                        AudioManager.ADJUST_RAISE,  
                        AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);
               return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                 audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,  
                        AudioManager.ADJUST_LOWER,  
                        AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);
                return true;
            default:
               return super.onKeyDown(keyCode, event);
        }  
  
    }

    /**
     * True while a back dialog is open and not confirmed; see onBackPressed.
     */
    private boolean dialogCanceled = true;

    private boolean isShowUiAction() {
        return mUiState == UI_STATE_SHOW_ACTION;
    }

    /**
     * Decides the plan wording, the storage key prefix, the logic used for submission, and which
     * save and back paths apply.
     */
    protected abstract boolean isPractice();

    private int mTotalPracticeTimePerAction = 0;

    /**
     * True when the plan's movement type is "3" or "4". Such plans skip the Borg prompt sound, get
     * the health-care well-done sound and drive the type-2 progress bar.
     */
    private boolean isYogaOrKungfu(){
        return "3".equals(mPracticePlanDetail.getMovementType()) || "4".equals(mPracticePlanDetail.getMovementType());
    }

    private boolean isAssetsFromSD = false;

    /**
     * Start time of the current module, stamped in initMain and shifted by rebuildTime when the
     * module is saved.
     */
    private Timestamp now;
    /**
     * Server time minus device time in milliseconds, set by offsetTime; 0 means no shift.
     */
    private long offsetServerTimeMillis = 0;

    /**
     * Because && binds tighter than ||, health-care sessions always save, while practice sessions
     * save only when the current schedule index is not negative and the module is not a
     * watch-video module. The saved time is the module duration when positive, otherwise the
     * control's practice time divided by 1000; for example, 45300 gives 45.
     */
    private void savePracticeData() {
                mIsBorging = false;
        if (mScheduleModulesControl.getCurrentSchedule()>=0 && !mScheduleModulesControl.isWatchVideo() || !isPractice()) {

            mScheduleModulesControl.setPreviousBorgValue(mBorgValue);
            if (mScheduleModulesControl.getScheduleModule().getDuration()>0) {
                cacheDataToServer.getScheduleModules().get(mScheduleModulesControl.getCurrentSchedule()).setPracticeTime
                        (mScheduleModulesControl.getScheduleModule().getDuration());
            } else {
                cacheDataToServer.getScheduleModules().get(mScheduleModulesControl.getCurrentSchedule()).setPracticeTime
                        (mScheduleModulesControl.getPracticeTime()/1000);
            }
            // A test module without a fixed duration records the time counter plus one as its
            // intensity, so a counter of 4 saves 5.
            if (mScheduleModulesControl.isTestPractice() && mScheduleModulesControl.getScheduleModule().getDuration() <=0) {
                cacheDataToServer.getScheduleModules().get(mScheduleModulesControl.getCurrentSchedule())
                        .setIntensity(mScheduleModulesControl.getTimeCounter() + 1);
            }
            cacheDataToServer.getScheduleModules().get(mScheduleModulesControl.getCurrentSchedule())
                    .setPracticeDate(rebuildTime(now));
            cacheDataToServer.getScheduleModules().get(mScheduleModulesControl.getCurrentSchedule())
                    .setTimes(mScheduleModulesControl.getTimesInGroup());
            cacheDataToServer.getScheduleModules().get(mScheduleModulesControl.getCurrentSchedule())
                    .setBorgAsk(mScheduleModulesControl.getScheduleModule().getBorgAsk());
            cacheDataToServer.getScheduleModules().get(mScheduleModulesControl.getCurrentSchedule())
                    .setBorgAnswerstr(mBorgValue);


                cacheDataToServer.getScheduleModules().get(mScheduleModulesControl.getCurrentSchedule())
                        .setBorgPractice(mScheduleModulesControl.getScheduleModule().getBorgPractice());


            cacheDataToServer.getScheduleModules().get(mScheduleModulesControl.getCurrentSchedule())
                    .setEffective(1);

            BorgPracticeService.log(cacheDataToServer, mScheduleModulesControl.getCurrentSchedule(),0);
        }
    }

    /**
     * The report is built by BorgPracticeService with submitEvalation, so its submission goes
     * through the practice or health-care logic.
     */
    private void showEvaluation() {
        stopRefresh();
        showEvaluation(BorgPracticeService.getReportForThisLesson(
                submitEvalation,
                mScheduleModulesControl.isFinishMainActions(),
                mScheduleModulesControl.getActionID(),
                false,
                false));
    }

    /**
     * On the last module the session ends here. Otherwise, when checkBorg returns false the
     * session advances at once; when it returns true, advancing is left to the Borg panel's button
     * or its countdown, both of which call goNext.
     */
    private void next() {
        if(mScheduleModulesControl.isLastCourse()){
            stopMedia();
            savePracticeData();
            showEvaluation();
            return;
        }

        if(!mScheduleModulesControl.checkBorg()){
            goNext();
        }
    }

    /**
     * stop followed by reset puts both players back in the idle state, so initMain can give them
     * new sources.
     */
    private void stopMedia() {
        mVideoView.stopPlayback();

        mBGMPlayer.stop();
        mBGMPlayer.reset();

        mSoundCountPlayer.stop();
        mSoundCountPlayer.reset();
    }

    /**
     * The order matters: the module is saved before control.next, because savePracticeData indexes
     * cacheDataToServer by the control's current schedule. Ticks and media are stopped first so
     * that nothing from the old module reaches the new one.
     */
    private void goNext() {
        stopRefresh();
        stopMedia();
        savePracticeData();
        mScheduleModulesControl.next();
        initMain();
    }

    /**
     * Submission hooks handed to BorgPracticeService with the report; the retry dialog also
     * resends through them.
     */
    public interface SubmitEvalation {
        void sendEvalation(UserPracticeRecordRegBody reg);
        void sendNormalPrescriptionEvalation(PrescriptionRecordRegBody reg);
        void sendPrescriptionEvalation(PrescriptionRecordRegBody reg);
    }

    /**
     * Routes a record to the practice logic or the health-care logic. The two prescription methods
     * do nothing here.
     */
    private SubmitEvalation submitEvalation = new SubmitEvalation() {

        @Override
        public void sendEvalation(UserPracticeRecordRegBody body) {

            if (NewVideoBaseActivity.this.isPractice()) {
                mPracticeLogic.evaluation(body);
            } else {
                mHealthCareLogic.evaluation(body);

            }
        }

        @Override
        public void sendNormalPrescriptionEvalation(PrescriptionRecordRegBody body) {
        }

        @Override
        public void sendPrescriptionEvalation(PrescriptionRecordRegBody body) {

        }

    };

    /**
     * With no offset, the same object is returned. Otherwise a shifted copy is made: with an
     * offset of +90000 ms, a time of 10:00:00 becomes 10:01:30.
     */
    private Timestamp rebuildTime(Timestamp time) {
        if (offsetServerTimeMillis == 0) {
            return time;
        }

        long current = time.getTime() + offsetServerTimeMillis;
        Timestamp ts = new Timestamp(current);
        return ts;
    }

    /**
     * An empty practice date, or one that Timestamp.valueOf cannot parse (it expects yyyy-mm-dd
     * hh:mm:ss), leaves the offset at 0 and saved times stay on device time.
     */
    private void offsetTime() {
        if (practiceResult.getPracticeDate().equals("")) {
            offsetServerTimeMillis = 0;
        }else {
            Timestamp currentTs = new Timestamp(System.currentTimeMillis());
            try {
                Timestamp server = Timestamp.valueOf(practiceResult.getPracticeDate());
                offsetServerTimeMillis = server.getTime() - System.currentTimeMillis();
            }catch (Exception e){
                e.printStackTrace();
                offsetServerTimeMillis = 0;
            }
        }
    }


    /**
     * Every module starts here: the rating resets to 15, the start time is stamped, and the UI,
     * video, sound and music are loaded. Watch-video modules start the interval loop only in
     * counter mode, because otherwise video completion drives them; every other module always
     * starts it.
     */
    private void initMain() {
        mBorgValue = 15;
        now = new Timestamp(System.currentTimeMillis());
        initUI();
        watchVideo();
        playSound();
        playBGM();
        if(mScheduleModulesControl.isWatchVideo()){
            if(mScheduleModulesControl.isCounterMode()) {
                startTime();
                getHandler().sendEmptyMessageDelayed(50001056, mScheduleModulesControl.getIntervalTime());
            }
        }else {
            startTime();
            getHandler().sendEmptyMessageDelayed(50001056, mScheduleModulesControl.getIntervalTime());
        }
    }

    /**
     * With no video info the module runs without video. An empty path shows the cover and, unless
     * the module is in counter mode with a play-once sound, posts a skip that runs after initMain
     * returns. A path that does not exist closes the screen.
     */
    private void watchVideo() {
        if(mScheduleModulesControl.getVideoInfo() == null){
            LogUtil.i(TAG, ">>>>  VideoInfo is null");
            return;
        }
        String path = mScheduleModulesControl.getVideoInfo().getVideoPath();
        if(path.length() == 0){
            hideVideoView();
            if(!mScheduleModulesControl.isCounterMode() || !mScheduleModulesControl.isWatchVideoAndPlayOnceSound()) {
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        btClickToNext();
                    }
                });
            }
            return;
        }else{

            if (!new File(path).exists() || StringUtil.isNullOrEmpty(path)){
                MyToast.showShortToast(this, replaceName(R.string.video_damage,isPractice()));
                LogUtil.w(TAG, "视频文件损坏");
                finish();
                return;
            }

        }


        // mStartFlag, with mIsPlaying, must be set for the prepared and completion callbacks to
        // start or advance the video.
        mStartFlag = true;

        setIsVideoPrepared(false);
        setIsVideoStarted(false);

        mVideoView.setVideoPath(path);
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Set on every prepare so that each seekTo, from looping or from reStartMedia,
                // restarts the video once the seek completes.
                mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        mp.start();
                    }
                });
                if (isShowUiAction()) {
                    mVideoOperationLayout.setVisibility(View.VISIBLE);
                }
                setIsVideoPrepared(true);

                // Starts at once only if the session is playing; otherwise reStartMedia starts it
                // later, because it is prepared but not started.
                if (mIsPlaying && !isVideoStarted() && mStartFlag) {
                    setIsVideoStarted(true);
                    showVideoView();
                    mVideoView.start();
                }
            }
        });

        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mIsPlaying && mStartFlag) {
                    // Looping videos seek to 0 and restart through the seek listener. A
                    // non-looping video advances the session unless the module's play-once sound
                    // will end it instead.
                    if(mScheduleModulesControl.getVideoInfo().isLoop()){
                        mp.seekTo(0);
                    }else if(!mScheduleModulesControl.isWatchVideoAndPlayOnceSound()) {
                        next();
                    }
                }
            }
        });
    }

    private void setState(int state) {
        mUiState = state;
    }


    /**
     * Same substitution as the TextView variant, but applied to a resource string and returned.
     */
    private String replaceName(int textID, boolean isPractice){
        String text = getResources().getString(textID);
        if(text == null){
            return "";
        }
        String planName = isPractice ? getResources().getString(R.string.practice_name) :getResources().getString(R.string.healthcare_name);
        return new String(text.replaceAll("#",planName));
    }

    private void showSkip() {
        mVideoNextLayout.setVisibility(View.VISIBLE);
    }
    private void hideSkip() {
        mVideoNextLayout.setVisibility(View.GONE);
    }



    /**
     * Resets the per-module sound and playback state before any media is loaded. When the screen
     * or the back dialog is paused, the new module starts paused and its button shows the start
     * icon; a module without pause support shows the finish-test control instead.
     */
    private void initUI() {
        /*先显示当前动作的UI界面*/
        setState(UI_STATE_SHOW_ACTION);

        // Both counters are reset here for every module.
        mCurrentCountSoundPriority = 0;
        mSoundPlayListIdx = 0;

        if(!StringUtil.isNullOrEmpty(mPracticePlanDetail.getCoverImage())){
            Picasso.with(getApplicationContext()).load(mPracticePlanDetail.getCoverImage())
                    .error(R.mipmap.video_default_image).into(mVideoIv);
        }

        if (mScheduleModulesControl.isTestPractice()) {
            mActionLabelTv.setText(R.string.action_now_test_label);
        } else {
            mActionLabelTv.setText(R.string.action_now_label);
        }


        mActionTitleTv.setText(mScheduleModulesControl.getScheduleModule().getActionstr());
        mCurrentPosition = -1;
        mCurrentSoundPosition = -1;
        mCurrentBgSoundPosition = -1;
        setIsVideoPrepared(false);
        setIsVideoStarted(false);

        if(activtyPaused || backClickPaused){
            mIsPlaying = false;
        }else {
            mIsPlaying = true;
        }


        if(mScheduleModulesControl.hasSkip()){
            showSkip();
        }
        else{
            hideSkip();
        }
        if(mScheduleModulesControl.isShowPause()) {
            if(activtyPaused || backClickPaused) {
                LogUtil.i(TAG, "onPaused initUI mVideoOperationIv");
                mVideoOperationIv.setBackgroundResource(R.mipmap.practice_video_start);
                mVideoOperationTv.setText(R.string.practice_video_start);
            }else{
                mVideoOperationIv.setBackgroundResource(R.mipmap.practice_video_pause);
                mVideoOperationTv.setText(R.string.practice_video_pause);
            }

        }else{
            mVideoOperationIv.setBackgroundResource(R.mipmap.practice_video_test_finish);
            mVideoOperationTv.setText(R.string.practice_video_finish_test);
         }
        // INVISIBLE rather than GONE keeps the panel's space in the layout when there is no intro.
        if(!isShowIntro(mActionMainPointTv)) {
            mActionMainPointLayout.setVisibility(View.INVISIBLE);
        }else{
            mActionMainPointLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * The intro is looked up only when the action id changes. For the same id, the cached text
     * decides visibility and the view still holds the earlier text. The first matching action in
     * the plan wins, and the text is set only when the intro is non-empty.
     */
    private boolean isShowIntro(TextView text){
        boolean isShow = false;
        if(preActionID == mScheduleModulesControl.getActionID()){
            return introStr.length() > 0 ;
        }
        for(NewAction action:mPracticePlanDetail.getActions()){
            if(action.getActionid() != mScheduleModulesControl.getActionID() ){
                continue;
            }
            introStr = action.getIntro();
            if (!StringUtil.isNullOrEmpty(introStr)) {
                text.setText(introStr);
                isShow = true;
            }
            break;
        }
        preActionID = mScheduleModulesControl.getActionID();
        return isShow;
    }

    /**
     * Cache for isShowIntro: the last intro text and the action id it came from, which starts at
     * 0.
     */
    private String introStr = "";
    private int preActionID = 0;

    /**
     * The cover image lies over the video, so hiding it reveals the video, and showing it covers
     * the video.
     */
    private void showVideoView(){
        mVideoIv.setVisibility(View.GONE);
    }
    private void hideVideoView(){
        mVideoIv.setVisibility(View.VISIBLE);
    }

    /**
     * Plays the list from its head and removes each entry from the passed list once it has been
     * used. For example, with [a, b, c] where b is a missing external file: a plays, and on
     * completion b is removed unplayed and c plays. An empty or null list only resets the flags.
     */
    private void playCountSoundList(final List<String> soundList, final SoundPlayCompleteListen listen){
        setIsMediaPrepared(false);
        setIsMediaStarted(false);

        if (soundList == null || soundList.size() == 0) {
            return;
        }

        String soundPath = soundList.get(0);
        try {
            mSoundCountPlayer.reset();

            // Files under the app's external audio or file directories are checked first; a
            // missing one is dropped and the next entry is tried.
            if(soundPath.startsWith(DirUtil.getExternalAudioDir(getApplicationContext()))
                    || soundPath.startsWith(DirUtil.getExternalFileDir(getApplicationContext()))) {
                if(!new File(soundPath).exists() || StringUtil.isNullOrEmpty(soundPath)) {
                    soundList.remove(0);
                    playCountSoundList(soundList,listen);
                    return;
                }

                mSoundCountPlayer.setDataSource(soundPath);
            }else {
                AssetFileDescriptor afd = getAssets().openFd(soundPath);
                mSoundCountPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
            }

            mSoundCountPlayer.prepareAsync();
            mSoundCountPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    setIsMediaPrepared(true);
                    // Starts only while the session is playing; otherwise reStartMedia starts it
                    // later from the prepared state.
                    if (mIsPlaying && !isMediaStarted()) {
                        setIsMediaStarted(true);
                        mSoundCountPlayer.start();
                    }
                }
            });

            mSoundCountPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // In play-once-sound modules the first completed sound ends the module through
                    // next; in all other modules the head is dropped and the next entry plays.
                    if(!mScheduleModulesControl.isWatchVideoAndPlayOnceSound()){
                        if(soundList != null && soundList.size() > 0){
                            soundList.remove(0);
                        }
                        playCountSoundList(soundList,listen);
                    }else{
                        next();
                    }
                }
            });

            mSoundCountPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    mp.start();
                }
            });

        } catch (IOException e) {
            // A source that cannot be opened is dropped and the remaining list goes on.
            e.printStackTrace();
            LogUtil.w(TAG, "playCountSoundList", e);
            soundList.remove(0);
            playCountSoundList(soundList,listen);
        }
    }

    /**
     * The music player is reset for every module, and a module with no voice info or an empty
     * music path stays silent. Completion seeks to 0 while playing, and the seek-complete listener
     * restarts it, so the music loops.
     */
    private void playBGM(){
        setIsBgMediaPrepared(false);
        setIsBgMediaStarted(false);

        mBGMPlayer.reset();
        if(mScheduleModulesControl.getVoiceInfoControl() == null){
            return;
        }else{
            String path = mScheduleModulesControl.getVoiceInfoControl().getmBGMPath();
            if(path.length() == 0){
                return;
            }
            try {
                if (path.startsWith(DirUtil.getExternalAudioDir(getApplicationContext()))){
                    mBGMPlayer.setDataSource(path);
                }else {
                    AssetFileDescriptor afd = getAssets().openFd(path);
                    mBGMPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    afd.close();
                }
                mBGMPlayer.prepareAsync();

                mBGMPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        setIsBgMediaPrepared(true);
                            if(mIsPlaying && !isBgMediaStarted()){
                                setIsBgMediaStarted(true);
                                mp.start();}
                    }
                });

                mBGMPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                            if (mIsPlaying){
                                mp.seekTo(0);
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
    }

    /**
     * The list now owned by the sound player, kept so that a new list can be compared against it
     * by priority.
     */
    private SoundPlayList mCurrentSoundPlayList;
    private int mCurrentCountSoundPriority = 0;
    private int mSoundPlayListIdx = 0;


    /**
     * Picks the sound list mapped to the control's current time counter. A list with equal or
     * lower priority than the current one is discarded from the map while the player is busy, so
     * it will not be tried again for that counter. A higher-priority list stops the current sound.
     */
    private void playSound() {
        if(mScheduleModulesControl.getVoiceInfoControl() == null){
            return;
        }
        else{
            HashMap<Integer,SoundPlayList> soundPlayListHashMap = mScheduleModulesControl.getVoiceInfoControl().getSoundPlayHashMap();

            if(soundPlayListHashMap == null || soundPlayListHashMap.size() <= 0){
                return;
            }

            SoundPlayList newSoundPlayList = soundPlayListHashMap.get(mScheduleModulesControl.getTimeCounter());

            // Example: with a priority-2 list playing, a priority-1 list for counter 5 is removed
            // from the map and nothing changes, while a priority-3 list stops the current sound
            // and plays. If the current list has already finished, the new list plays whatever its
            // priority.
            if(mCurrentSoundPlayList != null && newSoundPlayList != null){
                if(mCurrentSoundPlayList.getPriority() >= newSoundPlayList.getPriority()){
                    if(mSoundCountPlayer.isPlaying()){//如果mCurrentSoundPlayList正在播放，则比较优先级，不允许覆盖
                        soundPlayListHashMap.remove(mScheduleModulesControl.getTimeCounter());
                        return;
                    }
                }else{//优先级不够，暂停当前播放声音
                    mSoundCountPlayer.stop();
                    mSoundCountPlayer.reset();
                }
            }

            mCurrentSoundPlayList = newSoundPlayList;

            // A missing list or path still replaces the current list, but nothing is played.
            if (mCurrentSoundPlayList == null || mCurrentSoundPlayList.getSoundPath() == null){
                return;
            }

            playCountSoundList(mCurrentSoundPlayList.getSoundPath(), null);
        }
    }
}
