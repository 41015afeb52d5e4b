/*
 * Holds one voice library's sync entry as an id, a title and a sync time string;
 * ActionAndVoiceSync indexes these by id and compares their times to decide which to report.
 */
package app.com.yarun.kangxi.business.model.courses.addition.sync;

/**
 * Description: 语音库同步信息
 */

public class VoiceLibrarySynInfo {
    private int voicelibraryid;
    private String title;
    private String syntime;

    public int getVoicelibraryid() {
        return voicelibraryid;
    }

    public void setVoicelibraryid(int voicelibraryid) {
        this.voicelibraryid = voicelibraryid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSyntime() {
        return syntime;
    }

    public void setSyntime(String syntime) {
        this.syntime = syntime;
    }
}
