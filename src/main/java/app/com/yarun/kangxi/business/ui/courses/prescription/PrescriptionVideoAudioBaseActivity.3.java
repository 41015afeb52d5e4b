package app.com.yarun.kangxi.business.ui.courses.prescription;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.com.yarun.kangxi.R;
import app.com.yarun.kangxi.business.component.ijkplayer.widget.IjkVideoView;
import app.com.yarun.kangxi.business.hardware.ble.heartrate.HeartRateDeviceManager;
import app.com.yarun.kangxi.business.model.courses.practice.NewPracticeResult;
import app.com.yarun.kangxi.business.model.courses.practice.PrescriptionPracticeCoursesData;
import app.com.yarun.kangxi.business.model.courses.practice.PrescriptionPracticeCoursesProgress;
import app.com.yarun.kangxi.business.service.courses.BorgPracticeService;
import app.com.yarun.kangxi.business.ui.basic.BasicFragment;
import app.com.yarun.kangxi.business.ui.basic.BasicFragmentActivity;
import app.com.yarun.kangxi.business.ui.basic.view.CustomViewPage;
import app.com.yarun.kangxi.business.ui.courses.base.control.HeartRateMonitor;
import app.com.yarun.kangxi.business.ui.courses.base.control.ScheduleModulesControl;
import app.com.yarun.kangxi.business.ui.courses.prescription.fragment.CourseContentFragment;
import app.com.yarun.kangxi.business.ui.courses.prescription.fragment.CurrentActionFragment;
import app.com.yarun.kangxi.business.utils.CommonUtils;
import app.com.yarun.kangxi.business.utils.SoundUtil;
import app.com.yarun.kangxi.framework.component.storage.StorageMgr;
import java.util.ArrayList;
import java.util.List;

public abstract class PrescriptionVideoAudioBaseActivity extends BasicFragmentActivity {

    // View定义
    private View mCurrentActionLayout;            //当前动作
    private View mCourseContent;                  //课程内容
    /**
     * Index 0 is the current action tab, index 1 the course content tab.
     */
    private TextView[] mTextView = new TextView[2];
    Button bt_crash;

    private HeartRateDeviceManager mHeartRateDeviceManager;
    private HeartRateMonitor mHeartRateMonitor;
    private ImageView[] mImageView = new ImageView[2];
    private CustomViewPage mViewPager;
    private List<Fragment> fragmentList;
    private CurrentActionFragment currentActionFragment;
    private CourseContentFragment courseContentFragment;
    private BasicFragment.BackListener listener;
    private ImageView iv_head_back;
    private NewPracticeResult practiceResult;

    // 视频相关view（视频音频通用)
    private LinearLayout mPracticeVideoLayout;    //视频面板 视频播放部分界面
    private IjkVideoView mVideoView;              //训练视频界面
    private IjkVideoView mPIPVideoView;           //画中画窗口
    private ImageView mVideoIv;
    private TextView mActionMainPointTv;          //要点
    private LinearLayout mActionBorgLayout;       //Borg
    private RadioGroup mBorgRadioGroup;
    private TextView mPracticeBorgHintTv;
    private Button mGoOnActionButton;
    private boolean isAutoBorgTiming;
    private LinearLayout mActionGroupInfoLayout;  //组织休息
    private TextView mActionGroupTimeCountdownTv; //组织休息计时器
    private RelativeLayout mActionInfoLayout;     //动作信息面板
    private boolean mShowActionInfo = false;
    private LinearLayout mActionRestLayout;       //休息时间面板
    private TextView mActionRestTimeTv;           //休息倒计时时间（动作更换间隔）
    private ImageView mVideoOperationIv;
    private TextView mVideoOperationTv;
    private LinearLayout mVideoNextLayout;
    private ImageView mVideoNextIv;
    private TextView mVideoNextTv;
    private LinearLayout video_pause_and_play_layout;
    private LinearLayout video_singl_next_for_debug_layout;

    // 评价
    private LinearLayout mEvaluationLayout;
    private ImageView mPracticeCompleteImg;
    private ImageView mPracticeBackImg;
    private LinearLayout mEvaluationRecyclerHeader;
    private RecyclerView mEvaluationRecyclerView;

    private LinearLayout head_left_layout;
    private LinearLayout head_right_layout;

    private ScheduleModulesControl mScheduleModulesControl; //课程模块

    private int currentActionNum;
                                //当前要播放第几个
    private int mSrceenWidth;
    private int mScreenHeight;

    /**
     * Set from the Bluetooth enable result: false on cancel, true on OK.
     */
    private boolean supportBLE; // 是否支持BLE
    private boolean isInitMained; // 是否进入过initmain

    private boolean isFullScreen = false; // 是否全屏
    private RelativeLayout action_info_layout; // 动作简介非全屏下面板
    private ImageView practice_buttom_toggle_iv;
    private RelativeLayout practice_buttom_toggle_rl;

    private boolean insertVoicePlaying;
    private boolean playInsertVoiceEndingCompleted;
    private boolean isRestChecking; //是否正在休息检测心率

    private RelativeLayout videoaudio_title_head;

    public interface SoundPlayCompleteListen{
        void onComplete(MediaPlayer mp);
    }

    /**
     * Returns whether the flow may move on. Outside a rest, or during the rest after the last
     * practice, it is always true. During any other rest, the monitor is asked only once. An
     * abnormal result sets isRestChecking, and every later call then returns false without asking
     * again. A missing monitor also yields false.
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
        // Registers a call-state listener for the life of this activity's setup.
        TelephonyManager telMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        telMgr.listen(new TeleListener(),
                PhoneStateListener.LISTEN_CALL_STATE);
        // The screen stays on only when video or audio is bound.
        if (isBindVideoAudio()) {
            // 保持清醒
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // 当前动作
        mCurrentActionLayout = findViewById(R.id.current_action_layout);
        // 课程内容
        mCourseContent = findViewById(R.id.course_content_layout);

        videoaudio_title_head = (RelativeLayout) findViewById(R.id.videoaudio_title_head);
        // This is the same view id as mActionInfoLayout below, so both fields refer to one panel.
        action_info_layout = (RelativeLayout) findViewById(R.id.action_info_layout);

        mTextView[0] = (TextView) findViewById(R.id.current_action_text);
        mTextView[1] = (TextView) findViewById(R.id.course_content_text);
        mImageView[0] = (ImageView) findViewById(R.id.iv_current_action);
        mImageView[1] = (ImageView) findViewById(R.id.iv_course_content);
        mViewPager = (CustomViewPage) findViewById(R.id.practice_viewpager);


		bt_crash = (Button)findViewById(R.id.bt_crash);

        // Alpha is out of 255, so 150 is about 59% opaque.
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
        currentActionFragment.setInterface(new CurrentActionFragment.CurrentActionFragmentData() {
            @Override
            public void initData() {
                initCurrentActionData();
            }

            @Override
            public void setVideoView(IjkVideoView view) {
                // A null view keeps the current one, which may be the one looked up from the
                // activity layout.
                if (view != null) {
                    mVideoView = view;
                }
                // 初始化
                if (isBindVideoAudio()) {
                    // initMain may be reached from here or from the Bluetooth result. This flag
                    // keeps video mode from running it twice.
                    if (!isInitMained) {
                        PrescriptionPracticeCoursesData cacheData = (PrescriptionPracticeCoursesData)
                                StorageMgr.getInstance().getSharedPStorage(PrescriptionVideoAudioBaseActivity.this).
                                getObject("prescription_crash_courses_" + CommonUtils.getLocalUserInfo().getId() + "_" + practiceResult.getUcourseid() + "_" + practiceResult.getScheduleid());
                        // The cache key is built from user id, ucourse id and schedule id, the
                        // same key onSaveInstanceState writes. The ids are compared again, so a
                        // stale entry under that key still falls through to initMain. On a match
                        // the saved state is shown as a preview, with media stopped and pending
                        // refreshes removed, instead of starting fresh.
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
                // Only the first PIP view is kept; later calls are ignored.
                if (mPIPVideoView == null) {
                    mPIPVideoView = view;
                }
            }

            @Override
            public void fullScreen() {
                // Full screen hides whichever bottom panel is showing: the info panel when
                // mShowActionInfo is set, otherwise the toggle bar. restoreScreen mirrors this, so
                // both must check the same flag.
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
        currentActionFragment.setVideoMode(isBindVideoAudio());
        currentActionFragment.setActivityListener(listener);
        fragmentList.add(currentActionFragment);
        courseContentFragment = new CourseContentFragment();
        courseContentFragment.setActivityListener(listener);
        fragmentList.add(courseContentFragment);
        mViewPager.setAdapter(new NewVideoAudioAdapter(getSupportFragmentManager()));
        switchFragment(0);
        iv_head_back = (ImageView) findViewById(R.id.iv_head_back);
        // 视频面板 视频播放部分界面
        mPracticeVideoLayout = (LinearLayout) findViewById(R.id.practice_video_layout);

        // 动作信息面板
        mActionInfoLayout = (RelativeLayout) findViewById(R.id.action_info_layout);
        // 要点
        mActionMainPointTv = (TextView) findViewById(R.id.action_main_point_tv);
        // Lets long key-point text scroll inside its fixed bounds.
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
        // Starts the action info panel at y = screen height, just below the visible area. On a
        // 1920 px tall screen it sits at y = 1920.
        mActionInfoLayout.setY(mScreenHeight);

        // 下一步
        mVideoNextLayout = (LinearLayout) findViewById(R.id.video_next_layout);
        mVideoNextIv = (ImageView) findViewById(R.id.video_next_iv);
        mVideoNextTv = (TextView) findViewById(R.id.video_next_tv);


        head_left_layout = (LinearLayout) findViewById(R.id.head_left_layout);
        head_right_layout = (LinearLayout) findViewById(R.id.head_right_layout);

        CommonUtils.setOnFocusable(practice_buttom_toggle_rl);
        CommonUtils.setOnFocusable(mVideoNextLayout);
        CommonUtils.setOnFocusable(video_pause_and_play_layout);
        CommonUtils.setOnFocusable(video_singl_next_for_debug_layout);
        CommonUtils.setOnFocusable(mActionInfoLayout);

        // Focus routing for key or remote navigation. The ids must exist in this layout, or the
        // focus search ignores them.
        mActionInfoLayout.setNextFocusUpId(R.id.iv_fullscreen);
        mActionInfoLayout.setNextFocusLeftId(R.id.video_pause_and_play_layout);
        mActionInfoLayout.setNextFocusRightId(R.id.iv_fullscreen);
        // Down points at this panel's own id, so focus stays on it.
        mActionInfoLayout.setNextFocusDownId(R.id.action_info_layout);

        // Every direction from the toggle bar goes to the fullscreen button.
        practice_buttom_toggle_rl.setNextFocusUpId(R.id.iv_fullscreen);
        practice_buttom_toggle_rl.setNextFocusDownId(R.id.iv_fullscreen);
        practice_buttom_toggle_rl.setNextFocusRightId(R.id.iv_fullscreen);
        practice_buttom_toggle_rl.setNextFocusLeftId(R.id.iv_fullscreen);

        video_singl_next_for_debug_layout.setNextFocusRightId(R.id.action_info_layout);
        video_pause_and_play_layout.setNextFocusLeftId(R.id.action_info_layout);

        // Runs once after the first layout pass to give the toggle bar initial focus, then removes
        // itself. Otherwise it would pull focus back on every later layout.
        practice_buttom_toggle_rl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                practice_buttom_toggle_rl.requestFocus();
                practice_buttom_toggle_rl.setFocusableInTouchMode(true);
                practice_buttom_toggle_rl.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the Bluetooth enable request. initMain runs whatever the user
        // answered; in video mode only if it has not run yet.
        if (requestCode == 1) { // 蓝牙请求
            if (!isBindVideoAudio()) {
                initMain();
            } else {
                if (!isInitMained) {
                    initMain();
                }
            }

            // A cancel returns before super.onActivityResult. Result codes other than OK and
            // CANCELED leave supportBLE unchanged.
            if (resultCode == RESULT_CANCELED) { // 不打开蓝牙
                supportBLE = false;
                return;
            } else if (resultCode == RESULT_OK) {
                supportBLE = true;
                mHeartRateDeviceManager.init();
                initHeartRate();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Copies the in-memory course data and progress into shared preferences under user, ucourse
     * and schedule ids, so setVideoView can find them after a restart. Nothing is written when
     * course data is null. Progress is written under the matching key even if it is null.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        PrescriptionPracticeCoursesData courseData = (PrescriptionPracticeCoursesData)
                StorageMgr.getInstance().getMemStorage().
                        getObject("prescription_crash_courses");

        PrescriptionPracticeCoursesProgress  progressData =
                (PrescriptionPracticeCoursesProgress) StorageMgr.getInstance().getMemStorage().getObject("prescription_crash_progress");
        if (courseData != null) {
            StorageMgr.getInstance().getSharedPStorage(PrescriptionVideoAudioBaseActivity.this).
                    save("prescription_crash_courses_" + CommonUtils.getLocalUserInfo().getId() + "_" + courseData.getUcoursesid() + "_" + courseData.getScheduleid(), courseData);
            StorageMgr.getInstance().getSharedPStorage(PrescriptionVideoAudioBaseActivity.this).
                    save("prescription_crash_progress_" + CommonUtils.getLocalUserInfo().getId() + "_" + courseData.getUcoursesid() + "_" + courseData.getScheduleid(), progressData);
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * Does nothing unless isShowUiAction allows it; otherwise toggles the menu.
     */
    private void showControlPanel() {
        if (!isShowUiAction()) {
            return;
        }
        if (mShowActionInfo) {
            // In a test course showing Borg scoring, the panel stays open so the user can only
            // rate.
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
        // Stop the auto Borg timer and hide the Borg controls before recording with borg(). This
        // keeps the timer from firing a second advance after goNext.
        stopAutoBorgTime();
        isAutoBorgTiming = false;
        mActionBorgLayout.setVisibility(View.GONE);
        mGoOnActionButton.setVisibility(View.GONE);
        borg();

        goNext();
    }

    /**
     * Removes only these three message codes; other queued messages remain. A null handler is
     * skipped.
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

    private void btClickToNext(){
        // Ignored while an inserted voice clip is playing.
        if(insertVoicePlaying){
            return;
        }

        if(mScheduleModulesControl.isStrength() && mScheduleModulesControl.isPracticeSchedulePosition()){
            // In strength practice the action index is reset to 0 here, and singleStepSkip then
            // sets it to -1.
            currentActionNum = 0;
            currentActionFragment.refreshActionNow(currentActionNum);
        }
        playInsertVoiceEndingCompleted = true;
        if(insertVoicePlaying){
            insertVoicePlaying = false;
        }

        //调节单个跳转下一步按钮
        if(mScheduleModulesControl.isWarmupSchedule()) {
            // During warm-up, move to one before the practice start, so the next() in
            // singleStepSkip lands on the first practice schedule.
            mScheduleModulesControl.setCurrentSchedule(mScheduleModulesControl.getPracticeStartPosition() - 1);
        }else if(mScheduleModulesControl.isRelaxSchedule()){
            // During relax, the schedule is marked ended before stepping.
            mScheduleModulesControl.setEnd();
        }

        if(mScheduleModulesControl.isRestSchedule()){
            currentActionFragment.hidePIP();
        }
        singleStepSkip();
    }

    /**
     * Shared by the skip button and the fragment's next callback. It clears the inserted-voice
     * state and pending refresh messages before next(), so no queued refresh acts on the old step.
     */
    private void singleStepSkip(){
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
     * Pages come from fragmentList in insertion order: 0 is the current action, 1 is the course
     * content. These match the indices of mTextView and mImageView.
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

        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
            switchFragment();
        }
    }
}
