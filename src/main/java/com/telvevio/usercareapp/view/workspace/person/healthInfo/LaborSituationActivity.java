/*
 * Lets the user pick one of three labor-situation rows, highlights the chosen row, and saves the
 * choice to the server through PersonProxy. initData reads a UserOtherInfo from the extras and
 * marks the stored code 0, 1 or 2 through setView1–3. Row clicks reach the same setters through
 * onClick, and the setters keep the current choice in checkId. The toolbar save action,
 * onToolbarDo, writes checkId minus one back into the same UserOtherInfo and shows a progress
 * dialog. On success it returns the saved code to the caller as an activity result and finishes;
 * page start and end are reported to Umeng in onResumeView and onPause.
 */
package com.telvevio.usercareapp.view.workspace.person.healthInfo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.model.UserOtherInfo;
import com.telvevio.uhcontrol.proxy.PersonProxy;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

@ActivityInject
        (
                contentViewId = R.layout.activity_labor_situation,
                toolbarTitle = R.string.my_health_info_labor_situation,
                toolbarIndicator = R.mipmap.title_bar_back_icon,
                toolbarDoTitle = R.string.title_activity_save
        )
public class LaborSituationActivity extends BaseActivity implements BaseActivity.ToolbarListener {
    private static final Dog dog = Dog.getDog("usercareapp", LaborSituationActivity.class);
    @BindView(R.id.tv_1_id)
    TextView tv1Id;
    @BindView(R.id.rb_1_id)
    LinearLayout ll1Id;
    @BindView(R.id.tv_2_id)
    TextView tv2Id;
    @BindView(R.id.rb_2_id)
    LinearLayout ll2Id;
    @BindView(R.id.tv_3_id)
    TextView tv3Id;
    @BindView(R.id.rb_3_id)
    LinearLayout ll3Id;
    @BindView(R.id.toolbar_do_title)
    TextView toolbarDoTitle;

    //友盟统计页面名称
    private final String mPageName = "/Person/Info/LaborSituation";
    // Filled from the extras in initData and changed in place by onToolbarDo before it is sent; it
    // stays null when the extras lack it.
    private UserOtherInfo mUserOtherInfo;
    // 0 means no row is chosen yet, which blocks saving. 1, 2 or 3 names the chosen row and is one
    // more than the labor-situation code, so row 2 stands for code 1.
    private int checkId = 0;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        //开起友盟调式模式
        MobclickAgent.setDebugMode(true);
        //设置友盟禁止默认的页面统计方式
        MobclickAgent.openActivityDurationTrack(false);
        //友盟场景类型统计 MobclickAgent.EScenarioType.E_UM_NORMAL
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    @Override
    protected void initListener() {
        // Registers this activity as the toolbar listener, so the save title leads to onToolbarDo.
        addToolbarListener(this);
    }

    @Override
    protected void initData(Bundle extras) {
        // Data comes only from the extras under "user_other_info_key". Without it
        // mUserOtherInfo stays null and no row is marked.
        if (extras != null && extras.containsKey("user_other_info_key")) {
            mUserOtherInfo = (UserOtherInfo) extras.getSerializable("user_other_info_key");
        }
        if (mUserOtherInfo != null) {
            if (mUserOtherInfo.getLaborSituation() != null) {
                // A code outside 0–2 falls to default and leaves checkId at 0, so the user must
                // tap a row before saving. For example, a stored 1 calls setView2, which sets
                // checkId to 2.
                switch (mUserOtherInfo.getLaborSituation()) {
                    case 0:
                        setView1();
                        break;
                    case 1:
                        setView2();
                        break;
                    case 2:
                        setView3();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    // Marks row 1 as chosen: it records checkId 1, disables that row while it is selected, enables
    // the other two rows, and colors only this row's label blue. setView2 and setView3 follow the
    // same pattern for their rows.
    private void setView1() {
        checkId = 1;
        ll1Id.setEnabled(false);
        ll2Id.setEnabled(true);
        ll3Id.setEnabled(true);
        tv1Id.setTextColor(getResources().getColor(R.color.blue_text_color));
        tv2Id.setTextColor(getResources().getColor(R.color.black_dark_txt));
        tv3Id.setTextColor(getResources().getColor(R.color.black_dark_txt));
    }

    private void setView2() {
        checkId = 2;
        ll2Id.setEnabled(false);
        ll1Id.setEnabled(true);
        ll3Id.setEnabled(true);
        tv2Id.setTextColor(getResources().getColor(R.color.blue_text_color));
        tv1Id.setTextColor(getResources().getColor(R.color.black_dark_txt));
        tv3Id.setTextColor(getResources().getColor(R.color.black_dark_txt));
    }

    private void setView3() {
        checkId = 3;
        ll3Id.setEnabled(false);
        ll1Id.setEnabled(true);
        ll2Id.setEnabled(true);
        tv3Id.setTextColor(getResources().getColor(R.color.blue_text_color));
        tv1Id.setTextColor(getResources().getColor(R.color.black_dark_txt));
        tv2Id.setTextColor(getResources().getColor(R.color.black_dark_txt));
    }

    @OnClick({R.id.rb_2_id, R.id.rb_1_id, R.id.rb_3_id})
    public void onClick(View view) {
        // When StaticMethod.enableClick() returns false, the click is dropped and the selection
        // stays as it was.
        if (!StaticMethod.enableClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rb_1_id:
                setView1();
                break;
            case R.id.rb_2_id:
                setView2();
                break;
            case R.id.rb_3_id:
                setView3();
                break;
            default:
                break;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // 保证 onPageEnd 在onPause 之前调用
        //手动跟踪压入市场页面
        MobclickAgent.onPageEnd(mPageName);
        //保持代码统计时长
        MobclickAgent.onPause(mContext);
    }

    @Override
    public void onResumeView() {
        //手动跟踪压入市场页面
        MobclickAgent.onPageStart(mPageName);
        //保持代码统计时长
        MobclickAgent.onResume(mContext);
    }


    /**
     * onCreate中进行ButterKnife绑定
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onToolbarDo() {
        // With no row chosen, saving only shows a toast and sends nothing.
        if (checkId == 0) {
            ToastUtil.showShortToast(this, R.string.labor_situation_can_not_null);
            return;
        }
        // Turns the 1-based row back into the stored code, so checkId 3 is saved as laborSituation
        // 2.
        int i = checkId;
        if (i >= 1) {
            mUserOtherInfo.setLaborSituation(i - 1);
        }
        // The save title is disabled while the request is in flight; only onFail enables it again.
        toolbarDoTitle.setEnabled(false);
        final ProgressDialog progressDialog = ProgressDialog.show(mContext, "提示", "正在保存...");
        PersonProxy.getInstance(this).saveUserOtherInfo(mUserOtherInfo, new CSCallback.ResultBooleanCallback() {
            @Override
            public void onResultBooleanSuccess(Boolean aBoolean) {
                // If mContext is null, the callback returns at once without dismissing the dialog
                // or finishing.
                if (mContext==null){
                    return;
                }
                progressDialog.dismiss();
                ToastUtil.showShortToast(mContext, "保存成功");
                Intent intent = new Intent();
                intent.setClass(mContext, HealthInfoActivity.class);
                // Returns the saved code under "laborSituation" with RESULT_OK to the activity
                // that started this one. setClass does not launch HealthInfoActivity here; the
                // intent only carries the result.
                intent.putExtra("laborSituation", mUserOtherInfo.getLaborSituation());
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFail(int errorCode, @Nullable String msg, int responseCode) {
                if (mContext==null){
                    return;
                }
                // On failure the dialog closes and the save title is enabled again so the user can
                // retry. The chosen row and the changed UserOtherInfo are kept.
                progressDialog.dismiss();
                toolbarDoTitle.setEnabled(true);
                ToastUtil.showShortToast(mContext, "保存不成功");
            }
        });
    }

}
