/*
 * Carries a full training plan, including its current and total day counts, ranges, apparatuses
 * and grouped action list. Gson builds it from JSON through parseToObj, and it passes between
 * Android components as a Parcelable. writeToParcel and the private Parcel constructor form a
 * pair: the constructor reads back every field in exactly the order it was written, and CREATOR is
 * the entry Android uses to call that constructor. Two helpers join the range and apparatus
 * captions into space-separated text.
 */
package app.com.yarun.kangxi.business.model.courses.practice;

import android.os.Parcel;
import android.os.Parcelable;

import app.com.yarun.kangxi.business.model.courses.ApparatusInfo;
import app.com.yarun.kangxi.business.model.courses.RangeInfo;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 训练方案详情：id，标题，封面图url，训练方案简介，作者介绍，训练范围，训练器材，动作列表，创建时间
 */
public class PracticePlanDetail implements Parcelable {

    /**
     * 训练方案id
     */
    private int id;

    /**
     * 训练方案标题
     */
    private String title;

    /**
     * 训练方案封面图片url
     */
    private String coverImage;

    /**
     * 训练方案标签
     */
    private String movementType;

    /**
     * 训练策略
     */
    private String keypoint;

    /**
     * 作者简介
     */
    private String authorIntro;

    /**
     * 训练方案简介
     */
    private String intro;

    /**
     * 浏览量
     */
    private long viewcount;

    /**
     * 当前天数，训练天数
     */
    private int currentschedule;

    /**
     * 总天数，总计的训练天数
     */
    private int totalschedule;

    /**
     * 训练范围
     */
    private List<RangeInfo> ranges;

    /**
     * 训练器材
     */
    private List<ApparatusInfo> apparatuses;

    /**
     * 分组训练动作列表
     */
    private List<Action> actions;
    /**
     * 创建时间
     */
    private String createtime;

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

    public List<Action> getActions() {
        return actions;
    }

    public void setActions(List<Action> actions) {
        this.actions = actions;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    /**
     * Gson fills fields by name, including the nested actions, ranges and apparatuses lists. The
     * caller must cast the result, and a null string gives null.
     */
    public static Object parseToObj(String praaticePlanDetail) {
        Gson gson = new Gson();
        return gson.fromJson(praaticePlanDetail,PracticePlanDetail.class);
    }

    /**
     * 将训练范围拼接成字符串
     * @return 训练范围名称，用空格隔开
     */
    public String getRangeInfos() {
        // Null or empty ranges give "", and each later caption is preceded by one space, so
        // captions A and B yield "A B".
        StringBuffer ranges = new StringBuffer("");
        if(this.ranges == null || this.ranges.size() == 0)
            return ranges.toString();
        for (int i = 0;i < this.ranges.size();i++) {
            if(i != 0)
                ranges.append(" ");
            ranges.append(this.ranges.get(i).getCaption());
        }
        return ranges.toString();
    }

    /**
     * 将器材信息拼接成字符串
     * @return 器材名称，用空格隔开
     */
    public String getApparatusInfos() {
        // Follows the same rule for apparatus captions: [X] gives "X", [X, Y, Z] gives "X Y Z",
        // and none gives "".
        StringBuffer apparatuset = new StringBuffer("");
        if(this.apparatuses == null || this.apparatuses.size() == 0)
            return apparatuset.toString();
        for (int i = 0;i < this.apparatuses.size();i++) {
            if(i != 0)
                apparatuset.append(" ");
            apparatuset.append(this.apparatuses.get(i).getCaption());
        }
        return apparatuset.toString();
    }

    /**
     * The read order must match writeToParcel field for field; reading a string where an int was
     * written would shift every later value.
     */
    private PracticePlanDetail(Parcel in) {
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
        // readList appends into the list passed in, so a fresh ArrayList is made first, and the
        // element class loader lets the Parcel rebuild the RangeInfo items.
        ranges = new ArrayList<RangeInfo>();
        in.readList(ranges,RangeInfo.class.getClassLoader());
        apparatuses = new ArrayList<ApparatusInfo>();
        in.readList(apparatuses,ApparatusInfo.class.getClassLoader());
        actions = new ArrayList<Action>();
        in.readList(actions,Action.class.getClassLoader());
        createtime = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild instances. newArray
     * only allocates an empty array of the given size.
     */
    public static final Creator<PracticePlanDetail> CREATOR = new Creator<PracticePlanDetail>() {
        @Override
        public PracticePlanDetail createFromParcel(Parcel source) {
            return new PracticePlanDetail(source);
        }

        @Override
        public PracticePlanDetail[] newArray(int size) {
            return new PracticePlanDetail[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares no special objects, such as file descriptors, in the flattened contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are written as "", so after a round trip a null title or other text field
        // comes back as an empty string rather than null.
        dest.writeInt(id);
        dest.writeString(title == null ? "" : title);
        dest.writeString(coverImage == null ? "" : coverImage);
        dest.writeString(movementType == null ? "" : movementType);
        dest.writeString(keypoint == null ? "" : keypoint);
        dest.writeString(authorIntro == null ? "" : authorIntro);
        dest.writeString(intro == null ? "" : intro);
        dest.writeLong(viewcount);
        dest.writeInt(currentschedule);
        dest.writeInt(totalschedule);
        // A null list is replaced by an empty one on this object itself before writing. The field
        // is therefore no longer null after the call, and the reader always gets a list.
        if(ranges == null)
            ranges = new ArrayList<RangeInfo>();
        dest.writeList(ranges);
        if(apparatuses == null)
            apparatuses = new ArrayList<ApparatusInfo>();
        dest.writeList(apparatuses);
        if(actions == null)
            actions = new ArrayList<Action>();
        // Each element of actions must be a type that Parcel.writeList can flatten, or writing
        // fails with a runtime exception.
        dest.writeList(actions);
        dest.writeString(createtime == null ? "" : createtime);
    }
}
