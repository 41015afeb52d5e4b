/*
 * Holds one timed voice prompt for a practice: when it plays, which sound, how long it lasts, how
 * often it repeats and its type. Instances are built empty and filled through setters, or rebuilt
 * from a Parcel through CREATOR, which reads the five fields in the same order writeToParcel
 * writes them.
 */
package app.com.yarun.kangxi.business.model.courses.practice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 时间过度语音类
 */

public class TimeGuideSound implements Parcelable {
    private int whenTime; //语音播放时间时间点
    private String sound; // 动作语音
    private  double soundTime; // 语音时长
    private int repeatTimes; // 语音重复次数
    private int soundType; // 语音类型

    public int getWhenTime() {
        return whenTime;
    }

    public void setWhenTime(int whenTime) {
        this.whenTime = whenTime;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public double getSoundTime() {
        return soundTime;
    }

    public void setSoundTime(double soundTime) {
        this.soundTime = soundTime;
    }

    public int getRepeatTimes() {
        return repeatTimes;
    }

    public void setRepeatTimes(int repeatTimes) {
        this.repeatTimes = repeatTimes;
    }

    public int getSoundType() {
        return soundType;
    }

    public void setSoundType(int soundType) {
        this.soundType = soundType;
    }

    public TimeGuideSound(){};

    /**
     * Reads fields in exactly the write order of writeToParcel (int, String, double, int, int);
     * swapping any two makes every later value come from the wrong bytes.
     */
    private TimeGuideSound(Parcel in) {
        whenTime = in.readInt();
        sound = in.readString();
        soundTime = in.readDouble();
        repeatTimes = in.readInt();
        soundType = in.readInt();
    }

    public static final Creator<TimeGuideSound> CREATOR
            = new Creator<TimeGuideSound>() {
        @Override
        public TimeGuideSound createFromParcel(Parcel source) {
            return new TimeGuideSound(source);
        }

        @Override
        public TimeGuideSound[] newArray(int size) {
            return new TimeGuideSound[size];
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(whenTime);
        // A null sound is sent as an empty string, so after a round trip the receiver sees ""
        // rather than null.
        dest.writeString(sound == null ? "" : sound);
        dest.writeDouble(soundTime);
        dest.writeInt(repeatTimes);
        dest.writeInt(soundType);
    }
}
