/*
 * Plain holder for one action in a practice schedule, with getters and setters and no other logic.
 * The field comments mark isTest as telling a test action apart from one run in groups; these
 * match the intensityVideoTest and intensityVideo lists. Lists are stored and returned as given,
 * with no null handling, so getters return null until the matching setter is called.
 */
package app.com.yarun.kangxi.business.model.courses.practice;

import java.util.List;

public class PracticeActionData {
    private int id;
    private String title;
    private int ucourseid;
    private int scheduleid;
    private int actionorder;
    private int isTest;//是测试动作还是按组运行的动作
    private int type;//动作类型1动作2热身3放松

    private int soundStartMode;
    private int soundEndMode;

    private List<IntensityVideoTest> intensityVideoTest;//测试动作
    private List<IntensityVideo> intensityVideo;//按组运行动作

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

    public int getActionorder() {
        return actionorder;
    }

    public void setActionorder(int actionorder) {
        this.actionorder = actionorder;
    }

    public int getIsTest() {
        return isTest;
    }

    public void setIsTest(int isTest) {
        this.isTest = isTest;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSoundStartMode() {
        return soundStartMode;
    }

    public void setSoundStartMode(int soundStartMode) {
        this.soundStartMode = soundStartMode;
    }

    public int getSoundEndMode() {
        return soundEndMode;
    }

    public void setSoundEndMode(int soundEndMode) {
        this.soundEndMode = soundEndMode;
    }

    public List<IntensityVideoTest> getIntensityVideoTest() {
        return intensityVideoTest;
    }

    public void setIntensityVideoTest(List<IntensityVideoTest> intensityVideoTest) {
        this.intensityVideoTest = intensityVideoTest;
    }

    public List<IntensityVideo> getIntensityVideo() {
        return intensityVideo;
    }

    public void setIntensityVideo(List<IntensityVideo> intensityVideo) {
        this.intensityVideo = intensityVideo;
    }


}
