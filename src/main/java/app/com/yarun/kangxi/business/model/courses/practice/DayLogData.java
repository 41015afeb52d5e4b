/*
 * Holds one day's practice log. It carries course and schedule ids, three prescription blocks
 * (warm-up, main exercise, relaxation), vitals taken before and after exercise, and heart-rate
 * chart strings and course-detail lists derived from those blocks. Data can enter through covert,
 * which copies ids and the three UserPracticeRecordRegBody blocks from a
 * PrescriptionRecordRegBody, or through the Gson parse methods. buildHeartRate then walks the
 * blocks to fill the four public heart-rate strings and the three CoursesDetailsBody lists, which
 * getCoursesDetails joins. The object crosses Android components as a Parcelable, whose
 * constructor must read fields in exactly the order writeToParcel writes them, and it becomes JSON
 * through toBody.
 */
package app.com.yarun.kangxi.business.model.courses.practice;

import android.os.Parcel;
import android.os.Parcelable;

import app.com.yarun.kangxi.business.model.courses.practice.newmodel.UserActionBorg;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.UserPracticeRecordRegBody;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.prescriptionevalation.PrescriptionRecordRegBody;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.prescriptionevalation.UserPrescriptionActionBorgHeartRates;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.prescriptionevalation.UserPrescriptionActionBorgRest;
import app.com.yarun.kangxi.business.model.healthBank.sportnote.CoursesDetailsBody;
import app.com.yarun.kangxi.business.net.ReqBody;
import app.com.yarun.kangxi.business.utils.DateUtil;
import app.com.yarun.kangxi.business.utils.FilterString;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable and Parcelable let the whole object, nested prescription blocks included, be passed
 * between Android components. ReqBody is met through toBody, which returns the Gson JSON of every
 * instance field.
 */
public class DayLogData implements Serializable, Parcelable, ReqBody {
	/**
	 * Fixed so that Java serialization of stored instances stays compatible as long as this value
	 * is unchanged.
	 */
	private static final long serialVersionUID = -444294903131368629L;
	/**
	 * Android calls createFromParcel to rebuild an instance through the Parcel constructor and
	 * newArray to allocate typed arrays. Both depend on the Parcel constructor staying in step
	 * with writeToParcel.
	 */
	public static final Parcelable.Creator<DayLogData> CREATOR = new Parcelable.Creator<DayLogData>() {
		@Override
		public DayLogData createFromParcel(Parcel source) {
			return new DayLogData(source);
		}

		@Override
		public DayLogData[] newArray(int size) {
			return new DayLogData[size];
		}
	};
	/**
	 * These four ints are copied from the PrescriptionRecordRegBody in covert and default to 0
	 * until it or a setter runs.
	 */
	private int ucourseid;
	private int scheduleid;
	private int borgAnswerstr;
	private int isAllActionMain;
	/**
	 * exercisePrescription feeds both the exercise chart and the rest chart, and the other two
	 * blocks feed the warm-up and relaxation charts. Any block may be null, in which case its
	 * builder returns early and changes nothing.
	 */
	private UserPracticeRecordRegBody exercisePrescription;
	private UserPracticeRecordRegBody scheduleInfoWarmupinfos;
	private UserPracticeRecordRegBody scheduleInfoRelaxinfos;

	private int userid;
	/**
	 * String fields start empty rather than null, but an explicit JSON null or a null setter
	 * argument can still make them null.
	 */
	private String sleepSituation = "";
	private String drugSituation = "";
	private String drugIntro = "";
	private String drinkWineSituation = "";
	private String mealQuantity = ""; // 饭量
	private double afterMealTime; // 饮食时间
	private int beforeExerciseHighBloodPressure;// 练前高压
	private int beforeExerciseLowBloodPressure;// 练前低压
	private int beforeExerciseHeartRate;// 练前心率
	private double beforeExerciseGi;// 练前血糖
	private int afterExerciseHighBloodPressure;// 练后高压
	private int afterExerciseLowBloodPressure;// 练后低压
	private int afterExerciseHeartRate;// 练后心率
	private double afterExerciseGi;// 运动后血糖
	private String practiceDate = "";

	/**
	 * Boxed so that an unmeasured reading can stay null rather than 0. With the default Gson
	 * settings used here, a null one is left out of the JSON.
	 */
	private Double beforeExerciseSpo;
	private Double exerciseSpo;// 运动中Spo
	private Double afterExerciseSpo;

	/**
	 * Filled by covert from the body's uprescriptionscheduleName field. The four boxed Integers
	 * below also come from covert and stay null until it or a setter sets them.
	 */
	private String uprescriptionSchedulestr;
	private Integer relaxationActivitiesHeartRate;
	private Integer relaxationActivitiesTime;
	private Integer preparationActivitiesTime;
	private Integer preparationActivitiesHeartRate;
    /**
     * Chart data built by buildHeartRate. Each string is the List.toString of a list of rows, with
     * dates already wrapped in quotes, so the text reads as a JSON array of arrays. A string stays
     * null, or keeps its old value, when its block has no records.
     */
    public String exerciseHeartRate;
    public String warmupHeartRate;
    public String relaxHeartRate;
    public String restHeartRate;
	/**
	 * The exercise, warm-up and relaxation builders read these two values at the moment they run,
	 * so set both before calling buildHeartRate or every row carries 0.
	 */
	private int aerobicRestHeartRate;//静息心率
	private int aerobicMaxHeartRate;//最大心率

	/**
	 * Display rows rebuilt by buildHeartRate, one per action, with drawDivide set on the first row
	 * of each list. getCoursesDetails joins them with warm-up first.
	 */
	private List<CoursesDetailsBody> warmupCoursesDetails;
	private List<CoursesDetailsBody> practiceCoursesDetails;
	private List<CoursesDetailsBody> relaxCoursesDetails;
	
	/**
	 * Numbers start at 0, and the boxed fields and the three lists start at null.
	 */
	public DayLogData() {
		this.sleepSituation = "";
		this.drugSituation = "";
		this.drugIntro = "";
		this.drinkWineSituation = "";
		this.mealQuantity = "";
		this.practiceDate = "";
	}

	/**
	 * Reads in exactly the order writeToParcel writes. Adding, removing or reordering a field on
	 * one side without the other shifts every later read and corrupts the rebuilt object.
	 */
	protected DayLogData(Parcel source) {
		this.ucourseid = source.readInt();
		this.scheduleid = source.readInt();
		this.borgAnswerstr = source.readInt();
		this.isAllActionMain = source.readInt();
		// readParcelable returns null for a block that was written as null, and it needs a class
		// loader to locate the concrete type.
		this.exercisePrescription = source
				.readParcelable(UserPracticeRecordRegBody.class
						.getClassLoader());
		this.scheduleInfoWarmupinfos = source
				.readParcelable(UserPracticeRecordRegBody.class
						.getClassLoader());
		this.scheduleInfoRelaxinfos = source
				.readParcelable(UserPracticeRecordRegBody.class
						.getClassLoader());

		this.userid = source.readInt();
		// A string written as null reads back as null, so the empty defaults are not restored
		// here.
		this.sleepSituation = source.readString();
		this.drugSituation = source.readString();
		this.drugIntro = source.readString();
		this.drinkWineSituation = source.readString();
		this.mealQuantity = source.readString();
		this.afterMealTime = source.readDouble();
		this.beforeExerciseHighBloodPressure = source.readInt();
		this.beforeExerciseLowBloodPressure = source.readInt();
		this.beforeExerciseHeartRate = source.readInt();
		this.beforeExerciseGi = source.readDouble();
		this.afterExerciseHighBloodPressure = source.readInt();
		this.afterExerciseLowBloodPressure = source.readInt();
		this.afterExerciseHeartRate = source.readInt();
		this.afterExerciseGi = source.readDouble();
		this.practiceDate = source.readString();
		
		// These are read back as boxed values, so a null written by writeToParcel stays null.
		this.beforeExerciseSpo = (Double) source.readValue(Double.class.getClassLoader());
		this.exerciseSpo = (Double) source.readValue(Double.class.getClassLoader());
		this.afterExerciseSpo = (Double) source.readValue(Double.class.getClassLoader());
		
		this.uprescriptionSchedulestr = source.readString();
		this.relaxationActivitiesHeartRate = (Integer) source.readValue(Integer.class.getClassLoader());
		this.relaxationActivitiesTime = (Integer) source.readValue(Integer.class.getClassLoader());
		this.preparationActivitiesTime = (Integer) source.readValue(Integer.class.getClassLoader());
		this.preparationActivitiesHeartRate = (Integer) source.readValue(Integer.class.getClassLoader());

        this.exerciseHeartRate = source.readString();
        this.warmupHeartRate = source.readString();
        this.relaxHeartRate = source.readString();
        this.restHeartRate = source.readString();

		// readList appends into an existing list, so a list is created first. At this point the
		// field is always null, because nothing earlier in the constructor assigns it.
		if (this.warmupCoursesDetails == null) {
			this.warmupCoursesDetails = new ArrayList<CoursesDetailsBody>();
		}
		source.readList(this.warmupCoursesDetails, CoursesDetailsBody.class.getClassLoader());
		
		if (this.practiceCoursesDetails == null) {
			this.practiceCoursesDetails = new ArrayList<CoursesDetailsBody>();
		}
		source.readList(this.practiceCoursesDetails, CoursesDetailsBody.class.getClassLoader());
		
		if (this.relaxCoursesDetails == null) {
			this.relaxCoursesDetails = new ArrayList<CoursesDetailsBody>();
		}
		source.readList(this.relaxCoursesDetails, CoursesDetailsBody.class.getClassLoader());
		// The two aerobic ints come last because writeToParcel writes them after the lists.
		this.aerobicRestHeartRate = source.readInt();
		this.aerobicMaxHeartRate = source.readInt();
	}

	/**
	 * Serialises every non-static field, including the derived heart-rate strings and
	 * course-detail lists, so call buildHeartRate first if those should be current. The date
	 * pattern only affects java.util.Date values that Gson meets in the object graph.
	 */
	@Override
	public String toBody() {
		GsonBuilder gsonb = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson gson = gsonb.create();
		return gson.toJson(this);
	}

	/**
	 * Produces the same JSON as toBody, so a stored string can be read back with parseToObj.
	 */
	public String toSaveString(){
		GsonBuilder gsonb = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson gson = gsonb.create();
		return gson.toJson(this);
	}

	/**
	 * Expects a JSON array and returns a List<DayLogData> typed as Object, so callers must cast.
	 * Malformed JSON makes Gson throw JsonSyntaxException.
	 */
	public static Object parseToObjs(String json) {
		GsonBuilder gsonb = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson gson = gsonb.create();
		return gson.fromJson(json,
				new TypeToken<List<DayLogData>>() {
				}.getType());
	}

	/**
	 * Returns a DayLogData typed as Object. Gson calls the no-argument constructor, so fields
	 * missing from the JSON keep their defaults, such as the empty strings.
	 */
	public static Object parseToObj(String json) {
		GsonBuilder gsonb = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson gson = gsonb.create();
		return gson.fromJson(json, DayLogData.class);
	}

	public int getUcourseid() {
		return this.ucourseid;
	}

	public void setUcourseid(int ucourseid) {
		this.ucourseid = ucourseid;
	}

	public int getScheduleid() {
		return this.scheduleid;
	}

	public void setScheduleid(int scheduleid) {
		this.scheduleid = scheduleid;
	}

	public UserPracticeRecordRegBody getExercisePrescription() {
		return this.exercisePrescription;
	}

	public void setExercisePrescription(
			UserPracticeRecordRegBody exercisePrescription) {
		this.exercisePrescription = exercisePrescription;
	}

	public UserPracticeRecordRegBody getScheduleInfoWarmupinfos() {
		return this.scheduleInfoWarmupinfos;
	}

	public void setScheduleInfoWarmupinfos(
			UserPracticeRecordRegBody scheduleInfoWarmupinfos) {
		this.scheduleInfoWarmupinfos = scheduleInfoWarmupinfos;
	}

	public UserPracticeRecordRegBody getScheduleInfoRelaxinfos() {
		return this.scheduleInfoRelaxinfos;
	}

	public void setScheduleInfoRelaxinfos(
			UserPracticeRecordRegBody scheduleInfoRelaxinfos) {
		this.scheduleInfoRelaxinfos = scheduleInfoRelaxinfos;
	}

	public int getBorgAnswerstr() {
		return this.borgAnswerstr;
	}

	public void setBorgAnswerstr(int borgAnswerstr) {
		this.borgAnswerstr = borgAnswerstr;
	}

	public int getIsAllActionMain() {
		return this.isAllActionMain;
	}

	public void setIsAllActionMain(int isAllActionMain) {
		this.isAllActionMain = isAllActionMain;
	}

	public int getUserid() {
		return this.userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public String getSleepSituation() {
		return this.sleepSituation;
	}

	public void setSleepSituation(String sleepSituation) {
		this.sleepSituation = sleepSituation;
	}

	public String getDrugSituation() {
		return this.drugSituation;
	}

	public void setDrugSituation(String drugSituation) {
		this.drugSituation = drugSituation;
	}

	public String getDrugIntro() {
		return this.drugIntro;
	}

	public void setDrugIntro(String drugIntro) {
		this.drugIntro = drugIntro;
	}

	public String getDrinkWineSituation() {
		return this.drinkWineSituation;
	}

	public void setDrinkWineSituation(String drinkWineSituation) {
		this.drinkWineSituation = drinkWineSituation;
	}

	public String getMealQuantity() {
		return this.mealQuantity;
	}

	public void setMealQuantity(String mealQuantity) {
		this.mealQuantity = mealQuantity;
	}

	public double getAfterMealTime() {
		return this.afterMealTime;
	}

	public void setAfterMealTime(double afterMealTime) {
		this.afterMealTime = afterMealTime;
	}

	public int getBeforeExerciseHighBloodPressure() {
		return this.beforeExerciseHighBloodPressure;
	}

	public void setBeforeExerciseHighBloodPressure(
			int beforeExerciseHighBloodPressure) {
		this.beforeExerciseHighBloodPressure = beforeExerciseHighBloodPressure;
	}

	public int getBeforeExerciseLowBloodPressure() {
		return this.beforeExerciseLowBloodPressure;
	}

	public void setBeforeExerciseLowBloodPressure(
			int beforeExerciseLowBloodPressure) {
		this.beforeExerciseLowBloodPressure = beforeExerciseLowBloodPressure;
	}

	public int getBeforeExerciseHeartRate() {
		return this.beforeExerciseHeartRate;
	}

	public void setBeforeExerciseHeartRate(int beforeExerciseHeartRate) {
		this.beforeExerciseHeartRate = beforeExerciseHeartRate;
	}

	public double getBeforeExerciseGi() {
		return this.beforeExerciseGi;
	}

	public void setBeforeExerciseGi(double beforeExerciseGi) {
		this.beforeExerciseGi = beforeExerciseGi;
	}

	public int getAfterExerciseHighBloodPressure() {
		return this.afterExerciseHighBloodPressure;
	}

	public void setAfterExerciseHighBloodPressure(
			int afterExerciseHighBloodPressure) {
		this.afterExerciseHighBloodPressure = afterExerciseHighBloodPressure;
	}

	public int getAfterExerciseLowBloodPressure() {
		return this.afterExerciseLowBloodPressure;
	}

	public void setAfterExerciseLowBloodPressure(
			int afterExerciseLowBloodPressure) {
		this.afterExerciseLowBloodPressure = afterExerciseLowBloodPressure;
	}

	public int getAfterExerciseHeartRate() {
		return this.afterExerciseHeartRate;
	}

	public void setAfterExerciseHeartRate(int afterExerciseHeartRate) {
		this.afterExerciseHeartRate = afterExerciseHeartRate;
	}

	public double getAfterExerciseGi() {
		return this.afterExerciseGi;
	}

	public void setAfterExerciseGi(double afterExerciseGi) {
		this.afterExerciseGi = afterExerciseGi;
	}

	public String getPracticeDate() {
		return this.practiceDate;
	}

	public void setPracticeDate(String practiceDate) {
		this.practiceDate = practiceDate;
	}

	/**
	 * Returns 0 because the parcel carries no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes fields in the order the Parcel constructor reads them. Nested blocks go through
	 * writeParcelable, which also records a null block so that it reads back as null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.ucourseid);
		dest.writeInt(this.scheduleid);
		dest.writeInt(this.borgAnswerstr);
		dest.writeInt(this.isAllActionMain);
		dest.writeParcelable(this.exercisePrescription, flags);
		dest.writeParcelable(this.scheduleInfoWarmupinfos, flags);
		dest.writeParcelable(this.scheduleInfoRelaxinfos, flags);

		dest.writeInt(this.userid);
		dest.writeString(this.sleepSituation);
		dest.writeString(this.drugSituation);
		dest.writeString(this.drugIntro);
		dest.writeString(this.drinkWineSituation);
		dest.writeString(this.mealQuantity);
		dest.writeDouble(this.afterMealTime);
		dest.writeInt(this.beforeExerciseHighBloodPressure);
		dest.writeInt(this.beforeExerciseLowBloodPressure);
		dest.writeInt(this.beforeExerciseHeartRate);
		dest.writeDouble(this.beforeExerciseGi);
		dest.writeInt(this.afterExerciseHighBloodPressure);
		dest.writeInt(this.afterExerciseLowBloodPressure);
		dest.writeInt(this.afterExerciseHeartRate);
		dest.writeDouble(this.afterExerciseGi);
		dest.writeString(this.practiceDate);
		
		// These boxed fields are written with writeValue, so they may be null when the object is
		// parceled.
		dest.writeValue(this.beforeExerciseSpo);
		dest.writeValue(this.exerciseSpo);
		dest.writeValue(this.afterExerciseSpo);
		
		dest.writeString(this.uprescriptionSchedulestr);
		dest.writeValue(this.relaxationActivitiesHeartRate);
		dest.writeValue(this.relaxationActivitiesTime);
		dest.writeValue(this.preparationActivitiesTime);
		dest.writeValue(this.preparationActivitiesHeartRate);

        dest.writeString(this.exerciseHeartRate);
        dest.writeString(this.warmupHeartRate);
        dest.writeString(this.relaxHeartRate);
        dest.writeString(this.restHeartRate);
		// Null lists are replaced with empty ones on this object before writing. Parceling
		// therefore leaves all three lists non-null as a side effect, and the reader always finds
		// a list to read.
		if (this.warmupCoursesDetails == null) {
			this.warmupCoursesDetails = new ArrayList<CoursesDetailsBody>();
		}
		dest.writeList(this.warmupCoursesDetails);
		
		if (this.practiceCoursesDetails == null) {
			this.practiceCoursesDetails = new ArrayList<CoursesDetailsBody>();
		}
		dest.writeList(this.practiceCoursesDetails);

		if (this.relaxCoursesDetails == null) {
			this.relaxCoursesDetails = new ArrayList<CoursesDetailsBody>();
		}
		dest.writeList(this.relaxCoursesDetails);
		dest.writeInt(this.aerobicRestHeartRate);
		dest.writeInt(this.aerobicMaxHeartRate);
	}

	/**
	 * Copies the ids, the boxed activity times and heart rates, the schedule name and the three
	 * prescription blocks from the body. Vitals, userid, practiceDate, the aerobic rates and the
	 * derived chart fields are left as they were. Call buildHeartRate afterwards to derive charts
	 * from the new blocks.
	 */
	public void covert(PrescriptionRecordRegBody body){
		this.ucourseid = body.getUcourseid();
		this.scheduleid = body.getScheduleid();
		this.borgAnswerstr=body.getBorgAnswerstr();
		this.isAllActionMain = body.getIsAllActionMain();
		this.relaxationActivitiesHeartRate = body.getRelaxationActivitiesHeartRate();
		this.relaxationActivitiesTime = body.getRelaxationActivitiesTime();
		this.preparationActivitiesTime = body.getPreparationActivitiesTime();
		this.preparationActivitiesHeartRate = body.getPreparationActivitiesHeartRate();

		this.uprescriptionSchedulestr = body.uprescriptionscheduleName;

		this.exercisePrescription = body.getExercisePrescription();
		this.scheduleInfoWarmupinfos = body.getScheduleInfoWarmupinfos();
		this.scheduleInfoRelaxinfos = body.getScheduleInfoRelaxinfos();
	}
	
	public Double getBeforeExerciseSpo() {
		return beforeExerciseSpo;
	}
	public void setBeforeExerciseSpo(Double beforeExerciseSpo) {
		this.beforeExerciseSpo = beforeExerciseSpo;
	}

	public Double getExerciseSpo() {
		return exerciseSpo;
	}
	public void setExerciseSpo(Double exerciseSpo) {
		this.exerciseSpo = exerciseSpo;
	}

	public Double getAfterExerciseSpo() {
		return afterExerciseSpo;
	}
	public void setAfterExerciseSpo(Double afterExerciseSpo) {
		this.afterExerciseSpo = afterExerciseSpo;
	}


	public String getUprescriptionSchedulestr() {
		return uprescriptionSchedulestr;
	}

	public void setUprescriptionSchedulestr(String uprescriptionSchedulestr) {
		this.uprescriptionSchedulestr = uprescriptionSchedulestr;
	}

	public Integer getRelaxationActivitiesHeartRate() {
		return relaxationActivitiesHeartRate;
	}

	public void setRelaxationActivitiesHeartRate(Integer relaxationActivitiesHeartRate) {
		this.relaxationActivitiesHeartRate = relaxationActivitiesHeartRate;
	}

	public Integer getRelaxationActivitiesTime() {
		return relaxationActivitiesTime;
	}

	public void setRelaxationActivitiesTime(Integer relaxationActivitiesTime) {
		this.relaxationActivitiesTime = relaxationActivitiesTime;
	}

	public Integer getPreparationActivitiesTime() {
		return preparationActivitiesTime;
	}

	public void setPreparationActivitiesTime(Integer preparationActivitiesTime) {
		this.preparationActivitiesTime = preparationActivitiesTime;
	}

	public Integer getPreparationActivitiesHeartRate() {
		return preparationActivitiesHeartRate;
	}

	public void setPreparationActivitiesHeartRate(Integer preparationActivitiesHeartRate) {
		this.preparationActivitiesHeartRate = preparationActivitiesHeartRate;
	}

    /**
     * Runs the four builders in the order exercise, warm-up, relaxation, rest. One catch covers
     * all four, so an exception in one skips those after it. Fields already written keep their new
     * values, and the exception never reaches the caller.
     */
    public void buildHeartRate(){
		try {
			buildExerciseHeartRate();
			buildWarmupHeartRate();
			buildRelaxHeartRate();
			buildRestHeartRate();
		}catch (Exception ex){
			ex.printStackTrace();
		}
    }

    /**
     * Returns early, leaving exerciseHeartRate and practiceCoursesDetails untouched, when the
     * block or its action list is null or empty.
     */
    private void buildExerciseHeartRate() {
        if (this.exercisePrescription == null) {
            return;
        }
        if (this.exercisePrescription.getUserActionBorgs() == null) {
            return;
        }
        if (this.exercisePrescription.getUserActionBorgs().size() == 0) {
            return;
        }
        List<UserActionBorg> actionBorgs = this.exercisePrescription.getUserActionBorgs();
        if (actionBorgs == null || actionBorgs.size() == 0) {
            return;
        }
        // The list is cleared rather than appended to, so calling buildHeartRate twice does not
        // duplicate rows.
        if (practiceCoursesDetails == null) {
			practiceCoursesDetails = new ArrayList<>();
		} else {
			practiceCoursesDetails.clear();
		}

        Gson gson = new Gson();
        List<List<String>> list = new ArrayList<>();
		// Only the first action that passes the ucourseid filter gets drawDivide. For actions with
		// ids 0, 5 and 7, the row for 5 is the one marked.
		boolean needDrawDivide = true;
        for (UserActionBorg userActionBorg : actionBorgs) {
            // Actions with ucourseid 0 add neither a display row nor chart points.
            if (userActionBorg.getUcourseid() == 0) {
                continue;
            }
            CoursesDetailsBody body = new CoursesDetailsBody();
			if (needDrawDivide){
				body.drawDivide = true;
				needDrawDivide = false;
			}
            // A null times count becomes 0 groups instead of an unboxing exception.
            body.setGroups(userActionBorg.getTimes() == null ? 0 : userActionBorg.getTimes());
            body.setActionstr(FilterString.filterTitle(userActionBorg.getActionstr()));
            body.setPracticeLevelstr(userActionBorg.getPracticeLevelstr());
            body.setHeartRate(userActionBorg.getHeartRate());
            practiceCoursesDetails.add(body);

            // The display row is already added before this check. An action with no heart-rate
            // records still appears in the course details but adds no chart point.
            if (userActionBorg.getUserPrescriptionActionBorgHeartRates() == null) {
                continue;
            }
            if (userActionBorg.getUserPrescriptionActionBorgHeartRates().size() == 0) {
                continue;
            }
            for (UserPrescriptionActionBorgHeartRates userPrescriptionActionBorgHeartRates : userActionBorg.getUserPrescriptionActionBorgHeartRates()) {
                List<String> jsonList = new ArrayList<>();
                // Each record becomes one row: the quoted record date formatted with code 7, the
                // actual heart rate, then the current aerobic max and rest rates. For actual rates
                // 120 and 130 with max 160 and rest 70, the field becomes [[d1, 120, 160, 70],
                // [d2, 130, 160, 70]], with d1 and d2 the quoted dates.
                jsonList.add("\"" + DateUtil.dateToStr(userPrescriptionActionBorgHeartRates.getRecordDate(), 7) + "\"");
                jsonList.add("" + userPrescriptionActionBorgHeartRates.getActualHeartRate());
                jsonList.add("" + getAerobicMaxHeartRate());
                jsonList.add("" + getAerobicRestHeartRate());
                list.add(jsonList);
            }
        }
        // With no records, the old exerciseHeartRate is kept, not cleared, even though
        // practiceCoursesDetails was just rebuilt.
        if (list.size() > 0) {
            exerciseHeartRate = list.toString();
        }
    }

    /**
     * Same shape as the exercise builder, except that every action is kept (there is no ucourseid
     * filter) and dates use format code 8.
     */
    private void buildWarmupHeartRate() {

		if (this.scheduleInfoWarmupinfos == null) {
			return;
		}
		if (this.scheduleInfoWarmupinfos.getUserActionBorgs() == null) {
			return;
		}
		if (this.scheduleInfoWarmupinfos.getUserActionBorgs().size() == 0) {
			return;
		}
		List<UserActionBorg> actionBorgs = this.scheduleInfoWarmupinfos.getUserActionBorgs();
		if (actionBorgs == null || actionBorgs.size() == 0) {
			return;
		}
		if (warmupCoursesDetails == null) {
			warmupCoursesDetails = new ArrayList<>();
		} else {
			warmupCoursesDetails.clear();
		}

		Gson gson = new Gson();
		List<List<String>> list = new ArrayList<>();
		boolean needDrawDivide = true;
		for (UserActionBorg userActionBorg : actionBorgs) {
			CoursesDetailsBody body = new CoursesDetailsBody();
			if (needDrawDivide){
				body.drawDivide = true;
				needDrawDivide = false;
			}
			// The setters run in a different order than in the exercise builder, but each row
			// receives the same four values.
			body.setHeartRate(userActionBorg.getHeartRate());
			body.setGroups(userActionBorg.getTimes() == null ? 0 : userActionBorg.getTimes());
			body.setActionstr(FilterString.filterTitle(userActionBorg.getActionstr()));
			body.setPracticeLevelstr(userActionBorg.getPracticeLevelstr());
			warmupCoursesDetails.add(body);

			if (userActionBorg.getUserPrescriptionActionBorgHeartRates() == null) {
				continue;
			}
			if (userActionBorg.getUserPrescriptionActionBorgHeartRates().size() == 0) {
				continue;
			}
			for (UserPrescriptionActionBorgHeartRates userPrescriptionActionBorgHeartRates : userActionBorg.getUserPrescriptionActionBorgHeartRates()) {
				List<String> jsonList = new ArrayList<>();
				jsonList.add("\"" + DateUtil.dateToStr(userPrescriptionActionBorgHeartRates.getRecordDate(), 8) + "\"");
				jsonList.add("" + userPrescriptionActionBorgHeartRates.getActualHeartRate());
				jsonList.add("" + getAerobicMaxHeartRate());
				jsonList.add("" + getAerobicRestHeartRate());
				list.add(jsonList);
			}
		}
		if (list.size() > 0) {
			warmupHeartRate = list.toString();
		}
	}

	/**
	 * Mirrors the warm-up builder for the relaxation block, writing relaxCoursesDetails and
	 * relaxHeartRate with format code 8 dates.
	 */
	private void buildRelaxHeartRate() {
		if (this.scheduleInfoRelaxinfos == null) {
			return;
		}
		if (this.scheduleInfoRelaxinfos.getUserActionBorgs() == null) {
			return;
		}
		if (this.scheduleInfoRelaxinfos.getUserActionBorgs().size() == 0) {
			return;
		}
		List<UserActionBorg> actionBorgs = this.scheduleInfoRelaxinfos.getUserActionBorgs();
		if (actionBorgs == null || actionBorgs.size() == 0) {
			return;
		}
		if (relaxCoursesDetails == null) {
			relaxCoursesDetails = new ArrayList<>();
		} else {
			relaxCoursesDetails.clear();
		}

		Gson gson = new Gson();
		List<List<String>> list = new ArrayList<>();
		boolean needDrawDivide = true;

		for (UserActionBorg userActionBorg : actionBorgs) {
			CoursesDetailsBody body = new CoursesDetailsBody();
			if (needDrawDivide){
				body.drawDivide = true;
				needDrawDivide = false;
			}
			body.setGroups(userActionBorg.getTimes() == null ? 0 : userActionBorg.getTimes());
			body.setHeartRate(userActionBorg.getHeartRate());
			body.setActionstr(FilterString.filterTitle(userActionBorg.getActionstr()));
			body.setPracticeLevelstr(userActionBorg.getPracticeLevelstr());
			relaxCoursesDetails.add(body);

			if (userActionBorg.getUserPrescriptionActionBorgHeartRates() == null) {
				continue;
			}
			if (userActionBorg.getUserPrescriptionActionBorgHeartRates().size() == 0) {
				continue;
			}
			for (UserPrescriptionActionBorgHeartRates userPrescriptionActionBorgHeartRates : userActionBorg.getUserPrescriptionActionBorgHeartRates()) {
				List<String> jsonList = new ArrayList<>();
				jsonList.add("\"" + DateUtil.dateToStr(userPrescriptionActionBorgHeartRates.getRecordDate(), 8) + "\"");
				jsonList.add("" + userPrescriptionActionBorgHeartRates.getActualHeartRate());
				jsonList.add("" + getAerobicMaxHeartRate());
				jsonList.add("" + getAerobicRestHeartRate());
				list.add(jsonList);
			}
		}
		// Keeps the previous relaxHeartRate when no relaxation action has heart-rate records.
		if (list.size() > 0) {
			relaxHeartRate = list.toString();
		}
	}

    /**
     * Reads the exercise block's rest periods instead of its heart-rate records. Each row holds
     * the quoted start and end dates, both with format code 8, so two rest periods give [[s1, e1],
     * [s2, e2]]. Unlike the other builders, it touches no course-detail list and applies no
     * ucourseid filter.
     */
    private void buildRestHeartRate() {
		if (this.exercisePrescription == null) {
			return;
		}
		if (this.exercisePrescription.getUserActionBorgs() == null) {
			return;
		}
		if (this.exercisePrescription.getUserActionBorgs().size() == 0) {
			return;
		}
		List<UserActionBorg> actionBorgs = this.exercisePrescription.getUserActionBorgs();
		if (actionBorgs == null || actionBorgs.size() == 0) {
			return;
		}

		Gson gson = new Gson();
		List<List<String>> list = new ArrayList<>();
		for (UserActionBorg userActionBorg : actionBorgs) {

			if (userActionBorg.getUserPrescriptionActionBorgRests() == null) {
				continue;
			}
			if (userActionBorg.getUserPrescriptionActionBorgRests().size() == 0) {
				continue;
			}
			for (UserPrescriptionActionBorgRest userPrescriptionActionBorgRest : userActionBorg.getUserPrescriptionActionBorgRests()) {
				List<String> jsonList = new ArrayList<>();
				jsonList.add("\"" + DateUtil.dateToStr(userPrescriptionActionBorgRest.getRecordStartDate(), 8) + "\"");
				jsonList.add("\"" + DateUtil.dateToStr(userPrescriptionActionBorgRest.getRecordEndDate(), 8) + "\"");
				list.add(jsonList);
			}
		}
		// restHeartRate keeps its previous value when no action has rest periods.
		if (list.size() > 0) {
			restHeartRate = list.toString();
		}
	}

	public int getAerobicRestHeartRate() {
		return aerobicRestHeartRate;
	}

	public void setAerobicRestHeartRate(int aerobicRestHeartRate) {
		this.aerobicRestHeartRate = aerobicRestHeartRate;
	}

	public int getAerobicMaxHeartRate() {
		return aerobicMaxHeartRate;
	}

	public void setAerobicMaxHeartRate(int aerobicMaxHeartRate) {
		this.aerobicMaxHeartRate = aerobicMaxHeartRate;
	}

	/**
	 * Builds a new list on each call: warm-up rows, then practice rows, then relaxation rows,
	 * skipping any part that is null or empty. Adding to or removing from the returned list leaves
	 * the fields unchanged, but its row objects are the same ones the fields hold.
	 */
	public List<CoursesDetailsBody> getCoursesDetails() {
		List<CoursesDetailsBody> list = new ArrayList<>();
		if (warmupCoursesDetails != null && warmupCoursesDetails.size() > 0) {
			list.addAll(warmupCoursesDetails);
		}
		if (practiceCoursesDetails != null && practiceCoursesDetails.size() > 0) {
			list.addAll(practiceCoursesDetails);
		}
		if (relaxCoursesDetails != null && relaxCoursesDetails.size() > 0) {
			list.addAll(relaxCoursesDetails);
		}
		return list;
	}
	
}
