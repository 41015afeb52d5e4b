/*
 * Describes one date's practice count and parses a JSON array of such entries into a list.
 */
package app.com.yarun.kangxi.business.model.courses.practice.sportnote;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

/**
 * @年月统计体验记录
 */
public class StatisticsMovementLogOfMonth implements Serializable{

	private static final long serialVersionUID = -5769650399838072818L;
	// 体验日期
	private String practiceDate;
	// 体验次数
	private int practicetimes;

	/**
	 * Public and not transient, so it is Java-serialized and also filled from JSON when a repeat
	 * key is present; it starts at 0.
	 */
	public int repeat = 0;

	public String getPracticeDate() {
		return practiceDate;
	}

	public void setPracticeDate(String practiceDate) {
		this.practiceDate = practiceDate;
	}

	public int getPracticetimes() {
		return practicetimes;
	}

	public void setPracticetimes(int practicetimes) {
		this.practicetimes = practicetimes;
	}

	public static Object parseToObj(String ret) {
		Gson gson = new Gson();
		// The anonymous TypeToken keeps the generic element type that erasure would drop, so Gson
		// builds StatisticsMovementLogOfMonth elements; callers cast the returned Object to a
		// List.
		return gson.fromJson(ret, new TypeToken<List<StatisticsMovementLogOfMonth>>() {
		}.getType());
	}
}
