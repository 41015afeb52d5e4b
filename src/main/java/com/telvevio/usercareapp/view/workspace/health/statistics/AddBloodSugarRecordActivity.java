/*
 * Lets the user record a single blood glucose value, before or after a meal, with a measurement
 * date and time, and submit it. initData seeds the date and time from now, checks the before-meal
 * option and asks whether a device of type id "02" is bound. The type listener loads the chosen
 * reading into a ruler spanning 0–20 in steps of 0.1, and ruler movements are stored in before or
 * after through rulerValueChange. The toolbar save action runs addRecord, which sends only the
 * reading for the currently checked type and closes the screen on success.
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
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telvevio.uhcontrol.config.CSConfig;
import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.model.in.InOtherDeviceInfo;
import com.telvevio.uhcontrol.model.out.OutBloodSugarData;
import com.telvevio.uhcontrol.model.out.OutOtherDeviceInfo;
import com.telvevio.uhcontrol.proxy.CaseProxy;
import com.telvevio.uhcontrol.proxy.MachineProxy;
import com.telvevio.uhcontrol.proxy.OtherDeviceProxy;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.ColumnInfoTextView;
import com.telvevio.usercareapp.utils.ToastUtilSuccess;
import com.zkk.view.rulerview.RulerView;

import java.util.Calendar;

/**
 * 添加血糖Activity
 */
@ActivityInject(contentViewId = R.layout.activity_add_blood_sugar_record, toolbarTitle = R.string.record_blood_sugar, toolbarIndicator =
        R.mipmap.title_bar_back_icon, toolbarDoTitle = R.string.save)
@SuppressLint("DefaultLocale")
public class AddBloodSugarRecordActivity extends BaseActivity {

    private static final String DATE_FORMAT = "%04d-%02d-%02d";
    private static final String TIME_FORMAT = "%02d:%02d";
    /**
     * Passed to startActivityForResult for the glucose binding screen and matched in
     * onActivityResult with RESULT_OK to rerun the device lookup.
     */
    private static final int BIND_REQUEST_CODE = 123;       // 绑定的request code

    /** 血糖值显示 */
    private TextView txtValue;
    /** 血糖标尺控件 */
    private RulerView rulerView;

    /** 测量日期 */
    private ColumnInfoTextView txtMeasureDate;
    /** 测量时间 */
    private ColumnInfoTextView txtMeasureTime;

    /** 数值类型切换 */
    private RadioGroup rgType;

    /** 餐前 */
    private float before;
    /** 餐后 */
    private float after;

    /** 绑定设备按钮 */
    private Button btnBindDevice;
    /** 已绑定设备 */
    private TextView txtHaveBinding;

    /** 添加按钮 */
    private TextView toolbarDoTitle;

    @Override
    protected void initView() {
        txtValue = (TextView) findViewById(R.id.txt_value);
        // The ruler's change listener sends each value to rulerValueChange, which stores it under
        // the checked meal type.
        rulerView = (RulerView) findViewById(R.id.ruler);
        // 设置值修改监听
        rulerView.setOnValueChangeListener((value) -> rulerValueChange(value));

        txtMeasureDate = (ColumnInfoTextView) findViewById(R.id.measure_date);
        txtMeasureTime = (ColumnInfoTextView) findViewById(R.id.measure_time);

        btnBindDevice = (Button) findViewById(R.id.btn_bind_device);

        txtHaveBinding = (TextView) findViewById(R.id.txt_have_binding);

        rgType = (RadioGroup) findViewById(R.id.rg_type);

        toolbarDoTitle = (TextView) findViewById(R.id.toolbar_do_title);
    }

    @Override
    protected void initListener() {
        // 日期选择
        txtMeasureDate.setOnClickListener((view) -> new DatePickerDialog(this, (picker, year, monthOfYear, dayOfMonth) -> {
            // The dialog's month is zero-based like the field, and it is shown as month + 1.
            this.year = year;
            month = monthOfYear;
            day = dayOfMonth;
            txtMeasureDate.setRightName(String.format(DATE_FORMAT, this.year, month + 1, day));
        }, year, month, day).show());
        // 时间选择
        txtMeasureTime.setOnClickListener((view) -> new TimePickerDialog(this, (picker, hourOfDay, minute) -> {
            // Hour is 0–23 because the dialog is built in 24-hour mode. It is formatted with
            // TIME_FORMAT, e.g. "07:30".
            hour = hourOfDay;
            this.minute = minute;
            txtMeasureTime.setRightName(String.format(TIME_FORMAT, hour, this.minute));
        }, hour, minute, true).show());

        // 切换类型
        rgType.setOnCheckedChangeListener((group, checkedId) -> {
            // 5.4 is used only if checkedId matches neither meal type.
            float value = 5.4F;

            switch (checkedId) {
                case R.id.rb_type_before:
                    // The first visit to a meal type loads 5.4. Later visits restore the value
                    // last stored by rulerValueChange.
                    if (before == 0) {
                        before = 5.4F;
                    }
                    value = before;
                    break;
                case R.id.rb_type_after:
                    if (after == 0) {
                        after = 5.4F;
                    }
                    value = after;
                    break;
            }
            rulerView.computeScroll();
            // The range is 0–20 with a step of 0.1. rulerValueChange is then called directly so
            // the text shows the loaded value.
            rulerView.setValue(value, 0F, 20F, 0.1F);
            rulerValueChange(value);
        });

        // 绑定设备
        btnBindDevice.setOnClickListener((view) -> {

            Bundle bundle = new Bundle();
            bundle.putString("from", "from_me");
            // The logged-in user's id is read from CSConfig.loginInfo, which must be non-null when
            // the button is tapped.
            bundle.putString("people_id", CSConfig.loginInfo.getId());

            Intent intent = new Intent(AddBloodSugarRecordActivity.this, DevBindingBloodGluActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, BIND_REQUEST_CODE);
        });

        // The toolbar's save action is the only path to addRecord.
        addToolbarListener(() ->addRecord());

    }

    @Override
    protected void onResumeView() {

    }

    @Override
    protected void initData(Bundle extras) {
        // Date and time start at the current moment, with a zero-based month.
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);

        txtMeasureDate.setRightName(String.format(DATE_FORMAT, year, month + 1, day));
        txtMeasureTime.setRightName(String.format(TIME_FORMAT, hour, minute));

        // Checking the before-meal option fires the type listener. That sets before to 5.4,
        // positions the ruler and shows "5.4".
        rgType.check(R.id.rb_type_before);
        btnBindDevice.setVisibility(View.GONE);
        txtHaveBinding.setVisibility(View.GONE);

        // Both binding views stay hidden until the lookup answers. A non-empty id shows the bound
        // label, a null result or empty id shows the bind button, and a failure hides both.
        getDeviceInfo();
    }

    private void getDeviceInfo() {
        InOtherDeviceInfo inOtherDeviceInfo = new InOtherDeviceInfo();
        inOtherDeviceInfo.setDevTypeId("02");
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
                        btnBindDevice.setVisibility(View.GONE);
                        txtHaveBinding.setVisibility(View.GONE);
                    }
                });
    }

    /** 日，月，年 */
    private int year;
    /**
     * month stays zero-based for DatePickerDialog and Calendar.set.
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

        // String.valueOf(float) prints the shortest decimal for the float, so 5.4F shows as "5.4".
        txtValue.setText(String.valueOf(value));

        // 设置当前输入的值
        switch (rgType.getCheckedRadioButtonId()) {
            case R.id.rb_type_before:
                // 餐前
                before = value;
                break;
            case R.id.rb_type_after:
                // 餐后
                after = value;
                break;
        }
    }

    /**
     * 提交血糖记录
     */
    private void addRecord() {

        // The save action stays disabled until a callback re-enables it, which blocks duplicate
        // submissions.
        toolbarDoTitle.setEnabled(false);

        OutBloodSugarData outBloodSugarData = new OutBloodSugarData();
        // 测量日期时间
        Calendar calendar = Calendar.getInstance();
        // Only year through minute are set on a Calendar that starts at now, so seconds and
        // milliseconds come from the moment of submission.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        outBloodSugarData.setUseTime(calendar.getTime());

        // 设置血糖值
        switch (rgType.getCheckedRadioButtonId()) {
            case R.id.rb_type_before:
                // 餐前
                outBloodSugarData.setGlu(Double.parseDouble(String.valueOf(before)));
                outBloodSugarData.setType(0);
                break;
            case R.id.rb_type_after:
                // 餐后
                outBloodSugarData.setGlu(Double.parseDouble(String.valueOf(after)));
                outBloodSugarData.setType(2);
                break;
            default:
                // 餐前
                outBloodSugarData.setGlu(Double.parseDouble(String.valueOf(before)));
                outBloodSugarData.setType(0);
                break;
        }

        // 添加数据
        MachineProxy.getInstance(this).addBloodSugarData(outBloodSugarData, new CSCallback.ResultBooleanCallback() {
            @Override
            public void onResultBooleanSuccess(Boolean result) {
                // A true result shows the success toast, calls statusChanged on CaseProxy and
                // finishes. A false result only shows the failure toast.
                if (result) {
                    // 添加成功
                    ToastUtilSuccess.showShortToast(mContext, "血糖数据添加成功");

                    CaseProxy.getInstance(mContext).statusChanged();

                    finish();
                } else {
                    // 添加失败
                    ToastUtilSuccess.showShortToast(mContext, "血糖数据添加失败");
                }

                // The save action is re-enabled after either outcome.
                toolbarDoTitle.setEnabled(true);
            }

            @Override
            public void onFail(int errorCode, @Nullable String errorMessage, int errorType) {
                // 添加失败
                ToastUtilSuccess.showShortToast(mContext, "血糖数据添加失败");

                toolbarDoTitle.setEnabled(true);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After a successful binding the lookup reruns, so the bound label can replace the bind
        // button.
        if (requestCode == BIND_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // 绑定血糖仪成功，重新检查绑定设备
            getDeviceInfo();
        }
    }
}
