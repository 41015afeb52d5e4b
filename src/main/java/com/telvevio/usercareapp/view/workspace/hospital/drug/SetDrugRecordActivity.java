/*
 * Lets the user create or edit a medication reminder made of a name, a dose, up to four whole-hour
 * reminder times and an on/off flag. initData fills the form from a DrugReminding passed in the
 * extras and turns each stored time into an index in the time table. onClick either opens an hour
 * picker for one of the four slots, or validates the form and sends it through
 * ServiceActivityProxy as an add or an update, depending on the "type" extra. On success the
 * activity returns RESULT_OK and finishes; on failure it re-enables the save button so the user
 * can try again.
 */
package com.telvevio.usercareapp.view.workspace.hospital.drug;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.ButtonBarLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.model.DrugReminding;
import com.telvevio.uhcontrol.proxy.ServiceActivityProxy;
import com.telvevio.uilibrary.ui.ClearEditTextView;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.ColumnInfoTaskBaseTextView;
import com.telvevio.usercareapp.common.TimePickerDialog;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置用药记录
 */
@ActivityInject(contentViewId = R.layout.activity_drug_record, toolbarIndicator = R.mipmap.title_bar_back_icon,
             toolbarTitle = R.string.set_drug_history)
public class SetDrugRecordActivity extends BaseActivity {

    /**
     * Logger used by the add failure callback and when an edit request starts.
     */
    private final Dog dog = Dog.getDog("usercareapp", SetDrugRecordActivity.class);
    @BindView(R.id.activity_drug_name)
    ClearEditTextView activityDrugName;
    @BindView(R.id.activity_drug_usage_dw)
    TextView activityDrugUsageDw;
    @BindView(R.id.activity_drug_usage)
    ClearEditTextView activityDrugUsage;
    @BindView(R.id.activity_drug_remind_one)
    TextView activityDrugRemindOne;
    @BindView(R.id.activity_drug_remind_two)
    TextView activityDrugRemindTwo;
    @BindView(R.id.activity_drug_remind_three)
    TextView activityDrugRemindThree;
    @BindView(R.id.activity_drug_remind_four)
    TextView activityDrugRemindFour;
    @BindView(R.id.activity_drug_remind_repeat)
    ColumnInfoTaskBaseTextView activityDrugRemindRepeat;
    @BindView(R.id.activity_drug_remind_status)
    CheckBox activityDrugRemindStatus;
    /**
     * Save button. It is disabled while a request is in flight so a second tap cannot send a
     * duplicate. The callbacks also check it for null to detect that bindings were cleared.
     */
    @BindView(R.id.service_drug_add)
    ButtonBarLayout serviceDrugAdd;

    /**
     * Chooses the request made on save: "add" calls addDrugReminding and "edit" calls
     * editDrugReminding. initData overwrites this default with the "type" extra whenever extras
     * exist, so it can become null, and then saving sends nothing.
     */
    private String type = "add";
    /**
     * The record that save fills and sends, or null until save creates one. When editing, the same
     * instance received in initData is modified, so any fields the form does not touch keep their
     * incoming values.
     */
    private DrugReminding mDrugReminding;

    /**
     * Values shown by the picker. Index 0 is the "not set" placeholder and index n (1 to 24) is
     * hour n-1, so "08:00" sits at index 9. Both the picker and setCurrentTimes work in these
     * indices.
     */
    private final String[] time = new String[]{"未设置","00:00", "01:00", "02:00", "03:00", "04:00", "05:00",
            "06:00","07:00", "08:00", "09:00", "10:00", "11:00", "12:00","13:00",
            "14:00", "15:00","16:00", "17:00", "18:00","19:00", "20:00",
            "21:00", "22:00", "23:00"};
    /**
     * Picker index currently chosen for each of the four reminder slots, where 0 means unset. A
     * slot's picker opens at this value.
     */
    private int[] currentTimes = {0, 0, 0, 0};

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }
    /**
     * Page name sent to the analytics library. onResumeView starts it and onPause ends it, so both
     * calls must use the same string.
     */
    private final String mPageName = "/Drug/Record";
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        //友盟统计
        MobclickAgent.onPause(mContext);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // 友盟统计
        MobclickAgent.setDebugMode(true);
        // Turns off automatic per-activity duration tracking, so page timing comes from the
        // explicit onPageStart and onPageEnd calls.
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }
    @Override
    public void onResumeView() {
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(mContext);
    }
    @Override
    protected void initData(Bundle extras) {
        // The form is filled only when the extras carry a non-null "drug_reminding". Without it,
        // every field stays blank and currentTimes stays all zero.
        if (extras != null) {
            if (extras.containsKey("people_id")) {
                String peopleId = extras.getString("people_id");
            }
            if (extras.containsKey("from")) {
                String from = extras.getString("from");
            }
            // Read even when the key is absent, which leaves type null.
            type = extras.getString("type");
            if (extras.containsKey("drug_reminding")) {
                if (extras.getSerializable("drug_reminding") != null) {
                    mDrugReminding= (DrugReminding) extras.getSerializable("drug_reminding");
                }
                if (mDrugReminding!=null) {
                    activityDrugName.setText(mDrugReminding.getCommonName());
                    // Puts the cursor at the end of the prefilled name, so typing adds to it
                    // instead of inserting at the start.
                    if (!TextUtils.isEmpty(activityDrugName.getText())) {
                        Editable etext = activityDrugName.getText();
                        int position = etext.length();
                        activityDrugName.setSelection(position);
                    }
                    activityDrugUsage.setText(mDrugReminding.getDose());
                    // Each slot parses its own stored time. A slot whose value is empty or not in
                    // the table keeps index 0 and blank text.
                    setCurrentTimes(mDrugReminding.getFirst(), 0);
                    setCurrentTimes(mDrugReminding.getSecond(), 1);
                    setCurrentTimes(mDrugReminding.getThird(), 2);
                    setCurrentTimes(mDrugReminding.getFourth(),3);
                    // getStatus can be null, so it is checked before unboxing. Only 1 ticks the
                    // box; any other value leaves it in its layout state.
                    if (mDrugReminding.getStatus() != null &&  1 == mDrugReminding.getStatus()) {
                        activityDrugRemindStatus.setChecked(true);
                    }
                }
            }
        }
    }

    /**
     * Maps a stored "HH:mm:ss" value to a picker index for slot index (0 to 3). Only 8-character
     * strings are considered, and only their first five characters are compared. So "08:00:00"
     * yields index 9 and shows "08:00", while "08:30:00" matches nothing and leaves the slot
     * unchanged. A match at index 0 stores 0 but sets no text.
     */
    private void setCurrentTimes(String reminding, int index) {
        if (!TextUtils.isEmpty(reminding) && reminding.length()==8) {
            String temp = reminding.substring(0,5);
            for (int i = 0; i < time.length; i++) {
                if (temp.equals(time[i])) {
                    currentTimes[index] = i;
                    if (i == 0) {
                        return;
                    }
                    if (index == 0) {
                        activityDrugRemindOne.setText(time[i]);
                    } else if (index == 1) {
                        activityDrugRemindTwo.setText(time[i]);
                    }else if (index == 2) {
                        activityDrugRemindThree.setText(time[i]);
                    }else if (index == 3) {
                        activityDrugRemindFour.setText(time[i]);
                    }
                    return;
                }
            }
        }
    }
    @Override
    protected void initListener() {

    }

    @OnClick({R.id.activity_drug_remind_one, R.id.activity_drug_remind_two, R.id.activity_drug_remind_three,R.id.activity_drug_remind_four, R.id.service_drug_add})
    public void onClick(View view) {
        // Ignores the tap entirely when StaticMethod.enableClick() returns false.
        if(!StaticMethod.enableClick())return;
        switch (view.getId()) {
            case R.id.activity_drug_remind_one:
                // Each slot opens the picker at its last chosen index, and the picker writes the
                // choice back into that same slot.
                timePickerDialog(activityDrugRemindOne, 0, currentTimes[0]);
                break;
            case R.id.activity_drug_remind_two:
                timePickerDialog(activityDrugRemindTwo, 1, currentTimes[1]);
                break;
            case R.id.activity_drug_remind_three:
                timePickerDialog(activityDrugRemindThree, 2, currentTimes[2]);
                break;
            case R.id.activity_drug_remind_four:
                timePickerDialog(activityDrugRemindFour, 3, currentTimes[3]);
                break;
            case R.id.service_drug_add:
                // Checks run in order (name, then dose, then at least one of the four times) and
                // stop at the first failure, so only one message is shown. Trimmed text is tested,
                // so input made only of spaces counts as empty.
                boolean valid = true;
                if (TextUtils.isEmpty(activityDrugName.getText().toString().trim())) {
                    ToastUtil.showShortToast(this, "药品名称不能为空");
                    valid = false;
                } else if (TextUtils.isEmpty(activityDrugUsage.getText().toString().trim())) {
                    ToastUtil.showShortToast(this, "药品用量不能为空");
                    valid = false;
                } else if (TextUtils.isEmpty(activityDrugRemindOne.getText().toString().trim()) && TextUtils.isEmpty(activityDrugRemindTwo.getText().toString().trim()) &&
                        TextUtils.isEmpty(activityDrugRemindThree.getText().toString().trim()) && TextUtils.isEmpty(activityDrugRemindFour.getText().toString().trim())) {
                    ToastUtil.showShortToast(this, "提示时间不能为空");
                    valid = false;
                }
                if (valid) {
                    if (mDrugReminding==null) {
                        mDrugReminding = new DrugReminding();
                    }
                    mDrugReminding.setCommonName(activityDrugName.getText().toString().trim());
                    mDrugReminding.setDose(activityDrugUsage.getText().toString().trim());
                    // A filled slot gets ":00" appended, turning "08:00" into "08:00:00", which is
                    // the 8-character form setCurrentTimes reads back. An empty slot is sent as an
                    // empty string.
                    mDrugReminding.setFirst(TextUtils.isEmpty(activityDrugRemindOne.getText().toString())?"":activityDrugRemindOne.getText() + ":00");
                    mDrugReminding.setSecond(TextUtils.isEmpty(activityDrugRemindTwo.getText().toString())?"":activityDrugRemindTwo.getText() + ":00");
                    mDrugReminding.setThird(TextUtils.isEmpty(activityDrugRemindThree.getText().toString())?"":activityDrugRemindThree.getText() + ":00");
                    mDrugReminding.setFourth(TextUtils.isEmpty(activityDrugRemindFour.getText().toString())?"":activityDrugRemindFour.getText() + ":00");
                    // The repeat cycle is always sent as "cycle_00"; the activityDrugRemindRepeat
                    // view is never read.
                    mDrugReminding.setCycle("cycle_00");
                    if (activityDrugRemindStatus.isChecked()) {
                        mDrugReminding.setStatus(1);
                    } else {
                        mDrugReminding.setStatus(0);
                    }
                    // If type is anything other than "add" or "edit", the record is filled but
                    // nothing is sent and the button stays enabled.
                    if (!TextUtils.isEmpty(type)) {
                        if ("add".equals(type)) {
                            addDrugReminding(mDrugReminding);
                        }else if ("edit".equals(type)) {
                            editDrugReminding(mDrugReminding);
                        }
                    }
                    break;
                }else {
                    break;
                }

        }
    }
    /**
     * 添加用药提醒
     */
    private void addDrugReminding(DrugReminding drugReminding) {
        // Sends the record as a new reminder. The button stays disabled and a modal progress
        // dialog stays up until a callback runs.
        serviceDrugAdd.setEnabled(false);
        final ProgressDialog progressDialog = ProgressDialog.show(mContext, "提示", "正在保存...");
        ServiceActivityProxy.getInstance(this).addDrugReminding(drugReminding, new CSCallback.ResultBooleanCallback() {
            @Override
            public void onResultBooleanSuccess(Boolean data) {
                // A null button means unbind has cleared the view fields. The callback then
                // returns without touching views or dismissing the dialog.
                if (serviceDrugAdd == null) {
                    return;
                }
                progressDialog.dismiss();
                ToastUtil.showShortToast(SetDrugRecordActivity.this, "添加用药提醒成功");
                Intent intent=new Intent();
                intent.setClass(mContext, DrugHistoryActivity.class);
                // Returns RESULT_OK with an intent naming DrugHistoryActivity, then closes this
                // screen.
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFail(int errorType, @Nullable String errorMsg, int errorCode) {
                dog.i("onFail"+errorType);
                if (serviceDrugAdd == null) {
                    return;
                }
                progressDialog.dismiss();
                // Only the failure path re-enables the button for a retry; on success the activity
                // finishes instead.
                serviceDrugAdd.setEnabled(true);
                ToastUtil.showShortToast(SetDrugRecordActivity.this, "添加用药提醒不成功");
            }
        });
    }

    /**
     * 修改用药提醒
     */
    private void editDrugReminding(DrugReminding drugReminding) {
        // Follows the same flow as addDrugReminding but calls updateDrugReminding, and uses its
        // own success and failure messages.
        dog.i("drug17");
        serviceDrugAdd.setEnabled(false);
        final ProgressDialog progressDialog = ProgressDialog.show(mContext, "提示", "正在保存...");
        ServiceActivityProxy.getInstance(this).updateDrugReminding(drugReminding, new CSCallback.ResultBooleanCallback() {
            @Override
            public void onResultBooleanSuccess(Boolean data) {
                if (serviceDrugAdd == null) {
                    return;
                }
                progressDialog.dismiss();
                ToastUtil.showShortToast(SetDrugRecordActivity.this, "修改用药提醒成功");
                Intent intent=new Intent();
                intent.setClass(mContext, DrugHistoryActivity.class);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFail(int errorType, @Nullable String errorMsg, int errorCode) {
                if (serviceDrugAdd == null) {
                    return;
                }
                progressDialog.dismiss();
                serviceDrugAdd.setEnabled(true);
                ToastUtil.showShortToast(SetDrugRecordActivity.this, "修改用药提醒不成功");
            }
        });
    }
    /**
     * 用药提醒时间弹框
     */
    private void timePickerDialog(TextView tv, final int index, int currentItem) {
        // Opens a picker over the time table with range 0 to 24, starting at currentItem. Choosing
        // 0 clears tv, so validation treats that slot as empty; any other choice shows its hour.
        // In both cases currentTimes[index] is updated, so the next opening starts at that value.
        TimePickerDialog
                .Builder timePickerDialog = new TimePickerDialog.Builder(mContext, selectedValue -> {
            if (selectedValue == 0) {
                tv.setText("");
            } else {
                tv.setText(time[selectedValue]);
            }
            currentTimes[index] = selectedValue;
                });
        timePickerDialog
                .setDisplayedValues(time)
                .setMinValue(0)
                .setMaxValue(time.length - 1)
                .setCurrentValue(currentItem)
                .setNegativeButton(R.string.workspace_item_person_setting_version_confirm, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.workspace_item_person_setting_version_cancel, (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

}
