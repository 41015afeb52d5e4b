/*
 * Runs the first step of setting a password for the cached account's phone number. initView shows
 * that phone in a read-only text view. Tapping the get-code button calls verifyPhone, which asks
 * the server to send a code and on success starts a 60-second resend countdown through
 * CountDownHandler. Once the code field holds at least four characters, the next button calls
 * goSetPassword, which checks the code with an empty password. On a true result it opens
 * MySetPasswordActivity for result with the phone and code, and it finishes itself when that
 * screen returns RESULT_OK.
 */
package com.telvevio.usercareapp.view.workspace.person.personInfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.config.ErrorCode;
import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.model.UserInfo;
import com.telvevio.uhcontrol.model.in.InPhone;
import com.telvevio.uhcontrol.proxy.LoginProxy;
import com.telvevio.uilibrary.ui.ClearEditTextView;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

@ActivityInject(contentViewId = R.layout.activity_my_forget_password,
                toolbarIndicator = R.mipmap.title_bar_back_icon,
                toolbarTitle = R.string.activity_set_password)
public class MyForgetPasswordActivity extends BaseActivity implements View.OnClickListener  {
    private static final Dog dog = Dog.getDog("usercareapp", MyForgetPasswordActivity.class);

    /**
     * The next button is enabled only at this many code characters, for example "123" disabled and
     * "1234" enabled.
     */
    private static final int MIN_CODE_LENGTH = 4;
    /**
     * Request code that onActivityResult matches to close this screen after MySetPasswordActivity
     * succeeds.
     */
    private static final int SET_PASSWORD = 5;

    @BindView(R.id.login_mobile_id)
    TextView mobileId;
    @BindView(R.id.login_verify_get_btn)
    TextView verifyGetBtn;
    @BindView(R.id.login_code_id)
    ClearEditTextView codeId;
    @BindView(R.id.password_next_id)
    Button nextBtn;

    /**
     * Page name sent to MobclickAgent in onResumeView and onPause, so both calls report the same
     * page.
     */
    private final String mPageName = "/Password/Forget";

    private LoginProxy mLoginManager;
    private InputMethodManager imm;//隐藏软件盘

    /**
     * CountDownHandler decrements this once per second and resets it to 60 when it reaches 0.
     */
    private int recLen = 60;//验证码重发倒计时(秒)
    /**
     * Holds this activity only weakly, so delayed countdown messages still queued do not keep it
     * alive.
     */
    private final Handler handler = new CountDownHandler(this);

    @Override
    protected void initData(Bundle extras) {

    }

    @Override
    protected void initView() {
        // Must run before any bound field is touched, since setText below and the listeners in
        // initListener use these views.
        ButterKnife.bind(this);

        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

        mLoginManager = LoginProxy.getInstance(this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The phone comes from the cached account, not from user input. mobileId is a TextView, so
        // the user sees this number rather than typing it.
        UserInfo userInfo = LoginProxy.getInstance(this).getCachedAccountInfo();
        mobileId.setText(userInfo.getPhone());
    }

    @Override
    protected void initListener() {
        // 设置按钮监听.
        nextBtn.setOnClickListener(this);
        verifyGetBtn.setOnClickListener(this);

        // Both fields share one watcher, but the watcher only checks the code field's length.
        mobileId.addTextChangedListener(textWatcher);
        codeId.addTextChangedListener(textWatcher);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the first touch of a gesture that no child view consumed hides the keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideSoft();
        }
        return super.onTouchEvent(event);
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoft() {
        // Hides the keyboard for both fields' windows, since either may have had focus.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(mobileId.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(codeId.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        // A click does nothing unless StaticMethod.enableClick() returns true.
        if(StaticMethod.enableClick()) {
            switch (v.getId()) {
                case R.id.password_next_id:
                    goSetPassword(mobileId.getText().toString(), codeId.getText().toString());
                    break;
                case R.id.login_verify_get_btn:
                    verifyPhone(mobileId.getText().toString());
                    break;

            }
        }
    }

    /**
     * An empty code shows a toast and sends nothing. Otherwise the phone and the untrimmed code go
     * to setPasswordByPhoneAndCode with an empty password. On a true result, the trimmed field
     * texts are passed to the next screen.
     */
    private void goSetPassword(final String phone, String code) {
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShortToast(this, R.string.toast_login_no_verify);
            return;
        }

        LoginProxy.getInstance(this).setPasswordByPhoneAndCode(phone, code, "", new CSCallback.ResultBooleanCallback() {
            @Override
            public void onResultBooleanSuccess(Boolean value) {
                dog.i("onVerfySMSSuccess" + value);
                // When mobileId is null, which the binding's unbind() sets, the callback returns
                // without touching any view.
                if (mobileId == null) {
                    return;
                }
                // A false result does nothing: no toast and no navigation.
                if (value) {
                    Intent intent = new Intent(MyForgetPasswordActivity.this, MySetPasswordActivity.class);
                    intent.putExtra("phone", mobileId.getText().toString().trim());
                    intent.putExtra("code", codeId.getText().toString().trim());
                    startActivityForResult(intent, SET_PASSWORD);
                }

            }

            @Override
            public void onFail(int type, @Nullable String message, int code) {
                if (mobileId == null) {
                    return;
                }

                // Types 1 and 3 show the connection-failure toast. Type 903 with a non-empty
                // message is mapped by error code. Anything else, including 903 with an empty
                // message, shows the network-unavailable toast.
                if (type == 1 || type == 3) {
                    // 服务器返回错误或者数据解析失败等
                    ToastUtil.showShortToast(getApplicationContext(), R.string.toast_connect_fail);

                } else if (!TextUtils.isEmpty(message) && type == 903) {

                    if (code == ErrorCode.NO_USER.getCode()) {
                        ToastUtil.showShortToast(getApplicationContext(), "手机号不存在，请先注册");
                    } else if (code == ErrorCode.CODE_ERROR.getCode()) {
                        ToastUtil.showShortToast(getApplicationContext(), "验证码错误");
                    } else if (code == ErrorCode.PASSWORD_FMT_ERROR.getCode()) {
                        ToastUtil.showShortToast(getApplicationContext(), "请输入正确密码");
                    }else {
                        ToastUtil.showShortToast(getApplicationContext(), message); // 业务逻辑错误
                    }

                } else {
                    ToastUtil.showShortToast(getApplicationContext(), R.string.toast_connect_net_fail);// 网没连或者连接不可用
                }
            }
        });
    }

    /**
     * The button is disabled before the request, so repeated taps cannot start a second request
     * while one is in flight. The state string tells the server which flow the code is for.
     */
    private void verifyPhone(String phoneNum) {
        String phone = phoneNum.trim();
        final InPhone inPhone = new InPhone();
        inPhone.setPhone(phone);
        inPhone.setState("forgetpassword");
        verifyGetBtn.setEnabled(false);
        mLoginManager.verifyMobileNew(inPhone, new CSCallback.ResultBooleanCallback() {// 验证手机号
            @Override
            public void onResultBooleanSuccess(Boolean value) {

                // On true, countDown keeps the button disabled. On false, the button is re-enabled
                // at once so the user can retry.
                if (value) {
                    // 开始计时
                    countDown();
                    codeId.requestFocus();
                } else {
                    verifyGetBtn.setEnabled(true);
                    ToastUtil.showShortToast(getApplicationContext(), R.string.toast_login_invalid_phone);
                }
            }

            @Override
            public void onFail(int type, String message, int code) {

                if (type == 1 || type == 3) {
                    // 服务器返回错误或者数据解析失败等
                    ToastUtil.showShortToast(getApplicationContext(), R.string.toast_connect_fail);

                } else if (!TextUtils.isEmpty(message) && type == 903) {

                    // NO_USER and NO_PHONE both map to the same "phone not registered" message.
                    if (code == ErrorCode.NO_USER.getCode() || code == ErrorCode.NO_PHONE.getCode()) {
                        ToastUtil.showShortToast(getApplicationContext(), "手机号不存在，请先注册");
                    } else {
                        ToastUtil.showShortToast(getApplicationContext(), message); // 业务逻辑错误
                    }

                } else {
                    ToastUtil.showShortToast(getApplicationContext(), R.string.toast_connect_net_fail); // 网没连或者连接不可用
                }
                // Every failure path re-enables the button, because no countdown was started.
                verifyGetBtn.setEnabled(true);
            }
        });
    }

    /**
     * The first tick comes after 1000 ms. What value 1 is the only message CountDownHandler acts
     * on.
     */
    private void countDown() {
        Message msg = handler.obtainMessage(1);
        handler.sendMessageDelayed(msg, 1000);
        verifyGetBtn.setEnabled(false);
        // The button stays in its pressed look during the countdown, and the handler clears it
        // when the countdown reaches 0.
        verifyGetBtn.setPressed(true);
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
            // Uses the code field's current text, whichever field fired the change.
            if(codeId.getText().length() >= MIN_CODE_LENGTH) {
                nextBtn.setEnabled(true);
            } else {
                nextBtn.setEnabled(false);
            }
        }

    };

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Ends page tracking here, paired with the start in onResumeView.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(mContext);
    }

    @Override
    public void onResumeView() {
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(mContext);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Finishes only for SET_PASSWORD with RESULT_OK, which MySetPasswordActivity sets after a
        // successful save. A cancel or back press leaves this screen open.
        if(resultCode == RESULT_OK && requestCode == SET_PASSWORD){
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * It is a static nested class with a WeakReference, so it does not hold an implicit strong
     * reference to the activity.
     */
    private static class CountDownHandler extends Handler {

        final WeakReference<MyForgetPasswordActivity> mActivityReference;

        CountDownHandler(MyForgetPasswordActivity reference) {
            mActivityReference = new WeakReference<>(reference);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MyForgetPasswordActivity activity = mActivityReference.get();
            // If the activity has been collected, the message is dropped and no further tick is
            // scheduled, which ends the chain.
            if (activity == null) {
                return;
            }

            // Trace from recLen 60: the first tick sets 59, shows "59秒可重发" and schedules the next
            // tick. The sixtieth tick sets 0, resets recLen to 60, restores the label and
            // re-enables the button.
            if (msg.what == 1) {
                activity.recLen--;
                activity.verifyGetBtn.setText(activity.recLen + "秒可重发");
                if (activity.recLen > 0) {
                    Message message = activity.handler.obtainMessage(1);
                    activity.handler.sendMessageDelayed(message, 1000);
                } else {
                    activity.recLen = 60;
                    activity.verifyGetBtn.setText(R.string.activity_login_get_code);
                    activity.verifyGetBtn.setEnabled(true);
                    activity.verifyGetBtn.setPressed(false);
                }
            }
        }
    }
}
