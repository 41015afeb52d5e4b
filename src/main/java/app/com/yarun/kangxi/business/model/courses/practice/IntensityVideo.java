/*
 * Holds the media, sound and timing settings for one exercise action and carries them between
 * Android components as a Parcelable. Callers fill it through setters, writeToParcel flattens it,
 * and CREATOR rebuilds it through the private Parcel constructor, which must read fields in
 * exactly the order they were written. parseTimeGuideSounds builds the non-background guide-sound
 * list from timeGuideSounds. getTimeStartSound picks the progress sound for a given count from
 * timeStartSounds.
 */
package app.com.yarun.kangxi.business.model.courses.practice;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取动作相关音频视频信息
 */
public class IntensityVideo implements Parcelable {

    private int intensity;//动作运动强度(0代表非间歇动作，具体表现为没有强度)
    private String unit;//动作单位(间歇动作的3种情况：1：30s 2：次数 3:距离)
    private String intro;//动作描述
    private java.lang.String		 mediapath;      // 视频路径
    private String				mediatype;      //媒体类型  1、视频
    private String 				soundMusic;      //背景音乐
    private String 				soundStart;      //开始
    private String 				soundEnd;      //倒数音
    private double				soundEndTime;    //语音播放时间
    private int 				oneActionTime;   //播报音频一循环需要的时间
    /**
     * Source list for parseTimeGuideSounds; it is parceled, and a null list is replaced with an
     * empty one when the object is written.
     */
    private List<TimeGuideSound> timeGuideSounds;   //播报时机音频
    /**
     * Only parseTimeGuideSounds fills this, and it is not written to the parcel, so an unparceled
     * instance holds null here until that method runs again.
     */
    private List<TimeGuideSound> timeGuideNotBgSounds;   //非背景音的播报时机音频
    /**
     * Searched by getTimeStartSound; each entry covers an inclusive range of counts and names the
     * sound for that range.
     */
    private List<TimeStartSound> timeStartSounds; //播报当前进度音频(倒计时)


    public int getIntensity() {
        return intensity;
    }

    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getMediapath() {
        return mediapath;
    }

    public void setMediapath(String mediapath) {
        this.mediapath = mediapath;
    }

    public String getMediatype() {
        return mediatype;
    }

    public void setMediatype(String mediatype) {
        this.mediatype = mediatype;
    }

    public String getSoundMusic() {
        return soundMusic;
    }

    public void setSoundMusic(String soundMusic) {
        this.soundMusic = soundMusic;
    }

    public String getSoundStart() {
        return soundStart;
    }

    public void setSoundStart(String soundStart) {
        this.soundStart = soundStart;
    }

    public String getSoundEnd() {
        return soundEnd;
    }

    public void setSoundEnd(String soundEnd) {
        this.soundEnd = soundEnd;
    }

    public double getSoundEndTime() {
        return soundEndTime;
    }

    public void setSoundEndTime(double soundEndTime) {
        this.soundEndTime = soundEndTime;
    }

    public int getOneActionTime() {
        return oneActionTime;
    }

    public void setOneActionTime(int oneActionTime) {
        this.oneActionTime = oneActionTime;
    }

    public List<TimeGuideSound> getTimeGuideSounds() {
        return timeGuideSounds;
    }

    public void setTimeGuideSounds(List<TimeGuideSound> timeGuideSounds) {
        this.timeGuideSounds = timeGuideSounds;
    }

    public List<TimeStartSound> getTimeStartSounds() {
        return timeStartSounds;
    }

    public void setTimeStartSounds(List<TimeStartSound> timeStartSounds) {
        this.timeStartSounds = timeStartSounds;
    }

    /**
     * Returns the stored list itself, which is null until parseTimeGuideSounds has run on a
     * non-empty timeGuideSounds.
     */
    public List<TimeGuideSound> getTimeGuideNotBgSounds() {
        return timeGuideNotBgSounds;
    }

    /**
     * Returns 0, so no special contents such as file descriptors are flagged for this parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public IntensityVideo() {

    }

    /**
     * Reads fields in the same order writeToParcel wrote them; reordering either side shifts every
     * later value onto the wrong field. Strings that were null when written come back as ""
     * because the writer substitutes an empty string.
     */
    private IntensityVideo(Parcel in) {
        this.intensity = in.readInt();
        this.unit = in.readString();
        this.intro = in.readString();
        this.mediapath = in.readString();
        this.mediatype = in.readString();
        this.soundMusic = in.readString();
        this.soundStart = in.readString();
        this.soundEnd = in.readString();
        this.soundEndTime = in.readDouble();
        this.oneActionTime = in.readInt();

        // Each list is created empty before readList fills it, so after unparceling neither list
        // is null; the element class's loader is used to rebuild each item.
        this.timeGuideSounds = new ArrayList<TimeGuideSound>();
        in.readList(this.timeGuideSounds, TimeGuideSound.class.getClassLoader());

        timeStartSounds = new ArrayList<TimeStartSound>();
        in.readList(this.timeStartSounds, TimeStartSound.class.getClassLoader());
    }

    /**
     * Writes fields in the fixed order the Parcel constructor expects, with the two lists last and
     * timeGuideNotBgSounds left out.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(this.intensity);
        dest.writeString(this.unit == null ? "" : this.unit);
        dest.writeString(this.intro == null ? "" : this.intro);
        dest.writeString(this.mediapath == null ? "" : this.mediapath);
        dest.writeString(this.mediatype == null ? "" : this.mediatype);
        dest.writeString(this.soundMusic == null ? "" : this.soundMusic);
        dest.writeString(this.soundStart == null ? "" : this.soundStart);
        dest.writeString(this.soundEnd == null ? "" : this.soundEnd);
        dest.writeDouble(this.soundEndTime);
        dest.writeInt(this.oneActionTime);

        // Replacing a null list here changes this object's own field, so after writing,
        // getTimeGuideSounds returns an empty list instead of null.
        if (this.timeGuideSounds == null) {
            this.timeGuideSounds = new ArrayList<>();
        }
        dest.writeList(this.timeGuideSounds);

        if (this.timeStartSounds == null) {
            this.timeStartSounds = new ArrayList<>();
        }
        dest.writeList(this.timeStartSounds);
    }


    /**
     * 筛选出非背景音的播报时机音频(soundType 为 2)
     **/
    public void parseTimeGuideSounds() {
        // On null or empty input it returns early and leaves any earlier timeGuideNotBgSounds
        // untouched.
        if (this.timeGuideSounds == null || this.timeGuideSounds.size() == 0) {
            return;
        }
        // Otherwise a fresh list is built on each call, so repeated calls do not pile up
        // duplicates; only entries whose soundType equals 2 are kept, in their original order.
        timeGuideNotBgSounds = new ArrayList<>();
        for (TimeGuideSound sound : timeGuideSounds) {
            if (sound.getSoundType() == 2) {
                timeGuideNotBgSounds.add(sound);
            }
        }
    }

    /**
     * 获取当前进度应有的音频
     **/
    public String getTimeStartSound(int count) {
        // With no entries there is nothing to match, so null is returned.
        if (this.timeStartSounds == null || this.timeStartSounds.size() == 0) {
            return null;
        }

        // Returns the sound of the first entry whose range contains count, both bounds included.
        // With entries 1–3 and 3–5, a count of 3 matches the first entry, and a count of 6 matches
        // none, giving null.
        for (TimeStartSound sound : timeStartSounds) {
            if (sound.getStartSite() <= count && sound.getEndSite() >= count) {
                return sound.getSound();
            }
        }

        return null;
    }


    /**
     * Parcelable needs this to rebuild instances; createFromParcel delegates to the private
     * constructor, and newArray sizes arrays for typed parcel reads.
     */
    public static final Parcelable.Creator<IntensityVideo> CREATOR
            = new Parcelable.Creator<IntensityVideo>() {
        @Override
        public IntensityVideo createFromParcel(Parcel in) {
            return new IntensityVideo(in);
        }

        @Override
        public IntensityVideo[] newArray(int size) {
            return new IntensityVideo[size];
        }
    };
}
