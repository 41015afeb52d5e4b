/*
 * Lets the user edit the note name kept for one family relationship. initData takes the
 * relationship from the launch extras and pre-fills the field. The toolbar confirm action trims
 * the text, refuses empty input, and sends the relationship id, user id and new note to the
 * resident service. On success the trimmed note goes back to the caller under "data" with
 * RESULT_OK and the screen closes; on failure the confirm action is enabled again so the user can
 * retry. onPause and onResumeView bracket analytics page timing under one fixed page path.
 */
package com.telvevio.usercareapp.view.workspace.person.newfamily;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.model.FamilyRelationship;
import com.telvevio.uhcontrol.proxy.ResidentProxy;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 修改备注名
 */
@ActivityInject(contentViewId = R.layout.activity_modify_nickname, toolbarTitle = R.string.my_family_user_note,
    toolbarDoTitle = R.string.title_activity_end, toolbarIndicator = R.mipmap.title_bar_back_icon)
public class ModifyUseNoteActivity extends BaseActivity implements BaseActivity.ToolbarListener
{
    /**
     * 确认
     */
    @BindView(R.id.toolbar_do_title)
    TextView toolbarDoTitle;
    
    /**
     * 备注名
     */
    @BindView(R.id.nickname_id)
    EditText userNoteId;
    
    /**
     * Holds the note the screen opened with; it is set in initData only when a non-empty note came
     * in.
     */
    private String oldUserNote;
    
    private FamilyRelationship familyRelationship;

    /**
     * Page path reported to analytics; onPageStart and onPageEnd get the same string so the two
     * calls pair up.
     */
    private final String mPageName ="/Person/Info/ModifyNickName";

    @Override
    protected void initView()
    {
        ButterKnife.bind(this);
        MobclickAgent.setDebugMode(true);
        // Automatic activity timing is turned off, so page time is counted only through the manual
        // onPageStart and onPageEnd calls below.
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
        userNoteId.setHint(mContext.getString(R.string.my_family_user_note_hint));
    }
    
    @Override
    protected void initListener()
    {
        // Registers this activity so a tap on the toolbar's done title calls onToolbarDo.
        addToolbarListener(this);
    }
    
    @Override
    protected void initData(Bundle extras)
    {
        // The relationship is read only from the extras under "family_relationship_key";
        // without it the note field starts empty and oldUserNote stays null.
        if (extras != null)
        {
            if (extras.containsKey("family_relationship_key"))
            {
                familyRelationship = (FamilyRelationship)extras.getSerializable("family_relationship_key");
            }
        }
        if (familyRelationship != null && !TextUtils.isEmpty(familyRelationship.getUserNote()))
        {
            userNoteId.setText(familyRelationship.getUserNote());
            oldUserNote = familyRelationship.getUserNote();
            if (!TextUtils.isEmpty(userNoteId.getText()))
            {
                CharSequence text = userNoteId.getText();
                // Puts the cursor after the last character, e.g. a 4-character note gives
                // selection 4, so typing appends to the existing note.
                userNoteId.setSelection(text.length());
            }
        }
    }
    
    @Override
    public void onToolbarDo()
    {
        // The text is trimmed first, so input made only of spaces counts as empty and is refused.
        final String   inputNickName = userNoteId.getText().toString().trim();
        if (TextUtils.isEmpty(inputNickName))
        {
            ToastUtil.showShortToast(mContext,"备注名不能为空");
        }
        else
        {
            // Disabled before the request so a second tap cannot send a duplicate save while this
            // one is pending; only onFail enables it again.
            toolbarDoTitle.setEnabled(false);
            final ProgressDialog
                dialog = ProgressDialog.show(mContext, "提示", "正在保存...");
            ResidentProxy.getInstance(this).editFamilyNote(familyRelationship.getId(),
                familyRelationship.getUserId(), userNoteId.getText().toString().trim(),
                new CSCallback.ResultStringCallback()
                {

                    @Override
                    public void onResultStringSuccess(@NonNull String data)
                    {
                        // With a null context the callback returns at once, leaving the dialog,
                        // result and screen untouched.
                        if (mContext == null)
                        {
                            return;
                        }
                        dialog.dismiss();
                        ToastUtil.showShortToast(mContext, "备注修改成功");
                        Intent intent = new Intent();
                        intent.setClass(mContext, NewMyFamilyActivity.class);
                        // The caller receives the field's text at response time, trimmed the same
                        // way as the value that was sent.
                        intent.putExtra("data", userNoteId.getText().toString().trim());
                        setResult(RESULT_OK, intent);
                        finish();
                    }


                    @Override
                    public void onFail(int type, @Nullable String msg, int errorCode)
                    {
                        if (mContext == null)
                        {
                            return;
                        }
                        dialog.dismiss();
                        toolbarDoTitle.setEnabled(true);
                        ToastUtil.showShortToast(mContext,"保存不成功");
                    }
                });
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(mContext);
    }

    /**
     * Pairs with onPause: starts the analytics page timer and session under mPageName.
     */
    @Override
    public void onResumeView()
    {
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(mContext);
    }
}
