/*
 * Holds the details of one practice plan. Instances are filled from JSON with Gson by parseToObj
 * or ParseToObjList and passed between Android components as a Parcelable. The Parcel constructor
 * reads fields in exactly the order writeToParcel writes them, so adding or moving a field means
 * changing both. The action list feeds two lookup maps, built on request by buildActionNameMap and
 * buildActionVideoDemoHashMap. getActionName and getActionDemoVideoPath answer "" until the
 * matching build method has run on a non-empty list. getRangeInfos and getApparatusInfos turn the
 * range and apparatus lists into space-separated caption strings.
 */
package app.com.yarun.kangxi.business.model.courses.practice;

import android.os.Parcel;
import android.os.Parcelable;

import app.com.yarun.kangxi.business.model.courses.ApparatusInfo;
import app.com.yarun.kangxi.business.model.courses.RangeInfo;
import app.com.yarun.kangxi.business.utils.FilterString;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewPracticePlanDetail implements Parcelable, Serializable {

    private static final long serialVersionUID = -2072909663468555221L;

    /**
     * Maps actionid to action title. It stays null until buildActionNameMap runs with at least one
     * action, and it is not written to the parcel, so an instance rebuilt from a Parcel must build
     * it again.
     */
    HashMap<Integer, String> actionName;

    private int id;
    private String title = "";
    private String coverImage = "";
    private String movementType = "";
    private String keypoint = "";
    private String authorIntro = "";
    private String intro = "";
    private long viewcount;
    private int currentschedule;//当前用户练习的排课索引
    private int totalschedule;//总的排课数目
    private List<RangeInfo> ranges;
    private List<ApparatusInfo> apparatuses;
    private List<NewAction> actions;
    private String createtime = "";
    private int ucourseid;
    private int scheduleid;
    /**
     * Stays -1 until it is set; it is an int, unlike the String coverImage.
     */
    private int courseContentCoverImage = -1;


    /**
     * Used by the Android Parcel machinery to rebuild instances; it hands each Parcel to the
     * private constructor.
     */
    public static final Creator<NewPracticePlanDetail> CREATOR = new Creator<NewPracticePlanDetail>() {
        @Override
        public NewPracticePlanDetail createFromParcel(Parcel in) {
            return new NewPracticePlanDetail(in);
        }

        @Override
        public NewPracticePlanDetail[] newArray(int size) {
            return new NewPracticePlanDetail[size];
        }
    };

    public NewPracticePlanDetail() {
    }

    /**
     * Reads in the order writeToParcel writes. Each list is read into a fresh ArrayList with its
     * element class's loader, so lists are never null after unparcelling. Because null strings are
     * written as "", they also come back as "".
     */
    private NewPracticePlanDetail(Parcel in) {
        id = in.readInt();
        title = in.readString();
        coverImage = in.readString();
        movementType = in.readString();
        keypoint = in.readString();
        authorIntro = in.readString();
        intro = in.readString();
        viewcount = in.readLong();
        currentschedule = in.readInt();
        totalschedule = in.readInt();
        ranges = new ArrayList<>();
        in.readList(ranges, RangeInfo.class.getClassLoader());
        apparatuses = new ArrayList<>();
        in.readList(apparatuses, ApparatusInfo.class.getClassLoader());
        actions = new ArrayList<>();
        in.readList(actions, NewAction.class.getClassLoader());
        createtime = in.readString();
        ucourseid = in.readInt();
        scheduleid = in.readInt();
        courseContentCoverImage = in.readInt();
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

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getMovementType() {
        return movementType;
    }

    public void setMovementType(String movementType) {
        this.movementType = movementType;
    }

    public String getKeypoint() {
        return keypoint;
    }

    public void setKeypoint(String keypoint) {
        this.keypoint = keypoint;
    }

    public String getAuthorIntro() {
        return authorIntro;
    }

    public void setAuthorIntro(String authorIntro) {
        this.authorIntro = authorIntro;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public long getViewcount() {
        return viewcount;
    }

    public void setViewcount(long viewcount) {
        this.viewcount = viewcount;
    }

    public int getCurrentschedule() {
        return currentschedule;
    }

    public void setCurrentschedule(int currentschedule) {
        this.currentschedule = currentschedule;
    }

    public int getTotalschedule() {
        return totalschedule;
    }

    public void setTotalschedule(int totalschedule) {
        this.totalschedule = totalschedule;
    }

    public List<RangeInfo> getRanges() {
        return ranges;
    }

    public void setRanges(List<RangeInfo> ranges) {
        this.ranges = ranges;
    }

    public List<ApparatusInfo> getApparatuses() {
        return apparatuses;
    }

    public void setApparatuses(List<ApparatusInfo> apparatuses) {
        this.apparatuses = apparatuses;
    }

    /**
     * Creates an empty list on first use so callers can iterate or add without a null check. The
     * field itself is returned, so changes made through it change this object.
     */
    public List<NewAction> getActions() {
        if (actions == null) {
            actions = new ArrayList<>();
        }
        return actions;
    }

    public void setActions(List<NewAction> actions) {
        this.actions = actions;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    /**
     * Returns Object, so callers must cast. Gson fills fields by name, and fields missing from the
     * JSON keep their initializer values, such as "" for the strings and -1 for
     * courseContentCoverImage.
     */
    public static Object parseToObj(String jsonstring) {
        Gson gson = new Gson();
        return gson.fromJson(jsonstring, NewPracticePlanDetail.class);
    }

    /**
     * Parses a JSON array into a List of NewPracticePlanDetail, returned as Object. The builder's
     * date format applies only to Date-typed fields.
     */
    public static Object ParseToObjList(String jsonString) {
        GsonBuilder gsonb = new GsonBuilder();
        gsonb.setDateFormat("yyyy-MM-dd HH:mm:ss");
        Gson gson1 = gsonb.create();
        return gson1.fromJson(jsonString, new TypeToken<List<NewPracticePlanDetail>>() {
        }.getType());
    }

    /**
     * Joins every range caption with one space; for example, captions "A", "B" and "C" give "A B
     * C". The i != 0 check keeps a leading space off, and a null or empty list gives "".
     */
    public String getRangeInfos() {
        StringBuffer sb = new StringBuffer("");
        if (ranges == null || ranges.size() == 0)
            return sb.toString();
        for (int i = 0; i < ranges.size(); i++) {
            if (i != 0) {
                sb.append(" ");
            }
            sb.append(ranges.get(i).getCaption());
        }
        return sb.toString();
    }

    /**
     * Uses the same joining rule as getRangeInfos, applied to apparatus captions; a null or empty
     * list gives "".
     */
    public String getApparatusInfos() {
        StringBuffer sb = new StringBuffer("");
        if (apparatuses == null || apparatuses.size() == 0)
            return sb.toString();
        for (int i = 0; i < apparatuses.size(); i++) {
            if (i != 0) {
                sb.append(" ");
            }
            sb.append(apparatuses.get(i).getCaption());
        }
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(title == null ? "" : title);
        parcel.writeString(coverImage == null ? "" : coverImage);
        parcel.writeString(movementType == null ? "" : movementType);
        parcel.writeString(keypoint == null ? "" : keypoint);
        parcel.writeString(authorIntro == null ? "" : authorIntro);
        parcel.writeString(intro == null ? "" : intro);
        parcel.writeLong(viewcount);
        parcel.writeInt(currentschedule);
        parcel.writeInt(totalschedule);

        if (ranges == null) {
            ranges = new ArrayList<>();
        }
        parcel.writeList(ranges);

        if (apparatuses == null) {
            apparatuses = new ArrayList<>();
        }
        parcel.writeList(apparatuses);

        if (actions == null) {
            actions = new ArrayList<>();
        }
        parcel.writeList(actions);

        parcel.writeString(createtime == null ? "" : createtime);
        parcel.writeInt(ucourseid);
        parcel.writeInt(scheduleid);
        parcel.writeInt(courseContentCoverImage);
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

    public int getCourseContentCoverImage() {
        return courseContentCoverImage;
    }

    public void setCourseContentCoverImage(int courseContentCoverImage) {
        this.courseContentCoverImage = courseContentCoverImage;
    }

    /**
     * Adds one entry per action, keyed by actionid; when two actions share an id, the later title
     * wins. The map is not cleared first, so entries from an earlier build remain. With a null or
     * empty action list, it returns without creating the map.
     */
    public void buildActionNameMap() {
        if (actions == null || actions.size() == 0) return;

        if (actionName == null) {
            actionName = new HashMap<>();
        }
        for (NewAction action : actions) {
            actionName.put(action.getActionid(), action.getTitle());
        }
    }


    /**
     * Maps actionid to demo video path. Like actionName, it is not parcelled and is only filled by
     * buildActionVideoDemoHashMap.
     */
    HashMap<Integer, String> newActionVideoDemoHashMap;

    /**
     * Uses the same rules as buildActionNameMap: the map is not cleared, later duplicates
     * overwrite earlier ones, and nothing happens when actions is null or empty.
     */
    public void buildActionVideoDemoHashMap() {
        if (actions == null || actions.size() == 0) return;

        if (newActionVideoDemoHashMap == null) {
            newActionVideoDemoHashMap = new HashMap<>();
        }
        for (NewAction action : actions) {
            newActionVideoDemoHashMap.put(action.getActionid(), action.getDemoVideoPath());
        }
    }

    /**
     * Returns "" when the map was never built, is empty, or has no entry or a null path for
     * actionid, so callers never get null.
     */
    public String getActionDemoVideoPath(int actionid) {
        if (newActionVideoDemoHashMap == null || newActionVideoDemoHashMap.size() == 0) {
            return "";
        }

        String demoVideoPath = newActionVideoDemoHashMap.get(actionid);

        if (demoVideoPath == null) return "";
        return demoVideoPath;
    }

    /**
     * Returns "" under the same conditions as getActionDemoVideoPath; a title that is found is
     * passed through FilterString.filterTitle before it is returned.
     */
    public String getActionName(int actionid) {
        if (actionName == null || actionName.size() == 0) return "";

        String action = actionName.get(actionid);
        if (action == null) {
            return "";
        }
        return FilterString.filterTitle(action);
    }
}
