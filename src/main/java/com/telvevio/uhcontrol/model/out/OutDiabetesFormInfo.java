package com.telvevio.uhcontrol.model.out;

import java.util.HashMap;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 糖尿病随访数据请求类
 */
public class OutDiabetesFormInfo implements Serializable {
    /**
     * Every numeric field is a boxed Integer or Double, so null means the value was never set and
     * a stored 0 is a real reading. Unboxing a null into int or double throws
     * NullPointerException. No setter checks its argument, so empty strings, negative counts and
     * out-of-range readings are kept exactly as given.
     */
    private String id;
    private String peopleId;
    private String healthRecordsId;
    private String idCard;
    private String name;
    private String lastFollowTime;
    private String followTime;
    private String followUpWay;
    private String symptoms;
    private String otherSymptoms;
    /**
     * Blood pressure is held as two whole numbers. The fasting glucose below is a String, so it
     * keeps whatever text the caller supplied, decimals included, and is never parsed here.
     */
    private Integer systolic;
    private Integer diastolic;
    private String fastingPlasmaGlucose;
    /**
     * upToStandard, adverseDrugReactions and needReferral are Integers, not Booleans, and any
     * number is accepted in them. This class gives no meaning to particular values.
     */
    private Integer upToStandard;
    /**
     * Each current measure has a next* partner: weight, BMI, BMI analysis, smoking, drinking and
     * exercise. The two are separate fields, and setting one never changes the other.
     */
    private Double weight;
    private Double nextWeight;
    /**
     * bmi is stored as given and is never derived from weight here. A caller that changes weight
     * has to set bmi itself. For example, 70 kg at 1.75 m is 70 / 1.75² ≈ 22.86, but that value
     * appears only if the caller computes and sets it. bmiAnalysis also keeps its last set value.
     */
    private Double bmi;
    private Double nextBMI;
    private String bmiAnalysis;
    private String nextBMIAnalysis;
    private String dorsalArteryOfFoot;
    private String otherSigns;
    private String otherSignsVal;
    private String complications;
    private Integer smokingDay;
    private Integer nextSmokingDay;
    private Integer drinkingDay;
    private Integer nextDrinkingDay;
    /**
     * Exercise is split into two Integers, exerciseWeek and exerciseMinutes, with the same pair
     * for the next* values. Either one may be null while the other is set, so a reader must check
     * both.
     */
    private Integer exerciseWeek;
    private Integer exerciseMinutes;
    private Integer nextExerciseWeek;
    private Integer nextExerciseMinutes;
    private Integer stapleFood;
    private Integer otherStapleFood;
    private String psychological;
    private String doctorBehavior;
    private String medicationAdherence;
    private Integer adverseDrugReactions;
    private String responseDescribe;
    private String lowBloodGlucoseReaction;
    /**
     * drugName, drugDay and drugNumber are Strings, while insulinDay and insulinNumber are
     * Integers. Drug frequency and amount can therefore hold free text. The insulin ones take only
     * whole numbers, so a value such as 0.5 cannot be stored in them.
     */
    private String drugName;
    private String drugDay;
    private String drugNumber;
    private String insulinType;
    private Integer insulinDay;
    private Integer insulinNumber;
    private String insulinUnit;
    private String reagentId;
    private Integer needReferral;
    private String referralReason;
    private String referralHospital;
    private String referralDepartment;
    private String followUpType;
    private String nextFollowTime;
    private String doctorId;
    private String prescriptionText;
    /**
     * prescriptionVoice, prescriptionVoiceTime and prescriptionVoiceLocalPath are independent.
     * Setting one leaves the others as they were, and nothing here checks that they agree.
     */
    private String prescriptionVoice;
    private Integer prescriptionVoiceTime;
    private String followFormType;
    private String teamId;
    private String activityId;
    private String serviceProjectId;
    /**
     * The array is kept by reference. setLocation stores the caller's array and getLocation
     * returns that same array, so writes through either side change this object. Its length,
     * element order and null elements are not checked.
     */
    private Double[] location;
    private String prescriptionVoiceLocalPath;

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

    public String getFastingPlasmaGlucose() {
        return fastingPlasmaGlucose;
    }

    public void setFastingPlasmaGlucose(String fastingPlasmaGlucose) {
        this.fastingPlasmaGlucose = fastingPlasmaGlucose;
    }

    public Integer getUpToStandard() {
        return upToStandard;
    }

    public void setUpToStandard(Integer upToStandard) {
        this.upToStandard = upToStandard;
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

    public String getDorsalArteryOfFoot() {
        return dorsalArteryOfFoot;
    }

    public void setDorsalArteryOfFoot(String dorsalArteryOfFoot) {
        this.dorsalArteryOfFoot = dorsalArteryOfFoot;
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

    public Integer getStapleFood() {
        return stapleFood;
    }

    public void setStapleFood(Integer stapleFood) {
        this.stapleFood = stapleFood;
    }

    public Integer getOtherStapleFood() {
        return otherStapleFood;
    }

    public void setOtherStapleFood(Integer otherStapleFood) {
        this.otherStapleFood = otherStapleFood;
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

    public String getLowBloodGlucoseReaction() {
        return lowBloodGlucoseReaction;
    }

    public void setLowBloodGlucoseReaction(String lowBloodGlucoseReaction) {
        this.lowBloodGlucoseReaction = lowBloodGlucoseReaction;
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

    public String getInsulinType() {
        return insulinType;
    }

    public void setInsulinType(String insulinType) {
        this.insulinType = insulinType;
    }

    public Integer getInsulinDay() {
        return insulinDay;
    }

    public void setInsulinDay(Integer insulinDay) {
        this.insulinDay = insulinDay;
    }

    public Integer getInsulinNumber() {
        return insulinNumber;
    }

    public void setInsulinNumber(Integer insulinNumber) {
        this.insulinNumber = insulinNumber;
    }

    public String getInsulinUnit() {
        return insulinUnit;
    }

    public void setInsulinUnit(String insulinUnit) {
        this.insulinUnit = insulinUnit;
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

    public String getServiceProjectId() {
        return serviceProjectId;
    }

    public void setServiceProjectId(String serviceProjectId) {
        this.serviceProjectId = serviceProjectId;
    }

    public Double[] getLocation() {
        return location;
    }

    public void setLocation(Double[] location) {
        this.location = location;
    }

    public String getPrescriptionVoiceLocalPath() {
        return prescriptionVoiceLocalPath;
    }

    public void setPrescriptionVoiceLocalPath(String prescriptionVoiceLocalPath) {
        this.prescriptionVoiceLocalPath = prescriptionVoiceLocalPath;
    }

    @Override
    public String toString() {
        // Every field is printed, including idCard and name. String fields are wrapped in single
        // quotes, so a null id prints as id='null', the same as the text "null". Numbers print
        // unquoted, e.g. systolic=120 or systolic=null. location goes through Arrays.toString,
        // which prints its elements, or null for a null array.
        return "OutDiabetesFormInfo{" +
                "id='" + id + '\'' +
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
                ", diastolic=" + diastolic +
                ", fastingPlasmaGlucose='" + fastingPlasmaGlucose + '\'' +
                ", upToStandard=" + upToStandard +
                ", weight=" + weight +
                ", nextWeight=" + nextWeight +
                ", bmi=" + bmi +
                ", nextBMI=" + nextBMI +
                ", bmiAnalysis='" + bmiAnalysis + '\'' +
                ", nextBMIAnalysis='" + nextBMIAnalysis + '\'' +
                ", dorsalArteryOfFoot='" + dorsalArteryOfFoot + '\'' +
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
                ", stapleFood=" + stapleFood +
                ", otherStapleFood=" + otherStapleFood +
                ", psychological='" + psychological + '\'' +
                ", doctorBehavior='" + doctorBehavior + '\'' +
                ", medicationAdherence='" + medicationAdherence + '\'' +
                ", adverseDrugReactions=" + adverseDrugReactions +
                ", responseDescribe='" + responseDescribe + '\'' +
                ", lowBloodGlucoseReaction='" + lowBloodGlucoseReaction + '\'' +
                ", drugName='" + drugName + '\'' +
                ", drugDay='" + drugDay + '\'' +
                ", drugNumber='" + drugNumber + '\'' +
                ", insulinType='" + insulinType + '\'' +
                ", insulinDay=" + insulinDay +
                ", insulinNumber=" + insulinNumber +
                ", insulinUnit='" + insulinUnit + '\'' +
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
                '}';
    }

    private String chineseMedicineHealthManage;
    private String chineseMedicineHealthManageOther;
    private HashMap<String,Object> mapValue = new HashMap<String, Object>();
    private String drugUnit;
    private String drugAllDay;
    private String drugNote;
    private String usageAndDosage;
    private Double randomBloodSugar;
    private Double postprandialBloodSugar;
    private Double glycosylatedHemoglobin;
    private String checkTime;
    private Integer nextSystolic;
    private Integer nextDiastolic;
    private Double height;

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

    public HashMap<String,Object> getMapValue() {
        return mapValue;
    }

    public void setMapValue(HashMap<String,Object> mapValue) {
        this.mapValue = mapValue;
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

    public String getUsageAndDosage() {
        return usageAndDosage;
    }

    public void setUsageAndDosage(String usageAndDosage) {
        this.usageAndDosage = usageAndDosage;
    }

    public Double getRandomBloodSugar() {
        return randomBloodSugar;
    }

    public void setRandomBloodSugar(Double randomBloodSugar) {
        this.randomBloodSugar = randomBloodSugar;
    }

    public Double getPostprandialBloodSugar() {
        return postprandialBloodSugar;
    }

    public void setPostprandialBloodSugar(Double postprandialBloodSugar) {
        this.postprandialBloodSugar = postprandialBloodSugar;
    }

    public Double getGlycosylatedHemoglobin() {
        return glycosylatedHemoglobin;
    }

    public void setGlycosylatedHemoglobin(Double glycosylatedHemoglobin) {
        this.glycosylatedHemoglobin = glycosylatedHemoglobin;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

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

    public Double getHeight() {
        return height;
    }

    public void setHeight(Double height) {
        this.height = height;
    }
}
