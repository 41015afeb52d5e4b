/*
 * Shows one monitoring case. initData reads the case id from the launch extras, shows a cancelable
 * progress dialog and asks CaseProxy for the Monitor. Both the success and failure callbacks close
 * the dialog and pass their result to setViewWithMonitor, with null passed on failure. That method
 * fills the date range and shows or hides the blood pressure and blood sugar groups independently,
 * toggling each group's five TextViews together. The record button opens AddRecordActivity; it is
 * bound in initView and read in initListener, so binding must run first.
 */
package com.telvevio.usercareapp.view.workspace.health.statistics;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.model.Monitor;
import com.telvevio.uhcontrol.proxy.CaseProxy;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.CommProgressDialog;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;

/**
 * 我的监护病例
 */

@ActivityInject(contentViewId = R.layout.activity_monitor_case,
        toolbarIndicator = R.mipmap.title_bar_back_icon,
        toolbarTitle = R.string.my_monitor_case)
public class MonitorCaseActivity extends BaseActivity {
    @BindView(R.id.tv_date_range)
    TextView tvDateRange;     //日期
    @BindView(R.id.tv_blood_sugar_label)
    TextView tvBloodSugarLabel;
    @BindView(R.id.tv_blood_pressure_label)
    TextView tvBloodPressureLabel;
    @BindView(R.id.tv_blood_sugar_target)
    TextView tvBloodSugarTarget;    //血糖目标
    @BindView(R.id.tv_blood_pressure_target)
    TextView tvBloodPressureTarget; //血压目标
    @BindView(R.id.tv_blood_pressure_title)
    TextView tvBloodPressureTitle;      //血压标题
    @BindView(R.id.tv_blood_pressure_rate)
    TextView tvBloodPressureRate;   //血压频率
    @BindView(R.id.tv_blood_pressure_remark)
    TextView tvBloodPressureRemark; //血压备注
    @BindView(R.id.tv_blood_sugar_title)
    TextView tvBloodSugarTitle;     //血糖标题
    @BindView(R.id.tv_blood_sugar_rate)
    TextView tvBloodSugarRate;      //血糖频率
    @BindView(R.id.tv_blood_sugar_remark)
    TextView tvBloodSugarRemark;    //血糖备注
    @BindView(R.id.btn_record)
    Button btnRecord;   //添加记录按钮

    /**
     * Created on the first load and reused if initData runs again; the network callbacks also read
     * it to close it.
     */
    private CommProgressDialog progressDialog = null;


    @Override
    protected void initView() {
        // Assigns every @BindView field from this activity's view hierarchy; every later access to
        // those fields depends on this having run.
        ButterKnife.bind(this);
    }

    @Override
    protected void initListener() {
        btnRecord.setOnClickListener(v -> {
            // Opens AddRecordActivity with no extras, so that screen gets no case id from here.
            startActivity(new Intent(this, AddRecordActivity.class));
        });
    }

    @Override
    protected void initData(Bundle extras) {
        // The case id is read under the key "id"; if it is null or empty, loading stops here with
        // no request and no dialog, and the views keep their layout state.
        String monitorID = extras.getString("id");
        if (TextUtils.isEmpty(monitorID)) {
            return;
        }

        if (null == progressDialog) {
            progressDialog = new CommProgressDialog(mContext);
        }
        // The dialog is shown before the request so the user can back out; cancelling dismisses it
        // and closes the screen instead of waiting for the reply.
        progressDialog.show();
        progressDialog.setOnCancelListener(dialog -> {
            progressDialog.dismiss();
            finish();
        });

        //获取当前监护病例信息
        CaseProxy.getInstance(mContext).getMonitorCase(monitorID, new ResultBeanCallback<Monitor>() {
            @Override
            public void onGetDataSuccess(Monitor monitor) {
                // The dialog is closed on both outcomes; on success the returned Monitor is passed
                // on unchanged.
                progressDialog.dismiss();
                setViewWithMonitor(monitor);
            }

            @Override
            public void onFail(int errorCode, @Nullable String msg, int tvState) {
                progressDialog.dismiss();
                // Passing null hides both measurement groups but leaves the date range and the
                // record button as they were.
                setViewWithMonitor(null);
                // Error codes 1 and 3 share one toast message, and every other code gets the other
                // message; the tvState argument is not used.
                if (errorCode == 1 || errorCode == 3) {
                    ToastUtil.showShortToast(getApplicationContext(), R.string.toast_connect_fail);
                } else {
                    ToastUtil.showShortToast(getApplicationContext(), R.string.toast_connect_net_fail);
                }
            }
        });
    }

    @Override
    protected void onResumeView() {

    }

    /**
     * 将监控信息 显示到界面
     *
     * @param monitor 监护信息对象
     */
    @SuppressLint("SetTextI18n")
    private void setViewWithMonitor(Monitor monitor) {
        // A null monitor hides all ten group views and returns before the date range is set.
        if (null == monitor) {
            tvBloodSugarLabel.setVisibility(View.GONE);
            tvBloodSugarTarget.setVisibility(View.GONE);
            tvBloodSugarTitle.setVisibility(View.GONE);
            tvBloodSugarRate.setVisibility(View.GONE);
            tvBloodSugarRemark.setVisibility(View.GONE);

            tvBloodPressureLabel.setVisibility(View.GONE);
            tvBloodPressureTarget.setVisibility(View.GONE);
            tvBloodPressureTitle.setVisibility(View.GONE);
            tvBloodPressureRate.setVisibility(View.GONE);
            tvBloodPressureRemark.setVisibility(View.GONE);
            return;
        }

        // The date text is the start, " ~ ", the end, then the week count from
        // StaticMethod.differentWeeksByTime in parentheses; for example, start A, end B and a
        // result of 4 give "A ~ B(4周)".
        tvDateRange.setText(monitor.getStartTime() + " ~ " + monitor.getEndTime()
                + "(" + StaticMethod.differentWeeksByTime(monitor.getStartTime()
                , monitor.getEndTime()) + "周)");

        // Only a flag of exactly 1 shows the pressure group; any other value, 0 included, hides
        // all five of its views.
        if (monitor.getHasPressure() == 1) {
            tvBloodPressureLabel.setVisibility(View.VISIBLE);
            tvBloodPressureTarget.setVisibility(View.VISIBLE);
            // Null bounds print as empty text rather than "null", so a missing systolic lower
            // bound with an upper bound of 140 gives "收缩压：~140"; the diastolic range goes on a
            // second line.
            tvBloodPressureTarget.setText(
                    "收缩压：" +
                    (null == monitor.getSbpTargetLower() ? "" : monitor.getSbpTargetLower())
                    +"~"+
                    (null == monitor.getSbpTargetUpper() ? "" : monitor.getSbpTargetUpper())
                    +"\n舒张压："+
                    (null == monitor.getDbpTargetLower() ? "" : monitor.getDbpTargetLower())
                    +"~"+
                    (null == monitor.getDbpTargetUpper() ? "" : monitor.getDbpTargetUpper())
            );

            tvBloodPressureTitle.setVisibility(View.VISIBLE);
            // The day and week counts are joined in without checks; for example, 2 and 3 give
            // "每天测量2次，每周测量3天".
            tvBloodPressureRate.setText("每天测量" + monitor.getPressureDayNum() + "次，每周测量" + monitor.getPressureWeekNum() + "天");
            tvBloodPressureRate.setVisibility(View.VISIBLE);
            tvBloodPressureRemark.setVisibility(View.VISIBLE);
            tvBloodPressureRemark.setText(monitor.getPressureNote());
        } else {
            tvBloodPressureLabel.setVisibility(View.GONE);
            tvBloodPressureTarget.setVisibility(View.GONE);
            tvBloodPressureTitle.setVisibility(View.GONE);
            tvBloodPressureRate.setVisibility(View.GONE);
            tvBloodPressureRemark.setVisibility(View.GONE);
        }


        // The sugar group follows the same rule on its own flag, so either group, both or neither
        // can be visible.
        if (monitor.getHasSugar() == 1) {
            tvBloodSugarLabel.setVisibility(View.VISIBLE);
            tvBloodSugarTarget.setVisibility(View.VISIBLE);
            // This builds the fasting and post-meal ranges on two lines, with null bounds printed
            // as empty text, as in the pressure group.
            tvBloodSugarTarget.setText(
                    "空腹：" +
                    (null == monitor.getFbgTargetLower() ? "" : monitor.getFbgTargetLower())
                    +"~"+
                    (null == monitor.getFbgTargetUpper() ? "" : monitor.getFbgTargetUpper())
                    + "\n" +
                            "餐后：" +
                    (null == monitor.getPbgTargetLower() ? "" : monitor.getPbgTargetLower())
                    +"~"+
                    (null == monitor.getPbgTargetUpper() ? "" : monitor.getPbgTargetUpper())
            );

            tvBloodSugarTitle.setVisibility(View.VISIBLE);
            tvBloodSugarRate.setText("每天测量" + monitor.getSugarDayNum() + "次，每周测量" + monitor.getSugarWeekNum() + "天");
            tvBloodSugarRate.setVisibility(View.VISIBLE);
            tvBloodSugarRemark.setVisibility(View.VISIBLE);
            tvBloodSugarRemark.setText(monitor.getSugarNote());
        } else {
            tvBloodSugarLabel.setVisibility(View.GONE);
            tvBloodSugarTarget.setVisibility(View.GONE);
            tvBloodSugarTitle.setVisibility(View.GONE);
            tvBloodSugarRate.setVisibility(View.GONE);
            tvBloodSugarRemark.setVisibility(View.GONE);
        }
    }
}
