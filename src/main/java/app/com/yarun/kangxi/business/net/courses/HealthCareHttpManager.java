/*
 * Sends the rehabilitation-plugin requests (introduction, join, plan, start practice, Borg upload,
 * end-of-practice evaluation, action download) as POST calls and turns each successful reply into
 * a model object. Every public request method stores an action id in mAction and a request body in
 * mData, then calls the inherited send. The getUrl, getBody and handleResponse overrides read
 * those two fields, so they follow whichever request was set most recently on this instance. Each
 * action maps to its own endpoint under the rehabilitation path and, in most cases, to its own
 * parser.
 */
package app.com.yarun.kangxi.business.net.courses;

import android.content.Context;

import app.com.yarun.kangxi.business.model.courses.download.NewCourseDownloadInfo;
import app.com.yarun.kangxi.business.model.courses.practice.BorgResult;
import app.com.yarun.kangxi.business.model.courses.practice.NewPracticePlanDetail;
import app.com.yarun.kangxi.business.model.courses.practice.NewPracticeResult;
import app.com.yarun.kangxi.business.model.courses.practice.PracticeIntroduceInfo;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.UserPracticeRecordRegBody;
import app.com.yarun.kangxi.business.model.courses.practice.req.BorgReqBody;
import app.com.yarun.kangxi.business.model.courses.practice.req.DownloadReqBody;
import app.com.yarun.kangxi.business.model.courses.practice.req.JoinBody;
import app.com.yarun.kangxi.business.model.courses.practice.req.PracticeReqBody;
import app.com.yarun.kangxi.business.net.AbsHttpManager;
import app.com.yarun.kangxi.business.net.IHttpCallBack;
import app.com.yarun.kangxi.business.net.MapStrReqBody;
import app.com.yarun.kangxi.business.net.ReqBody;
import app.com.yarun.kangxi.framework.component.net.NetRequest;
import app.com.yarun.kangxi.framework.component.net.NetResponse;
import app.com.yarun.kangxi.framework.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthCareHttpManager extends AbsHttpManager {
	private Context mContext;
	private static final String TAG = "PracticeHttpManager";
	/**
	 * Action ids are chained from 0, so introduction is 1, join 2, plan 3, start 4, borg 5,
	 * evaluation 6 and download 7. Because they are final ints set from constant expressions, they
	 * are compile-time constants and can be used as switch labels below. An mAction of 0 means no
	 * request has been chosen yet.
	 */
	private final int action_base = 0;//基础
	private final int get_introduction_action = action_base+1;//康复介绍
	private final int join_action = get_introduction_action+1;//加入康复插件
	private final int get_plan_action = join_action+1;//获取康复计划
	private final int start_exercise_action = get_plan_action +1;//开始锻炼
	private final int borg_action = start_exercise_action +1;//上传borg
	private final int evaluation_done = borg_action+1;//锻炼结束
	private final int get_course_download_info_action = evaluation_done +1;//课程下载
	/**
	 * The request methods overwrite these and the overrides read them. A new call on the same
	 * instance therefore replaces the previous action and body.
	 */
	private ReqBody mData;
	private int mAction;

	public HealthCareHttpManager(Context context) {
		mContext = context;
	}

	@Override
	protected Context getContext() {
		return mContext;
	}

	@Override
	protected String getUrl() {
		// If mAction matches no case, for example 0 before any request method has run, the URL
		// stays null.
		String target = null;
		switch (mAction) {
			case get_introduction_action:
				target = "https://service.rehab.example/s/appuc/rehabilitation/introduction";
				break;
			case join_action:
				target = "https://service.rehab.example/s/appuc/rehabilitation/join";
				break;
			case get_plan_action:
			target = "https://service.rehab.example/s/appuc/rehabilitation/plan";
			break;
			case start_exercise_action:
				target = "https://service.rehab.example/s/appuc/rehabilitation/practice";
				break;
			case borg_action:
				target = "https://service.rehab.example/s/appuc/rehabilitation/borg";
				break;
			case evaluation_done:
				target = "https://service.rehab.example/s/appuc/rehabilitation/evaluation";
				break;
			case get_course_download_info_action:
				target = "https://service.rehab.example/s/appuc/rehabilitation/actiondownload";
				break;
			default:
				break;
		}
		return target;
	}

	@Override
	protected String getBody() {
		// mData is null only before the first request method runs. After that, the body is
		// whatever the chosen ReqBody serialises to.
		return mData != null ? mData.toBody() : null;
	}

	@Override
	protected NetRequest.RequestMethod getRequestMethod() {
		return NetRequest.RequestMethod.POST;
	}

	@Override
	protected Object handleResponse(NetResponse response) {
		Object result = null;
		// Parsing runs only when the result code is the string "1". Any other code, including
		// null, returns null, and the caller cannot tell this apart from a reply that has no data.
		if ("1".equals(response.getResultCode())) {
			try {
				JSONObject objData = new JSONObject(response.getData());
				if (objData.has("data")) {
					// The "data" value may be a JSON object, an array or a primitive. toString
					// gives its JSON text, which the model parsers take as input.
					String strData = objData.get("data").toString();
					// evaluation_done has no case here, so the end-of-practice request always
					// returns null even when it succeeds.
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
						default:
							break;
					}
				}
			} catch (JSONException e) {
				// Malformed JSON is only logged, and the method then returns null as it would for
				// a failed request.
				LogUtil.e(TAG, e.toString());
			}
		}
		return result;
	}

	/**
	 * The plan id goes into a single "id" field as a decimal string, for example 15 becomes "15".
	 */
	public void getIntroduction(Object caller, int rehabilitationId, IHttpCallBack callBack) {
		mAction = get_introduction_action;
		MapStrReqBody data = new MapStrReqBody();
		data.add("id", String.valueOf(rehabilitationId));
		mData = data;
		send(caller, callBack);
	}

	/**
	 * join, startExercise, borg, evaluation and getCourseDownloadInfo pass the caller's body
	 * object through as it is. Only the id-based calls build a MapStrReqBody.
	 */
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

	/**开始锻炼    */
	public void startExercise(Object caller, PracticeReqBody data, IHttpCallBack callBack) {
		mAction = start_exercise_action;
		mData = data;
		send(caller, callBack);
	}


	/**borg    */
	public void borg(Object caller, BorgReqBody data, IHttpCallBack callBack) {
		mAction = borg_action;
		mData = data;
		send(caller, callBack);
	}

	/**锻炼结束	 */
	public void evaluation(Object caller, UserPracticeRecordRegBody data, IHttpCallBack callBack) {
		mAction = evaluation_done;
		mData = data;
		send(caller, callBack);
	}

 	/**康复课程下载*/
	public void getCourseDownloadInfo(Object caller, DownloadReqBody data, IHttpCallBack callBack) {
		mAction = get_course_download_info_action;
		mData = data;
		send(caller, callBack);
	}
}
