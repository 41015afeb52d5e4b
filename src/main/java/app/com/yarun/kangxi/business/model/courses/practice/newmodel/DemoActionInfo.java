/*
 * Holds what is needed to show a demonstration action: title, cover image, action id, intro text
 * and demo video path. It can be filled through setters after the public no-arg constructor,
 * rebuilt from a Parcel via CREATOR, or handled through Java serialization. String fields start as
 * "" and go into the Parcel in their stored form.
 */
package app.com.yarun.kangxi.business.model.courses.practice.newmodel;

import android.os.Parcel;
import android.os.Parcelable;

import app.com.yarun.kangxi.business.utils.FilterString;

import java.io.Serializable;

/**
 * 演示动作实体类
 */
public class DemoActionInfo implements Parcelable,Serializable {
	private static final long serialVersionUID = -6617242550671225171L;
	private String title=""; //TITLE TEXT
	private String  coverImage = ""; //FRONTCOVERPATH TEXT
	private int actionid; //ACTIONID INTEGER
	private String  intro=""; //INTRO TEXT
	private String demoVideoPath="";//演示动画地址DEMOVIDEOPATH TEXT

	public DemoActionInfo(){};

	/**
	 * Read order String, String, int, String, String mirrors writeToParcel.
	 */
	protected DemoActionInfo(Parcel in) {
		title = in.readString();
		coverImage = in.readString();
		actionid = in.readInt();
		intro = in.readString();
		demoVideoPath = in.readString();
	}

	public static final Creator<DemoActionInfo> CREATOR = new Creator<DemoActionInfo>() {
		@Override
		public DemoActionInfo createFromParcel(Parcel in) {
			return new DemoActionInfo(in);
		}

		@Override
		public DemoActionInfo[] newArray(int size) {
			return new DemoActionInfo[size];
		}
	};

	public String getTitle() {
		// Returns "" for a null title and otherwise passes the stored title through
		// FilterString.filterTitle on every call; the field itself keeps the unfiltered text.
		return title == null ? "" : FilterString.filterTitle(title);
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
	public String getDemoVideoPath() {
		return demoVideoPath;
	}

	public void setDemoVideoPath(String demoVideoPath) {
		this.demoVideoPath = demoVideoPath;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The raw field goes into the Parcel, not getTitle(), so the filter is applied again
		// whenever the receiver reads the title.
		dest.writeString(title);
		dest.writeString(coverImage);
		dest.writeInt(actionid);
		dest.writeString(intro);
		dest.writeString(demoVideoPath);
	}

}
