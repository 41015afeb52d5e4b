package com.telvevio.uhcontrol.model.out;

import java.io.Serializable;

/**
 * 中医体质模型
 */
public class ChineseMedicine implements Serializable {
    /**
     * One constitution type in a screening result: the type, its features, the care advice texts
     * and the assessed score.
     */
    private String physicalType; //体质类型
    private String physicalFeature; //体质特征
    private String dietCare; //饮食保健
    private String meridianHealth; //穴位保健
    private String sportHealth; //运动保健
    private String announcements; //注意事项
    private Integer score; //测评结果

    /**
     * Leaves every field null, score included. Callers fill it through the setters, and score must
     * be null-checked before unboxing.
     */
    public ChineseMedicine() {
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public String getPhysicalType() {
        return physicalType;
    }

    public void setPhysicalType(String physicalType) {
        this.physicalType = physicalType;
    }

    public String getPhysicalFeature() {
        return physicalFeature;
    }

    public void setPhysicalFeature(String physicalFeature) {
        this.physicalFeature = physicalFeature;
    }

    public String getDietCare() {
        return dietCare;
    }

    public void setDietCare(String dietCare) {
        this.dietCare = dietCare;
    }

    public String getMeridianHealth() {
        return meridianHealth;
    }

    public void setMeridianHealth(String meridianHealth) {
        this.meridianHealth = meridianHealth;
    }

    public String getSportHealth() {
        return sportHealth;
    }

    public void setSportHealth(String sportHealth) {
        this.sportHealth = sportHealth;
    }

    public String getAnnouncements() {
        return announcements;
    }

    public void setAnnouncements(String announcements) {
        this.announcements = announcements;
    }

    /**
     * Prints all seven fields, null ones as "null".
     */
    @Override
    public String toString() {
        return "ChineseMedicine{" +
                "physicalType='" + physicalType + '\'' +
                ", physicalFeature='" + physicalFeature + '\'' +
                ", dietCare='" + dietCare + '\'' +
                ", meridianHealth='" + meridianHealth + '\'' +
                ", sportHealth='" + sportHealth + '\'' +
                ", announcements='" + announcements + '\'' +
                ", score=" + score +
                '}';
    }

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
