/*
 * Builds and decodes the health-record requests for one server by keeping the chosen operation in
 * mAction and its request body in mData. Each public method sets these fields and then calls the
 * inherited send. The overridden hooks getUrl, getRequestMethod, getBody and handleResponse all
 * switch on mAction to pick the endpoint path, the HTTP method, the serialized body and the parser
 * for the reply. Because every call overwrites the fields, the hooks always describe whichever
 * operation was set most recently on this instance. Replies become model objects, plain lists,
 * paged results or a map of heart-rate strings.
 */
package app.com.yarun.kangxi.business.net.healthBank;

import android.annotation.SuppressLint;
import android.content.Context;

import app.com.yarun.kangxi.business.model.IDReqBody;
import app.com.yarun.kangxi.business.model.PageableInfo;
import app.com.yarun.kangxi.business.model.RequestResult;
import app.com.yarun.kangxi.business.model.healthBank.HealthInfo;
import app.com.yarun.kangxi.business.model.healthBank.PhysiologicalAllRecordInfo;
import app.com.yarun.kangxi.business.model.healthBank.PhysiologicalIndexRecordInfo;
import app.com.yarun.kangxi.business.model.healthBank.PhysiologicalInfo;
import app.com.yarun.kangxi.business.model.healthBank.PracticeDetailInfo;
import app.com.yarun.kangxi.business.model.healthBank.PracticeRecordInfo;
import app.com.yarun.kangxi.business.model.healthBank.report.AddMyPhysicalExaminationReportReqBody;
import app.com.yarun.kangxi.business.model.healthBank.report.ExaminationReportInfo;
import app.com.yarun.kangxi.business.model.healthBank.req.AddMyTodayPhysiologicalRecordReq;
import app.com.yarun.kangxi.business.model.healthBank.sportnote.MyMovementLogDetail1;
import app.com.yarun.kangxi.business.net.AbsHttpManager;
import app.com.yarun.kangxi.business.net.IHttpCallBack;
import app.com.yarun.kangxi.business.net.ReqBody;
import app.com.yarun.kangxi.framework.component.net.NameValuePair;
import app.com.yarun.kangxi.framework.component.net.NetRequest;
import app.com.yarun.kangxi.framework.component.net.NetResponse;
import app.com.yarun.kangxi.framework.utils.LogUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthHttpManager extends AbsHttpManager {
	/**
	 * Log tag passed to LogUtil when a reply fails to parse.
	 */
	private static String TAG = "HealthHttpManager";

	/**
	 * Operation code for the current request, one of the action constants below. It starts at 0,
	 * which matches no case, so until a public method sets it getUrl returns null and
	 * getRequestMethod returns GET.
	 */
	private int mAction;
	/**
	 * Body for the current request; when it is null, getBody returns null and no body is sent.
	 */
	private ReqBody mData;

	/**
	 * Prefix that getUrl joins with a relative path for every operation.
	 */
	protected static final String BASE_TEST_URL = "https://service2.health-api.example/s/";

	/**
	 * Action codes run from 1 to 14. Because they are final with constant initializers, they are
	 * compile-time constants and can serve as switch case labels even though they are instance
	 * fields.
	 */
	private final int action_base = 0;// ------ 基础值 --------
	private final int my_health_bank_index_action = action_base + 1;// 健康数据
	private final int my_practice_courses_action = action_base + 2;// 锻炼记录
	private final int my_practice_records_action = action_base + 3;// 练习记录
	private final int leave_practice_course_action = action_base + 4;// 跳出练习
	private final int my_physiological_index_record_action = action_base + 5;// 生理指标相关的所有记录日期
	private final int my_physiological_record_action = action_base + 6;// 某一日生理指标记录
	private final int my_today_physiological_record_action = action_base + 7;// 今日生理指标记录
	private final int add_my_today_physiological_record_action = action_base + 8;// 添加今日生理指标记录
	private final int my_all_physiological_record_action = action_base + 9;// 全部生理指标记录
	private final int sport_note_heart_rate = action_base + 10;// 获取用户心率
	private final int sport_note_details = action_base + 11;// 获取用户运动处方详情
	private final int examination_report = action_base + 12;// 最新体检报告
	private final int examination_report_save = action_base + 13;// 保存体检报告
	private final int morning_pulse_save = action_base + 14;// 保存晨脉

	private Context mContext;

	public HealthHttpManager(Context context) {
		super();
		this.mContext = context;
	}

	@Override
	protected Context getContext() {
		return mContext;
	}

	@Override
	protected String getUrl() {
		// Stays null for any action without a case here.
		String result = null;
		switch (mAction) {
		case my_health_bank_index_action:
			result = BASE_TEST_URL + "appuc/healthbank/myhealth";
			break;
		case my_practice_courses_action:
			result = BASE_TEST_URL + "appuc/healthbank/mypractice";
			break;
		case my_practice_records_action:
			result = BASE_TEST_URL + "appuc/healthbank/myPracticeRecord";
			break;
		case leave_practice_course_action:
			result = BASE_TEST_URL + "appuc/healthbank/leavePractice";
			break;
		case my_all_physiological_record_action:
			result = BASE_TEST_URL + "appuc/healthbank/myAllPhysiologicalRecord";
			break;
		case my_physiological_record_action:
			result = BASE_TEST_URL + "appuc/healthbank/myPhysiologicalRecord";
			break;
		case my_physiological_index_record_action:
			result = BASE_TEST_URL + "appuc/healthbank/myPhysiologicalIndexRecord";
			break;
		case my_today_physiological_record_action:
			result = BASE_TEST_URL + "appuc/healthbank/myTodayPhysiologicalRecord";
			break;
		case add_my_today_physiological_record_action:
			result = BASE_TEST_URL + "appuc/healthbank/addMyTodayPhysiologicalRecord";
			break;
		case sport_note_heart_rate:
			result = BASE_TEST_URL + "prescription/myHeartRateTrajectory1";
			break;
		case sport_note_details:
			result = BASE_TEST_URL + "prescription/myMovementLogDetail1";
			break;
		case examination_report:// 最新体检报告
			result = BASE_TEST_URL + "appuc/healthbank/myPhysicalExaminationReport";
			break;
		case examination_report_save:// 保存体检报告
			result = BASE_TEST_URL + "appuc/healthbank/addMyPhysicalExaminationReport";
			break;
		// Morning pulse posts to the same path as add_my_today_physiological_record_action; only
		// handleResponse treats the two actions differently.
		case morning_pulse_save:// 保存晨脉
			result = BASE_TEST_URL + "appuc/healthbank/addMyTodayPhysiologicalRecord";// 保存晨脉--调用保存类日生理数据接口
			break;
		}
		return result;
	}

	@Override
	protected String getBody() {
		return mData != null ? mData.toBody() : null;
	}

	@Override
	protected NetRequest.RequestMethod getRequestMethod() {
		// GET is the default. Only my_health_bank_index_action keeps it explicitly; every other
		// listed action switches to POST, and an unlisted value such as 0 also stays GET.
		NetRequest.RequestMethod method = NetRequest.RequestMethod.GET;
		switch (mAction) {
		case my_health_bank_index_action:
			break;
		case my_practice_courses_action:
		case my_practice_records_action:
		case leave_practice_course_action:
		case my_all_physiological_record_action:
		case my_physiological_record_action:
		case my_physiological_index_record_action:
		case my_today_physiological_record_action:
		case add_my_today_physiological_record_action:
		case sport_note_heart_rate:
		case sport_note_details:
		case examination_report_save:
		case examination_report:
		case morning_pulse_save:// 保存晨脉
			method = NetRequest.RequestMethod.POST;
			break;
		}
		return method;
	}

	@Override
	protected List<NameValuePair> getRequestProperties() {
		return super.getRequestProperties();
	}

	/**
	 * NewApi is suppressed because the heart-rate parsing calls JSONArray.remove, which Android
	 * added in API level 19.
	 */
	@SuppressLint("NewApi")
	@Override
	protected Object handleResponse(NetResponse response) {
		Object result = null;

		// Only a result code of "1" is parsed; any other code returns null.
		if ("1".equals(response.getResultCode())) {
			try {
				JSONObject object = new JSONObject(response.getData());

				// The envelope must hold a "data" key for every action, even
				// leave_practice_course_action, which ignores it. object.get throws JSONException
				// on a missing key; that exception is caught below and leaves result null.
				String data = object.get("data").toString();
				Gson gson = new Gson();
				switch (mAction) {
				case my_health_bank_index_action:
					result = gson.fromJson(data, HealthInfo.class);
					break;
				case my_practice_courses_action:
					List<PracticeDetailInfo> res = gson.fromJson(data, new TypeToken<List<PracticeDetailInfo>>() {
					}.getType());
					// Paged lists also need a "pageInfo" key. If it is absent, the exception fires
					// after the list is parsed, and the method still returns null.
					PageableInfo pageInfo = gson.fromJson(object.get("pageInfo").toString(), PageableInfo.class);
					result = new RequestResult<List<PracticeDetailInfo>>(res, pageInfo);
					break;
				case my_practice_records_action:
					List<PracticeRecordInfo> res1 = gson.fromJson(data, new TypeToken<List<PracticeRecordInfo>>() {
					}.getType());
					PageableInfo pageInfo1 = gson.fromJson(object.get("pageInfo").toString(), PageableInfo.class);
					result = new RequestResult<List<PracticeRecordInfo>>(res1, pageInfo1);
					break;
				case leave_practice_course_action:
					// Returns the result code itself, which at this point can only be "1".
					result = response.getResultCode();
					break;
				case my_physiological_index_record_action:
					result = gson.fromJson(data, new TypeToken<List<PhysiologicalIndexRecordInfo>>() {
					}.getType());
					break;
				case my_all_physiological_record_action:
					result = gson.fromJson(data, new TypeToken<List<PhysiologicalAllRecordInfo>>() {
					}.getType());
					break;
				case my_physiological_record_action:
					result = gson.fromJson(data, new TypeToken<List<PhysiologicalInfo>>() {
					}.getType());
					break;
				case my_today_physiological_record_action:
					result = gson.fromJson(data, new TypeToken<List<PhysiologicalInfo>>() {
					}.getType());
					break;
				// The save reply is decoded as the same list type used for the index-record dates.
				case add_my_today_physiological_record_action:
					result = gson.fromJson(data, new TypeToken<List<PhysiologicalIndexRecordInfo>>() {
					}.getType());
					break;
				case sport_note_heart_rate:
					// The map is assigned to result before parsing starts. A JSONException in the
					// inner try therefore still returns a map holding the keys added before the
					// failure, not null.
					Map<String, String> map = new HashMap<String, String>();
					result = map;
					try {
						JSONObject object2 = new JSONObject(data);
						// Each of warmupHeartRates, relaxHeartRates and exerciseHeartRates is an
						// array of arrays whose entries are rewritten in place and then stored as
						// one JSON string under warmup, relax and practice. restHeartRates is
						// copied as a string under rest. For example, a data object holding only
						// restHeartRates yields a map with the single key rest.
						if (object2.has("warmupHeartRates")) {
							JSONArray jsonArray = object2.getJSONArray("warmupHeartRates");
							String string;
							int a;
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONArray jsonArray2 = jsonArray.getJSONArray(i);
								// The second entry must be a JSON integer: casting the Object from
								// get to int unboxes an Integer. A value of another type throws
								// ClassCastException, which neither JSONException handler catches.
								a = (int) jsonArray2.get(1);
								jsonArray2.remove(1);
								jsonArray2.put(1, a + "");
								if (jsonArray2.isNull(2)) {
									jsonArray2.remove(2);
								}
								if (jsonArray2.isNull(3)) {
									jsonArray2.remove(3);
								}
							}
							string = jsonArray.toString();
							map.put("warmup", string);
						}
						if (object2.has("relaxHeartRates")) {
							JSONArray serverHrArray = object2.getJSONArray("relaxHeartRates");
							for (int i = 0; i < serverHrArray.length(); i++) {
								JSONArray hrArray = serverHrArray.getJSONArray(i);
								int a = (int) hrArray.get(1);
								hrArray.remove(1);
								hrArray.put(1, a + "");
								if (hrArray.isNull(2)) {
									hrArray.remove(2);
								}
								if (hrArray.isNull(3)) {
									hrArray.remove(3);
								}
							}
							map.put("relax", serverHrArray.toString());
						}
						if (object2.has("exerciseHeartRates")) {
							JSONArray serverHrArray = object2.getJSONArray("exerciseHeartRates");
							for (int i = 0; i < serverHrArray.length(); i++) {
								JSONArray hrArray = serverHrArray.getJSONArray(i);
								int a = (int) hrArray.get(1);
								hrArray.remove(1);
								hrArray.put(1, a + "");
								if (hrArray.isNull(2)) {
									hrArray.remove(2);
								}
								if (hrArray.isNull(3)) {
									hrArray.remove(3);
								}
							}
							map.put("practice", serverHrArray.toString());
						}
						if (object2.has("restHeartRates")) {
							map.put("rest", object2.getString("restHeartRates"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				// sport_note_details and examination_report pass the raw data string to each
				// model's parseToObj. examination_report_save and morning_pulse_save have no case
				// here, so they return null even when the result code is "1".
				case sport_note_details:
					result = MyMovementLogDetail1.parseToObj(data);
					break;
				case examination_report:// 最新体检报告
					result = ExaminationReportInfo.parseToObj(data);
					break;

				}
			} catch (JSONException e) {
				// A parse failure is only logged. The method then returns result as it stood,
				// which is null for every branch that assigns only after parsing succeeds.
				LogUtil.e(TAG, e);
			}
		}
		return result;
	}

	/** 健康数据 */
	public void userHealthBankIndex(Object tag, IHttpCallBack callBack) {
		// mData is not cleared here, so getBody still returns any body stored by an earlier call
		// on this instance. The same holds for userAllPhysiologicalRecord.
		mAction = my_health_bank_index_action;
		send(tag, callBack);
	}

	/** 锻炼记录 */
	public void userPracticeCourses(Object tag, ReqBody body, IHttpCallBack callBack) {
		mAction = my_practice_courses_action;
		// getBody reads this field, so it must be set before send is called.
		mData = body;
		send(tag, callBack);
	}

	/** 练习记录 */
	public void userPracticeRecords(Object tag, ReqBody body, IHttpCallBack callBack) {
		mAction = my_practice_records_action;
		mData = body;
		send(tag, callBack);
	}

	/** 跳出练习 */
	public void leavePracticeCourse(Object tag, ReqBody body, IHttpCallBack callBack) {
		mAction = leave_practice_course_action;
		mData = body;
		send(tag, callBack);
	}

	/** 生理指标相关的所有记录日期 */
	public void userPhysiologicalIndexRecord(Object tag, IHttpCallBack callBack) {
		mAction = my_physiological_index_record_action;
		// Cleared explicitly so that no body left from an earlier call on this instance is sent
		// with this request.
		mData = null;
		send(tag, callBack);
	}

	/** 某一日生理指标记录 */
	public void userPhysiologicalRecord(Object tag, ReqBody body, IHttpCallBack callBack) {
		mAction = my_physiological_record_action;
		mData = body;
		send(tag, callBack);
	}

	/** 今日生理指标记录 */
	public void userTodayPhysiologicalRecord(Object tag, ReqBody body, IHttpCallBack callBack) {
		mAction = my_today_physiological_record_action;
		mData = body;
		send(tag, callBack);
	}

	/** 添加今日生理指标记录 */
	public void userSaveTodayPhysiologicalRecord(Object tag, ReqBody body, IHttpCallBack callBack) {
		// A successful reply is decoded as a list of PhysiologicalIndexRecordInfo.
		mAction = add_my_today_physiological_record_action;
		mData = body;
		send(tag, callBack);
	}

	/** 全部生理指标记录 */
	public void userAllPhysiologicalRecord(Object tag, IHttpCallBack callBack) {
		mAction = my_all_physiological_record_action;
		send(tag, callBack);
	}

	/** 获取用户心率 */
	public void myHeartRateTrajectory1(Object tag, IDReqBody body, IHttpCallBack callBack) {
		// On success, the reply is the Map of heart-rate strings built in handleResponse.
		mAction = sport_note_heart_rate;
		mData = body;
		send(tag, callBack);
	}

	/** 获取用户运动处方详情 */
	public void myMovementLogDetail1(Object tag, IDReqBody body, IHttpCallBack callBack) {
		mAction = sport_note_details;
		mData = body;
		send(tag, callBack);
	}

	/** 最新体检报告 */
	public void myPhysicalExaminationReport(Object tag, IDReqBody body, IHttpCallBack callBack) {
		// The reply is decoded by ExaminationReportInfo.parseToObj.
		mAction = examination_report;
		mData = body;
		send(tag, callBack);
	}

	/** 保存体检报告 */
	public void addMyPhysicalExaminationReport(Object tag, AddMyPhysicalExaminationReportReqBody body, IHttpCallBack callBack) {
		// handleResponse has no case for this action, so the callback's result is null whatever
		// the server returns.
		mAction = examination_report_save;
		mData = body;
		send(tag, callBack);
	}

	/** 保存晨脉 */
	public void addMyTodayPhysiologicalRecord(Object tag, AddMyTodayPhysiologicalRecordReq body, IHttpCallBack callBack) {
		// Uses the endpoint of userSaveTodayPhysiologicalRecord but a separate action code, so the
		// reply is not decoded and the result is null.
		mAction = morning_pulse_save;
		mData = body;
		send(tag, callBack);
	}
}
