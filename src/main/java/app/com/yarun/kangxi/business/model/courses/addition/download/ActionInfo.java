/*
 * Plain data holder for one action: title, cover image, action id, intro text, demo video path and
 * a list of ActionLevel entries. Each field has a getter and setter with no checks or defaults, so
 * the reference fields start as null and the id starts at 0.
 */
package app.com.yarun.kangxi.business.model.courses.addition.download;

import app.com.yarun.kangxi.business.model.courses.practice.newmodel.ActionLevel;

import java.util.List;

public class ActionInfo {

    private String title;
    private String coverImage;
    private int actionid;
    private String intro;
    private String demoVideoPath;
    /**
     * The setter stores the given list reference and the getter returns that same reference, so a
     * change made through either side is seen by the other.
     */
    private List<ActionLevel> actionLevelInfos;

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

    public int getActionid() {
        return actionid;
    }

    public void setActionid(int actionid) {
        this.actionid = actionid;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getDemoVideoPath() {
        return demoVideoPath;
    }

    public void setDemoVideoPath(String demoVideoPath) {
        this.demoVideoPath = demoVideoPath;
    }

    public List<ActionLevel> getActionLevelInfos() {
        return actionLevelInfos;
    }

    public void setActionLevelInfos(List<ActionLevel> actionLevelInfos) {
        this.actionLevelInfos = actionLevelInfos;
    }
}
