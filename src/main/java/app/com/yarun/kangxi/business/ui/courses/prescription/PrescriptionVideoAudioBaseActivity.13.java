package app.com.yarun.kangxi.business.ui.courses.prescription;

import android.app.Dialog;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import app.com.yarun.kangxi.R;
import app.com.yarun.kangxi.business.hardware.ble.heartrate.HeartRateDeviceManager;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.play.SoundPlayList;
import app.com.yarun.kangxi.business.ui.basic.BasicFragmentActivity;
import app.com.yarun.kangxi.business.ui.basic.view.CustomDialog;
import app.com.yarun.kangxi.business.ui.basic.view.CustomViewPage;
import app.com.yarun.kangxi.business.ui.courses.base.control.HeartRateMonitor;
import app.com.yarun.kangxi.business.ui.courses.base.control.ScheduleModulesControl;
import app.com.yarun.kangxi.business.ui.courses.base.control.VoiceInfoControl;
import app.com.yarun.kangxi.business.ui.courses.prescription.fragment.CurrentActionFragment;
import app.com.yarun.kangxi.business.utils.DirUtil;
import app.com.yarun.kangxi.framework.utils.LogUtil;
import app.com.yarun.kangxi.framework.utils.StringUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * Base activity for prescription video/audio playback: sound lists, background music,
 * heart-rate exception dialogs, fragment paging and phone-state handling.
 */
public abstract class PrescriptionVideoAudioBaseActivity extends BasicFragmentActivity {
    private static final String TAG = PrescriptionVideoAudioBaseActivity.class.getSimpleName();

    /**
     * One title and one indicator per pager page, indexed by page position.
     */
    private TextView[] mTextView = new TextView[2];
    private ImageView[] mImageView = new ImageView[2];
    private CurrentActionFragment currentActionFragment;
    private List<Fragment> fragmentList;
    private CustomViewPage mViewPager;
    private int currentIdx = 0;
    private HeartRateMonitor mHeartRateMonitor;
    private Dialog heartRateExceptionDialog;
    private Button btHeartRateGoOn;
    private Button btHeartRateEnd;
    private boolean mIsPlaying;
    private boolean isMediaStarted;// 是否开始播放视频
    private boolean isBgMediaStarted;// 是否开始播放背景音乐

    private ScheduleModulesControl mScheduleModulesControl;

    private SoundPlayList mCurrentSoundPlayList;
    private boolean isAssetsFromSD = true;
    //是否支持4.3版本的蓝牙功能
    private boolean supportBLE;
    private HeartRateDeviceManager mHeartRateDeviceManager;

    private Dialog dialog;

    private int dialogCountDown;

    /**
     * Only one exception dialog is shown at a time. Outside the zero section, the go-on button
     * counts down from the monitor's wait time. The dialog fills the display at 0.9 alpha and
     * cannot be cancelled, so the back key cannot dismiss it.
     */
    private void showHeartRateExceptionDialog(int stringId) {
        if (heartRateExceptionDialog != null && heartRateExceptionDialog.isShowing())
            return;

        View view = LayoutInflater.from(PrescriptionVideoAudioBaseActivity.this).inflate(R.layout.heart_rate_exception_dialog_2, null);
        btHeartRateGoOn = (Button) view.findViewById(R.id.go_on_btn);
        btHeartRateEnd = (Button) view.findViewById(R.id.end_btn);
        TextView tvDialogMsg = (TextView) view.findViewById(R.id.tv_dialog_msg);
        tvDialogMsg.setText(getString(stringId));
        if (!mScheduleModulesControl.isZeroSection()) {
            dialogCountDown = mHeartRateMonitor.getWaitTime();
        }
        CustomDialog.Builder mBuilder = new CustomDialog.Builder(this);
        mBuilder.setTitle(R.string.heart_rate_exception_dialog_title);
        mBuilder.setContentView(view);
        btHeartRateGoOn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                dialogGoOn();
            }
        });
        btHeartRateEnd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                dialogEnd();
            }
        });
        if (mScheduleModulesControl.isZeroSection())
            btHeartRateGoOn.setText(getString(R.string.bt_go_on));
        else
            btHeartRateGoOn.setText(getString(R.string.bt_go_on) + "(" + dialogCountDown + ")");
        heartRateExceptionDialog = mBuilder.create();
        heartRateExceptionDialog.setCancelable(false);
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = heartRateExceptionDialog.getWindow().getAttributes();
        p.width = d.getWidth();
        p.height = d.getHeight();
        p.alpha = 0.9f;
        heartRateExceptionDialog.getWindow().setAttributes(p);
        heartRateExceptionDialog.show();

    }

    /**
     * Data is saved before the showing check, so it is saved even when another exception dialog is
     * already up.
     */
    private void showFailRestHeartRateExceptionDialog(int stringId) {
        savePrescriptionData();
        if (heartRateExceptionDialog != null && heartRateExceptionDialog.isShowing())
            return;
        View view = LayoutInflater.from(PrescriptionVideoAudioBaseActivity.this).inflate(R.layout.rest_heart_rate_exception_dialog, null);
        btHeartRateGoOn = (Button) view.findViewById(R.id.go_on_btn);
        btHeartRateEnd = (Button) view.findViewById(R.id.end_btn);
        TextView tvDialogMsg = (TextView) view.findViewById(R.id.tv_dialog_msg);
        tvDialogMsg.setText(getString(stringId));
        CustomDialog.Builder mBuilder = new CustomDialog.Builder(this);
        mBuilder.setTitle(R.string.heart_rate_exception_dialog_title);
        mBuilder.setContentView(view);
        btHeartRateGoOn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
            }
        });
        btHeartRateEnd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Moves the schedule to one before the relax start before btClickToNext runs; for
                // example, a relax start of 5 sets the schedule to 4.
                mScheduleModulesControl.setCurrentSchedule(mScheduleModulesControl.getRelaxStartPosition() - 1);
                btClickToNext();
            }
        });
        heartRateExceptionDialog = mBuilder.create();
        heartRateExceptionDialog.setCancelable(false);
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = heartRateExceptionDialog.getWindow().getAttributes();
        p.width = d.getWidth();
        p.height = d.getHeight();
        p.alpha = 0.9f;
        heartRateExceptionDialog.getWindow().setAttributes(p);
        heartRateExceptionDialog.show();

    }

    /**
     * Reached both from the button and from an expired countdown. Zeroing the countdown first
     * keeps later refresh ticks from calling this again. Once the dialog is gone, nothing else
     * happens.
     */
    private void dialogGoOn() {
        dialogCountDown = 0;
        if (heartRateExceptionDialog != null && heartRateExceptionDialog.isShowing()) {
            heartRateExceptionDialog.dismiss();
            if (mScheduleModulesControl.isZeroSection())
                return;

            // Leaves the current step only when the monitor reports that the tip has ended.
            if (mHeartRateMonitor.tipEnd()) {
                currentActionFragment.pauseMedia();
                btClickToNext();
            }
        }
    }

    /**
     * Ending always dismisses the dialog and then leaves through onBackPressed, whether or not the
     * dialog was showing.
     */
    private void dialogEnd() {
        dialogCountDown = 0;
        if (heartRateExceptionDialog != null)
            heartRateExceptionDialog.dismiss();

        onBackPressed();
    }

    /**
     * Each call shows the value and then decrements it. With a wait time of 3, the button reads
     * (3), (2), (1) over three calls, and the fourth call goes on automatically. Without a button,
     * the countdown does not advance.
     */
    private void refreshDialogTime() {
        if (dialogCountDown > 0) {
            if (btHeartRateGoOn == null)
                return;
            btHeartRateGoOn.setText(getString(R.string.bt_go_on) + "(" + dialogCountDown + ")");
            dialogCountDown--;
        } else
            dialogGoOn();
    }

    public synchronized boolean isVideoDone() {
        return isVideoDone;
    }

    public void setIsVideoDone(boolean isVideoDone) {
        this.isVideoDone = isVideoDone;

    }

    public synchronized boolean isAudioDone() {
        return isAudioDone;
    }

    public void setIsAudioDone(boolean isAudioDone) {
        this.isAudioDone = isAudioDone;

    }

    private boolean isAudioDone;

    private boolean isVideoDone;

    /**
     * The BLE server is started only when supportBLE is set; otherwise no heart-rate device is
     * started.
     */
    private void initHeartRate() {
        if (supportBLE) {
            mHeartRateDeviceManager.startBLEServer();
        }

    }

    private void quit() {
        stopRefresh();
        stopMedia();
        finish();
    }

    private void hideVideoView() {
    }

    private void startStepCount() {
    }

    protected abstract boolean isPractice();

    protected abstract boolean isBindVideoAudio();

    private void hideSkip() {
    }

    /**
     * In bound mode, call state changes are ignored. Otherwise a ringing or active call pauses
     * playback only if it is playing, and idle resumes it only if it is paused, so repeated events
     * do nothing.
     */
    class TeleListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:// 空闲
                    if (isBindVideoAudio())
                        return;
                    if (mIsPlaying)
                        return;
                    reStartMedia();
                    break;
                case TelephonyManager.CALL_STATE_RINGING: // 响铃
                    // 来电暂停
                    if (isBindVideoAudio())
                        return;
                    if (!mIsPlaying)
                        return;
                    pauseMedia();
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:// 通话中
                    if (isBindVideoAudio())
                        return;
                    if (!mIsPlaying)
                        return;
                    pauseMedia();
                    break;
            }
        }
    }

    private MediaPlayer mSoundCountPlayer;
    private MediaPlayer mSoundPlayerTrack1;
    private MediaPlayer mDelaySoundPlayer;


    /**
     * Plays the list head first and consumes it: each finished or failed entry is removed from the
     * caller's list, and the next one starts from the completion callback. A null or empty list
     * calls the callback at once, and a null callback is allowed.
     */
    private void playSoundList(final List<String> soundList, final SoundPlayCompleteCallBack soundPlayCompleteCallBack) {
        if (null == soundList || soundList.size() == 0) {
            if (null != soundPlayCompleteCallBack) {
                soundPlayCompleteCallBack.onComplete();
            }
            return;
        }
        String mCurrentSoundPath = "";
        if (isAssetsFromSD) {
            // When isAssetsFromSD is true, entries are names relative to the external file dir, so
            // "a.mp3" becomes that dir followed by "a.mp3". Only paths under that dir are opened
            // as files; anything else is opened as an asset.
            mCurrentSoundPath = DirUtil.getExternalFileDir(getApplicationContext()) + soundList.get(0);
        } else {
            mCurrentSoundPath = soundList.get(0);
        }

        try {
            setIsMediaPrepared(false);
            setIsMediaStarted(false);
            mSoundCountPlayer.reset();
            if (mCurrentSoundPath.startsWith(DirUtil.getExternalFileDir(getApplicationContext()))) {
                mSoundCountPlayer.setDataSource(mCurrentSoundPath);
            } else {
                AssetFileDescriptor fd = getAssets().openFd(mCurrentSoundPath);
                mSoundCountPlayer.setDataSource(fd.getFileDescriptor(),
                        fd.getStartOffset(), fd.getLength());
            }
            // The listeners are attached after prepareAsync. The prepared event is posted to the
            // player's looper, so it still reaches them when this runs on the main thread.
            mSoundCountPlayer.prepareAsync();
            mSoundCountPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    LogUtil.d(TAG, "playSoundList onPrepared");
                    setIsMediaPrepared(true);
                    // If playback was paused while preparing, the player stays prepared but does
                    // not start here.
                    if (mIsPlaying && !isMediaStarted()) {
                        setIsMediaStarted(true);
                        LogUtil.d(TAG, "playSoundList start");
                        mSoundCountPlayer.start();
                    }
                }
            });
            mSoundCountPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    LogUtil.d(TAG, "playSoundList onCompletion");
                    soundList.remove(0);
                    playSoundList(soundList, soundPlayCompleteCallBack);
                }
            });
            mSoundCountPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    mp.start();
                }
            });
        } catch (Exception e) {
            LogUtil.w(TAG, "playSoundList", e);
            // A bad entry is dropped and the rest of the list still plays, so one missing sound
            // never blocks the completion callback.
            soundList.remove(0);
            playSoundList(soundList, soundPlayCompleteCallBack);
        }
    }

    private void playSoundTrack1List(final List<String> soundList, final SoundPlayCompleteCallBack soundPlayCompleteCallBack) {
        if (null == soundList || soundList.size() == 0) {
            if (null != soundPlayCompleteCallBack) {
                soundPlayCompleteCallBack.onComplete();
            }
            return;
        }

        String mCurrentSoundPath = soundList.get(0);
        File mCurrentSoundFile = new File(mCurrentSoundPath);
        // Unlike playSoundList, these paths are used as given. An entry with a missing file or an
        // empty path is skipped without touching the player.
        if (!mCurrentSoundFile.exists() || StringUtil.isNullOrEmpty(mCurrentSoundPath)) {
            soundList.remove(0);
            playSoundTrack1List(soundList, soundPlayCompleteCallBack);
            return;
        }
        try {
            setSoundTrack1Prepared(false);
            setSoundTrack1Started(false);
            mSoundPlayerTrack1.reset();
            if (mCurrentSoundPath.startsWith(DirUtil.getExternalFileDir(getApplicationContext()))) {
                mSoundPlayerTrack1.setDataSource(mCurrentSoundPath);
            } else {
                AssetFileDescriptor fd = getAssets().openFd(mCurrentSoundPath);
                mSoundPlayerTrack1.setDataSource(fd.getFileDescriptor(),
                        fd.getStartOffset(), fd.getLength());
            }
            mSoundPlayerTrack1.prepareAsync();
            mSoundPlayerTrack1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    LogUtil.d(TAG, "playSoundTrack1List onPrepared");
                    setSoundTrack1Prepared(true);
                    if (mIsPlaying && !isMediaStarted()) {
                        setSoundTrack1Started(true);
                        LogUtil.d(TAG, "playSoundTrack1List start");
                        mSoundPlayerTrack1.start();
                    }
                }
            });
            mSoundPlayerTrack1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    LogUtil.d(TAG, "playSoundTrack1List onCompletion");
                    soundList.remove(0);
                    playSoundTrack1List(soundList, soundPlayCompleteCallBack);
                }
            });
            mSoundPlayerTrack1.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    mp.start();
                }
            });
        } catch (Exception e) {
            LogUtil.w(TAG, "playSoundTrack1List", e);
            soundList.remove(0);
            playSoundTrack1List(soundList, soundPlayCompleteCallBack);
        }
    }

    /**
     * The player is reset before the null and empty checks, so the previous module's music stops
     * even when this module has none.
     */
    private void playBGM() {
        setIsBgMediaPrepared(false);
        setIsBgMediaStarted(false);
        mBGMPlayer.reset();
        if (mScheduleModulesControl.getVoiceInfoControl() == null)
            return;
        String mCurrentSoundPath = mScheduleModulesControl.getVoiceInfoControl().getmBGMPath();
        if (mCurrentSoundPath.length() == 0)
            return;
        try {
            if (mCurrentSoundPath.startsWith(DirUtil.getExternalAudioDir(getApplicationContext()))) {
                mBGMPlayer.setDataSource(mCurrentSoundPath);
            } else {
                AssetFileDescriptor fd = getAssets().openFd(mCurrentSoundPath);
                mBGMPlayer.setDataSource(fd.getFileDescriptor(),
                        fd.getStartOffset(), fd.getLength());
            }
            mBGMPlayer.prepareAsync();
            mBGMPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    setIsBgMediaPrepared(true);
                    if (mIsPlaying && !isBgMediaStarted()) {
                        setIsBgMediaStarted(true);
                        mediaPlayer.start();
                    }
                }
            });
            mBGMPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Looping is done by seeking to 0, and the seek-complete listener restarts
                    // playback. If playback is paused when the track ends, the music stays stopped
                    // at the end.
                    if (mIsPlaying) {
                        mediaPlayer.seekTo(0);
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
            // A source that fails to open leaves the background music silent for this module, with
            // no retry.
            LogUtil.w(TAG, "playBgSound", e);
        }
    }

    /**
     * Looks up the prompt keyed by the current time counter. A new prompt whose priority is equal
     * to or lower than the current one is dropped while the count player is still playing. A
     * higher-priority prompt stops both the count player and the delay player before it plays.
     */
    private void playSound() {
        VoiceInfoControl mCurrentVoiceInfoControl = mScheduleModulesControl.getVoiceInfoControl();
        if (mCurrentVoiceInfoControl == null) {
            return;
        }
        HashMap<Integer, SoundPlayList> soundPathHashMap = mCurrentVoiceInfoControl.getSoundPlayHashMap();
        // 没有语音提示且需要观看视频
        if ((null == soundPathHashMap || soundPathHashMap.size() == 0) && mScheduleModulesControl.isWatchVideo()) {
            // In bound mode, video completion decides when to move on, so only the audio half is
            // marked done.
            if (isBindVideoAudio()) {
                if (mScheduleModulesControl.isWatchVideo()) {
                    setIsAudioDone(true);
                }
            } else {
                next();
            }

            return;
        }
        if (null != soundPathHashMap && soundPathHashMap.size() > 0) {
            SoundPlayList soundPlayList = soundPathHashMap.get(mScheduleModulesControl.getTimeCounter());
            if (mCurrentSoundPlayList != null && soundPlayList != null) {
                if (mCurrentSoundPlayList.getPriority() >= soundPlayList.getPriority()) {
                    if (mSoundCountPlayer.isPlaying()) {
                        soundPathHashMap.remove(soundPlayList);
                        return;
                    }
                } else {
                    mSoundCountPlayer.stop();
                    mSoundCountPlayer.reset();
                    mDelaySoundPlayer.stop();
                    mDelaySoundPlayer.reset();
                }
            }

            // No prompt for this tick moves to the next step when the map is empty or the module
            // is not in counter mode. In counter mode with prompts still pending, the tick is
            // simply skipped.
            if (soundPlayList == null && (soundPathHashMap.size() == 0 || !mScheduleModulesControl.isCounterMode())) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                singleStepSkip();
                return;
            }
            // This is stored even when null, so the next priority comparison is skipped.
            mCurrentSoundPlayList = soundPlayList;
            if (soundPlayList == null)
                return;
            if (soundPlayList.getSoundPath() != null) {
                playCountSoundList(soundPlayList.getSoundPath(), null, soundPlayList.beatFrequency);
                playDelaySound(soundPlayList);
            }
        }
    }


    private MediaPlayer mBGMPlayer;

    /**
     * onComplete runs once the list is used up, including right away for an empty list.
     */
    interface SoundPlayCompleteCallBack {
        void onComplete();
    }

    public interface SoundPlayCompleteListen {
        void onComplete(MediaPlayer mediaPlayer);
    }

    class NewVideoAudioAdapter extends FragmentPagerAdapter {
        public NewVideoAudioAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragmentList.get(i);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        /**
         * Every pager update resyncs the tab highlight with the page now shown.
         */
        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
            switchFragment();
        }
    }

    /**
     * Switches with a smooth scroll and syncs the tabs immediately instead of waiting for
     * finishUpdate.
     */
    private void switchFragment(int currentIdx) {

        mViewPager.setCurrentItem(currentIdx, true);
        switchFragment();
    }

    /**
     * Both tab arrays hold two entries, so the pager must have at most two pages. currentIdx
     * starts at 0, which assumes tab 0 is highlighted at first. A value of -1 means there is no
     * previous tab to clear.
     */
    private void switchFragment() {
        int changeto = mViewPager.getCurrentItem();
        if (changeto == currentIdx) {
            return;
        }
        mTextView[changeto].setTextColor(this.getResources().getColor(R.color.kangxi_maincolor));
        mImageView[changeto].setBackgroundResource(R.color.kangxi_maincolor);
        if (currentIdx > -1) {

            mTextView[currentIdx].setTextColor(this.getResources().getColor(R.color.kangxi_black));
            mImageView[currentIdx].setBackgroundResource(R.color.white);
        }
        currentIdx = mViewPager.getCurrentItem();
    }


}
