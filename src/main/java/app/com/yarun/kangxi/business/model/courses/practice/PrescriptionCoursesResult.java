/*
 * Serves as the Gson target for a prescription course response: one exercisePrescription plus
 * lists of movement infos, warm-up infos and relax infos, all read by field name through
 * parseToObj.
 */
package app.com.yarun.kangxi.business.model.courses.practice;

import app.com.yarun.kangxi.business.model.prescription.MovementInfos.PrescriptionMovementInfo;

import com.google.gson.Gson;

import java.util.ArrayList;

public class PrescriptionCoursesResult {
	/**
	 * Any of the four fields stays null when its JSON key is absent, so each may be null after
	 * parsing.
	 */
	private NewPracticeResult exercisePrescription;
	private ArrayList<PrescriptionMovementInfo> prescriptionMovementInfos;
	private ArrayList<NewPracticeResult> scheduleInfoWarmupinfos;
	private ArrayList<NewPracticeResult> scheduleInfoRelaxinfos;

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
	 * Returns Object, so callers cast to PrescriptionCoursesResult, and a null input gives null.
	 */
	public static Object parseToObj(String result) {
		Gson gson = new Gson();
		return gson.fromJson(result, PrescriptionCoursesResult.class);
	}

	public NewPracticeResult getExercisePrescription() {
		return exercisePrescription;
	}

	public void setExercisePrescription(
			NewPracticeResult exercisePrescription) {
		this.exercisePrescription = exercisePrescription;
	}

	public ArrayList<PrescriptionMovementInfo> getPrescriptionMovementInfos() {
		return prescriptionMovementInfos;
	}

	public void setPrescriptionMovementInfos(
			ArrayList<PrescriptionMovementInfo> prescriptionMovementInfos) {
		this.prescriptionMovementInfos = prescriptionMovementInfos;
	}

}
