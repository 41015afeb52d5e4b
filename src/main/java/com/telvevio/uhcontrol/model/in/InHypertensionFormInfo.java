/*
 * Carries one hypertension follow-up record as sent from the mobile side: who the resident is, the
 * readings taken, lifestyle values now and planned for next time, medication, referral and the
 * next follow-up plan. It is a plain data holder. Each getter returns its field as is and each
 * setter assigns without checks, so no field is derived from another and no call order is
 * required. Multi-choice answers travel as single comma-separated code strings, and optional
 * numbers are boxed so that null means "not filled in". toString renders all fields, printing the
 * location array through Arrays.toString.
 */
package com.telvevio.uhcontrol.model.in;

import java.io.Serializable;
import java.util.Arrays;

/**
 * <p>移动端高血压随访信息记录</p>
 */
public class InHypertensionFormInfo implements Serializable {

    /**
     * Record key kept as a plain string; nothing here generates or checks it, so a new instance
     * carries null until setId is called.
     */
    private String id;
    private String peopleId;//居民ID
    private String healthRecordsId;//健康档案ID
    private String idCard;//身份证号码
    private String name;//姓名
    /**
     * Date of the previous follow-up, stored as text. Unlike nextFollowTime it has no stated
     * pattern, and this class never compares it with followTime.
     */
    private String lastFollowTime;
    private String followTime;//当前随访日期
    private String followUpWay;//当前随访方式(1门诊，2家庭，3电话)
    /**
     * Held as one string such as "2,3" rather than a list, so readers must split on commas
     * themselves. No range or combination check is made on the codes here.
     */
    private String symptoms;//症状,多个以逗号分隔(1无症状,2头晕,3头痛,4咳嗽,5心悸,6出汗,7恶心,8耳鸣,9其他)
    /**
     * Free text that pairs with the "other" symptom code; nothing links the two, so either may be
     * set without the other.
     */
    private String otherSymptoms;//其他症状描述
    /**
     * Blood pressure values are boxed Integers, so an unmeasured reading stays null instead of 0.
     * No range check and no check of systolic against diastolic happens here.
     */
    private Integer systolic;//血压高压值
    private Integer diastolic;//血压低压值
    /**
     * Height, weight and planned weight are independent Doubles; this class fixes no unit and does
     * no conversion.
     */
    private Double height;//身高
    private Double weight;//体重
    private Double nextWeight;//下次计划的体重
    /**
     * bmi is stored, not computed: setting height or weight leaves it unchanged, so whoever fills
     * the record must keep it consistent with them.
     */
    private Double bmi;//BMI
    /**
     * Planned counterpart of bmi; it is likewise never derived from nextWeight here.
     */
    private Double nextBMI;
    /**
     * Text about the current BMI, supplied by the caller rather than produced from the bmi value.
     */
    private String bmiAnalysis;
    private String nextBMIAnalysis;//预测BMI分析
    private Integer heartRate;//心率
    /**
     * Code string in the same comma-separated form as symptoms, with otherSignsVal carrying the
     * matching free-text detail.
     */
    private String otherSigns;//查体——其他，多个以逗号分隔(1正常,2异常)
    private String otherSignsVal;//查体——其他说明
    private String complications;//并发症，多个以逗号分隔(1心脏疾病,2脑血管疾病,3其他)
    /**
     * Lifestyle values come in now/next pairs, for example smokingDay with nextSmokingDay. Each
     * half is a separate boxed Integer, so one may be null while the other is set.
     */
    private Integer smokingDay;//吸烟天数
    private Integer nextSmokingDay;//下次计划吸烟天数
    private Integer drinkingDay;//饮酒天数
    private Integer nextDrinkingDay;//下次计划饮酒天数
    /**
     * Exercise is kept as two separate numbers, with a matching pair for the next plan; the class
     * never combines them into one total.
     */
    private Integer exerciseWeek;//运动周数
    private Integer exerciseMinutes;//运动分钟数
    private Integer nextExerciseWeek;//下次计划运动周数
    private Integer nextExerciseMinutes;//下次计划运动分钟数
    /**
     * Salt intake is a String, not a number, so a value such as "6" arrives unparsed and any
     * arithmetic needs conversion by the caller.
     */
    private String takenSalt;//摄盐——克/天
    private String nextTakenSalt;//下次计划摄盐——克/天
    private String psychological;//心理调整，随访评价
    private String doctorBehavior;//遵医行为，医生评价
    private String medicationAdherence;//服药依从性，患者评价
    /**
     * An Integer code, unlike the String codes above. Null means the question was not answered,
     * and responseDescribe holds the accompanying text.
     */
    private Integer adverseDrugReactions;//药物不良反应 1无反应 2有反应
    private String responseDescribe;//相应描述
    /**
     * Drug name, period and per-dose quantity are all Strings, so quantities such as a dose count
     * are not parsed or validated here.
     */
    private String drugName;//药品名称
    private String drugDay;//用药周期
    private String drugNumber;//单次用药数量
    private String reagentId;//试剂标识
    /**
     * Referral flag as an Integer. The reason, hospital and department fields are set
     * independently and are not cleared when this is 0.
     */
    private Integer needReferral;//是否将患者转出，1是，0否
    private String referralReason;//转出原因
    private String hospitalId;//转入医院ID
    private String departmentId;//转入科室ID
    /**
     * Next follow-up ways may hold several codes, whereas followUpWay above holds the current one;
     * both use the same code values.
     */
    private String followUpType;//下次随访方式(1门诊，2家庭，3电话) 多个以逗号分隔
    /**
     * Kept as a String; the pattern in the trailing comment is neither enforced nor parsed by this
     * class.
     */
    private String nextFollowTime;//下次随访日期，格式：yyyy-MM-dd HH:mm:ss
    private String doctorId;//处方医生ID
    private String prescriptionText;//处方文字描述
    /**
     * Voice prescription carried as a String, with its length kept separately in
     * prescriptionVoiceTime and a local path in prescriptionVoiceLocalPath.
     */
    private String prescriptionVoice;//处方语音
    private Integer prescriptionVoiceTime;//处方语音时长
    /**
     * Form type is a String code even in this hypertension record, so the same payload shape can
     * name any of the listed table types.
     */
    private String followFormType;//随访表类型，1高血压随访记录表，2老人随访记录表，3糖尿病随访记录表,4慢性阻塞性肺疾病随访记录表
    private String teamId;//团队ID
    private String activityId;//活动ID

    /**
     * Array of Doubles whose length is not checked here; toString prints it element by element.
     */
    private Double[] location;

    /**
     * Local path for the voice prescription, kept apart from prescriptionVoice; it is serialized
     * and printed along with the other fields.
     */
    private String prescriptionVoiceLocalPath;

    /////////////////////////////////////////////////////////////////////////////////////////////
    //getter setter
    /////////////////////////////////////////////////////////////////////////////////////////////

    public String getId() {
        return id;
    }

    /**
     * Like every setter in this class, this one assigns the argument directly, with no null or
     * format check.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getPeopleId() {
        return peopleId;
    }

    public void setPeopleId(String peopleId) {
        this.peopleId = peopleId;
    }

    public String getHealthRecordsId() {
        return healthRecordsId;
    }

    public void setHealthRecordsId(String healthRecordsId) {
        this.healthRecordsId = healthRecordsId;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLastFollowTime() {
        return lastFollowTime;
    }

    public void setLastFollowTime(String lastFollowTime) {
        this.lastFollowTime = lastFollowTime;
    }

    public String getFollowTime() {
        return followTime;
    }

    public void setFollowTime(String followTime) {
        this.followTime = followTime;
    }

    public String getFollowUpWay() {
        return followUpWay;
    }

    public void setFollowUpWay(String followUpWay) {
        this.followUpWay = followUpWay;
    }

    public String getSymptoms() {
        return symptoms;
    }

    public void setSymptoms(String symptoms) {
        this.symptoms = symptoms;
    }

    public String getOtherSymptoms() {
        return otherSymptoms;
    }

    public void setOtherSymptoms(String otherSymptoms) {
        this.otherSymptoms = otherSymptoms;
    }

    public Integer getSystolic() {
        return systolic;
    }

    public void setSystolic(Integer systolic) {
        this.systolic = systolic;
    }

    public Integer getDiastolic() {
        return diastolic;
    }

    public void setDiastolic(Integer diastolic) {
        this.diastolic = diastolic;
    }

    public Double getHeight() {
        return height;
    }

    public void setHeight(Double height) {
        this.height = height;
    }

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public Double getNextWeight() {
        return nextWeight;
    }

    public void setNextWeight(Double nextWeight) {
        this.nextWeight = nextWeight;
    }

    public Double getBmi() {
        return bmi;
    }

    public void setBmi(Double bmi) {
        this.bmi = bmi;
    }

    public Double getNextBMI() {
        return nextBMI;
    }

    public void setNextBMI(Double nextBMI) {
        this.nextBMI = nextBMI;
    }

    public String getBmiAnalysis() {
        return bmiAnalysis;
    }

    public void setBmiAnalysis(String bmiAnalysis) {
        this.bmiAnalysis = bmiAnalysis;
    }

    public String getNextBMIAnalysis() {
        return nextBMIAnalysis;
    }

    public void setNextBMIAnalysis(String nextBMIAnalysis) {
        this.nextBMIAnalysis = nextBMIAnalysis;
    }

    public Integer getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(Integer heartRate) {
        this.heartRate = heartRate;
    }

    public String getOtherSigns() {
        return otherSigns;
    }

    public void setOtherSigns(String otherSigns) {
        this.otherSigns = otherSigns;
    }

    public String getOtherSignsVal() {
        return otherSignsVal;
    }

    public void setOtherSignsVal(String otherSignsVal) {
        this.otherSignsVal = otherSignsVal;
    }

    public String getComplications() {
        return complications;
    }

    public void setComplications(String complications) {
        this.complications = complications;
    }

    public Integer getSmokingDay() {
        return smokingDay;
    }

    public void setSmokingDay(Integer smokingDay) {
        this.smokingDay = smokingDay;
    }

    public Integer getNextSmokingDay() {
        return nextSmokingDay;
    }

    public void setNextSmokingDay(Integer nextSmokingDay) {
        this.nextSmokingDay = nextSmokingDay;
    }

    public Integer getDrinkingDay() {
        return drinkingDay;
    }

    public void setDrinkingDay(Integer drinkingDay) {
        this.drinkingDay = drinkingDay;
    }

    public Integer getNextDrinkingDay() {
        return nextDrinkingDay;
    }

    public void setNextDrinkingDay(Integer nextDrinkingDay) {
        this.nextDrinkingDay = nextDrinkingDay;
    }

    public Integer getExerciseWeek() {
        return exerciseWeek;
    }

    public void setExerciseWeek(Integer exerciseWeek) {
        this.exerciseWeek = exerciseWeek;
    }

    public Integer getExerciseMinutes() {
        return exerciseMinutes;
    }

    public void setExerciseMinutes(Integer exerciseMinutes) {
        this.exerciseMinutes = exerciseMinutes;
    }

    public Integer getNextExerciseWeek() {
        return nextExerciseWeek;
    }

    public void setNextExerciseWeek(Integer nextExerciseWeek) {
        this.nextExerciseWeek = nextExerciseWeek;
    }

    public Integer getNextExerciseMinutes() {
        return nextExerciseMinutes;
    }

    public void setNextExerciseMinutes(Integer nextExerciseMinutes) {
        this.nextExerciseMinutes = nextExerciseMinutes;
    }

    public String getTakenSalt() {
        return takenSalt;
    }

    public void setTakenSalt(String takenSalt) {
        this.takenSalt = takenSalt;
    }

    public String getNextTakenSalt() {
        return nextTakenSalt;
    }

    public void setNextTakenSalt(String nextTakenSalt) {
        this.nextTakenSalt = nextTakenSalt;
    }

    public String getPsychological() {
        return psychological;
    }

    public void setPsychological(String psychological) {
        this.psychological = psychological;
    }

    public String getDoctorBehavior() {
        return doctorBehavior;
    }

    public void setDoctorBehavior(String doctorBehavior) {
        this.doctorBehavior = doctorBehavior;
    }

    public String getMedicationAdherence() {
        return medicationAdherence;
    }

    public void setMedicationAdherence(String medicationAdherence) {
        this.medicationAdherence = medicationAdherence;
    }

    public Integer getAdverseDrugReactions() {
        return adverseDrugReactions;
    }

    public void setAdverseDrugReactions(Integer adverseDrugReactions) {
        this.adverseDrugReactions = adverseDrugReactions;
    }

    public String getResponseDescribe() {
        return responseDescribe;
    }

    public void setResponseDescribe(String responseDescribe) {
        this.responseDescribe = responseDescribe;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public String getDrugDay() {
        return drugDay;
    }

    public void setDrugDay(String drugDay) {
        this.drugDay = drugDay;
    }

    public String getDrugNumber() {
        return drugNumber;
    }

    public void setDrugNumber(String drugNumber) {
        this.drugNumber = drugNumber;
    }

    public String getReagentId() {
        return reagentId;
    }

    public void setReagentId(String reagentId) {
        this.reagentId = reagentId;
    }

    public Integer getNeedReferral() {
        return needReferral;
    }

    public void setNeedReferral(Integer needReferral) {
        this.needReferral = needReferral;
    }

    public String getReferralReason() {
        return referralReason;
    }

    public void setReferralReason(String referralReason) {
        this.referralReason = referralReason;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getFollowUpType() {
        return followUpType;
    }

    public void setFollowUpType(String followUpType) {
        this.followUpType = followUpType;
    }

    public String getNextFollowTime() {
        return nextFollowTime;
    }

    public void setNextFollowTime(String nextFollowTime) {
        this.nextFollowTime = nextFollowTime;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getPrescriptionText() {
        return prescriptionText;
    }

    public void setPrescriptionText(String prescriptionText) {
        this.prescriptionText = prescriptionText;
    }

    public String getPrescriptionVoice() {
        return prescriptionVoice;
    }

    public void setPrescriptionVoice(String prescriptionVoice) {
        this.prescriptionVoice = prescriptionVoice;
    }

    public Integer getPrescriptionVoiceTime() {
        return prescriptionVoiceTime;
    }

    public void setPrescriptionVoiceTime(Integer prescriptionVoiceTime) {
        this.prescriptionVoiceTime = prescriptionVoiceTime;
    }

    public String getFollowFormType() {
        return followFormType;
    }

    public void setFollowFormType(String followFormType) {
        this.followFormType = followFormType;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    /**
     * Returns the stored array itself, so changing an element through the result also changes this
     * record.
     */
    public Double[] getLocation() {
        return location;
    }

    /**
     * Keeps the caller's array reference rather than a copy, so later edits by the caller show up
     * in this record.
     */
    public void setLocation(Double[] location) {
        this.location = location;
    }

    public String getPrescriptionVoiceLocalPath() {
        return prescriptionVoiceLocalPath;
    }

    public void setPrescriptionVoiceLocalPath(String prescriptionVoiceLocalPath) {
        this.prescriptionVoiceLocalPath = prescriptionVoiceLocalPath;
    }

    /**
     * Builds one line listing every field in declaration order. String fields are quoted and
     * numbers are bare. For example, name "A" and systolic 140 appear as name='A' and
     * systolic=140, and a null name appears as name='null'.
     */
    @Override
    public String toString() {
        // location goes through Arrays.toString, which gives "null" for a null array or [1.0, 2.0]
        // for two elements, instead of the identity text that plain concatenation of an array
        // would give.
        return "InHypertensionFormInfo{"
                + "id='" + id + '\''
                + ", peopleId='" + peopleId + '\''
                + ", healthRecordsId='" + healthRecordsId + '\''
                + ", idCard='" + idCard + '\''
                + ", name='" + name + '\''
                + ", lastFollowTime='" + lastFollowTime + '\''
                + ", followTime='" + followTime + '\''
                + ", followUpWay='" + followUpWay + '\''
                + ", symptoms='" + symptoms + '\''
                + ", otherSymptoms='" + otherSymptoms + '\''
                + ", systolic=" + systolic
                + ", diastolic=" + diastolic
                + ", height=" + height
                + ", weight=" + weight
                + ", nextWeight=" + nextWeight
                + ", bmi=" + bmi
                + ", nextBMI=" + nextBMI
                + ", bmiAnalysis='" + bmiAnalysis + '\''
                + ", nextBMIAnalysis='" + nextBMIAnalysis + '\''
                + ", heartRate=" + heartRate
                + ", otherSigns='" + otherSigns + '\''
                + ", otherSignsVal='" + otherSignsVal + '\''
                + ", complications='" + complications + '\''
                + ", smokingDay=" + smokingDay
                + ", nextSmokingDay=" + nextSmokingDay
                + ", drinkingDay=" + drinkingDay
                + ", nextDrinkingDay=" + nextDrinkingDay
                + ", exerciseWeek=" + exerciseWeek
                + ", exerciseMinutes=" + exerciseMinutes
                + ", nextExerciseWeek=" + nextExerciseWeek
                + ", nextExerciseMinutes=" + nextExerciseMinutes
                + ", takenSalt='" + takenSalt + '\''
                + ", nextTakenSalt='" + nextTakenSalt + '\''
                + ", psychological='" + psychological + '\''
                + ", doctorBehavior='" + doctorBehavior + '\''
                + ", medicationAdherence='" + medicationAdherence + '\''
                + ", adverseDrugReactions=" + adverseDrugReactions
                + ", responseDescribe='" + responseDescribe + '\''
                + ", drugName='" + drugName + '\''
                + ", drugDay='" + drugDay + '\''
                + ", drugNumber='" + drugNumber + '\''
                + ", reagentId='" + reagentId + '\''
                + ", needReferral=" + needReferral
                + ", referralReason='" + referralReason + '\''
                + ", hospitalId='" + hospitalId + '\''
                + ", departmentId='" + departmentId + '\''
                + ", followUpType='" + followUpType + '\''
                + ", nextFollowTime='" + nextFollowTime + '\''
                + ", doctorId='" + doctorId + '\''
                + ", prescriptionText='" + prescriptionText + '\''
                + ", prescriptionVoice='" + prescriptionVoice + '\''
                + ", prescriptionVoiceTime=" + prescriptionVoiceTime
                + ", followFormType='" + followFormType + '\''
                + ", teamId='" + teamId + '\''
                + ", activityId='" + activityId + '\''
                + ", location=" + Arrays.toString(location)
                + ", prescriptionVoiceLocalPath='" + prescriptionVoiceLocalPath + '\''
                + '}';
    }
}
