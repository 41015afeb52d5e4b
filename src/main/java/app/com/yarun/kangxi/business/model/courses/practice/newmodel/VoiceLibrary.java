/*
 * Groups a list of LibraryPlan entries under an id, a title and a library type, so the whole set
 * can pass through a Parcel or Java serialization. The protected parcel constructor is its only
 * constructor.
 */
package app.com.yarun.kangxi.business.model.courses.practice.newmodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VoiceLibrary implements Parcelable,Serializable {

    private static final long serialVersionUID = 7243446221693995852L;

    public static final Creator<VoiceLibrary> CREATOR = new Creator<VoiceLibrary>() {
        public VoiceLibrary createFromParcel(Parcel source) {
            return new VoiceLibrary(source);
        }

        public VoiceLibrary[] newArray(int size) {
            return new VoiceLibrary[size];
        }
    };
    private int id;
    private String title = "";
    private int libraryType;

    private List<LibraryPlan> libraryPlans;

    /**
     * Always builds a fresh list for readList to fill, so a library read from a parcel never has a
     * null plan list.
     */
    protected VoiceLibrary(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.libraryType = in.readInt();
        this.libraryPlans = new ArrayList<LibraryPlan>();
        in.readList(this.libraryPlans, LibraryPlan.class.getClassLoader());
    }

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

    public int getLibraryType() {
        return libraryType;
    }

    public void setLibraryType(int libraryType) {
        this.libraryType = libraryType;
    }

    public List<LibraryPlan> getLibraryPlans() {
        return libraryPlans;
    }

    public void setLibraryPlans(List<LibraryPlan> libraryPlans) {
        this.libraryPlans = libraryPlans;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeInt(this.libraryType);
        // A null list is replaced by an empty one on this instance before writing. The sender
        // therefore holds an empty list afterwards, and the reader gets zero plans instead of
        // null.
        if (this.libraryPlans == null) {
            this.libraryPlans = new ArrayList<>();
        }
        dest.writeList(this.libraryPlans);
    }
}
