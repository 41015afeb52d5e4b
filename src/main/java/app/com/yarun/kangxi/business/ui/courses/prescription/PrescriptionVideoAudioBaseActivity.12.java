package app.com.yarun.kangxi.business.ui.courses.prescription;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.com.yarun.kangxi.R;
import app.com.yarun.kangxi.business.model.courses.practice.NewPracticePlanDetail;
import app.com.yarun.kangxi.business.model.courses.practice.NewPracticeResult;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.DemoActionInfo;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.play.SoundDelayPlayList;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.play.SoundPlayList;
import app.com.yarun.kangxi.business.service.courses.BorgPracticeService;
import app.com.yarun.kangxi.business.ui.basic.BasicFragmentActivity;
import app.com.yarun.kangxi.business.ui.basic.view.CustomViewPage;
import app.com.yarun.kangxi.business.ui.courses.base.control.ScheduleModulesControl;
import app.com.yarun.kangxi.business.ui.courses.prescription.fragment.CourseContentFragment;
import app.com.yarun.kangxi.business.utils.DirUtil;
import app.com.yarun.kangxi.framework.utils.LogUtil;
import app.com.yarun.kangxi.framework.utils.StringUtil;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Coordinates background music, count sounds, a first sound track and delayed sounds, each on its
 * own MediaPlayer.
 */
public abstract class PrescriptionVideoAudioBaseActivity extends BasicFragmentActivity {
	private static final String TAG = PrescriptionVideoAudioBaseActivity.class.getSimpleName();



	private ImageView mVideoIv;
	private ImageView mVideoOperationIv;
	private CustomViewPage mViewPager;
	private LinearLayout mVideoNextLayout;
	private TextView mVideoOperationTv;
	private TextView mActionMainPointTv;
	private View mCourseContent;
	private LinearLayout head_left_layout;
	private LinearLayout head_right_layout;

	private NewPracticePlanDetail mPracticePlanDetail;
	private ScheduleModulesControl mScheduleModulesControl;
	/**
	 * Gates whether a player starts as soon as preparation finishes.
	 */
	private boolean mIsPlaying;
	private BeatSoundPlayer mBeatSoundPlayer;

	/**
	 * 当前视频的第几动作
	 */
	private int mCurrentPosition = -1;

	private int mCurrentPIPPosition = -1;

	private boolean isVideoPrepared ;
	private boolean isVideoDone ;
	private boolean activtyPaused;
	private boolean backClickPaused;

	private int mCurrentSoundPosition = -1;

	/** 音轨1播放 */
	private int mCurrentSoundTrack1Position = -1;
	
	/**背景音*/
	private int mCurrentBgSoundPosition = -1;

	private MediaPlayer mBGMPlayer;
	private MediaPlayer mSoundCountPlayer;
	private MediaPlayer mSoundPlayerTrack1;
	private MediaPlayer mDelaySoundPlayer;

	private boolean isMediaStarted;

	private boolean isDelayMediaStarted;

	private CourseContentFragment courseContentFragment;

	private HashMap<Integer, DemoActionInfo> actionInfosHashMap;
	
	private ArrayList<NewPracticeResult> scheduleInfoWarmupinfos;
	private ArrayList<NewPracticeResult> scheduleInfoRelaxinfos;
	
	public interface SoundPlayCompleteListen {
		void onComplete(MediaPlayer mp);
	}

	private SoundDelayPlayList mCurrentSoundDelayPlayList;

	private String introStr;

	/**
	 * Every "#" in the string resource is replaced with a name, so "Start # now" becomes "Start
	 * <name> now". The test name is used only when bool is true, the course is a test course, and
	 * userActionLevelHashMap is non-null.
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

	/**
	 * Any exception raised while showing the layout is only printed.
	 */
	private void showSkip() {
		try {
			mVideoNextLayout.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Resets the same state as initUI but leaves mCurrentPIPPosition, the cover image, the intro
	 * text and the content fragment as they are.
	 */
	private void initInsertVoiceUI(){
		setState(1);

		mCurrentPosition = -1;
		mCurrentSoundPosition = -1;
		mCurrentSoundTrack1Position = -1;
		mCurrentBgSoundPosition = -1;

		setIsVideoPrepared(false);
		setIsVideoStarted(false);

		setIsPIPVideoPrepared(false);
		setIsPIPVideoStarted(false);

		// Playback resumes only when the activity is neither paused by the lifecycle nor paused by
		// the back button.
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
			// Without a pause option, the button becomes a finish-test button and the control
			// panel is shown.
			mVideoOperationIv.setBackgroundResource(R.mipmap.practice_video_test_finish);
			mVideoOperationTv.setText(R.string.practice_video_finish_test);
			showControlPanel();
		}


		// Test courses hide the course content and both header sides, and paging is turned off.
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
		setState(1);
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

	private int preActionID;
	/**
	 * Results are cached per action ID. A repeat call for the same action does not touch the
	 * TextView and only reports whether the last intro found was non-empty. preActionID is updated
	 * on every path.
	 */
	private boolean isShowIntro(TextView introTv){
		if (preActionID==mScheduleModulesControl.getActionID()) {

			if (introStr.length() > 0) {
				return true;
			}else{
				return false;
			}

		}

		// Warmup and relax actions are looked up only in the first result's action list. All other
		// actions are looked up in actionInfosHashMap.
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
	 * Each call replaces mBeatSoundPlayer with a new player; the previous reference is dropped.
	 */
	private void playBeatSound(String beatPath, int beat, SoundPlayCompleteListen soundPlayCompleteListen) {
		mBeatSoundPlayer = new BeatSoundPlayer(this,beatPath,beat,soundPlayCompleteListen);
	}

	private void playCountSoundList(final List<String> soundList, final SoundPlayCompleteListen soundPlayCompleteListen,final int beat) {
		setIsMediaPrepared(false);
		setIsMediaStarted(false);
		// An empty list ends the count sequence. When audio is bound to a watched video, an
		// unprepared video skips the step; otherwise the audio is marked done so the video's end
		// can advance.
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
		// Entries prefixed "beat:" go to BeatSoundPlayer with the prefix cut off, so "beat:x"
		// plays "x". Its completion drops the entry and continues the list.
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
			if (s.startsWith(DirUtil.getExternalAudioDir(getApplicationContext()))
					|| s.startsWith(DirUtil.getExternalFileDir(getApplicationContext()))) {

				// Under the external dirs, a non-.mp3 entry is dropped from the list only while
				// watching video. If that empties the list, the step advances at once.
				if (!StringUtil.isNullOrEmpty(s) && !s.endsWith(".mp3")&&mScheduleModulesControl.isWatchVideo()) {
					soundList.remove(0);
					if (soundList.size() == 0) {
						next();
						return;
					}
				}

				if (!new File(s).exists() ||  StringUtil.isNullOrEmpty(s)) {
					soundList.remove(0);
					playCountSoundList(soundList, soundPlayCompleteListen,beat);
					return;
				}
				mSoundCountPlayer.setDataSource(s);
			} else {
				// Any path outside the external audio and file dirs is opened as an asset name. A
				// missing asset throws IOException and is skipped below.
				AssetFileDescriptor assetFileDescriptor = getAssets().openFd(s);
				mSoundCountPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(),
						assetFileDescriptor.getLength());
			}
			mSoundCountPlayer.prepareAsync();
			mSoundCountPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					setIsMediaPrepared(true);
					// The player starts only while playing and only once per entry. If playback is
					// paused when preparation finishes, the player stays prepared but not started.
					if (mIsPlaying && !isMediaStarted()) {
						setIsMediaStarted(true);
						// While a count sound plays, background music is lowered to 20% volume; it
						// is restored to full after completion.
						BgmSmallVolume();
						mSoundCountPlayer.start();
					}

				}
			});

			mSoundCountPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// The list keeps advancing in a zero section while entries remain, or whenever
					// the step is not in play-once mode. Otherwise this single sound counts as the
					// step's audio.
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

						// When audio is bound to video, the step advances only if the video is
						// already done, and never in a rest schedule. Otherwise the audio is
						// marked done and the video's end decides.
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
					BgmFullVolume();

				}
			});
			// After a seek, playback restarts from the new position.
			mSoundCountPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {

				@Override
				public void onSeekComplete(MediaPlayer mp) {
					mp.start();

				}
			});

		} catch (IOException e) {
			e.printStackTrace();
			LogUtil.w(TAG, "playCountSoundList", e);

			// Each failure removes one entry before retrying, so the recursion ends. At worst it
			// reaches the empty-list branch above.
			soundList.remove(0);
			playCountSoundList(soundList, soundPlayCompleteListen,beat);
		}
	}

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

		if (getHandler() == null) {
			return;
		}

		List<SoundDelayPlayList> delayPlayLists = soundPlayList.getSoundDelayPlayLists();
		if (delayPlayLists == null || delayPlayLists.size() == 0) {
			return;
		}

		for (final SoundDelayPlayList soundDelayPlayList : delayPlayLists) {

			// Each delay list gets its own timer, but all of them share mDelaySoundPlayer. When
			// timers overlap, the priority check in playDelaySoundList decides which list plays.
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
	 * Before loading, the previous list's prepared and completion listeners are cleared, so a late
	 * callback from an interrupted list cannot remove entries from it or start it again. Any
	 * IllegalStateException in this method ends the attempt quietly and tries no further entries.
	 */
	private void playDelaySoundList(final List<String> soundList) {
		setIsDelayMediaPrepared(false);
		setIsDelayMediaStarted(false);

		if (soundList == null || soundList.size() == 0) {
			return;
		}
		String s = soundList.get(0);
		try {
			mDelaySoundPlayer.stop();
			mDelaySoundPlayer.reset();
			mDelaySoundPlayer.setOnPreparedListener(null);
			mDelaySoundPlayer.setOnCompletionListener(null);
			if (s.startsWith(DirUtil.getExternalAudioDir(getApplicationContext()))
					|| s.startsWith(DirUtil.getExternalFileDir(getApplicationContext()))) {

				// In delay lists, non-.mp3 files under the external dirs are always skipped,
				// whatever the watch mode.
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
			}
			mDelaySoundPlayer.prepareAsync();
			mDelaySoundPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					setIsDelayMediaPrepared(true);
					if (mIsPlaying && !isDelayMediaStarted()) {
						setIsDelayMediaStarted(true);
						BgmSmallVolume();
						// The delay sound is set back to full volume because DelaySoundSmallVolume
						// may have lowered it.
						DelaySoundFullVolume();
						mDelaySoundPlayer.start();

					}
				}
			});
			mDelaySoundPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					// The last entry is never removed, so after playback the list passed in still
					// holds its final path. Background music is restored after every entry.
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

}
