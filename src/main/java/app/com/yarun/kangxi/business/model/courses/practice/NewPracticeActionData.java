/*
 * Groups the data for one practice action in a course schedule. It holds identifying numbers, the
 * action type and its start and end countdown modes, heart-rate values, and lists of media, test,
 * level, module and voice-library entries. It has no logic of its own: fields are read and set
 * through plain accessors, except practiceLevelStr, which is a public field. It is Serializable
 * with a fixed serialVersionUID. The lists are stored and returned by reference, so edits a caller
 * makes to a returned list show up in this object.
 */
package app.com.yarun.kangxi.business.model.courses.practice;

import app.com.yarun.kangxi.business.model.courses.practice.newmodel.ActionLevel;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.ActionTest;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.PracticeLevel;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.ScheduleModule;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.VoiceLibrary;

import java.io.Serializable;
import java.util.List;

/**
 * 提供练习中动作数据
 */
public class NewPracticeActionData implements Serializable {
    /**
     * Serialized instances load only while this value matches the one they were written with;
     * changing it makes earlier serialized data fail to deserialize.
     */
    private static final long serialVersionUID = -571393551728622601L;

    private int id;
    private String title;
    private int ucourseid;//课程id
    private int scheduleid;//代表课次数
    private int actionorder;//动作序号
    private int isTest;//课次动作是否测试(0：不测试/1：测试)
    private int type;//动作类型 【0：热身，1：有氧，2：主要训练，3：高强度有氧，4：拉伸】
    private int soundStartMode;//动作开始倒数音模式(0：语音；1：计时；2：音乐)
    private int soundEndMode;//动作结束倒数音模式(0：语音；1：计时；2：音乐)
	private int aerobicMaxHeartRate;//有氧最大心率
	private int aerobicRestHeartRate;//有氧静息心率
	private int movementType;//主要运动肌群

    /**
     * Each entry is the test variant, which adds maxDuration and maxIntensity to the fields
     * IntensityVideo has.
     */
    private List<IntensityVideoTest> intensityVideoTest; //动作测试相关音频视频信息
    /**
     * In each entry, the non-background guide-sound list is empty until that entry's
     * parseTimeGuideSounds has been called.
     */
    private List<IntensityVideo> intensityVideo; //获取动作相关音频视频信息

    private List<ActionTest> actionTests; //动作测试
    private List<PracticeLevel> practiceLevels; //动作难度
    private List<ScheduleModule> scheduleModules; //动作时长
    private List<ActionLevel> actionLevels; //动作级别
    private List<VoiceLibrary> voiceLibrarys; //音库

    /**
     * This field is public and has no accessors, so other code reads and writes it directly; it
     * starts as null.
     */
    public String practiceLevelStr ;
    
    /**
     * Starts as "", so readers see an empty string rather than null until a date is set.
     */
    private String practiceDate = "";// 练习日期

    /**
     * The list getters return the stored list itself, and the setters keep the reference they are
     * given, so caller and object share one list.
     */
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

	public int getMovementType() {
		return movementType;
	}

	public void setMovementType(int movementType) {
		this.movementType = movementType;
	}
	
}
