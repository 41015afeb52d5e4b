/*
 * Edits a person's address. The field is prefilled from the "address" intent extra, and the save
 * button sends the text as addressCommunity in an InPeopleInfo through
 * PersonProxy.changePersonalArchivesInfo while a ProgressDialog is shown. On success it toasts,
 * returns RESULT_OK with the saved text under the same "address" extra and finishes; on failure it
 * closes the dialog, enables save again and toasts. The delete icon empties the field. Page timing
 * goes to MobclickAgent under one page name from onResumeView and onPause.
 */
package com.telvevio.usercareapp.view.workspace.person;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.model.in.InPeopleInfo;
import com.telvevio.uhcontrol.proxy.PersonProxy;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.ContainsEmojiEditView;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

@ActivityInject(contentViewId = R.layout.activity_modify_address, toolbarTitle = R.string.modify_address, toolbarIndicator = R.mipmap.title_bar_back_icon)
public class ModifyAddressActivity extends BaseActivity implements View.OnClickListener {

    private View mModifyBtn;
    private ContainsEmojiEditView mAddressEt;
    private View mClearBtn;
    private PersonProxy mPersonProxy;

    private final String mPageName = "/Person/Info/ModifyAddress";
    private ProgressDialog progressDialog;

    @Override
    protected void initView() {
        MobclickAgent.setDebugMode(true);
        // 禁止默认的页面统计方式，这样将不会再自动统计Activity
        MobclickAgent.openActivityDurationTrack(false);
        // 设置普通统计场景类型，所有Activity
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);

        // initListener and onClick use these three views; they stay null until this runs.
        mModifyBtn = findViewById(R.id.modify_address_btn_id);
        mAddressEt = (ContainsEmojiEditView) findViewById(R.id.modify_address_et);
        mClearBtn = findViewById(R.id.modify_address_del_iv);
    }

    @Override
    protected void initListener() {
        mModifyBtn.setOnClickListener(this);
        mClearBtn.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle extras) {
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is missing, and setText(null) then leaves the
        // field empty.
        String address = intent.getStringExtra("address");
        mAddressEt.setText(address);
        mPersonProxy = PersonProxy.getInstance(this);
    }

    @Override
    public void onClick(View v) {
        // A click rejected by the shared StaticMethod throttle does nothing, for either button.
        if (!StaticMethod.enableClick()) {
            return;
        }
        int id = v.getId();
        switch (id) {
            case R.id.modify_address_btn_id:
                // Only zero-length text is rejected; whitespace such as " " passes and is saved.
                if (TextUtils.isEmpty(mAddressEt.getText().toString())) {
                    ToastUtil.showShortToast(mContext, "请输入详细地址");
                    return;
                }
                // Save stays disabled until onFail enables it again; success finishes instead.
                mModifyBtn.setEnabled(false);
                progressDialog = ProgressDialog.show(mContext, "提示", "正在保存...");

                InPeopleInfo inPeopleInfo = new InPeopleInfo();
                inPeopleInfo.setAddressCommunity(mAddressEt.getText().toString());
                mPersonProxy.changePersonalArchivesInfo(inPeopleInfo, "", new CSCallback.ResultBooleanCallback() {
                    @Override
                    public void onResultBooleanSuccess(Boolean aBoolean) {
                        // 如果Activity对象被销毁，容易空指针
                        if (mContext == null) {
                            return;
                        }
                        progressDialog.dismiss();
                        ToastUtil.showShortToast(mContext, "详细地址修改成功");
                        Intent intent = new Intent();
                        intent.setClass(mContext, PersonInfoActivity.class);
                        // The field is read again here rather than reusing the sent value; the two
                        // match unless the text changed during the request.
                        intent.putExtra("address", mAddressEt.getText().toString());
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onFail(int errCode, @Nullable String errMsg, int httpCode) {
                        // 如果Activity对象被销毁，容易空指针
                        if (mContext == null) {
                            return;
                        }
                        progressDialog.dismiss();
                        mModifyBtn.setEnabled(true);
                        ToastUtil.showShortToast(mContext, "详细地址修改不成功");
                    }
                });
                break;
            case R.id.modify_address_del_iv:
                // After clearing, save is rejected by the empty check until new text is entered.
                mAddressEt.setText("");
                break;
        }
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
}
