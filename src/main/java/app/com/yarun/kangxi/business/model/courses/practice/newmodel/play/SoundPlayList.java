/*
 * Plain holder for one queued voice segment. It can nest SoundDelayPlayList entries, which extend
 * this class, so a delayed clip can carry further delayed clips. beatFrequency is a public field
 * with no accessor and is read and written directly.
 */
package app.com.yarun.kangxi.business.model.courses.practice.newmodel.play;

import java.util.List;

/**
 * 一段要依次播放的语音：标题、文件路径列表、优先级（数值大者优先）、所属动作序号、
 * 随后延时播放的语音，以及节拍频率
 */
public class SoundPlayList {

    private String title;

    /**
     * Paths are meant to be played in list order; the field is null when unset.
     */
    private List<String> soundPath;

    private int priority;

    private int id;

    /**
     * Null rather than empty when no delayed clips were set.
     */
    private List<SoundDelayPlayList> soundDelayPlayLists;

    /** 节拍器频率（次/分），0 为无节拍 */
    public int beatFrequency;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getSoundPath() {
        return soundPath;
    }

    public void setSoundPath(List<String> soundPath) {
        this.soundPath = soundPath;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<SoundDelayPlayList> getSoundDelayPlayLists() {
        return soundDelayPlayLists;
    }

    public void setSoundDelayPlayLists(List<SoundDelayPlayList> soundDelayPlayLists) {
        this.soundDelayPlayLists = soundDelayPlayLists;
    }
}
