/*
 * Groups one person's electronic health-archive record into sections: personal info, allergy and
 * exposure history, past and family history, genetic disability, living environment,
 * complications, lifestyle, physiological measurements, a list of guardians and a location array.
 * The sections declared below are non-static inner classes, so each section object is bound to an
 * enclosing OutArchivesInfo and is created through one, as the field initializers here do. Every
 * section starts as a non-null empty object, the guardian list starts empty and location starts
 * null. toString concatenates each section's own toString, printing the whole tree as one string.
 */
package com.telvevio.uhcontrol.model.out;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 电子档案实体类
 */
public class OutArchivesInfo implements Serializable {

    /**
     * 个人基本信息
     */
    private OutPeopleInfo peopleInfo = new OutPeopleInfo();

    /**
     * 过敏暴露史
     */
    private OutAllergyExposed allergyExposed = new OutAllergyExposed();

    /**
     * 既往史
     */
    private OutPastHistory pastHistory = new OutPastHistory();

    /**
     * 家族史
     */
    private OutFamilyHistory familyHistory = new OutFamilyHistory();

    /**
     * 遗传病残疾史
     */
    private OutGeneticDisability geneticDisability = new OutGeneticDisability();

    /**
     * 生活环境
     */
    private OutLivingEnvironment livingEnvironment = new OutLivingEnvironment();

    /**
     * 并发症
     */
    private OutComplication complication = new OutComplication();

    /**
     * 生活方式
     */
    private OutLifeStyle lifeStyle = new OutLifeStyle();

    /**
     * 生理指标
     */
    private OutPhysiologicalIndex physiologicalIndex = new OutPhysiologicalIndex();

    /**
     * 监护人信息
     */
    private List<OutGuardianInfo> guardianInfo = new ArrayList<>();

    /**
     * 位置
     */
    private Double[] location;

    /**
     * Returns the live section object created at construction, so fields set on it show up in this
     * archive without calling setPeopleInfo. The same holds for every section getter below.
     */
    public OutPeopleInfo getPeopleInfo() {
        return peopleInfo;
    }

    /**
     * Swaps in another section object by reference. Null is accepted, and toString then prints
     * peopleInfo=null; the other section setters behave the same way.
     */
    public void setPeopleInfo(OutPeopleInfo peopleInfo) {
        this.peopleInfo = peopleInfo;
    }

    public OutAllergyExposed getAllergyExposed() {
        return allergyExposed;
    }

    /**
     * OutAllergyExposed is an inner class, so a replacement must be created as someArchive.new
     * OutAllergyExposed(). It keeps a hidden reference to whichever archive created it, which need
     * not be this one; the same applies to every inner-class section setter.
     */
    public void setAllergyExposed(OutAllergyExposed allergyExposed) {
        this.allergyExposed = allergyExposed;
    }

    public OutPastHistory getPastHistory() {
        return pastHistory;
    }

    public void setPastHistory(OutPastHistory pastHistory) {
        this.pastHistory = pastHistory;
    }

    public OutFamilyHistory getFamilyHistory() {
        return familyHistory;
    }

    public void setFamilyHistory(OutFamilyHistory familyHistory) {
        this.familyHistory = familyHistory;
    }

    public OutGeneticDisability getGeneticDisability() {
        return geneticDisability;
    }

    public void setGeneticDisability(OutGeneticDisability geneticDisability) {
        this.geneticDisability = geneticDisability;
    }

    public OutLivingEnvironment getLivingEnvironment() {
        return livingEnvironment;
    }

    public void setLivingEnvironment(OutLivingEnvironment livingEnvironment) {
        this.livingEnvironment = livingEnvironment;
    }

    public OutComplication getComplication() {
        return complication;
    }

    public void setComplication(OutComplication complication) {
        this.complication = complication;
    }

    public OutLifeStyle getLifeStyle() {
        return lifeStyle;
    }

    public void setLifeStyle(OutLifeStyle lifeStyle) {
        this.lifeStyle = lifeStyle;
    }

    public OutPhysiologicalIndex getPhysiologicalIndex() {
        return physiologicalIndex;
    }

    public void setPhysiologicalIndex(OutPhysiologicalIndex physiologicalIndex) {
        this.physiologicalIndex = physiologicalIndex;
    }

    /**
     * Returns the live list, so add and remove calls by the caller change this archive. It starts
     * as an empty ArrayList and is never null until setGuardianInfo is given null.
     */
    public List<OutGuardianInfo> getGuardianInfo() {
        return guardianInfo;
    }

    /**
     * Keeps the passed list reference without copying its elements, so later changes to that list
     * are seen here.
     */
    public void setGuardianInfo(List<OutGuardianInfo> guardianInfo) {
        this.guardianInfo = guardianInfo;
    }

    /**
     * Returns the stored array itself, so element writes by the caller change this archive. The
     * array is null until setLocation is called.
     */
    public Double[] getLocation() {
        return location;
    }

    /**
     * Stores the given array reference without copying it or checking its length, so no element
     * count or order is enforced.
     */
    public void setLocation(Double[] location) {
        this.location = location;
    }

    /**
     * Each section contributes its own toString text. location goes through Arrays.toString, which
     * prints the elements in brackets and prints null for a null array. A plain concatenation
     * would print only the array's type and hash code.
     */
    @Override
    public String toString() {
        return "OutArchivesInfo{" +
                "peopleInfo=" + peopleInfo +
                ", allergyExposed=" + allergyExposed +
                ", pastHistory=" + pastHistory +
                ", familyHistory=" + familyHistory +
                ", geneticDisability=" + geneticDisability +
                ", livingEnvironment=" + livingEnvironment +
                ", complication=" + complication +
                ", lifeStyle=" + lifeStyle +
                ", physiologicalIndex=" + physiologicalIndex +
                ", guardianInfo=" + guardianInfo +
                ", location=" + Arrays.toString(location) +
                '}';
    }




    /**
     * 生理指标信息
     */
    public class OutPhysiologicalIndex implements Serializable {

        /**
         * 身高
         */
        private Double height;

        /**
         * 体重
         */
        private Double weight;

        /**
         * bmi
         */
        private Double bmi;

        /**
         * bmi测量结果
         */
        private String bmiAnalysis;

        /**
         * 腹围
         */
        private Double waist;

        /**
         * 臀围
         */
        private Double hip;

        /**
         * 高压
         */
        private Integer systolic;

        /**
         * 低压
         */
        private Integer diastolic;

        /**
         * 血糖
         */
        private Double bloodSugar;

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

        public Double getBmi() {
            return bmi;
        }

        /**
         * Height, weight and bmi are independent fields. Nothing here computes bmi from the other
         * two or checks that they agree, so a caller who changes height or weight must also set
         * bmi to keep them consistent.
         */
        public void setBmi(Double bmi) {
            this.bmi = bmi;
        }

        public String getBmiAnalysis() {
            return bmiAnalysis;
        }

        /**
         * Stored as the given text. It is not derived from bmi and is not updated when bmi
         * changes.
         */
        public void setBmiAnalysis(String bmiAnalysis) {
            this.bmiAnalysis = bmiAnalysis;
        }

        public Double getWaist() {
            return waist;
        }

        public void setWaist(Double waist) {
            this.waist = waist;
        }

        public Double getHip() {
            return hip;
        }

        public void setHip(Double hip) {
            this.hip = hip;
        }

        /**
         * Systolic and diastolic are whole-number Integers, unlike the Double measurements above.
         * Either may be null if never set, and no check keeps systolic above diastolic.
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
         * Blood sugar is a Double with no unit, range or null check in this class.
         */
        public Double getBloodSugar() {
            return bloodSugar;
        }

        public void setBloodSugar(Double bloodSugar) {
            this.bloodSugar = bloodSugar;
        }

        /**
         * bmiAnalysis is the only quoted field because it is the only String. The numeric fields
         * print as their boxed values, or null when unset.
         */
        @Override
        public String toString() {
            return "OutPhysiologicalIndex{" +
                    "height=" + height +
                    ", weight=" + weight +
                    ", bmi=" + bmi +
                    ", bmiAnalysis='" + bmiAnalysis + '\'' +
                    ", waist=" + waist +
                    ", hip=" + hip +
                    ", systolic=" + systolic +
                    ", diastolic=" + diastolic +
                    ", bloodSugar=" + bloodSugar +
                    '}';
        }
    }

    /**
     * 生活方式信息
     */
    public class OutLifeStyle implements Serializable {

        /**
         * 吸烟状况
         */
        private String smokingStatus;

        /**
         * 饮酒状况
         */
        private String drinkingStatus;

        /**
         * 运动
         */
        private String exercise;

        /**
         * 饮食习惯
         */
        private String eatingHabits;

        /**
         * Every lifestyle entry is a free string with no allowed-value check, returned exactly as
         * set.
         */
        public String getSmokingStatus() {
            return smokingStatus;
        }

        public void setSmokingStatus(String smokingStatus) {
            this.smokingStatus = smokingStatus;
        }

        public String getDrinkingStatus() {
            return drinkingStatus;
        }

        public void setDrinkingStatus(String drinkingStatus) {
            this.drinkingStatus = drinkingStatus;
        }

        public String getExercise() {
            return exercise;
        }

        public void setExercise(String exercise) {
            this.exercise = exercise;
        }

        public String getEatingHabits() {
            return eatingHabits;
        }

        public void setEatingHabits(String eatingHabits) {
            this.eatingHabits = eatingHabits;
        }

        /**
         * Prints all four entries quoted, with a null entry shown as 'null'.
         */
        @Override
        public String toString() {
            return "OutLifeStyle{" +
                    "smokingStatus='" + smokingStatus + '\'' +
                    ", drinkingStatus='" + drinkingStatus + '\'' +
                    ", exercise='" + exercise + '\'' +
                    ", eatingHabits='" + eatingHabits + '\'' +
                    '}';
        }
    }

    /**
     * 并发症
     */
    public class OutComplication implements Serializable {
        /**
         * 并发症内容
         */
        private String complications;

        /**
         * All complications share this single string; nothing here splits or joins separate
         * entries.
         */
        public String getComplications() {
            return complications;
        }

        public void setComplications(String complications) {
            this.complications = complications;
        }

        @Override
        public String toString() {
            return "OutComplication{" +
                    "complications='" + complications + '\'' +
                    '}';
        }
    }

    /**
     * 生活环境
     */
    public class OutLivingEnvironment implements Serializable {
        /**
         * 厨房排风设施
         */
        private String kitchenExhaust;

        /**
         * 厨房燃料
         */
        private String kitchenFuel;

        /**
         * 饮水
         */
        private String drinkingWater;

        /**
         * 厕所
         */
        private String toilet;

        /**
         * 禽畜栏
         */
        private String livestockBar;

        /**
         * Each environment entry is a plain string set independently, and none is checked against
         * another.
         */
        public String getKitchenExhaust() {
            return kitchenExhaust;
        }

        public void setKitchenExhaust(String kitchenExhaust) {
            this.kitchenExhaust = kitchenExhaust;
        }

        public String getKitchenFuel() {
            return kitchenFuel;
        }

        public void setKitchenFuel(String kitchenFuel) {
            this.kitchenFuel = kitchenFuel;
        }

        public String getDrinkingWater() {
            return drinkingWater;
        }

        public void setDrinkingWater(String drinkingWater) {
            this.drinkingWater = drinkingWater;
        }

        public String getToilet() {
            return toilet;
        }

        public void setToilet(String toilet) {
            this.toilet = toilet;
        }

        public String getLivestockBar() {
            return livestockBar;
        }

        public void setLivestockBar(String livestockBar) {
            this.livestockBar = livestockBar;
        }

        /**
         * Output is tagged with the label LivingEnvironment rather than the class name, so a log
         * search for OutLivingEnvironment will not match it.
         */
        @Override
        public String toString() {
            return "LivingEnvironment{" +
                    "kitchenExhaust='" + kitchenExhaust + '\'' +
                    ", kitchenFuel='" + kitchenFuel + '\'' +
                    ", drinkingWater='" + drinkingWater + '\'' +
                    ", toilet='" + toilet + '\'' +
                    ", livestockBar='" + livestockBar + '\'' +
                    '}';
        }
    }

    /**
     * 遗传病残疾史
     */
    public class OutGeneticDisability implements Serializable {
        /**
         * 是否有遗传病
         */
        private Integer genetic;

        /**
         * 遗传病内容
         */
        private String geneticContent;

        /**
         * 是否有残疾
         */
        private Integer disability;

        /**
         * 残疾内容
         */
        private String disabilityContent;

        /**
         * 其它残疾
         */
        private String otherDisability;

        /**
         * The Integer genetic flag and geneticContent are set independently. Neither setter checks
         * or updates the other, and an unset flag reads as null.
         */
        public Integer getGenetic() {
            return genetic;
        }

        public void setGenetic(Integer genetic) {
            this.genetic = genetic;
        }

        public String getGeneticContent() {
            return geneticContent;
        }

        public void setGeneticContent(String geneticContent) {
            this.geneticContent = geneticContent;
        }

        public Integer getDisability() {
            return disability;
        }

        /**
         * Like the genetic pair, disability and disabilityContent are not kept in step.
         * otherDisability is a third, independent string.
         */
        public void setDisability(Integer disability) {
            this.disability = disability;
        }

        public String getDisabilityContent() {
            return disabilityContent;
        }

        public void setDisabilityContent(String disabilityContent) {
            this.disabilityContent = disabilityContent;
        }

        public String getOtherDisability() {
            return otherDisability;
        }

        public void setOtherDisability(String otherDisability) {
            this.otherDisability = otherDisability;
        }

        /**
         * Output is tagged InGeneticDisability, which differs from the class name, so log searches
         * must use that label. The Integer flags print unquoted and the strings print quoted.
         */
        @Override
        public String toString() {
            return "InGeneticDisability{" +
                    "genetic=" + genetic +
                    ", geneticContent='" + geneticContent + '\'' +
                    ", disability=" + disability +
                    ", disabilityContent='" + disabilityContent + '\'' +
                    ", otherDisability='" + otherDisability + '\'' +
                    '}';
        }
    }

    /**
     * 家族史
     */
    public class OutFamilyHistory implements Serializable {

        /**
         * 父亲的疾病
         */
        private String fatherDisease;

        /**
         * 父亲的其他病
         */
        private String fatherOtherDisease;

        /**
         * 母亲的疾病
         */
        private String motherDisease;

        /**
         * 母亲的其他病
         */
        private String motherOtherDisease;

        /**
         * 兄弟姐妹的疾病
         */
        private String basDisease;

        /**
         * 兄弟姐妹的其他疾病
         */
        private String basOtherDisease;

        /**
         * 子女的疾病
         */
        private String childrenDisease;

        /**
         * 子女的其他疾病
         */
        private String childrenOtherDisease;

        /**
         * Each relative group has a disease field and a separate other-disease field. All are
         * plain strings stored as given, with no link enforced between the two fields of a pair.
         */
        public String getFatherDisease() {
            return fatherDisease;
        }

        public void setFatherDisease(String fatherDisease) {
            this.fatherDisease = fatherDisease;
        }

        public String getFatherOtherDisease() {
            return fatherOtherDisease;
        }

        public void setFatherOtherDisease(String fatherOtherDisease) {
            this.fatherOtherDisease = fatherOtherDisease;
        }

        public String getMotherDisease() {
            return motherDisease;
        }

        public void setMotherDisease(String motherDisease) {
            this.motherDisease = motherDisease;
        }

        public String getMotherOtherDisease() {
            return motherOtherDisease;
        }

        public void setMotherOtherDisease(String motherOtherDisease) {
            this.motherOtherDisease = motherOtherDisease;
        }

        /**
         * The bas fields follow the same disease and other-disease pattern as the father, mother
         * and children fields.
         */
        public String getBasDisease() {
            return basDisease;
        }

        public void setBasDisease(String basDisease) {
            this.basDisease = basDisease;
        }

        public String getBasOtherDisease() {
            return basOtherDisease;
        }

        public void setBasOtherDisease(String basOtherDisease) {
            this.basOtherDisease = basOtherDisease;
        }

        public String getChildrenDisease() {
            return childrenDisease;
        }

        public void setChildrenDisease(String childrenDisease) {
            this.childrenDisease = childrenDisease;
        }

        public String getChildrenOtherDisease() {
            return childrenOtherDisease;
        }

        public void setChildrenOtherDisease(String childrenOtherDisease) {
            this.childrenOtherDisease = childrenOtherDisease;
        }

        /**
         * Prints all eight relative fields in declaration order, each quoted, with a null one
         * shown as 'null'.
         */
        @Override
        public String toString() {
            return "OutFamilyHistory{" +
                    "fatherDisease='" + fatherDisease + '\'' +
                    ", fatherOtherDisease='" + fatherOtherDisease + '\'' +
                    ", motherDisease='" + motherDisease + '\'' +
                    ", motherOtherDisease='" + motherOtherDisease + '\'' +
                    ", basDisease='" + basDisease + '\'' +
                    ", basOtherDisease='" + basOtherDisease + '\'' +
                    ", childrenDisease='" + childrenDisease + '\'' +
                    ", childrenOtherDisease='" + childrenOtherDisease + '\'' +
                    '}';
        }
    }

    /**
     * 既往史
     */
    public class OutPastHistory implements Serializable {
        /**
         * 有无疾病
         */
        private Integer disease;

        /**
         * 疾病时间
         */
        private String diseaseTime;

        /**
         * 恶性肿瘤
         */
        private String malignantTumor;

        /**
         * 职业病
         */
        private String occupationalDisease;

        /**
         * 其它疾病
         */
        private String otherDisease;

        /**
         * 手术
         */
        private Integer surgery;

        /**
         * 手术内容
         */
        private String surgeryContent;

        /**
         * 外伤
         */
        private Integer trauma;

        /**
         * 外伤内容
         */
        private String traumaContent;

        /**
         * 输血
         */
        private Integer blood;

        /**
         * 输血内容
         */
        private String bloodContent;

        /**
         * disease, surgery, trauma and blood are Integer markers, each followed by String detail
         * fields. Each pair is stored without checking one against the other. Unset markers read
         * as null, so unboxing them directly throws NullPointerException.
         */
        public Integer getDisease() {
            return disease;
        }

        public void setDisease(Integer disease) {
            this.disease = disease;
        }

        /**
         * diseaseTime is kept as text and never parsed, so any date format the caller uses is
         * returned unchanged.
         */
        public String getDiseaseTime() {
            return diseaseTime;
        }

        public void setDiseaseTime(String diseaseTime) {
            this.diseaseTime = diseaseTime;
        }

        public String getMalignantTumor() {
            return malignantTumor;
        }

        public void setMalignantTumor(String malignantTumor) {
            this.malignantTumor = malignantTumor;
        }

        public String getOccupationalDisease() {
            return occupationalDisease;
        }

        public void setOccupationalDisease(String occupationalDisease) {
            this.occupationalDisease = occupationalDisease;
        }

        public String getOtherDisease() {
            return otherDisease;
        }

        public void setOtherDisease(String otherDisease) {
            this.otherDisease = otherDisease;
        }

        public Integer getSurgery() {
            return surgery;
        }

        public void setSurgery(Integer surgery) {
            this.surgery = surgery;
        }

        public String getSurgeryContent() {
            return surgeryContent;
        }

        public void setSurgeryContent(String surgeryContent) {
            this.surgeryContent = surgeryContent;
        }

        public Integer getTrauma() {
            return trauma;
        }

        public void setTrauma(Integer trauma) {
            this.trauma = trauma;
        }

        public String getTraumaContent() {
            return traumaContent;
        }

        public void setTraumaContent(String traumaContent) {
            this.traumaContent = traumaContent;
        }

        public Integer getBlood() {
            return blood;
        }

        public void setBlood(Integer blood) {
            this.blood = blood;
        }

        public String getBloodContent() {
            return bloodContent;
        }

        public void setBloodContent(String bloodContent) {
            this.bloodContent = bloodContent;
        }

        /**
         * Integer markers print unquoted and detail strings quoted. A null marker therefore
         * appears as disease=null, and a null detail appears as 'null'.
         */
        @Override
        public String toString() {
            return "OutPastHistory{" +
                    "disease=" + disease +
                    ", diseaseTime='" + diseaseTime + '\'' +
                    ", malignantTumor='" + malignantTumor + '\'' +
                    ", occupationalDisease='" + occupationalDisease + '\'' +
                    ", otherDisease='" + otherDisease + '\'' +
                    ", surgery=" + surgery +
                    ", surgeryContent='" + surgeryContent + '\'' +
                    ", trauma=" + trauma +
                    ", traumaContent='" + traumaContent + '\'' +
                    ", blood=" + blood +
                    ", bloodContent='" + bloodContent + '\'' +
                    '}';
        }
    }

    /**
     * 过敏暴露史
     */
    public class OutAllergyExposed implements Serializable {
        /**
         * 药物过敏
         */
        private String drugAllergy;

        /**
         * 其他过敏
         */
        private String otherAllergy;

        /**
         * 暴露史
         */
        private String exposed;

        /**
         * Drug allergies and other allergies are separate free strings. Several allergies in one
         * category are stored as a single string, as given.
         */
        public String getDrugAllergy() {
            return drugAllergy;
        }

        public void setDrugAllergy(String drugAllergy) {
            this.drugAllergy = drugAllergy;
        }

        public String getOtherAllergy() {
            return otherAllergy;
        }

        public void setOtherAllergy(String otherAllergy) {
            this.otherAllergy = otherAllergy;
        }

        public String getExposed() {
            return exposed;
        }

        public void setExposed(String exposed) {
            this.exposed = exposed;
        }

        /**
         * Prints the three entries quoted in declaration order.
         */
        @Override
        public String toString() {
            return "OutAllergyExposed{" +
                    "drugAllergy='" + drugAllergy + '\'' +
                    ", otherAllergy='" + otherAllergy + '\'' +
                    ", exposed='" + exposed + '\'' +
                    '}';
        }
    }
}
