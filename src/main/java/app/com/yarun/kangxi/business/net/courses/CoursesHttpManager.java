/*
 * Sends the prescription and course list requests and turns each reply into model objects. Every
 * public method stores an action code in mAction and a request body in mData, then calls send. The
 * overridden hooks getUrl, getBody and getRequestMethod describe the request, and handleResponse
 * decodes the reply, all keyed on those shared fields. So the action being answered must be the
 * one set last. Replies with result code "1" and a "data" field are parsed per action, and list
 * actions also attach page info from a sibling "pageInfo" field.
 */
package app.com.yarun.kangxi.business.net.courses;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import app.com.yarun.kangxi.business.criteria.CourseCriteria;
import app.com.yarun.kangxi.business.criteria.ScrollPageableCriteria;
import app.com.yarun.kangxi.business.model.PageableInfo;
import app.com.yarun.kangxi.business.model.RequestResult;
import app.com.yarun.kangxi.business.model.healthBank.PracticeDetailInfo;
import app.com.yarun.kangxi.business.model.prescription.HomePagePrescriptionInfo;
import app.com.yarun.kangxi.business.model.prescription.PrescriptionInfo;
import app.com.yarun.kangxi.business.model.prescription.PrescriptionScheduleInfo;
import app.com.yarun.kangxi.business.model.prescription.PrescriptionSchemeInfo;
import app.com.yarun.kangxi.business.model.prescription.req.PrescriptionScheduleReq;
import app.com.yarun.kangxi.business.net.AbsHttpManager;
import app.com.yarun.kangxi.business.net.IHttpCallBack;
import app.com.yarun.kangxi.business.net.MapStrReqBody;
import app.com.yarun.kangxi.business.net.ReqBody;
import app.com.yarun.kangxi.framework.component.net.NetRequest;
import app.com.yarun.kangxi.framework.component.net.NetResponse;
import app.com.yarun.kangxi.framework.utils.LogUtil;

/**
 * 处方与课程列表的请求：首页处方、处方列表（分页）、开启处方、处方进度（分页）、处方方案、
 * 通用处方列表和各类课程列表。与其他 HttpManager 一样，每次调用先写入 mAction/mData 再发送。
 */
public class CoursesHttpManager extends AbsHttpManager {
	private static final String TAG = "CoursesHttpManager";
	/**
	 * Action codes count up from this base, so they run from 1 to 12 in declaration order. Each is
	 * a final field with a constant initializer, which makes it a constant that can serve as a
	 * case label in the switches below.
	 */
	private final int action_base = 0;
	private final int home_page_module_action = action_base + 1;//首页处方模块
	private final int prescription_list_action = home_page_module_action + 1;//处方列表
	private final int open_prescription_action = prescription_list_action + 1;//开启处方
	private final int prescription_schedule_action = open_prescription_action + 1;//处方进度列表
	private final int prescription_scheme_action = prescription_schedule_action + 1;//处方方案
	private final int normal_prescription_action = prescription_scheme_action + 1;//通用处方列表
	private final int recommend_training_action = normal_prescription_action + 1;//推荐训练课程
	private final int all_training_action = recommend_training_action + 1;//全部训练课程
	private final int all_rehabilitation_action = all_training_action + 1;//全部康复课程
	private final int recommend_rehabilitation_action = all_rehabilitation_action + 1;//推荐康复课程
	private final int all_lecture_action = recommend_rehabilitation_action + 1;//课程讲座

	private Context mContext;
	/**
	 * Request body of the latest call: either a MapStrReqBody built in place or a criteria or
	 * request object passed straight through, since getBody only calls toBody() on it.
	 */
	private ReqBody mData;
	/**
	 * Set by each public method before send and read by getUrl and handleResponse, so one instance
	 * tracks only its latest request.
	 */
	private int mAction;

	public CoursesHttpManager(Context context) {
		mContext = context;
	}

	@Override
	protected Context getContext() {
		return mContext;
	}

	@Override
	protected String getUrl() {
		// Maps the current action to its endpoint. An action outside the twelve codes, including
		// the initial 0 before any call, yields null.
		String target = null;
		switch (mAction) {
			case home_page_module_action:
				target = "https://service.rehab.example/s/appuc/myprescription/homePageUserPrescriptionScheduleModule";
				break;
			case prescription_list_action:
				target = "https://service.rehab.example/s/appuc/myprescription/prescriptionList";
				break;
			case open_prescription_action:
				target = "https://service.rehab.example/s/appuc/myprescription/openPrescription";
				break;
			case prescription_schedule_action:
				target = "https://service.rehab.example/s/appuc/myprescription/prescriptionScheduleList";
				break;
			case prescription_scheme_action:
				target = "https://service.rehab.example/s/appuc/myprescription/prescriptionScheme";
				break;
			case normal_prescription_action:
				target = "https://service.rehab.example/s/appuc/myprescriptiongeneral/prescriptionList";
				break;
			case recommend_training_action:
				target = "https://service.rehab.example/s/appuc/course/recommendList";
				break;
			case all_training_action:
				target = "https://service.rehab.example/s/appuc/course/allList";
				break;
			case all_rehabilitation_action:
				target = "https://service.rehab.example/s/appuc/rehabilitation/allList";
				break;
			case recommend_rehabilitation_action:
				target = "https://service.rehab.example/s/appuc/rehabilitation/recommendList";
				break;
			case all_lecture_action:
				target = "https://service.rehab.example/s/appuc/lecture/allList";
				break;
			default:
				break;
		}
		return target;
	}

	@Override
	protected String getBody() {
		// With mData unset, meaning no call has been made yet, the body is null rather than an
		// empty string.
		return mData != null ? mData.toBody() : null;
	}

	@Override
	protected NetRequest.RequestMethod getRequestMethod() {
		return NetRequest.RequestMethod.POST;
	}

	@Override
	protected Object handleResponse(NetResponse response) {
		Object result = null;
		// Only a result code of "1" is decoded. Any other code leaves result null, as does a reply
		// without a "data" field.
		if ("1".equals(response.getResultCode())) {
			try {
				JSONObject objData = new JSONObject(response.getData());
				if (objData.has("data")) {
					// The data value is turned back into text because each parser below takes a
					// JSON string, whether data holds an object or an array.
					String strData = objData.get("data").toString();
					switch (mAction) {
						case home_page_module_action:
							result = HomePagePrescriptionInfo.parseToObj(strData);
							break;
						case prescription_list_action:
						// Both list endpoints return prescription items, so they share one parser,
						// and both wrap the list with its page info.
						case normal_prescription_action:
							result = new RequestResult<>(PrescriptionInfo.parseToObj(strData), pageInfo(objData));
							break;
						case open_prescription_action:
							// Opening a prescription has no model, so the raw data text is handed
							// back as is.
							result = strData;
							break;
						case prescription_schedule_action:
							result = new RequestResult<>(PrescriptionScheduleInfo.parseToObj(strData), pageInfo(objData));
							break;
						case prescription_scheme_action:
							result = PrescriptionSchemeInfo.parseToObj(strData);
							break;
						case recommend_training_action:
						case all_training_action:
						case all_rehabilitation_action:
						case recommend_rehabilitation_action:
						case all_lecture_action:
							// The anonymous TypeToken subclass keeps the generic element type, so
							// Gson builds PracticeDetailInfo objects instead of untyped maps.
							List<PracticeDetailInfo> courses = new Gson().fromJson(strData, new TypeToken<List<PracticeDetailInfo>>() {
							}.getType());
							result = new RequestResult<>(courses, pageInfo(objData));
							break;
						default:
							break;
					}
				}
			} catch (JSONException e) {
				// A malformed reply is only logged, and the caller receives null exactly as for an
				// unsuccessful code.
				LogUtil.e(TAG, e.toString());
			}
		}
		return result;
	}

	/**
	 * 分页信息在 "data" 旁的 "pageInfo"；没有时为 null
	 */
	private static PageableInfo pageInfo(JSONObject objData) throws JSONException {
		// For example, a reply carrying only "data" produces a RequestResult whose page info is
		// null.
		return objData.has("pageInfo") ? new Gson().fromJson(objData.get("pageInfo").toString(), PageableInfo.class) : null;
	}

	/**首页处方模块：1 有氧，2 力量*/
	public void homePageUserPrescriptionScheduleModule(Object caller, int movementType, IHttpCallBack callBack) {
		// The action is set before the body so that getUrl and handleResponse, which both switch
		// on it, match this request.
		mAction = home_page_module_action;
		MapStrReqBody data = new MapStrReqBody();
		// The type is sent as its decimal text, so 2 becomes "2". Values other than 1 and 2 are
		// not rejected here.
		data.add("movementType", String.valueOf(movementType));
		mData = data;
		send(caller, callBack);
	}

	/**处方列表*/
	public void findPrescription(Object caller, ScrollPageableCriteria criteria, IHttpCallBack callBack) {
		mAction = prescription_list_action;
		// The criteria object itself becomes the request body.
		mData = criteria;
		send(caller, callBack);
	}

	/**开启处方*/
	public void openPrescription(Object caller, int uprescriptionid, IHttpCallBack callBack) {
		mAction = open_prescription_action;
		MapStrReqBody data = new MapStrReqBody();
		// The id goes under the key "id", as does the schedule id in findPrescriptionScheme. Only
		// the action code tells the two requests apart.
		data.add("id", String.valueOf(uprescriptionid));
		mData = data;
		send(caller, callBack);
	}

	/**处方进度列表*/
	public void findPrescriptionSchedule(Object caller, PrescriptionScheduleReq req, IHttpCallBack callBack) {
		mAction = prescription_schedule_action;
		mData = req;
		send(caller, callBack);
	}

	/**处方方案（一个进度的全部动作）*/
	public void findPrescriptionScheme(Object caller, int uprescriptionscheduleid, IHttpCallBack callBack) {
		mAction = prescription_scheme_action;
		MapStrReqBody data = new MapStrReqBody();
		data.add("id", String.valueOf(uprescriptionscheduleid));
		mData = data;
		send(caller, callBack);
	}

	/**通用处方列表*/
	public void findNormalPrescription(Object caller, CourseCriteria criteria, IHttpCallBack callBack) {
		// This method and the five course lookups below all take a CourseCriteria. They differ
		// only in the action code, and so in endpoint and parser.
		mAction = normal_prescription_action;
		mData = criteria;
		send(caller, callBack);
	}

	/**推荐训练课程*/
	public void findRecommendTrainingCourses(Object caller, CourseCriteria criteria, IHttpCallBack callBack) {
		mAction = recommend_training_action;
		mData = criteria;
		send(caller, callBack);
	}

	/**全部训练课程*/
	public void findAllTrainingCourses(Object caller, CourseCriteria criteria, IHttpCallBack callBack) {
		mAction = all_training_action;
		mData = criteria;
		send(caller, callBack);
	}

	/**全部康复课程*/
	public void findAllRehabilitationCourses(Object caller, CourseCriteria criteria, IHttpCallBack callBack) {
		mAction = all_rehabilitation_action;
		mData = criteria;
		send(caller, callBack);
	}

	/**推荐康复课程*/
	public void findRecommendRehabilitationCourses(Object caller, CourseCriteria criteria, IHttpCallBack callBack) {
		mAction = recommend_rehabilitation_action;
		mData = criteria;
		send(caller, callBack);
	}

	/**课程讲座*/
	public void findAllLectureCourses(Object caller, CourseCriteria criteria, IHttpCallBack callBack) {
		mAction = all_lecture_action;
		mData = criteria;
		send(caller, callBack);
	}
}
