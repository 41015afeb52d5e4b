/*
 * Holds a training plan's introduction that Gson builds from JSON through parseToObj. Two helpers
 * join the caption of each range and each apparatus into one space-separated line. Fields are
 * filled by Gson matching JSON keys to field names, or through the setters; nothing else in the
 * class changes them.
 */
package app.com.yarun.kangxi.business.model.courses.practice;

import app.com.yarun.kangxi.business.model.courses.ApparatusInfo;
import app.com.yarun.kangxi.business.model.courses.RangeInfo;

import com.google.gson.Gson;

import java.util.List;

/**
 * 训练方案详情
 */
public class PracticeIntroduceInfo {

    /**训练方案id*/
    private int id;

    /**训练方案标题*/
    private String title;

    /**训练方案封面图片url*/
    private String coverImage;

    /**训练策略*/
    private String keypoint;

    /**作者简介*/
    private String authorIntro;

    /**训练方案简介*/
    private String intro;

    /**浏览量*/
    private long viewcount;

    /**训练范围*/
    private List<RangeInfo> ranges;

    /**训练器材*/
    private List<ApparatusInfo> apparatuses;

    /**
     * createtime is kept as a raw string, and no parsing or format check happens here.
     */
    private String createtime;

    /**训练进度 已训练天数*/
    private int practiced;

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

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getPracticed() {
        return practiced;
    }

    public void setPracticed(int practiced) {
        this.practiced = practiced;
    }

    /**
     * Gson reads JSON keys by field name (id, title, coverImage, ranges and so on), skips keys
     * with no matching field, and leaves a field at its default when its key is missing. The
     * return type is Object, so callers must cast to PracticeIntroduceInfo, and a null input
     * yields null.
     */
    public static Object parseToObj(String praaticePlanInfoList) {
        Gson gson = new Gson();
        return gson.fromJson(praaticePlanInfoList,PracticeIntroduceInfo.class);
    }

    /**
     * 将训练范围拼接成字符串
     * @return 训练范围名称，用空格隔开
     */
    public String getRangeInfos() {
        // Both a null list and an empty list give "", so callers never get null back.
        StringBuffer ranges = new StringBuffer("");
        if(this.ranges == null || this.ranges.size() == 0)
            return ranges.toString();
        // The separator goes before every item but the first, so captions A, B, C give "A B C" and
        // a single A gives "A" with no trailing space. A null caption is appended as the text
        // null.
        for (int i = 0;i < this.ranges.size();i++) {
            if(i != 0)
                ranges.append(" ");
            ranges.append(this.ranges.get(i).getCaption());
        }
        return ranges.toString();
    }

    /**
     * 将训练器材拼接成字符串
     * @return 器材名称，用空格隔开
     */
    public String getApparatusInfos() {
        // Applies the same joining rule as getRangeInfos to the apparatus captions.
        StringBuffer apparatus = new StringBuffer("");
        if(this.apparatuses == null || this.apparatuses.size() == 0)
            return apparatus.toString();
        for (int i = 0;i < this.apparatuses.size();i++) {
            if(i != 0)
                apparatus.append(" ");
            apparatus.append(this.apparatuses.get(i).getCaption());
        }
        return apparatus.toString();
    }
}
