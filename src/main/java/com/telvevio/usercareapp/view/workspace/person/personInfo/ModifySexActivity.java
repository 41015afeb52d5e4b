/*
 * Lets the user pick one of two sexes and save the choice with PersonProxy. initData reads a
 * serialized UserInfo from the extras and checks the radio button matching its stored code.
 * Whenever the selection changes, the radio group listener writes "sex_01" or "sex_02" into that
 * UserInfo. onToolbarDo refuses an empty code, disables save and sends the updated UserInfo with
 * changeUserInfo. Success returns the code under "data" with RESULT_OK and finishes, while a
 * failure re-enables save and shows a toast.
 */
package com.telvevio.usercareapp.view.workspace.person.personInfo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.model.UserInfo;
import com.telvevio.uhcontrol.proxy.PersonProxy;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * @title：修改性别<br>
 */
@ActivityInject(contentViewId = R.layout.activity_modify_sex, toolbarIndicator = R.mipmap.title_bar_back_icon, toolbarTitle = R.string.modify_sex, toolbarDoTitle = R.string.title_activity_save)
public class ModifySexActivity extends BaseActivity implements BaseActivity.ToolbarListener {

    /**
     * First option; it maps to the code "sex_01".
     */
    @BindView(R.id.person_info_base_sex_radio_1_id)
    RadioButton personInfoBaseSexRadio1Id;
    /**
     * Second option; it maps to the code "sex_02".
     */
    @BindView(R.id.person_info_base_sex_radio_2_id)
    RadioButton personInfoBaseSexRadio2Id;
    @BindView(R.id.person_info_base_sex_radio_group_id)
    RadioGroup personInfoBaseSexRadioGroupId;
    @BindView(R.id.toolbar_do_title)
    TextView toolbarDoTitle;

    /**
     * Profile being edited. The radio group listener changes its sex code as soon as the selection
     * changes, before any save.
     */
    private UserInfo mUserInfo;
    private PersonProxy mPersonProxy;
    private final String mPageName = "/Person/Info/ModifySex";

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        //设置调试模式，在logcat可以查看友盟日志;
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    @Override
    protected void initListener() {
        addToolbarListener(this);
        // A checked id that matches neither button, such as -1 when the group is cleared, leaves
        // the stored code unchanged.
        personInfoBaseSexRadioGroupId.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.person_info_base_sex_radio_1_id) {
                mUserInfo.setSex("sex_01");
            } else if (checkedId == R.id.person_info_base_sex_radio_2_id) {
                mUserInfo.setSex("sex_02");
            }
        });
    }

    @Override
    public void onToolbarDo() {
        // The check reads the stored code, not the radio state. A profile with no code, where the
        // user never picks an option, is therefore rejected with a toast.
        if (TextUtils.isEmpty(mUserInfo.getSex())) {
            ToastUtil.showShortToast(mContext, "性别不能为空");
            return;
        }
        // Save stays disabled while the request runs. Only a failed save (onFail or a false
        // reply) turns it back on, because success finishes the screen.
        toolbarDoTitle.setEnabled(false);
        final ProgressDialog progressDialog = ProgressDialog.show(mContext, "提示", "正在保存...");
        mPersonProxy.changeUserInfo(mUserInfo, "", new CSCallback.ResultBooleanCallback() {
            @Override
            public void onResultBooleanSuccess(Boolean aBoolean) {
                if (mContext == null) return;
                progressDialog.dismiss();
                // A null reply and a false reply both count as failure; only Boolean.TRUE counts
                // as saved.
                if (!Boolean.TRUE.equals(aBoolean)) {
                    toolbarDoTitle.setEnabled(true);
                    ToastUtil.showShortToast(mContext, "保存不成功");
                    return;
                }
                ToastUtil.showShortToast(mContext, "保存成功");
                Intent intent = new Intent();
                intent.setClass(mContext, NewPersonInfoActivity.class);
                // Returns the code string, for example "sex_02", under "data" rather than a
                // display label.
                intent.putExtra("data", mUserInfo.getSex());
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFail(int errorType, @Nullable String errorMessage, int responseCode) {
                if (mContext == null) return;
                progressDialog.dismiss();
                toolbarDoTitle.setEnabled(true);
                ToastUtil.showShortToast(mContext, "保存不成功");
            }
        });
    }

    @Override
    protected void initData(Bundle extras) {
        mPersonProxy = PersonProxy.getInstance(this);
        if (extras != null && extras.containsKey("user_info_key")) {
            mUserInfo = (UserInfo) extras.getSerializable("user_info_key");
        }
        // Only the two known codes select a button. Any other non-empty code leaves both buttons
        // unchecked, and onToolbarDo still accepts that code because it is non-empty.
        if (mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getSex())) {
            switch (mUserInfo.getSex()) {
                case "sex_01":
                    // If the group listener is already installed, this setChecked fires it and
                    // writes the same code back into mUserInfo.
                    personInfoBaseSexRadio1Id.setChecked(true);
                    break;
                case "sex_02":
                    personInfoBaseSexRadio2Id.setChecked(true);
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends page timing before the session pause, mirroring the start order in onResumeView.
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
        // Binds the annotated fields after super.onCreate returns; initView performs the same
        // bind.
        ButterKnife.bind(this);
    }

}
