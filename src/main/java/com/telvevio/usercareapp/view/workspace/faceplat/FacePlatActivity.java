/*
 * Shows the entry screen of the face verification flow and hands the user on to ID card scanning
 * in IdCardActivity. The agree button opens IdCardActivity and closes this screen, and the
 * protocol text opens HealthCoinRuleWebViewActivity on top of it. The toolbar action and the back
 * key both open the same dialog instead of closing directly. Page visits are reported by hand to
 * MobclickAgent under mPageName, started in onResumeView and ended in onPause, because automatic
 * activity duration tracking is switched off in initView.
 */
package com.telvevio.usercareapp.view.workspace.faceplat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.atlas.log.Dog;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.ExitDialog;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.view.workspace.person.coin.HealthCoinRuleWebViewActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 刷脸流程界面
 */
@ActivityInject(contentViewId = R.layout.activity_face_plat, toolbarTitle = R.string.activity_faceplat_title, toolbarDoTitle = R.string.title_activity_jump)
public class FacePlatActivity extends BaseActivity implements View.OnClickListener, BaseActivity.ToolbarListener {
    @BindView(R.id.toolbar_title_left)
    TextView toolbarTitleLeft;
    @BindView(R.id.toolbar_do_title)
    TextView toolbarDoTitle;
    @BindView(R.id.activity_faceplat_pro_tv)
    TextView activityFaceplatProTv;
    @BindView(R.id.activity_faceplat_btn_agreement_and_go)
    Button activityFaceplatBtnAgreementAndGo;
    private final static Dog DOG = Dog.getDog("usercareapp", FacePlatActivity.class);
    /**
     * The same string goes to onPageStart and onPageEnd, so both events name one page.
     */
    private final String mPageName = "/Workspace/FacePlat";

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        MobclickAgent.setDebugMode(true);
        //禁止默认的页面统计方式
        MobclickAgent.openActivityDurationTrack(false);
        // Uses the normal scenario type for the analytics agent, with mContext as the context.
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // The left toolbar title is hidden on this screen, and the action title on the right is
        // tinted blue.
        toolbarTitleLeft.setVisibility(View.GONE);
        toolbarDoTitle.setTextColor(ContextCompat.getColor(this, R.color.blue_text_color));
    }

    @Override
    protected void initData(Bundle extras) {

    }

    @Override
    protected void initListener() {
        addToolbarListener(this);
        activityFaceplatProTv.setOnClickListener(this);
        activityFaceplatBtnAgreementAndGo.setOnClickListener(this);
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

    @Override
    public void onClick(View v) {
        // When StaticMethod.enableClick returns false, the click is dropped before any navigation
        // happens.
        if(!StaticMethod.enableClick()){
            return;
        }
        switch (v.getId()) {
            case R.id.activity_faceplat_btn_agreement_and_go:
                //跳到扫描界面
                Intent intent = new Intent(this, IdCardActivity.class);
                startActivity(intent);
                // Finishing here means that leaving IdCardActivity does not return to this intro
                // screen.
                finish();
                break;
            case R.id.activity_faceplat_pro_tv:
                //跳到协议界面
                Intent intent2 = new Intent(mContext, HealthCoinRuleWebViewActivity.class);
                // The protocol page opens without finish, so going back from it returns here.
                startActivity(intent2);
                break;

        }
    }

    @Override
    public void onToolbarDo() {
        // The toolbar action does not leave at once; it goes through the confirm dialog.
        showJumpDialog();
    }

    /**
     * Negative button (the jump title) finishes the activity; positive button only dismisses the
     * dialog, so the user stays on this screen.
     */
    private void showJumpDialog() {
        new ExitDialog.Builder(this)
                .setMessage(R.string.dialog_faceplat_message)
                .setNegativeButton(R.string.title_activity_jump, (dialog, which) -> finish())
                .setPositiveButton(R.string.dialog_faceplat_go, (dialog, which) -> dialog.dismiss()).create().show();
    }

    @Override
    public void onBackPressed() {
        // Back is rerouted to the dialog, so the activity closes only through its negative button.
        showJumpDialog();
    }
}
