/*
 * Carries the opening guide prompt of a practice: a sound, its length and the start and end action
 * positions it spans. It is filled by setters or rebuilt from a Parcel via CREATOR, with reads
 * mirroring the write order String, double, int, int.
 */
package app.com.yarun.kangxi.business.model.courses.practice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 开始引导语音类
 */

public class TimeStartSound implements Parcelable {

    private String sound; // 动作语音
    private double soundTime; // 语音时长
    /**
     * startSite and endSite are plain ints with no ordering check between them.
     */
    private int startSite; // 开始动作位置
    private int endSite; // 结束动作位置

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

    public int getStartSite() {
        return startSite;
    }

    public void setStartSite(int startSite) {
        this.startSite = startSite;
    }

    public int getEndSite() {
        return endSite;
    }

    public void setEndSite(int endSite) {
        this.endSite = endSite;
    }

    public TimeStartSound(){};

    /**
     * Must stay in step with writeToParcel; a field added to one side only shifts every value read
     * after it.
     */
    private TimeStartSound(Parcel in) {
        sound = in.readString();
        soundTime = in.readDouble();
        startSite = in.readInt();
        endSite = in.readInt();
    }

    public static final Creator<TimeStartSound> CREATOR
            = new Creator<TimeStartSound>() {
        @Override
        public TimeStartSound createFromParcel(Parcel source) {
            return new TimeStartSound(source);
        }

        @Override
        public TimeStartSound[] newArray(int size) {
            return new TimeStartSound[size];
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null sound becomes "" in the Parcel, so the rebuilt copy never holds null here.
        dest.writeString(sound == null ? "" : sound);
        dest.writeDouble(soundTime);
        dest.writeInt(startSite);
        dest.writeInt(endSite);
    }
}
