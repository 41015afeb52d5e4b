/*
 * Holds one practice result record: its own id, title, ucourseid, scheduleid, actionorder, isTest,
 * type, two sound mode ints and two lists of intensity videos. An instance comes either from JSON
 * through parseToObj or from a Parcel through CREATOR. convert copies its values into a
 * PracticeActionData. writeToParcel and the private Parcel constructor must keep the same field
 * order.
 */
package app.com.yarun.kangxi.business.model.courses.practice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class PracticeResult implements Parcelable {

    private int id;
    private String title;
    private int ucourseid;
    private int scheduleid;
    private int actionorder;
    private int isTest;
    private int type;

    private int soundStartMode;
    private int soundEndMode;

    private List<IntensityVideoTest> intensityVideoTest;

    private List<IntensityVideo> intensityVideo;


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

    public int getActionorder() {
        return actionorder;
    }

    public void setActionorder(int actionorder) {
        this.actionorder = actionorder;
    }

    public int getIsTest() {
        return isTest;
    }

    public void setIsTest(int isTest) {
        this.isTest = isTest;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSoundStartMode() {
        return soundStartMode;
    }

    public void setSoundStartMode(int soundStartMode) {
        this.soundStartMode = soundStartMode;
    }

    public int getSoundEndMode() {
        return soundEndMode;
    }

    public void setSoundEndMode(int soundEndMode) {
        this.soundEndMode = soundEndMode;
    }

    public List<IntensityVideoTest> getIntensityVideoTest() {
        return intensityVideoTest;
    }

    public void setIntensityVideoTest(List<IntensityVideoTest> intensityVideoTest) {
        this.intensityVideoTest = intensityVideoTest;
    }

    public List<IntensityVideo> getIntensityVideo() {
        return intensityVideo;
    }

    public void setIntensityVideo(List<IntensityVideo> intensityVideo) {
        this.intensityVideo = intensityVideo;
    }


    /**
     * Gson matches JSON keys to field names such as ucourseid and intensityVideoTest. The caller
     * casts the returned Object, and a null input gives null.
     */
    public static Object parseToObj(String result) {
        Gson gson = new Gson();
        return gson.fromJson(result,PracticeResult.class);
    }

    @Override
    public int describeContents() {
        // Zero flags no special contents such as file descriptors.
        return 0;
    }

    /**
     * Declaring the Parcel constructor removes the implicit no-argument one. This keeps new
     * PracticeResult() available to callers and gives Gson a constructor to run.
     */
    public PracticeResult() {
    }

    private PracticeResult(Parcel in) {
        // Reads the ints and the title in the same sequence writeToParcel writes them; inserting a
        // field on one side only would misalign everything after it.
        id = in.readInt();
        title = in.readString();
        ucourseid = in.readInt();
        scheduleid = in.readInt();
        actionorder = in.readInt();
        isTest = in.readInt();
        type = in.readInt();

        soundStartMode = in.readInt();
        soundEndMode = in.readInt();

        // Each list starts empty because readList adds into it, and the element class loader lets
        // the Parcel find the video classes.
        intensityVideoTest = new ArrayList<IntensityVideoTest>();
        in.readList(intensityVideoTest,IntensityVideoTest.class.getClassLoader());

        intensityVideo = new ArrayList<IntensityVideo>();
        in.readList(intensityVideo,IntensityVideo.class.getClassLoader());
    }

    public static final Creator<PracticeResult> CREATOR = new Creator<PracticeResult>() {
        @Override
        public PracticeResult createFromParcel(Parcel source) {
            return new PracticeResult(source);
        }

        @Override
        public PracticeResult[] newArray(int size) {
            return new PracticeResult[size];
        }
    };


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        // A null title is written as "" and so reads back as an empty string.
        dest.writeString(title == null ? "" : title);
        dest.writeInt(ucourseid);
        dest.writeInt(scheduleid);
        dest.writeInt(actionorder);
        dest.writeInt(isTest);
        dest.writeInt(type);

        dest.writeInt(soundStartMode);
        dest.writeInt(soundEndMode);
        // Null lists are swapped for empty ones on this object before writing. The reader then
        // always sees a list, and the fields stay non-null afterwards.
        if(intensityVideoTest == null)
            intensityVideoTest = new ArrayList<IntensityVideoTest>();
        dest.writeList(intensityVideoTest);

        if(intensityVideo == null)
            intensityVideo = new ArrayList<IntensityVideo>();
        dest.writeList(intensityVideo);
    }

    public PracticeActionData convert() {
        // Copies the values field by field. The two video lists are passed on as the same list
        // objects; this method makes no copy of them.
        PracticeActionData practiceActionData = new PracticeActionData();
        practiceActionData.setId(this.id);
        practiceActionData.setTitle(this.title);
        practiceActionData.setUcourseid(this.ucourseid);
        practiceActionData.setScheduleid(this.scheduleid);
        practiceActionData.setActionorder(this.actionorder);
        practiceActionData.setIsTest(this.isTest);
        practiceActionData.setType(this.type);

        practiceActionData.setSoundStartMode(this.soundStartMode);
        practiceActionData.setSoundEndMode(this.soundEndMode);

        practiceActionData.setIntensityVideoTest(this.intensityVideoTest);

        practiceActionData.setIntensityVideo(this.intensityVideo);

        return practiceActionData;
    }
}
