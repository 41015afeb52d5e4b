/*
 * Wraps one platform MediaPlayer per path and exposes it to callers through an IMediaPlayer
 * adapter passed in every callback. setVideoPath discards any old player, builds a new one and
 * prepares it asynchronously. The mPrepared, mTargetPlaying and mSeekWhenPrepared fields hold the
 * caller's wishes until onPrepared applies them. The display is attached either when the player is
 * built or later, when the surface appears, so the order of path and surface does not matter. Each
 * listener first checks that the reporting player is still mMediaPlayer, so events from a replaced
 * player are ignored.
 */
package app.com.yarun.kangxi.business.component.ijkplayer.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.com.yarun.kangxi.framework.utils.LogUtil;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 视频播放控件：用系统 MediaPlayer 在 SurfaceView 上播放本地视频文件，
 * 准备好、播放完、出错时以 IMediaPlayer 的回调通知界面。
 * 准备好之前调用 start/seekTo 会被记下，准备好后再执行。
 */
public class IjkVideoView extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "IjkVideoView";

    private String mPath;
    /**
     * Null when no path is set or after any of the release methods; every method checks it before
     * use.
     */
    private MediaPlayer mMediaPlayer;
    private SurfaceHolder mSurfaceHolder;
    /**
     * Set only in onPrepared; until then start, seek and the size getters do not touch the player.
     */
    private boolean mPrepared;
    /**
     * What the caller last asked for: start sets it, pause, completion, errors and stopPlayback
     * clear it. release(false) keeps it, so a start() issued before setVideoPath still plays.
     */
    private boolean mTargetPlaying;
    /**
     * Pending seek in ms; 0 means none, so a request to seek to 0 before preparation is not
     * replayed.
     */
    private int mSeekWhenPrepared;

    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;

    /**
     * 回调里交给界面的播放器
     */
    private final IMediaPlayer mPlayer = new IMediaPlayer() {
        @Override
        public void start() {
            IjkVideoView.this.start();
        }

        @Override
        public void pause() {
            IjkVideoView.this.pause();
        }

        @Override
        public void seekTo(long msec) {
            IjkVideoView.this.seekTo((int) msec);
        }

        @Override
        public void setVolume(float leftVolume, float rightVolume) {
            if (mMediaPlayer != null) {
                mMediaPlayer.setVolume(leftVolume, rightVolume);
            }
        }

        @Override
        public int getVideoWidth() {
            return mMediaPlayer != null && mPrepared ? mMediaPlayer.getVideoWidth() : 0;
        }

        @Override
        public int getVideoHeight() {
            return mMediaPlayer != null && mPrepared ? mMediaPlayer.getVideoHeight() : 0;
        }
    };

    public IjkVideoView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getHolder().addCallback(this);
    }

    public void setVideoPath(String path) {
        mPath = path;
        // A new path drops any seek left over from the previous video.
        mSeekWhenPrepared = 0;
        openVideo();
    }

    private void openVideo() {
        // Frees any previous player first, keeping the start request; with a null path the view is
        // left with no player.
        release(false);
        if (mPath == null) {
            return;
        }
        final MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Ignores a late callback from a player that has been replaced since it started
                // preparing.
                if (mp != mMediaPlayer) {
                    return;
                }
                mPrepared = true;
                // The pending seek is applied before the listener and before starting, so playback
                // resumes at that position, for example 30000 ms.
                if (mSeekWhenPrepared != 0) {
                    mp.seekTo(mSeekWhenPrepared);
                    mSeekWhenPrepared = 0;
                }
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(mPlayer);
                }
                // Rechecks that mp is still current because the prepared listener may itself have
                // changed the path or stopped playback.
                if (mTargetPlaying && mMediaPlayer == mp && !mp.isPlaying()) {
                    mp.start();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp != mMediaPlayer) {
                    return;
                }
                // Clears the start request so a later re-prepare does not replay the finished
                // video automatically.
                mTargetPlaying = false;
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(mPlayer);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false, which happens when no error listener is set, makes the platform
                // MediaPlayer go on to call the completion listener.
                return onPlayerError(what, extra);
            }
        });
        try {
            player.setDataSource(mPath);
            if (mSurfaceHolder != null) {
                player.setDisplay(mSurfaceHolder);
            }
            player.prepareAsync();
        } catch (Exception e) {
            LogUtil.w(TAG, "openVideo " + mPath, e);
            release(false);
            onPlayerError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private boolean onPlayerError(int what, int extra) {
        mTargetPlaying = false;
        // The listener's answer is returned so it decides whether the error counts as handled.
        return mOnErrorListener != null && mOnErrorListener.onError(mPlayer, what, extra);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void start() {
        // Records the wish first; if not yet prepared, onPrepared starts the player later.
        mTargetPlaying = true;
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.start();
        }
    }

    public void pause() {
        mTargetPlaying = false;
        // Checking isPlaying avoids calling pause on a player that is prepared but not running.
        if (mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public void seekTo(int msec) {
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.seekTo(msec);
        } else {
            // Before preparation the position is stored and applied once in onPrepared; a later
            // call replaces an earlier one.
            mSeekWhenPrepared = msec;
        }
    }

    public int getCurrentPosition() {
        return mMediaPlayer != null && mPrepared ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying();
    }

    /**
     * 停止播放并释放播放器；之后需要重新 setVideoPath
     */
    public void stopPlayback() {
        if (mMediaPlayer != null) {
            if (mPrepared) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
            mPrepared = false;
        }
        mTargetPlaying = false;
    }

    /**
     * 释放播放器；clearTargetState 为 true 时连同“准备好就播放”的要求一起清掉
     */
    public void release(boolean clearTargetState) {
        // Resets before releasing; with false, a pending start survives so the next openVideo
        // plays as soon as it is prepared.
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mPrepared = false;
        }
        if (clearTargetState) {
            mTargetPlaying = false;
        }
    }

    /**
     * 不先停止，直接释放播放器
     */
    public void releaseWithoutStop() {
        // Leaves mTargetPlaying untouched, so a following setVideoPath still honours an earlier
        // start().
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
            mPrepared = false;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The holder is kept so a player built later in openVideo can attach to it; a current
        // player is attached now.
        mSurfaceHolder = holder;
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceHolder = null;
        // Detaches the display from the player, which keeps existing, until a new surface is
        // created.
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(null);
        }
    }
}
