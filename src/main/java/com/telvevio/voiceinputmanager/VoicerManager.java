/*
 * Plays one audio file at a time through one shared MediaPlayer slot. playRecord stops and
 * releases any current player without a callback, then starts a new one. Every end (completion, a
 * player error or a failed setup) goes through onPlayEnd, which releases that player and notifies
 * the listener stored at that moment.
 */
package com.telvevio.voiceinputmanager;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.File;
import java.io.IOException;

/**
 * 语音播放：一次只播放一段录音（医生的语音处方），播完或出错时回调一次。
 */
public class VoicerManager {

    /**
     * 一段录音播放结束（播完或无法播放）。
     */
    public interface PlayRecordListener {
        void onPlayRecordEnd();
    }

    private static VoicerManager mInstance;

    private MediaPlayer mPlayer;
    private PlayRecordListener mListener;

    private VoicerManager() {
    }

    public static synchronized VoicerManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new VoicerManager();
        }
        return mInstance;
    }

    /**
     * 停止正在播放的录音，再播放 file；结束时回调 listener。
     */
    public void playRecord(File file, PlayRecordListener listener) {
        // The old player is stopped before the new listener is stored, and stopPlayRecord never
        // calls back, so no listener hears about the old file.
        stopPlayRecord();
        mListener = listener;
        MediaPlayer player = new MediaPlayer();
        player.setOnCompletionListener(this::onPlayEnd);
        player.setOnErrorListener((mp, what, extra) -> {
            onPlayEnd(mp);
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener and onPlayEnd runs once.
            return true;
        });
        try {
            player.setDataSource(file.getPath());
            player.prepare();
            player.start();
            mPlayer = player;
        } catch (IOException | RuntimeException e) {
            onPlayEnd(player);
        }
    }

    private void onPlayEnd(MediaPlayer player) {
        // Clears the slot only if it still holds this player.
        if (mPlayer == player) {
            mPlayer = null;
        }
        player.release();
        if (mListener != null) {
            mListener.onPlayRecordEnd();
        }
    }

    /**
     * 停止播放，不回调。
     */
    public void stopPlayRecord() {
        MediaPlayer player = mPlayer;
        mPlayer = null;
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // 尚未开始播放
            }
            player.release();
        }
    }

    /**
     * 界面关闭时解除回调，之后播放结束不再通知它。
     */
    public void releaseCallback() {
        mListener = null;
    }
}
