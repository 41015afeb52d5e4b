/*
 * Parcelable equipment entry with an int id and a caption. The private Parcel constructor must
 * read the fields in the same order writeToParcel writes them: the int, then the string.
 */
package app.com.yarun.kangxi.business.model.courses;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 课程所需器械
 */
public class ApparatusInfo implements Parcelable {
    private int id;
    /**
     * Defaults to an empty string rather than null.
     */
    private String caption = "";

    public ApparatusInfo() {
    }

    /**
     * Reached only through CREATOR; changing this read order without changing writeToParcel would
     * mix up the fields.
     */
    private ApparatusInfo(Parcel in) {
        id = in.readInt();
        caption = in.readString();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        // A null caption is written as an empty string, so an object read back through CREATOR
        // gets "" rather than null.
        dest.writeString(caption == null ? "" : caption);
    }

    public static final Creator<ApparatusInfo> CREATOR = new Creator<ApparatusInfo>() {
        @Override
        public ApparatusInfo createFromParcel(Parcel source) {
            return new ApparatusInfo(source);
        }

        @Override
        public ApparatusInfo[] newArray(int size) {
            return new ApparatusInfo[size];
        }
    };
}
