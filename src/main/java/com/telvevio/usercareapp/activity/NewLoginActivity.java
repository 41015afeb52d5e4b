/*
 * Phone-number login screen with two modes, password or SMS code, switched by a radio group that
 * also changes which inputs are visible. A shared TextWatcher re-runs setBtnStatus on every edit,
 * so the login button is enabled only while the current mode's inputs pass their checks. Login and
 * code requests go through LoginProxy with callbacks. On success, profile data is saved into
 * MyInfo and MyLoginInfo, EaseHelper signs in when an escrow account is present, and
 * toMainWorkspace picks the next screens and finishes. Requesting a code starts a 60-second
 * countdown run by a Handler that holds the activity only weakly; WeChat authorization and
 * registration are other entry points.
 */
package com.telvevio.usercareapp.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.config.ErrorCode;
import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.model.Login;
import com.telvevio.uhcontrol.model.UserInfo;
import com.telvevio.uhcontrol.model.in.InPhone;
import com.telvevio.uhcontrol.model.out.OutEscrowAccount;
import com.telvevio.uhcontrol.proxy.CaseProxy;
import com.telvevio.uhcontrol.proxy.LoginProxy;
import com.telvevio.uilibrary.ui.ClearEditTextView;
import com.telvevio.usercareapp.EaseHelper;
import com.telvevio.usercareapp.MainActivity;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.easedb.MyInfo;
import com.telvevio.usercareapp.info.MyLoginInfo;
import com.telvevio.usercareapp.utils.Constants;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.telvevio.usercareapp.utils.ToastUtilSuccess;
import com.telvevio.usercareapp.view.workspace.faceplat.FacePlatActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

/**
 * One onClick handles every button by switching on the view id; the radio group, checkbox and text
 * fields use their own listeners.
 */
public class NewLoginActivity extends AppCompatActivity implements View.OnClickListener {

    private static final Dog dog = Dog.getDog("usercareapp", NewLoginActivity.class);
    /**
     * Request code passed to startActivityForResult for RegActivity and matched again in
     * onActivityResult.
     */
    private static final int REG = 15;
    /**
     * Minimum input lengths used only by setBtnStatus to decide whether the login button is
     * enabled; they are not rechecked when the request is built.
     */
    private static final int MIN_CODE_LENGTH = 4;
    private static final int MIN_PWD_LENGTH = 6;
    /**
     * Checked before StaticMethod.isPhone so that a wrong length gets its own toast, separate from
     * a bad format.
     */
    private static final int PHONE_LENGTH = 11;
    /**
     * Page name reported to MobclickAgent in onResume and onPause, because onCreate turns off
     * automatic activity tracking.
     */
    private final String mPageName = "/Login";

    @BindView(R.id.login_mobile_id)
    ClearEditTextView loginMobileId;
    @BindView(R.id.rb_login_pwd)
    RadioButton rbLoginPwd;
    @BindView(R.id.rb_login_code)
    RadioButton rbLoginCode;
    @BindView(R.id.login_forget_password_btn)
    TextView loginForgetPasswordBtn;
    @BindView(R.id.login_code_id)
    ClearEditTextView loginCodeId;
    @BindView(R.id.login_password_id)
    ClearEditTextView loginPasswordId;
    @BindView(R.id.login_password_show)
    CheckBox loginPasswordShow;
    @BindView(R.id.system_login_id)
    Button systemLoginId;
    @BindView(R.id.weixin_login_id)
    ImageView weixinLoginId;
    @BindView(R.id.login_back)
    ImageView loginBack;
    @BindView(R.id.login_reg_btn)
    TextView loginRegBtn;
    @BindView(R.id.login_verify_get_btn)
    TextView loginVerifyGetBtn;
    @BindView(R.id.login_password_frame)
    LinearLayout loginPasswordFrame;
    @BindView(R.id.login_radio_group)
    RadioGroup loginRadioGroup;

    private LoginProxy mLoginManager;
    /**
     * Read from the "clear" intent extra (default false); in toMainWorkspace it decides between
     * starting MainActivity and only notifying CaseProxy.
     */
    private boolean clear;
    private InputMethodManager imm;
    /**
     * Assigned when a login request starts and dismissed in both the success callback and
     * onFailDo, so those callbacks assume a request has already set it.
     */
    private ProgressDialog progressDialog;
    /**
     * Seconds left before a new code may be requested; CountDownHandler counts it down and resets
     * it to 60 when it reaches zero.
     */
    private int recLen = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_login);
        ButterKnife.bind(this);
        clear = getIntent().getBooleanExtra("clear", false);
        initView();
        initListener();

        // Fetched after the listeners are registered, which works only because the listeners reach
        // mLoginManager through later user clicks and never during onCreate.
        mLoginManager = LoginProxy.getInstance(this);

        MobclickAgent.setDebugMode(true);
        // 禁止默认的页面统计方式，这样将不会再自动统计Activity
        MobclickAgent.openActivityDurationTrack(false);
        // 支持Scenario,可以自由定制
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    private void initView() {
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    /**
     * Looks only at the mode whose radio button is checked. Example: a phone accepted by isPhone
     * plus a 5-character password leaves the button disabled, and a sixth character enables it. If
     * neither button is checked, the enabled state is left as it was.
     */
    private void setBtnStatus() {
        String phone = loginMobileId.getText().toString();
        if (rbLoginPwd.isChecked()) {
            if (StaticMethod.isPhone(phone) && loginPasswordId.getText().length() >= MIN_PWD_LENGTH) {
                systemLoginId.setEnabled(true);
            } else {
                systemLoginId.setEnabled(false);
            }
        }
        if (rbLoginCode.isChecked()) {
            if (StaticMethod.isPhone(phone) && loginCodeId.getText().length() >= MIN_CODE_LENGTH) {
                systemLoginId.setEnabled(true);
            } else {
                systemLoginId.setEnabled(false);
            }
        }
    }

    private void initListener() {
        systemLoginId.setOnClickListener(this);
        loginBack.setOnClickListener(this);
        loginRegBtn.setOnClickListener(this);
        weixinLoginId.setOnClickListener(this);
        loginVerifyGetBtn.setOnClickListener(this);
        loginForgetPasswordBtn.setOnClickListener(this);
        loginMobileId.addTextChangedListener(textWatcher);
        loginCodeId.addTextChangedListener(textWatcher);
        loginPasswordId.addTextChangedListener(textWatcher);
        // Switches the password field between visible and masked input. The two masks differ only
        // in the variation bit, since adding TYPE_CLASS_TEXT to the password variation sets
        // distinct bits, just as OR does.
        loginPasswordShow.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {//显示密码
                loginPasswordId.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {//隐藏密码
                loginPasswordId.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_CLASS_TEXT);
            }
        });

        // Swaps which tab is shown large, which input rows are visible and whether the
        // forgot-password link appears. setBtnStatus runs afterwards because the enabling rule
        // depends on the mode.
        loginRadioGroup.setOnCheckedChangeListener((radioGroup, id) -> {
            if (R.id.rb_login_code == id) {
                rbLoginPwd.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.new_text_size_13));
                rbLoginCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.new_text_size_24));
                loginCodeId.setVisibility(View.VISIBLE);
                loginVerifyGetBtn.setVisibility(View.VISIBLE);
                loginPasswordFrame.setVisibility(View.GONE);
                loginForgetPasswordBtn.setVisibility(View.GONE);
                setBtnStatus();
            } else if (R.id.rb_login_pwd == id) {
                rbLoginPwd.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.new_text_size_24));
                rbLoginCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.new_text_size_13));
                loginCodeId.setVisibility(View.GONE);
                loginVerifyGetBtn.setVisibility(View.GONE);
                loginPasswordFrame.setVisibility(View.VISIBLE);
                loginForgetPasswordBtn.setVisibility(View.VISIBLE);
                setBtnStatus();
            }
        });
    }

    /**
     * An activity only receives touches that no child view has consumed, so tapping an empty area
     * hides the keyboard, and the event is still passed on to the default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideSoft();
        }
        return super.onTouchEvent(event);
    }

    private void hideSoft() {
        // The isActive check skips all three hide calls when no input method is active; each
        // field's window token is passed in turn.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(NewLoginActivity.this.loginMobileId.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(NewLoginActivity.this.loginCodeId.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(NewLoginActivity.this.loginPasswordId.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks are handled only when StaticMethod.enableClick() returns true; otherwise the
        // click is silently ignored.
        if (StaticMethod.enableClick()) {
            switch (view.getId()) {
                case R.id.system_login_id:
                    // The mode is read from the radio buttons at click time, so the same button
                    // runs loginPwd or loginCode.
                    if (rbLoginPwd.isChecked()) {
                        loginPwd();
                    } else if (rbLoginCode.isChecked()) {
                        loginCode();
                    }
                    break;
                case R.id.login_back:
                    finish();
                    break;
                case R.id.login_reg_btn:
                    startActivityForResult(new Intent(this, RegActivity.class), REG);
                    break;
                case R.id.weixin_login_id:
                    loginWx();
                    break;
                case R.id.login_verify_get_btn:
                    // Passes the raw text; verifyPhone validates it and trims it only when filling
                    // the request.
                    verifyPhone(loginMobileId.getText().toString());
                    break;
                case R.id.login_forget_password_btn:
                    startActivity(new Intent(this, ForgetPasswordActivity.class));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Static nested Handler holding a WeakReference, so delayed messages left in the queue do not
     * keep a finished activity in memory. If the activity has been collected, the message is
     * dropped.
     */
    private static class CountDownHandler extends Handler {
        final WeakReference<NewLoginActivity> mActivityReference;

        CountDownHandler(NewLoginActivity context) {
            mActivityReference = new WeakReference<>(context);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NewLoginActivity activity = mActivityReference.get();
            if (activity != null) {
                switch (msg.what) {
                    // Each tick lowers recLen by one and shows it, so the first tick after
                    // countDown shows 59. When the count reaches 0 the text and button state are
                    // restored and recLen goes back to 60 for the next request.
                    case 1:
                        activity.recLen -= 1;
                        activity.loginVerifyGetBtn.setText(activity.recLen + "秒可重发");
                        if (activity.recLen > 0) {
                            // The next tick is posted through the activity's own handler. The
                            // chain ends when recLen reaches zero or when toMainWorkspace clears
                            // the queue.
                            Message message = activity.handler.obtainMessage(1);  //消息
                            activity.handler.sendMessageDelayed(message, 1000);
                        } else {
                            activity.recLen = 60;
                            activity.loginVerifyGetBtn.setText(R.string.activity_login_get_code);
                            activity.loginVerifyGetBtn.setEnabled(true);
                            activity.loginVerifyGetBtn.setPressed(false);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Created in a field initializer, so it takes the looper of the thread that builds the
     * activity, and every tick and delayed runnable runs there.
     */
    private final Handler handler = new CountDownHandler(this);

    /**
     * The first tick arrives one second later. The button stays disabled and drawn as pressed
     * until CountDownHandler releases it.
     */
    private void countDown() {
        Message message = handler.obtainMessage(1);//消息
        handler.sendMessageDelayed(message, 1000);
        loginVerifyGetBtn.setEnabled(false);
        loginVerifyGetBtn.setPressed(true);
    }

    /**
     * 获取手机验证码
     */
    private void verifyPhone(String mobile) {
        // Checks run from cheapest to strictest: empty or wrong length first, then the isPhone
        // format test, each with its own toast.
        if (TextUtils.isEmpty(mobile) || mobile.length() != PHONE_LENGTH) {
            ToastUtil.showShortToast(this, R.string.toast_login_wrong_phone);
            return;
        }
        if (!StaticMethod.isPhone(mobile)) {
            ToastUtil.showShortToast(this, R.string.toast_login_wrong_phone2);
            return;
        }
        InPhone mInPhone = new InPhone();
        mInPhone.setPhone(mobile.trim());
        mInPhone.setState("login");
        // Disabled before the request so it cannot be sent twice. Every callback path either keeps
        // it disabled through countDown or enables it again.
        loginVerifyGetBtn.setEnabled(false);
        mLoginManager
                .verifyMobileNew(mInPhone, new CSCallback.ResultBooleanCallback() {
                    @Override
                    public void onResultBooleanSuccess(Boolean isSuccess) {
                        // A false result means the server refused the number, so the button is
                        // enabled again instead of starting the countdown.
                        if (isSuccess) {
                            countDown();
                            loginCodeId.requestFocus();
                        } else {
                            loginVerifyGetBtn.setEnabled(true);
                            ToastUtil.showShortToast(getApplicationContext(), R.string.toast_login_invalid_phone);
                        }
                    }

                    @Override
                    public void onFail(int status, String msg, int errorCode) {
                        // Status 1 or 3 gets the connection toast. Status 903 with a message uses
                        // the server text, except that NO_USER and NO_PHONE error codes map to the
                        // fixed register-first text. Anything else gets the generic network toast.
                        if (status == 1 || status == 3) {
                            // 网络错误，自定义提示语
                            ToastUtil.showShortToast(getApplicationContext(),
                                    R.string.toast_connect_fail);
                        } else if (!TextUtils.isEmpty(msg)
                                && status == 903) {
                            // 使用服务器提供的提示语
                            if (errorCode == ErrorCode.NO_USER.getCode() || errorCode == ErrorCode.NO_PHONE.getCode()) {
                                ToastUtil.showShortToast(getApplicationContext(), "手机号不存在，请先注册");
                            } else {
                                ToastUtil.showShortToast(getApplicationContext(), msg);
                            }
                        } else {
                            // 自定义提示语
                            ToastUtil.showShortToast(getApplicationContext(),
                                    R.string.toast_connect_net_fail);
                        }
                        // Runs after every failure branch so the user can always ask for a code
                        // again.
                        loginVerifyGetBtn.setEnabled(true);
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end is reported before session pause, the reverse of the start and resume order in
        // onResume, so the page calls stay nested inside the session calls.
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
    }

    /**
     * 手机验证码登录
     */
    private void loginCode() {
        // The phone number is trimmed before validation; the code is sent as typed, and only
        // emptiness is checked here.
        final String number = loginMobileId.getText().toString().trim();
        String code = loginCodeId.getText().toString();
        if (TextUtils.isEmpty(number) || number.length() != PHONE_LENGTH) {
            ToastUtil.showShortToast(this, R.string.toast_login_wrong_phone);
            return;
        }
        if (!StaticMethod.isPhone(number)) {
            ToastUtil.showShortToast(this, R.string.toast_login_wrong_phone2);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShortToast(this, R.string.toast_login_no_verify);
            return;
        }
        Login mLogin = new Login();
        mLogin.setPhone(number);
        mLogin.setCode(code);
        // Disabled while the request is in flight. onFailDo enables it again at once, and on
        // success setLoginButtonEnable schedules it.
        systemLoginId.setEnabled(false);
        // 开启新进度条，提示登录
        progressDialog = ProgressDialog.show(this, "提示", "正在登录...");
        mLoginManager.loginCode(mLogin, new CSCallback.NewLoginCallback() {
            @Override
            public void onLoginSuccess(@NonNull UserInfo userInfo) {
                // Success order: dismiss the dialog, show the toast, schedule the button, notify
                // CaseProxy, record the analytics sign-in, then save the profile.
                progressDialog.dismiss();

                ToastUtilSuccess.showShortToast(getApplicationContext(), R.string.activity_login_success);
                setLoginButtonEnable();
                CaseProxy.getInstance(getApplicationContext()).statusChanged();
                MobclickAgent.onProfileSignIn(number);
                MyInfo.getInstance(NewLoginActivity.this).setHeadImgPath(userInfo.getPhoto());
                MyInfo.getInstance(NewLoginActivity.this).setUserInfo("userSex", userInfo.getSex());
                // MyLoginInfo is refreshed from storage before phonenumber and status are
                // overwritten, and then written back with writeInfo.
                MyLoginInfo.getInstance(NewLoginActivity.this).readInfo(NewLoginActivity.this);
                MyLoginInfo.getInstance().phonenumber = number;
                MyLoginInfo.getInstance().status = userInfo.getStatus();
                MyLoginInfo.getInstance().writeInfo(NewLoginActivity.this);
                // The EaseHelper login happens only when the escrow account map has the "01" key;
                // otherwise that step is skipped and routing still runs.
                if (userInfo.getEscrowAccountMap().containsKey("01")) {
                    OutEscrowAccount accountInfo = userInfo.getEscrowAccountMap().get("01");
                    EaseHelper.getInstance().easeLogin(accountInfo.getAccountId(), accountInfo.getAccountPwd(), userInfo.getNickname());//登录环信
                }
                // Only status "1" passes "1" to toMainWorkspace, which skips FacePlatActivity.
                // Every other value, including null or empty, is routed as "0".
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getStatus()) && "1".equals(userInfo.getStatus())) {
                    toMainWorkspace(userInfo.getStatus());
                } else {
                    toMainWorkspace("0");
                }
            }

            @Override
            public void onFail(int status, String msg, int errorCode) {
                onFailDo(status, msg);
            }
        });
    }

    private void loginPwd() {
        final String number = loginMobileId.getText().toString().trim();
        String pwd = loginPasswordId.getText().toString();
        if (TextUtils.isEmpty(number) || number.length() != PHONE_LENGTH) {
            ToastUtil.showShortToast(this, R.string.toast_login_wrong_phone);
            return;
        }
        if (!StaticMethod.isPhone(number)) {
            ToastUtil.showShortToast(this, R.string.toast_login_wrong_phone2);
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showShortToast(this, R.string.toast_login_no_password2);
            return;
        }
        Login mLogin = new Login();
        mLogin.setPhone(number);
        mLogin.setPassword(pwd);
        systemLoginId.setEnabled(false);
        // 开启新进度条，提示登录
        progressDialog = ProgressDialog.show(this, "提示", "正在登录...");
        mLoginManager.loginPwd(mLogin, new CSCallback.NewLoginCallback() {
            @Override
            public void onLoginSuccess(@NonNull UserInfo userInfo) {
                dog.i("userInfo=" + userInfo.toString());
                // View work runs only while the bound button is non-null.
                if (systemLoginId != null) {
                    progressDialog.dismiss();
                    ToastUtilSuccess.showShortToast(getApplicationContext(), R.string.activity_login_success);
                    setLoginButtonEnable();
                    CaseProxy.getInstance(getApplicationContext()).statusChanged();
                    MyInfo.getInstance(NewLoginActivity.this).setHeadImgPath(userInfo.getPhoto());
                    MyInfo.getInstance(NewLoginActivity.this).setUserInfo("userSex", userInfo.getSex());
                    MyLoginInfo.getInstance(NewLoginActivity.this).readInfo(NewLoginActivity.this);
                    MyLoginInfo.getInstance().phonenumber = number;
                    MyLoginInfo.getInstance().status = userInfo.getStatus();
                    dog.i("userInfo=11" + userInfo.getStatus());
                    MyLoginInfo.getInstance().writeInfo(NewLoginActivity.this);
                    if (userInfo.getEscrowAccountMap().containsKey("01")) {
                        OutEscrowAccount accountInfo = userInfo.getEscrowAccountMap().get("01");
                        EaseHelper.getInstance().easeLogin(accountInfo.getAccountId(), accountInfo.getAccountPwd(), userInfo.getNickname());//登录环信
                    }
                    if (userInfo != null && !TextUtils.isEmpty(userInfo.getStatus()) && "1".equals(userInfo.getStatus())) {
                        toMainWorkspace(userInfo.getStatus());
                    } else {
                        toMainWorkspace("0");
                    }
                    // Here the analytics sign-in is recorded after routing has already called
                    // finish(), while loginCode records it before saving the profile.
                    MobclickAgent.onProfileSignIn(number);
                }
            }

            @Override
            public void onFail(int status, String msg, int errorCode) {
                onFailDo(status, msg);
            }
        });
    }

    /**
     * Clearing every pending message and runnable stops the countdown and also drops the 500 ms
     * re-enable that a successful login has just posted. Example: clear is true and status is "0",
     * so MainActivity starts, then FacePlatActivity, then this screen finishes.
     */
    private void toMainWorkspace(String status) {
        handler.removeCallbacksAndMessages(null);
        if (clear) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            CaseProxy.getInstance(this).statusChanged();
        }
        if (status.equals("0")) {
            startActivity(new Intent(this, FacePlatActivity.class));
        }
        finish();
    }

    private void setLoginButtonEnable() {
        // Posted through the shared handler, so toMainWorkspace's removeCallbacksAndMessages
        // cancels it whenever routing follows right away.
        handler.postDelayed(() -> systemLoginId.setEnabled(true), 500);
    }

    /**
     * One watcher is shared by the phone, code and password fields, so an edit to any of them
     * re-evaluates the button for the current mode.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The show-password checkbox depends only on whether the password field has text,
            // whichever field changed.
            if (!TextUtils.isEmpty(loginPasswordId.getText().toString())) {
                loginPasswordShow.setVisibility(View.VISIBLE);
            } else {
                loginPasswordShow.setVisibility(View.GONE);
            }
            setBtnStatus();
        }
    };

    private void loginWx() {
        // A WeChat API instance is created on each click with signature checking off. When the
        // client is missing, only a toast is shown and no request is sent.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, Constants.WEIXIN_APP_ID, false);
        if (!iwxapi.isWXAppInstalled()) {
            ToastUtil.showShortToast(this, "请先安装微信客户端");
        } else {
            SendAuth.Req req = new SendAuth.Req();
            // Asks for the user-info scope and tags the request with a fixed state string.
            req.scope = "snsapi_userinfo";
            req.state = "wx_state_login";
            iwxapi.sendReq(req);
        }
    }

    /**
     * Shared failure path for both login modes. It dismisses the dialog and enables the button
     * right away, then picks a toast. Status 1 or 3 wins first. Otherwise a non-empty msg is
     * matched as a code string: 400115 and 400116 share the password toast, and an unmatched msg
     * is shown verbatim. An empty msg gives the generic network toast. The errorCode from the
     * callback is not passed in.
     */
    private void onFailDo(int status, String msg) {
        progressDialog.dismiss();
        systemLoginId.setEnabled(true);
        if (status == 1 || status == 3) {
            // 网络错误，自定义提示语
            ToastUtil.showShortToast(getApplicationContext(),
                    R.string.toast_connect_fail);
        } else if (!TextUtils.isEmpty(msg)) {
            // 使用服务器提供的提示语
            switch (msg) {
                case "400104":
                    ToastUtil
                            .showShortToast(getApplicationContext(),
                                    "手机号不存在，请先注册");
                    break;
                case "400115": //登录时最有可能是账号或密码错误
                    ToastUtil.showShortToast(getApplicationContext(), R.string.toast_login_no_password2);
                    break;
                case "400117":
                    // 手机号格式错误
                    ToastUtil
                            .showShortToast(getApplicationContext(),
                                    R.string.toast_login_wrong_phone2);
                    break;
                case "400116": //登录时最有可能是账号或密码错误
                    ToastUtil
                            .showShortToast(getApplicationContext(),
                                    R.string.toast_login_no_password2);
                    break;
                case "400109": //验证码错误
                    ToastUtil
                            .showShortToast(getApplicationContext(),
                                    "验证码错误");
                    break;
                default:
                    ToastUtil.showShortToast(getApplicationContext(), msg);
                    break;
            }
        } else {
            // 自定义提示语
            ToastUtil.showShortToast(this,
                    R.string.toast_connect_net_fail);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for the REG request leads anywhere. It routes as status "0", so
        // FacePlatActivity opens before this screen finishes. Other request codes and results are
        // ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REG:
                    toMainWorkspace("0");
                    break;
            }
        }
    }
}
