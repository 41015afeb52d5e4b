/*
 * Describes one voice prompt: an id, a title, the sound content text and four playback settings,
 * namely type, position, a delay held as a double, and a priority. It is passed between components
 * as a Parcelable or Serializable. The protected parcel constructor is the only constructor
 * declared.
 */
package app.com.yarun.kangxi.business.model.courses.practice.newmodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class VoiceInfo implements Parcelable,Serializable {

    private static final long serialVersionUID = 557136818154512702L;

    public static final Creator<VoiceInfo> CREATOR = new Creator<VoiceInfo>() {
        public VoiceInfo createFromParcel(Parcel source) {
            return new VoiceInfo(source);
        }

        public VoiceInfo[] newArray(int size) {
            return new VoiceInfo[size];
        }
    };

    private int id;
    /**
     * These empty-string defaults hold only until the parcel constructor overwrites them, and a
     * null string written to the parcel comes back as null.
     */
    private String title = "";
    private String soundContent = "";
    private int playbackType;
    private int playbackPosition;
    private double playbackDelay;
    private int playbackPriority;

    /**
     * Reads ints, two strings, ints, a double and an int in exactly the order writeToParcel writes
     * them. Changing the order or a type in one method without the other shifts every later field.
     */
    protected VoiceInfo(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.soundContent = in.readString();
        this.playbackType = in.readInt();
        this.playbackPosition = in.readInt();
        this.playbackDelay = in.readDouble();
        this.playbackPriority = in.readInt();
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

    public String getSoundContent() {
        return soundContent;
    }

    public void setSoundContent(String soundContent) {
        this.soundContent = soundContent;
    }

    public int getPlaybackType() {
        return playbackType;
    }

    public void setPlaybackType(int playbackType) {
        this.playbackType = playbackType;
    }

    public int getPlaybackPosition() {
        return playbackPosition;
    }

    public void setPlaybackPosition(int playbackPosition) {
        this.playbackPosition = playbackPosition;
    }

    public double getPlaybackDelay() {
        return playbackDelay;
    }

    public void setPlaybackDelay(double playbackDelay) {
        this.playbackDelay = playbackDelay;
    }

    public int getPlaybackPriority() {
        return playbackPriority;
    }

    public void setPlaybackPriority(int playbackPriority) {
        this.playbackPriority = playbackPriority;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.soundContent);
        dest.writeInt(this.playbackType);
        dest.writeInt(this.playbackPosition);
        dest.writeDouble(this.playbackDelay);
        dest.writeInt(this.playbackPriority);
    }
}
