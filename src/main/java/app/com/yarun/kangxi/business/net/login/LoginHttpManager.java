/*
 * Sends login, phone-code login, logout and home-page detail requests through the AbsHttpManager
 * base class. Each public method stores an action code, plus a body or user where needed, in
 * instance fields and then calls send. The overridden hooks all switch on that stored action to
 * choose the endpoint, HTTP method, body, headers and result type. One instance holds one
 * request's state at a time, so each new call overwrites the previous action's fields.
 */
package app.com.yarun.kangxi.business.net.login;

import android.content.Context;

import app.com.yarun.kangxi.business.BussinessConstants;
import app.com.yarun.kangxi.business.model.homePage.HomeDetailInfo;
import app.com.yarun.kangxi.business.model.login.UserInfo;
import app.com.yarun.kangxi.business.model.login.req.LoginInfo;
import app.com.yarun.kangxi.business.model.login.req.LoginThreeInfo;
import app.com.yarun.kangxi.business.net.AbsHttpManager;
import app.com.yarun.kangxi.business.net.IHttpCallBack;
import app.com.yarun.kangxi.business.net.ReqBody;
import app.com.yarun.kangxi.framework.component.net.NameValuePair;
import app.com.yarun.kangxi.framework.component.net.NetRequest;
import app.com.yarun.kangxi.framework.component.net.NetResponse;
import app.com.yarun.kangxi.framework.component.net.message.BasicNameValuePair;
import app.com.yarun.kangxi.framework.utils.LogUtil;
import app.com.yarun.kangxi.framework.utils.cryptor.AES;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginHttpManager extends AbsHttpManager
{
	private final static String TAG = "LoginHttpManager";
	/**
	 * These are compile-time constants (5, 6, 17, 20), which lets them serve as switch case
	 * labels.
	 */
	private final int action_base = 0;
	private final int login_action = action_base + 5;
	private final int logout_action = action_base + 6;
	private final int get_home_detail_action = action_base + 17;
	private final int phone_sdk_code_login_action = action_base + 20;
	private Context mContext;
	private UserInfo mUserIndo;
	private int mAction;
	private ReqBody mData;

	public LoginHttpManager(Context context)
	{
		mContext = context;
	}

	@Override
	protected Context getContext()
	{
		return mContext;
	}

	@Override
	protected String getUrl()
	{

		// An action code not listed here leaves the URL null.
		String url = null;
		switch (mAction)
		{

			case login_action:
				url = "https://service.example/s/app/login";
				break;

			case logout_action:
				url = "https://service.example/s/appuc/logout";
				break;
			// 主页详情
			case get_home_detail_action:
				url = "https://service.example/s/appuc/v3/indexPageData";
				break;
			case phone_sdk_code_login_action:
				url = "https://service.example/s/app/reg/phoneSdkCodeLogin";
				break;
		}
		return url;
	}

	@Override
	protected String getBody()
	{
		// The logout and home-detail calls clear mData, so neither sends a body.
		return mData != null ? mData.toBody() : null;
	}

	@Override
	protected NetRequest.RequestMethod getRequestMethod()
	{
		// Logout has no case of its own, so it stays on this GET default.
		NetRequest.RequestMethod method = NetRequest.RequestMethod.GET;
		switch (mAction)
		{
			case login_action:
			case phone_sdk_code_login_action:
				method = NetRequest.RequestMethod.POST;
				break;
			case get_home_detail_action:
				method = NetRequest.RequestMethod.GET;
				break;
		}

		return method;
	}

	@Override
	protected List<NameValuePair> getRequestProperties()
	{
		List<NameValuePair> list = super.getRequestProperties();
		if (list == null)
			list = new ArrayList<NameValuePair>();
		switch (mAction)
		{
			case logout_action:
				// Logout headers are added only when a user with a token was passed in; otherwise
				// the logout goes out with only the base headers.
				if(mUserIndo!=null&&mUserIndo.getToken()!=null){
					String UNIQ=UUID.randomUUID().toString();
					// A fresh random UUID is made for each logout. Its first 8 characters, for
					// example the 8 characters before the first hyphen of a 36-character UUID, are
					// the AES key for the token. The full UUID is sent as UNIQ alongside the
					// encrypted token.
					String TOKENID= AES.encrypt(mUserIndo.getToken(),UNIQ.substring(0,8));
					list.add(new BasicNameValuePair("TOKENID", TOKENID));
					list.add(new BasicNameValuePair("device", BussinessConstants.device));
					list.add(new BasicNameValuePair("UNIQ", UNIQ));
				}
				break;
		}
		return list;
	}

	@Override
	protected Object handleResponse(NetResponse response)
	{

		Object obj = null;
		// Only a result code of "1" is parsed. Any other code, or a JSON error such as a missing
		// "data" field, returns null.
		if ("1".equals(response.getResultCode()))
		{
			try
			{
				JSONObject json = new JSONObject(response.getData());
				String data = json.get("data").toString();
				Gson gson = new Gson();
				// Logout has no case, so it always returns null even on success.
				switch (mAction)
				{
					case login_action:
						obj = gson.fromJson(data, UserInfo.class);
						break;
					case phone_sdk_code_login_action:
						obj = gson.fromJson(data, UserInfo.class);
						break;
					case get_home_detail_action:
						obj = gson.fromJson(data, HomeDetailInfo.class);
						break;
				}
			}
			catch (JSONException e)
			{
				LogUtil.e(TAG, e.toString());
			}
		}
		return obj;
	}

	public void login(Object tag, LoginInfo data, IHttpCallBack cb)
	{
		mAction = login_action;
		mData = data;
		send(tag, cb);
	}
	public void phoneSdkCodeLogin(Object tag, LoginThreeInfo data, IHttpCallBack cb)
	{
		mAction = phone_sdk_code_login_action;
		mData = data;
		send(tag, cb);
	}

	public void logout(Object tag,UserInfo userInfo, IHttpCallBack cb)
	{
		mAction = logout_action;
		// This clears any body left from an earlier login on this instance.
		mData = null;
		this.mUserIndo=userInfo;
		send(tag, cb);
	}

	public void getHomeDetail(Object tag, IHttpCallBack cb)
	{
		mAction = get_home_detail_action;
		mData = null;
		send(tag, cb);
	}
}
