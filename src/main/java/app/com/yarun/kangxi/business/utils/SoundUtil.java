/*
 * Builds the names of voice-prompt audio files, either singly or as ordered lists meant to be
 * played one after another. Numbers map to files under number/ through formate, which pads them to
 * three digits, so 3 becomes number/N003.mp3. The list builders put an intro prompt first and end
 * with a countdown. The remaining getters return fixed file names.
 */
package app.com.yarun.kangxi.business.utils;

import app.com.yarun.kangxi.framework.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取声音路径
 */
public class SoundUtil {
	
	/**
	 * 生成倒计时的音频文件路径  如 3 2 1 开始
	 * @param group
	 * @param isLastGroup
	 * @param actionsName	动作的音频文件
	 * @param isStrength
	 * @param isRest
	 * @param tag
	 * @return
	 */
	public static List<String> getGuideSounds(int group, boolean isLastGroup,String actionsName, boolean isStrength, boolean isRest, int tag){
		// The order is intro, then the optional action file, then 3, 2, 1 and the start prompt.
		// Group 1 gets the first-motion intro even when isLastGroup is true.
		List<String> list = new ArrayList<String>();
		if(group == 1){
			list.add("hint_first_motion.mp3");//第一个动作
		}else if(isLastGroup == true){
			list.add("hint_last_motion.mp3");//最后一组动作
		}else{
			list.add("hint_next_motion.mp3");//下一组动作
		}
		// actionsName is added as given, so it must already be a playable file path.
		if(!StringUtil.isNullOrEmpty(actionsName)){
			list.add(actionsName);//动作名
		}
		list.add("number/N003.mp3");
		list.add("number/N002.mp3");
		list.add("number/N001.mp3");
		list.add("hint_start.mp3");//开始
		return list;
	}
	/**
	 * 力量锻炼，如热身，放松的倒计时
	 */
	public static List<String> getGuideCountDownSounds(){
		// The same countdown tail as getGuideSounds, but with no intro.
		List<String> list = new ArrayList<String>();
		list.add("number/N003.mp3");
		list.add("number/N002.mp3");
		list.add("number/N001.mp3");
		list.add("hint_start.mp3");
		return list;
	}
	/**
	 * 获得语音
	 * @return
	 */
	public static String getNumberSound(int count){
		String result = "timer.mp3";
		// Counts up to 60 have their own number files, so 5 gives number/N005.mp3; above 60 the
		// generic timer sound is returned.
		if (count <= 60) 
		{
			return "number/N"+formate(count)+".mp3";
		} 
		return result;
	}
	/**
	 * 生成，是在5s内（含第5秒），完成，还是在5s外（含第5秒）完成  如 5 4 3 2 1
	 * @return
	 */
	public static List<String> getCountDownSecondsSounds(){
		List<String> list = new ArrayList<String>();
		// The hint plays before the 5-to-1 countdown.
		list.add("hint_keep5second.mp3");
		list.add("number/N005.mp3");
		list.add("number/N004.mp3");
		list.add("number/N003.mp3");
		list.add("number/N002.mp3");
		list.add("number/N001.mp3");
		return list;
	}
	
	/**
	 * 生成，是在5次内（含第5次），完成，还是在5次外（含第5次）完成  如 5 4 3 2 1
	 * @return
	 */
	public static List<String> getCountDownTimesSounds(){
		List<String> list = new ArrayList<String>();
		list.add("hint_keep5times.mp3");
		list.add("number/N005.mp3");
		list.add("number/N004.mp3");
		list.add("number/N003.mp3");
		list.add("number/N002.mp3");
		list.add("number/N001.mp3");
		return list;
	}
	 /**
	  * 添加 锻炼时间到list中。
	  * @param duration  时间
	  * @param list
	  */
	private static void addDurationSound(int duration, List<String> list){
		// Durations up to 60 are read out in seconds, so 45 gives N045 followed by seconds.
		if(duration <= 60){ //包含第一秒    不大于1分钟的 
			list.add("number/N"+formate(duration)+".mp3");
			list.add("seconds.mp3");//秒
		}else{  //分钟运动 --- 待拼接
			// Longer durations are split: 150 gives 2 minutes and 30 seconds, so N002, minutes,
			// N030, seconds; 120 adds no seconds part.
			int minutes = duration/60;
			int seconds = duration%60;
			//单位（分钟） 最大不要超过60 不小于1
			if(minutes <= 60) 
			{
				list.add("number/N"+formate(minutes)+".mp3");
				list.add("minutes.mp3");//分
				if(seconds != 0)
				{
					list.add("number/N"+formate(seconds)+".mp3");
					list.add("seconds.mp3");//秒
				}
			}

		}
	}
	
	/**
	 * 格式化
	 * @param number
	 * @return
	 */
	public static String formate(int number){
		String formate = "";
		// Pads to three digits: 7 becomes 007, 42 becomes 042, and 123 or more stays as it is.
		if(number < 10){
			formate = "00"+number;
		}else if(number < 100){
			formate = "0"+number;
		}else{
			formate = String.valueOf(number);
		}
		return formate;
	}
	
	/**
	 * 有氧锻炼心率过高的提示音
	 */
	public static String getAerobicHeartRateHigh(){
		// From here on, each getter returns one fixed asset name and uses no input or state.
		return "heartrate_high.mp3";
	}
	/**
	 * 心率过低的提示音
	 * @return
	 */
	public static String getHeartRateLow(){
		return "heartrate_low.mp3";
	}
	/**
	 * 力量锻炼心率过高的提示音
	 * @return
	 */
	public static String getStrengthHeartRateHigh(){
		return "strength_heartrate_high.mp3";
	}
	/**
	 * 获取开始休息的声音文件
	 * @return
	 */
	public static String getRestSound(){
		return "hint_take_a_rest.mp3";
	}
	/**
	 * 获取休息结束的声音文件
	 * @return
	 */
	public static String getRestEndSound(){
		return "hint_rest_end.mp3";
	}
	/**
	 * 需要1分钟以上的休息
	 * @return
	 */
	public static String getBeginRest(){
		return "need_one_minitue.mp3";
	}
	/**
	 * 开始休息
	 * @return
	 */
	public static String getRestStart(){
		return "rest_start.mp3";
	}
	/**
	 * 休息十秒
	 * @return
	 */
	public static String getRest10Sec(){
		return "rest_10_sec.mp3";
	}
	/**
	 * 继续锻炼
	 * @return
	 */
	public static String getRestGoOnSound(){
		return "rest1min.mp3";
	}
	/**
	 * 休息结束
	 * @return
	 */
	public static String getRestEnd(){
		return "rest_end.mp3";
	}
	public static String getTimerSound(){
		return "timer.mp3";
	}
	public static String getChoiceBorgSound(){
		return "hint_choice_borg.mp3";
	}
	public static String getPracticeWellDoneSound(){
		return "insertVoice/6.mp3";
	}
	public static String getTestWellDoneSound(){
		return "hint_well_done_test.mp3";
	}
	public static String getHealthcareWellDoneSound(){
		return "hint_well_done_healthcare.mp3";
	}
	
	
}
