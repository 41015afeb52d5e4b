/*
 * Lets the user record one blood pressure reading (systolic, diastolic and pulse) with a
 * measurement date and time, and submit it. initData seeds the date and time from the current
 * clock, selects the systolic title button and asks whether a device of type id "01" is bound. The
 * title row and the value row are kept on the same quantity by one shared listener, which loads
 * that quantity into the ruler. Ruler movements flow back through rulerValueChange into the int
 * fields. The toolbar save action runs checkData and then addRecord, which builds the record,
 * sends it and closes the screen on success.
 */
package com.telvevio.usercareapp.view.workspace.health.statistics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telvevio.uhcontrol.config.CSConfig;
import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.model.in.InOtherDeviceInfo;
import com.telvevio.uhcontrol.model.out.OutBloodPressureData;
import com.telvevio.uhcontrol.model.out.OutOtherDeviceInfo;
import com.telvevio.uhcontrol.proxy.CaseProxy;
import com.telvevio.uhcontrol.proxy.MachineProxy;
import com.telvevio.uhcontrol.proxy.OtherDeviceProxy;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.ColumnInfoTextView;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.telvevio.usercareapp.utils.ToastUtilSuccess;
import com.zkk.view.rulerview.RulerView;

import java.util.Calendar;

/**
 * 添加血压记录
 */
@ActivityInject(contentViewId = R.layout.activity_add_blood_pressure_record, toolbarTitle = R.string.record_blood_pressure, toolbarIndicator =
        R.mipmap.title_bar_back_icon, toolbarDoTitle = R.string.save)
@SuppressLint("DefaultLocale")
public class AddBloodPressureRecordActivity extends BaseActivity {

    /**
     * Zero-padded year-month-day text; callers pass month + 1 because the stored month is
     * zero-based.
     */
    private static final String DATE_FORMAT = "%04d-%02d-%02d";
    /**
     * 24-hour hour:minute text, e.g. hour 9 and minute 5 give "09:05".
     */
    private static final String TIME_FORMAT = "%02d:%02d";
    /**
     * Passed to startActivityForResult for the binding screen and matched in onActivityResult;
     * only this code together with RESULT_OK triggers a fresh device lookup.
     */
    private static final int BIND_REQUEST_CODE = 124;       // 绑定的request code

    /** 当前输入的值 */
    private TextView txtValue;
    /** 当前输入的值类型 */
    private TextView txtValueUnit;
    /** 输入标尺控件 */
    private RulerView rulerView;

    /** 测量日期 */
    private ColumnInfoTextView txtMeasureDate;
    /** 测量时间 */
    private ColumnInfoTextView txtMeasureTime;

    /** 数值类型切换 */
    private RadioGroup rgTitle;

    /** 数值显示 */
    private RadioGroup rgValue;

    /** 收缩压 */
    private RadioButton rbSystolicTitle;
    /** 舒张压 */
    private RadioButton rbDiastolicTitle;
    /** 脉率 */
    private RadioButton rbPulseTitle;

    /** 收缩压 */
    private RadioButton rbSystolicValue;
    /** 舒张压 */
    private RadioButton rbDiastolicValue;
    /** 脉率 */
    private RadioButton rbPulseValue;

    /** 收缩压 */
    private int systolic;
    /** 舒张压 */
    private int diastolic;
    /** 脉率 */
    private int pulse;

    /** 绑定设备按钮 */
    private Button btnBindDevice;

    /** 已绑定设备 */
    private TextView txtHaveBinding;

    /** 保存按钮 */
    private TextView toolbarDoTitle;

    @Override
    protected void initView() {
        txtValue = (TextView) findViewById(R.id.txt_value);
        txtValueUnit = (TextView) findViewById(R.id.txt_value_unit);
        // Every ruler movement goes to rulerValueChange, which stores the value in whichever field
        // matches the checked title button.
        rulerView = (RulerView) findViewById(R.id.ruler);
        // 设置值修改监听
        rulerView.setOnValueChangeListener((value) -> rulerValueChange(value));

        txtMeasureDate = (ColumnInfoTextView) findViewById(R.id.measure_date);
        txtMeasureTime = (ColumnInfoTextView) findViewById(R.id.measure_time);

        rgTitle = (RadioGroup) findViewById(R.id.rg_title);
        rgValue = (RadioGroup) findViewById(R.id.rg_value);

        rbSystolicTitle = (RadioButton) findViewById(R.id.rb_systolic_title);
        rbDiastolicTitle = (RadioButton) findViewById(R.id.rb_diastolic_title);
        rbPulseTitle = (RadioButton) findViewById(R.id.rb_pulse_title);

        rbSystolicValue = (RadioButton) findViewById(R.id.rb_systolic_value);
        rbDiastolicValue = (RadioButton) findViewById(R.id.rb_diastolic_value);
        rbPulseValue = (RadioButton) findViewById(R.id.rb_pulse_value);

        btnBindDevice = (Button) findViewById(R.id.btn_bind_device);

        txtHaveBinding = (TextView) findViewById(R.id.txt_have_binding);

        toolbarDoTitle = (TextView) findViewById(R.id.toolbar_do_title);
    }

    @Override
    protected void initListener() {
        // 日期选择
        txtMeasureDate.setOnClickListener((view) -> new DatePickerDialog(this, DateSet, year, month, day).show());
        // 时间选择
        txtMeasureTime.setOnClickListener((view) -> new TimePickerDialog(this, (picker, hourOfDay, minute) -> {
            // The dialog is built with is24HourView true, so hourOfDay is 0–23 and goes straight
            // into the field addRecord uses and into the next dialog's initial time.
            hour = hourOfDay;
            this.minute = minute;
            txtMeasureTime.setRightName(String.format(TIME_FORMAT, hour, this.minute));
        }, hour, minute, true).show());

        // 绑定设备
        btnBindDevice.setOnClickListener((view) -> {

            // The binding screen receives the origin marker "from_me" and the logged-in user's id.
            // CSConfig.loginInfo must be non-null when the button is tapped, or getId throws.
            Bundle bundle = new Bundle();
            bundle.putString("from", "from_me");
            bundle.putString("people_id", CSConfig.loginInfo.getId());

            Intent intent = new Intent(AddBloodPressureRecordActivity.this, DevBindingBloodPressureActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, BIND_REQUEST_CODE);
        });

        // Both groups share one listener, which checks the partner button in the other group so
        // both rows always show the same quantity.
        rgTitle.setOnCheckedChangeListener(checkedChangeListener);
        rgValue.setOnCheckedChangeListener(checkedChangeListener);

        // The toolbar's save action is the only path to addRecord.
        addToolbarListener(() -> addRecord());

    }

    @Override
    protected void onResumeView() {

    }

    @Override
    protected void initData(Bundle extras) {
        // Date and time start at the current moment. month is Calendar's zero-based index, so
        // March is stored as 2.
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);

        // Month index 2 with day 7 is shown as "-03-07" in the date text.
        txtMeasureDate.setRightName(String.format(DATE_FORMAT, year, month + 1, day));
        txtMeasureTime.setRightName(String.format(TIME_FORMAT, hour, minute));

        // Checking systolic fires checkedChangeListener. That sets systolic to 120, puts the ruler
        // on 50–250 and stores 120 through rulerValueChange, so systolic is non-zero from the
        // start.
        rgTitle.check(R.id.rb_systolic_title);

        // Both binding views stay hidden until getDeviceInfo answers, and they stay hidden if the
        // lookup fails.
        btnBindDevice.setVisibility(View.GONE);
        txtHaveBinding.setVisibility(View.GONE);

        getDeviceInfo();
    }

    private void getDeviceInfo() {
        InOtherDeviceInfo inOtherDeviceInfo = new InOtherDeviceInfo();
        // A result with a non-empty id counts as a bound device and shows the bound label. A null
        // result or an empty id shows the bind button instead.
        inOtherDeviceInfo.setDevTypeId("01");
        OtherDeviceProxy.getInstance(mContext).getDeviceInfoByPeopleId(inOtherDeviceInfo,
                new ResultBeanCallback<OutOtherDeviceInfo>() {
                    @Override
                    public void onGetDataSuccess(OutOtherDeviceInfo result) {
                        if (result != null && !TextUtils.isEmpty(result.getId()/*绑定id*/)) {
                            btnBindDevice.setVisibility(View.GONE);
                            txtHaveBinding.setVisibility(View.VISIBLE);
                        } else {
                            btnBindDevice.setVisibility(View.VISIBLE);
                            txtHaveBinding.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, @Nullable String message, int type) {
                        // On a failed lookup neither the bind button nor the bound label is shown.
                        btnBindDevice.setVisibility(View.GONE);
                        txtHaveBinding.setVisibility(View.GONE);
                    }
                });
    }

    /** 日期选择监听 */
    private final DatePickerDialog.OnDateSetListener DateSet = (view, year, monthOfYear, dayOfMonth) -> {
        // These fields feed both addRecord and the initial selection of the next date dialog.
        this.year = year;
        this.month = monthOfYear;
        this.day = dayOfMonth;
        txtMeasureDate.setRightName(String.format(DATE_FORMAT, this.year, this.month + 1, this.day));
    };

    /** 设置类型监听 */
    private final RadioGroup.OnCheckedChangeListener checkedChangeListener = (group, checkedId) -> {
        // These values apply only when checkedId matches none of the six handled ids.
        int value = 0;
        int min = 50;
        int max = 250;

        switch (checkedId) {
            case R.id.rb_systolic_title:
            case R.id.rb_systolic_value:
                // 收缩压
                if (group.getId() == rgTitle.getId()) {
                    rbSystolicValue.toggle();
                } else {
                    rbSystolicTitle.toggle();
                }
                // The first visit to systolic loads 120. Later visits restore the last ruler value
                // that rulerValueChange stored.
                if (systolic == 0) {
                    systolic = 120;
                }
                min = 50;
                max = 250;
                value = systolic;

                txtValueUnit.setText(R.string.follow_table_gxy_sign_xydw);
                break;
            case R.id.rb_diastolic_title:
            case R.id.rb_diastolic_value:
                // 舒张压
                if (group.getId() == rgTitle.getId()) {
                    rbDiastolicValue.toggle();
                } else {
                    rbDiastolicTitle.toggle();
                }
                // Diastolic defaults to 75 on first selection and shares the 50–250 range and
                // pressure unit with systolic.
                if (diastolic == 0) {
                    diastolic = 75;
                }
                min = 50;
                max = 250;
                value = diastolic;

                txtValueUnit.setText(R.string.follow_table_gxy_sign_xydw);
                break;
            case R.id.rb_pulse_title:
            case R.id.rb_pulse_value:
                // 脉率
                if (group.getId() == rgTitle.getId()) {
                    rbPulseValue.toggle();
                } else {
                    rbPulseTitle.toggle();
                }
                if (pulse == 0) {
                    pulse = 70;
                }
                // Pulse uses its own range of 5–220 and its own unit string. Its first-visit
                // default is 70.
                min = 5;
                max = 220;
                value = pulse;

                txtValueUnit.setText(R.string.pulse_unit);
                break;
        }
        // The ruler moves in steps of 1. rulerValueChange is then called directly with the same
        // value so the text field and the value-row button show it.
        rulerView.setValue(value, min, max, 1F);

        rulerValueChange(value);
    };

    /** 日，月，年 */
    private int year;
    /**
     * month keeps Calendar's zero-based numbering. It goes unchanged to DatePickerDialog and
     * Calendar.set and is shown as month + 1.
     */
    private int month;
    private int day;
    private int hour;
    private int minute;

    /**
     * 标尺值改变
     *
     * @param value 指定的值
     */
    private void rulerValueChange(float value) {

        // The float is truncated, not rounded: a ruler value of 119.7 shows as "119" and is stored
        // as 119.
        txtValue.setText(String.valueOf((int) value));

        // 设置当前输入的值
        switch (rgTitle.getCheckedRadioButtonId()) {
            case R.id.rb_systolic_title:
                // 收缩压
                systolic = (int) value;
                rbSystolicValue.setText(String.valueOf(systolic));
                break;
            case R.id.rb_diastolic_title:
                // 舒张压
                diastolic = (int) value;
                rbDiastolicValue.setText(String.valueOf(diastolic));
                break;
            case R.id.rb_pulse_title:
                // 脉率
                pulse = (int) value;
                rbPulseValue.setText(String.valueOf(pulse));
                break;
        }
    }

    /**
     * 提交血压记录
     */
    private void addRecord() {

        // Submission stops here while systolic or diastolic is still 0.
        if (!checkData()) {
            return;
        }

        // The save action stays disabled until a callback re-enables it, so a second tap cannot
        // send a duplicate while the request is in flight.
        toolbarDoTitle.setEnabled(false);

        OutBloodPressureData outBloodPressureData = new OutBloodPressureData();
        // 测量日期时间
        Calendar calendar = Calendar.getInstance();
        // Only year through minute are overwritten on a Calendar that starts at now. Seconds and
        // milliseconds therefore come from the moment of submission.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        outBloodPressureData.setUseTime(calendar.getTime());

        // 收缩压
        outBloodPressureData.setSbp(systolic);
        // 舒张压
        outBloodPressureData.setDbp(diastolic);
        // 脉率
        if (pulse != 0) {
            // pulse is non-zero only if the pulse button was selected at least once (default 70,
            // minimum 5). Otherwise hr is left unset.
            outBloodPressureData.setHr(pulse);
        }

        // 添加数据
        MachineProxy.getInstance(this).addBloodPressureData(outBloodPressureData,
                new CSCallback.ResultBooleanCallback() {
                    @Override
                    public void onResultBooleanSuccess(Boolean result) {
                        // A true result shows the success toast, calls statusChanged on CaseProxy
                        // and finishes the activity. A false result only shows the failure toast.
                        if (result) {
                            // 添加成功
                            ToastUtilSuccess.showShortToast(mContext, "血压数据添加成功");

                            CaseProxy.getInstance(mContext).statusChanged();

                            finish();
                        } else {
                            // 添加失败
                            ToastUtilSuccess.showShortToast(mContext, "血压数据添加失败");
                        }

                        // The save action is re-enabled after either outcome, even when finish()
                        // has just been called.
                        toolbarDoTitle.setEnabled(true);
                    }

                    @Override
                    public void onFail(int errorCode, @Nullable String errorMessage, int errorType) {
                        // 添加失败
                        ToastUtilSuccess.showShortToast(mContext, "血压数据添加失败");

                        toolbarDoTitle.setEnabled(true);
                    }
                });
    }

    /**
     * 检查数据
     *
     * @return true为有效
     */
    private boolean checkData() {
        // Example: if the user never opens the diastolic button, diastolic stays 0 and this toast
        // asks for both values.
        if (systolic == 0 || diastolic == 0) {
            // 收缩压或舒张压为空
            ToastUtil.showShortToast(mContext, "请输入收缩压和舒张压");
            return false;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After a successful binding screen the lookup reruns, so the bound label can replace the
        // bind button.
        if (requestCode == BIND_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // 绑定血压计成功，重新检查绑定设备
            getDeviceInfo();
        }
    }
}
