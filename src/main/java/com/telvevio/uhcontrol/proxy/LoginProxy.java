/*
 * Runs the account flows against the backend: SMS verification requests, registration, code,
 * password and WeChat login, phone binding, password changes and logout, plus reads of the cached
 * login. Each public method that sends a request first checks the network, and when offline it
 * fails at once without sending anything. Registration and most logins follow one chain. They
 * refresh the public key with synPublicKey, send the request through a getRSA* helper, and take
 * the people id out of the returned token. They then install the token in ServiceApi.token and
 * persist token, last people id and an InLoginInfo through mRecorderHelper. Finally they set
 * CSConfig.loginInfo and load person and account info before reporting success. The static fields
 * ServiceApi.token, ServiceApi.publicKey and CSConfig.loginInfo are shared with the rest of the
 * program, and the getters at the end refill CSConfig.loginInfo from local storage when it is
 * null.
 */
package com.telvevio.uhcontrol.proxy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.telvevio.uhcontrol.config.CSConfig;
import com.telvevio.uhcontrol.config.CSError;
import com.telvevio.uhcontrol.httpservice.ServiceApi;
import com.telvevio.uhcontrol.httpservice.ServiceApi.ContentType;
import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.message.baidu.BaiduMQWork;
import com.telvevio.uhcontrol.model.Login;
import com.telvevio.uhcontrol.model.UserInfo;
import com.telvevio.uhcontrol.model.in.InLoginInfo;
import com.telvevio.uhcontrol.model.in.InPhone;
import com.telvevio.uhcontrol.model.out.OutPeopleInfo;
import com.telvevio.uhcontrol.util.TokenUtil;

/**
 * Kept as one instance per process; mNetworkHelper, mRecorderHelper, mContext and the get*Result
 * request helpers are not declared here and are inherited from BaseProxy.
 */
public class LoginProxy extends BaseProxy {

    /**
     * The lint warning is silenced because this static field keeps the Context passed at creation
     * reachable for as long as the class is loaded.
     */
    @SuppressLint("StaticFieldLeak")
    private static LoginProxy mInstance = null;

    private LoginProxy(Context mContext) {
        super(mContext);
    }

    /**
     * Builds the instance on the first call only; the context argument of every later call is
     * ignored, so all callers share the proxy bound to the first context.
     */
    public static LoginProxy getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new LoginProxy(context);
        }
        return mInstance;
    }

    /**
     * Posts inData as JSON to sendSMSByChangeNum and reports a boolean; it differs from
     * verifyMobileNew only in the endpoint and in passing "success" instead of "data" as the key
     * string.
     */
    public void verifyMobile(final InPhone inData, CSCallback.ResultBooleanCallback callback) {
        // Offline, the callback fails at once with ERROR_HTTP_NO_CONNECT and rawCode 0 and no
        // request is made; the same guard opens each request method below.
        if (!mNetworkHelper.checkNetwork()) {
            callback.onFail(CSError.ERROR_HTTP_NO_CONNECT, "无网络连接", 0);
            return;
        }
        getBooleanResult(false, "success", CSConfig.Url.sendSMSByChangeNum, ContentType.JSON, inData, callback);
    }

    /**
     * Registers with inData and, when the reply carries a token, logs the new user in the same way
     * loginCode does, ending with a UserInfo or a failure.
     */
    public void register(final Login mInData, final CSCallback.NewLoginCallback callback) {
        if (!mNetworkHelper.checkNetwork()) {
            callback.onFail(CSError.ERROR_HTTP_NO_CONNECT, "无网络连接", 0);
            return;
        }
        // The stored secret key is copied into inData before anything is sent, so it is part of
        // the register body.
        mInData.setSecretKey(mRecorderHelper.getSecretKey());
        // The public key is refreshed first; registration is sent only when that fetch succeeds,
        // and a key-fetch failure goes straight to callback.onFail.
        synPublicKey(new CSCallback.ResultStringCallback() {
            @Override
            public void onResultStringSuccess(@NonNull String result) {
                getRSAStringResult("data", CSConfig.Url.register, ContentType.JSON, mInData, new CSCallback.ResultStringCallback() {
                    @Override
                    public void onResultStringSuccess(@NonNull String result) {
                        // A successful reply with an empty token still counts as failure:
                        // ERROR_LOGIN with rawCode 200, since the HTTP exchange itself went
                        // through.
                        if (!TextUtils.isEmpty(result)) {
                            ServiceApi.token = result;
                            // The id string from the token must contain a comma, because element 1
                            // of the split is taken as the people id; for example "a,42" gives the
                            // id "42".
                            String[] arr = TokenUtil.getId(result).split(",");
                            InLoginInfo loginInfo = new InLoginInfo();
                            loginInfo.setPhone(mInData.getPhone());
                            loginInfo.setId(arr[1]);
                            // The last people id is rewritten only when the new id is non-empty
                            // and differs from the stored one, so logging in again as the same
                            // person leaves it untouched.
                            if (!TextUtils.isEmpty(arr[1]) && !arr[1].equals(mRecorderHelper.getLastPeopleId())) {
                                mRecorderHelper.saveLastPeopleId(arr[1]);
                            }
                            // Token, CSConfig.loginInfo and the local user info are all set before
                            // getPeopleAndAccountInfo starts its requests.
                            mRecorderHelper.saveToken(result);
                            CSConfig.loginInfo = loginInfo;
                            mRecorderHelper.putLocalUserInfo(loginInfo);
                            getPeopleAndAccountInfo(new ResultBeanCallback<UserInfo>() {
                                @Override
                                public void onGetDataSuccess(UserInfo data) {
                                    // A successful fetch that yields null account data still ends
                                    // as ERROR_RESULT_NO_DATE, so onLoginSuccess is never given
                                    // null.
                                    if (data != null) {
                                        callback.onLoginSuccess(data);
                                    } else {
                                        callback.onFail(CSError.ERROR_RESULT_NO_DATE, "获取个人信息失败", 0);
                                    }
                                }

                                @Override
                                public void onFail(int errorCode, @Nullable String errorMessage, int rawCode) {
                                    callback.onFail(errorCode, errorMessage, rawCode);
                                }
                            });
                        } else {
                            callback.onFail(CSError.ERROR_LOGIN, "获取token失败", 200);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMessage, int rawCode) {
                        callback.onFail(errorCode, errorMessage, rawCode);
                    }
                });
            }

            @Override
            public void onFail(int errorCode, String errorMessage, int rawCode) {
                callback.onFail(errorCode, errorMessage, rawCode);
            }
        });
    }

    /**
     * Posts inData to sendSMSNew with the same false flag as verifyMobile, but passes "data" as
     * the key string.
     */
    public void verifyMobileNew(final InPhone inData, CSCallback.ResultBooleanCallback callback) {
        if (!mNetworkHelper.checkNetwork()) {
            callback.onFail(CSError.ERROR_HTTP_NO_CONNECT, "无网络连接", 0);
            return;
        }
        getBooleanResult(false, "data", CSConfig.Url.sendSMSNew, ContentType.JSON, inData, callback);
    }

    /**
     * Posts inData to changeMobileNew through the getBooleanResult overload without the leading
     * boolean flag, unlike both verify methods; no key refresh is done first.
     */
    public void changeMobileNew(final Login inData, CSCallback.ResultBooleanCallback callback) {
        if (!mNetworkHelper.checkNetwork()) {
            callback.onFail(CSError.ERROR_HTTP_NO_CONNECT, "无网络连接", 0);
            return;
        }
        getBooleanResult("data", CSConfig.Url.changeMobileNew, ContentType.JSON, inData, callback);
    }

    /**
     * Builds a Login from phone, code and the plain password, refreshes the public key, then sends
     * it through getRSAStringResult to setPasswordByPhoneAndCode.
     */
    public void setPasswordByPhoneAndCode(String phone, String code, String plain, final CSCallback.ResultBooleanCallback callback){
        if (!mNetworkHelper.checkNetwork()) {
            callback.onFail(CSError.ERROR_HTTP_NO_CONNECT, "无网络连接", 0);
            return;
        }
        final Login inData = new Login();
        inData.setPhone(phone);
        inData.setCode(code);
        inData.setPassword(plain);
        synPublicKey(new CSCallback.ResultStringCallback() {
            @Override
            public void onResultStringSuccess(@NonNull String result) {
                getRSAStringResult("data", CSConfig.Url.setPasswordByPhoneAndCode, ContentType.JSON, inData, new CSCallback.ResultStringCallback() {
                    @Override
                    public void onResultStringSuccess(@NonNull String result) {
                        // The returned string is ignored; any successful reply is reported as
                        // true, and false is never passed, since failures arrive only through
                        // onFail.
                        callback.onResultBooleanSuccess(true);
                    }

                    @Override
                    public void onFail(int errorCode, String errorMessage, int rawCode) {
                        callback.onFail(errorCode, errorMessage, rawCode);
                    }
                });
            }

            @Override
            public void onFail(int errorCode, String errorMessage, int rawCode) {
                callback.onFail(errorCode, errorMessage, rawCode);
            }
        });
    }

    /**
     * Hands inData unchanged to changePassword with no key refresh and no secret key set, and
     * passes the raw string result to the caller's callback.
     */
    public void changePassword(final Login inData, final CSCallback.ResultStringCallback callback){
        if (!mNetworkHelper.checkNetwork()) {
            callback.onFail(CSError.ERROR_HTTP_NO_CONNECT, "无网络连接", 0);
            return;
        }
        getStringResult("data", CSConfig.Url.changePassword, ContentType.JSON, inData, callback);
    }

    /**
     * Older login taking an InLoginInfo. After the key refresh and loginService, that object
     * itself, with the parsed id, becomes CSConfig.loginInfo. Only the personal archives are then
     * loaded, and success reports the token with the apply state instead of a UserInfo.
     */
    @Deprecated
    public void login(final InLoginInfo inData, final CSCallback.LoginCallback callback) {
        if (!mNetworkHelper.checkNetwork()) {
            callback.onLoginFail(CSError.ERROR_HTTP_NO_CONNECT, "连接失败，请检查网络");
            return;
        }
        synPublicKey(new CSCallback.ResultStringCallback() {

            @Override
            public void onResultStringSuccess(@NonNull String result) {
                loginService(inData, new CSCallback.LoginCallback() {

                    @Override
                    public void onLoginSuccess(@NonNull String result, String applyState) {
                        ServiceApi.token = result;
                        String[] arr = TokenUtil.getId(result).split(",");
                        // Unlike the newer flows, the id is written into the caller's own inData,
                        // which is then stored as the login record.
                        inData.setId(arr[1]);
                        if (!TextUtils.isEmpty(arr[1]) && !arr[1].equals(mRecorderHelper.getLastPeopleId())) {
                            mRecorderHelper.saveLastPeopleId(arr[1]);
                        }
                        mRecorderHelper.saveToken(result);
                        CSConfig.loginInfo = inData;
                        mRecorderHelper.putLocalUserInfo(inData);
                        // CSConfig.loginInfo and the local copy are written twice: first without
                        // person data before the archive request, then again with the archives
                        // attached.
                        PersonProxy.getInstance(mContext).getPersonalArchivesInfo(new ResultBeanCallback<OutPeopleInfo>() {
                            @Override
                            public void onGetDataSuccess(OutPeopleInfo data) {
                                inData.setPeopleInfo(data);
                                CSConfig.loginInfo = inData;
                                mRecorderHelper.putLocalUserInfo(inData);
                                // The message worker is started before the caller hears of
                                // success; when the archive request fails it is not started.
                                BaiduMQWork.getInstance(mContext).start();
                                callback.onLoginSuccess(result, data.getApplyState());
                            }

                            @Override
                            public void onFail(int errorCode, String errorMessage, int rawCode) {
                                // The server's message is replaced with a fixed text and rawCode
                                // is dropped, since LoginCallback.onLoginFail takes only a code
                                // and a message.
                                callback.onLoginFail(errorCode, "获取居民状态失败");
                            }
                        });
                    }

                    @Override
                    public void onLoginFail(int code, String message) {
                        callback.onLoginFail(code, message);
                    }

                });

            }

            @Override
            public void onFail(int errorCode, String errorMessage, int rawCode) {
                callback.onLoginFail(errorCode, errorMessage);
            }
        });
    }

    /**
     * 验证码登录
     */
    public void loginCode(final Login inData, final CSCallback.NewLoginCallback callback) {
        if (!mNetworkHelper.checkNetwork()) {
            callback.onFail(CSError.ERROR_HTTP_NO_CONNECT, "连接失败，请检查网络", 0);
            return;
        }
        // Runs in order: public key refresh, loginServiceCode, token handling as in register, then
        // getPeopleAndAccountInfo; each stage runs only after the previous one succeeds.
        synPublicKey(new CSCallback.ResultStringCallback() {
            @Override
            public void onResultStringSuccess(@NonNull String result) {
                loginServiceCode(inData, new CSCallback.LoginCallback() {
                    @Override
                    public void onLoginSuccess(@NonNull String result, String state) {
                        ServiceApi.token = result;
                        String[] arr = TokenUtil.getId(result).split(",");
                        // inData's secret key is overwritten with the parsed id. loginServiceCode
                        // sets it again from mRecorderHelper before sending, so reusing the same
                        // object still sends the stored key.
                        inData.setSecretKey(arr[1]);
                        InLoginInfo loginInfo = new InLoginInfo();
                        loginInfo.setPhone(inData.getPhone());
                        loginInfo.setId(arr[1]);
                        if (!TextUtils.isEmpty(arr[1]) && !arr[1].equals(mRecorderHelper.getLastPeopleId())) {
                            mRecorderHelper.saveLastPeopleId(arr[1]);
                        }
                        mRecorderHelper.saveToken(result);
                        CSConfig.loginInfo = loginInfo;
                        mRecorderHelper.putLocalUserInfo(loginInfo);
                        getPeopleAndAccountInfo(new ResultBeanCallback<UserInfo>() {
                            @Override
                            public void onGetDataSuccess(UserInfo data) {
                                if (data != null) {
                                    callback.onLoginSuccess(data);
                                } else {
                                    callback.onFail(CSError.ERROR_RESULT_NO_DATE, "获取个人信息失败", 0);
                                }
                            }

                            @Override
                            public void onFail(int errorCode, @Nullable String errorMessage, int rawCode) {
                                callback.onFail(errorCode, errorMessage, rawCode);
                            }
                        });
                    }

                    @Override
                    public void onLoginFail(int code, String message) {
                        // Login failures become onFail with rawCode 0, so the server's raw code
                        // does not reach the caller on this path.
                        callback.onFail(code, message, 0);
                    }
                });
            }

            @Override
            public void onFail(int errorCode, String errorMessage, int rawCode) {
                callback.onFail(errorCode, errorMessage, rawCode);
            }
        });
    }
    /**
     * 密码登录
     */
    public void loginPwd(final Login inData, final CSCallback.NewLoginCallback callback) {
        if (!mNetworkHelper.checkNetwork()) {
            callback.onFail(CSError.ERROR_HTTP_NO_CONNECT, "连接失败，请检查网络", 0);
            return;
        }
        // Mirrors loginCode step for step; only the service call differs, loginServicePwd posting
        // to loginPwd.
        synPublicKey(new CSCallback.ResultStringCallback() {
            @Override
            public void onResultStringSuccess(@NonNull String result) {
                loginServicePwd(inData, new CSCallback.LoginCallback() {

                    @Override
                    public void onLoginSuccess(@NonNull String result, String state) {
                        ServiceApi.token = result;
                        String[] arr = TokenUtil.getId(result).split(",");
                        // As in loginCode, the secret key on inData is replaced by the id here and
                        // restored from storage by loginServicePwd on the next call.
                        inData.setSecretKey(arr[1]);
                        InLoginInfo loginInfo = new InLoginInfo();
                        loginInfo.setPhone(inData.getPhone());
                        loginInfo.setId(arr[1]);
                        if (!TextUtils.isEmpty(arr[1]) && !arr[1].equals(mRecorderHelper.getLastPeopleId())) {
                            mRecorderHelper.saveLastPeopleId(arr[1]);
                        }
                        mRecorderHelper.saveToken(result);
                        CSConfig.loginInfo = loginInfo;
                        mRecorderHelper.putLocalUserInfo(loginInfo);
                        getPeopleAndAccountInfo(new ResultBeanCallback<UserInfo>() {
                            @Override
                            public void onGetDataSuccess(UserInfo data) {
                                if (data != null) {
                                    callback.onLoginSuccess(data);
                                } else {
                                    callback.onFail(CSError.ERROR_RESULT_NO_DATE, "获取个人信息失败", 0);
                                }
                            }

                            @Override
                            public void onFail(int errorCode, @Nullable String errorMessage, int rawCode) {
                                callback.onFail(errorCode, errorMessage, rawCode);
                            }
                        });
                    }

                    @Override
                    public void onLoginFail(int code, String message) {
                        callback.onFail(code, message, 0);
                    }
                });
            }

            @Override
            public void onFail(int errorCode, String errorMessage, int rawCode) {
                callback.onFail(errorCode, errorMessage, rawCode);
            }
        });

    }

    /**
     * Sends code with ServiceApi.secretKey after a key refresh and gets a Login bean back; the
     * bean's errCode and token choose between the unbound, failure and success callbacks.
     */
    public void loginWX(String code, final CSCallback.LoginWXCallback callback) {
        if (!mNetworkHelper.checkNetwork()) {
            callback.onFail(CSError.ERROR_HTTP_NO_CONNECT, "连接失败，请检查网络", 0);
            return;
        }
        synPublicKey(new CSCallback.ResultStringCallback() {
            @Override
            public void onResultStringSuccess(@NonNull String result) {
                // The request is built only once the key fetch succeeds. The secret key comes from
                // ServiceApi.secretKey here, not from mRecorderHelper as in register and the code
                // and password logins.
                Login inData = new Login();
                inData.setCode(code);
                inData.setSecretKey(ServiceApi.secretKey);
                getRSABeanResult("data", CSConfig.Url.loginWX, ContentType.JSON, inData, new ResultBeanCallback<Login>() {
                    @Override
                    public void onGetDataSuccess(final Login data) {
                        // A non-empty errCode or an empty token means no login. For example,
                        // errCode "400112" calls onUnbound with the escrow account, while errCode
                        // "500" fails with ERROR_LOGIN_INFO_NULL and "500" as the message,
                        // whatever the token.
                        if (!TextUtils.isEmpty(data.getErrCode()) || TextUtils.isEmpty(data.getToken())) {
                            if ("400112".equals(data.getErrCode())) {
                                callback.onUnbound(data.getEscrowAccount());
                            } else {
                                callback.onFail(CSError.ERROR_LOGIN_INFO_NULL, data.getErrCode(), 0);
                            }
                        } else {
                            String token = data.getToken();
                            ServiceApi.token = token;
                            String[] arr = TokenUtil.getId(token).split(",");
                            // Only the id is stored; this path has no phone number, so the cached
                            // InLoginInfo carries none.
                            InLoginInfo inLoginInfo = new InLoginInfo();
                            inLoginInfo.setId(arr[1]);
                            if (!TextUtils.isEmpty(inLoginInfo.getId()) && !inLoginInfo.getId().equals(mRecorderHelper.getLastPeopleId())) {
                                mRecorderHelper.saveLastPeopleId(inLoginInfo.getId());
                            }
                            mRecorderHelper.saveToken(token);
                            CSConfig.loginInfo = inLoginInfo;
                            mRecorderHelper.putLocalUserInfo(inLoginInfo);
                            getPeopleAndAccountInfo(new ResultBeanCallback<UserInfo>() {
                                @Override
                                public void onGetDataSuccess(UserInfo data1) {
                                    // The caller gets both the Login reply and the account info. A
                                    // null account result is still passed on here, unlike the
                                    // phone-based flows, and the message worker starts after the
                                    // callback returns.
                                    callback.onLoginWXSuccess(data, data1);
                                    BaiduMQWork.getInstance(mContext).start();
                                }

                                @Override
                                public void onFail(int errorCode, @Nullable String errorMessage, int rawCode) {
                                    // All three failure branches of loginWX report rawCode 0,
                                    // whatever raw code the helpers supplied.
                                    callback.onFail(errorCode, errorMessage, 0);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail(int errorCode, @Nullable String errorMessage, int rawCode) {
                        callback.onFail(errorCode, errorMessage, 0);
                    }
                }, Login.class);

            }

            @Override
            public void onFail(int errorCode, @Nullable String errorMessage, int rawCode) {
                callback.onFail(errorCode, errorMessage, 0);
            }
        });
    }

    /**
     * 绑定手机号,保存微信账号与手机号
     */
    public void loginWXByPhone(final Login inData, final CSCallback.LoginWXCallback callback) {
        if (!mNetworkHelper.checkNetwork()) {
            callback.onFail(CSError.ERROR_HTTP_NO_CONNECT, "连接失败，请检查网络", 0);
            return;
        }
        // Takes the secret key from ServiceApi.secretKey and sends at once, without calling
        // synPublicKey first as loginWX does.
        inData.setSecretKey(ServiceApi.secretKey);
        getRSABeanResult("data", CSConfig.Url.loginWxOcByPhone, ContentType.JSON, inData, new ResultBeanCallback<Login>() {
            @Override
            public void onGetDataSuccess(final Login data) {
                // Reply handling matches loginWX exactly, including the "400112" unbound case and
                // the empty-token failure.
                if (!TextUtils.isEmpty(data.getErrCode()) || TextUtils.isEmpty(data.getToken())) {
                    if ("400112".equals(data.getErrCode())) {
                        callback.onUnbound(data.getEscrowAccount());
                    } else {
                        callback.onFail(CSError.ERROR_LOGIN_INFO_NULL, data.getErrCode(), 0);
                    }
                } else {
                    String token = data.getToken();
                    ServiceApi.token = token;
                    String[] arr = TokenUtil.getId(token).split(",");
                    InLoginInfo inLoginInfo = new InLoginInfo();
                    inLoginInfo.setId(arr[1]);
                    if (!TextUtils.isEmpty(inLoginInfo.getId()) && !inLoginInfo.getId().equals(mRecorderHelper.getLastPeopleId())) {
                        mRecorderHelper.saveLastPeopleId(inLoginInfo.getId());
                    }
                    mRecorderHelper.saveToken(token);
                    CSConfig.loginInfo = inLoginInfo;
                    mRecorderHelper.putLocalUserInfo(inLoginInfo);
                    getPeopleAndAccountInfo(new ResultBeanCallback<UserInfo>() {
                        @Override
                        public void onGetDataSuccess(UserInfo data1) {
                            callback.onLoginWXSuccess(data, data1);
                            BaiduMQWork.getInstance(mContext).start();
                        }

                        @Override
                        public void onFail(int errorCode, @Nullable String errorMessage, int rawCode) {
                            callback.onFail(errorCode, errorMessage, 0);
                        }
                    });
                }
            }

            @Override
            public void onFail(int errorCode, @Nullable String errorMessage, int rawCode) {
                callback.onFail(errorCode, errorMessage, 0);
            }
        }, Login.class);
    }

    /**
     * Loads the person as login does (getPersonalArchivesInfo stores it in CSConfig.loginInfo and
     * persists it), then the account info, which goes to callback.
     */
    private void getPeopleAndAccountInfo(final ResultBeanCallback<UserInfo> callback) {
        // The archives result is not used here; getAccountInfo is requested only after it
        // succeeds, and its success or failure goes straight to the caller's callback.
        PersonProxy.getInstance(mContext).getPersonalArchivesInfo(new ResultBeanCallback<OutPeopleInfo>() {
            @Override
            public void onGetDataSuccess(OutPeopleInfo data) {
                PersonProxy.getInstance(mContext).getAccountInfo(callback);
            }

            @Override
            public void onFail(int errorCode, String errorMessage, int rawCode) {
                // An archive failure keeps errorCode and rawCode but replaces the server's message
                // with a fixed text.
                callback.onFail(errorCode, "获取居民状态失败", rawCode);
            }
        });
    }

    /**
     * Used only by the deprecated login: posts inLoginInfo to login, reads "peopleToken", and
     * turns an empty result into ERROR_TOKEN_IS_NULL. The state passed on success is always empty,
     * and the network check repeats the one the caller made.
     */
    private void loginService(final InLoginInfo inLoginInfo, final CSCallback.LoginCallback callback) {
        if (!mNetworkHelper.checkNetwork()) {
            callback.onLoginFail(CSError.ERROR_HTTP_NO_CONNECT, "连接失败，请检查网络");
            return;
        }
        // The stored secret key is set on every call, so the body carries the current stored value
        // even if the object was changed since.
        inLoginInfo.setSecretKey(mRecorderHelper.getSecretKey());
        getRSAStringResult("peopleToken", CSConfig.Url.login, ContentType.JSON, inLoginInfo, new CSCallback.ResultStringCallback() {
            @Override
            public void onResultStringSuccess(@NonNull String result) {
                if (TextUtils.isEmpty(result)) {
                    callback.onLoginFail(CSError.ERROR_TOKEN_IS_NULL, "登录已失效，请重新登录！");
                } else {
                    callback.onLoginSuccess(result, "");
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage, int rawCode) {
                callback.onLoginFail(errorCode, errorMessage);
            }
        });
    }
    /**
     * Same as loginService, but posts a Login to loginCode and reads "data"; the caller gets only
     * a token or an error.
     */
    private void loginServiceCode(final Login inData, final CSCallback.LoginCallback callback) {
        if (!mNetworkHelper.checkNetwork()) {
            callback.onLoginFail(CSError.ERROR_HTTP_NO_CONNECT, "连接失败，请检查网络");
            return;
        }
        inData.setSecretKey(mRecorderHelper.getSecretKey());
        getRSAStringResult("data", CSConfig.Url.loginCode, ContentType.JSON, inData, new CSCallback.ResultStringCallback() {
            @Override
            public void onResultStringSuccess(@NonNull String result) {
                if (TextUtils.isEmpty(result)) {
                    callback.onLoginFail(CSError.ERROR_TOKEN_IS_NULL, "登录已失效，请重新登录！");
                } else {
                    callback.onLoginSuccess(result, "");
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage, int rawCode) {
                callback.onLoginFail(errorCode, errorMessage);
            }
        });
    }
    /**
     * Same as loginServiceCode except for the loginPwd endpoint.
     */
    private void loginServicePwd(final Login inData, final CSCallback.LoginCallback callback) {
        if (!mNetworkHelper.checkNetwork()) {
            callback.onLoginFail(CSError.ERROR_HTTP_NO_CONNECT, "连接失败，请检查网络");
            return;
        }
        inData.setSecretKey(mRecorderHelper.getSecretKey());
        getRSAStringResult("data", CSConfig.Url.loginPwd, ContentType.JSON, inData, new CSCallback.ResultStringCallback() {
            @Override
            public void onResultStringSuccess(@NonNull String result) {
                if (TextUtils.isEmpty(result)) {
                    callback.onLoginFail(CSError.ERROR_TOKEN_IS_NULL, "登录已失效，请重新登录！");
                } else {
                    callback.onLoginSuccess(result, "");
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage, int rawCode) {
                callback.onLoginFail(errorCode, errorMessage);
            }
        });
    }

    /**
     * Fetches the key with the leading flag false and no body. On success the key goes into
     * ServiceApi.publicKey and is persisted before the caller continues, so any getRSA* call made
     * from the callback runs after both are updated. Failures pass on with rawCode 0.
     */
    private void synPublicKey(final CSCallback.ResultStringCallback callback) {
        getStringResult(false, "publicKey", CSConfig.Url.getPublicKey, ContentType.JSON, null, new CSCallback.ResultStringCallback() {
            @Override
            public void onResultStringSuccess(@NonNull String result) {
                ServiceApi.publicKey = result;
                mRecorderHelper.savePublicKey(result);
                callback.onResultStringSuccess(result);
            }

            @Override
            public void onFail(int errorCode, String errorMessage, int rawCode) {
                callback.onFail(errorCode, errorMessage, 0);
            }
        });
    }

    /**
     * Sends no body to exit, reads "success" and passes the raw result on; ServiceApi.token,
     * CSConfig.loginInfo and the saved user info are not changed here.
     */
    public void exit(CSCallback.ResultStringCallback callback) {
        if (!mNetworkHelper.checkNetwork()) {
            callback.onFail(CSError.ERROR_HTTP_NO_CONNECT, "无网络连接", 0);
            return;
        }
        getStringResult("success", CSConfig.Url.exit, ContentType.JSON, null, callback);
    }

    /**
     * 获取当前登录居民信息
     */
    @Deprecated
    @Nullable
    public OutPeopleInfo getLoginUser() {
        // When nothing is in memory, restores the login from local storage; returns null if
        // neither has one, otherwise the person info of that login, which may itself be null.
        if (CSConfig.loginInfo == null) {
            CSConfig.loginInfo = mRecorderHelper.getLocalUserInfo();
        }
        return CSConfig.loginInfo == null ? null : CSConfig.loginInfo.getPeopleInfo();
    }

    @Nullable
    public InLoginInfo getLoginInfo() {
        // Refills CSConfig.loginInfo from local storage while it is null; each call reads storage
        // again until a record is found.
        if (CSConfig.loginInfo == null) {
            CSConfig.loginInfo = mRecorderHelper.getLocalUserInfo();
        }
        return CSConfig.loginInfo;
    }

    @Nullable
    public UserInfo getCachedAccountInfo() {
        // Same restore step; returns the account info of the cached login, or null when no login
        // is cached in memory or storage.
        if (CSConfig.loginInfo == null) {
            CSConfig.loginInfo = mRecorderHelper.getLocalUserInfo();
        }
        return CSConfig.loginInfo == null ? null : CSConfig.loginInfo.getAccountInfo();
    }
}
