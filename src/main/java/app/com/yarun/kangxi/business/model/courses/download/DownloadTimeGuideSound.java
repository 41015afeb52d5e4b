/*
 * Plain holder pairing a sound reference string with a long size value, both stored and read
 * through accessors without checks.
 */
package app.com.yarun.kangxi.business.model.courses.download;

public class DownloadTimeGuideSound {

    private String sound;
    private long soundSize;

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public long getSoundSize() {
        return soundSize;
    }

    public void setSoundSize(long soundSize) {
        this.soundSize = soundSize;
    }
}
