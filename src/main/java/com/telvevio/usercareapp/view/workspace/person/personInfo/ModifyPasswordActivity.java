/*
 * Changes the signed-in account's password. One TextWatcher on the old, new and confirm fields
 * re-checks all three after every edit. It shows each field's visibility checkbox only while that
 * field has text, and enables the change button only when every trimmed value has at least
 * MIN_PWD_LENGTH characters. On a click, changePassword requires the new password to equal the
 * confirmation and differ from the old one, then sends both passwords with the cached account id
 * through LoginProxy. Failures map status and error code to a toast, while success shows a toast
 * and finishes.
 */
package com.telvevio.usercareapp.view.workspace.person.personInfo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.config.ErrorCode;
import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.model.Login;
import com.telvevio.uhcontrol.proxy.LoginProxy;
import com.telvevio.uilibrary.ui.ClearEditTextView;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.telvevio.usercareapp.utils.ToastUtilSuccess;
import com.umeng.analytics.MobclickAgent;

/**
 * @title：修改密码<br>
 */
@ActivityInject(contentViewId = R.layout.activity_modify_password, toolbarIndicator = R.mipmap.title_bar_back_icon, toolbarTitle = R.string.modify_password_title)
public class ModifyPasswordActivity extends BaseActivity {

    /**
     * Minimum trimmed length for each of the three fields. "abcde" (5 characters) keeps the button
     * off, while " abcdef " trims to 6 and passes.
     */
    private static final int MIN_PWD_LENGTH = 6;

    @BindView(R.id.old_password_id)
    ClearEditTextView oldPasswordId;
    @BindView(R.id.old_password_show)
    CheckBox oldPasswordShow;
    @BindView(R.id.new_password_id)
    ClearEditTextView newPasswordId;
    @BindView(R.id.new_password_show)
    CheckBox newPasswordShow;
    @BindView(R.id.confirm_password_id)
    ClearEditTextView confirmPasswordId;
    @BindView(R.id.confirm_password_show)
    CheckBox confirmPasswordShow;
    /**
     * Only the text watcher enables this button; changePassword relies on that for the length rule
     * and does not check length again.
     */
    @BindView(R.id.change_btn_id)
    Button changeBtnId;
    @BindView(R.id.setting_password_id)
    TextView settingPasswordId;

    private static final Dog dog = Dog.getDog("usercareapp", ModifyPasswordActivity.class);
    private final String mPageName = "/Person/Info/ModifyPassword";

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        //设置调试模式，在logcat可以查看友盟日志;
        MobclickAgent.setDebugMode(true);
        // Automatic activity tracking is off, so page timing comes only from the explicit page
        // calls in onResumeView and onPause.
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    @Override
    protected void initListener() {
        // The same watcher instance serves all three fields, so an edit in any one of them
        // re-evaluates the whole form.
        newPasswordId.addTextChangedListener(textWatcher);
        oldPasswordId.addTextChangedListener(textWatcher);
        confirmPasswordId.addTextChangedListener(textWatcher);

        // Each checkbox switches its own field between visible and masked password input; the
        // class bits stay TYPE_CLASS_TEXT and only the variation changes.
        oldPasswordShow.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                oldPasswordId.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                oldPasswordId.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        });
        newPasswordShow.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                newPasswordId.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                newPasswordId.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        });
        confirmPasswordShow.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                confirmPasswordId.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                confirmPasswordId.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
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
            // Values are trimmed, so a field holding only whitespace counts as empty and too
            // short.
            String oldPassword = oldPasswordId.getText().toString().trim();
            String newPassword = newPasswordId.getText().toString().trim();
            String confirmPassword = confirmPasswordId.getText().toString().trim();
            if (!TextUtils.isEmpty(oldPassword)) {
                oldPasswordShow.setVisibility(View.VISIBLE);
            } else {
                oldPasswordShow.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(newPassword)) {
                newPasswordShow.setVisibility(View.VISIBLE);
            } else {
                newPasswordShow.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(confirmPassword)) {
                confirmPasswordShow.setVisibility(View.VISIBLE);
            } else {
                confirmPasswordShow.setVisibility(View.GONE);
            }
            // All three lengths must pass. For example, old 8, new 6 and confirm 5 characters keep
            // the button disabled until the confirm field reaches 6.
            if (oldPassword.length() >= MIN_PWD_LENGTH &&
                    newPassword.length() >= MIN_PWD_LENGTH &&
                    confirmPassword.length() >= MIN_PWD_LENGTH) {
                changeBtnId.setEnabled(true);
            } else {
                changeBtnId.setEnabled(false);
            }
        }
    };

    @Override
    protected void initData(Bundle extras) {
    }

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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.setting_password_id)
    void goSettingPassword() {
        // Finishing here takes this screen off the back stack, so leaving the forgot-password
        // screen does not return to it.
        startActivity(new Intent(this, MyForgetPasswordActivity.class));
        finish();
    }

    @OnClick(R.id.change_btn_id)
    void changePassword() {
        final String oldPassword = oldPasswordId.getText().toString().trim();
        final String newPassword = newPasswordId.getText().toString().trim();
        final String confirmPassword = confirmPasswordId.getText().toString().trim();
        // The mismatch check runs first. With new "abcdef", confirm "abcdeg" and old "abcdef", the
        // user sees the mismatch message, not the same-as-old one.
        if (!newPassword.equals(confirmPassword)) {
            ToastUtil.showShortToast(mContext, "两次输入新密码不一致");
            return;
        }

        if (newPassword.equals(oldPassword)) {
            ToastUtil.showShortToast(mContext, "新密码与旧密码不能一致");
            return;
        }

        // The modal progress dialog is shown before the request and dismissed in both callbacks.
        final ProgressDialog progressDialog = ProgressDialog.show(mContext, "提示", "正在保存...");
        Login login = new Login();
        login.setPassword(oldPassword);
        login.setNewPassword(newPassword);
        // The account id comes from LoginProxy's cached account info, read at the moment of the
        // click.
        login.setId(LoginProxy.getInstance(mContext).getCachedAccountInfo().getId());
        LoginProxy.getInstance(this).changePassword(login, new CSCallback.ResultStringCallback() {

            @Override
            public void onFail(int status, String message, int errorCode) {
                // Returns before dismissing the dialog or showing a toast when mContext is null.
                if (mContext == null) return;
                progressDialog.dismiss();
                // status 1 and 3: connection failures; 903: request rejected by the server
                if (status == 1 || status == 3) {
                    ToastUtil.showShortToast(getApplicationContext(), R.string.toast_connect_fail);
                } else if (!TextUtils.isEmpty(message) && status == 903) {
                    if (errorCode == ErrorCode.PASSWORD_ERROR.getCode()) {
                        ToastUtil.showShortToast(getApplicationContext(), "旧密码错误，请重新输入");
                    } else if (errorCode == ErrorCode.PASSWORD_FMT_ERROR.getCode()) {
                        ToastUtil.showShortToast(getApplicationContext(), "请输入正确密码");
                    } else {
                        ToastUtil.showShortToast(getApplicationContext(), message);
                    }
                } else {
                    ToastUtil.showShortToast(getApplicationContext(), R.string.toast_connect_net_fail);
                }
            }

            @Override
            public void onResultStringSuccess(@NonNull String s) {
                if (mContext == null) return;
                progressDialog.dismiss();
                // Success uses the separate success-style toast helper, then closes the screen
                // without setting a result.
                ToastUtilSuccess.showShortToast(mContext, "修改密码成功");
                finish();
            }
        });
    }
}
