/*
 * Runs the second step of setting a password for a phone and code received as intent extras from
 * MyForgetPasswordActivity. It reuses the modify-password layout and hides the old-password,
 * confirm-password and setting-password views, leaving one new-password field. A text watcher
 * shows the show-password checkbox whenever the field is non-empty and enables submit at six
 * trimmed characters. Submit sends phone, code and trimmed password to setPasswordByPhoneAndCode.
 * On success it sets RESULT_OK and finishes, which makes MyForgetPasswordActivity finish as well.
 */
package com.telvevio.usercareapp.view.workspace.person.personInfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.config.ErrorCode;
import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.proxy.LoginProxy;
import com.telvevio.uilibrary.ui.ClearEditTextView;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.telvevio.usercareapp.utils.ToastUtilSuccess;
import com.umeng.analytics.MobclickAgent;

@ActivityInject(contentViewId = R.layout.activity_modify_password,
        toolbarIndicator = R.mipmap.title_bar_back_icon,
        toolbarTitle = R.string.activity_set_password)
public class MySetPasswordActivity extends BaseActivity implements View.OnClickListener {
    private static final Dog dog = Dog.getDog("usercareapp", MySetPasswordActivity.class);

    /**
     * Minimum trimmed password length checked by the text watcher before submit is enabled.
     */
    private static final int MIN_PWD_LENGTH = 6;
    private final String mPageName = "/Password/Set";

    private InputMethodManager imm;//隐藏软件盘

    @BindView(R.id.old_password_frame)
    LinearLayout oldPasswordFrame;
    @BindView(R.id.confirm_password_frame)
    LinearLayout confirmPasswordFrame;
    @BindView(R.id.setting_password_id)
    TextView settingPasswordId;
    @BindView(R.id.new_password_id)
    ClearEditTextView loginPasswordId;
    @BindView(R.id.new_password_show)
    CheckBox loginPasswordShow;
    @BindView(R.id.change_btn_id)
    Button submitBtn;

    /**
     * Filled from the "phone" and "code" extras in initData. Each is null if the extra is absent.
     */
    private String phone;
    private String code;

    @Override
    protected void initData(Bundle extras) {
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

        // These views belong to the shared layout and are not used in this flow, so they are
        // hidden.
        oldPasswordFrame.setVisibility(View.GONE);
        confirmPasswordFrame.setVisibility(View.GONE);
        settingPasswordId.setVisibility(View.GONE);

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void initListener() {
        // 设置按钮监听.
        submitBtn.setOnClickListener(this);
        loginPasswordId.addTextChangedListener(textWatcher);

        // Both branches keep TYPE_CLASS_TEXT and switch only the variation, so checking shows the
        // password and unchecking masks it again.
        loginPasswordShow.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                loginPasswordId.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }else{
                loginPasswordId.setInputType(InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideSoft();
        }
        return super.onTouchEvent(event);
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoft() {
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(loginPasswordId.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        if(StaticMethod.enableClick()) {
            switch (v.getId()) {
                case R.id.change_btn_id:
                    setPasswordByPhoneAndCode();
                    break;
            }
        }
    }

    /**
     * Phone and code are sent exactly as received. Only the typed password is trimmed, so "abc123
     * " is sent as "abc123".
     */
    private void setPasswordByPhoneAndCode() {
        dog.i("onVerfySMSSuccess113");
        LoginProxy.getInstance(this).setPasswordByPhoneAndCode(phone, code,  loginPasswordId.getText().toString().trim(), new CSCallback.ResultBooleanCallback() {
            @Override
            public void onResultBooleanSuccess(Boolean value) {
                dog.i("onVerfySMSSuccess" + value);
                // Returns without touching views when loginPasswordId is null, which happens after
                // the bindings are cleared.
                if (loginPasswordId == null) {
                    return;
                }

                // A false result gives no toast and keeps the screen open.
                if(value) {
                    ToastUtilSuccess.showShortToast(MySetPasswordActivity.this, "设置密码成功");
                    Intent intent = new Intent();
                    // The intent only carries the result back. Its class is never started from
                    // here.
                    intent.setClass(MySetPasswordActivity.this, MyForgetPasswordActivity.class);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onFail(int type, @Nullable String message, int code) {
                if (loginPasswordId == null) {
                    return;
                }

                // Same mapping as the forget-password screen: types 1 and 3 mean a connection
                // failure, and 903 with a message is mapped by error code. Anything else means no
                // network.
                if (type == 1 || type == 3) {
                    // 服务器返回错误或者数据解析失败等
                    ToastUtil.showShortToast(getApplicationContext(), R.string.toast_connect_fail);

                } else if (!TextUtils.isEmpty(message) && type == 903) {

                    if (code == ErrorCode.NO_USER.getCode() || code == ErrorCode.NO_PHONE.getCode()) {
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

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            String resetPwd = loginPasswordId.getText().toString();

            // The checkbox visibility uses the untrimmed text, while the length check uses trimmed
            // text. For example, "   " shows the checkbox but leaves submit disabled.
            if(!TextUtils.isEmpty(resetPwd)){
                loginPasswordShow.setVisibility(View.VISIBLE);
            }else{
                loginPasswordShow.setVisibility(View.GONE);
            }

            // Submit is enabled at MIN_PWD_LENGTH (6) characters or more after trimming, for
            // example "12345" disabled and "123456" enabled.
            if(resetPwd.trim().length() >= MIN_PWD_LENGTH) {
                submitBtn.setEnabled(true);
            } else {
                submitBtn.setEnabled(false);
            }
        }
    };

    /**
     * Ends page tracking for this page, paired with onResumeView, which starts it.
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
}
