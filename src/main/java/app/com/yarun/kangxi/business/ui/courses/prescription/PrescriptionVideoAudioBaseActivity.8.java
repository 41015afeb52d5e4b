package app.com.yarun.kangxi.business.ui.courses.prescription;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.com.yarun.kangxi.KXManager;
import app.com.yarun.kangxi.R;
import app.com.yarun.kangxi.business.component.ijkplayer.widget.IjkVideoView;
import app.com.yarun.kangxi.business.model.courses.practice.CourseContentInfo;
import app.com.yarun.kangxi.business.model.courses.practice.Evaluation;
import app.com.yarun.kangxi.business.model.healthBank.MotionAction;
import app.com.yarun.kangxi.business.service.courses.BorgPracticeService;
import app.com.yarun.kangxi.business.ui.adapter.PracticeEvaluationAapter;
import app.com.yarun.kangxi.business.ui.basic.BasicFragmentActivity;
import app.com.yarun.kangxi.business.ui.courses.base.control.ScheduleModulesControl;
import app.com.yarun.kangxi.business.ui.courses.prescription.fragment.CurrentActionFragment;
import app.com.yarun.kangxi.business.utils.DirUtil;
import app.com.yarun.kangxi.business.utils.SoundUtil;
import app.com.yarun.kangxi.framework.utils.LogUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class PrescriptionVideoAudioBaseActivity extends BasicFragmentActivity {

    private static final String TAG = PrescriptionVideoAudioBaseActivity.class.getSimpleName();

    // 训练结束并进入评价阶段，该标志置为true
    public static boolean mIsFinished = false;

    /**
     * 训练结束界面有关控件（包含一个列表）
     */
    private LinearLayout mEvaluationLayout;// 跟踪指导评价
    private LinearLayout mEvaluationRecyclerHeader;// 跟踪指导评价列表头
    private RecyclerView mEvaluationRecyclerView;// 跟踪指导评价列表
    private ImageView mPracticeCompleteImg;// 训练完成
    private ImageView mPracticeBackImg;// 跟踪指导评价的返回按钮


    private boolean activtyPaused;
    private boolean clickPaused;
    private boolean backClickPaused;

    private boolean mIsBorging;
    private boolean mIsComplete;
    private boolean mIsPlaying;

    private BeatSoundPlayer mBeatSoundPlayer;
    private IjkVideoView mVideoView;
    private IjkVideoView mPIPVideoView;
    private ImageView mVideoIv;
    private ImageView mVideoOperationIv;
    private TextView mVideoOperationTv;
    private ScheduleModulesControl mScheduleModulesControl;

    private MediaPlayer mBGMPlayer;
    private MediaPlayer mSoundCountPlayer;
    private MediaPlayer mSoundPlayerTrack1;
    private MediaPlayer mDelaySoundPlayer;

    // 暂停时记录的播放位置，-1 表示暂停时未在播放
    private int mCurrentPosition = -1;
    private int mCurrentPIPPosition = -1;
    private int mCurrentSoundPosition = -1;
    private int mCurrentSoundTrack1Position = -1;
    private int mCurrentDelaySoundPosition = -1;
    private int mCurrentBgSoundPosition = -1;

    /** 当前组合模块的 CurrentActionFragment */
    private CurrentActionFragment currentActionFragment;


    private long startTime;
    private long pauseTime;
    private long waitTime;

    private long startTime2;
    private long pauseTime2;
    private long waitTime2;

    /**
     * Builds the end-of-training evaluation screen. It marks training finished first, which sets
     * the static mIsFinished shared by every instance of this activity.
     */
    private void showEvaluation(List<Evaluation> evaluationList) {
        mIsBorging = false;
        mIsComplete = true;
        mIsFinished = true;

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

        // A null or empty list shows the completion layout with a different top margin and no
        // list.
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
                // Only content marked isShowInEvaluation, and with an evaluation whose key
                // matches, contributes. Result order follows the iteration order of
                // getCourseContentInfoList.
                if (evaluationMap.size() > 0 && contentInfo != null && contentInfo.isShowInEvaluation) {
                    if (contentInfo.isHead) {
                        // The first head evaluation found is used as the accumulator and is
                        // modified in place. If its lookup returns null, the next head entry takes
                        // its place.
                        if (headEval == null) {
                            headEval = evaluationMap.get(key);
                        } else {
                            Evaluation eva2 = evaluationMap.get(key);
                            // The combined row is renamed only once a second head entry appears,
                            // so a single head entry keeps its own action name.
                            headEval.setActionName(getString(R.string.evaluation_head));
                            if (eva2 != null) {
                                headEval.setPracticeTime(headEval.getPracticeTime() + eva2.getPracticeTime());
                                headEval.setTimes(headEval.getTimes() + eva2.getTimes());
                                // Losefat is reset to 0 when the combined practice time is 0, and
                                // is summed otherwise.
                                if (headEval.getPracticeTime() == 0) {
                                    headEval.setLosefat(0);
                                } else {
                                    headEval.setLosefat(headEval.getLosefat() + eva2.getLosefat());
                                }
                            }
                        }
                    } else if (contentInfo.isFoot) {
                        if (footEval == null) {
                            // Foot entries follow the same merge rules as head entries.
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
                        Evaluation eva = evaluationMap.get(key);
                        if (eva != null) {
                            evaluationResultList.add(eva);
                        }
                    }
                }

            }

            if (headEval != null) {
                // The merged head row always goes first and the merged foot row always goes last,
                // with other actions kept between them in iteration order.
                evaluationResultList.add(0, headEval);
            }
            if (footEval != null) {
                evaluationResultList.add(footEval);
            }

            MotionAction motionAction = new MotionAction();
            // The total is taken after merging, so each head or foot time is counted once through
            // its combined row.
            for (Evaluation eva : evaluationResultList) {
                totalPracticeTime += eva.getPracticeTime();
            }
            // Strength courses and courses with no movement type record power duration. All other
            // courses record aerobic duration.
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
        // Plays a sound on mSoundPlayerTrack1 from the start, replacing whatever it held. Any
        // exception is logged and the listener is called with null, so callers still get a
        // completion.
        try {
            // The flags are cleared before reset so that reStartMedia does not start a player that
            // is not prepared.
            setSoundTrack1Prepared(false);
            setSoundTrack1Started(false);
            mSoundPlayerTrack1.reset();
            // Paths under the external audio directory are opened as files. Any other path is
            // treated as an asset name.
            if (path.startsWith(DirUtil.getExternalAudioDir(getApplicationContext()))) {
                // externalAudioDir
                mSoundPlayerTrack1.setDataSource(path);
            } else {
                // assetsDir
                AssetFileDescriptor afd = getAssets().openFd(path);
                mSoundPlayerTrack1.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            }

            mSoundPlayerTrack1.prepareAsync();

            mSoundPlayerTrack1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    setSoundTrack1Prepared(true);
                    // This is skipped if reStartMedia already started the player after
                    // preparation, which prevents a double start.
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


    private void reStartMedia() {
        // Counter timers are rescheduled before the mIsPlaying guard, so they are reposted even
        // when the media is already marked as playing.
        restoreCounter();
        if (mIsPlaying==true) return;
        mIsPlaying = true;
        LogUtil.d(TAG, "reStartMedia");

        if (mScheduleModulesControl.isShowPause()) {
            mVideoOperationIv.setBackgroundResource(R.mipmap.practice_video_pause);
            mVideoOperationTv.setText(R.string.practice_video_pause);
        } else {
            mVideoOperationIv.setBackgroundResource(R.mipmap.practice_video_test_finish);
            mVideoOperationTv.setText(R.string.practice_video_finish_test);
        }
        if (isBindVideoAudio()) {
            // A saved position means the view was playing at pause time. Otherwise it is started
            // only if it is prepared and has not already started, which avoids a second start.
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


        // For the audio players, a saved position leads only to a seek. The started/prepared flags
        // apply only when no position was saved.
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
     * A new interval clears the accumulated wait, so earlier pauses do not shorten it.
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

    /**
     * This is the one-second counter, and its wait total is separate from the interval counter.
     */
    private void startTime2() {
        waitTime2 = 0;
        startTime2 = System.currentTimeMillis();
    }

    private void pauseTime2() {
        pauseTime2 = System.currentTimeMillis();
    }

    /**
     * Resumes the counter timers after a pause. Time spent paused is added to the wait totals, so
     * only active time counts toward the next tick. For example, with an interval of 3000 ms, a
     * start at 0, a pause at 2000 and a restore at 5000, waitTime becomes 3000, active time is
     * 5000 - 0 - 3000 = 2000, and the message is posted 1000 ms later.
     */
    private void restoreCounter() {
        if (mScheduleModulesControl.isCounterMode()) {
            long restoreTime = System.currentTimeMillis();
            waitTime2 += (restoreTime - pauseTime2);
            waitTime += (restoreTime - pauseTime);
            if (getHandler() != null) {
                // Math.abs keeps the delay non-negative when active time already exceeds the
                // interval. For example, 1200 ms elapsed against 1000 gives a 200 ms delay.
                getHandler().sendEmptyMessageDelayed(50001056,
                        Math.abs(mScheduleModulesControl.getIntervalTime() - (restoreTime - startTime - waitTime)));
                getHandler().sendEmptyMessageDelayed(50001064,
                        Math.abs(1000L - (restoreTime - startTime2 - waitTime2)));
                getHandler().sendEmptyMessageDelayed(50001065,
                        Math.abs(1000L - (restoreTime - startTime2 - waitTime2)));
            }
        } else if (mScheduleModulesControl.isRestSchedule()) {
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
     * Resumes playback from the play button. In pause mode, this activity's media is restarted
     * before the fragment's media is paused. In test mode, the fragment is paused first.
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
            if (mScheduleModulesControl.isShowPause()) {
                // The start icon is kept if the activity or back navigation still holds a pause.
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

        stopRefresh();
        // Both pause timestamps get the same instant, so restoreCounter measures one pause length
        // for both counters. This runs before the mIsPlaying check, so the timestamp is refreshed
        // even when nothing is playing.
        pauseTime2 = pauseTime();
        if (mBeatSoundPlayer != null) {
            mBeatSoundPlayer.pause();
        }

        // Everything above runs on every call. From here on, work happens only on the first pause
        // after playback, so repeated pauses do not overwrite the saved positions.
        if (!mIsPlaying) return;

        LogUtil.i(TAG, "pauseMedia");
        mVideoOperationIv.setBackgroundResource(R.mipmap.practice_video_start);
        mVideoOperationTv.setText(R.string.practice_video_start);
        mIsPlaying = false;

        if (isBindVideoAudio()) {
            // A player that is idle at pause time is stored as -1. reStartMedia then treats it as
            // "not yet started" rather than seeking it.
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
     * The prepared/started flag pairs let reStartMedia start each player only once, and only after
     * it is prepared.
     */
    private boolean isPIPVideoPrepared, isVideoPrepared, isSoundTrack1Prepared, isMediaPrepared, isBgMediaPrepared, isDelayMediaPrepared,
            isPIPVideoStarted, isVideoStarted, isSoundTrack1Started, isMediaStarted, isBgMediaStarted, isDelayMediaStarted;

    /**
     * Synchronized because these flags are set from media callbacks and read during pause and
     * restart.
     */
    private synchronized void setIsPIPVideoPrepared(boolean isPrepared) {
        this.isPIPVideoPrepared = isPrepared;
    }

    private synchronized boolean isPIPVideoPrepared() {
        return isPIPVideoPrepared;
    }
}
