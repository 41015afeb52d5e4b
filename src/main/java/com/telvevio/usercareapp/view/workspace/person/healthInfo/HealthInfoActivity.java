/*
 * A screen that shows one person's health profile, lets the user edit it section by section, and
 * keeps the page up to date as edits come back. initData reads who is being viewed and from where,
 * locks the page when the mode is "from_other", then asks PersonProxy for the profile. On success,
 * setInfoView renders it, and in "from_me" mode height and weight are also copied into
 * MyLoginInfo. A click opens an editor screen with the current UserOtherInfo, and onActivityResult
 * copies the returned values into that same object and renders it again. mUserOtherInfo is the
 * only profile state; the load callback, onClick and onActivityResult all read or replace it.
 */
package com.telvevio.usercareapp.view.workspace.person.healthInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.config.ErrorCode;
import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.model.UserOtherInfo;
import com.telvevio.uhcontrol.proxy.PersonProxy;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.ColumnInfoMyTextView;
import com.telvevio.usercareapp.info.MyLoginInfo;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.umeng.analytics.MobclickAgent;

@ActivityInject(contentViewId = R.layout.activity_health_info, toolbarTitle = R.string.my_button_1,
        toolbarIndicator = R.mipmap.title_bar_back_icon)
public class HealthInfoActivity extends BaseActivity {
    /**
     * Request codes that tell onActivityResult which editor returned. SET_EAT is shared by the
     * allergic-food, taboo-food and diet screens, so its result always carries all five diet
     * fields.
     */
    private static final int SET_HEIGHT = 5;
    private static final int SET_CONDITION = 6;
    private static final int SET_EAT = 7;
    private static final int SET_LABOR_SITUATION = 10;
    private static final int SET_EXERCISE_HABITS = 11;
    @BindView(R.id.health_info_height)
    TextView healthInfoHeight;
    @BindView(R.id.health_info_weight)
    TextView healthInfoWeight;
    @BindView(R.id.health_info_hyperglycemia_tv_id)
    TextView healthInfoHyperglycemiaTvId;
    @BindView(R.id.health_info_pressure1_tv_id)
    TextView healthInfoPressure1TvId;
    @BindView(R.id.health_info_pressure2_tv_id)
    TextView healthInfoPressure2TvId;
    @BindView(R.id.health_info_gm_info_id)
    TextView healthInfoAllergicFoodInfoId;
    @BindView(R.id.health_info_gm_line_id)
    View healthInfoAllergicFoodLineId;
    @BindView(R.id.health_info_taboo_food_info_id)
    TextView healthInfoTabooFoodInfoId;
    @BindView(R.id.health_info_taboo_food_line_id)
    View healthInfoTabooFoodLineId;
    @BindView(R.id.health_info_height_weight_ll)
    LinearLayout healthInfoHeightWeightLl;
    @BindView(R.id.health_info_people_style_ll)
    LinearLayout healthInfoPeopleStyleLl;
    @BindView(R.id.health_info_health_condition_tv)
    ColumnInfoMyTextView healthInfoHealthConditionTv;
    @BindView(R.id.health_info_allergic_food_tv_id)
    ColumnInfoMyTextView healthInfoAllergicFoodTvId;
    @BindView(R.id.health_info_taboo_food_tv_id)
    ColumnInfoMyTextView healthInfoTabooFoodTvId;
    @BindView(R.id.health_info_eat_tv_id)
    ColumnInfoMyTextView healthInfoEatTvId;
    @BindView(R.id.health_info_labor_situation_tv_id)
    ColumnInfoMyTextView healthInfoLaborSituationTvId;
    @BindView(R.id.health_info_sport_tv_id)
    ColumnInfoMyTextView healthInfoSportTvId;
    @BindView(R.id.health_info_height_jiantou)
    ImageView healthInfoHeightJiantou;
    private static final Dog dog = Dog.getDog("usercareapp", HealthInfoActivity.class);

    /**
     * The profile being shown and edited. It is set by a successful load or created empty in
     * onClick, and onActivityResult changes it in place before each redraw.
     */
    private UserOtherInfo mUserOtherInfo;

    private String peopleId;
    private String from;

    /**
     * Display labels loaded in initData. setInfoView looks up laborSituation and exerciseHabits by
     * their integer value as an index into these arrays.
     */
    private String[] laborSituationArray;
    private String[] exerciseHabitsArray;
    @BindView(R.id.list_null_rl_id)
    RelativeLayout nullRl;
    @BindView(R.id.err_network_rl)
    RelativeLayout errNetworkRl;
    @BindView(R.id.err_page_rl)
    RelativeLayout errPageRl;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        MobclickAgent.setDebugMode(true);
        // SDK在统计Fragment时，需要关闭Activity自带的页面统计，
        // 然后在每个页面中重新集成页面统计的代码(包括调用了 onResume 和 onPause 的Activity)。
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    @Override
    protected void initData(Bundle extras) {
        // peopleId and from are read only from extras. When it is null, both stay
        // null, so the page stays editable and the request goes out with a null peopleId.
        if (extras != null) {
            if (extras.containsKey("people_id")) {
                peopleId = extras.getString("people_id");
            }
            if (extras.containsKey("from")) {
                from = extras.getString("from");
            }
        }
        // Viewing someone else's profile makes the page read-only: the height arrow is hidden and
        // every editable row is disabled. onClick also checks the same mode before doing anything.
        if ("from_other".equals(from)) {
            healthInfoHeightJiantou.setVisibility(View.INVISIBLE);
            healthInfoHeightWeightLl.setEnabled(false);
            healthInfoHealthConditionTv.setEnabled(false);
            healthInfoAllergicFoodTvId.setEnabled(false);
            healthInfoEatTvId.setEnabled(false);
            healthInfoTabooFoodTvId.setEnabled(false);
            healthInfoLaborSituationTvId.setEnabled(false);
            healthInfoSportTvId.setEnabled(false);
        }
        // The label arrays are loaded before the request is made, so they are ready when
        // setInfoView indexes them.
        laborSituationArray = mContext.getResources().getStringArray(R.array.health_info_labor_situation_values_array);
        exerciseHabitsArray = mContext.getResources().getStringArray(R.array.health_info_exercise_habits_values_array);

        final PersonProxy personProxy = PersonProxy.getInstance(this);
        personProxy.getUserOtherInfo(peopleId, new ResultBeanCallback<UserOtherInfo>() {
            @Override
            public void onGetDataSuccess(UserOtherInfo userOtherInfo) {
                dog.i("onGetDataSuccess" + userOtherInfo);
                // If the bound views are already null when the callback runs, it returns without
                // touching any view or state.
                if (healthInfoHeight == null) {
                    return ;
                }
                // A null result on success changes nothing, so the page keeps whatever it was
                // showing.
                if (userOtherInfo != null) {
                    mUserOtherInfo = userOtherInfo;
                    setInfoView();

                    // Reading MyLoginInfo first means that writeInfo saves the loaded values plus
                    // the new height and weight. For example, a height of 170.0 is stored as the
                    // string "170.0".
                    if ("from_me".equals(from)) {
                        MyLoginInfo.getInstance(HealthInfoActivity.this).readInfo(HealthInfoActivity.this);
                        if (userOtherInfo.getHeight() != null) {
                            MyLoginInfo.getInstance().height = userOtherInfo.getHeight() + "";
                        }
                        if (userOtherInfo.getWeight() != null) {
                            MyLoginInfo.getInstance().weight = userOtherInfo.getWeight() + "";
                        }
                        MyLoginInfo.getInstance().writeInfo(HealthInfoActivity.this);
                    }

                }
            }

            @Override
            public void onFail(int errorType, @Nullable String message, int errorCode) {
                // The same null-view guard as in the success path is needed here because this
                // callback also touches views.
                if (healthInfoHeight == null) {
                    return ;
                }
                // 查看他人信息时才显示错误页面
                if ("from_other".equals(from)) {
                    // Each branch shows exactly one of the four areas (content, empty, network
                    // error, error page) and hides the other three.
                    if (errorType == 1 || errorType == 3) {
                        // 网络错误
                        scrollView.setVisibility(View.GONE);
                        nullRl.setVisibility(View.GONE);
                        errNetworkRl.setVisibility(View.VISIBLE);
                        errPageRl.setVisibility(View.GONE);
                        return;
                    }
                    // Error type 903 is only handled here when the message is non-empty. A 903
                    // with a code other than NO_DATA or EXCEPTION returns and leaves the page
                    // unchanged. A 903 with an empty message falls through to the generic error
                    // page below.
                    if (!TextUtils.isEmpty(message) && errorType == 903) {
                        if (errorCode == ErrorCode.NO_DATA.getCode()) {
                            // 没有数据
                            scrollView.setVisibility(View.GONE);
                            nullRl.setVisibility(View.VISIBLE);
                            errNetworkRl.setVisibility(View.GONE);
                            errPageRl.setVisibility(View.GONE);
                            return;
                        }else if (errorCode == ErrorCode.EXCEPTION.getCode()) {
                            // 异常
                            scrollView.setVisibility(View.GONE);
                            nullRl.setVisibility(View.GONE);
                            errNetworkRl.setVisibility(View.GONE);
                            errPageRl.setVisibility(View.VISIBLE);
                            return;
                        }
                        return;
                    }
                    // 其他错误
                    scrollView.setVisibility(View.GONE);
                    nullRl.setVisibility(View.GONE);
                    errNetworkRl.setVisibility(View.GONE);
                    errPageRl.setVisibility(View.VISIBLE);
                }



            }
        });
    }

    /**
     * 显示健康信息
     */
    private void setInfoView() {
        // Each field is rendered only when it is non-null, so a null field keeps its earlier text.
        // Because height is a Double, a value of 170.0 shows as "身高：170.0cm".
        if (mUserOtherInfo.getHeight() != null) {
            healthInfoHeight.setText("身高：" + mUserOtherInfo.getHeight() + "cm");
        }
        if (mUserOtherInfo.getWeight() != null) {
            healthInfoWeight.setText("体重：" + mUserOtherInfo.getWeight() + "kg");
        }
        if (mUserOtherInfo.getFbg() != null) {
            // Only values strictly above the threshold turn red. For example, 6.1 stays
            // black_light_txt and 6.2 gets red_kuang_color. The blood pressure checks below use
            // >=, so 140 and 90 are already red.
            if (mUserOtherInfo.getFbg() > 6.1) {
                healthInfoHyperglycemiaTvId.setTextColor(getResources().getColor(R.color.red_kuang_color));
            } else {
                healthInfoHyperglycemiaTvId.setTextColor(getResources().getColor(R.color.black_light_txt));
            }
            healthInfoHyperglycemiaTvId.setText(mUserOtherInfo.getFbg() + "");
        }
        if (mUserOtherInfo.getSbp() != null) {
            if (mUserOtherInfo.getSbp() >= 140) {
                healthInfoPressure1TvId.setTextColor(getResources().getColor(R.color.red_kuang_color));
            } else {
                healthInfoPressure1TvId.setTextColor(getResources().getColor(R.color.black_light_txt));
            }
            healthInfoPressure1TvId.setText(mUserOtherInfo.getSbp() + "");
        }
        if (mUserOtherInfo.getDbp() != null) {
            if (mUserOtherInfo.getDbp() >= 90) {
                healthInfoPressure2TvId.setTextColor(getResources().getColor(R.color.red_kuang_color));
            } else {
                healthInfoPressure2TvId.setTextColor(getResources().getColor(R.color.black_light_txt));
            }
            healthInfoPressure2TvId.setText(mUserOtherInfo.getDbp() + "");
        }
        // The condition string is matched by substring. "people_00" wins outright and gives only
        // "健康", even if other codes are present. Otherwise "people_01,people_02" becomes
        // "高血压、糖尿病". If no code matches, an empty name is shown instead of "-".
        if (!TextUtils.isEmpty(mUserOtherInfo.getCondition())) {
            String condition = "";
            if (mUserOtherInfo.getCondition().contains("people_00")) {
                condition += "健康";
            } else {
                if (mUserOtherInfo.getCondition().contains("people_01")) {
                    condition += "高血压";
                }
                if (mUserOtherInfo.getCondition().contains("people_02")) {
                    if (TextUtils.isEmpty(condition)) {
                        condition += "糖尿病";
                    } else {
                        condition += "、糖尿病";
                    }
                }
            }
            healthInfoHealthConditionTv.setRightName(condition);
        } else {
            healthInfoHealthConditionTv.setRightName("-");
        }
        if (mUserOtherInfo.getDietaryPreference() != null) {
            // Only the value 1 shows "素". Any other value, including 0, shows "荤".
            healthInfoEatTvId.setRightName(mUserOtherInfo.getDietaryPreference() == 1 ? "素" : "荤");
        }
        if (mUserOtherInfo.getHasTabooFood() != null) {
            // The flag text uses 1 for "有" and anything else for "无". The divider and detail text
            // follow only whether the detail string is empty, not the flag, so the detail can show
            // next to "无".
            healthInfoTabooFoodTvId.setRightName(mUserOtherInfo.getHasTabooFood() == 1 ? "有" : "无");
            if (!TextUtils.isEmpty(mUserOtherInfo.getTabooFood())) {
                healthInfoTabooFoodLineId.setVisibility(View.VISIBLE);
                healthInfoTabooFoodInfoId.setVisibility(View.VISIBLE);
                healthInfoTabooFoodInfoId.setText(mUserOtherInfo.getTabooFood());
            } else {
                healthInfoTabooFoodLineId.setVisibility(View.GONE);
                healthInfoTabooFoodInfoId.setVisibility(View.GONE);
                healthInfoTabooFoodInfoId.setText("");
            }
        }
        if (mUserOtherInfo.getHasAllergicFood() != null) {
            healthInfoAllergicFoodTvId.setRightName(mUserOtherInfo.getHasAllergicFood() == 1 ? "有" : "无");
            if (!TextUtils.isEmpty(mUserOtherInfo.getAllergicFood())) {
                healthInfoAllergicFoodLineId.setVisibility(View.VISIBLE);
                healthInfoAllergicFoodInfoId.setVisibility(View.VISIBLE);
                healthInfoAllergicFoodInfoId.setText(mUserOtherInfo.getAllergicFood());
            } else {
                healthInfoAllergicFoodLineId.setVisibility(View.GONE);
                healthInfoAllergicFoodInfoId.setVisibility(View.GONE);
                healthInfoAllergicFoodInfoId.setText("");
            }
        }

        if (mUserOtherInfo.getLaborSituation() != null) {
            // A value at or beyond the array length leaves the previous label in place. For
            // example, a value of 3 with a three-item array is skipped.
            if (mUserOtherInfo.getLaborSituation() < laborSituationArray.length) {
                healthInfoLaborSituationTvId.setRightName(laborSituationArray[mUserOtherInfo.getLaborSituation()]);
            }
        }
        if (mUserOtherInfo.getExerciseHabits() != null) {
            if (mUserOtherInfo.getExerciseHabits() < exerciseHabitsArray.length) {
                healthInfoSportTvId.setRightName(exerciseHabitsArray[mUserOtherInfo.getExerciseHabits()]);
            }
        }
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.health_info_height_weight_ll, R.id.health_info_health_condition_tv, R.id.health_info_allergic_food_tv_id,
        R.id.health_info_eat_tv_id, R.id.health_info_labor_situation_tv_id, R.id.health_info_taboo_food_tv_id,
        R.id.health_info_sport_tv_id})
    public void onClick(View v) {
        // Clicks are ignored whenever StaticMethod.enableClick() returns false.
        if (!StaticMethod.enableClick()) {
            return ;
        }
        // The rows are already disabled in this mode. This check also stops any click that still
        // reaches the handler.
        if ("from_other".equals(from)) {
            return ;
        }
        // An empty profile is created if the load failed or has not finished, so every editor
        // receives an object. This also lets onActivityResult set fields on it without a null
        // check.
        if (mUserOtherInfo == null) {
            mUserOtherInfo = new UserOtherInfo();
        }
        Bundle bundle = new Bundle();
        // Every editor gets the same shared profile under "user_other_info_key". Only the three
        // food screens also get a "type" string that tells the shared screen which section to
        // edit.
        bundle.putSerializable("user_other_info_key", mUserOtherInfo);
        switch (v.getId()) {
            case R.id.health_info_height_weight_ll:
                Intent setHeightActivity = new Intent(HealthInfoActivity.this, HealthInfoHeightWeightActivity.class);
                setHeightActivity.putExtras(bundle);
                startActivityForResult(setHeightActivity, SET_HEIGHT);
                break;
            case R.id.health_info_health_condition_tv:    // 健康状态
                Intent setHealthConditionActivity = new Intent(HealthInfoActivity.this, HealthConditionActivity.class);
                setHealthConditionActivity.putExtras(bundle);
                startActivityForResult(setHealthConditionActivity, SET_CONDITION);
                break;
            case R.id.health_info_allergic_food_tv_id:    // 过敏食物
                Intent setAllergicFoodActivity = new Intent(HealthInfoActivity.this, AllergicFoodActivity.class);
                // AllergicFoodActivity serves three rows, and "type" ("allergic_food",
                // "taboo_food" or "eat_love") is what separates them. They all return under
                // SET_EAT.
                bundle.putString("type", "allergic_food");
                setAllergicFoodActivity.putExtras(bundle);
                startActivityForResult(setAllergicFoodActivity, SET_EAT);
                break;
            case R.id.health_info_taboo_food_tv_id:    // 忌口食物
                Intent setTabooFoodActivity = new Intent(HealthInfoActivity.this, AllergicFoodActivity.class);
                bundle.putString("type", "taboo_food");
                setTabooFoodActivity.putExtras(bundle);
                startActivityForResult(setTabooFoodActivity, SET_EAT);
                break;
            case R.id.health_info_eat_tv_id:    // 饮食偏好
                Intent setEatActivity = new Intent(HealthInfoActivity.this, AllergicFoodActivity.class);
                bundle.putString("type", "eat_love");
                setEatActivity.putExtras(bundle);
                startActivityForResult(setEatActivity, SET_EAT);
                break;
            case R.id.health_info_labor_situation_tv_id:    // 劳动情况
                Intent setLaborSituationActivity = new Intent(HealthInfoActivity.this, LaborSituationActivity.class);
                setLaborSituationActivity.putExtras(bundle);
                startActivityForResult(setLaborSituationActivity, SET_LABOR_SITUATION);
                break;
            case R.id.health_info_sport_tv_id:    // 运动习惯
                Intent sportHabitsActivity = new Intent(HealthInfoActivity.this, SportHabitActivity.class);
                sportHabitsActivity.putExtras(bundle);
                startActivityForResult(sportHabitsActivity, SET_EXERCISE_HABITS);

                break;
        }
    }

    /***********************************************友盟统计使用**********************************************/
    private final String mPageName = "/Person/Info/HealthInfo";

    @Override
    public void onPause() {
        super.onPause();
        // onPageEnd comes before onPause, in the reverse order of onResumeView, so each page
        // record is closed before the activity's session pause.
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(mContext);
    }

    @Override
    public void onResumeView() {
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(mContext);
    }
    /***********************************************友盟统计结束*********************************************/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, and the profile and view stay unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SET_HEIGHT:
                    // The height and weight extras are strings parsed as doubles. For example,
                    // "65.5" becomes 65.5 and is shown as "体重：65.5kg".
                    mUserOtherInfo.setHeight(Double.parseDouble(data.getStringExtra("height")));
                    mUserOtherInfo.setWeight(Double.parseDouble(data.getStringExtra("weight")));
                    setInfoView();
                    break;
                case SET_CONDITION:     //  健康状况
                    // Each reading is overwritten only when its extra is non-empty and not the
                    // literal "null", so an unset reading keeps its old value. The condition below
                    // is always overwritten, and if it comes back null or empty, setInfoView shows
                    // "-".
                    if (!TextUtils.isEmpty(data.getStringExtra("sbp")) && !"null".equals(data.getStringExtra("sbp"))) {
                        mUserOtherInfo.setSbp(Integer.parseInt(data.getStringExtra("sbp")));
                    }
                    if (!TextUtils.isEmpty(data.getStringExtra("dbp")) && !"null".equals(data.getStringExtra("dbp"))) {
                        mUserOtherInfo.setDbp(Integer.parseInt(data.getStringExtra("dbp")));
                    }
                    if (!TextUtils.isEmpty(data.getStringExtra("fbg")) && !"null".equals(data.getStringExtra("fbg"))) {
                        mUserOtherInfo.setFbg(Double.parseDouble(data.getStringExtra("fbg")));
                    }
                    mUserOtherInfo.setCondition(data.getStringExtra("condition"));
                    setInfoView();
                    break;
                case SET_EAT:
                    // All five diet fields are replaced, whichever of the three food screens
                    // returned. A missing int extra becomes 0, which shows as "荤" or "无".
                    mUserOtherInfo.setDietaryPreference(data.getIntExtra("dietaryPreference", 0));
                    mUserOtherInfo.setHasAllergicFood(data.getIntExtra("hasAllergicFood", 0));
                    mUserOtherInfo.setHasTabooFood(data.getIntExtra("hasTabooFood", 0));
                    mUserOtherInfo.setAllergicFood(data.getStringExtra("allergicFood"));
                    mUserOtherInfo.setTabooFood(data.getStringExtra("tabooFood"));
                    setInfoView();
                    break;
                case SET_LABOR_SITUATION:
                    // A missing extra defaults to 0, which selects the first label in the array.
                    mUserOtherInfo.setLaborSituation(data.getIntExtra("laborSituation", 0));
                    setInfoView();
                    break;
                case SET_EXERCISE_HABITS:
                    mUserOtherInfo.setExerciseHabits(data.getIntExtra("exerciseHabits", 0));
                    setInfoView();
                    break;
            }
        }
        // The base class is called after the result has been handled, so it sees every result,
        // including ones ignored above.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
