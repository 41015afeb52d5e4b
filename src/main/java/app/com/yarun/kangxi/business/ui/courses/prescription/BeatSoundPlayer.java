/*
 * Plays one sound clip as a beat at a given beats-per-minute rate and tells a listener when the
 * pattern ends. The constructor builds a SoundPool, preloads the clip and starts a Timer whose
 * task counts ticks, calling playSound on sounding ticks and over() plus the listener at the end.
 * After over() or pause() the timer and pool are gone and playSound returns 0. The listener runs
 * on the Timer's thread, not the caller's.
 */
package app.com.yarun.kangxi.business.ui.courses.prescription;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class BeatSoundPlayer {
    long currentSoundPoolPosition;
    Context mContext;
    HashMap<String, Integer> soundPoolMap = new HashMap<String, Integer>();
    AudioManager audioManager = null;
    int currentPlayingStreamID = 0;
    float volume = 0.0f;
    /**
     * Tick counter inside the current group; ticks 1 to beatInterval sound, the next beatInterval
     * ticks are silent.
     */
    int beatGrow = 1;
    int beatInterval = 3;
    /**
     * Completed sound-plus-silence groups; reaching 3 ends the pattern.
     */
    int beatTime = 0;
    TimerTask timerTask;
    Timer timer;

    public BeatSoundPlayer(Context mContext, final String soundPath, int bpm,
                           final PrescriptionVideoAudioBaseActivity.SoundPlayCompleteListen soundPlayCompleteListen) {

        this.mContext = mContext;
        // A rate below 1 would divide by zero further down, so the listener is told at once and no
        // pool or timer is created.
        if (bpm < 1) {
            soundPlayCompleteListen.onComplete(null);
            return;
        }

        initSoundPool();
        soundPoolMap.put(soundPath, soundPool.load(soundPath, 1));
        // Timer Task to play the sound at regular intervals of bpm
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Trace with beatInterval 3: ticks 1-3 play and raise beatGrow to 4, ticks 4 and 5
                // only raise it to 6, and tick 6 resets it to 1 and bumps beatTime. Three such
                // 6-tick groups give 9 sounds over 18 periods, so at bpm 60 the listener fires
                // after about 18 seconds.
                if (beatGrow > beatInterval) {
                    if ((beatGrow - beatInterval) % beatInterval == 0) {
                        beatGrow = 1;
                        beatTime++;
                        if (beatTime >= 3) {
                            beatTime = 0;
                            over();
                            soundPlayCompleteListen.onComplete(null);
                        }
                    } else {
                        beatGrow++;
                    }
                } else {

                    playSound(soundPath, 0);
                    beatGrow++;

                }
            }
        };

        timer = new Timer();
        // Period in milliseconds, using integer division (bpm 70 gives 857); the first tick also
        // waits one period.
        long time = 60000 / bpm;
        timer.schedule(timerTask, time, time);

    }

    public synchronized int playSound(String path, int loop) {

        if (soundPool == null) {
            return 0;
        }
        int soundID;
        Integer id = soundPoolMap.get(path);

        if (id == null) {
            soundID = soundPool.load(path, loop);
            soundPoolMap.put(path, soundID);
        } else {
            soundID = soundPoolMap.get(path);
        }

        currentPlayingStreamID = soundPool.play(soundID, volume, volume, loop,
                0, 1f);
        return currentPlayingStreamID;
    }

    private SoundPool soundPool;

    @SuppressWarnings("deprecation")
    protected void initSoundPool() {
        if (audioManager == null) {
            audioManager = (AudioManager) mContext
                    .getSystemService(Context.AUDIO_SERVICE);
            if (Build.VERSION.SDK_INT >= 21) {
                SoundPool.Builder builder = new SoundPool.Builder();
                builder.setMaxStreams(4);
                AudioAttributes.Builder builder1 = new AudioAttributes.Builder();
                builder1.setLegacyStreamType(AudioManager.STREAM_MUSIC);
                builder.setAudioAttributes(builder1.build());
                soundPool = builder.build();
            } else {
                soundPool = new SoundPool(4, AudioManager.STREAM_SYSTEM, 5);
            }
            // Volume as a 0-1 fraction of the music stream's current level, for example level 6 of
            // 15 gives 0.4; it is read once here, so later system volume changes are not followed.
            volume = audioManager
                    .getStreamVolume(AudioManager.STREAM_MUSIC)
                    / (float) audioManager
                    .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
    }

    /**
     * Cancels the task and timer and releases the pool, nulling each so a repeated call does
     * nothing; it is also called from inside the timer task when the pattern ends.
     */
    public synchronized void over() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }

        audioManager = null;
    }

    public void pause() {
        over();
    }

    public void resume() {
    }
}
