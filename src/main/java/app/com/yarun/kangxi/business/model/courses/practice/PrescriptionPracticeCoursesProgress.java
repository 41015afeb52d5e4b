/*
 * Serializable snapshot of progress through a prescription course. It holds the start and end
 * positions for the practice part, where relaxing starts, the three user records for practice,
 * warm-up and relax, three Integer-keyed maps of action data and counts, and a cached
 * NewPracticeActionData. Only getters and setters exist, and nothing here checks the positions
 * against one another.
 */
package app.com.yarun.kangxi.business.model.courses.practice;

import app.com.yarun.kangxi.business.model.courses.practice.newmodel.UserPracticeRecordRegBody;

import java.io.Serializable;
import java.util.HashMap;

public class PrescriptionPracticeCoursesProgress implements Serializable {

	/**
	 * A fixed UID lets progress written by this class be read back after compatible edits; a
	 * changed UID makes reading fail.
	 */
	private static final long serialVersionUID = 3888411303449430640L;

	private int practiceStartIdx;// 训练开始位置

	private int practiceEndPosition;// 训练结束位置
	
	private int relaxStartIdx;// 放松开始位置

	private UserPracticeRecordRegBody userPracticeRecord;// 训练用户训练记录

	private UserPracticeRecordRegBody userPracticeWarmupRecord;// 热身用户训练记录

	private UserPracticeRecordRegBody userPracticeRelaxRecord;// 放松用户训练记录

	/**
	 * HashMap is itself serializable, but every key and value inside, including each
	 * NewUserAction, must be serializable too, or writing the object fails.
	 */
	private HashMap<Integer, NewUserAction> userActionLevelHashMap;

	private HashMap<Integer, NewUserAction> delUserActionLevelHashMap;

	private HashMap<Integer, Integer> userActionTimesHashMap;

	/**
	 * Starts at 0, as the index fields do by default, and no setter rejects negative or
	 * out-of-range values.
	 */
	private int coursePostion = 0;

	/**
	 * Held as a single object reference that serialization writes with everything else, so it must
	 * be serializable when set.
	 */
	private NewPracticeActionData cacheDataToServer;
	public int getCoursePostion() {
		return coursePostion;
	}

	public void setCoursePostion(int coursePostion) {
		this.coursePostion = coursePostion;
	}

	public int getPracticeStartIdx() {
		return practiceStartIdx;
	}

	public void setPracticeStartIdx(int practiceStartIdx) {
		this.practiceStartIdx = practiceStartIdx;
	}

	public int getRelaxStartIdx() {
		return relaxStartIdx;
	}

	public void setRelaxStartIdx(int relaxStartIdx) {
		this.relaxStartIdx = relaxStartIdx;
	}

	public UserPracticeRecordRegBody getUserPracticeRecord() {
		return userPracticeRecord;
	}

	public void setUserPracticeRecord(UserPracticeRecordRegBody userPracticeRecord) {
		this.userPracticeRecord = userPracticeRecord;
	}

	public UserPracticeRecordRegBody getUserPracticeWarmupRecord() {
		return userPracticeWarmupRecord;
	}

	public void setUserPracticeWarmupRecord(
			UserPracticeRecordRegBody userPracticeWarmupRecord) {
		this.userPracticeWarmupRecord = userPracticeWarmupRecord;
	}

	public UserPracticeRecordRegBody getUserPracticeRelaxRecord() {
		return userPracticeRelaxRecord;
	}

	public void setUserPracticeRelaxRecord(
			UserPracticeRecordRegBody userPracticeRelaxRecord) {
		this.userPracticeRelaxRecord = userPracticeRelaxRecord;
	}

	public HashMap<Integer, NewUserAction> getUserActionLevelHashMap() {
		return userActionLevelHashMap;
	}

	public void setUserActionLevelHashMap(HashMap<Integer, NewUserAction> userActionLevelHashMap) {
		this.userActionLevelHashMap = userActionLevelHashMap;
	}

	public HashMap<Integer, NewUserAction> getDelUserActionLevelHashMap() {
		return delUserActionLevelHashMap;
	}

	public void setDelUserActionLevelHashMap(HashMap<Integer, NewUserAction> delUserActionLevelHashMap) {
		this.delUserActionLevelHashMap = delUserActionLevelHashMap;
	}

	public HashMap<Integer, Integer> getUserActionTimesHashMap() {
		return userActionTimesHashMap;
	}

	public void setUserActionTimesHashMap(HashMap<Integer, Integer> userActionTimesHashMap) {
		this.userActionTimesHashMap = userActionTimesHashMap;
	}

	public NewPracticeActionData getCacheDataToServer() {
		return cacheDataToServer;
	}

	public void setCacheDataToServer(NewPracticeActionData cacheDataToServer) {
		this.cacheDataToServer = cacheDataToServer;
	}

	public int getPracticeEndPosition() {
		return practiceEndPosition;
	}

	public void setPracticeEndPosition(int practiceEndPosition) {
		this.practiceEndPosition = practiceEndPosition;
	}
	
}
