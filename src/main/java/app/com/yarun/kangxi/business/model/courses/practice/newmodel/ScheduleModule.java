/*
 * Holds one scheduled practice item and carries it between Android components as a Parcel, and it
 * can also go through Java serialization. The no-argument constructor and the setters fill an
 * instance in memory. writeToParcel flattens every parcelled field in a fixed order, and the
 * protected Parcel constructor, reached through CREATOR, reads them back in exactly that order.
 * Writing has a side effect: null dates, boxed numbers and lists are replaced in the object itself
 * with defaults before they are written. Because of this, a copy rebuilt from a Parcel never holds
 * null in those fields.
 */
package app.com.yarun.kangxi.business.model.courses.practice.newmodel;

import android.os.Parcel;
import android.os.Parcelable;

import app.com.yarun.kangxi.business.model.courses.practice.newmodel.prescriptionevalation.UserPrescriptionActionBorgHeartRates;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.prescriptionevalation.UserPrescriptionActionBorgSteps;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class ScheduleModule implements Parcelable,Serializable {
	/**
	 * A fixed serialVersionUID lets Java serialization read back instances written before the
	 * class changed. Changing it makes older serialized forms fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -6582333874037211572L;

private int id;
	private String title = "";
private int scheduleid;
private int moduleid;
	private int moduleorder;
private int subsectionid;
	private int subsectionorder;
private int schedulemoduleid;
private int actionid;
	private String actionstr = "";
private String actionvideopath = "";
private int videoType;
private int practiceLevel;
	private int maxpracticeLevel;
	private int levelUp;
	private int levelDown;
private int groups;
private int duration;
	public int practiceTimeLength = 0;
private int moduleMain;
private int borgPractice;
private int borgAsk;
private int borgAnswerstr;
	private Timestamp practiceDate;
	private int effective;
	private int practiceTime;
	private int istest;
	private int serialnumberSoundScheme;
	/**
	 * These boxed fields may be null in memory, but a Parcel round trip never keeps the null.
	 * writeToParcel stores 0 in place of null, so the rebuilt copy returns 0 from getIntensity and
	 * getTimes.
	 */
	private Integer intensity;
	private Integer times;
	private List<VoiceInfo> voiceInfos;
private int steps;
private int heartRate;
private List<UserPrescriptionActionBorgHeartRates> userPrescriptionActionBorgHeartRates;
private int subsectionType;

	private List<UserPrescriptionActionBorgSteps> userPrescriptionActionBorgStepses;

	/**
	 * 动作休息时间
	 */
	private Integer timeRest;

	public ScheduleModule() {
	}

	/**
	 * Reads fields in exactly the order writeToParcel wrote them, which is not declaration order.
	 * For example, actionstr comes after voiceInfos here. Adding or moving a field on only one
	 * side shifts every later read onto the wrong bytes.
	 */
	protected ScheduleModule(Parcel in) {
		id = in.readInt();
		title = in.readString();
		scheduleid = in.readInt();
		moduleid = in.readInt();
		moduleorder = in.readInt();
		subsectionid = in.readInt();
		subsectionorder = in.readInt();
		schedulemoduleid = in.readInt();
		actionid = in.readInt();
		actionvideopath = in.readString();
		videoType = in.readInt();
		practiceLevel = in.readInt();
		maxpracticeLevel = in.readInt();
		levelUp = in.readInt();
		levelDown = in.readInt();
		groups = in.readInt();
		duration = in.readInt();
		moduleMain = in.readInt();
		borgPractice = in.readInt();
		borgAsk = in.readInt();
		borgAnswerstr = in.readInt();
		practiceDate = new Timestamp(System.currentTimeMillis());
		practiceDate = (Timestamp) in.readSerializable();
		effective = in.readInt();
		practiceTime = in.readInt();
		istest = in.readInt();
		serialnumberSoundScheme = in.readInt();
		intensity = new Integer(0);
		// Holds a non-null Integer in practice, because the writer never writes a null here. A
		// null intensity is turned into 0 before it is written.
		intensity = (Integer) in.readValue(Integer.class.getClassLoader());
		times = new Integer(0);
		times = (Integer) in.readValue(Integer.class.getClassLoader());
		voiceInfos = new ArrayList<>();
		// Parcel.readList appends into the list it is given, so a new empty list is created first.
		// After this step the list is empty, not null, even when nothing was stored.
		in.readList(voiceInfos, VoiceInfo.class.getClassLoader());
		actionstr = in.readString();
		steps = in.readInt();
		heartRate = in.readInt();
		// Same pattern as voiceInfos: a fresh list filled by readList, using the element class's
		// loader to rebuild each entry.
		userPrescriptionActionBorgHeartRates =  new ArrayList<>();
		in.readList(userPrescriptionActionBorgHeartRates,UserPrescriptionActionBorgHeartRates.class.getClassLoader());
		subsectionType = in.readInt();
		userPrescriptionActionBorgStepses = new ArrayList<>();
		in.readList(userPrescriptionActionBorgStepses,UserPrescriptionActionBorgSteps.class.getClassLoader());
		// The value was written with writeInt, so it comes back as a primitive and is boxed here.
		// A timeRest that was null at write time therefore reads back as 0.
		timeRest = in.readInt();
	}

	/**
	 * Android uses this static CREATOR to rebuild instances and arrays when a ScheduleModule is
	 * read from a Parcel, for example from Intent extras.
	 */
	public static final Creator<ScheduleModule> CREATOR = new Creator<ScheduleModule>() {
		@Override
		public ScheduleModule createFromParcel(Parcel in) {
			return new ScheduleModule(in);
		}

		@Override
		public ScheduleModule[] newArray(int size) {
			return new ScheduleModule[size];
		}
	};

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

	public int getScheduleid() {
		return scheduleid;
	}

	public void setScheduleid(int scheduleid) {
		this.scheduleid = scheduleid;
	}

	public int getModuleid() {
		return moduleid;
	}

	public void setModuleid(int moduleid) {
		this.moduleid = moduleid;
	}

	public int getModuleorder() {
		return moduleorder;
	}

	public void setModuleorder(int moduleorder) {
		this.moduleorder = moduleorder;
	}

	public int getSubsectionid() {
		return subsectionid;
	}

	public void setSubsectionid(int subsectionid) {
		this.subsectionid = subsectionid;
	}

	public int getActionid() {
		return actionid;
	}

	public void setActionid(int actionid) {
		this.actionid = actionid;
	}

	public String getActionvideopath() {
		return actionvideopath;
	}

	public void setActionvideopath(String actionvideopath) {
		this.actionvideopath = actionvideopath;
	}

	public int getVideoType() {
		return videoType;
	}

	public void setVideoType(int videoType) {
		this.videoType = videoType;
	}

	public int getPracticeLevel() {
		return practiceLevel;
	}

	public void setPracticeLevel(int practiceLevel) {
		this.practiceLevel = practiceLevel;
	}

	public int getMaxpracticeLevel() {
		return maxpracticeLevel;
	}

	public void setMaxpracticeLevel(int maxpracticeLevel) {
		this.maxpracticeLevel = maxpracticeLevel;
	}

	public int getLevelUp() {
		return levelUp;
	}

	public void setLevelUp(int levelUp) {
		this.levelUp = levelUp;
	}

	public int getLevelDown() {
		return levelDown;
	}

	public void setLevelDown(int levelDown) {
		this.levelDown = levelDown;
	}

	public int getGroups() {
		return groups;
	}

	public void setGroups(int groups) {
		this.groups = groups;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getModuleMain() {
		return moduleMain;
	}

	public void setModuleMain(int moduleMain) {
		this.moduleMain = moduleMain;
	}

	public int getBorgPractice() {
		return borgPractice;
	}

	public void setBorgPractice(int borgPractice) {
		this.borgPractice = borgPractice;
	}

	public int getIstest() {
		return istest;
	}

	public void setIstest(int istest) {
		this.istest = istest;
	}

	public List<VoiceInfo> getVoiceInfos() {
		return voiceInfos;
	}

	public void setVoiceInfos(List<VoiceInfo> voiceInfos) {
		this.voiceInfos = voiceInfos;
	}

	public int getSerialnumberSoundScheme() {
		return serialnumberSoundScheme;
	}

	public void setSerialnumberSoundScheme(int serialnumberSoundScheme) {
		this.serialnumberSoundScheme = serialnumberSoundScheme;
	}

	public int getBorgAsk() {
		return borgAsk;
	}

	public void setBorgAsk(int borgAsk) {
		this.borgAsk = borgAsk;
	}

	public int getBorgAnswerstr() {
		return borgAnswerstr;
	}

	public void setBorgAnswerstr(int borgAnswerstr) {
		this.borgAnswerstr = borgAnswerstr;
	}

	public Timestamp getPracticeDate() {
		return practiceDate;
	}

	public void setPracticeDate(Timestamp practiceDate) {
		this.practiceDate = practiceDate;
	}

	public int getEffective() {
		return effective;
	}

	public void setEffective(int effective) {
		this.effective = effective;
	}

	public int getPracticeTime() {
		return practiceTime;
	}

	public void setPracticeTime(int practiceTime) {
		this.practiceTime = practiceTime;
	}

	public Integer getIntensity() {
		return intensity;
	}

	public void setIntensity(Integer intensity) {
		this.intensity = intensity;
	}

	public int getSubsectionorder() {
		return subsectionorder;
	}

	public void setSubsectionorder(int subsectionorder) {
		this.subsectionorder = subsectionorder;
	}

	public int getSchedulemoduleid() {
		return schedulemoduleid;
	}

	public void setSchedulemoduleid(int schedulemoduleid) {
		this.schedulemoduleid = schedulemoduleid;
	}

	public Integer getTimes() {
		return times;
	}

	public void setTimes(Integer times) {
		this.times = times;
	}

	/**
	 * Returns 0 because no field holds a file descriptor that would need special marshalling.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(title);
		dest.writeInt(scheduleid);
		dest.writeInt(moduleid);
		dest.writeInt(moduleorder);
		dest.writeInt(subsectionid);
		dest.writeInt(subsectionorder);
		dest.writeInt(schedulemoduleid);
		dest.writeInt(actionid);
		dest.writeString(actionvideopath);
		dest.writeInt(videoType);
		dest.writeInt(practiceLevel);
		dest.writeInt(maxpracticeLevel);
		dest.writeInt(levelUp);
		dest.writeInt(levelDown);
		dest.writeInt(groups);
		dest.writeInt(duration);
		dest.writeInt(moduleMain);
		dest.writeInt(borgPractice);
		dest.writeInt(borgAsk);
		dest.writeInt(borgAnswerstr);
		// Example: a module with no practiceDate that is parcelled at some moment gets that moment
		// stored in its own field. The reader receives the same Timestamp, so an unset date
		// becomes the time of parcelling.
		if (practiceDate == null) {
			practiceDate = new Timestamp(System.currentTimeMillis());
		}
		dest.writeSerializable(practiceDate);
		dest.writeInt(effective);
		dest.writeInt(practiceTime);
		dest.writeInt(istest);
		dest.writeInt(serialnumberSoundScheme);
		// After this step, getIntensity on the source object returns 0 instead of null, and the
		// same applies to times just below.
		if (intensity == null) {
			intensity = new Integer(0);
		}
		dest.writeValue(intensity);
		if (times == null) {
			times = new Integer(0);
		}
		dest.writeValue(times);
		// writeList writes the element count followed by each element. A null list is replaced by
		// an empty one, so zero elements are written and the field stays non-null afterwards.
		if (voiceInfos == null) {
			voiceInfos = new ArrayList<>();
		}
		dest.writeList(voiceInfos);
		dest.writeString(actionstr);
		dest.writeInt(steps);
		dest.writeInt(heartRate);
		if(userPrescriptionActionBorgHeartRates== null){
			userPrescriptionActionBorgHeartRates = new ArrayList<>();
		}
		dest.writeList(userPrescriptionActionBorgHeartRates);
		dest.writeInt(subsectionType);
		if (userPrescriptionActionBorgStepses == null) {
			userPrescriptionActionBorgStepses = new ArrayList<>();
		}
		dest.writeList(userPrescriptionActionBorgStepses);
		// writeInt takes a primitive, so timeRest is unboxed. Without this guard a null timeRest
		// would throw NullPointerException during writing.
		if (timeRest == null) {
			timeRest = new Integer(0);
		}
		dest.writeInt(timeRest);
	}

	public String getActionstr() {
		return actionstr;
	}

	public void setActionstr(String actionstr) {
		this.actionstr = actionstr;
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

	public int getSubsectionType() {
		return subsectionType;
	}

	public void setSubsectionType(int subsectionType) {
		this.subsectionType = subsectionType;
	}

	public List<UserPrescriptionActionBorgSteps> getUserPrescriptionActionBorgStepses() {
		return userPrescriptionActionBorgStepses;
	}

	public void setUserPrescriptionActionBorgStepses(List<UserPrescriptionActionBorgSteps> userPrescriptionActionBorgStepses) {
		this.userPrescriptionActionBorgStepses = userPrescriptionActionBorgStepses;
	}

	public Integer getTimeRest() {
		return timeRest;
	}

	public void setTimeRest(Integer timeRest) {
		this.timeRest = timeRest;
	}
}
