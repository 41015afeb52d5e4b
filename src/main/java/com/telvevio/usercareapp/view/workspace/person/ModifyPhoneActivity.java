/*
 * Lets the user replace their account phone number in two steps: request an SMS code for the new
 * number, then submit the number and code after a confirmation dialog. getVerifyNum validates the
 * input and calls verifyMobile, which asks LoginProxy to send a code and, on success, starts a
 * 60-second countdown that keeps the send button disabled. modifyDialog repeats the checks, also
 * requires a code, and calls changeMobilePhone, whose confirm action sends the code, new phone and
 * current user id to changeMobileNew and closes the screen on success. Both click handlers call
 * equals on oldPhone, so the starting intent must carry it under OLD_PHONE_KEY. Page analytics are
 * reported by hand in onResumeView and onPause.
 */
package com.telvevio.usercareapp.view.workspace.person;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.config.CSConfig;
import com.telvevio.uhcontrol.config.ErrorCode;
import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.model.Login;
import com.telvevio.uhcontrol.model.in.InPhone;
import com.telvevio.uhcontrol.model.out.OutGuardianInfo;
import com.telvevio.uhcontrol.proxy.LoginProxy;
import com.telvevio.uhcontrol.proxy.PersonProxy;
import com.telvevio.uilibrary.ui.ClearEditTextView;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.ExitDialog;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.telvevio.usercareapp.utils.ToastUtilSuccess;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/*
 * 修改手机号：
 * 操作：获取验证码 -> 根据新手机号获取验证码 -> 点击提交验证验证码 -> 验证成功后修改手机号
 *
 */

@ActivityInject(
        contentViewId = R.layout.activity_modify_phone,
        toolbarTitle = R.string.modify_phone,
        toolbarIndicator = R.mipmap.title_bar_back_icon
)
public class ModifyPhoneActivity extends BaseActivity {
    /**
     * Intent extra key that initData reads the current number from; callers must put the old phone
     * under this key.
     */
    public static final String OLD_PHONE_KEY = "oldPhone";
    private static final Dog dog = Dog.getDog("usercareapp", ModifyPhoneActivity.class);

    @BindView(R.id.mobile_id)
    ClearEditTextView modifyPhoneNewEt;
    @BindView(R.id.verify_get_btn)
    TextView verifyGetBtn;
    @BindView(R.id.code_id)
    ClearEditTextView modifyPhoneVerifyEt;
    @BindView(R.id.change_btn_id)
    Button changeBtnId;

    private List<OutGuardianInfo> mOutGuardianInfos;
    private boolean isCheckPhoneReTure = true;
    private PersonProxy mPersonProxy;
    private String oldPhone;
    private static final String STEP_GET_CODE = "get_code";
    /**
     * Sent as the state of the InPhone request in verifyMobile.
     */
    private static final String STEP_MODIFY = "modify";
    /**
     * Seconds left before the send-code button re-enables; decremented once per tick and reset to
     * 60 when it reaches zero.
     */
    private int recLen = 60;

    /**
     * Shown when the user confirms the change and dismissed in both change callbacks.
     */
    ProgressDialog progressDialog;

    /**
     * Page name passed to both onPageStart and onPageEnd, so the two calls report the same page.
     */
    private final String mPageName = "/Person/Info/ModifyPhone";

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        MobclickAgent.setDebugMode(true);
        // 关闭Activity自带的页面统计，页面统计在 onResumeView 和 onPause 中手动完成
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    @Override
    protected void initData(Bundle extras) {
        // Kept for the duplicate-number check in both click handlers.
        oldPhone = getIntent().getStringExtra(OLD_PHONE_KEY);

        mPersonProxy = PersonProxy.getInstance(this);
    }

    @Override
    protected void initListener() {

    }

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    recLen--;
                    verifyGetBtn.setText(recLen + "秒可重发");
                    // Reposts itself while time remains; for example, at recLen 1 the tick drops
                    // it to 0 and falls to the reset branch instead of posting again.
                    if (recLen > 0) {
                        Message message = handler.obtainMessage(1);
                        handler.sendMessageDelayed(message, 1000);
                    } else {
                        // Restoring 60 lets the next countdown start from the full interval.
                        recLen = 60;
                        verifyGetBtn.setText(R.string.activity_login_get_code);
                        verifyGetBtn.setEnabled(true);
                        verifyGetBtn.setPressed(false);
                    }
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Starts the countdown; the first tick arrives after one second, and setPressed keeps the
     * button looking pressed while disabled.
     */
    private void countDown() {
        Message message = handler.obtainMessage(1);
        handler.sendMessageDelayed(message, 1000);
        verifyGetBtn.setEnabled(false);
        verifyGetBtn.setPressed(true);
    }

    @Override
    public void onDestroy() {
        // Drops pending ticks so the handler stops updating the button once the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @OnClick(R.id.verify_get_btn)
    void getVerifyNum() {
        if (!StaticMethod.enableClick()) {
            return;
        }
        String newPhone = modifyPhoneNewEt.getText().toString();
        if (TextUtils.isEmpty(newPhone)) {
            ToastUtil.showShortToast(mContext, "请输入新手机号码");
            return;
        }
        if (!StaticMethod.isPhone(newPhone)) {
            ToastUtil.showShortToast(mContext, "请输入11位手机号");
            return;
        }
        // Requesting a code for the number already on the account is refused before any network
        // call.
        if (oldPhone.equals(newPhone)) {
            ToastUtil.showShortToast(mContext, "新手机号码不可与旧手机号码重复");
            return;
        }

        verifyMobile();
    }

    /**
     * 修改手机号码-验证手机号码
     **/
    private void verifyMobile() {
        // The request carries the trimmed new number and the STEP_MODIFY state.
        InPhone phone = new InPhone();
        phone.setPhone(modifyPhoneNewEt.getText().toString().trim());
        phone.setState(STEP_MODIFY);

        // The button stays disabled for the whole request so a second tap cannot send another one.
        // onFail and a false result re-enable it, and on success countDown keeps it off.
        verifyGetBtn.setEnabled(false);
        // The button stays disabled for the whole request so a second tap cannot send another one.
        LoginProxy.getInstance(this).verifyMobileNew(phone, new CSCallback.ResultBooleanCallback() {
            @Override
            public void onResultBooleanSuccess(Boolean resultBoolean) {
                if (resultBoolean) {
                    countDown();
                    ToastUtil.showShortToast(mContext, "验证码获取成功，请注意在新手机查收短信");
                    modifyPhoneVerifyEt.requestFocus();
                } else {
                    ToastUtil.showShortToast(mContext, "验证码获取失败");
                    verifyGetBtn.setEnabled(true);
                }
            }

            @Override
            public void onFail(int errorType, String message, int code) {
                // Errors map to toasts by errorType: 1 or 3 give the connect-fail text; any other
                // type except 903, or 903 with an empty message, gives the network-fail text; only
                // 903 with a message looks at code, e.g. PHONE_EXISTED shows the number-taken text
                // and other codes show the server message.
                if (errorType == 1 || errorType == 3) {
                    ToastUtil.showShortToast(getApplicationContext(), R.string.toast_connect_fail);
                } else if (TextUtils.isEmpty(message) || errorType != 903) {
                    ToastUtil.showShortToast(getApplicationContext(), R.string.toast_connect_net_fail);
                } else {
                    if (code == ErrorCode.PHONE_EXISTED.getCode()) {
                        ToastUtil.showShortToast(getApplicationContext(), "手机号已经是汇大夫用户，无法更换");
                    } else {
                        ToastUtil.showShortToast(getApplicationContext(), message);
                    }
                }
                verifyGetBtn.setEnabled(true);
            }
        });
    }

    /**
     * 更换新手机
     **/
    private void changeMobilePhone() {
        // The negative button carries the confirm action and the positive button only cancels,
        // matching the string resources they use.
        new ExitDialog.Builder(this)
                .setMessage(R.string.modify_phone_dialog_info_new)
                .setNegativeButton(R.string.workspace_item_person_setting_version_change, (dialog, which) -> {

                    dialog.dismiss();
                    // Blocks further input while the change request is in flight.
                    progressDialog = ProgressDialog.show(mContext, "提示", "正在保存...");

                    Login login = new Login();
                    login.setCode(modifyPhoneVerifyEt.getText().toString());
                    login.setPhone(modifyPhoneNewEt.getText().toString());
                    // The change is tied to the logged-in user's id from CSConfig.loginInfo, so a
                    // login must be present.
                    login.setId(CSConfig.loginInfo.getId());

                    LoginProxy.getInstance(ModifyPhoneActivity.this).changeMobileNew(login, new CSCallback.ResultBooleanCallback() {
                        @Override
                        public void onResultBooleanSuccess(Boolean aBoolean) {
                            // Skips all UI work, dialog dismissal included, when mContext is null.
                            if (mContext == null) {
                                return;
                            }
                            progressDialog.dismiss();
                            if (aBoolean) {
                                // The toast uses the application context so it still shows after
                                // finish closes this screen.
                                finish();
                                ToastUtilSuccess.showShortToast(getApplicationContext(), "手机号更换成功");
                            } else {
                                ToastUtil.showShortToast(getApplicationContext(), "手机号更换失败");
                            }
                        }

                        @Override
                        public void onFail(int errorType, String message, int code) {
                            if (mContext == null) {
                                return;
                            }
                            progressDialog.dismiss();
                            // Same error mapping as verifyMobile, with CODE_ERROR added inside the
                            // 903 branch to report a wrong code.
                            if (errorType == 1 || errorType == 3) {
                                ToastUtil.showShortToast(getApplicationContext(), R.string.toast_connect_fail);
                            } else if (TextUtils.isEmpty(message) || errorType != 903) {
                                ToastUtil.showShortToast(getApplicationContext(), R.string.toast_connect_net_fail);
                            } else {
                                if (code == ErrorCode.PHONE_EXISTED.getCode()) {
                                    ToastUtil.showShortToast(getApplicationContext(), "手机号已经是汇大夫用户，无法更换");
                                } else if (code == ErrorCode.CODE_ERROR.getCode()) {
                                    ToastUtil.showShortToast(getApplicationContext(), "验证码错误");
                                } else {
                                    ToastUtil.showShortToast(getApplicationContext(), message);
                                }
                            }
                        }
                    });
                })
                .setPositiveButton(R.string.workspace_item_person_setting_version_cancel, (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    /**
     * Repeats the send-code checks and also requires a non-empty code; it does not check that a
     * code was requested in this session.
     */
    @OnClick(R.id.change_btn_id)
    void modifyDialog() {
        if (!StaticMethod.enableClick()) {
            return;
        }
        String newPhone = modifyPhoneNewEt.getText().toString();
        if (TextUtils.isEmpty(newPhone)) {
            ToastUtil.showShortToast(mContext, "请输入新手机号码");
            return;
        }
        if (!StaticMethod.isPhone(newPhone)) {
            ToastUtil.showShortToast(mContext, "请输入11位手机号");
            return;
        }
        if (TextUtils.isEmpty(modifyPhoneVerifyEt.getText().toString())) {
            ToastUtil.showShortToast(mContext, "请填写验证码");
            return;
        }
        if (oldPhone.equals(newPhone)) {
            ToastUtil.showShortToast(mContext, "新手机号码不可与旧手机号码重复");
            return;
        }
        changeMobilePhone();
    }

    @Override
    public void onResumeView() {
        // Paired with onPageEnd and onPause in onPause to time this page manually.
        MobclickAgent.onPageStart(mPageName); //统计页面
        MobclickAgent.onResume(mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(mContext);
    }
}
