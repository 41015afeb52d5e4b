/*
 * Lets the user record a health state (healthy, or hypertension and/or diabetes) with blood
 * pressure and fasting glucose values, then saves it. initData reads a UserOtherInfo from the
 * extras, ticks the matching check boxes and sets the three rulers, and the ruler listeners copy
 * each value into a text view. The check-box listeners keep "healthy" apart from the two
 * conditions and show the radio buttons for the active ones, while the radio group shows one ruler
 * panel at a time. The toolbar save action reads the text views back into the same UserOtherInfo,
 * sends it through PersonProxy and returns the saved values as the activity result.
 */
package com.telvevio.usercareapp.view.workspace.person.healthInfo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
import com.zkk.view.rulerview.RulerView;

/**
 * 健康情况
 */
@ActivityInject(contentViewId = R.layout.activity_health_condition,
        toolbarTitle = R.string.my_health_info_health_condition,
        toolbarDoTitle = R.string.title_activity_save,
        toolbarIndicator = R.mipmap.title_bar_back_icon)
public class HealthConditionActivity extends BaseActivity implements BaseActivity.ToolbarListener {
    private static final Dog dog = Dog.getDog("usercareapp", HealthConditionActivity.class);
    @BindView(R.id.toolbar_do_title)
    TextView toolbarDoTitle;
    @BindView(R.id.checkbox_jk_id)
    CheckBox checkboxJkId;
    @BindView(R.id.checkbox_gxy_id)
    CheckBox checkboxGxyId;
    @BindView(R.id.checkbox_tnb_id)
    CheckBox checkboxTnbId;
    @BindView(R.id.rb_diastolic)
    RadioButton rbDiastolic;
    @BindView(R.id.rb_systolic)
    RadioButton rbSystolic;
    @BindView(R.id.rb_hyperglycemia)
    RadioButton rbHyperglycemia;
    @BindView(R.id.diastolic_vaule_tv)
    TextView diastolicVauleTv;
    @BindView(R.id.ruler_diastolic)
    RulerView rulerDiastolic;
    @BindView(R.id.systolic_vaule_tv)
    TextView systolicVauleTv;
    @BindView(R.id.ruler_systolic)
    RulerView rulerSystolic;
    @BindView(R.id.hyperglycemia_vaule_tv)
    TextView hyperglycemiaVauleTv;
    @BindView(R.id.ruler_hyperglycemia)
    RulerView rulerHyperglycemia;
    @BindView(R.id.rb_content)
    RadioGroup rbContent;
    @BindView(R.id.health_info_diastolic_ll)
    RelativeLayout healthInfoDiastolicLl;
    @BindView(R.id.health_info_systolic_ll)
    RelativeLayout healthInfoSystolicLl;
    @BindView(R.id.health_info_hyperglycemia_ll)
    RelativeLayout healthInfoHyperglycemiaLl;
    @BindView(R.id.slide_choose_tv)
    TextView slideChooseTv;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    /**
     * Passed to both onPageStart in onResumeView and onPageEnd in onPause, so the two calls report
     * the same page.
     */
    private final String mPageName = "/Person/Info/HealthCondition";

    //舒张压
    private float diastoloc = 80;
    //收缩压
    private float systolic = 120;
    //空腹血糖
    private float fbg = 5;

    /**
     * Shared by initData and onToolbarDo. The save action edits this same object in place and
     * sends it, so anything it already held and that this page does not overwrite is saved
     * unchanged.
     */
    private UserOtherInfo mUserOtherInfo;

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        // Automatic activity tracking is switched off here, so page time is reported by hand
        // through the onPageStart and onPageEnd calls.
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // The string form of a float ends in a decimal part. Dropping the last two characters
        // turns a whole value such as 80.0 into "80", which onToolbarDo later reads back with
        // Integer.parseInt.
        rulerDiastolic.setOnValueChangeListener((float value) -> {
            String valueStr = value + "";
            this.diastolicVauleTv.setText(valueStr.substring(0, valueStr.length() - 2));
        });
        rulerSystolic.setOnValueChangeListener((float value) -> {
            String valueStr = value + "";

            this.systolicVauleTv.setText(valueStr.substring(0, valueStr.length() - 2));
        });
        // The glucose text keeps its decimal part, for example "6.3", because onToolbarDo reads it
        // back with Double.parseDouble.
        rulerHyperglycemia.setOnValueChangeListener((float value) -> {
            this.hyperglycemiaVauleTv.setText(value + "");
        });

    }

    @Override
    protected void initListener() {
        addToolbarListener(this);
        // Checking "healthy" clears both conditions and hides the whole selector. Unchecking it
        // does nothing here, because the condition listeners uncheck it themselves.
        checkboxJkId.setOnCheckedChangeListener((buttonView, isChecked) -> {

            if (isChecked) {
                checkboxGxyId.setChecked(false);
                checkboxTnbId.setChecked(false);
                llContent.setVisibility(View.GONE);
                slideChooseTv.setVisibility(View.GONE);
                rbDiastolic.setChecked(false);
                rbSystolic.setChecked(false);
                rbHyperglycemia.setChecked(false);
            }

        });


        //高血压
        checkboxGxyId.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Checking hypertension shows its two radio buttons and selects systolic. Unchecking
            // it hides them; if diabetes is still checked, glucose becomes the selection,
            // otherwise the selector is hidden.
            if (isChecked) {
                rbDiastolic.setVisibility(View.VISIBLE);
                rbSystolic.setVisibility(View.VISIBLE);
                slideChooseTv.setVisibility(View.VISIBLE);
                llContent.setVisibility(View.VISIBLE);
                rbSystolic.setChecked(true);
                checkboxJkId.setChecked(false);
            } else {
                rbDiastolic.setChecked(false);
                rbSystolic.setChecked(false);
                rbDiastolic.setVisibility(View.GONE);
                rbSystolic.setVisibility(View.GONE);
                if (!checkboxTnbId.isChecked()) {
                    llContent.setVisibility(View.GONE);
                    slideChooseTv.setVisibility(View.GONE);
                    rbHyperglycemia.setChecked(false);
                }else {
                    rbHyperglycemia.setChecked(true);
                }
            }
        });
        //糖尿病
        checkboxTnbId.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Mirrors the hypertension listener: if hypertension is still checked when diabetes is
            // unchecked, the selection falls back to systolic.
            if (isChecked) {
                slideChooseTv.setVisibility(View.VISIBLE);
                llContent.setVisibility(View.VISIBLE);
                rbHyperglycemia.setVisibility(View.VISIBLE);
                rbHyperglycemia.setChecked(true);
                checkboxJkId.setChecked(false);
            } else {
                rbHyperglycemia.setChecked(false);
                rbHyperglycemia.setVisibility(View.GONE);
                if (!checkboxGxyId.isChecked()) {
                    llContent.setVisibility(View.GONE);
                    slideChooseTv.setVisibility(View.GONE);
                    rbDiastolic.setChecked(false);
                    rbSystolic.setChecked(false);
                }else {
                    rbDiastolic.setChecked(false);
                    rbSystolic.setChecked(true);
                }

            }
        });

        // Shows only the panel of the selected radio button, so each condition listener switches
        // panels simply by checking a button.
        rbContent.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_diastolic: {
                    rbDiastolic.setChecked(true);
                    healthInfoDiastolicLl.setVisibility(View.VISIBLE);
                    healthInfoSystolicLl.setVisibility(View.GONE);
                    healthInfoHyperglycemiaLl.setVisibility(View.GONE);
                    break;
                }
                case R.id.rb_systolic: {
                    rbSystolic.setChecked(true);
                    healthInfoDiastolicLl.setVisibility(View.GONE);
                    healthInfoSystolicLl.setVisibility(View.VISIBLE);
                    healthInfoHyperglycemiaLl.setVisibility(View.GONE);
                    break;
                }
                case R.id.rb_hyperglycemia: {
                    rbHyperglycemia.setChecked(true);
                    healthInfoDiastolicLl.setVisibility(View.GONE);
                    healthInfoSystolicLl.setVisibility(View.GONE);
                    healthInfoHyperglycemiaLl.setVisibility(View.VISIBLE);
                    break;
                }
            }
        });
    }

    @Override
    protected void initData(Bundle extras) {


        // mUserOtherInfo is only assigned from the extras. Without it, none of the controls
        // below are initialised from stored data.
        if (extras != null) {
            if (extras.containsKey("user_other_info_key")) {
                mUserOtherInfo = (UserOtherInfo) extras.getSerializable("user_other_info_key");
            }
        }
        if (mUserOtherInfo != null) {

            // The condition is matched by substring, so a stored "people_01,people_02" ticks both
            // boxes. "people_00" takes priority and skips the other two.
            if (!TextUtils.isEmpty(mUserOtherInfo.getCondition())){//判断疾病状态
                if (mUserOtherInfo.getCondition().contains("people_00")){
                    checkboxJkId.setChecked(true);
                }else{
                    // Diabetes is handled before hypertension. When both codes are present, the
                    // later rbSystolic.setChecked takes the radio group's single selection from
                    // the glucose button.
                    if (mUserOtherInfo.getCondition().contains("people_02")){
                        checkboxTnbId.setChecked(true);
                        rbHyperglycemia.setVisibility(View.VISIBLE);
                        slideChooseTv.setVisibility(View.VISIBLE);
                        llContent.setVisibility(View.VISIBLE);
                        if (healthInfoDiastolicLl.getVisibility() != View.VISIBLE){
                            healthInfoHyperglycemiaLl.setVisibility(View.VISIBLE);
                            rbHyperglycemia.setChecked(true);

                        }
                    }
                    if (mUserOtherInfo.getCondition().contains("people_01")){
                        checkboxGxyId.setChecked(true);
                        rbDiastolic.setVisibility(View.VISIBLE);
                        rbSystolic.setVisibility(View.VISIBLE);
                        rbSystolic.setChecked(true);
                        healthInfoSystolicLl.setVisibility(View.VISIBLE);
                        slideChooseTv.setVisibility(View.VISIBLE);
                        llContent.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Stored values replace the defaults of 80, 120 and 5 only when they are present.
            if (mUserOtherInfo.getDbp() != null) {
                diastoloc = mUserOtherInfo.getDbp();
            }
            if (mUserOtherInfo.getSbp() != null) {
                systolic = mUserOtherInfo.getSbp();
            }
            if (mUserOtherInfo.getFbg() != null) {
                // The stored glucose value is converted to a float for the ruler by going through
                // its string form.
                fbg = Float.parseFloat(mUserOtherInfo.getFbg()+"");
            }

            rulerDiastolic.setValue(diastoloc, 50, 250, 1);
            rulerSystolic.setValue(systolic, 50, 250, 1);

            rulerHyperglycemia.setValue(fbg, 3, 25, 0.1f);

            // Uses the same trimming as the ruler listeners, so the text shows "120" for 120.0
            // before the user drags anything.
            String valuediastolic = diastoloc + "";
            diastolicVauleTv.setText(valuediastolic.substring(0, valuediastolic.length() - 2));

            String valueSystolic = systolic + "";
            systolicVauleTv.setText(valueSystolic.substring(0, valueSystolic.length() - 2));

            hyperglycemiaVauleTv.setText(fbg + "");
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // onPageEnd is called before onPause, matching the onPageStart and onResume pair in
        // onResumeView.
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
    public void onToolbarDo() {
        // At least one box must be ticked. If none is, a toast is shown and nothing is sent.
        if (!checkboxJkId.isChecked() && !checkboxGxyId.isChecked() && !checkboxTnbId.isChecked()){//判断疾病状态是否选择
            ToastUtil.showShortToast(HealthConditionActivity.this, R.string.health_info_health_can_not_null);
            return;
        }
        String con = "";


        // con ends up as "people_00", "people_01", "people_02" or "people_01,people_02". The
        // values of an unchecked condition stay as they already were in mUserOtherInfo.
        if (checkboxJkId.isChecked()){
            con = "people_00";

        }else{
            if (checkboxGxyId.isChecked()) {
                //当前页面修改过的值
                mUserOtherInfo.setSbp(Integer.parseInt(systolicVauleTv.getText().toString()));
                mUserOtherInfo.setDbp(Integer.parseInt(diastolicVauleTv.getText().toString()));
                con = "people_01";//高血压的文字
            }

            if (checkboxTnbId.isChecked()) {
                mUserOtherInfo.setFbg(Double.parseDouble(hyperglycemiaVauleTv.getText().toString()));
                if (TextUtils.isEmpty(con)) {
                    con += "people_02";//拼接糖尿病的文字
                } else {
                    con += "," + "people_02";//拼接糖尿病的文字
                }
            }
        }

        mUserOtherInfo.setCondition(con);

        // The save button stays disabled while the request runs, so the data cannot be sent twice.
        // Only the failure path enables it again, because success finishes the activity.
        toolbarDoTitle.setEnabled(false);
        ProgressDialog progressDialog = ProgressDialog.show(mContext, "提示", "正在保存...");
        PersonProxy.getInstance(this).saveUserOtherInfo(mUserOtherInfo, new CSCallback.ResultBooleanCallback() {
            @Override
            public void onResultBooleanSuccess(Boolean aBoolean) {
                // All UI work is skipped when mContext is null by the time the reply arrives.
                if (mContext == null) {
                    return;
                }
                progressDialog.dismiss();
                ToastUtil.showShortToast(mContext, "保存成功");
                Intent intent = new Intent();
                intent.setClass(mContext, HealthInfoActivity.class);
                // Each value is returned as a string built by concatenation, together with
                // RESULT_OK and the condition code.
                intent.putExtra("sbp", mUserOtherInfo.getSbp() + "");
                intent.putExtra("dbp", mUserOtherInfo.getDbp() + "");
                intent.putExtra("fbg", mUserOtherInfo.getFbg() + "");
                intent.putExtra("condition", mUserOtherInfo.getCondition());
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFail(int errorType, @Nullable String errorMessage, int responseCode) {
                if (mContext == null) {
                    return;
                }
                progressDialog.dismiss();
                toolbarDoTitle.setEnabled(true);
                ToastUtil.showShortToast(mContext, "保存不成功");
            }
        });
    }
}
