/*
 * Handles WeChat open SDK callbacks: onCreate hands the launching intent to the SDK, which
 * dispatches the outcome of a login or share request to onResp. Each outcome shows a toast, except
 * a successful login, which passes the authorization code to LoginProxy.loginWX, and the activity
 * finishes after every response. A successful login sets up the chat login, profile and doctor
 * contact data, saves phone and status into MyLoginInfo and opens the profile setup or main
 * screen, while an account with no bound phone goes to BindingPhoneActivity with its openId.
 */
package com.telvevio.usercareapp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.hyphenate.easeui.domain.EaseUser;
import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.model.Login;
import com.telvevio.uhcontrol.model.UserInfo;
import com.telvevio.uhcontrol.model.out.OutEscrowAccount;
import com.telvevio.uhcontrol.model.out.OutPeopleInfo;
import com.telvevio.uhcontrol.proxy.LoginProxy;
import com.telvevio.uhcontrol.proxy.PersonProxy;
import com.telvevio.usercareapp.App;
import com.telvevio.usercareapp.EaseHelper;
import com.telvevio.usercareapp.MainActivity;
import com.telvevio.usercareapp.activity.BindingPhoneActivity;
import com.telvevio.usercareapp.activity.PersonInfoAddActivity;
import com.telvevio.usercareapp.easedb.EaseDBManager;
import com.telvevio.usercareapp.easedb.MyInfo;
import com.telvevio.usercareapp.info.MyLoginInfo;
import com.telvevio.usercareapp.utils.Constants;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Compared with resp.getType() to tell a login response from a share response.
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1; //登录
    private static final int RETURN_MSG_TYPE_SHARE = 2; //分享


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        IWXAPI api = WXAPIFactory.createWXAPI(this, Constants.WEIXIN_APP_ID, false);
        api.handleIntent(getIntent(), this);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        int type = resp.getType();

        // Only success, user cancel and auth denied are handled; any other error code shows
        // nothing before the activity finishes.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (type == RETURN_MSG_TYPE_LOGIN) {
                    wxLogin(resp);
                }else if (type == RETURN_MSG_TYPE_SHARE) {
                    ToastUtil.showShortToast(WXEntryActivity.this,"分享成功");
                }
                break;

            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (type == RETURN_MSG_TYPE_LOGIN) {
                    ToastUtil.showShortToast(WXEntryActivity.this,"取消登录");
                }else if (type == RETURN_MSG_TYPE_SHARE) {
                    ToastUtil.showShortToast(WXEntryActivity.this,"分享取消");
                }
                break;

            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                if (type == RETURN_MSG_TYPE_LOGIN) {
                    ToastUtil.showShortToast(WXEntryActivity.this,"拒绝授权微信登录");
                }else if (type == RETURN_MSG_TYPE_SHARE) {
                    ToastUtil.showShortToast(WXEntryActivity.this,"分享不成功");
                }
                break;

            default:
                break;
        }

        finish();
    }

    /**
     * 微信登录
     * @param resp
     */
    private void wxLogin(BaseResp resp) {
        // The cast holds because this method is called only for the login response type.
        SendAuth.Resp authResp = (SendAuth.Resp) resp;
        String WXCode = authResp.code;
        String state = authResp.state;

        // Only the exact state "wx_state_login" triggers the login call; a missing or different
        // state is ignored without a message.
        if (!TextUtils.isEmpty(state)) {
            switch (state) {
                case "wx_state_login":
                    //微信登录
                    LoginProxy.getInstance(WXEntryActivity.this).loginWX(WXCode, new CSCallback.LoginWXCallback() {
                        @Override
                        public void onLoginWXSuccess(Login loginBean, UserInfo userInfo) {

                            // initWithLogin starts the next activity, so the screen change is
                            // requested before phone number and status are written.
                            initWithLogin(userInfo);

                            //将登录信息保存到本地
                            //登录成功,保存登录状态
                            MyLoginInfo.getInstance(WXEntryActivity.this).readInfo(WXEntryActivity.this);
                            MyLoginInfo.getInstance().phonenumber = userInfo.getPhone();
                            MyLoginInfo.getInstance().status = userInfo.getStatus();
                            MyLoginInfo.getInstance().writeInfo(WXEntryActivity.this);
                        }

                        @Override
                        public void onUnbound(String openId) {
                            //绑定手机号
                            Intent intent = new Intent(WXEntryActivity.this, BindingPhoneActivity.class);
                            intent.putExtra("openId", openId);
                            startActivity(intent);
                        }

                        @Override
                        public void onFail(int i, @Nullable String s, int i1) {
                            // The error code and message are ignored; every failure shows the same
                            // toast.
                            ToastUtil.showShortToast(WXEntryActivity.this,"微信登录失败");
                        }
                    });

                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 微信登录成功
     * @param info
     */
    private void initWithLogin(UserInfo info) {
        // 获取手机端用户信息
        OutPeopleInfo accountInfo = LoginProxy.getInstance(this).getLoginUser();
        // 关闭聊天数据库
        EaseDBManager.getInstance().closeDB();

        // Chat credentials come first from the "01" entry of the login response's account map with
        // its nickname, else from the same entry of the getLoginUser result with that user's name;
        // with neither, chat login and profile setup are skipped but navigation still happens.
        OutEscrowAccount account = null;
        String name = null;
        if (info.getEscrowAccountMap().containsKey("01")) {
            account = info.getEscrowAccountMap().get("01");
            name = info.getNickname();
        } else {
            if (accountInfo != null && accountInfo.getEscrowAccountMap().containsKey("01")) {
                account = accountInfo.getEscrowAccountMap().get("01");
                name = accountInfo.getName();
            }
        }

        if (account != null) {
            //环信登录
            EaseHelper.getInstance().easeLogin(account.getAccountId(), account.getAccountPwd(), name);

            // Avatar, sex, doctor and contact sync all need getLoginUser to return a user, even
            // when the credentials came from the response.
            if (accountInfo != null) {
                //保存用户头像和性别
                MyInfo.getInstance(WXEntryActivity.this).setHeadImgPath(accountInfo.getHeadImg());
                MyInfo.getInstance(WXEntryActivity.this).setUserInfo("userSex", accountInfo.getSex());

                if (accountInfo.getDoctorId() != null) {
                    EaseUser doctor = EaseHelper.getInstance().getUserInfo(accountInfo.getDoctorId());
                    // With no cached nickname, the doctorId entry of the user's map value is used
                    // through String.valueOf, or null when absent.
                    if (TextUtils.isEmpty(doctor.getNickname())) {
                        Object obj = accountInfo.getMapValue().get("doctorId");
                        doctor.setNickname(obj != null ? String.valueOf(obj) : null);
                    }

                    // A missing health ID is fetched asynchronously as the doctor's "01" account;
                    // the contact is saved and the doctor ID stored only on success, and failures
                    // are ignored.
                    if (TextUtils.isEmpty(doctor.getHealthId())) {
                        PersonProxy.getInstance(WXEntryActivity.this).getEscrowAccount(accountInfo.getDoctorId(),
                                "doctor", "01", new ResultBeanCallback<OutEscrowAccount>() {
                                    @Override
                                    public void onGetDataSuccess(OutEscrowAccount outEscrowAccount) {
                                        doctor.setHealthId(outEscrowAccount.getAccountId());
                                        EaseHelper.getInstance().saveContact(doctor);
                                        MyInfo.getInstance(WXEntryActivity.this).setDoctorId(outEscrowAccount.getAccountId());
                                    }

                                    @Override
                                    public void onFail(int i, @Nullable String s, int i1) {

                                    }
                                });
                    } else {
                        MyInfo.getInstance(WXEntryActivity.this).setDoctorId(doctor.getHealthId());
                    }
                }

                //初始化同系统联系人
                StaticMethod.sysContact(App.getInstance().getApplicationContext(), accountInfo.getTeamId(), accountInfo.getProvideId());
            }
        }

        //跳转主界面
        Intent it = new Intent();
        // NEW_TASK together with CLEAR_TASK makes the chosen screen the root of a fresh task, so
        // back does not return to earlier screens.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The profile setup screen is chosen only when a user exists, its apply state is
        // "apply_00" and its name is empty; every other case, including no user, goes to
        // MainActivity.
        if (accountInfo != null && "apply_00".equals(accountInfo.getApplyState()) && TextUtils.isEmpty(accountInfo.getName())) {
            //引导用户信息
            it.setClass(WXEntryActivity.this, PersonInfoAddActivity.class);
            it.putExtra(Constants.KEY_IS_CLEAR_TASK, true);
        } else {
            it.setClass(WXEntryActivity.this, MainActivity.class);
        }
        startActivity(it);
    }
}
