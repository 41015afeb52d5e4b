/*
 * Reads practice dates out of exercise record bodies and copies them into day-log models. Every
 * date lookup follows one rule: take the first entry with a non-null practice date. The lookups
 * search the warm-up, exercise-prescription and relax sections in that order and stop at the first
 * non-empty result. A section that is null, or whose list is empty or undated, yields null, and
 * the search moves on to the next section.
 */
package app.com.yarun.kangxi.business.utils;

import app.com.yarun.kangxi.business.model.courses.practice.DayLogData;
import app.com.yarun.kangxi.business.model.courses.practice.NewUserAction;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.ScheduleModule;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.UserActionBorg;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.UserPracticeRecordRegBody;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.prescriptionevalation.PrescriptionRecordRegBody;
import app.com.yarun.kangxi.framework.utils.StringUtil;

import java.util.List;

/**
 * 关于锻炼处方的一些帮助类
 */
public class ExerciseUtil {
	/**
	 * True only when the module's action string contains the fixed marker text; a null module
	 * gives false.
	 */
	public static boolean isKeepAction(ScheduleModule mScheduleModule)
	{
		if(mScheduleModule != null)
		{
			if(mScheduleModule.getActionstr().indexOf("平板支撑")!=-1)
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 获得用户推荐的评估日期
	 * @param data
	 * @return
	 */
	public static String getEvaluationDate(UserPracticeRecordRegBody data)
	{
		if(data == null)
		{
			return null;
		}
		List<NewUserAction> userActions = data.getUserActions();
		if(userActions == null || userActions.size() == 0)
		{
			return null;
		}
		// Returns the first non-null practice date among the user actions, as text, so earlier
		// list entries win; null comes back if no entry has a date.
		for (NewUserAction userAction : userActions) {
			if(userAction.getPracticeDate() == null)
			{
				continue;
			}
			String date = userAction.getPracticeDate().toString(); 
			return date;
		}
		return null;
	}
	/**
	 * 获得用户借以运动的数据
	 * @param schedule
	 * @return
	 */
	public static String getUserActionBorgDate(UserPracticeRecordRegBody schedule)
	{
		if(schedule == null)
		{
			return null;
		}
		List<UserActionBorg> userActionBorg = schedule.getUserActionBorgs();
		if(userActionBorg == null || userActionBorg.size() == 0)
		{
			return null;
		}
		// Same first-dated-entry rule as getEvaluationDate, but over the Borg entries; later
		// entries are never looked at once one has a date.
		for (UserActionBorg borg : userActionBorg) {
			if(borg.getPracticeDate() == null)
			{
				continue;
			}
			String date = borg.getPracticeDate().toString(); 
			return date;
		}
		return null;
	}
	/**
	 * 更新数据
	 * @param recordRegBodyData
	 * @param dayLogdate
	 */
	public static void updateDayLogDate(PrescriptionRecordRegBody recordRegBodyData,DayLogData dayLogdate)
	{
		if(recordRegBodyData == null || dayLogdate == null)
		{
			return;
		}
		String date = null;
		// date starts null, so the warm-up section is always tried first.
		if(StringUtil.isNullOrEmpty(date))
		{
			date = getUserActionBorgDate(recordRegBodyData.getScheduleInfoWarmupinfos());
		}
		if(StringUtil.isNullOrEmpty(date))
		{
			date = getUserActionBorgDate(recordRegBodyData.getExercisePrescription());
		}
		if(StringUtil.isNullOrEmpty(date))
		{
			date = getUserActionBorgDate(recordRegBodyData.getScheduleInfoRelaxinfos());
		}
		String oldPracticeDate = dayLogdate.getPracticeDate();
		// The log is overwritten only when a date was found and either the log had none or
		// DateUtil.compare(date, oldPracticeDate) returns true; otherwise it keeps its old date.
		if(!StringUtil.isNullOrEmpty(date))
		{
			if(StringUtil.isNullOrEmpty(oldPracticeDate))
			{
				dayLogdate.setPracticeDate(date);
			}
			else if(DateUtil.compare(date, oldPracticeDate))
			{
				dayLogdate.setPracticeDate(date);
			}
		}
		
	}
	
	/**
	 * 更新时间
	 * @param model
	 */
	public static void updateDayLogDate(DayLogData model)
	{
		if(model == null)
		{
			return;
		}
		String date = null;
		if(StringUtil.isNullOrEmpty(date))
		{
			// Unlike the two-argument overload, the section that supplies the date also supplies
			// the course id and schedule id, so all three values come from the same section.
			date = getUserActionBorgDate(model.getScheduleInfoWarmupinfos());
			if(!StringUtil.isNullOrEmpty(date))
			{
				model.setUcourseid(model.getScheduleInfoWarmupinfos().getUcourseid());
				model.setScheduleid(model.getScheduleInfoWarmupinfos().getScheduleid());
			}
		}
		if(StringUtil.isNullOrEmpty(date))
		{
			date = getUserActionBorgDate(model.getExercisePrescription());
			if(!StringUtil.isNullOrEmpty(date))
			{
				model.setUcourseid(model.getExercisePrescription().getUcourseid());
				model.setScheduleid(model.getExercisePrescription().getScheduleid());
			}
		}
		if(StringUtil.isNullOrEmpty(date))
		{
			date = getUserActionBorgDate(model.getScheduleInfoRelaxinfos());
			if(!StringUtil.isNullOrEmpty(date))
			{
				model.setUcourseid(model.getScheduleInfoRelaxinfos().getUcourseid());
				model.setScheduleid(model.getScheduleInfoRelaxinfos().getScheduleid());
			}
		}
		
		// With no date in any section, the model is left unchanged, including its ids.
		if(StringUtil.isNullOrEmpty(date)){
			return;
		}
		model.setPracticeDate(date);
	}
	
	/**
	 * 查找DayLogModel 的日期
	 * @param recordRegBodyData
	 */
	public static String findDayLogDate(PrescriptionRecordRegBody recordRegBodyData)
	{
		// Uses the same section order as updateDayLogDate, but only returns the found date, or
		// null, without changing any model.
		if(recordRegBodyData == null)
		{
			return null;
		}
		String date = null;
		if(StringUtil.isNullOrEmpty(date))
		{
			date = getUserActionBorgDate(recordRegBodyData.getScheduleInfoWarmupinfos());
		}
		if(StringUtil.isNullOrEmpty(date))
		{
			date = getUserActionBorgDate(recordRegBodyData.getExercisePrescription());
		}
		if(StringUtil.isNullOrEmpty(date))
		{
			date = getUserActionBorgDate(recordRegBodyData.getScheduleInfoRelaxinfos());
		}
		return date;
	}
}
