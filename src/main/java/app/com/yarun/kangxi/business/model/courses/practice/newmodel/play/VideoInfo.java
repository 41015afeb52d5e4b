/*
 * Holds the path of the next video and whether it repeats. loop defaults to false, so a video
 * plays once unless it is set.
 */
package app.com.yarun.kangxi.business.model.courses.practice.newmodel.play;

/**
 * 当前要播放的视频：路径与是否循环
 */
public class VideoInfo {

    private String videoPath;

    private boolean loop;

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public boolean isLoop() {
        return loop;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }
}
