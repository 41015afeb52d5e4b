/*
 * Drives the practice screen for one exercise action: it shows the action's video or cover image,
 * its description, and live figures such as intensity, group progress, elapsed time, calories,
 * heart rate and step count. It also switches between a portrait layout and a landscape
 * full-screen layout. A host supplies a schedule control, a video/audio controller and a
 * CurrentActionFragmentData callback before the activity is created; onActivityCreated then lets
 * the host initialise, builds the list and runs initUI, which loads a local mp4 into video_set and
 * binds the figures. Between actions, setPIPInfo starts a rest countdown that showTime advances
 * one step per call and ends by calling next() on the host. PIPResize places a preview of the next
 * action, sized from the screen width and that video's own aspect ratio. In video mode the host
 * plays through the views handed to it, and initVideo, pauseMedia, restartMedia, refreshVideoSet
 * and onDestroy return early.
 */
package app.com.yarun.kangxi.business.ui.courses.prescription.fragment;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.com.yarun.kangxi.R;
import app.com.yarun.kangxi.business.component.ijkplayer.widget.IjkVideoView;
import app.com.yarun.kangxi.business.model.PageableInfo;
import app.com.yarun.kangxi.business.model.courses.ResultMessageAction;
import app.com.yarun.kangxi.business.model.courses.practice.NewUserAction;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.DemoActionInfo;
import app.com.yarun.kangxi.business.service.courses.BorgPracticeService;
import app.com.yarun.kangxi.business.ui.adapter.MyPracticeCourseAndHealthcareAapter;
import app.com.yarun.kangxi.business.ui.adapter.VideoAudioCurrentActionAapter;
import app.com.yarun.kangxi.business.ui.adapter.helper.OnStartDragListener;
import app.com.yarun.kangxi.business.ui.adapter.helper.SimpleItemTouchHelperCallback;
import app.com.yarun.kangxi.business.ui.basic.BasicFragment;
import app.com.yarun.kangxi.business.ui.courses.base.NewPracticeVideoAudioBaseActivity;
import app.com.yarun.kangxi.business.ui.courses.base.control.ScheduleModulesControl;
import app.com.yarun.kangxi.business.utils.CommonUtils;
import app.com.yarun.kangxi.business.utils.DirUtil;
import app.com.yarun.kangxi.business.utils.ExerciseUtil;
import app.com.yarun.kangxi.business.utils.FilterString;
import app.com.yarun.kangxi.business.utils.UrlUtil;
import app.com.yarun.kangxi.framework.utils.StringUtil;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class CurrentActionFragment extends BasicFragment implements OnStartDragListener, View.OnClickListener {
    private FrameLayout picture_in_picture_videoview_framelayout;
    private RelativeLayout picture_in_picture_mask_ry;
    private FrameLayout picture_in_picture_clipping_framelayout;
    /**
     * Read and written only through the synchronized accessors near the end of the class; set true
     * by the prepare callback in initVideo and checked by playVideo.
     */
    private boolean isVideoPrepared;
    private int mPage = 1;
    /**
     * 課程類型
     */
    private String mType = "1";

    /**
     * Playback position remembered by pauseMedia, or -1 when nothing was playing, which makes
     * restartMedia do nothing.
     */
    private int mCurrentPosition;
    private boolean isVideoStarted;
    private boolean isShowAllData = false;
    private boolean isOnlyShowContent = false;
    /**
     * Path recorded by setVideo; initVideo loads it only when it differs from preVideoPath.
     */
    private String mCurrentVideoPath = "";
    private String mActionDescription = "";
    private String coverimagePath = "";
    private int currentIntensity;
    private double losefat;
    private VideoAudioCurrentActionAapter mAdapter;
    private ItemTouchHelper mItemTouchHelper;
    private ScheduleModulesControl mScheduleModulescontrol;
    private NewPracticeVideoAudioBaseActivity.VideoAudioController mVideoAudioController;
    private TextView tv_action_main_desc, tv_fragment_current_action_name;
    private RecyclerView mRecyclerView;
    private TextView tv_fullscreen_practice_time_value;
    private LinearLayout ly_description;
    private PageableInfo mPageableInfo;
    private IjkVideoView video_set, video_addition;
    private RelativeLayout rl_time_cnt_des;
    private TextView tv_time_value, tv_time_des, tv_next_action_head;
    private TextView tv_intensity_value, tv_intensity;
    private TextView tv_fragment_current_action_context, tv_action_main, tv_group_value, tv_duration_min_value, tv_duration_sec_value, tv_min, tv_heart_rate_value, tv_calorie_value, tv_step_count_value;
    private TextView tv_fullscreen_intensity_value, tv_fullscreen_group_value, tv_fullscreen_calorie_value, tv_fullscreen_step_value, tv_fullscreen_heart_rate_value, tv_fullscreen_action_name_value;
    private TextView tv_fullscreen_heart_device_value;
    private ImageView iv_test;
    private ImageView coverimage_iv;
    private ImageView video_play_iv;
    private ImageView iv_fullscreen;
    private LinearLayout ly_practice_info;
    private RelativeLayout video_mask_rl;
    private LinearLayout data_desc;
    private NumberFormat formatter = new DecimalFormat("0.###");
    private LinearLayout main_action_desc;
    private LinearLayout intensity_desc;
    private DemoActionInfo nextDemoActionInfo;
    private ScrollView content_scrollview;
    private ViewGroup.LayoutParams mVideoViewLayoutParams;
    /**
     * Becomes true once onCreateView has bound every view; initUI does nothing past its first step
     * until then.
     */
    private boolean resourceReady = false;
    /**
     * Must be set before onActivityCreated, since it decides whether the player views are handed
     * to the host and whether the local player logic here runs at all.
     */
    private boolean isVideoMode = false;
    private boolean hasStepCount = false;
    private boolean isFullScreen = false;
    /**
     * Callbacks the host implements: the two view setters run from onActivityCreated in video
     * mode, next() ends the rest countdown in showTime, the rest cues come from setPIPInfo and
     * showTime, and fullScreen/restoreScreen come from onConfigurationChanged.
     */
    public interface CurrentActionFragmentData {
        void setVideoView(IjkVideoView video);

        void setPIPView(IjkVideoView video);

        void next();

        void restoreScreen();

        void fullScreen();

        void initData();

        void playRestStart();

        void playRestEnd();

        void playRest10Sec();

        void playPIPVideo(String path);

    }

    /**
     * Remaining rest count shown by showTime; -1 after the last displayed value means the next
     * call moves on to the following action.
     */
    private int timecnt;
    private CurrentActionFragmentData mCurrentData;
    private RelativeLayout video_rl, step_count_rl;
    private View.OnTouchListener mOnTouchListener;
    /**
     * 力量
     */
    private final int TIME_STRENGTH = 90;
    /**
     * 有氧
     */
    private int TIME_AEROBIC = 120;
    /**
     * 其他
     */
    private final int TIME_OTHER = 15;
    private final float PIPscale = 1.67549f;//宽高比
    private final float PIPWidthScale = 0.4f;//画中画的宽占全屏宽度的0.4
    private final float VIDEO_SCALE = 1.7777f;//视频的宽高比
    private final float PIPMarginLeftScale = 0.118f;//画中画距离左边的间距=全屏宽度*0.118
    private final float PIPMarginTopScale = 0.345f;//画中画距离顶边的间距=（全屏宽度/1.7777）*0.345
    private int time;
    private ImageView pip_background;
    private ImageView video_background;
    /**
     * Top offset computed by PIPResize and reused as the description padding in
     * resizeFullScreenRestTextView, so both line up with the preview.
     */
    float marginTop = 0;
    /**
     * Last path actually loaded into video_set, which keeps repeated initUI calls from reloading
     * the same file.
     */
    String preVideoPath = "";

    /**
     * Once a controller is stored, later calls are ignored, so the player controller cannot be
     * swapped for another one.
     */
    public void setVideoAudioControl(NewPracticeVideoAudioBaseActivity.VideoAudioController controller) {
        if (this.mVideoAudioController != null)
            return;
        this.mVideoAudioController = controller;
    }

    /**
     * Like setVideoAudioControl, the first stored control wins until releaseControl clears it. If
     * the views already exist, the step row and its full-screen twin are shown only when a step
     * device was reported through setStepCountDevice and the schedule is aerobic, so that flag
     * must be set before this call to take effect here.
     */
    public void setScheduleModulesControl(ScheduleModulesControl scheduleModuleControl) {
        // 防止多次进行赋值
        if (this.mScheduleModulescontrol != null) {
            return;
        }
        this.mScheduleModulescontrol = scheduleModuleControl;
        if (this.step_count_rl != null && this.mScheduleModulescontrol != null) {
            if (hasStepCount && this.mScheduleModulescontrol.isAerobic()) {
                step_count_rl.setVisibility(View.VISIBLE);
                tv_fullscreen_step_value.setVisibility(View.VISIBLE);
            } else {
                step_count_rl.setVisibility(View.GONE);
                tv_fullscreen_step_value.setVisibility(View.GONE);
            }
        }
    }

    public void releaseControl() {
        // Clearing the control lets the next setScheduleModulesControl call store a new one;
        // bindData, setPIPInfo and the configuration handler dereference it, so they must not run
        // until one is set again.
        mScheduleModulescontrol = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Needs setInterface to have been called first; without a callback the list, video and
        // figures are never initialised. The host's initData runs before the fragment's own
        // initData and initUI, so whatever the host prepares there is in place when initUI binds
        // it. In video mode the two player views are handed over first so the host can drive them.
        super.onActivityCreated(savedInstanceState);
        if (mCurrentData == null)
            return;
        if (isVideoMode) {
            if (video_set != null)
                mCurrentData.setVideoView(video_set);
            if (video_addition != null)
                mCurrentData.setPIPView(video_addition);
        }
        mCurrentData.initData();
        initData();
        initUI();
    }

    public void setInterface(CurrentActionFragmentData currentData) {
        mCurrentData = currentData;
    }

    public void setVideoMode(boolean videoMode) {
        this.isVideoMode = videoMode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds every view, wires the touch and click listeners, then marks resourceReady so
        // initUI can proceed. hidePIP at the end starts the preview frames off-screen, and the
        // focus rules route key focus from the full-screen button to the action info layout and
        // the bottom toggle area.
        View view = inflater.inflate(R.layout.fragment_current_action, container, false);
        video_set = (IjkVideoView) view.findViewById(R.id.video_set);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.actions_images_recycler_view);
        video_addition = (IjkVideoView) view.findViewById(R.id.video_addition);
        picture_in_picture_videoview_framelayout = (FrameLayout) view.findViewById(R.id.picture_in_picture_videoview_framelayout);
        picture_in_picture_clipping_framelayout = (FrameLayout) view.findViewById(R.id.picture_in_picture_clipping_framelayout);

        picture_in_picture_mask_ry = (RelativeLayout) view.findViewById(R.id.picture_in_picture_mask_ry);
        tv_time_value = (TextView) view.findViewById(R.id.tv_time_value);
        tv_time_des = (TextView) view.findViewById(R.id.tv_time_des);
        tv_next_action_head = (TextView) view.findViewById(R.id.tv_next_action_head);
        ly_description = (LinearLayout) view.findViewById(R.id.ly_description);
        rl_time_cnt_des = (RelativeLayout) view.findViewById(R.id.rl_time_cnt_des);
        iv_test = (ImageView) view.findViewById(R.id.iv_test);
        coverimage_iv = (ImageView) view.findViewById(R.id.coverimage_iv);
        video_play_iv = (ImageView) view.findViewById(R.id.video_play_iv);
        video_mask_rl = (RelativeLayout) view.findViewById(R.id.video_mask_rl);

        tv_fullscreen_intensity_value = (TextView) view.findViewById(R.id.tv_fullscreen_intensity_value);
        tv_fullscreen_group_value = (TextView) view.findViewById(R.id.tv_fullscreen_group_value);
        tv_fullscreen_calorie_value = (TextView) view.findViewById(R.id.tv_fullscreen_calorie_value);
        tv_fullscreen_practice_time_value = (TextView) view.findViewById(R.id.tv_fullscreen_practice_time_value);
        tv_fullscreen_heart_rate_value = (TextView) view.findViewById(R.id.tv_fullscreen_heart_rate_value);
        tv_fullscreen_step_value = (TextView) view.findViewById(R.id.tv_fullscreen_step_value);

        tv_fullscreen_action_name_value = (TextView) view.findViewById(R.id.tv_fullscreen_action_name_value);
        tv_fullscreen_heart_device_value = (TextView) view.findViewById(R.id.tv_fullscreen_heart_device_value);
        ly_practice_info = (LinearLayout) view.findViewById(R.id.ly_practice_info);

        tv_fragment_current_action_name = (TextView) view.findViewById(R.id.tv_fragment_current_action_name);
        tv_fragment_current_action_context = (TextView) view.findViewById(R.id.tv_fragment_current_action_context);

        pip_background = (ImageView) view.findViewById(R.id.pip_background);
        video_background = (ImageView) view.findViewById(R.id.video_background);

        tv_action_main = (TextView) view.findViewById(R.id.tv_action_main);
        tv_intensity_value = (TextView) view.findViewById(R.id.tv_intensity_value);
        tv_intensity = (TextView) view.findViewById(R.id.tv_intensity);
        tv_group_value = (TextView) view.findViewById(R.id.tv_group_value);
        tv_duration_min_value = (TextView) view.findViewById(R.id.tv_duration_min_value);
        tv_duration_sec_value = (TextView) view.findViewById(R.id.tv_duration_sec_value);
        tv_calorie_value = (TextView) view.findViewById(R.id.tv_calorie_value);
        tv_min = (TextView) view.findViewById(R.id.tv_min);
        tv_step_count_value = (TextView) view.findViewById(R.id.tv_step_count_value);
        step_count_rl = (RelativeLayout) view.findViewById(R.id.step_count_rl);
        tv_heart_rate_value = (TextView) view.findViewById(R.id.tv_heart_rate_value);
        data_desc = (LinearLayout) view.findViewById(R.id.data_desc);
        main_action_desc = (LinearLayout) view.findViewById(R.id.main_action_desc);
        intensity_desc = (LinearLayout) view.findViewById(R.id.intensity_desc);
        tv_action_main_desc = (TextView) view.findViewById(R.id.tv_action_main_desc);
        iv_fullscreen = (ImageView) view.findViewById(R.id.iv_fullscreen);
        // ImageView.setAlpha(int) takes a value from 0 to 255, so the button image is drawn at
        // roughly a third of full opacity.
        iv_fullscreen.setAlpha(90);
        video_rl = (RelativeLayout) view.findViewById(R.id.video_rl);
        content_scrollview = (ScrollView) view.findViewById(R.id.content_scrollview);

        tv_action_main.setMovementMethod(new ScrollingMovementMethod());
        tv_fragment_current_action_context.setMovementMethod(new ScrollingMovementMethod());
        // While the action description still has room to scroll, the enclosing ScrollView is told
        // not to intercept the gesture, so a drag moves the text instead of the page; on ACTION_UP
        // interception is allowed again. Returning false leaves the TextView's own scrolling
        // handling active.
        mOnTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (v.getId()) {
                    case R.id.tv_action_main:
                        boolean isVertici = canVerticalScroll(tv_action_main);
                        // 动作描述可以滚动
                        if (isVertici) {
                            content_scrollview.requestDisallowInterceptTouchEvent(true);
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                // 抬手操作时恢复ScrollView触摸状态
                                content_scrollview.requestDisallowInterceptTouchEvent(false);
                            }
                        }
                }
                return false;
            }
        };
        tv_action_main.setOnTouchListener(mOnTouchListener);

        video_play_iv.setOnClickListener(this);
        video_mask_rl.setOnClickListener(this);
        iv_fullscreen.setOnClickListener(this);
        video_rl.setOnClickListener(this);
        tv_fullscreen_heart_device_value.setOnClickListener(this);
        resourceReady = true;
        // Parks the preview frames off-screen until showPIP or PIPResize brings them back.
        hidePIP();
        CommonUtils.setOnFocusable(iv_fullscreen);
        iv_fullscreen.setNextFocusLeftId(R.id.action_info_layout);
        iv_fullscreen.setNextFocusRightId(R.id.action_info_layout);
        iv_fullscreen.setNextFocusUpId(R.id.action_info_layout);
        iv_fullscreen.setNextFocusDownId(R.id.practice_buttom_toggle_rl);
        return view;
    }

    public ImageView getFullScrollView() {
        return iv_fullscreen;
    }

    /**
     * Advances the rest countdown by one step per call. Starting from timecnt 15 the calls display
     * 15, 14 and so on; playRest10Sec fires on the call that displays 11 (timecnt becomes 10),
     * playRestEnd on the call that displays 2. The call that displays 0 hides the countdown panel
     * and leaves timecnt at -1, and the call after that asks the host to move on with next().
     */
    public void showTime() {
        if (timecnt > -1) {
            if (timecnt == 0) {
                rl_time_cnt_des.setVisibility(View.INVISIBLE);
            }

            tv_time_value.setText("" + timecnt);
            timecnt--;

            if ((timecnt - 10) == 0) {
                mCurrentData.playRest10Sec();
            }
            else if (timecnt == 1) {
                mCurrentData.playRestEnd();
            }
        }
        else {
            mCurrentData.next();
        }
    }

    @Override
    protected void handleStateMessage(Message msg) {
        // Any message first dismisses the waiting dialog; the code posted by refresh() is turned
        // into an initUI call through the fragment's handler.
        dismissWaitDailog();
        switch (msg.what) {
            case 50001063:// 初始化
                initUI();
                break;
            default:
                break;
        }

    }

    @Override
    public void recieveMsg(Message msg) {
    }

    @Override
    protected void initLogics() {
    }

    /**
     * 显示画中画的布局
     *
     * @param nextAction
     */
    public void setPIPInfo(DemoActionInfo nextAction) {
        // Chooses the rest length before the next action. A schedule rest time of at least
        // TIME_OTHER (15) is used as is; otherwise warm-up or relax schedules get 15, aerobic ones
        // 120 and strength ones 90, and any other case keeps the previous timecnt. For example, a
        // strength schedule with a rest time of 10 gets 90. The schedule control must be set.
        if (mScheduleModulescontrol.getScheduleModule().getTimeRest() != null && mScheduleModulescontrol.getScheduleModule().getTimeRest() >= TIME_OTHER) {
            timecnt = mScheduleModulescontrol.getScheduleModule().getTimeRest();
        }
        else if (mScheduleModulescontrol.isWarmupSchedule() || mScheduleModulescontrol.isRelaxSchedule()) {
            timecnt = TIME_OTHER;
        }
        else {
            if (mScheduleModulescontrol.isAerobic()) {
                timecnt = TIME_AEROBIC;
            }
            else if (mScheduleModulescontrol.isStrength()) {
                timecnt = TIME_STRENGTH;
            }
        }
        // The countdown panel is shown even without a next action; only the name, intro and the
        // host's rest-start cue depend on nextAction.
        rl_time_cnt_des.setVisibility(View.VISIBLE);

        if (nextAction == null)
            return;

        // Kept for PIPResize, which builds the preview's file path from this action's demo video.
        nextDemoActionInfo = nextAction;
        tv_fragment_current_action_context.setText(nextDemoActionInfo.getIntro());
        tv_fragment_current_action_name.setText(nextDemoActionInfo.getTitle());

        mCurrentData.playRestStart();
    }

    /**
     * Switches the rest overlay between larger full-screen text sizes and smaller portrait ones,
     * and allows the intro one more line in full screen (5 against 4). Both branches use marginTop
     * from the last PIPResize as the top padding of the description block; PIPResize calls this
     * method only after computing that margin.
     */
    public void resizeFullScreenRestTextView() {
        if (isFullScreen) {
            tv_next_action_head.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
            tv_fragment_current_action_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
            tv_time_value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 35);
            tv_fragment_current_action_context.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tv_time_des.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            tv_time_value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 35);
            ly_description.setPadding(ly_description.getPaddingLeft(), (int) marginTop, ly_description.getPaddingRight(), ly_description.getPaddingBottom());

            tv_fragment_current_action_context.setMaxLines(5);
        }
        else {
            tv_next_action_head.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tv_fragment_current_action_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            tv_time_value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
            tv_fragment_current_action_context.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            tv_time_des.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            tv_time_value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
            ly_description.setPadding(ly_description.getPaddingLeft(), (int) marginTop, ly_description.getPaddingRight(), ly_description.getPaddingBottom());

            tv_fragment_current_action_context.setMaxLines(4);
        }
    }

    /**
     * Places and sizes the preview of the next action. It proceeds only in video mode, for an
     * existing local .mp4 built from the external video directory and the action's demo path, and
     * only when the file's width and height metadata are numeric and positive; otherwise the
     * frames keep their current layout.
     */
    public void PIPResize() {
        if (nextDemoActionInfo == null) {
            return;
        }

        String filePath = DirUtil.getExternalVideoDir(getContext()) + UrlUtil.getReplacedPath(nextDemoActionInfo.getDemoVideoPath());

        if (!isVideoMode || StringUtil.isNullOrEmpty(filePath) || !filePath.endsWith(".mp4")) {
            return;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }

        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(filePath);

        String strVideoWidth = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String strVideoHeight = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        // The retriever is released as soon as both values are read, before any of the early
        // returns below.
        releaseRetriever(mmr);

        if (!StringUtil.isNumeric(strVideoWidth, true) || !StringUtil.isNumeric(strVideoHeight, true))
            return;


        int videoWidth = Integer.parseInt(strVideoWidth);
        int videoHeight = Integer.parseInt(strVideoHeight);

        DisplayMetrics dm = getResources().getDisplayMetrics();//获取宽高
        int PIPwidth;
        int PIPheight;
        float marginLeft;

        if (videoWidth <= 0 || videoHeight <= 0) {
            return;
        }

        // Translations are reset first because hidePIP parks the frames far above their place; the
        // real Y offset is applied further down.
        picture_in_picture_videoview_framelayout.setTranslationY(0);
        picture_in_picture_mask_ry.setTranslationY(0);

        // On a 1080-pixel-wide screen with a 1280x720 video: width 1080 x 0.4 = 432, height 432 /
        // (1280/720) = 243, left offset 1080 x 0.118, about 127.4.
        PIPwidth = (int) (dm.widthPixels * PIPWidthScale);
        PIPheight = (int) (PIPwidth / ((float) videoWidth / (float) videoHeight));
        marginLeft = dm.widthPixels * PIPMarginLeftScale;
        // 非全屏时顶边间距减半
        marginTop = (int) (dm.widthPixels / VIDEO_SCALE) * PIPMarginTopScale * (isFullScreen ? 1.0f : 0.5f) - 10;

        picture_in_picture_videoview_framelayout.getLayoutParams().width = PIPwidth;
        picture_in_picture_videoview_framelayout.getLayoutParams().height = PIPheight;
        picture_in_picture_videoview_framelayout.setTranslationX(marginLeft);
        picture_in_picture_videoview_framelayout.setTranslationY(marginTop);

        // The clipping frame uses the same offsets but is 4 pixels narrower and 6 pixels shorter
        // than the preview frame, for example 428 x 237 for a 432 x 243 preview.
        picture_in_picture_clipping_framelayout.getLayoutParams().width = PIPwidth - 4;
        picture_in_picture_clipping_framelayout.getLayoutParams().height = PIPheight - 6;
        picture_in_picture_clipping_framelayout.setTranslationX(marginLeft);
        picture_in_picture_clipping_framelayout.setTranslationY(marginTop);

        resizeFullScreenRestTextView();
    }

    /**
     * Stops the preview player if it is playing, then moves the preview and its mask 4000 pixels
     * above their place instead of changing visibility; showPIP and PIPResize bring them back by
     * resetting the translation. A negative Y rotation on the frame leaves both where they are.
     */
    public void hidePIP() {
        if (video_addition != null && video_addition.isPlaying()) {
            video_addition.stopPlayback();
        }
        if (picture_in_picture_videoview_framelayout.getRotationY() < 0) {
            return;
        }
        picture_in_picture_videoview_framelayout.setTranslationY(-4000);
        picture_in_picture_mask_ry.setTranslationY(-4000);
    }

    /**
     * Moves the preview cover off-screen the same way hidePIP does, unless its Y rotation is
     * negative; showPIPCover and showPIP put it back.
     */
    public void hidePIPCover() {
        if (pip_background.getRotationY() < 0) {
            return;
        }

        pip_background.setTranslationY(-4000);
    }

    /**
     * Same off-screen move for the main video cover; only showPIP puts it back in place.
     */
    public void hideVideoCover() {
        if (video_background.getRotationY() < 0) {
            return;
        }
        video_background.setTranslationY(-4000);
    }

    public void showPIPCover(Bitmap bitmap) {
        pip_background.setImageBitmap(bitmap);
        pip_background.setTranslationY(0);
    }

    /**
     * Only replaces the bitmap; if the cover was moved off-screen it stays there until showPIP
     * resets its translation.
     */
    public void showVideoCover(Bitmap bitmap) {
        video_background.setImageBitmap(bitmap);
    }

    /**
     * Brings both cover images and the preview frames back into place, then lets PIPResize set the
     * real size and offset; if PIPResize returns early, the frames stay at offset zero with their
     * previous size.
     */
    public void showPIP() {
        video_background.setTranslationY(0);
        pip_background.setTranslationY(0);

        picture_in_picture_videoview_framelayout.setTranslationY(0);
        picture_in_picture_mask_ry.setTranslationY(0);
        PIPResize();
    }

    private void initData() {
        // Creates the list adapter and attaches the drag helper; onStartDrag relies on
        // mItemTouchHelper, so drags can only start after this has run from onActivityCreated.
        mAdapter = new VideoAudioCurrentActionAapter(getActivity(), mType, new CurrentActionChangeListener());
        mRecyclerView.setAdapter(mAdapter);
        /**
         * 设置布局管理器
         */
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        /**
         * 加载数据
         */
        loadPracticeData(mPage, true);
        /**
         * 添加拖动事件
         */
        SimpleItemTouchHelperCallback mCallback = new SimpleItemTouchHelperCallback(mAdapter);
        mItemTouchHelper = new ItemTouchHelper(mCallback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
    }

    /**
     * 课程列表删除监听的接口
     */
    class CurrentActionChangeListener implements MyPracticeCourseAndHealthcareAapter.OnPracticeChangeListener {
        @Override
        public void onDelete(int position, int ftag, String id) {
        }
    }

    private class LoadMoreListener extends RecyclerView.OnScrollListener {
        boolean isSlidingToLast = true;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();
            // 当不滚动时
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // 获取最后一个可见的item位置
                int lastVisibleItemPosition = manager
                        .findLastVisibleItemPosition();
                int totalItemCount = manager.getItemCount();

                // 判断是否滚动到底部，并且是向上滚动
                if (lastVisibleItemPosition == (totalItemCount - 1)
                        && totalItemCount > 1 && isSlidingToLast != true) {
                    loadPracticeData(mPage, false);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // dy > 0 表示向下滑动
            if (dy < 0) {
                isSlidingToLast = true;
            }
            else {
                isSlidingToLast = false;

            }
        }
    }


    private void loadPracticeData(int page, boolean isRefresh) {
    }

    public void setCurrentIntensity(int intensity) {
        currentIntensity = intensity;
    }

    public void setLosefat(double calorie) {
        losefat = calorie;
    }

    private void initUI() {
        // In video mode the play mask is hidden as the first step; everything else waits for
        // resourceReady from onCreateView. The local video is loaded before the description layout
        // and the figures are bound.
        if (isVideoMode) {
            hideMask();
        }

        if (!resourceReady)
            return;


        if (video_set != null) {
            initVideo();
        }

        setDescription();
        bindData();
    }

    public void setStepCount(int stepCount) {
        // Both step labels are written only once the views exist; the full-screen label appends
        // the step unit string, while the inline label shows the bare number.
        if (tv_step_count_value != null) {
            tv_step_count_value.setText("" + stepCount);
            tv_fullscreen_step_value.setText(stepCount + getString(R.string.videoaudio_step));
        }
    }

    /**
     * Read by setScheduleModulesControl when deciding whether the step row is shown, so this
     * should be called before it.
     */
    public void setStepCountDevice(boolean has) {
        this.hasStepCount = has;
    }

    public void refreshActionDescription() {
        // Writes the stored description, and when a schedule control is present, the filtered
        // action title both inline and into the full-screen name label.
        if (tv_action_main != null)
            tv_action_main.setText(mActionDescription);
        if (tv_action_main_desc != null && mScheduleModulescontrol != null) {
            tv_action_main_desc.setText(FilterString.filterTitle(mScheduleModulescontrol.getScheduleModule().getActionstr()));
            tv_fullscreen_action_name_value.setText(tv_action_main_desc.getText());
        }
    }

    private void bindData() {
        // Fills the figure panel from the schedule control, the intensity and calorie values set
        // by the host, and the per-action record in BorgPracticeService's level map; the schedule
        // control must be set. Full-screen labels are copied from the inline ones at the end, so
        // the inline values are set first.
        refreshActionDescription();

        if (tv_intensity_value != null && tv_intensity != null) {
            tv_intensity.setVisibility(View.VISIBLE);
            Log.i("danwei=", "danwei=11=" + mScheduleModulescontrol.getScheduleModule());
            Log.i("danwei=", "danwei=111=" + ExerciseUtil.isKeepAction(mScheduleModulescontrol.getScheduleModule()));
            Log.i("danwei=", "danwei=22=" + mScheduleModulescontrol.isShowSecondPerGroup());
            // Hold actions and schedules that show seconds per group use the still-count unit;
            // otherwise a negative intensity selects the literal steps-per-minute label and any
            // other value the count label. The number is always shown without its sign, so -60
            // displays as 60 under steps per minute.
            if (ExerciseUtil.isKeepAction(mScheduleModulescontrol.getScheduleModule()) || mScheduleModulescontrol.isShowSecondPerGroup()) {
                Log.i("danwei=", "danwei=3");
                showStillUnit();
            }else{
                Log.i("danwei=", "danwei=4=currentIntensity="+currentIntensity);
                tv_intensity.setText(currentIntensity < 0 ? "步/分" : getResources().getString(R.string.videoaudio_intensity_count));
            }
            tv_intensity_value.setText("" + Math.abs(currentIntensity));
        }
        // When a level map exists but is empty and the intensity is positive, the unit label is
        // hidden and the value is replaced by a smaller literal maximum label ending in the
        // seconds suffix for hold actions or the count suffix otherwise.
        if (BorgPracticeService.userActionLevelHashMap != null && BorgPracticeService.userActionLevelHashMap.size() == 0 && currentIntensity > 0) {
            tv_intensity.setVisibility(View.GONE);
            tv_intensity_value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            tv_intensity_value.setText("最大值" + Math.abs(currentIntensity) + (ExerciseUtil.isKeepAction(mScheduleModulescontrol.getScheduleModule()) ? "秒" : "个"));
        }
        if (BorgPracticeService.userActionLevelHashMap != null) {
            NewUserAction action = BorgPracticeService.userActionLevelHashMap.get(mScheduleModulescontrol.getActionID());

            if (action != null) {
                // 当前组数 + 1，如果当前动作的数据结束 + 1过后会超过总的组数，这个时候需要特殊处理
                if (tv_group_value != null) {
                    // With 3 groups, times 0 shows 1/3, times 2 shows 3/3, and times 3 also shows
                    // 3/3 rather than 4/3.
                    tv_group_value.setText(((action.getTimes() < action.getGroups() ? (action.getTimes() + 1) : action.getGroups()) + "/" + action.getGroups()));
                }
                // Binding an action restarts the practice time; refreshTime(0) redraws the time
                // labels, hiding the full-screen one while the total is zero.
                time = 0;
                refreshTime(0);
                if (tv_calorie_value != null) {
                    tv_calorie_value.setText("" + formatter.format(losefat));
                }
            }
        }

        // The full-screen intensity line is hidden unless a strength schedule is at its practice
        // position; refreshActionNow can show it again.
        if (!mScheduleModulescontrol.isStrength() || !mScheduleModulescontrol.isPracticeSchedulePosition()) {
            tv_fullscreen_intensity_value.setVisibility(View.GONE);
        }
        if (tv_group_value != null) {
            // The full-screen group and calorie lines copy the inline text behind their labels,
            // for example the group label followed by 2/3.
            tv_fullscreen_group_value.setText(getString(R.string.videoaudio_group) + " " + tv_group_value.getText());
        }
        if (tv_calorie_value != null) {
            tv_fullscreen_calorie_value.setText(getString(R.string.videoaudio_calorie) + " " + formatter.format(losefat) + getString(R.string.videoaudio_calorie_kio));
        }
    }

    public void resetTime() {
        // Zeroes the running total without redrawing; the next refreshTime call redraws the labels
        // from zero.
        time = 0;
        hideFullscreenTime();
    }

    public void hideFullscreenTime() {
    }

    public void showFullscreenTime() {
        if (tv_fullscreen_practice_time_value != null) {
            tv_fullscreen_practice_time_value.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 0 leaves the label untouched and -1 hides it. For strength schedules outside rest it shows
     * the literal action-count text as n / total m with the interval count's sign dropped, so 3
     * and -10 give 3/10; other schedule types hide it.
     */
    public void refreshActionNow(int nowAction) {

        if(nowAction == 0){
            return;
        }

        if (nowAction == -1) {
            tv_fullscreen_intensity_value.setVisibility(View.GONE);
            return;
        }

        if (mScheduleModulescontrol.isStrength()) {
            if (tv_intensity_value != null && tv_intensity != null && !mScheduleModulescontrol.isRestSchedule()) {
                tv_fullscreen_intensity_value.setText("动作次数" + nowAction + "/总数" + Math.abs(mScheduleModulescontrol.getIntervalCount()));
                tv_fullscreen_intensity_value.setVisibility(View.VISIBLE);
            }
        }
        else {
            tv_fullscreen_intensity_value.setVisibility(View.GONE);
        }

    }

    /**
     * Adds the given amount to the running total and redraws. With a total of 125 the minute value
     * shows 2, the second value 5, and the full-screen text becomes the duration label followed by
     * 2 minutes and 5 seconds; with 45 the minute views are hidden and only seconds appear. At a
     * total of 0 the full-screen line is hidden.
     */
    public void refreshTime(int time) {
        this.time += time;
        //停留时间
        String str = "";

        if (tv_duration_min_value != null) {
            int minute = this.time / 60;
            if (minute > 0) {
                tv_duration_min_value.setText(minute + "");
                tv_duration_min_value.setVisibility(View.VISIBLE);
                tv_min.setVisibility(View.VISIBLE);
                str += "" + minute + getString(R.string.videoaudio_duration_min);
            }
            else {
                tv_min.setVisibility(View.GONE);
                tv_duration_min_value.setVisibility(View.GONE);
            }
        }
        if (tv_duration_sec_value != null) {
            tv_duration_sec_value.setText("" + (this.time % 60) + "");
            str += this.time % 60 + " " + getString(R.string.videoaudio_duration_sec);
        }
        if (tv_duration_sec_value != null) {
            if (this.time > 0) {
                tv_fullscreen_practice_time_value.setVisibility(View.VISIBLE);
                tv_fullscreen_practice_time_value.setText(getString(R.string.videoaudio_duration) + " " + str);
            }
            else {
                tv_fullscreen_practice_time_value.setVisibility(View.GONE);
            }
        }
    }

    public int getPracticeTime() {
        // Running total kept by refreshTime; bindData and resetTime set it back to zero.
        return time;
    }

    public void refreshHeartRate(String value) {
        // Without the inline heart-rate view, only the full-screen line is updated, and then
        // without the unit suffix.
        if (tv_heart_rate_value == null) {
            tv_fullscreen_heart_rate_value.setText(getString(R.string.heart_rate_name) + value);
            return;
        }
        tv_heart_rate_value.setText("" + value);
        tv_fullscreen_heart_rate_value.setText(getString(R.string.heart_rate_name) + value + getString(R.string.heart_rate_unit));
    }

    public void refreshHeartDevice(boolean change) {
        if (tv_fullscreen_heart_device_value == null) {
            return;
        }

        // true hides the device notice; false shows it with the disconnected text.
        if (change) {
            tv_fullscreen_heart_device_value.setVisibility(View.GONE);
        }
        else {
            tv_fullscreen_heart_device_value.setVisibility(View.VISIBLE);
            tv_fullscreen_heart_device_value.setText(R.string.heart_rate_device_disconnected);
        }
    }

    /**
     * 将图片设置在右侧
     *
     * @param tv
     * @param res
     */
    private void initImgToDevice(TextView tv, int res) {
        Drawable drawable = getResources().getDrawable(res);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
                .getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawable, null);

    }

    /**
     * 判断描述的显示情况
     */
    private void setDescription() {
        // Chooses the layout from the two flags set by setShowAllData; when both are true no
        // branch matches and the panels keep their current visibility.
        if (isShowAllData == true && isOnlyShowContent == false) {
            showAllData();
        }
        else if (isShowAllData == false && isOnlyShowContent == true) {
            showActionDesc();
        }
        else if (isShowAllData == false && isOnlyShowContent == false) {
            showActionIntensity();
        }
    }

    /**
     * 全部显示
     */
    private void showAllData() {
        if (null == data_desc)
            return;
        if (null == intensity_desc)
            return;

        // Caps the description height so four data rows fit below it: with an 800-pixel scroll
        // view and a 60-pixel intensity row the cap is 800 - (60 + 15) x 4 = 500. Heights are read
        // as currently laid out.
        int scrollViewHeight = content_scrollview.getHeight();//获取ScrollView高度

        int intensity_desc_height = (intensity_desc.getHeight() + 15) * 4;
        int main_action_desc_maxHeight = scrollViewHeight - intensity_desc_height;

        tv_action_main.setMaxHeight(main_action_desc_maxHeight);
        data_desc.setVisibility(View.VISIBLE);
        intensity_desc.setVisibility(View.VISIBLE);
    }

    /**
     * 只显示视频内容
     */
    private void showActionDesc() {
        if (null == main_action_desc)
            return;
        // The description block and its text wrap their content at full width, and both figure
        // panels are hidden so only the text remains.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        main_action_desc.setLayoutParams(params);
        tv_action_main.setLayoutParams(params);
        if (null == data_desc)
            return;
        if (null == intensity_desc)
            return;
        data_desc.setVisibility(View.GONE);
        intensity_desc.setVisibility(View.GONE);
    }

    /**
     * 显示视频内容以及强度
     */
    private void showActionIntensity() {
        // Reserves room for a single intensity row: with the same sizes as in showAllData the cap
        // is 800 - (60 + 15) = 725, and only the data panel is hidden.
        int scrollViewHeight = content_scrollview.getHeight();//获取ScrollView高度
        int intensity_desc_height = intensity_desc.getHeight() + 15;
        int main_action_desc_maxHeight = scrollViewHeight - intensity_desc_height; //计算出值
        tv_action_main.setMaxHeight(main_action_desc_maxHeight);
        if (null == intensity_desc)
            return;
        intensity_desc.setVisibility(View.VISIBLE);
        if (null == data_desc)
            return;
        data_desc.setVisibility(View.GONE);
    }

    //计算
    private int countStr(String string, String findstr) {
        int index = string.indexOf(findstr);
        int count = 0;
        if (index == -1) {
            return 0;
        }
        int start = 0;
        do {
            count++;
            start = start + index + 1;
            index = string.substring(start).indexOf(findstr);
        } while (index != -1);
        return count + 1;
    }

    /**
     * 是否显示全部数据
     *
     * @param isShow
     */
    public void setShowAllData(boolean isShow, boolean isShowDescription) {
        // Takes effect on the next initUI, which calls setDescription.
        isShowAllData = isShow;
        isOnlyShowContent = isShowDescription;
    }

    public void setVideo(String path) {
        // Only records the path; initVideo loads it on the next initUI unless it equals the last
        // loaded path.
        if (!mCurrentVideoPath.equals(path)) {
            mCurrentVideoPath = path;
        }
    }

    public void refresh() {
        // Posts the same code that handleStateMessage turns into initUI; nothing happens when the
        // fragment has no handler.
        if (getHandler() != null)
            getHandler().sendEmptyMessage(50001063);
    }

    /**
     * 检测是否加载了视频资源
     */
    private void initVideo() {
        // Loads the current path into video_set only outside video mode, for a non-empty path to
        // an existing file whose name contains .mp4, and only when it differs from the last loaded
        // path, so repeated initUI calls don't restart the player.
        if (isVideoMode) {
            return;
        }
        if (StringUtil.isNullOrEmpty(mCurrentVideoPath)) {
            return;
        }

        File file = new File(mCurrentVideoPath);
        if (!file.exists()) {
            return;
        }

        if (mCurrentVideoPath.indexOf(".mp4") == -1) {
            return;
        }

        if (preVideoPath.equals(mCurrentVideoPath)) {
            return;
        }

        // Both flags are cleared before the new source is set, so playVideo ignores taps until the
        // new prepare callback has run.
        setIsVideoPrepared(false);
        setIsVideoStarted(false);

        video_set.stopPlayback();
        video_set.setVideoPath(mCurrentVideoPath);
        // Recorded right after loading, so the next call with the same path returns early.
        preVideoPath = new String(mCurrentVideoPath);

        video_set.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(IMediaPlayer mp) {
                // 当视频资源被加载完成时
                mp.pause();
                resizeVideoView(mp);
                setIsVideoPrepared(true);

                video_set.seekTo(0);

                buildConverImage();
            }
        });
        video_set.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                // When the local video ends, the started flag is cleared, the controller's media
                // resumes and the play mask returns.
                setIsVideoStarted(false);
                mVideoAudioController.restart();
                showMask();
            }
        });
    }

    /**
     * Set by the first resizeVideoView call and never cleared in this class, so the container is
     * sized from the first prepared video only.
     */
    private boolean videoViewResized = false;

    /**
     * Sets the container height to the screen width divided by the video's aspect ratio: a
     * 1080-pixel-wide screen and a 1280x720 video give 607. A zero width or height leaves the
     * layout unchanged.
     */
    public void resizeVideoView(IMediaPlayer mp) {
        if (videoViewResized)
            return;
        videoViewResized = true;

        int width = mp.getVideoWidth();
        int height = mp.getVideoHeight();

        DisplayMetrics dm = getResources().getDisplayMetrics();//获取宽高

        if (height > 0 && width > 0) {
            int h = (int) (dm.widthPixels / ((float) width / (float) height));
            if (video_rl != null) {
                video_rl.getLayoutParams().height = h;
            }
        }
    }

    /**
     * Takes the frame nearest 1000 microseconds into the file as the cover. If none can be read,
     * it falls back to loading coverimagePath with Picasso, showing the default image on error,
     * and does nothing when no cover path was set.
     */
    private void buildConverImage() {
        if (mCurrentVideoPath.indexOf(".mp4") == -1) {
            return;
        }

        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(mCurrentVideoPath);

        Bitmap bitmap = mmr.getFrameAtTime(1000, MediaMetadataRetriever.OPTION_CLOSEST);
        releaseRetriever(mmr);
        if (bitmap == null) {
            if (coverimage_iv != null && !StringUtil.isNullOrEmpty(coverimagePath))
                Picasso.with(getContext().getApplicationContext()).load(coverimagePath).error(R.mipmap.video_default_image).into(coverimage_iv);
        }
        else {
            if (coverimage_iv != null) {
                coverimage_iv.setImageBitmap(bitmap);
            }
        }
    }

    private void releaseRetriever(MediaMetadataRetriever mmr) {
        // release() can throw; catching and logging here lets the caller continue with the values
        // or frame already read.
        try {
            mmr.release();
        } catch (Exception e) {
            Log.w("CurrentActionFragment", "retriever release failed", e);
        }
    }

    /**
     * In video mode only full screen toggles the host's playback and the mask; in portrait nothing
     * happens. Outside video mode nothing happens until onPrepared has run; after that each tap
     * alternates between playing the local video with the controller paused and pausing it with
     * the controller resumed, keeping the mask in step.
     */
    private void playVideo() {
        if (isVideoMode) {
            if (isFullScreen) {
                // video mode can be full screen mode
                if (mVideoAudioController.isVideoViewPlaying()) {
                    mVideoAudioController.pause();
                    showMask();
                }
                else {
                    hideMask();
                    mVideoAudioController.restart();
                }
            }

            return;
        }
        if (isVideoPrepared()) {
            if (!isVideoStarted()) {
                hideMask();
                setIsVideoStarted(true);
                mVideoAudioController.pause();
                video_set.start();
            }
            else {
                showMask();
                setIsVideoStarted(false);
                video_set.pause();
                mVideoAudioController.restart();
            }
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // mItemTouchHelper is created in initData, so this works only after onActivityCreated.
        mItemTouchHelper.startDrag(viewHolder);
    }

    public void setCoverImagePath(String coverImagePath) {
        // A null path is ignored, so an earlier cover path stays in place.
        if (coverImagePath == null)
            return;
        coverimagePath = coverImagePath;
    }

    public void setActionDescription(String description) {
        // Null becomes an empty description; other text is trimmed before refreshActionDescription
        // shows it.
        if (description == null) {
            mActionDescription = "";
        }
        else {
            mActionDescription = description.trim();
        }
    }

    public boolean isResourceReady() {
        return resourceReady;
    }

    @Override
    public void onClick(View v) {
        // The play button, the mask and the video area all toggle playback. The full-screen button
        // only records the mode and requests an orientation; the layout change itself happens in
        // onConfigurationChanged.
        switch (v.getId()) {
            case R.id.video_play_iv:
            case R.id.video_mask_rl:
            case R.id.video_rl:
                playVideo();
                break;
            case R.id.iv_fullscreen:
                if (isFullScreen) {
                    isFullScreen = false;
                    ly_practice_info.setVisibility(View.GONE);
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    iv_fullscreen.setImageResource(R.mipmap.ic_full_screen);
                    // When leaving full screen in video mode, the mask is hidden if the host is
                    // not playing.
                    if (isVideoMode) {
                        if (!mVideoAudioController.isVideoViewPlaying())
                            hideMask();
                    }
                }
                else {
                    isFullScreen = true;
                    ly_practice_info.setVisibility(View.VISIBLE);
                    // When entering full screen during a rest in video mode, the mask is shown if
                    // nothing is playing, so the play button is available.
                    if (isVideoMode) {
                        if (mScheduleModulescontrol.isRestSchedule()) {
                            if (!mVideoAudioController.isVideoViewPlaying())
                                showMask();
                        }
                    }
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    iv_fullscreen.setImageResource(R.mipmap.ic_restore_screen);
                }
                break;
            case R.id.tv_fullscreen_heart_device_value:
                break;
        }
    }

    /**
     * Same steps as leaving full screen through the button, for callers outside the fragment.
     */
    public void restoryPortraitScreen() {
        isFullScreen = false;
        ly_practice_info.setVisibility(View.GONE);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        iv_fullscreen.setImageResource(R.mipmap.ic_full_screen);
        if (isVideoMode) {
            if (!mVideoAudioController.isVideoViewPlaying())
                hideMask();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reacts to the orientation requested by the click handlers, reading the orientation from
        // the current resources.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The portrait layout parameters are saved before being replaced so the portrait
            // branch can put them back.
            mVideoViewLayoutParams = video_rl.getLayoutParams();
            mCurrentData.fullScreen();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // Hides the navigation bar in immersive mode on top of the full-screen window flag.
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_IMMERSIVE);

            video_rl.setLayoutParams(layoutParams);
            // The preview is laid out again for the new screen width, then moved off-screen unless
            // the schedule is a rest.
            PIPResize();
            if (!mScheduleModulescontrol.isRestSchedule()) {
                hidePIP();
            }
        }
        else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mCurrentData.restoreScreen();
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

            // Restores the saved portrait parameters, or falls back to a centred layout 202 dp
            // tall when none were saved.
            if (mVideoViewLayoutParams != null) {
                video_rl.setLayoutParams(mVideoViewLayoutParams);
            }
            else {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) getRawSize(TypedValue.COMPLEX_UNIT_DIP, 202));
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                video_rl.setLayoutParams(layoutParams);
            }
            PIPResize();
            if (!mScheduleModulescontrol.isRestSchedule()) {
                hidePIP();
            }
        }
    }

    /**
     * Converts a value in the given unit to pixels for the current display; at density 3.0, 202 dp
     * gives 606 pixels.
     */
    public float getRawSize(int unit, float value) {
        Resources res = getResources();
        return TypedValue.applyDimension(unit, value, res.getDisplayMetrics());
    }

    /**
     * Compares the text layout height with the visible height inside the padding. With 600 against
     * 400 there are 200 pixels to scroll, so it returns true while scrollY is above 0 or below
     * 199. Equal heights give false, and shorter content gives a negative difference, so at
     * scrollY 0 the result is also false.
     */
    private boolean canVerticalScroll(TextView textView) {
        //滚动的距离
        int scrollY = textView.getScrollY();
        //控件内容的总高度
        int scrollRange = textView.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = textView.getHeight() - textView.getCompoundPaddingTop() - textView.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        if (scrollDifference == 0) {
            return false;
        }

        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    public void refreshVideoSet() {
        // Outside video mode, removes the prepare and completion callbacks from video_set so a
        // pending callback no longer acts on this fragment.
        if (isVideoMode) {
            return;
        }
        video_set.setOnPreparedListener(null);
        video_set.setOnCompletionListener(null);
    }

    /**
     * The two playback flags go through these synchronized accessors on the fragment's monitor, so
     * the player callbacks and click handling read the latest values.
     */
    private synchronized boolean isVideoPrepared() {
        return isVideoPrepared;
    }

    private synchronized void setIsVideoPrepared(boolean mIsVideoPrepared) {
        this.isVideoPrepared = mIsVideoPrepared;
    }

    private synchronized boolean isVideoStarted() {
        return isVideoStarted;
    }

    private synchronized void setIsVideoStarted(boolean mIsVideoStarted) {
        this.isVideoStarted = mIsVideoStarted;
    }

    /**
     * Remembers where the local video was paused, or -1 when it was not playing, and shows the
     * mask. restartMedia resumes only from a remembered position: paused at 42000 it seeks there
     * and starts again, while after -1 it does nothing.
     */
    public void pauseMedia() {
        if (isVideoMode) {
            return;
        }
        if (video_set == null) {
            return;
        }
        if (video_set.isPlaying()) {
            mCurrentPosition = video_set.getCurrentPosition();
            video_set.pause();
        }
        else {
            mCurrentPosition = -1;
        }
        showMask();
    }

    @Override
    public void onDestroy() {
        // Outside video mode the local player is stopped and released; in video mode the views
        // were handed to the host through setVideoView and are left alone here.
        super.onDestroy();
        if (isVideoMode) {
            return;
        }
        if (video_set != null) {
            video_set.stopPlayback();
            video_set.release(true);
        }
    }

    public void restartMedia() {
        if (isVideoMode) {
            return;
        }
        if (video_set == null) {
            return;
        }
        if (mCurrentPosition != -1) {
            video_set.seekTo(mCurrentPosition);
            video_set.start();
            hideMask();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Also hides the cover image; showMask does not bring it back, so after the first play the
     * cover stays hidden.
     */
    private void hideMask() {
        video_play_iv.setVisibility(View.GONE);
        video_mask_rl.setVisibility(View.GONE);
        coverimage_iv.setVisibility(View.GONE);
    }

    private void showMask() {
        video_play_iv.setVisibility(View.VISIBLE);
        video_mask_rl.setVisibility(View.VISIBLE);
    }

    /**
     * Switches the unit label to the still-count text that bindData uses for hold actions.
     */
    private void showStillUnit() {
        if (tv_intensity != null) {
            tv_intensity.setText(getString(R.string.videoaudio_intensity_still_count));
        }
    }

    private void hideStillUnit() {
        if (tv_intensity != null) {
            tv_intensity.setText(getString(R.string.videoaudio_intensity_count));
        }
    }

    private void setUpData(ResultMessageAction actionResult) {
    }
}
