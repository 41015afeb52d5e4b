/*
 * Runs the forgotten-password screen. The user enters a phone number, requests an SMS code, then
 * submits phone and code to LoginProxy before moving on to SetPasswordActivity. One shared
 * TextWatcher enables the next button only while the phone passes StaticMethod.isPhone and the
 * code has at least four characters. Requesting a code disables the resend button and, on success,
 * starts a one-second countdown in CountDownHandler, which updates recLen and the button label
 * until it reaches zero. When SetPasswordActivity returns RESULT_OK under SET_PASSWORD, this
 * screen finishes as well, and Umeng page timing is done by hand in onResume and onPause.
 */
package com.telvevio.usercareapp.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.config.ErrorCode;
import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.model.in.InPhone;
import com.telvevio.uhcontrol.proxy.LoginProxy;
import com.telvevio.uilibrary.ui.ClearEditTextView;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

public class ForgetPasswordActivity extends AppCompatActivity implements View.OnClickListener {
    private static final Dog dog = Dog.getDog("usercareapp", ForgetPasswordActivity.class);
    /**
     * Page name passed to both MobclickAgent.onPageStart and onPageEnd, so the two calls always
     * report the same page.
     */
    private final String mPageName = "/Password/Forget";

    /**
     * Request code for SetPasswordActivity; onActivityResult finishes this screen only when this
     * code comes back with RESULT_OK.
     */
    private static final int SET_PASSWORD = 5;
    /**
     * Used only by the TextWatcher to decide whether the next button is enabled.
     */
    private static final int MIN_CODE_LENGTH = 4;
    private static final int MIN_PWD_LENGTH = 6;
    /**
     * Length is checked before StaticMethod.isPhone, so a number of any other length gets the
     * first wrong-phone toast rather than the second.
     */
    private static final int PHONE_LENGTH = 11;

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

    private LoginProxy mLoginManager;
    private InputMethodManager imm;
    /**
     * Seconds left before another code can be requested: 60 while idle, decremented once per tick
     * and reset to 60 when it reaches zero.
     */
    private int recLen = 60;
    private final Handler handler = new CountDownHandler(this);

    /**
     * Holds the activity through a WeakReference so a pending delayed message does not keep a
     * finished activity reachable; once the activity is collected, ticks are dropped and the chain
     * of messages stops.
     */
    private static class CountDownHandler extends Handler {
        final WeakReference<ForgetPasswordActivity> mActivityReference;
        CountDownHandler(ForgetPasswordActivity activity) {
            this.mActivityReference = new WeakReference<>(activity);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ForgetPasswordActivity activity = mActivityReference.get();
            if (activity != null) {
                // Each what=1 message is one tick. Starting from 60, the first tick shows 59, and
                // after 60 ticks (about a minute) recLen hits 0. The else branch then resets it
                // and re-enables the button instead of posting another message.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        // initView must run before any click or touch, because verifyPhone uses the mLoginManager
        // and hideSoft uses the imm that it sets.
        initView();
        initListener();
        MobclickAgent.setDebugMode(true);
        // Automatic activity timing is off, so this screen is tracked only through the onPageStart
        // and onPageEnd calls in onResume and onPause.
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    private void initView() {
        mLoginManager = LoginProxy.getInstance(this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void initListener() {
        titleBack.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        verifyGetBtn.setOnClickListener(this);
        // Both fields share one watcher, so editing either one re-evaluates the next button
        // against both fields.
        mobileId.addTextChangedListener(textWatcher);
        codeId.addTextChangedListener(textWatcher);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs only for touches that no child view consumed, and hides the keyboard on the initial
        // press.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideSoft();
        }
        return super.onTouchEvent(event);
    }

    private void hideSoft() {
        // Hides the keyboard from both fields' window tokens so it closes whichever field had
        // focus.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(mobileId.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(codeId.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        // Every click is dropped when StaticMethod.enableClick() returns false, before any view ID
        // is checked.
        if (!StaticMethod.enableClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.password_next_id:
                goSetPassword(mobileId.getText().toString(), codeId.getText().toString());
                break;
            case R.id.login_verify_get_btn:
                verifyPhone(mobileId.getText().toString());
                break;
            default:
                break;
        }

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
            // Example: an 11-digit number accepted by isPhone plus the code 1234 enables next;
            // deleting one code digit disables it again.
            if (StaticMethod.isPhone(mobileId.getText().toString()) && codeId.getText().length() >= MIN_CODE_LENGTH) {
                nextBtn.setEnabled(true);
            } else {
                nextBtn.setEnabled(false);
            }
        }
    };

    /**
     * Checks input locally before any request, and each failure shows its own toast. Here a code
     * only needs to be non-empty, not 4 characters long.
     */
    private void goSetPassword(String phone, String code) {
        if (TextUtils.isEmpty(phone) || phone.length() != PHONE_LENGTH) {
            ToastUtil.showShortToast(this, R.string.toast_login_wrong_phone);
            return;
        }
        if (!StaticMethod.isPhone(phone)) {
            ToastUtil.showShortToast(this, R.string.toast_login_wrong_phone2);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShortToast(this, R.string.toast_login_no_verify);
            return;
        }
        // Sends an empty string as the third argument. Only a true result advances; false is
        // logged and leaves the screen unchanged.
        LoginProxy.getInstance(this).setPasswordByPhoneAndCode(phone, code, "", new CSCallback.ResultBooleanCallback() {
            @Override
            public void onResultBooleanSuccess(Boolean result) {
                dog.i("onVerfySMSSuccess" + result);
                // Null view fields mean the bindings have been cleared, so the callback returns
                // early rather than touching views.
                if (mobileId == null) {
                    return;
                }
                // The extras are the trimmed field contents read when the callback runs, not the
                // phone and code arguments checked above.
                if (result) {
                    Intent intent = new Intent(ForgetPasswordActivity.this, SetPasswordActivity.class);
                    intent.putExtra("phone", mobileId.getText().toString().trim());
                    intent.putExtra("code", codeId.getText().toString().trim());
                    startActivityForResult(intent, SET_PASSWORD);
                }
            }

            @Override
            public void onFail(int failType, @Nullable String message, int code) {
                if (mobileId == null) {
                    return;
                }
                // Fail types 1 and 3 give the connection toast. Type 903 with a message maps the
                // no-user and wrong-code server codes to fixed texts and otherwise shows the
                // server message. Anything else gives the network toast.
                if (failType == 1 || failType == 3) {
                    ToastUtil.showShortToast(getApplicationContext(), R.string.toast_connect_fail);
                } else if (!TextUtils.isEmpty(message) && failType == 903) {
                    if (code == ErrorCode.NO_USER.getCode()) {
                        ToastUtil.showShortToast(getApplicationContext(), "手机号不存在，请先注册");
                    } else if (code == ErrorCode.CODE_ERROR.getCode()) {
                        ToastUtil.showShortToast(getApplicationContext(), "验证码错误");
                    } else {
                        ToastUtil.showShortToast(getApplicationContext(), message);
                    }
                } else {
                    ToastUtil.showShortToast(getApplicationContext(), R.string.toast_connect_net_fail);
                }
            }
        });
    }

    private void verifyPhone(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() != PHONE_LENGTH) {
            ToastUtil.showShortToast(this, R.string.toast_login_wrong_phone);
            return;
        }
        if (!StaticMethod.isPhone(phone)) {
            ToastUtil.showShortToast(this, R.string.toast_login_wrong_phone2);
            return;
        }

        InPhone phoneInfo = new InPhone();
        phoneInfo.setPhone(phone.trim());
        // Marks the code request as belonging to the forgotten-password flow.
        phoneInfo.setState("forgetpassword");
        // The button is disabled before the request so further taps cannot send duplicate requests
        // while it is pending. A false result and any failure re-enable it, while success hands it
        // to countDown.
        verifyGetBtn.setEnabled(false);
        mLoginManager.verifyMobileNew(phoneInfo, new CSCallback.ResultBooleanCallback() {
            @Override
            public void onResultBooleanSuccess(Boolean result) {
                if (result) {
                    countDown();
                    // Moves focus to the code field so the user can type the received code
                    // straight away.
                    codeId.requestFocus();
                } else {
                    verifyGetBtn.setEnabled(true);
                    ToastUtil.showShortToast(getApplicationContext(), R.string.toast_login_invalid_phone);
                }
            }

            @Override
            public void onFail(int failType, String message, int code) {
                if (failType == 1 || failType == 3) {
                    ToastUtil.showShortToast(getApplicationContext(), R.string.toast_connect_fail);
                } else if (!TextUtils.isEmpty(message) && failType == 903) {
                    if (code == ErrorCode.NO_USER.getCode()) {
                        ToastUtil.showShortToast(getApplicationContext(), "手机号不存在，请先注册");
                    } else {
                        ToastUtil.showShortToast(getApplicationContext(), message);
                    }
                } else {
                    ToastUtil.showShortToast(getApplicationContext(), R.string.toast_connect_net_fail);
                }
                verifyGetBtn.setEnabled(true);
            }
        });
    }

    /**
     * The first tick arrives after one second; setPressed(true) keeps the button looking pressed
     * until CountDownHandler clears it at zero.
     */
    private void countDown() {
        Message message = handler.obtainMessage(1);
        handler.sendMessageDelayed(message, 1000);
        verifyGetBtn.setEnabled(false);
        verifyGetBtn.setPressed(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends page timing before MobclickAgent.onPause, mirroring the start order in onResume.
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen directly; all other keys go to the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            return false;
        }
        return super.onKeyDown(keyCode,event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK from SetPasswordActivity closes this screen too, so the user does not land
        // back on the code form; other results leave it open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SET_PASSWORD:
                    finish();
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
