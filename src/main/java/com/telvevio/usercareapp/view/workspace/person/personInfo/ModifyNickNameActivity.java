/*
 * Lets the user edit their nickname and save it to the server through PersonProxy. initData reads
 * a serialized UserInfo from the extras and pre-fills the text field. When the toolbar save action
 * fires, onToolbarDo validates the trimmed text, writes it into that same UserInfo and sends it
 * with changeUserInfo. The callback then either returns the new nickname to the starting activity
 * under the "data" extra with RESULT_OK and finishes, or re-enables save and shows a failure
 * toast. onResumeView and onPause bracket the page timing reported to the Umeng analytics agent
 * under mPageName.
 */
package com.telvevio.usercareapp.view.workspace.person.personInfo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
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
 * @title：修改用户昵称<br>
 */
@ActivityInject(contentViewId = R.layout.activity_modify_nickname, toolbarIndicator = R.mipmap.title_bar_back_icon, toolbarTitle = R.string.modify_nickname, toolbarDoTitle = R.string.title_activity_save)
public class ModifyNickNameActivity extends BaseActivity implements BaseActivity.ToolbarListener {

    /**
     * Holds the nickname being edited; the binder class assigns it and clears it on unbind.
     */
    @BindView(R.id.nickname_id)
    EditText nicknameId;
    /**
     * Toolbar save action, switched off while a save request is running.
     */
    @BindView(R.id.toolbar_do_title)
    TextView toolbarDoTitle;

    private PersonProxy mPersonProxy;
    /**
     * Set only by initData; onToolbarDo both edits this object and sends it.
     */
    private UserInfo mUserInfo;
    private String nowNickName;
    /**
     * Page name reported to the analytics agent when the page starts and ends.
     */
    private final String mPageName = "/Person/Info/ModifyNickName";

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        //设置调试模式，在logcat可以查看友盟日志;
        MobclickAgent.setDebugMode(true);
        // Automatic activity tracking is off, so page timing comes only from the onPageStart and
        // onPageEnd calls in onResumeView and onPause.
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    @Override
    protected void initListener() {
        addToolbarListener(this);
    }

    @Override
    public void onToolbarDo() {
        // The text is trimmed before the emptiness check, so a name of only spaces such as "   "
        // is rejected, and leading or trailing spaces are never saved.
        if (TextUtils.isEmpty(nicknameId.getText().toString().trim())) {
            ToastUtil.showShortToast(mContext, "用户名不能为空");
            return;
        }
        mUserInfo.setNickname(nicknameId.getText().toString().trim());
        // Save stays disabled while the request runs, so another tap cannot send a second update.
        // Only a failed save (onFail or a false reply) turns it back on, because success finishes
        // the screen.
        toolbarDoTitle.setEnabled(false);
        final ProgressDialog progressDialog = ProgressDialog.show(mContext, "提示", "正在保存...");
        mPersonProxy.changeUserInfo(mUserInfo, "", new CSCallback.ResultBooleanCallback() {
            @Override
            public void onResultBooleanSuccess(Boolean aBoolean) {
                // Returns early when mContext is null, skipping the dialog dismissal and every
                // view update.
                if (mContext == null) return;
                progressDialog.dismiss();
                // A null reply and a false reply both take the failure path; only Boolean.TRUE
                // counts as saved.
                if (!Boolean.TRUE.equals(aBoolean)) {
                    toolbarDoTitle.setEnabled(true);
                    ToastUtil.showShortToast(mContext, "保存不成功");
                    return;
                }
                ToastUtil.showShortToast(mContext, "保存成功");
                Intent intent = new Intent();
                intent.setClass(mContext, NewPersonInfoActivity.class);
                // The trimmed nickname goes back to the starting activity under "data", where it
                // reads it from the result intent.
                intent.putExtra("data", mUserInfo.getNickname());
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
        // mUserInfo is filled only from the extras under "user_info_key". Without that key it
        // stays null and the field starts empty.
        if (extras != null && extras.containsKey("user_info_key")) {
            mUserInfo = (UserInfo) extras.getSerializable("user_info_key");
        }
        // The field is pre-filled only when the stored nickname is non-empty.
        if (mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getNickname())) {
            nicknameId.setText(mUserInfo.getNickname());
            nowNickName = mUserInfo.getNickname();
            // Moves the cursor to the end of the pre-filled text; after "Tom" the caret sits at
            // index 3.
            if (!TextUtils.isEmpty(nicknameId.getText())) {
                CharSequence text = nicknameId.getText();
                nicknameId.setSelection(text.length());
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
        // Binds the annotated fields to views after super.onCreate returns; initView performs the
        // same bind.
        ButterKnife.bind(this);
    }
}
