/*
 * Carries the data for one scheduled practice session: ids, title, test/level/module/voice/action
 * lists, two heart-rate values, the practice date and movementType. Instances are parsed from JSON
 * by parseToObj and moved between components as a Parcelable. writeToParcel and the Parcel
 * constructor must list fields in the same order. practiceDate is written both after the heart
 * rates and at the very end, and it is read at both points. convert copies most fields into a
 * NewPracticeActionData, and buildDemoVideoPathHashMap must run before getDemoVideoPath returns
 * anything but "".
 */
package app.com.yarun.kangxi.business.model.courses.practice;

import android.os.Parcel;
import android.os.Parcelable;

import app.com.yarun.kangxi.business.model.courses.practice.newmodel.ActionLevel;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.ActionTest;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.DemoActionInfo;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.PracticeLevel;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.ScheduleModule;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.VoiceLibrary;
import app.com.yarun.kangxi.business.utils.CommonUtils;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewPracticeResult implements Parcelable, Serializable{

    private static final long serialVersionUID = 3506516440843567936L;

    /**
     * 用户ucourseid
     */
    private int ucourseid;
    /**
     * 游标
     */
    private int scheduleid;
    private String title = "";
    /**
     * 音频库
     */
    private List<VoiceLibrary> voiceLibrarys;
    private List<ActionTest> actionTests;
    private List<PracticeLevel> practiceLevels;
    private List<ScheduleModule> scheduleModules;
    private List<ActionLevel> actionLevels;
    private List<DemoActionInfo> actionInfos;
    /**
     * 最大心率
     */
    private int aerobicMaxHeartRate;
    /**
     * 终止心率
     */
    private int aerobicRestHeartRate;

    /**
     * 制定练习计划的日期
     */
    private String practiceDate = "";

    public List<ActionTest> getActionTests() {
        return actionTests;
    }

    public void setActionTests(List<ActionTest> actionTests) {
        this.actionTests = actionTests;
    }

    public List<PracticeLevel> getPracticeLevels() {
        return practiceLevels;
    }

    public void setPracticeLevels(List<PracticeLevel> practiceLevels) {
        this.practiceLevels = practiceLevels;
    }

    public List<ScheduleModule> getScheduleModules() {
        return scheduleModules;
    }

    public void setScheduleModules(List<ScheduleModule> scheduleModules) {
        this.scheduleModules = scheduleModules;
    }

    public List<ActionLevel> getActionLevels() {
        return actionLevels;
    }

    public void setActionLevels(List<ActionLevel> actionLevels) {
        this.actionLevels = actionLevels;
    }

    public List<VoiceLibrary> getVoiceLibrarys() {
        return voiceLibrarys;
    }

    public void setVoiceLibrarys(List<VoiceLibrary> voiceLibrarys) {
        this.voiceLibrarys = voiceLibrarys;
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

    public NewPracticeResult() {
    }

    /**
     * Copy constructor; in must not be null. Scalars are copied directly, and each list goes
     * through CommonUtils.duplicateList, so whether elements are shared depends on that helper.
     */
    public NewPracticeResult(NewPracticeResult in) {
        ucourseid = in.getUcourseid();
        scheduleid = in.getScheduleid();
        title = in.getTitle();
        practiceDate = in.getPracticeDate();
        aerobicMaxHeartRate = in.getAerobicMaxHeartRate();
        aerobicRestHeartRate = in.getAerobicRestHeartRate();
        actionTests = CommonUtils.duplicateList(in.getActionTests());
        practiceLevels = CommonUtils.duplicateList(in.getPracticeLevels());
        scheduleModules = CommonUtils.duplicateList(in.getScheduleModules());
        actionLevels = CommonUtils.duplicateList(in.getActionLevels());
        voiceLibrarys = CommonUtils.duplicateList(in.getVoiceLibrarys());
        actionInfos = CommonUtils.duplicateList(in.getActionInfos());
        movementType = in.getMovementType();
    }

    /**
     * Reads in the order writeToParcel writes, and every list comes back as a non-null ArrayList.
     * practiceDate is read twice, and the second read, at the end, sets its final value.
     */
    private NewPracticeResult(Parcel in) {
        ucourseid = in.readInt();
        scheduleid = in.readInt();
        actionTests = new ArrayList<>();
        in.readList(actionTests, ActionTest.class.getClassLoader());
        practiceLevels = new ArrayList<>();
        in.readList(practiceLevels, PracticeLevel.class.getClassLoader());
        scheduleModules = new ArrayList<>();
        in.readList(scheduleModules, ScheduleModule.class.getClassLoader());
        actionLevels = new ArrayList<>();
        in.readList(actionLevels, ActionLevel.class.getClassLoader());
        voiceLibrarys = new ArrayList<>();
        in.readList(voiceLibrarys, VoiceLibrary.class.getClassLoader());
        practiceDate = in.readString();
        aerobicMaxHeartRate = in.readInt();
        aerobicRestHeartRate = in.readInt();
        title = in.readString();
        actionInfos = new ArrayList<>();
        in.readList(actionInfos, DemoActionInfo.class.getClassLoader());
        movementType = in.readInt();

        practiceDate = in.readString();
    }

    /**
     * Returns Object, which callers must cast. Fields absent from the JSON keep their
     * initializers: "" for title and practiceDate, 0 for the ints and null for the lists.
     */
    public static Object parseToObj(String jsonstring) {
        Gson gson = new Gson();
        return gson.fromJson(jsonstring, NewPracticeResult.class);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(ucourseid);
        parcel.writeInt(scheduleid);
        if (actionTests == null) {
            actionTests = new ArrayList<>();
        }
        parcel.writeList(actionTests);
        if (practiceLevels == null) {
            practiceLevels = new ArrayList<>();
        }
        parcel.writeList(practiceLevels);
        if (scheduleModules == null) {
            scheduleModules = new ArrayList<>();
        }
        parcel.writeList(scheduleModules);
        if (actionLevels == null) {
            actionLevels = new ArrayList<>();
        }
        parcel.writeList(actionLevels);
        if (voiceLibrarys == null) {
            voiceLibrarys = new ArrayList<>();
        }
        parcel.writeList(voiceLibrarys);
        parcel.writeString(practiceDate);
        parcel.writeInt(aerobicMaxHeartRate);
        parcel.writeInt(aerobicRestHeartRate);
        parcel.writeString(title);

        if (actionInfos == null) {
            actionInfos = new ArrayList<>();
        }
        parcel.writeList(actionInfos);

        parcel.writeInt(movementType);
        parcel.writeString(practiceDate);
    }

    /**
     * Used by the Android Parcel machinery to rebuild instances through the private Parcel
     * constructor.
     */
    public static final Creator<NewPracticeResult> CREATOR = new Creator<NewPracticeResult>() {
        @Override
        public NewPracticeResult createFromParcel(Parcel in) {
            return new NewPracticeResult(in);
        }

        @Override
        public NewPracticeResult[] newArray(int size) {
            return new NewPracticeResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Builds a NewPracticeActionData from this result's ids, five lists, date, heart rates and
     * movementType. title and actionInfos are not passed on, and the list references are handed to
     * the setters as they are.
     */
    public NewPracticeActionData convert() {
        NewPracticeActionData data = new NewPracticeActionData();
        data.setUcourseid(ucourseid);
        data.setScheduleid(scheduleid);
        data.setActionTests(actionTests);
        data.setPracticeLevels(practiceLevels);
        data.setScheduleModules(scheduleModules);
        data.setActionLevels(actionLevels);
        data.setVoiceLibrarys(voiceLibrarys);

        data.setPracticeDate(practiceDate);
        data.setAerobicMaxHeartRate(aerobicMaxHeartRate);
        data.setAerobicRestHeartRate(aerobicRestHeartRate);

        data.setMovementType(movementType);
        return data;
    }

    public String getPracticeDate() {
        return practiceDate;
    }

    public void setPracticeDate(String practiceDate) {
        this.practiceDate = practiceDate;
    }

    public int getAerobicMaxHeartRate() {
        return aerobicMaxHeartRate;
    }

    public void setAerobicMaxHeartRate(int aerobicMaxHeartRate) {
        this.aerobicMaxHeartRate = aerobicMaxHeartRate;
    }

    public int getAerobicRestHeartRate() {
        return aerobicRestHeartRate;
    }

    public void setAerobicRestHeartRate(int aerobicRestHeartRate) {
        this.aerobicRestHeartRate = aerobicRestHeartRate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<DemoActionInfo> getActionInfos() {
        return actionInfos;
    }

    public void setActionInfos(List<DemoActionInfo> actionInfos) {
        this.actionInfos = actionInfos;
    }

    /**
     * Maps actionid to demo video path from actionInfos. It is not parcelled, so an instance
     * rebuilt from a Parcel starts without it.
     */
    private HashMap<Integer, String> demoVideoPathHashMap;

    /**
     * Fills the map only once: if it already has entries, the method returns, so later changes to
     * actionInfos are not picked up. With null or empty actionInfos, no map is created; when two
     * entries share an actionid, the later path wins.
     */
    public void buildDemoVideoPathHashMap() {
        if (actionInfos == null || actionInfos.size() == 0) return;

        if (demoVideoPathHashMap == null) {
            demoVideoPathHashMap = new HashMap<>();
        }

        if (demoVideoPathHashMap.size() > 0) return;

        for (DemoActionInfo action : actionInfos) {
            demoVideoPathHashMap.put(action.getActionid(), action.getDemoVideoPath());
        }
    }

    /**
     * Returns "" when the map was never built, is empty, or has no entry or a null path for
     * actionid.
     */
    public String getDemoVideoPath(int actionid) {
        if (demoVideoPathHashMap == null || demoVideoPathHashMap.size() == 0) {
            return "";
        }

        String demoVideoPath = demoVideoPathHashMap.get(actionid);
        if (demoVideoPath == null) return "";
        return demoVideoPath;
    }

    /**
     * Part of the parcel layout: it is written and read as an int just before the final
     * practiceDate.
     */
    private int movementType;

    public int getMovementType() {
        return movementType;
    }

    public void setMovementType(int movementType) {
        this.movementType = movementType;
    }
}
