/*
 * Delayed clip attached to a SoundPlayList; it inherits title, paths, priority and its own nested
 * delayed list from that class.
 */
package app.com.yarun.kangxi.business.model.courses.practice.newmodel.play;

/**
 * 延时播放的语音：在所属语音开始后 playbackDelay 毫秒播放
 */
public class SoundDelayPlayList extends SoundPlayList {

    private long playbackDelay;

    public long getPlaybackDelay() {
        return playbackDelay;
    }

    public void setPlaybackDelay(long playbackDelay) {
        this.playbackDelay = playbackDelay;
    }
}
