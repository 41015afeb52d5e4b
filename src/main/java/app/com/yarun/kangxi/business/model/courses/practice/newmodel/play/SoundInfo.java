/*
 * Pairs a sound file path with a priority number, as a plain holder with no parcel, serialization
 * or JSON handling of its own.
 */
package app.com.yarun.kangxi.business.model.courses.practice.newmodel.play;

public class SoundInfo {
    private String soundPath;
    private int soundPriority;

    public String getSoundPath() {
        return soundPath;
    }

    public void setSoundPath(String soundPath) {
        this.soundPath = soundPath;
    }

    public int getSoundPriority() {
        return soundPriority;
    }

    public void setSoundPriority(int soundPriority) {
        this.soundPriority = soundPriority;
    }

}
