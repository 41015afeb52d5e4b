/*
 * Describes one entry of the voice library as in the library_record table: the sound file path,
 * size and length plus the begin and end action frequencies it applies to. It moves between
 * Android components as a Parcelable and supports Java serialization; the only constructor is
 * protected and reads from a Parcel, so outside code obtains instances from CREATOR.
 */
package app.com.yarun.kangxi.business.model.courses.practice.newmodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 语音库保存表类型 library_record
 * */
public class LibraryPlan implements Parcelable,Serializable {
	/**
	 * Fixed so serialized copies stay readable while the fields remain compatible.
	 */
	private static final long serialVersionUID = -3585881113179245494L;
	private int id; //id long INTEGER
	private String title =""; //TITLE TEXT
	private int voicelibraryid; //VOICELIBRARYID INTEGER
	private String soundPath =""; //soundPath TEXT
	private int soundSize; //soundSize INTEGER
	private  double soundTime; //语音时长
	private double frequencyBegin; //开始动作频率
	private  double frequencyEnd;  //结束动作频率


	/**
	 * Eight values read in writeToParcel's order: int, String, int, String, int, then three
	 * doubles.
	 */
	protected LibraryPlan(Parcel in) {
		id = in.readInt();
		title = in.readString();
		voicelibraryid = in.readInt();
		soundPath = in.readString();
		soundSize = in.readInt();
		soundTime = in.readDouble();
		frequencyBegin = in.readDouble();
		frequencyEnd = in.readDouble();
	}

	public static final Creator<LibraryPlan> CREATOR = new Creator<LibraryPlan>() {
		@Override
		public LibraryPlan createFromParcel(Parcel in) {
			return new LibraryPlan(in);
		}

		@Override
		public LibraryPlan[] newArray(int size) {
			return new LibraryPlan[size];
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

	public int getVoicelibraryid() {
		return voicelibraryid;
	}

	public void setVoicelibraryid(int voicelibraryid) {
		this.voicelibraryid = voicelibraryid;
	}

	public String getSoundPath() {
		return soundPath;
	}

	public void setSoundPath(String soundPath) {
		this.soundPath = soundPath;
	}

	public int getSoundSize() {
		return soundSize;
	}

	public void setSoundSize(int soundSize) {
		this.soundSize = soundSize;
	}

	public double getSoundTime() {
		return soundTime;
	}

	public void setSoundTime(double soundTime) {
		this.soundTime = soundTime;
	}

	public double getFrequencyBegin() {
		return frequencyBegin;
	}

	/**
	 * Takes an int that Java widens to double, so this setter only stores whole numbers, for
	 * example 3 becomes 3.0; a fractional value read from a Parcel is kept as it is.
	 */
	public void setFrequencyBegin(int frequencyBegin) {
		this.frequencyBegin = frequencyBegin;
	}

	public double getFrequencyEnd() {
		return frequencyEnd;
	}

	/**
	 * Same int-to-double widening as setFrequencyBegin.
	 */
	public void setFrequencyEnd(int frequencyEnd) {
		this.frequencyEnd = frequencyEnd;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(title);
		dest.writeInt(voicelibraryid);
		dest.writeString(soundPath);
		dest.writeInt(soundSize);
		dest.writeDouble(soundTime);
		dest.writeDouble(frequencyBegin);
		dest.writeDouble(frequencyEnd);
	}
}
