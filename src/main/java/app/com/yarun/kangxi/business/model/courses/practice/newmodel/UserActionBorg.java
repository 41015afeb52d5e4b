/*
 * Records one result for a practised action, with ids, boxed scores and levels, display strings,
 * step and heart-rate data, and per-group rest entries. It moves between components as a Parcel
 * and can also be Java-serialized. writeToParcel and the protected Parcel constructor must list
 * fields in the same order, and CREATOR connects the constructor to Android's unmarshalling.
 * Unlike ScheduleModule, the boxed Integer fields are written with writeValue and no default is
 * applied, so a null survives the Parcel round trip as null. The heart-rate list is the exception:
 * a null list is replaced with an empty one in the object before writing.
 */
package app.com.yarun.kangxi.business.model.courses.practice.newmodel;

import android.os.Parcel;
import android.os.Parcelable;

import app.com.yarun.kangxi.business.model.courses.practice.newmodel.prescriptionevalation.UserPrescriptionActionBorgHeartRates;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.prescriptionevalation.UserPrescriptionActionBorgRest;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class UserActionBorg implements Parcelable,Serializable {

	/**
	 * A fixed serialVersionUID keeps already serialized instances readable across compatible class
	 * changes.
	 */
	private static final long serialVersionUID = -5967890636740341863L;
private int id;
	private int usignid;
	private int ucourseid;
	private int scheduleid;
    private int schedulemoduleid;
private int actionid;
	/**
	 * Boxed fields can be null, and writeValue/readValue keep that null through a Parcel. Callers
	 * must check for null before unboxing, except isTest, whose getter supplies 0.
	 */
	private Integer times;
	private Integer grade;
	private Integer practiceLevel;
	private Integer borgAsk;
	private Integer borgAnswer;
	private Integer borgPractice;
	/**
	 * No default is applied here. A null date is written through writeSerializable as a null
	 * marker and read back as null.
	 */
	private Timestamp practiceDate;
	private Integer effective;
	private Integer practiceTime;
	private Integer intensity;
	private Integer isTest;
	private String coursetitle;
	private String scheduletitle;
	private String actionName;
	private String gradestr;
	private String borgAnswerstr;
	private String loginid;
	private int steps;
	private int heartRate;
	/**
	 * Parcelled as a list. The Parcel constructor always produces a non-null list, even when the
	 * sender had null, because writeToParcel first swaps null for an empty list.
	 */
	private List<UserPrescriptionActionBorgHeartRates> userPrescriptionActionBorgHeartRates;
	private int moduleorder;
	private String actionstr;
	private String practiceLevelstr;
	/**
	 *分组休息时间
	 */
	private List<UserPrescriptionActionBorgRest> userPrescriptionActionBorgRests;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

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

    public int getSchedulemoduleid() {
        return schedulemoduleid;
    }

    public void setSchedulemoduleid(int schedulemoduleid) {
        this.schedulemoduleid = schedulemoduleid;
    }

    public int getActionid() {
		return actionid;
	}

	public void setActionid(int actionid) {
		this.actionid = actionid;
	}

	public Integer getTimes() {
		return times;
	}

	public void setTimes(Integer times) {
		this.times = times;
	}

	public Integer getGrade() {
		return grade;
	}

	public void setGrade(Integer grade) {
		this.grade = grade;
	}

	public Integer getPracticeLevel() {
		return practiceLevel;
	}

	public void setPracticeLevel(Integer practiceLevel) {
		this.practiceLevel = practiceLevel;
	}

	public Integer getBorgAsk() {
		return borgAsk;
	}

	public void setBorgAsk(Integer borgAsk) {
		this.borgAsk = borgAsk;
	}

	public Integer getBorgAnswer() {
		return borgAnswer;
	}

	public void setBorgAnswer(Integer borgAnswer) {
		this.borgAnswer = borgAnswer;
	}

	public Integer getBorgPractice() {
		return borgPractice;
	}

	public void setBorgPractice(Integer borgPractice) {
		this.borgPractice = borgPractice;
	}

	public Timestamp getPracticeDate() {
		return practiceDate;
	}

	public void setPracticeDate(Timestamp practiceDate) {
		this.practiceDate = practiceDate;
	}

	public Integer getEffective() {
		return effective;
	}

	public void setEffective(Integer effective) {
		this.effective = effective;
	}

	public Integer getPracticeTime() {
		return practiceTime;
	}

	public void setPracticeTime(Integer practiceTime) {
		this.practiceTime = practiceTime;
	}

	public Integer getIntensity() {
		return intensity;
	}

	public void setIntensity(Integer intensity) {
		this.intensity = intensity;
	}

	public String getCoursetitle() {
		return coursetitle;
	}

	public void setCoursetitle(String coursetitle) {
		this.coursetitle = coursetitle;
	}

	public String getScheduletitle() {
		return scheduletitle;
	}

	public void setScheduletitle(String scheduletitle) {
		this.scheduletitle = scheduletitle;
	}

	public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	public String getGradestr() {
		return gradestr;
	}

	public void setGradestr(String gradestr) {
		this.gradestr = gradestr;
	}

	public String getBorgAnswerstr() {
		return borgAnswerstr;
	}

	public void setBorgAnswerstr(String borgAnswerstr) {
		this.borgAnswerstr = borgAnswerstr;
	}

	public String getLoginid() {
		return loginid;
	}

	public void setLoginid(String loginid) {
		this.loginid = loginid;
	}

	/**
	 * Returns 0 when isTest is null, so callers can unbox the result safely. The stored field
	 * itself stays null, and writeToParcel writes the raw field, so the null also reaches the
	 * receiving copy.
	 */
	public Integer getIsTest() {
		return isTest==null?0:isTest;
	}

	public void setIsTest(Integer isTest) {
		this.isTest = isTest;
	}

	public int getSteps() {
		return steps;
	}

	public void setSteps(int steps) {
		this.steps = steps;
	}

	public int getHeartRate() {
		return heartRate;
	}

	public void setHeartRate(int heartRate) {
		this.heartRate = heartRate;
	}

	public List<UserPrescriptionActionBorgHeartRates> getUserPrescriptionActionBorgHeartRates() {
		return userPrescriptionActionBorgHeartRates;
	}

	public void setUserPrescriptionActionBorgHeartRates(List<UserPrescriptionActionBorgHeartRates> userPrescriptionActionBorgHeartRates) {
		this.userPrescriptionActionBorgHeartRates = userPrescriptionActionBorgHeartRates;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(usignid);
		dest.writeInt(ucourseid);
		dest.writeInt(scheduleid);
		dest.writeInt(schedulemoduleid);
		dest.writeInt(actionid);
		dest.writeValue(times);
		dest.writeValue(grade);
		dest.writeValue(practiceLevel);
		dest.writeValue(borgAsk);
		dest.writeValue(borgAnswer);
		dest.writeValue(borgPractice);
		dest.writeSerializable(practiceDate);
		dest.writeValue(effective);
		dest.writeValue(practiceTime);
		dest.writeValue(intensity);
		dest.writeValue(isTest);
		dest.writeString(coursetitle);
		dest.writeString(scheduletitle);
		dest.writeString(actionName);
		dest.writeString(gradestr);
		dest.writeString(borgAnswerstr);
		dest.writeString(loginid);
		dest.writeInt(steps);
		dest.writeInt(heartRate);
		// Replaces a null heart-rate list with an empty one on this object, so writeList writes a
		// count of zero. After this call, getUserPrescriptionActionBorgHeartRates on the sender
		// also returns an empty list instead of null.
		if (userPrescriptionActionBorgHeartRates == null){
			userPrescriptionActionBorgHeartRates = new ArrayList<>();
		}
		dest.writeList(userPrescriptionActionBorgHeartRates);
		dest.writeList(userPrescriptionActionBorgRests);
		dest.writeInt(moduleorder);
		dest.writeString(actionstr);
		dest.writeString(practiceLevelstr);
	}

	/**
	 * Android calls createFromParcel to rebuild a UserActionBorg from a Parcel, and newArray to
	 * build typed arrays.
	 */
	public static final Creator<UserActionBorg> CREATOR = new Creator<UserActionBorg>() {
		@Override
		public UserActionBorg createFromParcel(Parcel in) {
			return new UserActionBorg(in);
		}

		@Override
		public UserActionBorg[] newArray(int size) {
			return new UserActionBorg[size];
		}
	};

	public UserActionBorg() {
	}

	/**
	 * Reads fields back in the same order writeToParcel used. Boxed values are restored with their
	 * nulls, and each list is rebuilt into a newly created ArrayList.
	 */
	protected UserActionBorg(Parcel in) {
		id = in.readInt();
		usignid = in.readInt();
		ucourseid = in.readInt();
		scheduleid = in.readInt();
		schedulemoduleid = in.readInt();
		actionid = in.readInt();
		times = (Integer) in.readValue(Integer.class.getClassLoader());
		grade = (Integer) in.readValue(Integer.class.getClassLoader());
		practiceLevel = (Integer) in.readValue(Integer.class.getClassLoader());
		borgAsk = (Integer) in.readValue(Integer.class.getClassLoader());
		borgAnswer = (Integer) in.readValue(Integer.class.getClassLoader());
		borgPractice = (Integer) in.readValue(Integer.class.getClassLoader());
		practiceDate = (Timestamp) in.readSerializable();
		effective = (Integer) in.readValue(Integer.class.getClassLoader());
		practiceTime = (Integer) in.readValue(Integer.class.getClassLoader());
		intensity = (Integer) in.readValue(Integer.class.getClassLoader());
		isTest = (Integer) in.readValue(Integer.class.getClassLoader());
		coursetitle = in.readString();
		scheduletitle = in.readString();
		actionName = in.readString();
		gradestr = in.readString();
		borgAnswerstr = in.readString();
		loginid = in.readString();
		steps = in.readInt();
		heartRate = in.readInt();
		// readList appends into the list it receives, so a new empty list is assigned first. Both
		// lists therefore end up non-null on the receiving side.
		userPrescriptionActionBorgHeartRates = new ArrayList<>();
		in.readList(userPrescriptionActionBorgHeartRates,UserPrescriptionActionBorgHeartRates.class.getClassLoader());
		userPrescriptionActionBorgRests = new ArrayList<>();
		in.readList(userPrescriptionActionBorgRests,UserPrescriptionActionBorgRest.class.getClassLoader());
		// These three fields are read last because they were written after the rest list. Reading
		// them earlier would take bytes that belong to the lists.
		moduleorder = in.readInt();
		actionstr = in.readString();
		practiceLevelstr = in.readString();
	}

	public List<UserPrescriptionActionBorgRest> getUserPrescriptionActionBorgRests() {
		return userPrescriptionActionBorgRests;
	}

	public void setUserPrescriptionActionBorgRests(List<UserPrescriptionActionBorgRest> userPrescriptionActionBorgRests) {
		this.userPrescriptionActionBorgRests = userPrescriptionActionBorgRests;
	}

	public int getModuleorder() {
		return moduleorder;
	}

	public void setModuleorder(int moduleorder) {
		this.moduleorder = moduleorder;
	}

	public String getActionstr() {
		return actionstr;
	}

	public void setActionstr(String actionstr) {
		this.actionstr = actionstr;
	}

	public String getPracticeLevelstr() {
		return practiceLevelstr;
	}

	public void setPracticeLevelstr(String practiceLevelstr) {
		this.practiceLevelstr = practiceLevelstr;
	}
}
