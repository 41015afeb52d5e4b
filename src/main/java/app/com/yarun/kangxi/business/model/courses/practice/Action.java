/*
 * Describes one action entry: its own id and action id, title, cover image, count, duration,
 * course and schedule ids, order, main and borgAsk values, rest time and intro. It is passed
 * between Android components as a Parcelable. writeToParcel writes all thirteen fields in a fixed
 * order, and the private constructor reached through CREATOR reads them back in exactly that
 * order. The two sequences must stay in step whenever a field is added, removed or reordered.
 */
package app.com.yarun.kangxi.business.model.courses.practice;

import android.os.Parcel;
import android.os.Parcelable;

public class Action implements Parcelable {

    private int id;
    private int actionid;
    private String title;
    private String coverImage;
    private int times;
    private int duration;
    private int ucourseid;
    private int scheduleid;
    private int actionorder;
    private int actionMain;
    private int borgAsk;
    private int restTime;
    private String intro;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getActionid() {
        return actionid;
    }

    public void setActionid(int actionid) {
        this.actionid = actionid;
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

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getUcourseid() {
        return ucourseid;
    }

    public void setUcourseid(int ucourseid) {
        this.ucourseid = ucourseid;
    }

    public int getScheduleid() {
        return scheduleid;
    }

    public void setScheduleid(int scheduleid) {
        this.scheduleid = scheduleid;
    }

    public int getActionorder() {
        return actionorder;
    }

    public void setActionorder(int actionorder) {
        this.actionorder = actionorder;
    }

    public int getActionMain() {
        return actionMain;
    }

    public void setActionMain(int actionMain) {
        this.actionMain = actionMain;
    }

    public int getBorgAsk() {
        return borgAsk;
    }

    public void setBorgAsk(int borgAsk) {
        this.borgAsk = borgAsk;
    }

    public int getRestTime() {
        return restTime;
    }

    public void setRestTime(int restTime) {
        this.restTime = restTime;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written to the parcel is a file descriptor.
        return 0;
    }

    /**
     * Each read must match the type and position of the corresponding write: ten ints and three
     * strings. An extra or missing read shifts every later field onto the wrong value.
     */
    private Action(Parcel in) {

        id = in.readInt();
        actionid = in.readInt();
        title = in.readString();
        coverImage = in.readString();
        times = in.readInt();
        duration = in.readInt();
        ucourseid = in.readInt();
        scheduleid = in.readInt();
        actionorder = in.readInt();
        actionMain = in.readInt();
        borgAsk = in.readInt();
        restTime = in.readInt();
        intro = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(id);
        dest.writeInt(actionid);
        // Null strings are written as empty strings, so after a round trip title, coverImage and
        // intro are empty rather than null, and a null check gives a different answer on a rebuilt
        // copy.
        dest.writeString(title == null ? "" : title);
        dest.writeString(coverImage == null ? "" : coverImage);
        dest.writeInt(times);
        dest.writeInt(duration);
        dest.writeInt(ucourseid);
        dest.writeInt(scheduleid);
        dest.writeInt(actionorder);
        dest.writeInt(actionMain);
        dest.writeInt(borgAsk);
        dest.writeInt(restTime);
        dest.writeString(intro == null ? "" : intro);
    }

    /**
     * Android looks up this public static field by name to rebuild instances; newArray only
     * allocates an array whose slots are all null.
     */
    public static final Creator<Action> CREATOR = new Creator<Action>() {
        @Override
        public Action createFromParcel(Parcel source) {
            return new Action(source);
        }

        @Override
        public Action[] newArray(int size) {
            return new Action[size];
        }
    };
}
