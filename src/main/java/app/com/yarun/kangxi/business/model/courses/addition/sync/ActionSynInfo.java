/*
 * Holds one action's sync entry as an id, a title and a sync time string; ActionAndVoiceSync
 * matches entries by the id and compares the time strings through DateUtil.
 */
package app.com.yarun.kangxi.business.model.courses.addition.sync;

/**
 * Description: 动作同步信息
 */

public class ActionSynInfo {
    private int actionid;
    private String title;
    private String synTime;

    public int getActionid() {
        return actionid;
    }

    public void setActionid(int actionid) {
        this.actionid = actionid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSynTime() {
        return synTime;
    }

    public void setSynTime(String synTime) {
        this.synTime = synTime;
    }
}
