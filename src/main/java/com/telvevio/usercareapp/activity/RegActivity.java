/*
 * Registers a new account from a phone number, an SMS verification code and a password. The user
 * first asks for a code; verifyPhone checks the number locally, asks LoginProxy to send the code,
 * and on success starts a once-per-second countdown that keeps the get-code button disabled. A
 * shared TextWatcher enables the register button only while all three fields look valid, and
 * register validates them again before calling LoginProxy.register. On success it stores the phone
 * number, may log in to the chat account, sets RESULT_OK and closes. onStop and onStart pause and
 * resume the countdown across stops.
 */
package com.telvevio.usercareapp.activity;

import android.annotation.SuppressLint;
import android.content.Context;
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
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.info.MyLoginInfo;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.telvevio.usercareapp.utils.ToastUtilSuccess;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

public class RegActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Local input limits: phone numbers must be exactly 11 characters, passwords 6 to 10
     * characters, and codes at least 4 characters before register is enabled.
     */
    private static final int PHONE_LENGTH = 11;
    private static final int MIN_PWD_LENGTH = 6;
    private static final int MAX_PWD_LENGTH = 10;
    private static final int MIN_CODE_LENGTH = 4;

    @BindView(R.id.login_back)
    ImageView loginBack;
    @BindView(R.id.login_mobile_id)
    ClearEditTextView loginMobileId;
    @BindView(R.id.login_verify_get_btn)
    TextView loginVerifyGetBtn;
    @BindView(R.id.login_code_id)
    ClearEditTextView loginCodeId;
    @BindView(R.id.login_password_id)
    ClearEditTextView loginPasswordId;
    @BindView(R.id.login_password_show)
    CheckBox loginPasswordShow;
    @BindView(R.id.system_reg_id)
    Button systemRegId;

    /**
     * Seconds left before another code may be requested; counted down by CountDownHandler and
     * reset to 60 when it reaches zero.
     */
    private int recLen = 60;
    /**
     * Set in onStop when a countdown tick was queued, so that onStart knows to queue it again.
     */
    private boolean countDownPending;
    private InputMethodManager imm;
    private LoginProxy mLoginManager;

    /**
     * Page name reported to the analytics library in onResume and onPause.
     */
    private final String mPageName = "/Register";

    /**
     * Holds the activity only weakly, so queued countdown messages do not keep a finished activity
     * alive; once it is collected, ticks are ignored.
     */
    private static class CountDownHandler extends Handler {
        final WeakReference<RegActivity> mActivityReference;

        CountDownHandler(RegActivity activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RegActivity activity = mActivityReference.get();
            if (activity != null) {
                if (msg.what == 1) {
                    // Each tick takes one second off and shows the remainder, e.g. 60 becomes 59
                    // on the first tick, one second after countDown; ticks reschedule themselves
                    // until recLen reaches 0.
                    activity.recLen--;
                    activity.loginVerifyGetBtn.setText(activity.recLen + "秒可重发");
                    if (activity.recLen > 0) {
                        Message message = activity.handler.obtainMessage(1);
                        activity.handler.sendMessageDelayed(message, 1000);      // send message
                    } else {
                        // At zero the count is reset for the next request and the button is
                        // returned to its normal, clickable state.
                        activity.recLen = 60;
                        activity.loginVerifyGetBtn.setText(R.string.activity_login_get_code);
                        activity.loginVerifyGetBtn.setEnabled(true);
                        activity.loginVerifyGetBtn.setPressed(false);
                    }
                }
            }

        }
    }

    /**
     * Created in a field initializer with this; the handler holds the activity only weakly.
     */
    private final Handler handler = new CountDownHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg);
        ButterKnife.bind(this);
        initView();
        initListener();
        // The proxy is fetched after the listeners are attached, but nothing uses it until a click
        // triggers verifyPhone or register.
        mLoginManager = LoginProxy.getInstance(this);
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    private void initView() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void initListener() {
        loginBack.setOnClickListener(this);
        systemRegId.setOnClickListener(this);
        loginVerifyGetBtn.setOnClickListener(this);
        loginMobileId.addTextChangedListener(textWatcher);
        loginCodeId.addTextChangedListener(textWatcher);
        loginPasswordId.addTextChangedListener(textWatcher);
        // Switching the input type between visible and masked password keeps the class as text, so
        // only the masking changes.
        loginPasswordShow.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) { // 显示密码
                loginPasswordId.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else { // 隐藏密码
                loginPasswordId.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        });
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // All three fields share this watcher, so a change in any of them re-evaluates the
        // register button. The maximum password length is only checked in register.
        @Override
        public void afterTextChanged(Editable s) {
            // The show-password checkbox appears only while the password field has text.
            if (!TextUtils.isEmpty(loginPasswordId.getText().toString())) {
                loginPasswordShow.setVisibility(View.VISIBLE);
            } else {
                loginPasswordShow.setVisibility(View.GONE);
            }
            // Example: a valid phone, password "abcdef" and code "123" keeps the button disabled,
            // because the code is shorter than 4.
            if (StaticMethod.isPhone(loginMobileId.getText().toString()) && loginPasswordId.getText().length() >= MIN_PWD_LENGTH
                    && loginCodeId.getText().length() >= MIN_CODE_LENGTH) {
                systemRegId.setEnabled(true);
            } else {
                systemRegId.setEnabled(false);
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumes reach the activity, so tapping empty space closes
        // the keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideSoft();
        }
        return super.onTouchEvent(event);
    }

    private void hideSoft() {
        // Hides the keyboard against each field's window token, since any of the three may have
        // opened it.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(loginMobileId.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(loginCodeId.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(loginPasswordId.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(@NonNull View v) {

        // Clicks are handled only when StaticMethod.enableClick() returns true; otherwise the
        // click is ignored.
        if (StaticMethod.enableClick()) {
            switch (v.getId()) {
                case R.id.login_back:
                    finish();
                    break;
                case R.id.login_verify_get_btn:
                    verifyPhone(loginMobileId.getText().toString());
                    break;
                case R.id.system_reg_id:
                    register(loginMobileId.getText().toString(), loginCodeId.getText().toString(), loginPasswordId.getText().toString());
                    break;
            }
        }
    }

    private void register(String phone, String code, String password) {
        // Checks run in order and stop at the first failure, so only one toast is shown; e.g.
        // "12345" fails the length test before isPhone is called.
        if (TextUtils.isEmpty(phone) || phone.length() != PHONE_LENGTH) {
            ToastUtil.showShortToast(RegActivity.this, R.string.toast_login_wrong_phone);
            return;
        }
        if (!StaticMethod.isPhone(phone)) {
            ToastUtil.showShortToast(RegActivity.this, R.string.toast_login_wrong_phone2);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShortToast(RegActivity.this, R.string.toast_login_no_verify);
            return;
        }
        // Example: an 11-character password passes the watcher but is rejected here, because it
        // exceeds MAX_PWD_LENGTH.
        if (TextUtils.isEmpty(password) || password.length() < MIN_PWD_LENGTH || password.length() > MAX_PWD_LENGTH) {
            ToastUtil.showShortToast(RegActivity.this, R.string.toast_login_no_password2);
            return;
        }
        Login login = new Login();
        login.setPhone(phone.trim());
        login.setCode(code.trim());
        login.setPassword(password.trim());
        // Disabled while the request is in flight; onFail re-enables it, while success closes the
        // activity.
        systemRegId.setEnabled(false);
        mLoginManager.register(login, new CSCallback.NewLoginCallback() {
            @Override
            public void onLoginSuccess(@NonNull UserInfo userInfo) {
                // Reloads the saved login info, changes only the phone number and writes it back,
                // so other stored fields are kept.
                MyLoginInfo.getInstance(RegActivity.this).readInfo(RegActivity.this);
                MyLoginInfo.getInstance().phonenumber = phone;
                MyLoginInfo.getInstance().writeInfo(RegActivity.this);
                MobclickAgent.onProfileSignIn(phone);
                Intent intent = new Intent();
                intent.setClass(RegActivity.this, NewLoginActivity.class);
                RegActivity.this.setResult(RESULT_OK, intent);
                // The chat login runs only when the account map has an entry under "01", using
                // that entry's id and password and the user's nickname.
                if (userInfo.getEscrowAccountMap().containsKey("01")) {
                    OutEscrowAccount outEscrowAccount = userInfo.getEscrowAccountMap().get("01");
                    EaseHelper.getInstance().easeLogin(outEscrowAccount.getAccountId(), outEscrowAccount.getAccountPwd(), userInfo.getNickname());
                }
                // The toast uses the application context, which stays valid after the activity has
                // finished.
                finish();
                ToastUtilSuccess.showShortToast(getApplicationContext(), "注册成功");
                CaseProxy.getInstance(getApplicationContext()).statusChanged();
            }

            @Override
            public void onFail(int type, String errorCode, int code) {
                // Type 1 or 3 gives the connect-fail toast; type 903 with a non-empty error code
                // maps known codes to messages and shows any other code as is; all other cases
                // give the network-fail toast. Example: type 903 with "400102" tells the user the
                // number is already registered.
                if (type != 1 && type != 3) {
                    if (!TextUtils.isEmpty(errorCode) && type == 903) {
                        if(!TextUtils.isEmpty(errorCode)) {
                            switch (errorCode) {
                                case "400001":
                                    ToastUtil.showShortToast(getApplicationContext(), R.string.toast_connect_net_fail);
                                    break;
                                case "400102":
                                    ToastUtil.showShortToast(getApplicationContext(), "手机号已注册，可直接登录");
                                    break;
                                case "400109":
                                    ToastUtil.showShortToast(getApplicationContext(), "验证码错误");
                                    break;
                                case "400116":
                                    ToastUtil.showShortToast(getApplicationContext(), "请输入正确密码");
                                    break;
                                case "400117":
                                    ToastUtil.showShortToast(getApplicationContext(), "请输入正确手机号");
                                    break;
                                default:
                                    ToastUtil.showShortToast(getApplicationContext(), errorCode);
                                    break;
                            }
                        }
                    } else {
                        ToastUtil.showShortToast(getApplicationContext(), R.string.toast_connect_net_fail);
                    }
                } else {
                    ToastUtil.showShortToast(getApplicationContext(), R.string.toast_connect_fail);
                }
                // Re-enables register for every failure path, so the user can retry.
                systemRegId.setEnabled(true);
            }
        });
    }


    private void verifyPhone(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() != PHONE_LENGTH) {
            ToastUtil.showShortToast(RegActivity.this, R.string.toast_login_wrong_phone);
            return;
        }
        if (!StaticMethod.isPhone(phone)) {
            ToastUtil.showShortToast(RegActivity.this, R.string.toast_login_wrong_phone2);
            return;
        }
        // The "register" state is sent with the number so the code request is made for sign-up.
        InPhone inPhone = new InPhone();
        inPhone.setPhone(phone.trim());
        inPhone.setState("register");
        // Disabled until the server answers, so a second request cannot start meanwhile; only the
        // true result keeps it disabled, through the countdown.
        loginVerifyGetBtn.setEnabled(false);
        mLoginManager.verifyMobileNew(inPhone, new CSCallback.ResultBooleanCallback() {
            @Override
            public void onResultBooleanSuccess(Boolean bean) {
                // true starts the countdown and moves focus to the code field; false re-enables
                // the button and reports an invalid phone.
                if (bean) {
                    countDown();
                    loginCodeId.requestFocus();
                } else {
                    loginVerifyGetBtn.setEnabled(true);
                    ToastUtil.showShortToast(getApplicationContext(), R.string.toast_login_invalid_phone);
                }
            }

            @Override
            public void onFail(int type, String errorCode, int code) {
                if (type != 1 && type != 3) {
                    if (!TextUtils.isEmpty(errorCode) && type == 903) {
                        // Here the numeric code is compared with ErrorCode.PHONE_EXISTED, rather
                        // than matching the error string as register does.
                        if (code == ErrorCode.PHONE_EXISTED.getCode()) {
                            ToastUtil.showShortToast(getApplicationContext(), "手机号已注册，可直接登录");
                        } else {
                            ToastUtil.showShortToast(getApplicationContext(), errorCode);
                        }
                    } else {
                        ToastUtil.showShortToast(getApplicationContext(), R.string.toast_connect_net_fail);
                    }
                } else {
                    ToastUtil.showShortToast(getApplicationContext(), R.string.toast_connect_fail);
                }
                loginVerifyGetBtn.setEnabled(true);
            }
        });
    }

    private void countDown() {
        // The first tick is queued one second ahead, so the label still shows the request text
        // until then.
        Message message = handler.obtainMessage(1);     // Message
        handler.sendMessageDelayed(message, 1000);      // send message

        // Shown pressed and disabled for the whole countdown; CountDownHandler undoes both when
        // recLen reaches zero.
        loginVerifyGetBtn.setEnabled(false);
        loginVerifyGetBtn.setPressed(true);
    }

    /**
     * 监听按键，按下返回键执行操作
     *
     * @param keyCode 键盘码
     * @param event   键盘事件，包括按下和抬起两个动作
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity directly and returns false; every other key goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        //（仅有pageName无参数统计方式）
        MobclickAgent.onPageEnd(mPageName);
        // Analytics page-end and pause calls pair with the start and resume calls in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onStop() {
        // Drops the pending countdown tick, so no tick runs after the activity stops. recLen and
        // the button state are left as they were, and onStart continues the countdown.
        countDownPending = handler.hasMessages(1);
        handler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Requeues one tick a second ahead and clears the flag, so a later start without a new
        // stop does not queue a second tick.
        if (countDownPending) {
            countDownPending = false;
            handler.sendMessageDelayed(handler.obtainMessage(1), 1000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        //（仅有pageName无参数统计方式）
        MobclickAgent.onPageStart(mPageName);
        // Reports page start and resume to analytics on every return to the foreground.
        MobclickAgent.onResume(this);
    }
}
