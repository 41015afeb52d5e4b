/*
 * Holds a result parsed from JSON by parseToObj. It carries ids, an action order, test and type
 * flags, sound start and end modes, and three lists of intensity test videos, intensity videos and
 * evaluations. convert copies the scalar fields and both video lists into a new
 * NewPracticeActionData.
 */
package app.com.yarun.kangxi.business.model.courses.practice;

import com.google.gson.Gson;

import java.util.List;

public class BorgResult {

    private int id;
    private String title;
    private int ucourseid;
    private int scheduleid;
    private int actionorder;
    private int isTest;
    private int type;
    private int soundStartMode;
    private int soundEndMode;
    private List<IntensityVideoTest> intensityVideoTest;
    private List<IntensityVideo> intensityVideo;
    private List<Evaluation> evaluations;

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

    public List<Evaluation> getEvaluations() {
        return evaluations;
    }

    public void setEvaluations(List<Evaluation> evaluations) {
        this.evaluations = evaluations;
    }

    /**
     * Declared to return Object, so callers cast the result; Gson fills fields by matching JSON
     * keys to these field names, so a renamed field stops being filled from its old key.
     */
    public static Object parseToObj(String jobj) {
        return new Gson().fromJson(jobj, BorgResult.class);
    }

    /**
     * Copies eleven fields into a new object each call; the evaluations list is not copied, so
     * anything needing it must read it from this object.
     */
    public NewPracticeActionData convert () {
        NewPracticeActionData data = new NewPracticeActionData();
        data.setId(id);
        data.setTitle(title);
        data.setUcourseid(ucourseid);
        data.setScheduleid(scheduleid);
        data.setActionorder(actionorder);
        data.setIsTest(isTest);
        data.setType(type);
        data.setSoundStartMode(soundStartMode);
        data.setSoundEndMode(soundEndMode);
        // The same list references are handed to the setters; no copy of either list is made here.
        data.setIntensityVideoTest(intensityVideoTest);
        data.setIntensityVideo(intensityVideo);
        return data;
    }
}
