/*
 * Records, as in the action_isCanTest_record table, an action and a course by id and by string. It
 * is Parcelable for passing between Android components and Serializable for Java serialization;
 * outside code gets instances from CREATOR since the only constructor is protected and
 * Parcel-based.
 */
package app.com.yarun.kangxi.business.model.courses.practice.newmodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 动作测试保存表 action_isCanTest_record
 * */
public class ActionTest implements Parcelable,Serializable {
	/**
	 * Kept fixed so serialized copies stay readable while the field set remains compatible.
	 */
	private static final long serialVersionUID = 4097796864860954564L;
	private int actionid; //actionid INTEGER
    private String actionstr =""; //actionstr TEXT
    private  int courseid; //courseid INTEGER
    private String coursestr = ""; //coursestr TEXT


    /**
     * The order int, String, int, String must match writeToParcel exactly.
     */
    protected ActionTest(Parcel in) {
        actionid = in.readInt();
        actionstr = in.readString();
        courseid = in.readInt();
        coursestr = in.readString();
    }

    public static final Creator<ActionTest> CREATOR = new Creator<ActionTest>() {
        @Override
        public ActionTest createFromParcel(Parcel in) {
            return new ActionTest(in);
        }

        @Override
        public ActionTest[] newArray(int size) {
            return new ActionTest[size];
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

    public int getCourseid() {
        return courseid;
    }

    public void setCourseid(int courseid) {
        this.courseid = courseid;
    }

    public String getCoursestr() {
        return coursestr;
    }

    public void setCoursestr(String coursestr) {
        this.coursestr = coursestr;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(actionid);
        // Strings are written unchanged, so a null set through a setter is not replaced by ""
        // before sending.
        dest.writeString(actionstr);
        dest.writeInt(courseid);
        dest.writeString(coursestr);
    }
}
