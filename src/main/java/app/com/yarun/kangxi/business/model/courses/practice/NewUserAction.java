/*
 * Records one user's result for one action in a scheduled course: grade, groups, steps, times,
 * practice time, score and fat loss. Instances are passed between Android components as a
 * Parcelable, and writeToParcel and the Parcel constructor must keep the same field order. The
 * parcel carries only some fields: practiceLevel, science and practiceDate are not written, so
 * they are null on an instance rebuilt from a Parcel.
 */
package app.com.yarun.kangxi.business.model.courses.practice;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.sql.Timestamp;

public class NewUserAction implements Parcelable, Serializable {


	private static final long serialVersionUID = -9149270836022114099L;

	 private int usignid;
	 private int ucourseid;
	 private int scheduleid;
	 private int actionid;
    /**
     * 科学锻炼 3
     * 动作标准   4
     * 一般锻炼    5
     */
	 private Integer practiceLevel;
	 /**
	  * 1科学;
	  * 0非科学。
	  */
	 private Integer science;
	 /**
	  * 练习日期
	  */
	 private Timestamp practiceDate;

	 /**
	  * 自评分数:'1-5'
	  */
	 private Integer score;
	 /**
	  * 练习时长
	  */
	 private Integer practiceTime;

	 /**
	  * Boxed, so it can be null in memory; writeToParcel sends null as 0, so it comes back from a
	  * Parcel as 0.0 rather than null.
	  */
	 private Double losefat;

    private int times;
    /**
     * 制定练习计划的动作名称
     */
    private String actionName;
    /**
     * 0未评分1一星2两星3三星4四星5五星
     */
    private int grade;
    /**
     * 完成组数
     */
    private int groups;
    /**
     * 完成的步数
     */
    private int steps;


    public int getUsignid() {
		return usignid;
	}

	public void setUsignid(int usignid) {
		this.usignid = usignid;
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

	public int getActionid() {
		return actionid;
	}

	public void setActionid(int actionid) {
		this.actionid = actionid;
	}

	public Integer getPracticeLevel() {
		return practiceLevel;
	}

	public void setPracticeLevel(Integer practiceLevel) {
		this.practiceLevel = practiceLevel;
	}

	public Integer getScience() {
		return science;
	}

	public void setScience(Integer science) {
		this.science = science;
	}

	public Timestamp getPracticeDate() {
		return practiceDate;
	}

	public void setPracticeDate(Timestamp practiceDate) {
		this.practiceDate = practiceDate;
	}

	public Integer getScore() {
		return score;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	public Integer getPracticeTime() {
		return practiceTime;
	}

	public void setPracticeTime(Integer practiceTime) {
		this.practiceTime = practiceTime;
	}

	public Double getLosefat() {
		return losefat;
	}

	public void setLosefat(Double losefat) {
		this.losefat = losefat;
	}

	public static final Creator<NewUserAction> CREATOR = new Creator<NewUserAction>() {
		@Override
		public NewUserAction createFromParcel(Parcel in) {
			return new NewUserAction(in);
		}

		@Override
		public NewUserAction[] newArray(int size) {
			return new NewUserAction[size];
		}
	};

	/**
	 * Reads in the order writeToParcel writes. score and practiceTime use readValue, which keeps a
	 * null Integer as null, unlike losefat.
	 */
	public NewUserAction(Parcel in) {
		usignid = in.readInt();
		ucourseid = in.readInt();
		scheduleid = in.readInt();
		actionid = in.readInt();
		grade= in.readInt();
		losefat= in.readDouble();
		steps= in.readInt();
		times = in.readInt();
		groups = in.readInt();
		actionName = in.readString();
		score = (Integer) in.readValue(Integer.class.getClassLoader());
		practiceTime = (Integer) in.readValue(Integer.class.getClassLoader());

	}

	public NewUserAction() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeInt(usignid);
		parcel.writeInt(ucourseid);
		parcel.writeInt(scheduleid);
		parcel.writeInt(actionid);
		parcel.writeInt(grade);
		// A double slot in the Parcel cannot hold null, so null is sent as 0.
		parcel.writeDouble(losefat == null ? 0 : losefat);
		parcel.writeInt(steps);
		parcel.writeInt(times);
		parcel.writeInt(groups);
		parcel.writeString(actionName);
		// writeValue records a type marker with each value, so a null score or practiceTime
		// survives the round trip.
		parcel.writeValue(score);
		parcel.writeValue(practiceTime);
	}

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getGroups() {
        return groups;
    }

    public void setGroups(int groups) {
        this.groups = groups;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

}
