package app.com.yarun.kangxi.business.ui.courses.prescription;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import app.com.yarun.kangxi.R;
import app.com.yarun.kangxi.business.component.ijkplayer.widget.IjkVideoView;
import app.com.yarun.kangxi.business.model.courses.practice.NewPracticeResult;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.DemoActionInfo;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.play.SoundPlayList;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.prescriptionevalation.UserPrescriptionActionBorgHeartRates;
import app.com.yarun.kangxi.business.service.courses.BorgPracticeService;
import app.com.yarun.kangxi.business.ui.basic.BasicFragmentActivity;
import app.com.yarun.kangxi.business.ui.basic.view.MyToast;
import app.com.yarun.kangxi.business.ui.courses.base.NewVideoBaseActivity;
import app.com.yarun.kangxi.business.ui.courses.base.control.ScheduleModulesControl;
import app.com.yarun.kangxi.business.ui.courses.base.control.VoiceInfoControl;
import app.com.yarun.kangxi.business.ui.courses.prescription.fragment.CurrentActionFragment;
import app.com.yarun.kangxi.business.utils.DirUtil;
import app.com.yarun.kangxi.business.utils.UrlUtil;
import app.com.yarun.kangxi.framework.utils.LogUtil;
import app.com.yarun.kangxi.framework.utils.StringUtil;

import java.io.File;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Base activity for a course session: it plays opening voices, runs the per-action video and
 * sound, and saves data when advancing between actions.
 */
public abstract class PrescriptionVideoAudioBaseActivity extends BasicFragmentActivity {
	private static final String TAG = PrescriptionVideoAudioBaseActivity.class.getSimpleName();

	private ScheduleModulesControl mScheduleModulesControl;

	private IjkVideoView mVideoView;
	private IjkVideoView mPIPVideoView; // 画中画视频
	private LinearLayout mVideoNextLayout;

	/**
	 * MediaPlayer UI state
	 */
	private int mUiState = -1;

	/** 服务器时间差 */
	private long offsetServerTimeMillis = 0;
	private boolean videoNonexistent;
	private boolean isInitMained;
	/** 是否播放完开始插播时的音频介绍了 */
	private boolean playInsertVoiceOpeningCompleted;
	/** 是否正在播放插播语音 */
	private boolean insertVoicePlaying;

	/**
	 * Media 状态
	 */
	private boolean isVideoStarted;
	private boolean isPIPVideoStarted;
	private boolean mStartFlag;
	private boolean mIsPlaying;

	private HashMap<Integer, DemoActionInfo> actionInfosHashMap;
	private Dialog dialog;
	private NewPracticeResult practiceResult;
	private NewVideoBaseActivity.SubmitEvalation submitEvalation;

	/**
	 * Called once when a whole sound list has finished playing.
	 */
	interface SoundPlayCompleteCallBack {
		void onComplete();
	}

	/**
	 * 下一动作
	 */
	private void goNext() {
		// 停止上一个正在播放的
		stopMedia();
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
		mScheduleModulesControl.next();
		// Evaluation is shown only when all three position checks hold. In that case the data is
		// saved a second time after advancing.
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

			// Without bound video/audio, the fragment gets its video only after initMain and only
			// past schedule 0.
			if (!isBindVideoAudio() && mScheduleModulesControl.getCurrentSchedule() > 0) {
				currentActionFragment.setVideo(getVideoPath(mScheduleModulesControl.getActionID()));
			}
		}
	}

	/**
	 * Warm-up and relax positions read paths from practiceResult, others from actionInfosHashMap.
	 * Returns "" when the source, the entry or the path is missing, otherwise the external video
	 * dir plus the replaced path.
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

	private Timestamp rebuildTime(Timestamp time) {
		// A zero offset returns the same instance without copying it.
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
		// An empty practice date means no server time, so no shift is applied.
		if (practiceResult.getPracticeDate().equals("")) {
			offsetServerTimeMillis = 0;
			return;
		}
		try {
			// Offset is the server practice time minus the device time. For example, server
			// 12:00:05 against device 12:00:00 gives +5000 ms, which rebuildTime adds to every
			// timestamp. If parsing fails, the offset falls back to 0 and device time is used as
			// is.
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
		initUI(); // 初始化
		// 判断是否播放完毕开始插播
		if (!playInsertVoiceOpeningCompleted) {
			hideOperatingButton();
			initVideoViewPreview(); // 预览视频
			stopMedia();
			stopRefresh(); // 终止计时
			// Each opening branch returns early, and the rest of the setup runs only when the
			// voice list completes and re-enters initMain. If no opening case matches, setup
			// continues straight on with the flag still false.
			if (mScheduleModulesControl.isOpening()) { // 正常插播的介绍播放
				insertVoicePlaying = true; // 设置开始播放insertVoice
				List<String> insertVoiceList = new ArrayList<String>();

				// The hour comes from the device clock shifted by the server offset, so the
				// greeting follows the server's time of day. For example, server 10:30 gives hour
				// 10 and plays 1.mp3. getHours returns 0–23, so exactly one of the five files is
				// always added.
				int hours = rebuildTime(new Timestamp(System.currentTimeMillis())).getHours();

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
						// Set the flag before re-entering, or initMain would take this branch
						// again and replay the voice forever.
						playInsertVoiceOpeningCompleted = true;
						insertVoicePlaying = false; // 设置播放完毕insertVoice
						initMain();
					}

				});
				return;
			} else if (mScheduleModulesControl.isWarmupOpening()) {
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
		// Reset so that the next call from goNext plays an opening voice again if the new position
		// is an opening; the opening callbacks set this true only to let the re-entered pass skip
		// the voice branch.
		playInsertVoiceOpeningCompleted = false; // 初始化
		showOperatingButton();
		// 初始化当前动作数据
		initCurrentActionData();
		/** 休息时上传训练记录 */
		if (getHandler() != null) {
			// The upload is posted rather than run inline, so it happens after this setup pass,
			// and only when the current position is a rest.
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

		isInitMained = true;
		// Borg 值
		mBorgValue = 15;
		now = new Timestamp(System.currentTimeMillis());
		setIsVideoDone(false);
		setIsAudioDone(false);

		watchVideo();
		playBGM();

		// With empty voice info, a video-driven step marks the audio done so that the video
		// completion ends the step. Any other step advances immediately.
		if (mScheduleModulesControl.isSkipEmptyVoiceInfo()) {
			if (isBindVideoAudio() && mScheduleModulesControl.isWatchVideo()) {
				setIsAudioDone(true);
			} else {
				next();
			}
		} else {
			playSound();//动作讲解语音

			// Steps without video are timed through handler messages. If the handler is null, the
			// method returns before any timer is scheduled.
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
		if (!isBindVideoAudio()) return;
		// 休息模式
		if (mScheduleModulesControl.isRestSchedule()) {
			setIsVideoDone(true);
			return;
		}
		if (mScheduleModulesControl.getVideoInfo() == null) return;

		String videoPath = mScheduleModulesControl.getVideoInfo().getVideoPath();
		// With no playable file nothing would end the step from the video side. If there is no
		// sound list for the current time counter either, advance at once.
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

		// The flags are set before the path is assigned, so onPrepared can start playback exactly
		// once.
		mStartFlag = true;
		setIsVideoPrepared(false);
		setIsVideoStarted(false);
		//播放mScheduleModulesControl.getVideoInfo()中的视频，在PrepareListener中调用Start开始播放
		mVideoView.setVideoPath(videoPath);
		mVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(IMediaPlayer mp) {

				if (currentActionFragment != null && !mScheduleModulesControl.isRestSchedule() && mPIPVideoView != null) {
					//清除之前画中画的状态
					mPIPVideoView.setOnPreparedListener(null);
					mPIPVideoView.setOnCompletionListener(null);

					currentActionFragment.hidePIP();
					setIsPIPVideoPrepared(false);//画中画视频不在播放中
					setIsPIPVideoStarted(false);
				}

				setIsVideoPrepared(true);
				if (mIsPlaying && !isVideoStarted() && mStartFlag) {
					setIsVideoStarted(true);
					// The clip plays muted, because the spoken instruction comes from the separate
					// sound list.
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
				// Runs only while playing and started. If the audio is already done, the step ends
				// here. A step that is not a watch-video step loops the muted clip from the start
				// until the audio finishes. Otherwise the video is only marked done.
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
		mVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(IMediaPlayer mp, int what, int extra) {
				// Returning true reports the error as handled; nothing here advances the step.
				return true;
			}
		});
	}

	/**
	 * 小窗视频播放
	 */
	private void watchPIPVideo(String videoPath) {
		if (StringUtil.isNullOrEmpty(videoPath)) return;
		String pipVideoPath = DirUtil.getExternalVideoDir(getApplicationContext()) + UrlUtil.getReplacedPath(videoPath);
		// The small window is shown before the file check, so it stays visible even when the file
		// is missing.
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

	private void initVideoViewPreview() {

		if (!isBindVideoAudio()) return;

		if (mScheduleModulesControl.getVideoInfo() == null) {
			LogUtil.i(TAG, ">>>>  VideoInfo is null");
			return;
		}
		String videoPath = mScheduleModulesControl.getVideoInfo().getVideoPath();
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
				// start runs on every prepare, even when the guarded branch above was skipped.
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

	private long startTime;
	private long startTime2; // 记录开始时间
	private long waitTime2; // 切换时间 (暂停)
	private Timestamp now;
	private int mBorgValue;
	private int currentActionNum; // 当前发力动作
	private CurrentActionFragment currentActionFragment;
	private boolean isAudioDone;
	private List<UserPrescriptionActionBorgHeartRates> heartRates;
	private int heartRateCapture;
	private boolean isNormalPrescription;

	private void setState(int state) {
		mUiState = state;
	}
}
