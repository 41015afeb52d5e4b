/*
 * Holds the media, sound and timing settings for one action when it is run as a test, and carries
 * them between Android components as a Parcelable. Its fields and methods mirror IntensityVideo,
 * plus maxDuration and maxIntensity. Values are filled through setters and flattened by
 * writeToParcel. The private Parcel constructor, reached through CREATOR, rebuilds them and must
 * keep the same field order. parseTimeGuideSounds and getTimeStartSound derive the non-background
 * guide sounds and the progress sound from the two sound lists.
 */
package app.com.yarun.kangxi.business.model.courses.practice;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取动作测试相关音频视频信息
 */
public class IntensityVideoTest implements Parcelable {

    private int intensity;//动作运动强度(0代表非间歇动作，具体表现为没有强度)
    private String unit;//动作单位(间歇动作的3种情况：1：30s 2：次数 3:距离)
    private int maxDuration;//最大可测量时间
    private int maxIntensity;//最大可测量次数
    private String intro;//动作描述
    private java.lang.String		 mediapath;      // 视频路径
    private String				mediatype;      //媒体类型  1、视频
    private String 				soundMusic;      //背景音乐
    private String 				soundStart;      //开始
    private String 				soundEnd;      //倒数音
    private double				soundEndTime;    //语音播放时间
    private int 				oneActionTime;   //播报音频一循环需要的时间
    /**
     * Source list for parseTimeGuideSounds; it is parceled, and a null value is swapped for an
     * empty list when the object is written.
     */
    private List<TimeGuideSound> timeGuideSounds;   //播报时机音频
    /**
     * Only parseTimeGuideSounds fills this, and writeToParcel skips it, so an instance rebuilt
     * from a parcel has null here until that method is called.
     */
    private List<TimeGuideSound> timeGuideNotBgSounds;   //非背景音的播报时机音频
    /**
     * Searched by getTimeStartSound; each entry gives an inclusive range of counts and the sound
     * for it.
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

    public int getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public int getMaxIntensity() {
        return maxIntensity;
    }

    public void setMaxIntensity(int maxIntensity) {
        this.maxIntensity = maxIntensity;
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
     * Returns the stored list itself, which stays null until parseTimeGuideSounds has processed a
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

    public IntensityVideoTest() {

    }

    /**
     * Reads in the exact order of writeToParcel; any mismatch shifts every later value onto the
     * wrong field. A null string written by the other side reads back as "".
     */
    private IntensityVideoTest(Parcel in) {
        this.intensity = in.readInt();
        this.unit = in.readString();
        // maxDuration and maxIntensity sit between unit and intro in both the read and the write
        // order.
        this.maxDuration = in.readInt();
        this.maxIntensity = in.readInt();
        this.intro = in.readString();
        this.mediapath = in.readString();
        this.mediatype = in.readString();
        this.soundMusic = in.readString();
        this.soundStart = in.readString();
        this.soundEnd = in.readString();
        this.soundEndTime = in.readDouble();
        this.oneActionTime = in.readInt();

        // The lists are created empty before readList fills them, so an unparceled instance never
        // holds null lists; each element is rebuilt with its own class's loader.
        this.timeGuideSounds = new ArrayList<TimeGuideSound>();
        in.readList(this.timeGuideSounds, TimeGuideSound.class.getClassLoader());

        timeStartSounds = new ArrayList<TimeStartSound>();
        in.readList(this.timeStartSounds, TimeStartSound.class.getClassLoader());
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them, with the two lists last
     * and timeGuideNotBgSounds left out.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(this.intensity);
        // A null string is written as "", so after a round trip a null unit becomes "".
        dest.writeString(this.unit == null ? "" : this.unit);
        dest.writeInt(this.maxDuration);
        dest.writeInt(this.maxIntensity);
        dest.writeString(this.intro == null ? "" : this.intro);
        dest.writeString(this.mediapath == null ? "" : this.mediapath);
        dest.writeString(this.mediatype == null ? "" : this.mediatype);
        dest.writeString(this.soundMusic == null ? "" : this.soundMusic);
        dest.writeString(this.soundStart == null ? "" : this.soundStart);
        dest.writeString(this.soundEnd == null ? "" : this.soundEnd);
        dest.writeDouble(this.soundEndTime);
        dest.writeInt(this.oneActionTime);

        // Assigning the empty list to the field changes this object, so after writing,
        // getTimeGuideSounds returns an empty list rather than null.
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
        // On a null or empty source it returns at once and keeps any previous
        // timeGuideNotBgSounds.
        if (this.timeGuideSounds == null || this.timeGuideSounds.size() == 0) {
            return;
        }
        // A new list is built on each call, so calling it twice does not duplicate entries; only
        // sounds whose soundType is 2 are copied, in source order.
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
        // Returns null when there are no progress sounds to search.
        if (this.timeStartSounds == null || this.timeStartSounds.size() == 0) {
            return null;
        }

        // The first entry whose inclusive range holds count wins. For ranges 1–3 and 3–5, count 3
        // returns the first entry's sound, and count 0 returns null.
        for (TimeStartSound sound : timeStartSounds) {
            if (sound.getStartSite() <= count && sound.getEndSite() >= count) {
                return sound.getSound();
            }
        }

        return null;
    }


    /**
     * Parcelable needs this to rebuild instances; createFromParcel calls the private constructor,
     * and newArray sizes arrays for typed parcel reads.
     */
    public static final Parcelable.Creator<IntensityVideoTest> CREATOR
            = new Parcelable.Creator<IntensityVideoTest>() {
        @Override
        public IntensityVideoTest createFromParcel(Parcel in) {
            return new IntensityVideoTest(in);
        }

        @Override
        public IntensityVideoTest[] newArray(int size) {
            return new IntensityVideoTest[size];
        }
    };
}
