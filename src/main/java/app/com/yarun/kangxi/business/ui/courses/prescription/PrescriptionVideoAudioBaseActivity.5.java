package app.com.yarun.kangxi.business.ui.courses.prescription;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.com.yarun.kangxi.R;
import app.com.yarun.kangxi.business.hardware.ble.heartrate.HeartRateDeviceManager;
import app.com.yarun.kangxi.business.logic.courses.IHealthCareLogic;
import app.com.yarun.kangxi.business.logic.courses.IPracticeLogic;
import app.com.yarun.kangxi.business.model.courses.practice.NewAction;
import app.com.yarun.kangxi.business.model.courses.practice.NewPracticePlanDetail;
import app.com.yarun.kangxi.business.model.courses.practice.NewPracticeResult;
import app.com.yarun.kangxi.business.model.courses.practice.NewUserAction;
import app.com.yarun.kangxi.business.model.courses.practice.PrescriptionPracticeCoursesData;
import app.com.yarun.kangxi.business.model.courses.practice.PrescriptionPracticeCoursesProgress;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.PracticeLevel;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.prescriptionevalation.UserPrescriptionActionBorgSteps;
import app.com.yarun.kangxi.business.model.prescription.MovementInfos.PrescriptionMovementInfo;
import app.com.yarun.kangxi.business.service.courses.BorgPracticeService;
import app.com.yarun.kangxi.business.ui.basic.BasicFragmentActivity;
import app.com.yarun.kangxi.business.ui.basic.NoDoubleClickListener;
import app.com.yarun.kangxi.business.ui.basic.view.CustomDialog;
import app.com.yarun.kangxi.business.ui.courses.base.NewPracticeVideoAudioBaseActivity;
import app.com.yarun.kangxi.business.ui.courses.base.control.GroupStep;
import app.com.yarun.kangxi.business.ui.courses.base.control.PracticeStepStore;
import app.com.yarun.kangxi.business.ui.courses.base.control.ScheduleModulesControl;
import app.com.yarun.kangxi.business.ui.courses.prescription.fragment.CourseContentFragment;
import app.com.yarun.kangxi.business.ui.courses.prescription.fragment.CurrentActionFragment;
import app.com.yarun.kangxi.business.utils.CommonUtils;
import app.com.yarun.kangxi.framework.component.storage.StorageMgr;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class PrescriptionVideoAudioBaseActivity extends BasicFragmentActivity {
	private IPracticeLogic mPracticeLogic;
	private IHealthCareLogic mHealthCareLogic;

	private PracticeStepStore mPracticeStepsStore;//步数store
	private NewPracticeVideoAudioBaseActivity.VideoAudioController mVideoAudioController;
	private ScheduleModulesControl mScheduleModulesControl;
	
	private RadioGroup mBorgRadioGroup;
	private int mBorgValue;
	
	/**
	 * Zero means the step counter has no baseline yet.
	 */
	private float mBaseStepCount;
	private int mCurrentStepCount;
	private SensorManager mSensorManager;
	private boolean hasStepCount;
	private SensorEventListener mSensorEventListener;

	private View mCurrentActionLayout;
	private Button mGoOnActionButton;
	private RelativeLayout mActionInfoLayout;
	private ImageView mVideoNextIv;
	private TextView mVideoNextTv;
	private ImageView mVideoOperationIv;
	private TextView mVideoOperationTv;

	private View mCourseContent;
	private ImageView mPracticeBackImg;
	private LinearLayout mPracticeVideoLayout;

	private int mScreenHeight;
	private boolean mShowActionInfo = false;
	private AnimatorSet mAnimatorSet;

	private ImageView iv_head_back;
	private NewPracticePlanDetail mPracticePlanDetail; // 课程训练计划详情
	private List<UserPrescriptionActionBorgSteps> mPracticeSteps;// 步数记录
	// 处方
	private ArrayList<NewPracticeResult> scheduleInfoWarmupinfos;
	private ArrayList<NewPracticeResult> scheduleInfoRelaxinfos;
	private ArrayList<PrescriptionMovementInfo> heartRateRules;
	private NewPracticeResult practiceResult;
	private int unprescriptionid;
	private boolean isNormalPrescription;

	private int preActionId;
	private ImageView practice_buttom_toggle_iv;
	private RelativeLayout practice_buttom_toggle_rl;
	//视频播放暂停按钮
	private LinearLayout video_pause_and_play_layout;
	//视频播放下一集按钮
	private LinearLayout mVideoNextLayout;
	private LinearLayout video_singl_next_for_debug_layout ;
	private PrescriptionPracticeCoursesData currentCoursesData;
	private PrescriptionPracticeCoursesProgress currentCoursesProgress;
	
	NoDoubleClickListener noDoubleClickListener;
	private Animator.AnimatorListener startAnimatorListener;
	private Animator.AnimatorListener endAnimatorListener;
	private CurrentActionFragment currentActionFragment;
	private CourseContentFragment courseContentFragment;
	private String introStr;
	
	/**
	 * Does nothing until currentCoursesData exists. practiceResult must be non-null, because its
	 * course and schedule ids are read.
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
	
	/**
	 * Continues only when showOpenBLE returns false. With video and audio bound, it only hands the
	 * plan detail to the content fragment. Otherwise it builds the main view.
	 */
	private void goStart() {
		if(!HeartRateDeviceManager.showOpenBLE(this)) {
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
	 * Copies the service's losefat totals into the course data, records the current schedule
	 * position, then stores the progress through the service and under the in-memory key
	 * "prescription_crash_progress".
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
	 * Restores the persisted snapshot for this user, course and schedule. The key pattern must
	 * stay identical to the one emptyRollBackData clears. The restored objects are then mirrored
	 * into memory under fixed keys so later saves and clears find them.
	 */
	private void rollBack() {
		currentCoursesData = (PrescriptionPracticeCoursesData)StorageMgr.getInstance().getSharedPStorage(this).getObject("prescription_crash_courses_" + CommonUtils.getLocalUserInfo().getId() + "_" + practiceResult.getUcourseid() + "_" + practiceResult.getScheduleid());
		currentCoursesProgress = (PrescriptionPracticeCoursesProgress)StorageMgr.getInstance().getSharedPStorage(this).getObject("prescription_crash_progress_" + CommonUtils.getLocalUserInfo().getId() + "_" + practiceResult.getUcourseid() + "_" + practiceResult.getScheduleid());
		injectCoursesData();
		
		StorageMgr.getInstance().getMemStorage().save("prescription_crash_courses", currentCoursesData);
		StorageMgr.getInstance().getMemStorage().save("prescription_crash_progress", currentCoursesProgress);
		
		goStart();
		
		initMain();
	}
	
	/**
	 * "Yes" resumes from the persisted snapshot. "No" deletes it and starts fresh. The dialog can
	 * be cancelled, which takes neither path.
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
				initMain();
				dialog.dismiss();
			}
		});
		CustomDialog alertDialog = builder.create();
		alertDialog.show();
	}
	
	/**
	 * The keys are rebuilt from the in-memory course data, not from practiceResult. When nothing
	 * is in memory, nothing is cleared. Saving null removes the stored entries.
	 */
	private void emptyRollBackData() {
		PrescriptionPracticeCoursesData newDatas = (PrescriptionPracticeCoursesData)StorageMgr.getInstance().getMemStorage().getObject("prescription_crash_courses");
		if(newDatas != null) {
			StorageMgr.getInstance().getSharedPStorage(this).save("prescription_crash_courses_" + CommonUtils.getLocalUserInfo().getId() + "_" + newDatas.getUcoursesid() + "_" + newDatas.getScheduleid(), null);
			StorageMgr.getInstance().getSharedPStorage(this).save("prescription_crash_progress_" + CommonUtils.getLocalUserInfo().getId() + "_" + newDatas.getUcoursesid() + "_" + newDatas.getScheduleid(), null);
		}
	}
	
	private void getStepReport() {
		if(hasStepCount) {
			if(mScheduleModulesControl.isPracticeSchedulePosition() && mScheduleModulesControl.isPracticeSchedule()) {
				// A saved step value is read only once, here. The listener below clears it from
				// memory on its first reading, so only one reading ever applies it.
				final Integer currentStep = (Integer)StorageMgr.getInstance().getMemStorage().getObject("prescription_current_step");
				if(mScheduleModulesControl.isRecordStep()) {
					mSensorEventListener = new SensorEventListener() {
						@Override
						public void onSensorChanged(SensorEvent event) {
							if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
								float step = event.values[0];
								// Zero means no baseline has been taken yet. The first reading
								// after the baseline is reset becomes the baseline.
								if(mBaseStepCount == 0) {
									mBaseStepCount = step;
								}
								
								int prevLeft = 0;
								if(currentStep != null) {
									StorageMgr.getInstance().getMemStorage().save("prescription_current_step", null);
									prevLeft = (int)(mBaseStepCount - currentStep);
								}
								mCurrentStepCount = (int) (step - mBaseStepCount - prevLeft);
								setStepCountValue(mCurrentStepCount);
								// The listener removes itself after one step-counter event, so
								// each call to getStepReport yields at most one reading.
								mSensorManager.unregisterListener(this);
							}
						}
						@Override
						public void onAccuracyChanged(Sensor sensor, int accuracy) {
						}
					};
					mSensorManager.registerListener(mSensorEventListener, mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER), SensorManager.SENSOR_DELAY_FASTEST);
				}else {
					// The first write wins. An existing saved value is kept until the recording
					// branch uses it up.
					if(currentStep == null) {
						StorageMgr.getInstance().getMemStorage().save("prescription_current_step", mCurrentStepCount);
					}
				}
			}
		}
	}

	private void setStepCountValue(int setStepCount) {
		// Only positive counts create a record and feed the store. Zero or negative counts still
		// reach the fragment below.
		if(setStepCount > 0) {
			if(mPracticeSteps != null) {
				if(mPracticeStepsStore != null) {
					mPracticeStepsStore.pushStep(setStepCount);
				}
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
							// The group lookup key is the action id, group count and times joined
							// by underscores, for example "12_3_10".
							currentGroupStep = groupStepHashMap.get(mScheduleModulesControl.getActionID() + "_" + newUserAction.getGroups() + "_" + newUserAction.getTimes());
						}
					}
					if(currentGroupStep != null) {
						actionBorgSteps.setGroupAvgStepFrequency(currentGroupStep.getGroupAvg());
					}
					actionBorgSteps.setStepNumber(mCurrentStepCount);
				}
				// A record is added even when the store is null. In that case it carries only the
				// record date.
				mPracticeSteps.add(actionBorgSteps);
			}
		}
		if(currentActionFragment != null && currentActionFragment.isResourceReady()) {
			currentActionFragment.setStepCount(setStepCount);
		}
	}
	
	/**
	 * Returns early until the fragment reports its resources are ready. A later call has to repeat
	 * the whole setup.
	 */
	private void initCurrentActionData() {
		if(currentActionFragment != null && mScheduleModulesControl != null) {
			if(!currentActionFragment.isResourceReady()) {
				return;
			}
			currentActionFragment.setVideoAudioControl(mVideoAudioController);
			currentActionFragment.setScheduleModulesControl(mScheduleModulesControl);
			// Actions with a level entry show all data. Failing that, watch-video actions show
			// only the video part. All others show neither.
			if(BorgPracticeService.userActionLevelHashMap != null && BorgPracticeService.userActionLevelHashMap.get(mScheduleModulesControl.getActionID()) != null) {
				currentActionFragment.setShowAllData(true, false);
			}else if(mScheduleModulesControl.isWatchVideo()){
				currentActionFragment.setShowAllData(false, true);
			}else {
				currentActionFragment.setShowAllData(false, false);
			}
			currentActionFragment.setCurrentIntensity(mScheduleModulesControl.getIntensity());
			currentActionFragment.setLosefat(BorgPracticeService.losefat);
			// With video and audio bound, playback is driven elsewhere, so no local video path is
			// set.
			if(!isBindVideoAudio()) {
				currentActionFragment.setVideo(getVideoPath(mScheduleModulesControl.getActionID()));
			}
			// The cover is looked up only when the action changes. If no plan action matches the
			// id, the cover path is set to empty.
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
		// This is the only place hasStepCount becomes true. It must run before getStepReport, or
		// step recording is skipped.
		mSensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
		//check is or not step count device exists in system
		if(mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) != null) {
			hasStepCount = true;
		}
		// currentActionFragment has to exist by now. It is dereferenced without a check.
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
				// Easy, normal and hard map to 11, 15 and 19. Any other id keeps the previous
				// value, but the auto Borg timer still stops.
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
	 * Slides the info panel up from just below the screen's bottom edge and fades it in over 500
	 * ms. For example, with a screen height of 1920 and a panel height of 600, y moves from 1920
	 * to 1320. The panel must already be laid out, or its height reads 0 and it stays off screen.
	 */
	private void showMenu() {
		ValueAnimator alphaAnimator = ObjectAnimator.ofFloat(mActionInfoLayout, "alpha", 0f, 1f);
		alphaAnimator.setDuration(500);
		alphaAnimator.setInterpolator(new AccelerateInterpolator());
		
		ValueAnimator translateAnimator = ObjectAnimator.ofFloat(mActionInfoLayout, "y", mScreenHeight, mScreenHeight - mActionInfoLayout.getHeight());
		translateAnimator.setDuration(500);
		translateAnimator.setInterpolator(new DecelerateInterpolator());
		
		mAnimatorSet = new AnimatorSet();
		mAnimatorSet.addListener(startAnimatorListener);
		mAnimatorSet.play(alphaAnimator).with(translateAnimator);
		mAnimatorSet.start();
		
		// The flag flips when the animation starts, not when it ends. Checks made mid-animation
		// see the new state.
		mShowActionInfo = true;
		practice_buttom_toggle_rl.setVisibility(View.GONE);
	}
	
	/**
	 * Reverses showMenu: the panel slides back below the bottom edge while fading out. The same
	 * laid-out height is needed for the start position to match.
	 */
	private void hideMenu() {
		ValueAnimator alphaAnimator = ObjectAnimator.ofFloat(mActionInfoLayout, "alpha", 1f, 0f);
		alphaAnimator.setDuration(500);
		alphaAnimator.setInterpolator(new AccelerateInterpolator());
		
		ValueAnimator translateAnimator = ObjectAnimator.ofFloat(mActionInfoLayout, "y",mScreenHeight - mActionInfoLayout.getHeight(), mScreenHeight);
		translateAnimator.setDuration(500);
		translateAnimator.setInterpolator(new DecelerateInterpolator());
		
		mAnimatorSet = new AnimatorSet();
		mAnimatorSet.addListener(endAnimatorListener);
		mAnimatorSet.play(translateAnimator).with(alphaAnimator);
		mAnimatorSet.start();
		
		// Restoring the bottom toggle is not done here, unlike showMenu, which hides it right
		// away.
		mShowActionInfo = false;
	}
}
