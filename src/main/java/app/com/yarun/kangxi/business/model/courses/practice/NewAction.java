/*
 * Describes one action of an interval exercise and can travel either as a Parcelable or through
 * Java serialization. Parcel writing and reading follow one fixed field order, from title to
 * demoVideoPath, with id near the end rather than first, and both sides must stay aligned. String
 * fields start as "" rather than null.
 */
package app.com.yarun.kangxi.business.model.courses.practice;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 间歇运动动作
 */
public class NewAction implements Parcelable, Serializable {
    /**
     * Serialized instances load only while this value matches the one they were written with;
     * changing it makes earlier serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 1232892147275437603L;

    private int id;
    private String title = "";
    private String coverImage = "";
    private int actionid;
    private String intro = "";
    private int times;
    private int restTime;
    private int borgAsk;
    private int duration;
    private int actionMain;// 主力肌群
    private String demoVideoPath = "";

    public NewAction() {
    }

    /**
     * Reads in the order writeToParcel writes, so id is read after actionMain and not first. The
     * constructor is protected, so subclasses can reuse the parcel reading.
     */
    protected NewAction(Parcel in) {
        this.title = in.readString();
        this.coverImage = in.readString();
        this.actionid = in.readInt();
        this.intro = in.readString();
        this.times = in.readInt();
        this.restTime = in.readInt();
        this.borgAsk = in.readInt();
        this.duration = in.readInt();
        this.actionMain = in.readInt();
        this.id = in.readInt();
        this.demoVideoPath = in.readString();
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public int getActionid() {
        return actionid;
    }

    public void setActionid(int actionid) {
        this.actionid = actionid;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getRestTime() {
        return restTime;
    }

    public void setRestTime(int restTime) {
        this.restTime = restTime;
    }

    public int getBorgAsk() {
        return borgAsk;
    }

    public void setBorgAsk(int borgAsk) {
        this.borgAsk = borgAsk;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getActionMain() {
        return actionMain;
    }

    public void setActionMain(int actionMain) {
        this.actionMain = actionMain;
    }

    public String getDemoVideoPath() {
        return demoVideoPath;
    }

    public void setDemoVideoPath(String demoVideoPath) {
        this.demoVideoPath = demoVideoPath;
    }

    /**
     * Fields go out in the order the Parcel constructor reads them. title, coverImage and intro
     * are written as "" when null, while demoVideoPath is written as is. Parcel.writeString
     * accepts null, so a null demoVideoPath reads back as null, while the other strings read back
     * as "".
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title == null ? "" : this.title);
        dest.writeString(this.coverImage == null ? "" : this.coverImage);
        dest.writeInt(this.actionid);
        dest.writeString(this.intro == null ? "" : this.intro);
        dest.writeInt(this.times);
        dest.writeInt(this.restTime);
        dest.writeInt(this.borgAsk);
        dest.writeInt(this.duration);
        dest.writeInt(this.actionMain);
        dest.writeInt(this.id);
        dest.writeString(this.demoVideoPath);
    }

    /**
     * Parcelable needs this to rebuild instances; createFromParcel uses the protected Parcel
     * constructor, and newArray sizes arrays for typed parcel reads.
     */
    public static final Parcelable.Creator<NewAction> CREATOR
            = new Parcelable.Creator<NewAction>() {
        @Override
        public NewAction createFromParcel(Parcel in) {
            return new NewAction(in);
        }

        @Override
        public NewAction[] newArray(int size) {
            return new NewAction[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
