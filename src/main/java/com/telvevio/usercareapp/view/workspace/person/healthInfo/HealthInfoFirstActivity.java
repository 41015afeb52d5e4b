/*
 * Runs a four-step health questionnaire in one activity, where each step is its own ScrollView and
 * the int field step, set only by setStepView1 through setStepView4, decides which one is visible
 * and how the header is coloured. On start it prefills birthday and sex from account info fetched
 * through PersonProxy. The bottom button checks the current step before moving on, and the toolbar
 * back button goes back one step or closes the screen at step one. After step four it builds a
 * UserOtherInfo from the widgets' displayed texts and checked states, sends it with
 * PersonProxy.saveUserOtherInfo, and on success updates the stored login info, notifies CaseProxy
 * and finishes. Ruler values reach the request only through their paired TextViews.
 */
package com.telvevio.usercareapp.view.workspace.person.healthInfo;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.model.UserInfo;
import com.telvevio.uhcontrol.model.UserOtherInfo;
import com.telvevio.uhcontrol.proxy.CaseProxy;
import com.telvevio.uhcontrol.proxy.PersonProxy;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.CommProgressDialog;
import com.telvevio.usercareapp.common.ContainsEmojiEditView;
import com.telvevio.usercareapp.info.MyLoginInfo;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zkk.view.rulerview.RulerView;

import java.util.Calendar;

/**
 * 修改、完善健康信息(修改或新增)
 */
public class HealthInfoFirstActivity extends AppCompatActivity implements View.OnClickListener {
    /*******************************************
     * 步骤顶部
     *******************************************/
    @BindView(R.id.top_iv_2)
    ImageView topIv2;
    /**
     * The header binds indicator views for steps two to four only; each setStepViewN marks steps
     * up to N with the "on" icon and blue_text_color and the rest with the "un" icon and
     * blue_top_line_bg.
     */
    @BindView(R.id.top_tv_2)
    TextView topTv2;
    @BindView(R.id.top_line_2)
    View topLine2;
    @BindView(R.id.top_iv_3)
    ImageView topIv3;
    @BindView(R.id.top_tv_3)
    TextView topTv3;
    @BindView(R.id.top_line_3)
    View topLine3;
    @BindView(R.id.top_iv_4)
    ImageView topIv4;
    @BindView(R.id.top_tv_4)
    TextView topTv4;
    @BindView(R.id.top_line_4)
    View topLine4;

    /*******************************************
     * 第一步
     *******************************************/
    @BindView(R.id.scroll_view_step1)
    ScrollView scrollStep1;

    /**
     * Step one requires one of these two radios to be checked; saveUserOtherInfo maps the first to
     * "sex_01" and the second to "sex_02", the same codes initStepView1 reads back from the
     * account info.
     */
    @BindView(R.id.health_info_base_sex_radio_1_id)
    RadioButton sexRb1Id;
    @BindView(R.id.health_info_base_sex_radio_2_id)
    RadioButton sexRb2Id;
    @BindView(R.id.health_info_sex_radio_group_id)
    RadioGroup sexRgId;

    /**
     * The tag of this layout, not the three TextViews, is the birthday that gets validated and
     * submitted, as a "yyyy-MM-dd" string such as "1990-05-07"; it stays null until initStepView1
     * or the date picker sets it.
     */
    @BindView(R.id.health_info_base_birthday_ll_id)
    LinearLayout birthdayLl;
    @BindView(R.id.health_info_base_year_tv_id)
    TextView yearTv;
    @BindView(R.id.health_info_base_month_tv_id)
    TextView monthTv;
    @BindView(R.id.health_info_base_day_tv_id)
    TextView dayTv;

    /**
     * Each ruler is paired with a TextView that its change listener rewrites; saveUserOtherInfo
     * parses the TextView text, so that text must always be a valid number matching the ruler.
     */
    @BindView(R.id.ruler_height)
    RulerView rulerHeight;
    @BindView(R.id.height_vaule_tv)
    TextView heightVauleTv;
    @BindView(R.id.ruler_weight)
    RulerView rulerWeight;
    @BindView(R.id.weight_vaule_tv)
    TextView weightVauleTv;

    /*******************************************
     * 第二步
     *******************************************/
    @BindView(R.id.scroll_view_step2)
    ScrollView scrollStep2;
    /**
     * This container holds the blood pressure and blood sugar rows and is visible only while the
     * high blood pressure or diabetes box is checked; the checkbox listeners keep that in step.
     */
    @BindView(R.id.health_info_ll_content2)
    LinearLayout contentStep2;

    /**
     * The first box excludes the other two, while the second and third can be checked together;
     * step two needs at least one of the three checked.
     */
    @BindView(R.id.checkbox_jk_id)
    CheckBox checkboxJkId;
    @BindView(R.id.checkbox_gxy_id)
    CheckBox checkboxGxyId;
    @BindView(R.id.checkbox_tnb_id)
    CheckBox checkboxTnbId;

    /**
     * Shown together with the systolic row only while checkboxGxyId is checked; their values are
     * submitted only in that case.
     */
    @BindView(R.id.health_info_diastolic_ll)
    RelativeLayout healthInfoDiastolicLl;
    @BindView(R.id.ruler_diastolic)
    RulerView rulerDiastolic;
    @BindView(R.id.diastolic_vaule_tv)
    TextView diastolicVauleTv;
    @BindView(R.id.health_info_systolic_ll)
    RelativeLayout healthInfoSystolicLl;
    @BindView(R.id.ruler_systolic)
    RulerView rulerSystolic;
    @BindView(R.id.systolic_vaule_tv)
    TextView systolicVauleTv;
    /**
     * Shown only while checkboxTnbId is checked, and its fasting blood sugar value is submitted
     * only then.
     */
    @BindView(R.id.health_info_hyperglycemia_ll)
    RelativeLayout healthInfoHyperglycemiaLl;
    @BindView(R.id.ruler_hyperglycemia)
    RulerView rulerHyperglycemia;
    @BindView(R.id.hyperglycemia_vaule_tv)
    TextView hyperglycemiaVauleTv;

    /*******************************************
     * 第三步
     *******************************************/
    @BindView(R.id.scroll_view_step3)
    ScrollView scrollStep3;
    @BindView(R.id.love_food_rb_1_id)
    RadioButton loveFoodRb1Id;
    @BindView(R.id.love_food_rb_2_id)
    RadioButton loveFoodRb2Id;
    @BindView(R.id.love_food_rg_id)
    RadioGroup loveFoodRgId;

    @BindView(R.id.allergic_food_rb_1_id)
    RadioButton allergicFoodRb1Id;
    @BindView(R.id.allergic_food_rb_2_id)
    RadioButton allergicFoodRb2Id;
    @BindView(R.id.allergic_food_rg_id)
    RadioGroup allergicFoodRgId;
    /**
     * Visible only while the "yes" radio of this group is checked, and then step three rejects
     * text that is blank after trimming.
     */
    @BindView(R.id.allergic_food_text)
    ContainsEmojiEditView allergicFoodText;

    @BindView(R.id.taboo_food_rb_1_id)
    RadioButton tabooFoodRb1Id;
    @BindView(R.id.taboo_food_rb_2_id)
    RadioButton tabooFoodRb2Id;
    @BindView(R.id.taboo_food_rg_id)
    RadioGroup tabooFoodRgId;
    /**
     * Same rule as the allergy text: visible and required, after trimming, only while
     * tabooFoodRb1Id is checked.
     */
    @BindView(R.id.taboo_food_text)
    ContainsEmojiEditView tabooFoodText;

    /*******************************************
     * 第四步
     *******************************************/
    @BindView(R.id.scroll_view_step4)
    ScrollView scrollStep4;
    /**
     * These three LinearLayouts act as one single-choice group, since no RadioGroup is used:
     * clicks go to setView1 through setView3, which record the choice in checkId and recolour the
     * matching text.
     */
    @BindView(R.id.labor_situation_tv_1_id)
    TextView laborSituationTv1Id;
    @BindView(R.id.labor_situation_rb_1_id)
    LinearLayout laborSituationLl1Id;
    @BindView(R.id.labor_situation_tv_2_id)
    TextView laborSituationTv2Id;
    @BindView(R.id.labor_situation_rb_2_id)
    LinearLayout laborSituationLl2Id;
    @BindView(R.id.labor_situation_tv_3_id)
    TextView laborSituationTv3Id;
    @BindView(R.id.labor_situation_rb_3_id)
    LinearLayout laborSituationLl3Id;

    /**
     * Read in order at submit time and sent as exercise habit 0 to 3; step four needs one of them
     * checked.
     */
    @BindView(R.id.sport_rb_1_id)
    RadioButton sportRb1Id;
    @BindView(R.id.sport_rb_2_id)
    RadioButton sportRb2Id;
    @BindView(R.id.sport_rb_3_id)
    RadioButton sportRb3Id;
    @BindView(R.id.sport_rb_4_id)
    RadioButton sportRb4Id;

    /**
     * Both toolbar back and bottom buttons are disabled while the save request runs, so the step
     * cannot change and the form cannot be resent until the request fails.
     */
    @BindView(R.id.toolbar_title_left)
    TextView backBtn;
    @BindView(R.id.buttom_btn)
    TextView buttomBtn;
    /*******************************************
     * 数据
     *******************************************/
    private final String mPageName = "/Person/Info/HealthInfoFirst";
    //身高默认值
    private final float selectHeight = 165;
    //体重默认值
    private final float selectWeight = 60;
    //舒张压
    private final float diastoloc = 80;
    //收缩压
    private final float systolic = 120;
    //空腹血糖
    private final float fbg = 5;

    /**
     * Created lazily in initData and again checked in saveUserOtherInfo, so either path works
     * whichever runs first.
     */
    private PersonProxy mPersonProxy;

    // 现在处于第几步
    private int step = 1;
    /**
     * Labor choice, 0 while nothing is picked and 1 to 3 after setView1 to setView3; it is sent as
     * checkId - 1, giving 0 to 2.
     */
    private int checkId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must run before the init methods because all of them use the bound view
        // fields.
        setContentView(R.layout.activity_health_info_first);
        ButterKnife.bind(this);
        initView();
        initListener();
        // initData starts an asynchronous request, so step one is shown with empty birthday and
        // sex until the answer arrives, and stays that way if it fails.
        initData();
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    private void initView() {
        // 初始化身高信息
        rulerHeight.setValue(selectHeight, 80, 250, (float) 0.5);
        // The TextViews are set by hand to match the ruler defaults because the change listeners
        // only fire on later changes, and saving reads the text, not the ruler.
        rulerWeight.setValue(selectWeight, 30, 250, (float) 0.1);
        heightVauleTv.setText("165.0");
        weightVauleTv.setText("60.0");

        // 初始化舒张压
        rulerDiastolic.setValue(diastoloc, 50, 250, 1);
        rulerSystolic.setValue(systolic, 50, 250, 1);
        // 初始化空腹血糖
        rulerHyperglycemia.setValue(fbg, 3, 25, (float) 0.1);
        // Cutting the last two characters turns the float text into an integer string, for example
        // String.valueOf(80f) = "80.0" becomes "80"; saveUserOtherInfo relies on this because it
        // reads these two texts with Integer.parseInt.
        diastolicVauleTv.setText(String.valueOf(diastoloc).substring(0, String.valueOf(diastoloc).length() - 2));
        systolicVauleTv.setText(String.valueOf(systolic).substring(0, String.valueOf(systolic).length() - 2));
        // Blood sugar keeps its decimal, String.valueOf(5f) giving "5.0", because it is later read
        // with Double.parseDouble.
        hyperglycemiaVauleTv.setText(String.valueOf(fbg));
    }

    private void initListener() {
        // String concatenation of the float gives texts such as "165.5" or "60.3", which
        // Double.parseDouble reads back when saving.
        rulerHeight.setOnValueChangeListener(value -> heightVauleTv.setText("" + value));
        rulerWeight.setOnValueChangeListener(value -> weightVauleTv.setText("" + value));

        /*****************
         * 第二步
         ******************/
        rulerDiastolic.setOnValueChangeListener(value -> diastolicVauleTv.setText(("" + value).substring(0, (value + "").length() - 2)));
        rulerSystolic.setOnValueChangeListener(value -> systolicVauleTv.setText(("" + value).substring(0, (value + "").length() - 2)));
        rulerHyperglycemia.setOnValueChangeListener(value -> hyperglycemiaVauleTv.setText("" + value));


        // 健康方案选择跟其他的互斥
        checkboxJkId.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Checking this box unchecks the others, whose listeners then hide their own rows and,
            // as neither remains checked, the whole step-two container; unchecking it does
            // nothing.
            if (isChecked) {
                checkboxGxyId.setChecked(false);
                checkboxTnbId.setChecked(false);
                contentStep2.setVisibility(View.GONE);
            }
        });
        checkboxGxyId.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Checking this box clears the healthy box, whose listener ignores the uncheck.
            // Unchecking hides the pressure rows but keeps the container while the diabetes box is
            // still checked.
            if (isChecked) {
                checkboxJkId.setChecked(false);
                contentStep2.setVisibility(View.VISIBLE);
                healthInfoDiastolicLl.setVisibility(View.VISIBLE);
                healthInfoSystolicLl.setVisibility(View.VISIBLE);
            } else {
                healthInfoDiastolicLl.setVisibility(View.GONE);
                healthInfoSystolicLl.setVisibility(View.GONE);
                if (!checkboxTnbId.isChecked()) {
                    contentStep2.setVisibility(View.GONE);
                }
            }
        });
        checkboxTnbId.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Mirrors the blood pressure listener: the container is hidden only when neither
            // disease box remains checked.
            if (isChecked) {
                checkboxJkId.setChecked(false);
                contentStep2.setVisibility(View.VISIBLE);
                healthInfoHyperglycemiaLl.setVisibility(View.VISIBLE);
            } else {
                healthInfoHyperglycemiaLl.setVisibility(View.GONE);
                if (!checkboxGxyId.isChecked()) {
                    contentStep2.setVisibility(View.GONE);
                }
            }
        });

        /*****************
         * 第三步
         ******************/
        allergicFoodRgId.setOnCheckedChangeListener((group, checkedId) -> {
            // Only visibility changes here; text typed before picking "no" stays in the field but
            // is not submitted, since saveUserOtherInfo sends an empty string for "no".
            if (checkedId == R.id.allergic_food_rb_1_id) {
                allergicFoodText.setVisibility(View.VISIBLE);
            } else if (checkedId == R.id.allergic_food_rb_2_id) {
                allergicFoodText.setVisibility(View.GONE);
            }
        });
        tabooFoodRgId.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.taboo_food_rb_1_id) {
                tabooFoodText.setVisibility(View.VISIBLE);
            } else if (checkedId == R.id.taboo_food_rb_2_id) {
                tabooFoodText.setVisibility(View.GONE);
            }
        });

    }

    private void initData() {
        if (mPersonProxy == null) {
            mPersonProxy = PersonProxy.getInstance(this);
        }
        // The result only prefills step one; onFail is left empty, so the user fills birthday and
        // sex by hand.
        mPersonProxy.getAccountInfo(new ResultBeanCallback<UserInfo>() {
            @Override
            public void onGetDataSuccess(UserInfo userInfo) {
                initStepView1(userInfo);
            }

            @Override
            public void onFail(int errorType, @Nullable String errorMessage, int responseCode) {
            }
        });
    }

    // 初始化第一步的出生日期和性别
    private void initStepView1(UserInfo userInfo) {
        // A null userInfo or empty fields leave step one untouched; the birthday is accepted only
        // when splitting on "-" gives exactly three parts, for example "1990-05-12" sets the tag
        // and shows "1990", "05" and "12".
        if (userInfo != null) {
            // 出生日期
            if (!TextUtils.isEmpty(userInfo.getBirthDate())) {
                String mHealthInfoBirthday = userInfo.getBirthDate();
                if (!TextUtils.isEmpty(mHealthInfoBirthday) && mHealthInfoBirthday.contains("-")) {
                    String[] times = mHealthInfoBirthday.split("-");
                    if (times.length == 3) {
                        birthdayLl.setTag(mHealthInfoBirthday);
                        yearTv.setText(times[0]);
                        monthTv.setText(times[1]);
                        dayTv.setText(times[2]);
                    }
                }
            }
            if (!TextUtils.isEmpty(userInfo.getSex())) {
                // Codes other than "sex_01" and "sex_02" leave both radios unchecked, so step one
                // will then ask for a sex.
                switch (userInfo.getSex()) {
                    case "sex_01":
                        sexRb1Id.setChecked(true);
                        break;
                    case "sex_02":
                        sexRb2Id.setChecked(true);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    @OnClick({R.id.buttom_btn, R.id.labor_situation_rb_1_id, R.id.labor_situation_rb_2_id,
            R.id.labor_situation_rb_3_id, R.id.health_info_base_birthday_ll_id, R.id.toolbar_title_left})
    public void onClick(View view) {
        // When StaticMethod.enableClick returns false the click is dropped before any branch runs.
        if (!StaticMethod.enableClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.toolbar_title_left:
                // Back walks one step down instead of closing, and only at step one does it finish
                // the activity; no input is cleared when moving back.
                if (step == 1) {
                    finish();
                } else if (step == 2) {
                    setStepView1();
                } else if (step == 3) {
                    setStepView2();
                } else if (step == 4) {
                    setStepView3();
                }
                break;

            case R.id.buttom_btn:
                // Each step's checks return on the first failure with a toast, so the step index
                // changes only after every check of that step passes; step four submits instead of
                // advancing.
                if (step == 1) {
                    if (!sexRb1Id.isChecked() && !sexRb2Id.isChecked()) {
                        ToastUtil.showShortToast(HealthInfoFirstActivity.this, R.string.reg_sign_empty_sex);
                        return;
                    } else if (birthdayLl.getTag() == null || TextUtils.isEmpty(birthdayLl.getTag().toString())) {
                        // 出生日期不能为空
                        ToastUtil.showShortToast(HealthInfoFirstActivity.this, R.string.health_info_base_birthday_can_not_null);
                        return;
                    }
                    setStepView2();
                } else if (step == 2) {
                    if (!checkboxJkId.isChecked() && !checkboxGxyId.isChecked() && !checkboxTnbId.isChecked()) {
                        ToastUtil.showShortToast(HealthInfoFirstActivity.this, R.string.health_info_health_can_not_null);
                        return;
                    }
                    setStepView3();
                } else if (step == 3) {
                    // 偏好和爱吃食物
                    if (!loveFoodRb1Id.isChecked() && !loveFoodRb2Id.isChecked()) {
                        ToastUtil.showShortToast(HealthInfoFirstActivity.this, R.string.eat_love_can_not_null);
                        return;
                    }
                    // 是否有过敏食物
                    if (!allergicFoodRb1Id.isChecked() && !allergicFoodRb2Id.isChecked()) {
                        ToastUtil.showShortToast(HealthInfoFirstActivity.this, R.string.allergic_food_can_not_null);
                        return;
                    } else if (allergicFoodRb1Id.isChecked() && TextUtils.isEmpty(allergicFoodText.getText().toString().trim())) {
                        ToastUtil.showShortToast(HealthInfoFirstActivity.this, R.string.allergic_food_name_can_not_null);
                        return;
                    }

                    if (!tabooFoodRb1Id.isChecked() && !tabooFoodRb2Id.isChecked()) {
                        ToastUtil.showShortToast(HealthInfoFirstActivity.this, R.string.taboo_food_can_not_null);
                        return;
                    } else if (tabooFoodRb1Id.isChecked() && TextUtils.isEmpty(tabooFoodText.getText().toString().trim())) {
                        ToastUtil.showShortToast(HealthInfoFirstActivity.this, R.string.taboo_food_name_can_not_null);
                        return;
                    }
                    setStepView4();
                } else if (step == 4) {
                    // checkId is 0 until one of the three labor rows has been clicked.
                    if (checkId == 0) {
                        ToastUtil.showShortToast(HealthInfoFirstActivity.this, R.string.labor_situation_can_not_null);
                        return;
                    } else if (!sportRb1Id.isChecked() && !sportRb2Id.isChecked() && !sportRb3Id.isChecked() && !sportRb4Id.isChecked()) {
                        ToastUtil.showShortToast(HealthInfoFirstActivity.this, R.string.sport_can_not_null);
                        return;
                    }
                    saveUserOtherInfo();
                }
                break;

            case R.id.labor_situation_rb_1_id:
                setView1();
                break;

            case R.id.labor_situation_rb_2_id:
                setView2();
                break;

            case R.id.labor_situation_rb_3_id:
                setView3();
                break;

            case R.id.health_info_base_birthday_ll_id:
                // 弹出日期选择类
                int mHealthInfoYear;
                int mHealthInfoMonth;
                int mHealthInfoDay;
                // When any date part is empty the picker opens at today; otherwise it opens at the
                // shown date, converting the shown month back to the picker's zero-based month, so
                // "05" becomes 4.
                if (TextUtils.isEmpty(yearTv.getText().toString())
                        || TextUtils.isEmpty(monthTv.getText().toString())
                        || TextUtils.isEmpty(dayTv.getText().toString())) {
                    Calendar calendar = Calendar.getInstance();
                    mHealthInfoYear = calendar.get(Calendar.YEAR);
                    mHealthInfoMonth = calendar.get(Calendar.MONTH);
                    mHealthInfoDay = calendar.get(Calendar.DAY_OF_MONTH);
                } else {
                    mHealthInfoYear = Integer.valueOf(yearTv.getText().toString());
                    mHealthInfoMonth = Integer.valueOf(monthTv.getText().toString()) - 1;
                    mHealthInfoDay = Integer.valueOf(dayTv.getText().toString());
                }
                new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, (view12, year, month, dayOfMonth) -> {
                    // The picker's month is zero-based and single digits are padded, so year 1990,
                    // month 4, day 7 gives "1990-05-07", the format initStepView1 also parses.
                    String dateString = year + "-" + ((month + 1 < 10) ? ("0" + (month + 1)) : (month + 1))
                            + "-" + ((dayOfMonth < 10) ? ("0" + dayOfMonth) : dayOfMonth);
                    // A negative result from StaticMethod.compareDateWithToday rejects the pick
                    // with a toast, leaving the tag and the three texts as they were.
                    if (StaticMethod.compareDateWithToday(dateString) < 0) {
                        ToastUtil.showShortToast(HealthInfoFirstActivity.this, R.string.task_history_error_date);
                        return;
                    }
                    birthdayLl.setTag(dateString);
                    yearTv.setText(year + "");
                    monthTv.setText(((month + 1 < 10) ? ("0" + (month + 1)) : (month + 1)) + "");
                    dayTv.setText(((dayOfMonth < 10) ? ("0" + dayOfMonth) : dayOfMonth) + "");
                }, mHealthInfoYear, mHealthInfoMonth, mHealthInfoDay).show();
                break;
            default:
                break;
        }
    }

    private void saveUserOtherInfo() {
        // Disabling both buttons first keeps a second submit or a step change from starting while
        // the request is running; only onFail turns them back on.
        backBtn.setEnabled(false);
        buttomBtn.setEnabled(false);
        UserOtherInfo userOtherInfo = new UserOtherInfo();
        if (sexRb1Id.isChecked()) {
            userOtherInfo.setSex("sex_01");
        } else if (sexRb2Id.isChecked()) {
            userOtherInfo.setSex("sex_02");
        }
        // Step one already checked that the tag is set, and the back button cannot reach step one
        // again once both buttons are disabled here.
        userOtherInfo.setBirthDate(birthdayLl.getTag().toString());
        userOtherInfo.setHeight(Double.parseDouble(heightVauleTv.getText().toString()));
        userOtherInfo.setWeight(Double.parseDouble(weightVauleTv.getText().toString()));

        // The condition is "people_00" for the healthy box alone; otherwise the checked disease
        // codes are joined with a comma, giving "people_01", "people_02" or "people_01,people_02".
        String condition = "";
        if (checkboxJkId.isChecked()) {
            condition = "people_00";
        } else {
            if (checkboxGxyId.isChecked()) {
                // Blood pressure and blood sugar are only set for the matching checked disease, so
                // for a healthy user they stay at whatever UserOtherInfo starts with.
                userOtherInfo.setSbp(Integer.parseInt(systolicVauleTv.getText().toString()));
                userOtherInfo.setDbp(Integer.parseInt(diastolicVauleTv.getText().toString()));
                condition = condition + "people_01";
            }
            if (checkboxTnbId.isChecked()) {
                userOtherInfo.setFbg(Double.parseDouble(hyperglycemiaVauleTv.getText().toString()));
                if (TextUtils.isEmpty(condition)) {
                    condition = condition + "people_02";
                } else {
                    condition = condition + ",people_02";
                }
            }
        }
        userOtherInfo.setCondition(condition);

        // Radio answers are sent as small integers: preference 0 or 1, and allergy or taboo flag 1
        // for yes with the trimmed text, 0 for no with an empty string.
        if (loveFoodRb1Id.isChecked()) {
            userOtherInfo.setDietaryPreference(0);
        } else if (loveFoodRb2Id.isChecked()) {
            userOtherInfo.setDietaryPreference(1);
        }

        if (allergicFoodRb1Id.isChecked()) {
            userOtherInfo.setHasAllergicFood(1);
            userOtherInfo.setAllergicFood(allergicFoodText.getText().toString().trim());
        } else if (allergicFoodRb2Id.isChecked()) {
            userOtherInfo.setHasAllergicFood(0);
            userOtherInfo.setAllergicFood("");
        }
        if (tabooFoodRb1Id.isChecked()) {
            userOtherInfo.setHasTabooFood(1);
            userOtherInfo.setTabooFood(tabooFoodText.getText().toString().trim());
        } else if (tabooFoodRb2Id.isChecked()) {
            userOtherInfo.setHasTabooFood(0);
            userOtherInfo.setTabooFood("");
        }

        // The check guards the offset: checkId 1 to 3 is sent as 0 to 2, while 0 would send
        // nothing, though step four never lets 0 reach here.
        if (checkId >= 1) {
            userOtherInfo.setLaborSituation(checkId - 1);
        }
        if (sportRb1Id.isChecked()) {
            userOtherInfo.setExerciseHabits(0);
        } else if (sportRb2Id.isChecked()) {
            userOtherInfo.setExerciseHabits(1);
        } else if (sportRb3Id.isChecked()) {
            userOtherInfo.setExerciseHabits(2);
        } else if (sportRb4Id.isChecked()) {
            userOtherInfo.setExerciseHabits(3);
        }
        // 标记为新增健康信息
        userOtherInfo.setIsNew(true);
        // 上传问卷
        CommProgressDialog progressDialog = new CommProgressDialog(this, R.drawable.loading_fasc);
        progressDialog.show();
        if (mPersonProxy == null) {
            mPersonProxy = PersonProxy.getInstance(this);
        }
        mPersonProxy.saveUserOtherInfo(userOtherInfo, new CSCallback.ResultBooleanCallback() {
            @Override
            public void onResultBooleanSuccess(Boolean aBoolean) {
                // When the bound field scrollStep1 is null the callback returns before dismissing
                // the dialog or touching any view.
                if (scrollStep1 == null) {
                    return;
                }
                progressDialog.dismiss();
                MyLoginInfo myLoginInfo = MyLoginInfo.getInstance(HealthInfoFirstActivity.this);
                // The stored login info is read first so that only weight, height, birthday and
                // sex are overwritten before writeInfo stores it back.
                myLoginInfo.readInfo(HealthInfoFirstActivity.this);
                MyLoginInfo.getInstance().weight = weightVauleTv.getText().toString();
                MyLoginInfo.getInstance().height = heightVauleTv.getText().toString();
                MyLoginInfo.getInstance().birthday = userOtherInfo.getBirthDate();
                MyLoginInfo.getInstance().sex = userOtherInfo.getSex();
                MyLoginInfo.getInstance().writeInfo(HealthInfoFirstActivity.this);
                ToastUtil.showShortToast(HealthInfoFirstActivity.this, "健康方案生成成功");
                // 更新健康方案
                CaseProxy.getInstance(HealthInfoFirstActivity.this).statusChanged();
                finish();
            }

            @Override
            public void onFail(int errorType, @Nullable String errorMessage, int responseCode) {
                if (scrollStep1 == null) {
                    return;
                }
                progressDialog.dismiss();
                // On failure the dialog goes away and both buttons are enabled again, so the user
                // stays on step four with every answer kept and can resubmit.
                buttomBtn.setEnabled(true);
                backBtn.setEnabled(true);
                ToastUtil.showShortToast(HealthInfoFirstActivity.this, "健康方案生成不成功");
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end and start are paired in onPause and onResume with the same mPageName so that
        // the analytics records time spent on this screen.
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
    }

    /**
     * Returns the header to the state where no later step is reached; the back branch in onClick
     * calls it from step two.
     */
    private void setStepView1() {
        step = 1;
        scrollStep1.setVisibility(View.VISIBLE);
        scrollStep2.setVisibility(View.GONE);
        scrollStep3.setVisibility(View.GONE);
        scrollStep4.setVisibility(View.GONE);

        topIv2.setBackgroundResource(R.mipmap.icon_health_info_step2_un);
        topIv3.setBackgroundResource(R.mipmap.icon_health_info_step3_un);
        topIv4.setBackgroundResource(R.mipmap.icon_health_info_step4_un);

        topLine2.setBackgroundColor(ContextCompat.getColor(this, R.color.blue_top_line_bg));
        topLine3.setBackgroundColor(ContextCompat.getColor(this, R.color.blue_top_line_bg));
        topLine4.setBackgroundColor(ContextCompat.getColor(this, R.color.blue_top_line_bg));

        topTv2.setTextColor(ContextCompat.getColor(this, R.color.blue_top_line_bg));
        topTv3.setTextColor(ContextCompat.getColor(this, R.color.blue_top_line_bg));
        topTv4.setTextColor(ContextCompat.getColor(this, R.color.blue_top_line_bg));

        // Step one to three show "next step" text, and only setStepView4 switches the button to
        // the submit text.
        buttomBtn.setText(R.string.title_activity_next_step);
    }

    private void setStepView2() {
        step = 2;
        scrollStep1.setVisibility(View.GONE);
        scrollStep2.setVisibility(View.VISIBLE);
        scrollStep3.setVisibility(View.GONE);
        scrollStep4.setVisibility(View.GONE);

        topIv2.setBackgroundResource(R.mipmap.icon_health_info_step2_on);
        topIv3.setBackgroundResource(R.mipmap.icon_health_info_step3_un);
        topIv4.setBackgroundResource(R.mipmap.icon_health_info_step4_un);

        topLine2.setBackgroundColor(ContextCompat.getColor(this, R.color.blue_text_color));
        topLine3.setBackgroundColor(ContextCompat.getColor(this, R.color.blue_top_line_bg));
        topLine4.setBackgroundColor(ContextCompat.getColor(this, R.color.blue_top_line_bg));

        topTv2.setTextColor(ContextCompat.getColor(this, R.color.blue_text_color));
        topTv3.setTextColor(ContextCompat.getColor(this, R.color.blue_top_line_bg));
        topTv4.setTextColor(ContextCompat.getColor(this, R.color.blue_top_line_bg));

        buttomBtn.setText(R.string.title_activity_next_step);
    }

    private void setStepView3() {
        step = 3;
        scrollStep1.setVisibility(View.GONE);
        scrollStep2.setVisibility(View.GONE);
        scrollStep3.setVisibility(View.VISIBLE);
        scrollStep4.setVisibility(View.GONE);

        topIv2.setBackgroundResource(R.mipmap.icon_health_info_step2_on);
        topIv3.setBackgroundResource(R.mipmap.icon_health_info_step3_on);
        topIv4.setBackgroundResource(R.mipmap.icon_health_info_step4_un);

        topLine2.setBackgroundColor(ContextCompat.getColor(this, R.color.blue_text_color));
        topLine3.setBackgroundColor(ContextCompat.getColor(this, R.color.blue_text_color));
        topLine4.setBackgroundColor(ContextCompat.getColor(this, R.color.blue_top_line_bg));

        topTv2.setTextColor(ContextCompat.getColor(this, R.color.blue_text_color));
        topTv3.setTextColor(ContextCompat.getColor(this, R.color.blue_text_color));
        topTv4.setTextColor(ContextCompat.getColor(this, R.color.blue_top_line_bg));

        buttomBtn.setText(R.string.title_activity_next_step);
    }

    private void setStepView4() {
        step = 4;
        scrollStep1.setVisibility(View.GONE);
        scrollStep2.setVisibility(View.GONE);
        scrollStep3.setVisibility(View.GONE);
        scrollStep4.setVisibility(View.VISIBLE);

        topIv2.setBackgroundResource(R.mipmap.icon_health_info_step2_on);
        topIv3.setBackgroundResource(R.mipmap.icon_health_info_step3_on);
        topIv4.setBackgroundResource(R.mipmap.icon_health_info_step4_on);

        topLine2.setBackgroundColor(ContextCompat.getColor(this, R.color.blue_text_color));
        topLine3.setBackgroundColor(ContextCompat.getColor(this, R.color.blue_text_color));
        topLine4.setBackgroundColor(ContextCompat.getColor(this, R.color.blue_text_color));

        topTv2.setTextColor(ContextCompat.getColor(this, R.color.blue_text_color));
        topTv3.setTextColor(ContextCompat.getColor(this, R.color.blue_text_color));
        topTv4.setTextColor(ContextCompat.getColor(this, R.color.blue_text_color));

        // From here the bottom button runs the step-four checks and then saveUserOtherInfo instead
        // of advancing.
        buttomBtn.setText(R.string.title_activity_submit);
    }

    private void setView1() {
        checkId = 1;
        // The chosen row is disabled so that it ignores clicks until another row is picked, and
        // its text is highlighted while the other two go back to the dark colour.
        laborSituationLl1Id.setEnabled(false);
        laborSituationLl2Id.setEnabled(true);
        laborSituationLl3Id.setEnabled(true);
        laborSituationTv1Id.setTextColor(getResources().getColor(R.color.blue_text_color));
        laborSituationTv2Id.setTextColor(getResources().getColor(R.color.black_dark_txt));
        laborSituationTv3Id.setTextColor(getResources().getColor(R.color.black_dark_txt));
    }

    private void setView2() {
        checkId = 2;
        // Same pattern as setView1 for the second labor option, recorded as checkId 2 and sent as
        // 1.
        laborSituationLl2Id.setEnabled(false);
        laborSituationLl1Id.setEnabled(true);
        laborSituationLl3Id.setEnabled(true);
        laborSituationTv2Id.setTextColor(getResources().getColor(R.color.blue_text_color));
        laborSituationTv1Id.setTextColor(getResources().getColor(R.color.black_dark_txt));
        laborSituationTv3Id.setTextColor(getResources().getColor(R.color.black_dark_txt));
    }

    private void setView3() {
        checkId = 3;
        // Same pattern for the third labor option, recorded as checkId 3 and sent as 2.
        laborSituationLl3Id.setEnabled(false);
        laborSituationLl1Id.setEnabled(true);
        laborSituationLl2Id.setEnabled(true);
        laborSituationTv3Id.setTextColor(getResources().getColor(R.color.blue_text_color));
        laborSituationTv1Id.setTextColor(getResources().getColor(R.color.black_dark_txt));
        laborSituationTv2Id.setTextColor(getResources().getColor(R.color.black_dark_txt));
    }
}
