/*
 * Serializable holder of seventeen nullable values, each with a plain getter and setter. Numbers
 * use boxed Double and Integer, so any of them may be null. Nothing is validated, converted or
 * derived: no unit, range or dependency between fields is checked.
 */
package com.telvevio.uhcontrol.model;

import java.io.Serializable;

public class UserOtherInfo implements Serializable {

    private String id;
    private String condition;
    private String sex;
    private String birthDate;
    /**
     * Boxed Doubles with no range check, so zero, negative or null values are stored. A
     * computation such as weight / (height * height) would unboxing-fail on null and give Infinity
     * or NaN for a height of 0.
     */
    private Double height;
    private Double weight;
    /**
     * sbp and dbp are separate boxed Integers; nothing checks their relation to each other.
     */
    private Integer sbp;
    private Integer dbp;
    private Double fbg;
    private Integer dietaryPreference;
    /**
     * Integer flags paired with free-text Strings, and nothing keeps each pair consistent:
     * allergicFood can be set while hasAllergicFood is null or 0, and the reverse.
     */
    private Integer hasAllergicFood;
    private String allergicFood;
    private Integer hasTabooFood;
    private String tabooFood;
    private Integer laborSituation;
    private Integer exerciseHabits;
    /**
     * Boxed Boolean with the accessor pair getIsNew/setIsNew, which bean tools see as property
     * "isNew". Using a null value as a boolean throws a NullPointerException.
     */
    private Boolean isNew;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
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

    public Integer getSbp() {
        return sbp;
    }

    public void setSbp(Integer sbp) {
        this.sbp = sbp;
    }

    public Integer getDbp() {
        return dbp;
    }

    public void setDbp(Integer dbp) {
        this.dbp = dbp;
    }

    public Double getFbg() {
        return fbg;
    }

    public void setFbg(Double fbg) {
        this.fbg = fbg;
    }

    public Integer getDietaryPreference() {
        return dietaryPreference;
    }

    public void setDietaryPreference(Integer dietaryPreference) {
        this.dietaryPreference = dietaryPreference;
    }

    public Integer getHasAllergicFood() {
        return hasAllergicFood;
    }

    public void setHasAllergicFood(Integer hasAllergicFood) {
        this.hasAllergicFood = hasAllergicFood;
    }

    public String getAllergicFood() {
        return allergicFood;
    }

    public void setAllergicFood(String allergicFood) {
        this.allergicFood = allergicFood;
    }

    public Integer getHasTabooFood() {
        return hasTabooFood;
    }

    public void setHasTabooFood(Integer hasTabooFood) {
        this.hasTabooFood = hasTabooFood;
    }

    public String getTabooFood() {
        return tabooFood;
    }

    public void setTabooFood(String tabooFood) {
        this.tabooFood = tabooFood;
    }

    public Integer getLaborSituation() {
        return laborSituation;
    }

    public void setLaborSituation(Integer laborSituation) {
        this.laborSituation = laborSituation;
    }

    public Integer getExerciseHabits() {
        return exerciseHabits;
    }

    public void setExerciseHabits(Integer exerciseHabits) {
        this.exerciseHabits = exerciseHabits;
    }

    public Boolean getIsNew() {
        return isNew;
    }

    public void setIsNew(Boolean isNew) {
        this.isNew = isNew;
    }
}
