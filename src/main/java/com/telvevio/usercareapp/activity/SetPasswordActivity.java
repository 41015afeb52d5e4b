/*
 * Lets a user set a new password for a phone number, using the phone and verification code passed
 * in as the intent extras "phone" and "code". A text watcher on the password field shows the
 * visibility toggle whenever there is text, and enables submit only when the trimmed text reaches
 * the minimum length. Submit sends phone, code and trimmed password through LoginProxy. A true
 * result returns RESULT_OK and closes the screen, while failures become toasts chosen from the
 * error and state codes. Analytics page timing starts in onResume and ends in onPause under
 * mPageName.
 */
package com.telvevio.usercareapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.config.ErrorCode;
import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.proxy.LoginProxy;
import com.telvevio.uilibrary.ui.ClearEditTextView;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.telvevio.usercareapp.utils.ToastUtilSuccess;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置密码
 */
public class SetPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    private static final Dog dog = Dog.getDog("usercareapp", SetPasswordActivity.class);

    //PageName，即页面的名字
    private final String mPageName = "/Password/Set";

    /**
     * Minimum trimmed password length for the submit button to be enabled; the text watcher
     * applies it.
     */
    private static final int MIN_PWD_LENGTH = 6;

    //**************view****************
    @BindView(R.id.login_back)
    ImageView loginBack;
    @BindView(R.id.login_password_id)
    ClearEditTextView loginPasswordId;
    @BindView(R.id.login_password_show)
    CheckBox loginPasswordShow;
    @BindView(R.id.submit_id)
    Button submitBtn;

    //**************Variable****************
    private InputMethodManager imm;

    /**
     * Both are read once from the launching intent in initData and sent unchanged with the new
     * password; either is null when its extra is absent.
     */
    private String phone;
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        // Binding must run before initListener, which attaches listeners to the bound fields, and
        // initView must run before any hideSoft call uses imm.
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
        MobclickAgent.setDebugMode(true);
        // SDK在统计Fragment时，需要关闭Activity自带的页面统计，

        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    /**
     * 初始化View
     */
    private void initView() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        loginBack.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        loginPasswordId.addTextChangedListener(textWatcher);
        // Switching between the visible and hidden password variants keeps the text class, so only
        // how the typed text is displayed changes.
        loginPasswordShow.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked) {
                loginPasswordId.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                loginPasswordId.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches reach the activity only when no child view consumed them, so a tap on empty
        // space hides the keyboard; the event still goes on to the default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideSoft();
        }
        return super.onTouchEvent(event);
    }

    private void hideSoft() {
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(loginPasswordId.getWindowToken(),  0);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks act only when StaticMethod.enableClick() returns true; otherwise both the back
        // icon and submit are ignored.
        if (StaticMethod.enableClick()){
            switch (v.getId()){
                case R.id.login_back:
                    // 返回键
                    finish();
                    break;
                case R.id.submit_id:
                    setPasswordByPhoneAndCode();
                    break;
            }
        }
    }

    private void setPasswordByPhoneAndCode() {
        dog.i("onVerfySMSSuccess113");
        // The password is trimmed before sending, matching the trimmed length the text watcher
        // checks, so leading or trailing spaces are never sent.
        LoginProxy.getInstance(this).setPasswordByPhoneAndCode(phone, code, loginPasswordId.getText().toString().trim(), new CSCallback.ResultBooleanCallback() {
            @Override
            public void onResultBooleanSuccess(Boolean result) {
                dog.i("onVerfySMSSuccess" + result);
                // Returns early once the bound fields have been cleared, as the binding's unbind()
                // does, so a late reply touches no released views.
                if(loginPasswordId == null) {
                    return;
                }
                // A false result leaves the screen open with no message.
                if (result) {
                    ToastUtilSuccess.showShortToast(SetPasswordActivity.this, "设置密码成功");
                    Intent intent = new Intent();
                    intent.setClass(SetPasswordActivity.this, ForgetPasswordActivity.class);
                    // RESULT_OK tells the caller the password was set; the intent carries only
                    // ForgetPasswordActivity as its component and no extras.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onFail(int error, @Nullable String message, int state_code) {
                if(loginPasswordId == null) {
                    return;
                }
                //提示用户
                if (error == 1 || error == 3) {
                    ToastUtil.showShortToast(getApplicationContext(), R.string.toast_connect_fail);
                } else if (!TextUtils.isEmpty(message) && error == 903) {
                    if(state_code == ErrorCode.NO_USER.getCode()) {
                        ToastUtil.showShortToast(getApplicationContext(), "手机号不存在，请先注册");
                    } else if(state_code == ErrorCode.CODE_ERROR.getCode()) {
                        ToastUtil.showShortToast(getApplicationContext(), "验证码错误");
                    } else if(state_code == ErrorCode.PASSWORD_FMT_ERROR.getCode()) {
                        ToastUtil.showShortToast(getApplicationContext(), "密码不符合规则");
                    } else {
                        ToastUtil.showShortToast(getApplicationContext(), message);
                    }
                } else {
                    ToastUtil.showShortToast(getApplicationContext(), R.string.toast_connect_net_fail);
                }
            }
        });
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
            String newPasswordStr = loginPasswordId.getText().toString();
            // The toggle follows the raw text but submit follows the trimmed text. So "   " shows
            // the toggle yet keeps submit disabled, and " abc12 " (trimmed length 5) is still
            // below the minimum of 6.
            if(!TextUtils.isEmpty(newPasswordStr)) {
                loginPasswordShow.setVisibility(View.VISIBLE);
            } else {
                loginPasswordShow.setVisibility(View.GONE);
            }
            if(newPasswordStr.trim().length() >= MIN_PWD_LENGTH) {
                submitBtn.setEnabled(true);
            } else {
                submitBtn.setEnabled(false);
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 如果APP处于后台或者进程被杀死状态,结束时间需要写在该函数中.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }

    /**
     * 如果APP处于后台或者进程被杀死状态,统计登录开始需要写在该函数中.
     */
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
        // Back closes the screen directly without setting a result, and returning false reports
        // the key as not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }


}
