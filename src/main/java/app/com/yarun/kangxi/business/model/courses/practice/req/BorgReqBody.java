/*
 * Holds the fields of a Borg rating request and turns them into a JSON body with Gson, and can
 * also read such JSON back into an instance. A caller fills it through the setters, then calls
 * toBody. Gson writes each non-static field under its own name, so renaming a field changes the
 * key that is sent.
 */
package app.com.yarun.kangxi.business.model.courses.practice.req;

import app.com.yarun.kangxi.business.net.ReqBody;

import com.google.gson.Gson;

/**
 * Borg打分请求body
 *
 */
public class BorgReqBody implements ReqBody {

    private int     id;
    private int     ucourseid;
    private int     times;
    private int     borgAsk;
    private int     borgValue;
    private int     intensity;
    private long    practiceTime;
    /**
     * Unlike the other fields this one is boxed, so it stays null until setNextid is called, and
     * by default Gson leaves null fields out of the JSON. The int fields are always sent, as 0
     * when unset.
     */
    private Integer nextid;
    private int     isTest;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUcourseid() {
        return ucourseid;
    }

    public void setUcourseid(int ucourseid) {
        this.ucourseid = ucourseid;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getBorgAsk() {
        return borgAsk;
    }

    public void setBorgAsk(int borgAsk) {
        this.borgAsk = borgAsk;
    }

    public int getBorgValue() {
        return borgValue;
    }

    public void setBorgValue(int borgValue) {
        this.borgValue = borgValue;
    }

    public int getIntensity() {
        return intensity;
    }

    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }

    public long getPracticeTime() {
        return practiceTime;
    }

    public void setPracticeTime(long practiceTime) {
        this.practiceTime = practiceTime;
    }

    public int getNextid() {
        return nextid;
    }

    public void setNextid(int nextid) {
        this.nextid = nextid;
    }

    public int getIsTest() {
        return isTest;
    }

    public void setIsTest(int isTest) {
        this.isTest = isTest;
    }

    @Override
    public String toBody() {
        return new Gson().toJson(this);
    }

    /**
     * Returns Object, so callers must cast the result to BorgReqBody before reading its fields.
     */
    public static Object parseToObj(String ret) {
        Gson gson = new Gson();
        return gson.fromJson(ret, BorgReqBody.class);
    }

}
