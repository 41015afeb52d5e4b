/*
 * Holds one exercise action's cover image, id, demo video path, intro and title, and carries them
 * between Android components by flattening them into a Parcel. writeToParcel and the Parcel
 * constructor must read and write the five fields in exactly the same order and types, because a
 * Parcel carries no field names.
 */
package app.com.yarun.kangxi.business.model.prescription;

import android.os.Parcel;
import android.os.Parcelable;

public class ActionInfo implements Parcelable {
    private String coverImage = "";
    private int actionid;
    private String demoVideoPath = "";
    private String intro = "";
    private String title = "";

    /**
     * Reads values back in the order writeToParcel wrote them, so reordering either side alone
     * shifts every later value. A null string that was written comes back as null, not as the
     * empty default.
     */
    protected ActionInfo(Parcel in) {
        coverImage = in.readString();
        actionid = in.readInt();
        demoVideoPath = in.readString();
        intro = in.readString();
        title = in.readString();
    }

    /**
     * Used by Parcel readers, such as createTypedArrayList in PrescriptionInfo, to rebuild each
     * element.
     */
    public static final Creator<ActionInfo> CREATOR = new Creator<ActionInfo>() {
        @Override
        public ActionInfo createFromParcel(Parcel in) {
            return new ActionInfo(in);
        }

        @Override
        public ActionInfo[] newArray(int size) {
            return new ActionInfo[size];
        }
    };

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
        dest.writeString(coverImage);
        dest.writeInt(actionid);
        dest.writeString(demoVideoPath);
        dest.writeString(intro);
        dest.writeString(title);
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
