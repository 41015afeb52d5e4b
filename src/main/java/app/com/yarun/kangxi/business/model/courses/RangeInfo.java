/*
 * Holds an integer id and a caption and can be passed between Android components as a Parcelable.
 * writeToParcel writes the id and then the caption, and CREATOR rebuilds an instance through the
 * private constructor, which reads them back in that same order.
 */
package app.com.yarun.kangxi.business.model.courses;

import android.os.Parcel;
import android.os.Parcelable;

public class RangeInfo implements Parcelable {
    private int id;
    private String caption = "";

    private RangeInfo(Parcel in) {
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
        // A null caption is written as an empty string, so a copy rebuilt from the parcel has a
        // non-null caption.
        dest.writeString(caption == null ? "" : caption);
    }

    public static final Creator<RangeInfo> CREATOR = new Creator<RangeInfo>() {
        @Override
        public RangeInfo createFromParcel(Parcel source) {
            return new RangeInfo(source);
        }

        @Override
        public RangeInfo[] newArray(int size) {
            return new RangeInfo[size];
        }
    };
}
