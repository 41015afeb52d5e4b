/*
 * Lets the user pick one of four exercise-habit radio buttons and saves the choice to the server
 * through PersonProxy. initData checks the button that matches the stored code 0–3 of the
 * UserOtherInfo taken from the extras. No separate selection field exists, so onToolbarDo reads
 * the buttons' checked state directly. On a successful save the code goes back to the caller as an
 * activity result and the screen finishes; on failure the user can retry. Umeng page tracking runs
 * in onResumeView and onPause.
 */
package com.telvevio.usercareapp.view.workspace.person.healthInfo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.model.UserOtherInfo;
import com.telvevio.uhcontrol.proxy.PersonProxy;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

@ActivityInject
        (
                contentViewId = R.layout.activity_sport_habit,
                toolbarTitle = R.string.my_health_info_sport,
                toolbarIndicator = R.mipmap.title_bar_back_icon,
                toolbarDoTitle = R.string.title_activity_save
        )
public class SportHabitActivity extends BaseActivity implements BaseActivity.ToolbarListener {
    private static final Dog dog = Dog.getDog("usercareapp", SportHabitActivity.class);
    @BindView(R.id.rb_1_id)
    RadioButton rb1Id;
    @BindView(R.id.rb_2_id)
    RadioButton rb2Id;
    @BindView(R.id.rb_3_id)
    RadioButton rb3Id;
    @BindView(R.id.rb_4_id)
    RadioButton rb4Id;
    @BindView(R.id.rg_id)
    RadioGroup rgId;
    @BindView(R.id.toolbar_do_title)
    TextView toolbarDoTitle;

    //友盟统计页面名称
    private final String mPageName = "/Person/Info/SportHabit";
    // Filled from the extras in initData and changed in place by onToolbarDo before it is sent.
    private UserOtherInfo mUserOtherInfo;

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
        // nothing is checked.
        if (extras != null && extras.containsKey("user_other_info_key")) {
            mUserOtherInfo = (UserOtherInfo) extras.getSerializable("user_other_info_key");
        }
        if (mUserOtherInfo != null) {
            if (mUserOtherInfo.getExerciseHabits() != null) {
                // Codes map to buttons by position, from 0 for rb1Id to 3 for rb4Id. Any other
                // code leaves every button unchecked, so saving is refused until the user picks
                // one.
                switch (mUserOtherInfo.getExerciseHabits()) {
                    case 0:
                        rb1Id.setChecked(true);
                        break;
                    case 1:
                        rb2Id.setChecked(true);
                        break;
                    case 2:
                        rb3Id.setChecked(true);
                        break;
                    case 3:
                        rb4Id.setChecked(true);
                        break;
                    default:
                        break;
                }
            }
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

        // With no button checked, the save is refused with a toast and nothing is sent.
        if (!rb1Id.isChecked() && !rb2Id.isChecked() && !rb3Id.isChecked() && !rb4Id.isChecked()) {
            ToastUtil.showShortToast(this, R.string.sport_can_not_null);
            return;
        }
        // These checks run in order with no else, so if more than one button reports checked, the
        // last one wins. For example, rb2Id and rb4Id both checked would save 3.
        if (rb1Id.isChecked()) {
            mUserOtherInfo.setExerciseHabits(0);
        }
        if (rb2Id.isChecked()) {
            mUserOtherInfo.setExerciseHabits(1);
        }
        if (rb3Id.isChecked()) {
            mUserOtherInfo.setExerciseHabits(2);
        }
        if (rb4Id.isChecked()) {
            mUserOtherInfo.setExerciseHabits(3);
        }
        // The save title is disabled while the request is in flight; only onFail enables it again.
        toolbarDoTitle.setEnabled(false);

        final ProgressDialog progressDialog = ProgressDialog.show(mContext, "提示", "正在保存...");
        PersonProxy.getInstance(this).saveUserOtherInfo(mUserOtherInfo, new CSCallback.ResultBooleanCallback() {
            @Override
            public void onResultBooleanSuccess(Boolean aBoolean) {
                // A null mContext makes the callback return at once, which leaves the dialog
                // showing and the activity open.
                if (mContext==null){
                    return;
                }
                progressDialog.dismiss();
                ToastUtil.showShortToast(mContext, "保存成功");
                Intent intent = new Intent();
                intent.setClass(mContext, HealthInfoActivity.class);
                // Returns the saved code under "exerciseHabits" with RESULT_OK to the activity
                // that started this one. For example, a checked rb3Id gives 2.
                intent.putExtra("exerciseHabits", mUserOtherInfo.getExerciseHabits());
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFail(int errorCode, @Nullable String msg, int responseCode) {
                if (mContext==null){
                    return;
                }
                // On failure the dialog closes and the save title is enabled again, so the user
                // can retry with the same selection.
                progressDialog.dismiss();
                toolbarDoTitle.setEnabled(true);
                ToastUtil.showShortToast(mContext, "保存不成功");
            }
        });

    }


}
