package app.com.yarun.kangxi.business.ui.courses.prescription;
import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import app.com.yarun.kangxi.R;
import app.com.yarun.kangxi.business.BussinessConstants;
import app.com.yarun.kangxi.business.component.ijkplayer.widget.IjkVideoView;
import app.com.yarun.kangxi.business.hardware.ble.heartrate.HeartRateDeviceManager;
import app.com.yarun.kangxi.business.model.courses.practice.NewPracticePlanDetail;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.UserPracticeRecordRegBody;
import app.com.yarun.kangxi.business.service.courses.BorgPracticeService;
import app.com.yarun.kangxi.business.ui.basic.BasicFragmentActivity;
import app.com.yarun.kangxi.business.ui.basic.view.CustomDialog;
import app.com.yarun.kangxi.business.ui.courses.base.NewVideoBaseActivity;
import app.com.yarun.kangxi.business.ui.courses.base.control.ScheduleModulesControl;
import app.com.yarun.kangxi.business.ui.courses.prescription.fragment.CurrentActionFragment;
import app.com.yarun.kangxi.framework.component.storage.StorageMgr;
import app.com.yarun.kangxi.framework.utils.LogUtil;
import java.util.Random;

/**
 * Base screen for prescription and practice playback: a main video, a picture-in-picture video,
 * four audio players, a heart-rate device and the Borg rating flow, with pausing and releasing
 * tied to the activity lifecycle.
 */
public abstract class PrescriptionVideoAudioBaseActivity extends BasicFragmentActivity {

	private static final String TAG = PrescriptionVideoAudioBaseActivity.class.getSimpleName();

	private ScheduleModulesControl mScheduleModulesControl;
	private NewPracticePlanDetail mPracticePlanDetail;
	private int unprescriptionid;
	/**
	 * -1 means no saved position; onResumeAction seeks only when a real position was stored.
	 */
	private int mCurrentPosition = -1;
	private int mCurrentPIPPosition = -1;
	private boolean clickPaused;

	private HeartRateDeviceManager mHeartRateDeviceManager;
	private CurrentActionFragment currentActionFragment;

	private Dialog dialog;

	private NewVideoBaseActivity.SubmitEvalation submitEvalation;

	private RelativeLayout videoaudio_title_head;
	private RelativeLayout practice_buttom_toggle_rl;

	private boolean dialogCanceled = true;
	private boolean activtyPaused;
	private boolean insertVoicePlaying;

	/**
	 * Playback flags are read and written under the activity's monitor, so player callbacks on
	 * other threads see the latest value.
	 */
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
	private Bitmap bitmapCoverImage;
	private Bitmap bmpForRelease;

	private boolean isPIPVideoStarted;
	private boolean isVideoPrepared;
	private boolean isVideoStarted;
	private boolean isSoundTrack1Prepared;
	private boolean isSoundTrack1Started;
	private boolean isMediaPrepared;
	private boolean isMediaStarted;
	private boolean isDelayMediaPrepared;
	private boolean isDelayMediaStarted;
	private boolean isBgMediaPrepared;
	private boolean isBgMediaStarted;
	PowerManager.WakeLock wakeLock;

	@Override
	public void onBackPressed() {
		// While in full screen, back only restores the portrait layout and shows the title and
		// bottom bars again; no dialog appears.
		if (isFullScreen) {
			videoaudio_title_head.setVisibility(View.VISIBLE);
			practice_buttom_toggle_rl.setVisibility(View.VISIBLE);
			isFullScreen = false;
			currentActionFragment.restoryPortraitScreen();
			return;
		}
		// A finished session quits at once; otherwise playback is paused and the user confirms
		// first.
		if (mIsComplete) {
			quit();
		} else {
			stopAutoBorgTime();
			// backClickPaused makes onResumeAction seek to the saved positions instead of
			// restarting playback while this dialog is up.
			backClickPaused = true;
			pauseMedia();// 弹出提示框的时候暂停视频
			if (!isPractice()) {
				// Stays true unless the positive button runs, so a cancel, an outside touch or the
				// negative button lets the dismiss listener restore the controls.
				dialogCanceled = true;
				final CustomDialog.Builder builder = new CustomDialog.Builder(this);
				builder.setCancelable(true);
				builder.setTitle(R.string.video_hint);
				builder.setMessage(replaceName(R.string.video_un_complete_msg, isPractice()));
				builder.setPositiveButton(R.string.video_confirm, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Must be cleared before dismiss(), because dismiss() calls onDismiss
						// straight away and would otherwise bring back the control panel.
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
				// If the course may not be quit yet, confirming saves the partial record and goes
				// to the evaluation; otherwise the "main part complete" wording is shown.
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
					dialogCanceled = true;
					final CustomDialog.Builder builder = new CustomDialog.Builder(this);
					builder.setCancelable(true);
					builder.setTitle(R.string.video_hint);
					builder.setMessage(replaceName(R.string.video_main_complete_msg, isPractice()));
					builder.setPositiveButton(replaceName(R.string.video_over, isPractice()), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialogCanceled = false;
							// Set before dismissing so stopAutoBorgTime leaves the Borg timer
							// alone from here on.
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

	/**
	 * Acts only while the automatic Borg countdown is running and no rating is in progress; it
	 * drops the pending message and resets the button label.
	 */
	private void stopAutoBorgTime() {
		if (!mIsBorging && isAutoBorgTiming) {
			if (getHandler().hasMessages(50001052)) {
				getHandler().removeMessages(50001052);
			}
			isAutoBorgTiming = false;
			mGoOnActionButton.setText(R.string.action_borg_next);
		}
	}

	private void showRetry(final UserPracticeRecordRegBody userEvaluationRecord, boolean netWrong) {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setCancelable(true);
		builder.setTitle(R.string.hint);
		builder.setMessage(replaceName(R.string.retry_evaluation_msg, isPractice()));
		// The network message replaces the default one, because the second setMessage call wins.
		if (netWrong) {
			builder.setMessage(replaceName(R.string.retry_netwrk_msg, isPractice()));
		}
		// There is no negative button; cancelling the dialog just drops this record without
		// resending.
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

		// Nulled after release so a second pass never releases the lock twice.
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
		emptyRollBackData();
		// The keep-screen-on flag is cleared only for screens that play bound video and audio.
		if (isBindVideoAudio()) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		super.onDestroy();

		// The shared memory-storage entries for result, warm-up and relax are cleared so the next
		// session does not read stale values.
		StorageMgr.getInstance().getMemStorage().save("intent_practice_result", null);
		StorageMgr.getInstance().getMemStorage().save("intent_prescription_warmup", null);
		StorageMgr.getInstance().getMemStorage().save("intent_prescription_relax", null);
		mHeartRateDeviceManager.unregisterReceiver();
		mHeartRateDeviceManager.stopBLEServer();
		if (mSensorManager != null) {
			mSensorManager.unregisterListener(mSensorEventListener);
		}
		//停止释放视频
		if (mVideoView != null) {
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
		BorgPracticeService.release();

		// Each bitmap is nulled after recycle so a later use fails a null check instead of
		// touching a recycled bitmap.
		if (bitmapCoverImage != null) {
			bitmapCoverImage.recycle();
			bitmapCoverImage = null;
		}
		if (bmpForRelease != null) {
			bmpForRelease.recycle();
			bmpForRelease = null;
		}
	}

	private boolean noDevice;

	@Override
	protected void onResume() {
		
		super.onResume();

		// Without all permissions this returns early: no BLE check and no media resume until a
		// later resume finds them granted.
		if (!super.checkPermissions(PERMISSIONS, true))
			return;
		mHeartRateDeviceManager.checkBLE();

		if (isBindVideoAudio()) {
			onResumeAction();
		}

		// When the shared flag reports no device, the fragment is told to show the heart-rate
		// device as missing.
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

	private void onPauseAction() {
		// A pause the user chose stays as it is; lifecycle pause and resume never touch the
		// players in that case.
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

	private void onResumeAction() {
		if (clickPaused) {
			return;
		}
		activtyPaused = false;

		if (mVideoView != null) {
			LogUtil.d(TAG, "onResume restartMedia");
			// All four audio players go back to full volume before playback starts again.
			SoundTrack1FullVolume();
			DelaySoundFullVolume();
			CountSoundFullVolume();
			BgmFullVolume();
			// Only a pause from the lifecycle restarts playback; after a back-button pause the
			// videos are just sought to their saved positions.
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

			// An insert voice that was playing at pause time needs the video preview set up again.
			if (insertVoicePlaying){
				initVideoViewPreview();
			}
		}
		currentActionFragment.restartMedia();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume keys are consumed and always adjust the music stream with on-screen and sound
		// feedback, so they control playback volume whatever stream is active.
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
		// mUiState starts at -1, so this is false until it is set to 1.
		return mUiState == 1;
	}

	private boolean isYogaOrKungfu() {
		return "3".equals(mPracticePlanDetail.getMovementType()) || "4".equals(mPracticePlanDetail.getMovementType());
	}

	private boolean isPrescriptionCourse() {
		// Every id except -11 counts as a prescription course; that decides which save method runs
		// on early exit.
		return unprescriptionid != -11;
	}

	private boolean mShowActionInfo = false;
	private int mUiState = -1;
	private boolean mIsComplete;

	/**
	 * Returns 0 to random - 1; Random.nextInt throws IllegalArgumentException when random is zero
	 * or negative.
	 */
	protected int getRandom(int random) {
		return new Random().nextInt(random);
	}

	private boolean hasStepCount;
	int mPreStepCount;
	private int getActionSteps() {
		int upStepCount = 0;
		// Without step counting this always returns 0.
		if (hasStepCount) {
			int lastStepCount = mCurrentStepCount - mPreStepCount;
			upStepCount += lastStepCount;
			mPreStepCount += mCurrentStepCount;
		}
		return upStepCount;
	}

	private int mCurrentStepCount;
	private boolean isFullScreen;
	private SensorManager mSensorManager;
	private SensorEventListener mSensorEventListener;
	private IjkVideoView mPIPVideoView;
	private IjkVideoView mVideoView;
	private MediaPlayer mBGMPlayer;
	private MediaPlayer mDelaySoundPlayer;
	private MediaPlayer mSoundPlayerTrack1;
	private MediaPlayer mSoundCountPlayer;
	private boolean mIsBorging;
	private Button mGoOnActionButton;
	private boolean backClickPaused;
	private boolean isAutoBorgTiming;
	/**
	 * Checked on every resume before the heart-rate device manager runs its BLE check.
	 */
	static final String[] PERMISSIONS = new String[]{
			Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.BLUETOOTH,
			Manifest.permission.BLUETOOTH_ADMIN};
}
