// ijkplayer stand-in (outside player library): the player interface with just the members the sport module
// calls; the module's IjkVideoView supplies the player behind it.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {

    void start();

    void pause();

    void seekTo(long msec);

    void setVolume(float leftVolume, float rightVolume);

    int getVideoWidth();

    int getVideoHeight();

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}
