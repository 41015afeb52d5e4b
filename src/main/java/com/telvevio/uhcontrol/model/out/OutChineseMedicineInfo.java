/*
 * Collects a record made of identity and follow-up strings, a list of ChineseMedicine entries,
 * nine Integer scores, a list of OutChineseQuestion answers, team and project ids, a coordinate
 * array and a free-form map. No scoring or validation happens here: callers set values and read
 * them back, and toString renders every field except the map into one line. The two lists and the
 * map can be changed in place through their getters, while the scores and strings are replaced
 * only through setters.
 */
package com.telvevio.uhcontrol.model.out;

import java.util.HashMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 中医体质筛查模型
 */
public class OutChineseMedicineInfo implements Serializable {
    /**
     * Fields are stored as given; no setter checks or copies its argument.
     */
    private String id;
    /**
     * peopleId and healthRecordsId are independent Strings; nothing here checks that they refer to
     * the same record or that either is set.
     */
    private String peopleId;
    private String healthRecordsId;
    /**
     * Kept exactly as passed, so leading or trailing spaces and letter case carry through to
     * toString and to any comparison a caller makes.
     */
    private String idCard;
    private String name;

    /**
     * Both follow-up times are Strings. Comparing or sorting them works only if every caller uses
     * one format whose text order matches time order, since no parsing happens here.
     */
    private String lastFollowTime;
    private String followTime;
    private String followUpWay;
    private String doctorId;
    /**
     * followFormType and followUpWay are free Strings; the accepted values are not listed or
     * checked in this class.
     */
    private String followFormType;
    //中医分析
    private List<ChineseMedicine> chineseMedicines;

    //九个评分
    private Integer scorePingHe;
    /**
     * Each of the nine scores is an Integer that stays null until set, so unboxing one without a
     * null check throws NullPointerException.
     */
    private Integer scoreQiXu;
    /**
     * Like scorePingHe and scoreQiXu above, each remaining score has its own getter and setter
     * with no range check, so negative or very large values are stored unchanged.
     */
    private Integer scoreYangXu;
    private Integer scoreYinXu;
    private Integer scoreTanShi;
    private Integer scoreShiRe;
    private Integer scoreXueYu;
    private Integer scoreQiYu;
    private Integer scoreTeBing;

    /**
     * Starts as an empty list, unlike chineseMedicines, which stays null until set.
     * setChineseQuestions(null) brings null back.
     */
    private List<OutChineseQuestion> chineseQuestions = new ArrayList<>();

    /**
     * teamId, activityId and serviceProjectId are separate Strings set only through their setters,
     * with no link to each other or to doctorId.
     */
    private String teamId;
    private String activityId;
    private String serviceProjectId;

    /**
     * The same array is stored and returned with no length check, so changes made through
     * getLocation() show up in this object.
     */
    private Double[] location;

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

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getFollowFormType() {
        return followFormType;
    }

    public void setFollowFormType(String followFormType) {
        this.followFormType = followFormType;
    }

    /**
     * May return null, since this list is never created here.
     */
    public List<ChineseMedicine> getChineseMedicines() {
        return chineseMedicines;
    }

    /**
     * Java serialization of this object needs this list, its ChineseMedicine entries and the
     * question list to be serializable, or writeObject throws NotSerializableException.
     */
    public void setChineseMedicines(List<ChineseMedicine> chineseMedicines) {
        this.chineseMedicines = chineseMedicines;
    }

    public Integer getScorePingHe() {
        return scorePingHe;
    }

    public void setScorePingHe(Integer scorePingHe) {
        this.scorePingHe = scorePingHe;
    }

    public Integer getScoreQiXu() {
        return scoreQiXu;
    }

    public void setScoreQiXu(Integer scoreQiXu) {
        this.scoreQiXu = scoreQiXu;
    }

    public Integer getScoreYangXu() {
        return scoreYangXu;
    }

    public void setScoreYangXu(Integer scoreYangXu) {
        this.scoreYangXu = scoreYangXu;
    }

    public Integer getScoreYinXu() {
        return scoreYinXu;
    }

    public void setScoreYinXu(Integer scoreYinXu) {
        this.scoreYinXu = scoreYinXu;
    }

    public Integer getScoreTanShi() {
        return scoreTanShi;
    }

    public void setScoreTanShi(Integer scoreTanShi) {
        this.scoreTanShi = scoreTanShi;
    }

    public Integer getScoreShiRe() {
        return scoreShiRe;
    }

    public void setScoreShiRe(Integer scoreShiRe) {
        this.scoreShiRe = scoreShiRe;
    }

    public Integer getScoreXueYu() {
        return scoreXueYu;
    }

    public void setScoreXueYu(Integer scoreXueYu) {
        this.scoreXueYu = scoreXueYu;
    }

    public Integer getScoreQiYu() {
        return scoreQiYu;
    }

    public void setScoreQiYu(Integer scoreQiYu) {
        this.scoreQiYu = scoreQiYu;
    }

    public Integer getScoreTeBing() {
        return scoreTeBing;
    }

    public void setScoreTeBing(Integer scoreTeBing) {
        this.scoreTeBing = scoreTeBing;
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

    /**
     * Readers that take fixed positions from the array must check for null and for enough
     * elements, or they hit NullPointerException or ArrayIndexOutOfBoundsException. The elements
     * are boxed Doubles and may each be null.
     */
    public void setLocation(Double[] location) {
        this.location = location;
    }

    /**
     * Returns the stored list itself, so adding to it changes this object.
     */
    public List<OutChineseQuestion> getChineseQuestions() {
        return chineseQuestions;
    }

    public void setChineseQuestions(List<OutChineseQuestion> chineseQuestions) {
        this.chineseQuestions = chineseQuestions;
    }

    /**
     * Prints every field, including idCard and name. Lists print through their elements' toString.
     * location goes through Arrays.toString so its values appear instead of an array reference,
     * and a null array prints as "null".
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null String prints as 'null' and cannot
        // be told apart from the text null; lists and scores print without quotes.
        return "OutChineseMedicineInfo{" +
                "id='" + id + '\'' +
                ", peopleId='" + peopleId + '\'' +
                ", healthRecordsId='" + healthRecordsId + '\'' +
                ", idCard='" + idCard + '\'' +
                ", name='" + name + '\'' +
                ", lastFollowTime='" + lastFollowTime + '\'' +
                ", followTime='" + followTime + '\'' +
                ", followUpWay='" + followUpWay + '\'' +
                ", doctorId='" + doctorId + '\'' +
                ", followFormType='" + followFormType + '\'' +
                ", chineseMedicines=" + chineseMedicines +
                ", scorePingHe=" + scorePingHe +
                ", scoreQiXu=" + scoreQiXu +
                ", scoreYangXu=" + scoreYangXu +
                ", scoreYinXu=" + scoreYinXu +
                ", scoreTanShi=" + scoreTanShi +
                ", scoreShiRe=" + scoreShiRe +
                ", scoreXueYu=" + scoreXueYu +
                ", scoreQiYu=" + scoreQiYu +
                ", scoreTeBing=" + scoreTeBing +
                ", chineseQuestions=" + chineseQuestions +
                ", teamId='" + teamId + '\'' +
                ", activityId='" + activityId + '\'' +
                ", serviceProjectId='" + serviceProjectId + '\'' +
                ", location=" + Arrays.toString(location) +
                '}';
    }

    /**
     * Starts as an empty HashMap and is the only field toString leaves out. getMapValue returns
     * the map itself, so entries put through it change this object, and setMapValue(null) leaves
     * null for later callers of getMapValue.
     */
    private HashMap<String,Object> mapValue = new HashMap<String, Object>();

    /**
     * Values are typed Object, so serializing this object throws NotSerializableException if any
     * value in the map is not serializable.
     */
    public HashMap<String,Object> getMapValue() {
        return mapValue;
    }

    public void setMapValue(HashMap<String,Object> mapValue) {
        this.mapValue = mapValue;
    }
}
