/*
 * Sends every course, prescription, general-prescription, exercise-log and action/voice-package
 * request as a POST call and parses each successful reply into the matching model type. A public
 * request method sets two shared fields, mAction (which endpoint and parser to use) and mData (the
 * body), then calls the inherited send. The getUrl, getBody and handleResponse overrides are all
 * switches on mAction, so a new action must be added to both switches as well as given its own id.
 * Some endpoints are used by more than one action: the course evaluation URL serves two actions,
 * and the prescription evaluation URL serves two actions whose replies are parsed into different
 * types.
 */
package app.com.yarun.kangxi.business.net.courses;

import android.content.Context;

import app.com.yarun.kangxi.business.criteria.DayLogCriteria;
import app.com.yarun.kangxi.business.model.PageableInfo;
import app.com.yarun.kangxi.business.model.RequestResult;
import app.com.yarun.kangxi.business.model.courses.addition.download.ActionAndVoiceDownload;
import app.com.yarun.kangxi.business.model.courses.addition.sync.ActionAndVoiceSync;
import app.com.yarun.kangxi.business.model.courses.download.NewCourseDownloadInfo;
import app.com.yarun.kangxi.business.model.courses.practice.BorgResult;
import app.com.yarun.kangxi.business.model.courses.practice.DayLogData;
import app.com.yarun.kangxi.business.model.courses.practice.EvaluationResult;
import app.com.yarun.kangxi.business.model.courses.practice.EvaluationServerError;
import app.com.yarun.kangxi.business.model.courses.practice.NewPracticePlanDetail;
import app.com.yarun.kangxi.business.model.courses.practice.NewPracticeResult;
import app.com.yarun.kangxi.business.model.courses.practice.PracticeIntroduceInfo;
import app.com.yarun.kangxi.business.model.courses.practice.PrescriptionCoursesResult;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.UserPracticeRecordRegBody;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.prescriptionevalation.PrescriptionRecordRegBody;
import app.com.yarun.kangxi.business.model.courses.practice.req.BorgReqBody;
import app.com.yarun.kangxi.business.model.courses.practice.req.DownloadReqBody;
import app.com.yarun.kangxi.business.model.courses.practice.req.EvaluationReqBody;
import app.com.yarun.kangxi.business.model.courses.practice.req.JoinBody;
import app.com.yarun.kangxi.business.model.courses.practice.req.NormalPrescriptionReqBody;
import app.com.yarun.kangxi.business.model.courses.practice.req.PracticeReqBody;
import app.com.yarun.kangxi.business.model.courses.practice.sportnote.SearchMovementLogOfMonth;
import app.com.yarun.kangxi.business.model.courses.practice.sportnote.StatisticsMovementLogOfMonth;
import app.com.yarun.kangxi.business.model.prescription.PrescriptionSchemeInfo;
import app.com.yarun.kangxi.business.net.AbsHttpManager;
import app.com.yarun.kangxi.business.net.IHttpCallBack;
import app.com.yarun.kangxi.business.net.MapStrReqBody;
import app.com.yarun.kangxi.business.net.ReqBody;
import app.com.yarun.kangxi.framework.component.net.NetRequest;
import app.com.yarun.kangxi.framework.component.net.NetResponse;
import app.com.yarun.kangxi.framework.utils.LogUtil;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class PracticeHttpManager extends AbsHttpManager {
	private Context mContext;
	private static final String TAG = "PracticeHttpManager";
	/**
	 * Each id is one more than the previous, giving 1 through 23. For example,
	 * get_course_download_info_action is 4, evaluation_done is 8 and download_action_voice is 23.
	 * Inserting a new id in the middle shifts every later value. Since these ids are only compared
	 * inside this class, that is harmless, but each one must stay a constant expression so it can
	 * be used as a switch label. An mAction of 0 matches no case.
	 */
	private final int action_base = 0;//基础
	private final int get_introduction_action = action_base+1;//课程介绍
	private final int join_action = get_introduction_action+1;//加入课程
	private final int get_plan_action = join_action+1;//获取课程
	private final int get_course_download_info_action = get_plan_action+1;//康复课程下载动作语音
	private final int start_exercise_action = get_course_download_info_action+1;//开始锻炼
	private final int borg_action = start_exercise_action +1;//上传borg
	private final int evaluation_action = borg_action +1;//评估
	private final int evaluation_done = evaluation_action+1;//锻炼结束
	private final int start_prescription_exercise_action = evaluation_done +1;//开始开处方锻炼
	private final int prescription_evaluation_action = start_prescription_exercise_action +1;//处方评估
	private final int get_prescription_download_info_action = prescription_evaluation_action +1;//处方课程下载
	private final int new2_prescription_evaluation_action = get_prescription_download_info_action+1;//新功能
	private final int get_normal_prescription_download_info_action = new2_prescription_evaluation_action+1;//通用处方下载
	private final int get_normal_prescription_plan_action = get_normal_prescription_download_info_action+1;//通用处方计划
	private final int start_normal_prescription_action = get_normal_prescription_plan_action+1;//通用处方开始
	private final int normal_prescription_evaluation_action = start_normal_prescription_action+1;//通用处方评估
	private final int start_day_log_action = normal_prescription_evaluation_action+1;//获取每日运动日志
	private final int practice_log_month = start_day_log_action+1;//获取按月份分页
	private final int practice_log_des = practice_log_month+1;//获取按日期分页
	private final int practice_log = practice_log_des+1;//获取运动日志
	private final int all_action_voice = practice_log+1;//全部动作语音包下载
	private final int sync_action_voice_log = all_action_voice+1;//获取动作语音log与本地对比,得到下载对象
	private final int download_action_voice = sync_action_voice_log+1;//下载对校正后的动作语音

	/**
	 * mData and mAction are written by every request method and read by the overrides. A second
	 * request on the same instance replaces both fields.
	 */
	private ReqBody mData;
	private int mAction;

	public PracticeHttpManager(Context context) {
		mContext = context;
	}

	@Override
	protected Context getContext() {
		return mContext;
	}

	@Override
	protected String getUrl() {
		// Any action without a case, including 0 before the first request, leaves the URL null.
		String target = null;
		switch (mAction) {
			case get_introduction_action:
				target = "https://service.rehab.example/s/appuc/course/introduction";
				break;
			case join_action:
				target = "https://service.rehab.example/s/appuc/course/join";
				break;
			case get_plan_action:
				target = "https://service.rehab.example/s/appuc/course/plan";
				break;
			case start_exercise_action:
				target = "https://service.rehab.example/s/appuc/course/practice";
				break;
			case borg_action:
				target = "https://service.rehab.example/s/appuc/course/borg";
				break;
			case evaluation_action:
				target = "https://service.rehab.example/s/appuc/course/evaluation";
				break;
			// evaluation_action and evaluation_done post to the same endpoint. They differ only in
			// the body type sent and in how the reply is parsed.
			case evaluation_done:
				target = "https://service.rehab.example/s/appuc/course/evaluation";
				break;
			case get_course_download_info_action:
				target = "https://service.rehab.example/s/appuc/course/actiondownload";
				break;
			case start_prescription_exercise_action:
				target = "https://service.rehab.example/s/appuc/myprescription/practice";
			break;
			case (get_prescription_download_info_action):
				target = "https://service.rehab.example/s/appuc/myprescription/actiondownload";
				break;
			case prescription_evaluation_action:
				target = "https://service.rehab.example/s/appuc/myprescription/evaluation";
				break;
			// prescription_evaluation_action and new2_prescription_evaluation_action also share
			// one endpoint. The first sends a UserPracticeRecordRegBody and parses
			// EvaluationResult, while the second sends a PrescriptionRecordRegBody and parses
			// EvaluationServerError.
			case new2_prescription_evaluation_action:
				target = "https://service.rehab.example/s/appuc/myprescription/evaluation";
			break;
			case (get_normal_prescription_download_info_action):
				target = "https://service.rehab.example/s/appuc/myprescriptiongeneral/actiondownload";
				break;
			case get_normal_prescription_plan_action:
				target = "https://service.rehab.example/s/appuc/myprescriptiongeneral/allScheduleAction";
			break;
			case (start_normal_prescription_action):
				target = "https://service.rehab.example/s/appuc/myprescriptiongeneral/practice";
				break;
			case (normal_prescription_evaluation_action):
				target = "https://service.rehab.example/s/appuc/myprescriptiongeneral/evaluation";
				break;
			case start_day_log_action:
				target = "https://service.rehab.example/s/appuc/myprescription/searchMovementLog";
				break;
			case practice_log_month:
				target = "https://service.rehab.example/s/appuc/myprescription/statisticsMovementLogOfMonth";
				break;
			case practice_log_des:
				target = "https://service.rehab.example/s/appuc/myprescription/searchMovementLogOfMonth";
				break;
			case practice_log:
				target = "https://service.rehab.example/s/appuc/myprescription/searchMovementLogOfPrescriptionScheduleids";
				break;
			case all_action_voice:
				target = "https://service.rehab.example/s/appuc/myprescription/downloadAllActionAndVoice";
				break;
			case sync_action_voice_log:
				target = "https://service.rehab.example/s/appuc/myprescription/searchActionAndVoice";
				break;
			case download_action_voice:
				target = "https://service.rehab.example/s/appuc/myprescription/downloadActionAndVoice";
				break;

			default:
				break;
		}
		return target;
	}

	@Override
	protected String getBody() {
		// The body is null only before any request method has set mData.
		return mData != null ? mData.toBody() : null;
	}

	@Override
	protected NetRequest.RequestMethod getRequestMethod() {
		return NetRequest.RequestMethod.POST;
	}

	@Override
	protected Object handleResponse(NetResponse response) {
		Object result = null;
		// A result code other than the string "1" skips parsing, so the caller gets null.
		if ("1".equals(response.getResultCode())) {
			try {
				JSONObject objData = new JSONObject(response.getData());
				if (objData.has("data")) {
					// "data" may hold an object or an array. toString gives its JSON text for the
					// static parseToObj or parseToObjs helpers.
					String strData = objData.get("data").toString();
					// A Gson instance is built on every successful reply, but only the day-log
					// case uses it.
					Gson gson = new Gson();
					switch (mAction) {
						case get_introduction_action:
							result = PracticeIntroduceInfo.parseToObj(strData);
							break;
						case join_action:
							result = NewPracticePlanDetail.parseToObj(strData);
							break;
						case get_plan_action:
							result = NewPracticePlanDetail.parseToObj(strData);
							break;
						case start_exercise_action:
							result = NewPracticeResult.parseToObj(strData);
							break;
						case borg_action:
							result = BorgResult.parseToObj(strData);
							break;
						case get_course_download_info_action:
							result = NewCourseDownloadInfo.parseToObj(strData);
							break;
						// No case exists for evaluation_done, so the end-of-practice call always
						// yields null.
						case evaluation_action:
							result = EvaluationResult.parseToObj(strData);
							break;
						case start_prescription_exercise_action:
							result= PrescriptionCoursesResult.parseToObj(strData);
							break;
						case (get_prescription_download_info_action):
							result = NewCourseDownloadInfo.parseToObj(strData);
							break;
						case prescription_evaluation_action:
							result = EvaluationResult.parseToObj(strData);
							break;
						case new2_prescription_evaluation_action:
							result = EvaluationServerError.parseToObj(strData);
							break;
						// The general-prescription plan is parsed as PrescriptionSchemeInfo, not
						// the NewPracticePlanDetail used by the course plan.
						case get_normal_prescription_plan_action:
							result = PrescriptionSchemeInfo.parseToObj(strData);
							break;
						case get_normal_prescription_download_info_action:
							result = NewCourseDownloadInfo.parseToObj(strData);
							break;
						case (start_normal_prescription_action):
							result= PrescriptionCoursesResult.parseToObj(strData);
							break;
						case (normal_prescription_evaluation_action):
							result = EvaluationResult.parseToObj(strData);
							break;
						// Only the day log reads a second top-level field. "pageInfo" sits beside
						// "data", not inside it, and is parsed with Gson into PageableInfo. Both
						// are then wrapped in a RequestResult together with the day entries. If
						// "pageInfo" is missing, objData.get throws JSONException, which is caught
						// below and the result is null even though "data" was present.
						case (start_day_log_action):
							PageableInfo pageableInfo = gson.fromJson(objData.get("pageInfo").toString(), PageableInfo.class);
							result = new RequestResult<>(DayLogData.parseToObjs(strData), pageableInfo);
							break;
						case practice_log_month:
							result = StatisticsMovementLogOfMonth.parseToObj(strData);
							break;
						case practice_log_des:
							result = SearchMovementLogOfMonth.parseToObj(strData);
							break;
						// This reuses the day-log parser but returns the bare list without paging
						// information.
						case practice_log:
							result = DayLogData.parseToObjs(strData);
							break;
						// The full-package download and the corrected download both parse into
						// ActionAndVoiceDownload. They differ only in endpoint and body.
						case all_action_voice:
							result = ActionAndVoiceDownload.parseToObj(strData);
							break;
						case sync_action_voice_log:
							result = ActionAndVoiceSync.parseToObj(strData);
							break;
						case download_action_voice:
							result = ActionAndVoiceDownload.parseToObj(strData);
							break;
						default:
							break;
					}
				}
			} catch (JSONException e) {
				// Malformed JSON is logged under TAG and the method returns null.
				LogUtil.e(TAG, e.toString());
			}
		}
		return result;
	}

	/**
	 * The id is sent as the decimal string of the int, for example 7 becomes "7". getPlan and
	 * getNormalPrescriptionPlan build the same kind of body.
	 */
	public void getIntroduction(Object caller, int planId, IHttpCallBack callBack) {
		mAction = get_introduction_action;
		MapStrReqBody data = new MapStrReqBody();
		data.add("id", String.valueOf(planId));
		mData = data;
		send(caller, callBack);
	}

	public  void join(Object caller, JoinBody data, IHttpCallBack callBack) {
		mAction = join_action;
		mData = data;
		send(caller, callBack);
	}
	public  void getPlan(Object caller, int planId, IHttpCallBack callBack) {
		mAction = get_plan_action;
		MapStrReqBody data = new MapStrReqBody();
		data.add("id", String.valueOf(planId));
		mData = data;
		send(caller, callBack);
	}

 	/**康复课程下载*/
	public void getCourseDownloadInfo(Object caller, DownloadReqBody data, IHttpCallBack callBack) {
		mAction = get_course_download_info_action;
		mData = data;
		send(caller, callBack);
	}
	/**处方课程下载 */
	public void getPresctiprionDownloadInfo(Object caller, DownloadReqBody data, IHttpCallBack callBack) {
		mAction = get_prescription_download_info_action;
		mData = data;
		send(caller, callBack);
	}


	/**开始锻炼    */
	public void startExercise(Object caller, PracticeReqBody data, IHttpCallBack callBack) {
		mAction = start_exercise_action;
		mData = data;
		send(caller, callBack);
	}

	/**开始处方锻炼    */
	public void startPrescriptionExercise(Object caller, PracticeReqBody data, IHttpCallBack callBack) {
		mAction = start_prescription_exercise_action;
		mData = data;
		send(caller, callBack);
	}


	/**borg    */
	public void borg(Object caller, BorgReqBody data, IHttpCallBack callBack) {
		mAction = borg_action;
		mData = data;
		send(caller, callBack);
	}
	/**评估   */
	public void evaluation(Object caller, EvaluationReqBody data, IHttpCallBack callBack) {
		mAction = evaluation_action;
		mData = data;
		send(caller, callBack);
	}
	/**处方评估   */
	public void prescriptionEvaluation(Object caller, UserPracticeRecordRegBody data, IHttpCallBack callBack) {
		mAction = prescription_evaluation_action;
		mData = data;
		send(caller, callBack);
	}
	/**处方评估   */
	public void prescriptionEvaluation(Object caller, PrescriptionRecordRegBody data, IHttpCallBack callBack) {
		mAction = new2_prescription_evaluation_action;
		mData = data;
		send(caller, callBack);
	}
	/**锻炼结束	 */
	public void evaluation(Object caller, UserPracticeRecordRegBody data, IHttpCallBack callBack) {
		mAction = evaluation_done;
		mData = data;
		send(caller, callBack);
	}

	/**获得每日统计结果	 */
	public void dayLogData(Object caller, DayLogCriteria data, IHttpCallBack callBack) {
		mAction = start_day_log_action;
		mData = data;
		send(caller, callBack);
	}

	/**通用处方获取计划数据	 */
	public  void getNormalPrescriptionPlan(Object caller, int planId, IHttpCallBack callBack) {
		mAction = get_normal_prescription_plan_action;
		MapStrReqBody data = new MapStrReqBody();
		data.add("id", String.valueOf(planId));
		mData = data;
		send(caller, callBack);
	}

	/**通用处方开始锻炼    */
	public void startNormalPrescription(Object caller, NormalPrescriptionReqBody data, IHttpCallBack callBack) {
		mAction = start_normal_prescription_action;
		mData = data;
		send(caller, callBack);
	}

	/**通用处方评估   */
	public void normalPrescriptionEvaluation(Object caller, PrescriptionRecordRegBody data, IHttpCallBack callBack) {
		mAction = normal_prescription_evaluation_action;
		mData = data;
		send(caller, callBack);
	}

	/**通用处方下载*/
	public void getNormalPresctiprionDownloadInfo(Object caller, NormalPrescriptionReqBody data, IHttpCallBack callBack) {
		mAction = get_normal_prescription_download_info_action;
		mData = data;
		send(caller, callBack);
	}

	/** 按照月得到每天的数据 */
	public void getStatisticsMovementLogOfMonth(Object caller, ReqBody data, IHttpCallBack callBack) {
		mAction = practice_log_month;
		mData = data;
		send(caller, callBack);
	}

	/**按照日期分页   */
	public void getSearchMovementLogOfMonth(Object caller, ReqBody data, IHttpCallBack callBack) {
		mAction = practice_log_des;
		mData = data;
		send(caller, callBack);
	}

	/**获取运动日志  */
	public void getSearchMovementLogOfPrescriptionScheduleids(Object caller, ReqBody data, IHttpCallBack callBack) {
		mAction = practice_log;
		mData = data;
		send(caller, callBack);
	}

	/**全部动作语音包下载 */
	public void downloadAllActionAndVoice(Object caller, ReqBody data, IHttpCallBack callBack) {
		mAction = all_action_voice;
		mData = data;
		send(caller, callBack);
	}
	/**获取动作语音log与本地对比,得到下载对象  */
	public void searchActionAndVoice(Object caller, ReqBody data, IHttpCallBack callBack) {
		mAction = sync_action_voice_log;
		mData = data;
		send(caller, callBack);
	}
	/**下载对校正后的动作语音   */
	public void downloadActionAndVoice(Object caller, ReqBody data, IHttpCallBack callBack) {
		mAction = download_action_voice;
		mData = data;
		send(caller, callBack);
	}
}
