/*
 * Holds one action entry within a prescription scheme: scheme and action ids, order, group count,
 * cover, intro, video path and several label strings. Instances come from a JSON array through
 * parseToObj. actionType and position are public fields with defaults, and getActionHeadDesc
 * combines actionType with actionCount into a header text.
 */
package app.com.yarun.kangxi.business.model.prescription;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 处方单的动作集合
 */
public class PrescriptionSchemeInfo {

    /**
     * These are public, so code can set them directly. Gson also fills public fields from matching
     * JSON keys.
     */
    public int actionCount;
    public int time;
    private String title = "";
    private int uprescriptionscheduleid;
    private int moduleorder;
    private int groups;
    private int schemeid;
    private int actionid;
    private String coverImage = "";
    private String intro = "";
    private String schemestr = "";
    private String practiceLevelstr = "";
    private String uprescriptionschedulestr = "";
    private int movementType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUprescriptionscheduleid() {
        return uprescriptionscheduleid;
    }

    public void setUprescriptionscheduleid(int uprescriptionscheduleid) {
        this.uprescriptionscheduleid = uprescriptionscheduleid;
    }

    public int getModuleorder() {
        return moduleorder;
    }

    public void setModuleorder(int moduleorder) {
        this.moduleorder = moduleorder;
    }

    public int getGroups() {
        return groups;
    }

    public void setGroups(int groups) {
        this.groups = groups;
    }

    public int getSchemeid() {
        return schemeid;
    }

    public void setSchemeid(int schemeid) {
        this.schemeid = schemeid;
    }

    public int getActionid() {
        return actionid;
    }

    public void setActionid(int actionid) {
        this.actionid = actionid;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getSchemestr() {
        return schemestr;
    }

    public void setSchemestr(String schemestr) {
        this.schemestr = schemestr;
    }

    public String getPracticeLevelstr() {
        return practiceLevelstr;
    }

    public void setPracticeLevelstr(String practiceLevelstr) {
        this.practiceLevelstr = practiceLevelstr;
    }

    /**
     * Returns the list typed as Object and does not catch parse errors. The class has the implicit
     * no-argument constructor, so Gson runs the field initializers and any string missing from the
     * JSON stays empty.
     */
    public static Object parseToObj(String json) {
        List<PrescriptionSchemeInfo> infos = new Gson().fromJson(json, new TypeToken<List<PrescriptionSchemeInfo>>() {

        }.getType());
        return infos;
    }

    public String getUprescriptionschedulestr() {
        return uprescriptionschedulestr;
    }

    public void setUprescriptionschedulestr(String uprescriptionschedulestr) {
        this.uprescriptionschedulestr = uprescriptionschedulestr;
    }

    public int getMovementType() {
        return movementType;
    }

    public void setMovementType(int movementType) {
        this.movementType = movementType;
    }


    private String demoVideoPath = "";

    /**
     * Empty until assigned; it supplies the first part of the header text.
     */
    public String actionType = "";
    /**
     * Starts at -1 until assigned. Nothing in this class reads it.
     */
    public int position = -1;

    /**
     * Joins actionType, a middle dot, actionCount and the measure word 个. For actionType "A" and
     * actionCount 3, the result is "A·3个". With the default values, the result is "·0个".
     */
    public String getActionHeadDesc() {
        return actionType + "·" + actionCount + "个";
    }

    public String getDemoVideoPath() {
        return demoVideoPath;
    }

    public void setDemoVideoPath(String demoVideoPath) {
        this.demoVideoPath = demoVideoPath;
    }
}
