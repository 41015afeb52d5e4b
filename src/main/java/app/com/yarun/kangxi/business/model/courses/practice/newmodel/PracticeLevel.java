/*
 * Stores a user's practice level for one action, keyed by action id and action string, as in the
 * practice_level_record table. It is Parcelable and Serializable; since its only constructor is
 * protected and takes a Parcel, outside code gets instances from CREATOR.
 */
package app.com.yarun.kangxi.business.model.courses.practice.newmodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 用户等级保存表类型 practice_level_record
 * */
public class PracticeLevel implements Parcelable,Serializable {

	/**
	 * A fixed serialVersionUID so stored serialized copies stay readable while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = -8167988382243493068L;
	private  int actionid; //actionid INTEGER
    private String actionstr =""; //actionstr TEXT
    private int practiceLevel; // practiceLevel INTEGER


    /**
     * Reads int, String, int, the same order writeToParcel uses; both sides must change together.
     */
    protected PracticeLevel(Parcel in) {
        actionid = in.readInt();
        actionstr = in.readString();
        practiceLevel = in.readInt();
    }

    public static final Creator<PracticeLevel> CREATOR = new Creator<PracticeLevel>() {
        @Override
        public PracticeLevel createFromParcel(Parcel in) {
            return new PracticeLevel(in);
        }

        @Override
        public PracticeLevel[] newArray(int size) {
            return new PracticeLevel[size];
        }
    };

    public int getActionid() {
        return actionid;
    }

    public void setActionid(int actionid) {
        this.actionid = actionid;
    }

    public String getActionstr() {
        return actionstr;
    }

    public void setActionstr(String actionstr) {
        this.actionstr = actionstr;
    }

    public int getPracticeLevel() {
        return practiceLevel;
    }

    public void setPracticeLevel(int practiceLevel) {
        this.practiceLevel = practiceLevel;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(actionid);
        // actionstr is written unchanged; it starts as "" but is null if set that way.
        dest.writeString(actionstr);
        dest.writeInt(practiceLevel);
    }
}
