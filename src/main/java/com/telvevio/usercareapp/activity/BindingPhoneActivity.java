/*
 * Binds a phone number to the account whose id arrives as the "openId" intent extra: the user
 * enters a phone number, requests an SMS code, types the code and taps bind. Both network requests
 * report back only by posting messages to CountDownHandler, so all view changes happen inside
 * handleMessage. That handler runs the 60-second resend countdown, re-enables buttons and shows
 * toasts on failure, and on a successful bind calls initWithLogin. initWithLogin logs into the
 * chat helper, stores profile data and restarts the task at the next screen. The fields recLen and
 * bindPending and the enabled state of the two buttons are shared between the click handlers, the
 * text watcher and the handler.
 */
package com.telvevio.usercareapp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.easeui.domain.EaseUser;
import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.model.Login;
import com.telvevio.uhcontrol.model.UserInfo;
import com.telvevio.uhcontrol.model.in.InPhone;
import com.telvevio.uhcontrol.model.out.OutEscrowAccount;
import com.telvevio.uhcontrol.model.out.OutPeopleInfo;
import com.telvevio.uhcontrol.proxy.LoginProxy;
import com.telvevio.uhcontrol.proxy.PersonProxy;
import com.telvevio.uilibrary.ui.ClearEditTextView;
import com.telvevio.usercareapp.App;
import com.telvevio.usercareapp.EaseHelper;
import com.telvevio.usercareapp.MainActivity;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.easedb.EaseDBManager;
import com.telvevio.usercareapp.easedb.MyInfo;
import com.telvevio.usercareapp.utils.Constants;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

/**
 * 绑定手机号
 */
public class BindingPhoneActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Views injected by ButterKnife in onCreate; they are package-private so the binding class in
     * the same package can assign and clear them directly.
     */
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.login_mobile_id)
    ClearEditTextView mobileId;
    @BindView(R.id.login_verify_get_btn)
    TextView verifyGetBtn;
    @BindView(R.id.login_code_id)
    ClearEditTextView codeId;
    @BindView(R.id.password_next_id)
    Button nextBtn;

    /**
     * Both requests are sent only when the trimmed phone text is exactly this many characters and
     * also passes StaticMethod.isPhone.
     */
    private static final int PHONE_LENGTH = 11;
    /**
     * The code is checked only for a minimum length, so any code of four or more characters is
     * accepted locally.
     */
    private static final int MIN_CODE_LENGTH = 4;
    /**
     * Sent as the escrow account of the bind request; it stays null if the starting intent has no
     * "openId" extra.
     */
    private String openId;
    /**
     * Set to true when a bind request starts and cleared only on HANDLE_LOGIN_FAIL; while it is
     * true the text watcher keeps the bind button disabled even as the user edits.
     */
    private boolean bindPending;

    /**
     * Seconds left before a new code may be requested; decremented on each tick and reset to 60 on
     * a successful send and when the countdown reaches zero.
     */
    private int recLen = 60; // 发送验证码倒计时时间

    /**
     * Message codes that the network callbacks post, so the resulting UI work runs on the thread
     * that created the handler.
     */
    private static final int HANDLE_SEND_TICK = 1;
    private static final int HANDLE_SEND_SUCCESS = 2;
    private static final int HANDLE_SEND_FAIL = 3;
    private static final int HANDLE_LOGIN_SUCCESS = 4;
    private static final int HANDLE_LOGIN_FAIL = 5;
    /**
     * Created while the activity is being constructed, so it uses that thread's looper; it holds
     * the activity only weakly, so pending delayed ticks do not keep a finished screen alive.
     */
    private final Handler handler = new CountDownHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        initView();
        initListener();
        // Configures Umeng analytics for this screen and turns off its automatic activity duration
        // tracking.
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    private void initView(){
        nextBtn.setText("绑  定");
        title.setText("绑定手机号");
        openId = getIntent().getStringExtra("openId");
    }

    private void initListener() {
        titleBack.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        verifyGetBtn.setOnClickListener(this);
        // One watcher serves both fields, so the bind button state is recomputed after either
        // field changes.
        mobileId.addTextChangedListener(textWatcher);
        codeId.addTextChangedListener(textWatcher);
    }

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Example: a valid phone number with code "123" keeps the button disabled, and "1234"
            // enables it unless a bind is already in flight.
            boolean shouldEnable = !bindPending && StaticMethod.isPhone(mobileId.getText().toString()) && codeId.getText().length() >= MIN_CODE_LENGTH;
            nextBtn.setEnabled(shouldEnable);
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that reach the activity, meaning no child view consumed them, hide the
        // keyboard, and only on the initial press.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideSoft();
        }
        return super.onTouchEvent(event);
    }

    private void hideSoft() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        boolean isOpen = inputMethodManager != null && inputMethodManager.isActive();
        if (isOpen) {
            // The keyboard is dismissed through both input fields' window tokens.
            inputMethodManager.hideSoftInputFromWindow(mobileId.getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(codeId.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.login_verify_get_btn:
                getVerifyCode();
                break;
            case R.id.password_next_id:
                bindAccount();
                break;
            default:
                break;
        }
    }

    //绑定手机号
    private void bindAccount() {
        // The same rules the watcher applies are checked again here, in a fixed order. Example: a
        // 10-digit number fails the length check and gets the wrong_phone toast without ever
        // reaching isPhone.
        String accountStr = mobileId.getText().toString().trim();
        String code = codeId.getText().toString().trim();
        if (TextUtils.isEmpty(accountStr) || accountStr.length() != PHONE_LENGTH) {
            ToastUtil.showShortToast(this, R.string.toast_login_wrong_phone);
            return;
        }
        if (!StaticMethod.isPhone(accountStr)) {
            ToastUtil.showShortToast(this, R.string.toast_login_wrong_phone2);
            return;
        }
        if (code.length() < MIN_CODE_LENGTH) {
            ToastUtil.showShortToast(this, "验证码错误");
            return;
        }
        // The button is disabled and bindPending is set before the request is sent. This stops the
        // watcher from re-enabling the button while the request is pending, so repeated taps
        // cannot send duplicate binds.
        nextBtn.setEnabled(false);
        bindPending = true;

        Login temp = new Login();
        temp.setCode(code);
        temp.setPhone(accountStr);
        temp.setEscrowAccount(openId);
        // Both callbacks only forward their results to the handler; the failure path also carries
        // failType in arg1 and the error code in obj.
        LoginProxy.getInstance(this).loginWXByPhone(temp, new CSCallback.LoginWXCallback() {

            @Override
            public void onLoginWXSuccess(Login login, UserInfo userInfo) {
                Message message = handler.obtainMessage(HANDLE_LOGIN_SUCCESS);
                message.obj = userInfo;
                handler.sendMessage(message);
            }

            @Override
            public void onUnbound(String unionId) {

            }

            @Override
            public void onFail(int failType, @Nullable String errorCode, int flag) {
                Message message = handler.obtainMessage(HANDLE_LOGIN_FAIL);
                message.arg1 = failType;
                message.obj = errorCode;
                handler.sendMessage(message);
            }
        });

    }

    //获取短信验证码
    private void getVerifyCode() {
        // This uses the same phone checks as bindAccount. The resend button stays disabled from
        // here until either the send fails or the countdown finishes.
        String accountStr = mobileId.getText().toString().trim();
        if (TextUtils.isEmpty(accountStr) || accountStr.length() != PHONE_LENGTH) {
            ToastUtil.showShortToast(this, R.string.toast_login_wrong_phone);
            return;
        }
        if (!StaticMethod.isPhone(accountStr)) {
            ToastUtil.showShortToast(this, R.string.toast_login_wrong_phone2);
            return;
        }
        verifyGetBtn.setEnabled(false);
        InPhone inPhone = new InPhone();
        inPhone.setPhone(accountStr);
        inPhone.setState("authentication");
        LoginProxy.getInstance(this).verifyMobileNew(inPhone,
                new CSCallback.ResultBooleanCallback() {
                    @Override
                    public void onResultBooleanSuccess(Boolean resultBoolean) {
                        Message message = handler.obtainMessage(HANDLE_SEND_SUCCESS);
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onFail(int failType, @Nullable String errorCode, int flag) {
                        Message message = handler.obtainMessage(HANDLE_SEND_FAIL);
                        message.arg1 = failType;
                        message.obj = errorCode;
                        handler.sendMessage(message);
                    }
                });
    }

    /**
     * Shared by send and bind failures. When failType is 1 or 3, the connection toast is shown and
     * errorCode is ignored. Otherwise known server codes map to fixed messages, and any other code
     * is shown as the raw code text. An empty or null code gives the network failure toast.
     */
    private void loginOnFail(int failType, String errorCode) {
        if (failType == 1 || failType == 3) {
            ToastUtil.showShortToast(this, R.string.toast_connect_fail);
            return;
        }
        if (!TextUtils.isEmpty(errorCode)) {
            switch (errorCode) {
                case "400104":
                    ToastUtil.showShortToast(this, "手机号不存在，请先注册");
                    break;
                case "400115":
                case "400116":
                    ToastUtil.showShortToast(this, R.string.toast_login_no_password2);
                    break;
                case "400117":
                    ToastUtil.showShortToast(this, R.string.toast_login_wrong_phone2);
                    break;
                case "400113":
                    ToastUtil.showShortToast(this, "该手机号已绑定其他微信账户");
                    break;
                case "400109":
                    ToastUtil.showShortToast(this, "验证码错误");
                    break;
                case "400102":
                    ToastUtil.showShortToast(this, "该手机号已绑定其他微信账户");
                    break;
                default:
                    ToastUtil.showShortToast(this, errorCode);
                    break;
            }
        } else {
            ToastUtil.showShortToast(this, R.string.toast_connect_net_fail);
        }
    }

    private void initWithLogin(@NonNull UserInfo userInfo) {
        // The chat database is closed before the new chat login.
        OutPeopleInfo peopleInfo = LoginProxy.getInstance(this).getLoginUser();
        EaseDBManager.getInstance().closeDB();
        String userName = null;
        OutEscrowAccount account = null;
        // The escrow account under key "01" is taken from the returned userInfo first and from the
        // stored login user second, and the display name comes from the same source. If neither
        // has the key, the chat login and profile writes are skipped, but navigation still
        // happens.
        if (userInfo.getEscrowAccountMap().containsKey("01")) {
            account = userInfo.getEscrowAccountMap().get("01");
            userName = userInfo.getNickname();
        } else if (peopleInfo != null && peopleInfo.getEscrowAccountMap().containsKey("01")) {
            account = peopleInfo.getEscrowAccountMap().get("01");
            userName = peopleInfo.getName();
        }
        if (account != null) {
            EaseHelper.getInstance().easeLogin(account.getAccountId(), account.getAccountPwd(), userName);
            MyInfo.getInstance(this).setHeadImgPath(userInfo.getPhoto());
            MyInfo.getInstance(this).setUserInfo("userSex", userInfo.getSex());
            if (peopleInfo != null) {
                // When peopleInfo exists, its head image and sex overwrite the values just stored
                // from userInfo.
                MyInfo.getInstance(this).setHeadImgPath(peopleInfo.getHeadImg());
                MyInfo.getInstance(this).setUserInfo("userSex", peopleInfo.getSex());
                if (peopleInfo.getDoctorId() != null) {
                    final EaseUser easeUser = EaseHelper.getInstance().getUserInfo(peopleInfo.getDoctorId());
                    // An empty doctor nickname is filled from the "doctorId" entry of peopleInfo's
                    // map value, or set to null when that entry is absent.
                    if (TextUtils.isEmpty(easeUser.getNickname())) {
                        Object obj = peopleInfo.getMapValue().get("doctorId");
                        easeUser.setNickname(obj != null ? String.valueOf(obj) : null);
                    }
                    // If the doctor contact has no health id, the id is fetched asynchronously and
                    // then saved with the contact and as the doctor id. Otherwise the known id is
                    // stored right away.
                    if (TextUtils.isEmpty(easeUser.getHealthId())) {
                        PersonProxy.getInstance(this).getEscrowAccount(peopleInfo.getDoctorId(), "doctor", "01", new ResultBeanCallback<OutEscrowAccount>() {
                            @Override
                            public void onGetDataSuccess(OutEscrowAccount outEscrowAccount) {
                                easeUser.setHealthId(outEscrowAccount.getAccountId());
                                EaseHelper.getInstance().saveContact(easeUser);
                                MyInfo.getInstance(BindingPhoneActivity.this).setDoctorId(outEscrowAccount.getAccountId());
                            }

                            @Override
                            public void onFail(int failType, @Nullable String errorCode, int flag) {

                            }
                        });
                    } else {
                        MyInfo.getInstance(this).setDoctorId(easeUser.getHealthId());
                    }
                }
                StaticMethod.sysContact(App.getInstance().getApplicationContext(), peopleInfo.getTeamId(), peopleInfo.getProvideId());
            }
        }

        Intent intent = new Intent();
        // NEW_TASK together with CLEAR_TASK starts the next screen as the only activity in a fresh
        // task, so back cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Example: peopleInfo with apply state "apply_00" and an empty name opens
        // PersonInfoAddActivity; a non-empty name, any other state or a null peopleInfo opens
        // MainActivity.
        if (peopleInfo == null || !"apply_00".equals(peopleInfo.getApplyState()) || !TextUtils.isEmpty(peopleInfo.getName())) {
            intent.setClass(this, MainActivity.class);
        } else {
            intent.setClass(this, PersonInfoAddActivity.class);
            intent.putExtra(Constants.KEY_IS_CLEAR_TASK, true);
        }
        this.startActivity(intent);
    }

    /**
     * Static handler so it holds no implicit reference to the activity; messages that arrive after
     * the activity has been collected are ignored.
     */
    private static class CountDownHandler extends Handler {
        final WeakReference<BindingPhoneActivity> mActivityReference;

        CountDownHandler(BindingPhoneActivity activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final BindingPhoneActivity activity = mActivityReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case HANDLE_SEND_TICK:
                        // The value is decremented before it is shown. After a send, the first
                        // immediate tick shows 59, and then one tick follows each second. When the
                        // count reaches 0, the counter is reset to 60, the button text is restored
                        // and the button is re-enabled.
                        activity.recLen--;
                        activity.verifyGetBtn.setText(activity.recLen + "秒可重发");
                        if (activity.recLen > 0) {
                            Message mes = activity.handler.obtainMessage(HANDLE_SEND_TICK);
                            activity.handler.sendMessageDelayed(mes, 1000);
                        } else {
                            activity.recLen = 60;
                            activity.verifyGetBtn.setText(R.string.activity_login_get_code_new);
                            activity.verifyGetBtn.setEnabled(true);
                        }
                        break;
                    case HANDLE_SEND_SUCCESS:
                        ToastUtil.showLongToast(activity, "验证码已发送");
                        activity.recLen = 60;
                        // The first tick is sent without delay so the countdown text replaces the
                        // button label at once.
                        Message mes = activity.handler.obtainMessage(HANDLE_SEND_TICK);
                        activity.handler.sendMessage(mes);
                        break;
                    case HANDLE_SEND_FAIL:
                    case HANDLE_LOGIN_FAIL:
                        // A failed send re-enables the resend button, and a failed bind clears
                        // bindPending. Both cases re-enable the bind button and show the toast
                        // chosen by loginOnFail.
                        if (msg.what == HANDLE_SEND_FAIL) {
                            activity.verifyGetBtn.setEnabled(true);
                        }
                        if (msg.what == HANDLE_LOGIN_FAIL) {
                            activity.bindPending = false;
                        }
                        activity.nextBtn.setEnabled(true);
                        activity.loginOnFail(msg.arg1, (String) msg.obj);
                        break;
                    case HANDLE_LOGIN_SUCCESS:
                        // msg.obj holds the UserInfo passed to onLoginWXSuccess.
                        activity.initWithLogin((UserInfo) msg.obj);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
