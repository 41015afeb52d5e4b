/*
 * Models one prescription: its ids, texts, state, practice dates, several count fields and its
 * list of ActionInfo. It arrives from JSON as a list through parseToObj and travels between
 * components as a Parcelable. convertActionInfos turns its actions into NewAction objects. The
 * Parcel constructor and writeToParcel share a fixed order of sixteen values, which ends with bgid
 * and movementType even though those two fields are declared near the bottom.
 */
package app.com.yarun.kangxi.business.model.prescription;

import android.os.Parcel;
import android.os.Parcelable;

import app.com.yarun.kangxi.business.model.courses.practice.NewAction;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 处方单类
 */
public class PrescriptionInfo implements Parcelable {
    private int uprescriptionid;
    private int uprescriptionscheduleid;
    private String title = "";
    private String intro = "";
    private int state;
    private String practiceBeginDate = "";
    private String practiceEndDate = "";
    private String createtime = "";
    private int timetype;
    private int onedaytimes;
    private int schedules;
    private int schemes;
    /**
     * Null when the JSON omits it or when a null list was parceled; convertActionInfos allows for
     * both cases.
     */
    private List<ActionInfo> actionInfos;
    private int coverimage;

    /**
     * This is the only constructor, and Gson cannot call it, so Gson builds instances without
     * running the field initializers; any string missing from the JSON is then null rather than
     * empty. Values are read in the order writeToParcel wrote them. createTypedArrayList returns
     * null if a null list was written.
     */
    protected PrescriptionInfo(Parcel in) {
        uprescriptionid = in.readInt();
        uprescriptionscheduleid = in.readInt();
        title = in.readString();
        intro = in.readString();
        state = in.readInt();
        practiceBeginDate = in.readString();
        practiceEndDate = in.readString();
        createtime = in.readString();
        timetype = in.readInt();
        onedaytimes = in.readInt();
        schedules = in.readInt();
        schemes = in.readInt();
        actionInfos = in.createTypedArrayList(ActionInfo.CREATOR);
        coverimage = in.readInt();
        bgid = in.readInt();
        movementType = in.readInt();
    }

    public static final Creator<PrescriptionInfo> CREATOR = new Creator<PrescriptionInfo>() {
        @Override
        public PrescriptionInfo createFromParcel(Parcel in) {
            return new PrescriptionInfo(in);
        }

        @Override
        public PrescriptionInfo[] newArray(int size) {
            return new PrescriptionInfo[size];
        }
    };

    /**
     * True only for state 1. Every other state, including the default 0, hides the start button.
     */
    public boolean isShowStartButton() {
        if (getState() == 1) {
            return true;
        }
        return false;
    }

    public int getUprescriptionid() {
        return uprescriptionid;
    }

    public void setUprescriptionid(int uprescriptionid) {
        this.uprescriptionid = uprescriptionid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Trims the stored value to its first ten characters, so a "yyyy-MM-dd HH:mm:ss" string
     * becomes "yyyy-MM-dd". It needs at least ten characters. Null and empty values are returned
     * unchanged. The field itself keeps the full text, and writeToParcel sends the untrimmed
     * value.
     */
    public String getPracticeBeginDate() {
        if (practiceBeginDate!=null&&practiceBeginDate.length()>0){
            return practiceBeginDate.substring(0, 10);
        }
        return practiceBeginDate;
    }

    public void setPracticeBeginDate(String practiceBeginDate) {
        this.practiceBeginDate = practiceBeginDate;
    }

    public String getPracticeEndDate() {
        return practiceEndDate;
    }

    public void setPracticeEndDate(String practiceEndDate) {
        this.practiceEndDate = practiceEndDate;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getTimetype() {
        return timetype;
    }

    public void setTimetype(int timetype) {
        this.timetype = timetype;
    }

    public int getOnedaytimes() {
        return onedaytimes;
    }

    public void setOnedaytimes(int onedaytimes) {
        this.onedaytimes = onedaytimes;
    }

    public int getSchedules() {
        return schedules;
    }

    public void setSchedules(int schedules) {
        this.schedules = schedules;
    }

    public int getSchemes() {
        return schemes;
    }

    public void setSchemes(int schemes) {
        this.schemes = schemes;
    }

    /**
     * Parses a JSON array into a List of PrescriptionInfo and returns it typed as Object. On a
     * JsonSyntaxException it prints the stack trace and returns null, so callers must check for
     * null before casting.
     */
    public static Object parseToObj(String json) {
        try {
            List<PrescriptionInfo> infos = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().fromJson(json, new TypeToken<List<PrescriptionInfo>>() {
            }.getType());
            return infos;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;

    }


    public int getUprescriptionscheduleid() {
        return uprescriptionscheduleid;
    }

    public void setUprescriptionscheduleid(int uprescriptionscheduleid) {
        this.uprescriptionscheduleid = uprescriptionscheduleid;
    }

    public List<ActionInfo> getActionInfos() {
        return actionInfos;
    }

    public void setActionInfos(List<ActionInfo> actionInfos) {
        this.actionInfos = actionInfos;
    }

    public int getCoverimage() {
        return coverimage;
    }

    public void setCoverimage(int coverimage) {
        this.coverimage = coverimage;
    }

    /**
     * Returns a new list each time, empty when actionInfos is null or empty. Each ActionInfo
     * yields one NewAction with the same id, video path, cover image, intro and title, kept in the
     * same order. Changing the returned actions does not affect actionInfos.
     */
    public List<NewAction> convertActionInfos(){
        List<NewAction> actionsPrescription = new ArrayList<>();
        if (actionInfos!=null&&actionInfos.size()>0){
            for (ActionInfo info:actionInfos){
                NewAction action = new NewAction();
                action.setActionid(info.getActionid());
                action.setDemoVideoPath(info.getDemoVideoPath());
                action.setCoverImage(info.getCoverImage());
                action.setIntro(info.getIntro());
                action.setTitle(info.getTitle());
                actionsPrescription.add(action);
            }
        }
        return actionsPrescription;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor value for value. writeTypedList writes each
     * ActionInfo through that class's own writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uprescriptionid);
        dest.writeInt(uprescriptionscheduleid);
        dest.writeString(title);
        dest.writeString(intro);
        dest.writeInt(state);
        dest.writeString(practiceBeginDate);
        dest.writeString(practiceEndDate);
        dest.writeString(createtime);
        dest.writeInt(timetype);
        dest.writeInt(onedaytimes);
        dest.writeInt(schedules);
        dest.writeInt(schemes);
        dest.writeTypedList(actionInfos);
        dest.writeInt(coverimage);
        dest.writeInt(bgid);
        dest.writeInt(movementType);
    }

    /**
     * Declared after the Parcel methods, but these are still the last two values written and read.
     */
    private int bgid;
    private int movementType;

    public int getBgid() {
        return bgid;
    }

    public void setBgid(int bgid) {
        this.bgid = bgid;
    }

    public int getMovementType() {
        return movementType;
    }

    public void setMovementType(int movementType) {
        this.movementType = movementType;
    }
}
