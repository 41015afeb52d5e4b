/*
 * Holds one hypertension follow-up form as a serializable bean: readings, lifestyle figures,
 * medication, referral, prescription and scheduling values, each in its own private field with a
 * matching getter and setter. The setters store values unchanged and the getters return them
 * unchanged, with no validation, unit conversion or derivation between fields. Dates, codes and
 * flags stay as raw Strings or boxed numbers, so null means the value was never set. The mapValue
 * HashMap carries loose key-value data beside the typed fields. toString prints every field in
 * declaration order.
 */
package com.telvevio.uhcontrol.model.out;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Java serialization of an instance succeeds only if every object reachable from its fields is
 * itself serializable, including each value a caller places in mapValue. A value that is not
 * throws NotSerializableException when the object is written.
 */
public class OutHypertensionFormInfo implements Serializable {
    /**
     * Starts as an empty map, so getMapValue on a fresh instance returns a usable map rather than
     * null. It becomes null only after setMapValue(null). The declared type is HashMap, not Map,
     * so callers must supply a HashMap.
     */
    private HashMap<String,Object> mapValue = new HashMap<String, Object>();
    //id
    private String id;
    //关联的人群主体id
    private String peopleId;
    //健康档案ID
    private String healthRecordsId;
    //身份证
    private String idCard;
    //姓名
    private String name;
    //上次随访日期
    private String lastFollowTime;
    //随访日期
    private String followTime;
    //随访方式
    private String followUpWay;
    //症状
    private String symptoms;
    //其他症状
    private String otherSymptoms;
    //收缩压
    private Integer systolic;
    //预估收缩压
    private Integer nextSystolic;
    //舒张压
    private Integer diastolic;
    //预估舒张压
    private Integer nextDiastolic;
    //身高（cm）
    private Double height;
    //体重（kg）
    private Double weight;
    //预估体重（kg）
    private Double nextWeight;
    //BMI
    private Double bmi;
    //预估BMI
    private Double nextBMI;
    //BMI分析项数据
    private String bmiAnalysis;
    //预估BMI分析项数据
    private String nextBMIAnalysis;
    //心率
    private Integer heartRate;
    //其他体征
    private String otherSigns;
    //其他体征值
    private String otherSignsVal;
    //合并症
    private String complications;
    //吸烟量（支/天）
    private Integer smokingDay;
    //预估吸烟量（支/天）
    private Integer nextSmokingDay;
    //饮酒量（两/天）
    private Integer drinkingDay;
    //预估饮酒量（两/天）
    private Integer nextDrinkingDay;
    //运动周（次/周）
    private Integer exerciseWeek;
    //运动时间（分钟/次）
    private Integer exerciseMinutes;
    //预估运动周（次/周）
    private Integer nextExerciseWeek;
    //预估运动时间（分钟/次）
    private Integer nextExerciseMinutes;
    //摄盐
    private String takenSalt;
    //预估摄盐
    private String nextTakenSalt;
    //心理调整
    private String psychological;
    //遵医行为
    private String doctorBehavior;
    //服药依从性
    private String medicationAdherence;
    /**
     * Boxed like the other numeric fields, so it is null until set. No range or code set is
     * checked here.
     */
    private Integer adverseDrugReactions;
    /**
     * Free text with no length or format check. Nothing here ties it to adverseDrugReactions, so
     * either can be set without the other.
     */
    private String responseDescribe;
    //用药情况(药品名称)
    private String drugName;
    //用药情况(用法)
    private String drugDay;
    //用药情况(数量)
    private String drugNumber;
    //单位
    private String drugUnit;
    //用药情况(每天)
    private String drugAllDay;
    //用药情况(备注)
    private String drugNote;
    //试剂所有者Id
    private String reagentId;
    //是否需转诊
    private Integer needReferral;
    //转诊原因
    private String referralReason;
    //转诊医院
    private String referralHospital;
    //转诊科室
    private String referralDepartment;
    //下次随访类型
    private String followUpType;
    //下次随访日期
    private String nextFollowTime;
    //随访医生
    private String doctorId;
    //医生处方文本
    private String prescriptionText;
    //医生处方语音
    private String prescriptionVoice;
    //医生处方语音时间
    private Integer prescriptionVoiceTime;
    //表单类型
    private String followFormType;
    //团队id
    private String teamId;
    //关联的活动Id
    private String activityId;
    //关联的服务项目ID
    private String serviceProjectId;
    //坐标定位
    private Double[] location;
    //语音路径
    private String prescriptionVoiceLocalPath;
    //中医健康管理
    private String chineseMedicineHealthManage;
    //中医健康管理-其他
    private String chineseMedicineHealthManageOther;
    //医嘱附言
    private String appendix;
    //检查说明
    private String checkExplain;

    /**
     * Returns the live map, not a copy. A caller's put or remove changes this object directly and
     * shows up in toString.
     */
    public HashMap<String, Object> getMapValue() {
        return mapValue;
    }

    /**
     * Keeps the caller's map reference as given, so later changes the caller makes to that map are
     * seen here. Passing null makes getMapValue return null and toString print mapValue=null.
     */
    public void setMapValue(HashMap<String, Object> mapValue) {
        this.mapValue = mapValue;
    }

    public String getId() {
        return id;
    }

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

    /**
     * Dates are kept as plain Strings. No format is parsed or checked, and nothing compares
     * lastFollowTime with followTime or nextFollowTime, so a later date can be stored as the
     * previous one.
     */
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

    /**
     * The follow-up way is an unchecked String. Any code or label the caller passes is stored as
     * is.
     */
    public String getFollowUpWay() {
        return followUpWay;
    }

    public void setFollowUpWay(String followUpWay) {
        this.followUpWay = followUpWay;
    }

    /**
     * symptoms and otherSymptoms are independent Strings. Setting one never clears or fills the
     * other.
     */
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

    /**
     * Returns null when the reading was never set. Assigning it to an int, as in int s =
     * getSystolic(), then throws NullPointerException through auto-unboxing, so callers check for
     * null first.
     */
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

    /**
     * Each next value is stored separately from its current counterpart. Calling setSystolic(150)
     * leaves nextSystolic exactly as it was, and no ordering between the two is enforced.
     */
    public Integer getNextSystolic() {
        return nextSystolic;
    }

    public void setNextSystolic(Integer nextSystolic) {
        this.nextSystolic = nextSystolic;
    }

    public Integer getNextDiastolic() {
        return nextDiastolic;
    }

    public void setNextDiastolic(Integer nextDiastolic) {
        this.nextDiastolic = nextDiastolic;
    }

    /**
     * Height and weight are boxed Doubles in the units named on their fields. The setters accept
     * zero or negative values, and no conversion between units happens here.
     */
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

    /**
     * Returns only what setBmi stored; the value is never recomputed from height and weight. After
     * setHeight(170.0) and setWeight(68.0), getBmi stays null until setBmi is called. A caller
     * that computes it must first convert height to metres: 68 / (1.70 × 1.70) ≈ 23.5.
     */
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

    /**
     * The analysis text is stored independently of bmi. Changing bmi does not update bmiAnalysis,
     * and nextBMIAnalysis is likewise independent of nextBMI.
     */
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

    /**
     * Heart rate is a nullable Integer with no range check, so zero or negative values are kept as
     * given.
     */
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

    /**
     * otherSigns and otherSignsVal are separate Strings. Nothing enforces that a value exists only
     * when a sign is named.
     */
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

    /**
     * Daily amounts are Integers, so only whole numbers can be held. A fractional amount such as
     * 1.5 must be rounded by the caller before it is set.
     */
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

    /**
     * The weekly total is not stored. A caller multiplies the two fields, for example 3 times a
     * week × 30 minutes = 90 minutes, after checking both are non-null, since either may be unset.
     */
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

    /**
     * Salt intake is a String rather than a number. Any level or code is accepted and no
     * comparison with nextTakenSalt is made.
     */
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

    /**
     * Psychological adjustment, doctor behaviour and medication adherence are unchecked Strings.
     * The class defines no allowed values for them.
     */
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

    /**
     * The drug fields are independent Strings set one by one. Nothing here keeps drugName,
     * drugDay, drugNumber, drugUnit and drugAllDay consistent with one another.
     */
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

    /**
     * drugNumber is a String, so a caller must parse it before doing arithmetic. A non-numeric
     * value is stored without complaint.
     */
    public String getDrugNumber() {
        return drugNumber;
    }

    public void setDrugNumber(String drugNumber) {
        this.drugNumber = drugNumber;
    }

    public String getDrugUnit() {
        return drugUnit;
    }

    public void setDrugUnit(String drugUnit) {
        this.drugUnit = drugUnit;
    }

    public String getDrugAllDay() {
        return drugAllDay;
    }

    public void setDrugAllDay(String drugAllDay) {
        this.drugAllDay = drugAllDay;
    }

    public String getDrugNote() {
        return drugNote;
    }

    public void setDrugNote(String drugNote) {
        this.drugNote = drugNote;
    }

    /**
     * Both Chinese-medicine fields are plain Strings. Setting the main one does not affect the
     * other field.
     */
    public String getChineseMedicineHealthManage() {
        return chineseMedicineHealthManage;
    }

    public void setChineseMedicineHealthManage(String chineseMedicineHealthManage) {
        this.chineseMedicineHealthManage = chineseMedicineHealthManage;
    }

    public String getChineseMedicineHealthManageOther() {
        return chineseMedicineHealthManageOther;
    }

    public void setChineseMedicineHealthManageOther(String chineseMedicineHealthManageOther) {
        this.chineseMedicineHealthManageOther = chineseMedicineHealthManageOther;
    }

    public String getAppendix() {
        return appendix;
    }

    public void setAppendix(String appendix) {
        this.appendix = appendix;
    }

    public String getCheckExplain() {
        return checkExplain;
    }

    public void setCheckExplain(String checkExplain) {
        this.checkExplain = checkExplain;
    }

    public String getReagentId() {
        return reagentId;
    }

    public void setReagentId(String reagentId) {
        this.reagentId = reagentId;
    }

    /**
     * needReferral is a nullable Integer rather than a boolean. The referral reason, hospital and
     * department can be set or left null whatever this holds, because no setter checks the others.
     */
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

    public String getReferralHospital() {
        return referralHospital;
    }

    public void setReferralHospital(String referralHospital) {
        this.referralHospital = referralHospital;
    }

    public String getReferralDepartment() {
        return referralDepartment;
    }

    public void setReferralDepartment(String referralDepartment) {
        this.referralDepartment = referralDepartment;
    }

    /**
     * followUpType and nextFollowTime are stored separately. Neither is derived from followTime or
     * checked against it.
     */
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

    /**
     * The text and voice prescriptions are independent. Either, both or neither may be set.
     */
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

    /**
     * The voice duration is an Integer with no unit or range check. Nothing keeps it consistent
     * with prescriptionVoice or prescriptionVoiceLocalPath.
     */
    public Integer getPrescriptionVoiceTime() {
        return prescriptionVoiceTime;
    }

    public void setPrescriptionVoiceTime(Integer prescriptionVoiceTime) {
        this.prescriptionVoiceTime = prescriptionVoiceTime;
    }

    /**
     * followFormType, teamId, activityId and serviceProjectId are unchecked identifiers. The class
     * never looks them up or validates them.
     */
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

    public String getServiceProjectId() {
        return serviceProjectId;
    }

    public void setServiceProjectId(String serviceProjectId) {
        this.serviceProjectId = serviceProjectId;
    }

    /**
     * Returns the stored array itself. Writing into it, as in getLocation()[0] = 0.0, changes this
     * object, and the array may be null or hold null elements.
     */
    public Double[] getLocation() {
        return location;
    }

    /**
     * Keeps the caller's array reference without copying it or checking its length, so later
     * writes by the caller show up here.
     */
    public void setLocation(Double[] location) {
        this.location = location;
    }

    /**
     * The local path is a String only. No file is opened or checked to exist.
     */
    public String getPrescriptionVoiceLocalPath() {
        return prescriptionVoiceLocalPath;
    }

    public void setPrescriptionVoiceLocalPath(String prescriptionVoiceLocalPath) {
        this.prescriptionVoiceLocalPath = prescriptionVoiceLocalPath;
    }

    @Override
    public String toString() {
        // Concatenates every field in declaration order, starting with mapValue. String fields are
        // wrapped in single quotes; numbers, the map and the location array are not. A null String
        // prints as 'null' with quotes, and Arrays.toString prints the array as null or as [1.5,
        // 2.0]. For example, id "a1" and systolic 140 appear as id='a1' and systolic=140.
        return "OutHypertensionFormInfo{" +
                "mapValue=" + mapValue +
                ", id='" + id + '\'' +
                ", peopleId='" + peopleId + '\'' +
                ", healthRecordsId='" + healthRecordsId + '\'' +
                ", idCard='" + idCard + '\'' +
                ", name='" + name + '\'' +
                ", lastFollowTime='" + lastFollowTime + '\'' +
                ", followTime='" + followTime + '\'' +
                ", followUpWay='" + followUpWay + '\'' +
                ", symptoms='" + symptoms + '\'' +
                ", otherSymptoms='" + otherSymptoms + '\'' +
                ", systolic=" + systolic +
                ", nextSystolic=" + nextSystolic +
                ", diastolic=" + diastolic +
                ", nextDiastolic=" + nextDiastolic +
                ", height=" + height +
                ", weight=" + weight +
                ", nextWeight=" + nextWeight +
                ", bmi=" + bmi +
                ", nextBMI=" + nextBMI +
                ", bmiAnalysis='" + bmiAnalysis + '\'' +
                ", nextBMIAnalysis='" + nextBMIAnalysis + '\'' +
                ", heartRate=" + heartRate +
                ", otherSigns='" + otherSigns + '\'' +
                ", otherSignsVal='" + otherSignsVal + '\'' +
                ", complications='" + complications + '\'' +
                ", smokingDay=" + smokingDay +
                ", nextSmokingDay=" + nextSmokingDay +
                ", drinkingDay=" + drinkingDay +
                ", nextDrinkingDay=" + nextDrinkingDay +
                ", exerciseWeek=" + exerciseWeek +
                ", exerciseMinutes=" + exerciseMinutes +
                ", nextExerciseWeek=" + nextExerciseWeek +
                ", nextExerciseMinutes=" + nextExerciseMinutes +
                ", takenSalt='" + takenSalt + '\'' +
                ", nextTakenSalt='" + nextTakenSalt + '\'' +
                ", psychological='" + psychological + '\'' +
                ", doctorBehavior='" + doctorBehavior + '\'' +
                ", medicationAdherence='" + medicationAdherence + '\'' +
                ", adverseDrugReactions=" + adverseDrugReactions +
                ", responseDescribe='" + responseDescribe + '\'' +
                ", drugName='" + drugName + '\'' +
                ", drugDay='" + drugDay + '\'' +
                ", drugNumber='" + drugNumber + '\'' +
                ", drugUnit='" + drugUnit + '\'' +
                ", drugAllDay='" + drugAllDay + '\'' +
                ", drugNote='" + drugNote + '\'' +
                ", reagentId='" + reagentId + '\'' +
                ", needReferral=" + needReferral +
                ", referralReason='" + referralReason + '\'' +
                ", referralHospital='" + referralHospital + '\'' +
                ", referralDepartment='" + referralDepartment + '\'' +
                ", followUpType='" + followUpType + '\'' +
                ", nextFollowTime='" + nextFollowTime + '\'' +
                ", doctorId='" + doctorId + '\'' +
                ", prescriptionText='" + prescriptionText + '\'' +
                ", prescriptionVoice='" + prescriptionVoice + '\'' +
                ", prescriptionVoiceTime=" + prescriptionVoiceTime +
                ", followFormType='" + followFormType + '\'' +
                ", teamId='" + teamId + '\'' +
                ", activityId='" + activityId + '\'' +
                ", serviceProjectId='" + serviceProjectId + '\'' +
                ", location=" + Arrays.toString(location) +
                ", prescriptionVoiceLocalPath='" + prescriptionVoiceLocalPath + '\'' +
                ", chineseMedicineHealthManage='" + chineseMedicineHealthManage + '\'' +
                ", chineseMedicineHealthManageOther='" + chineseMedicineHealthManageOther + '\'' +
                ", appendix='" + appendix + '\'' +
                ", checkExplain='" + checkExplain + '\'' +
                '}';
    }
}
