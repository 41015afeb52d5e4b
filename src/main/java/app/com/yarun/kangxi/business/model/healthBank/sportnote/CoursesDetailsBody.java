/*
 * Course entry of a movement record, passed between Android components as a Parcelable and also
 * marked Serializable. The Parcel constructor must read fields in exactly the order writeToParcel
 * writes them: groups, practiceLevelstr, then actionstr.
 */
package app.com.yarun.kangxi.business.model.healthBank.sportnote;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 我的记录的课程模块
 */
public class CoursesDetailsBody implements Parcelable,Serializable {

    public boolean drawDivide = false;
    private int groups; //  组数
    private String practiceLevelstr; // 运动量和强度
    private String actionstr; // 动作
    private int heartRate; // 次/分钟

    /**
     * No-arg constructor for callers that fill the fields through setters.
     */
    public CoursesDetailsBody(){

    }

    protected CoursesDetailsBody(Parcel in) {
        groups = in.readInt();
        practiceLevelstr = in.readString();
        actionstr = in.readString();
    }

    /**
     * Parcelable requires this CREATOR. Android uses it to rebuild single instances and arrays
     * when reading a Parcel.
     */
    public static final Creator<CoursesDetailsBody> CREATOR = new Creator<CoursesDetailsBody>() {
        @Override
        public CoursesDetailsBody createFromParcel(Parcel in) {
            return new CoursesDetailsBody(in);
        }

        @Override
        public CoursesDetailsBody[] newArray(int size) {
            return new CoursesDetailsBody[size];
        }
    };

    public int getGroups() {
        return groups;
    }

    public void setGroups(int groups) {
        this.groups = groups;
    }

    public String getPracticeLevelstr() {
        return practiceLevelstr;
    }

    public void setPracticeLevelstr(String practiceLevelstr) {
        this.practiceLevelstr = practiceLevelstr;
    }

    public String getActionstr() {
        return actionstr;
    }

    public void setActionstr(String actionstr) {
        this.actionstr = actionstr;
    }


    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes here is the parcel format. Adding a field means writing it here and
        // reading it at the same position in the Parcel constructor.
        dest.writeInt(groups);
        dest.writeString(practiceLevelstr);
        dest.writeString(actionstr);
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }
}
