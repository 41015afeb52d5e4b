package app.com.yarun.kangxi.business.ui.courses.prescription;

import android.animation.Animator;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import app.com.yarun.kangxi.R;
import app.com.yarun.kangxi.business.hardware.ble.heartrate.HeartRateDeviceManager;
import app.com.yarun.kangxi.business.logic.courses.IHealthCareLogic;
import app.com.yarun.kangxi.business.logic.courses.IPracticeLogic;
import app.com.yarun.kangxi.business.model.courses.practice.PrescriptionPracticeCoursesData;
import app.com.yarun.kangxi.business.model.courses.practice.PrescriptionPracticeCoursesProgress;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.ScheduleModule;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.UserPracticeRecordRegBody;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.prescriptionevalation.PrescriptionRecordRegBody;
import app.com.yarun.kangxi.business.ui.basic.BasicFragment;
import app.com.yarun.kangxi.business.ui.basic.BasicFragmentActivity;
import app.com.yarun.kangxi.business.ui.basic.NoDoubleClickListener;
import app.com.yarun.kangxi.business.ui.basic.view.CustomViewPage;
import app.com.yarun.kangxi.business.ui.basic.view.MyToast;
import app.com.yarun.kangxi.business.ui.courses.base.NewPracticeVideoAudioBaseActivity;
import app.com.yarun.kangxi.business.ui.courses.base.NewVideoBaseActivity;
import app.com.yarun.kangxi.business.ui.courses.base.control.HeartRateMonitor;
import app.com.yarun.kangxi.business.ui.courses.base.control.ScheduleModulesControl;
import app.com.yarun.kangxi.business.ui.courses.prescription.fragment.CurrentActionFragment;
import app.com.yarun.kangxi.business.utils.SoundUtil;
import java.util.List;

public abstract class PrescriptionVideoAudioBaseActivity extends BasicFragmentActivity {

    private ImageView iv_head_back;



    private CustomViewPage mViewPager;


    private List<Fragment> fragmentList;
    private CurrentActionFragment currentActionFragment;

    private boolean tobeEnding = false;

    //训练课程状态
    private final int mCurrentActionIdx = 0;//正在训练动作
    private final int mCourseContentIdx = 1;//训练课程
    private int currentIdx = mCurrentActionIdx;//默认显示正在训练动作


    private ScheduleModulesControl mScheduleModulesControl;

    private boolean clickPaused;// 手动作为上一次暂停过的标志

    private boolean mIsPlaying;

    private IPracticeLogic mPracticeLogic;
    private IHealthCareLogic mHealthCareLogic;

    //--------------------------------视频图片相关内容-----------------------------------
    private RelativeLayout action_info_layout;

    private ImageView practice_buttom_toggle_iv;
    private RelativeLayout practice_buttom_toggle_rl;//全屏的动作显示切换按钮 和状态


    //--------------------------------Debug相关内容-----------------------------------
    private LinearLayout video_singl_next_for_debug_layout;



    private float mBaseStepCount = 0;
    private int mCurrentStepCount = 0;
    private boolean hasStepCount = false;
    private boolean ISTEST = false;


    private int mCurrentHeartRateValue;//当前心率数值

    private boolean supportBLE = true;

    private boolean isInitMained;


    private boolean isFullScreen = false;//默认竖屏状态


    private boolean isNormalPrescription = false;

    private boolean insertVoicePlaying = false;//插入语音是否在播放中


    private boolean isTipOnce = true;
    private PrescriptionPracticeCoursesData currentCoursesData = null;
    private PrescriptionPracticeCoursesProgress currentCoursesProgress = null;

    private boolean noDevice = true;//蓝牙连接提示
    //心率连接接口
    private HeartRateDeviceManager.HeartRateInterface hri = new HeartRateDeviceManager.HeartRateInterface() {
        @Override
        public void unsupportBLE() {
            supportBLE = false;
            MyToast.showShortToast(getBaseContext(), R.string.unsupport_ble);
        }

        @Override
        public void openBLE() {
        }

        @Override
        public void openedBLE() {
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
            // Cleared on the first disconnect and never set back to true here.
            if (noDevice) {
                noDevice = false;
            }
            if (currentActionFragment != null) {
                currentActionFragment.refreshHeartDevice(false);
            }
        }


        @Override
        public void showHeartRate(String heartRate) {
            if (currentActionFragment != null) {
                currentActionFragment.refreshHeartRate(heartRate);
            }
            // The fragment gets the raw string before parsing. A reading that does not parse is
            // stored as 0 and passed on to the monitor as 0.
            try {
                heartRate = heartRate.trim();
                mCurrentHeartRateValue = Integer.parseInt(heartRate);
            } catch (Exception e) {
                mCurrentHeartRateValue = 0;
            }
            // With ISTEST set, every reading becomes 180 whatever the device sent.
            if (ISTEST) {
                mCurrentHeartRateValue = 180;
            }
            if (mHeartRateMonitor != null) {
                mHeartRateMonitor.setCurrentHeartRateValue(mCurrentHeartRateValue);
            }
        }

        @Override
        public void showBattery(String battery) {
            // Only the first battery report is checked. The flag is cleared whether or not the
            // value is below 50, so the low-battery toast appears at most once.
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
            // Only a zero section pauses the fragment's media. The dialog is shown at once and
            // does not wait for the warning sound to finish.
            if (mScheduleModulesControl.isZeroSection()) {
                currentActionFragment.pauseMedia();
            }
            BgmSmallVolume();
            CountSoundSmallVolume();
            DelaySoundSmallVolume();
            // All three warning kinds duck the same three players while the warning list plays on
            // track 1, and restore them when it completes.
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
            showFailRestHeartRateExceptionDialog(R.string.rest_heart_rate_end);
        }

        @Override
        public void playAdditionRest() {
            // Stops the media, ducks the other three players, then plays the rest prompt and the
            // go-on prompt in sequence. Full volume is restored only after the second prompt ends.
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
                            // Advances only if the rest is still running after both sounds finish.
                            // Clearing isRestChecking first means a second completion cannot call
                            // next() again.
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


    //心率规则
    private HeartRateMonitor mHeartRateMonitor;

    private boolean isRestChecking = false;//判断是否处于休息休息期间


    /**
     * hri is declared above this line. Field initializers run in textual order, so the manager
     * receives a non-null callback here.
     */
    private HeartRateDeviceManager mHeartRateDeviceManager = new HeartRateDeviceManager(this, hri);


    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the pager inside positions 1 and 2 when there is more than one fragment:
            // landing on 0 jumps to 2 and landing past 2 jumps to 1, without animation, so the
            // swipe appears to wrap around.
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

    private NewPracticeVideoAudioBaseActivity.VideoAudioController mVideoAudioController = new NewPracticeVideoAudioBaseActivity.VideoAudioController() {
        @Override
        public void pause() {
            // A pause the user asked for is left alone. External pause and restart requests only
            // act when the user has not paused.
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


    private BasicFragment.BackListener listener = new BasicFragment.BackListener() {
        @Override
        public void onAction(int type, Object obj) {
        }
    };


    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {

            switch (v.getId()) {
                case R.id.action_info_layout://
                    // Every control that changes playback or view returns early once tobeEnding is
                    // set. Go-on and both back actions stay active.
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
                    // While playing, a schedule that hides pause turns this button into a skip. It
                    // skips only while the time counter is above zero; otherwise the tap is
                    // ignored.
                    if (mIsPlaying) {
                        if(!mScheduleModulesControl.isShowPause()){
                            if(mScheduleModulesControl.getTimeCounter()>0)
                            btClickToNext();
                        }else {
                            // Marks the pause as the user's own so the external controller will
                            // not resume it.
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
                    btClickToNext();
                    // The fragment's own media is paused after the skip, so it does not keep
                    // playing over the next action.
                    currentActionFragment.pauseMedia();
                    break;

                case R.id.go_on_action_button:
                    borgGoOn();
                    break;
                case R.id.practice_back_img:
                    quit();
                    break;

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


    private LinearLayout video_pause_and_play_layout;


    private int currentActionNum = 0;



    private int heartRateCapture = 0;


    private long startTime = 0;
    private long pauseTime = 0;
    private long waitTime = 0;
    private long startTime2 = 0;
    private long pauseTime2 = 0;
    private long waitTime2 = 0;

    /**
     * Four separate players let each one be ducked and restored on its own while a prompt plays on
     * another.
     */
    private MediaPlayer mBGMPlayer = new MediaPlayer();//背景音乐
    private MediaPlayer mSoundCountPlayer = new MediaPlayer();//倒计时音乐
    private MediaPlayer mSoundPlayerTrack1 = new MediaPlayer();//结束提示音，跳过当前动作提示音，心率过高音
    private MediaPlayer mDelaySoundPlayer = new MediaPlayer();//延迟音乐 入(开始-倒计时10s,运动结束,开始休息)，出(休息结束，开始运动)

    private NewVideoBaseActivity.SubmitEvalation submitEvalation = new NewVideoBaseActivity.SubmitEvalation() {


        @Override
        public void sendEvalation(UserPracticeRecordRegBody regBody) {
            // Practice sessions send this record only for non-prescription courses. Prescription
            // records go through the two prescription methods below. Any other kind goes to the
            // health-care logic.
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


    int mPreStepCount = 0;


    private boolean playInsertVoiceEndingCompleted = false;
    private Bitmap bitmapCoverImage=null;
    private Bitmap bmpForRelease = null;
    /**
     * Frees cover bitmaps one run late. The bitmap held from the run before is recycled first.
     * Then the cover now on screen moves to bmpForRelease before a new one is built. So a bitmap
     * is never recycled while it is still the one just shown.
     */
    private Runnable runnableNextCoverImage = new Runnable() {
        @Override
        public void run() {
            ScheduleModule temModule = mScheduleModulesControl.afterRest();
            // 删除上一次休息效果的图片
            if(bmpForRelease != null) {
                bmpForRelease.recycle();
                bmpForRelease = null;
            }

            // A null module leaves both covers and both bitmaps as they are. A null built image
            // hides the covers, but the old bitmap is still kept for the next run to recycle.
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
    private boolean playInsertVoiceOpeningCompleted = false;
    private boolean videoNonexistent = false;
    private String introStr = "";


    private int preActionID = 0;
    private int dialogCountDown = 0;

    private boolean isAudioDone = false;

    private boolean isVideoDone = false;


    public PrescriptionVideoAudioBaseActivity() {
        // 所有字段由其初始化语句设置
    }


    /**
     * Completion without the player, used with sound lists. SoundPlayCompleteListen below passes
     * the finished player instead.
     */
    interface SoundPlayCompleteCallBack{
        void onComplete();
    }

    public interface SoundPlayCompleteListen{
        void onComplete(MediaPlayer mediaPlayer);
    }

}
