/*
 * Gathers, in one Serializable object, a plan detail, the current result, removed practice levels,
 * the schedule and course ids, warm-up and relax result lists, heart-rate rule movement infos and
 * four fat-loss figures. It has no logic of its own; values go in and out only through the
 * accessors.
 */
package app.com.yarun.kangxi.business.model.courses.practice;

import app.com.yarun.kangxi.business.model.courses.practice.newmodel.PracticeLevel;
import app.com.yarun.kangxi.business.model.prescription.MovementInfos.PrescriptionMovementInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PrescriptionPracticeCoursesData implements Serializable {

	/**
	 * Fixing the UID keeps previously serialized instances readable after compatible class edits;
	 * changing it makes them fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -4575660770761266668L;

	/**
	 * Java serialization writes every non-transient field, so the runtime objects held here and in
	 * the lists must be serializable, or writing throws NotSerializableException.
	 */
	private NewPracticePlanDetail mPracticePlanDetail;

	private NewPracticeResult practiceResult;
	
	private List<PracticeLevel> delPracticeLevels;
	
	private int scheduleid;// 训练方案

	private int ucoursesid;// 课程计划
	//是否正常处方
	private boolean isNormalPrescription=false;
	//热身数据集合
	private ArrayList<NewPracticeResult> scheduleInfoWarmupinfos;
	//放松数据集合
	private ArrayList<NewPracticeResult> scheduleInfoRelaxinfos;
	/**
	 * The four fat figures start at 0.0, and nothing in this class links them; any total is
	 * whatever the caller sets.
	 */
	private double losefat=0;//燃烧脂肪
	private double losefatWarm=0;
	private double losefatPractice=0;
	private double losefatRelax=0;
	private int unprescriptionid;// 非处方
	public ArrayList<NewPracticeResult> getScheduleInfoWarmupinfos() {
		return scheduleInfoWarmupinfos;
	}

	public void setScheduleInfoWarmupinfos(
			ArrayList<NewPracticeResult> scheduleInfoWarmupinfos) {
		this.scheduleInfoWarmupinfos = scheduleInfoWarmupinfos;
	}

	public ArrayList<NewPracticeResult> getScheduleInfoRelaxinfos() {
		return scheduleInfoRelaxinfos;
	}

	public void setScheduleInfoRelaxinfos(
			ArrayList<NewPracticeResult> scheduleInfoRelaxinfos) {
		this.scheduleInfoRelaxinfos = scheduleInfoRelaxinfos;
	}

	/**
	 * The getter and setter follow the JavaBeans boolean pattern, so the property name is
	 * normalPrescription while the field keeps its is prefix.
	 */
	public boolean isNormalPrescription() {
		return isNormalPrescription;
	}
	
	public void setNormalPrescription(boolean isNormalPrescription) {
		this.isNormalPrescription = isNormalPrescription;
	}

	public int getUnprescriptionid() {
		return unprescriptionid;
	}

	public void setUnprescriptionid(int unprescriptionid) {
		this.unprescriptionid = unprescriptionid;
	}

	/**
	 * Though declared among the methods, this is an instance field like the others and is
	 * serialized with them.
	 */
	private ArrayList<PrescriptionMovementInfo> heartRateRules;

	public ArrayList<PrescriptionMovementInfo> getHeartRateRules() {
		return heartRateRules;
	}

	public void setHeartRateRules(
			ArrayList<PrescriptionMovementInfo> heartRateRules) {
		this.heartRateRules = heartRateRules;
	}

	public NewPracticePlanDetail getmPracticePlanDetail() {
		return mPracticePlanDetail;
	}

	public void setmPracticePlanDetail(NewPracticePlanDetail mPracticePlanDetail) {
		this.mPracticePlanDetail = mPracticePlanDetail;
	}

	public NewPracticeResult getPracticeResult() {
		return practiceResult;
	}

	public void setPracticeResult(NewPracticeResult practiceResult) {
		this.practiceResult = practiceResult;
	}

	public List<PracticeLevel> getDelPracticeLevels() {
		return delPracticeLevels;
	}

	public void setDelPracticeLevels(List<PracticeLevel> delPracticeLevels) {
		this.delPracticeLevels = delPracticeLevels;
	}

	public int getUcoursesid() {
		return ucoursesid;
	}

	public void setUcoursesid(int ucoursesid) {
		this.ucoursesid = ucoursesid;
	}

	public int getScheduleid() {
		return scheduleid;
	}

	public void setScheduleid(int scheduleid) {
		this.scheduleid = scheduleid;
	}

	public double getLosefat() {
		return losefat;
	}

	public void setLosefat(double losefat) {
		this.losefat = losefat;
	}

	public double getLosefatWarm() {
		return losefatWarm;
	}

	public void setLosefatWarm(double losefatWarm) {
		this.losefatWarm = losefatWarm;
	}

	public double getLosefatPractice() {
		return losefatPractice;
	}

	public void setLosefatPractice(double losefatPractice) {
		this.losefatPractice = losefatPractice;
	}

	public double getLosefatRelax() {
		return losefatRelax;
	}

	public void setLosefatRelax(double losefatRelax) {
		this.losefatRelax = losefatRelax;
	}
	
}
