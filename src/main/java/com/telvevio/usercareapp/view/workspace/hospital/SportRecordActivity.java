/*
 * Shows the sport records of one person for one calendar month in a ZrcListView. initData reads
 * the person id from the people_id extra, attaches the adapter, shows a cancellable progress
 * dialog and selects the current month. Every month change then goes through setmMonth, which
 * formats monthStr as year-month, updates the label and requests that month's records from
 * ServiceActivityProxy. The callbacks replace the adapter contents and leave at most one of the
 * empty, network-error and page-error panels visible. Month changes come from the left and right
 * buttons and from a month picker, and forward moves are checked with
 * StaticMethod.compareDateWithThisMonth.
 */
package com.telvevio.usercareapp.view.workspace.hospital;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.httpservice.callback.ResultListCallback;
import com.telvevio.uhcontrol.model.MotionAction;
import com.telvevio.uhcontrol.proxy.ServiceActivityProxy;
import com.telvevio.uilibrary.zrc.widget.ZrcListView;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.CommProgressDialog;
import com.telvevio.usercareapp.common.MonthPickerDialog;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.telvevio.usercareapp.view.workspace.hospital.adapter.SportRecordAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * 个人管理——服务记录
 */
@ActivityInject(contentViewId = R.layout.activity_task_resident_pguardian, toolbarTitle = R.string.service_sport_history, toolbarIndicator = R.mipmap.title_bar_back_icon)
public class SportRecordActivity extends BaseActivity {

    final private Dog dog = Dog.getDog("usercareapp", SportRecordActivity.class);
    /**
     * Created in initData and reused across requests; each successful response replaces its
     * contents rather than appending to them.
     */
    private SportRecordAdapter sportRecordAdapter;
    @BindView(R.id.task_resident_pguardian_list_id)
    ZrcListView mPguardianListView;
    @BindView(R.id.list_null_rl_id)
    RelativeLayout nullRl;
    @BindView(R.id.err_network_rl)
    RelativeLayout errNetworkRl;
    @BindView(R.id.err_page_rl)
    RelativeLayout errPageRl;
    @BindView(R.id.date_ll)
    LinearLayout llDate;
    @BindView(R.id.tv_date)
    TextView tvDate;

    /**
     * Created once in initData and dismissed by the first callback that passes its view checks.
     */
    private CommProgressDialog progressDialog = null;
    private final String mPageName = "/Sport/Record";

    /**
     * Placeholder month and year; initData overwrites them with the current month before the first
     * request.
     */
    private String monthStr = "2018-07";
    private int mYear = 2018;
    private int mMonth = 7;
    private String peopleId;

    // 设置mMounth
    private void setmMonth(int mMonth) {
        // Nothing is formatted or requested until tvDate has been bound. The label and the request
        // use the parameter, so sportRecordList does not need the field that is assigned
        // afterwards. Example: mYear 2024 and mMonth 3 give "2024-03".
        if (tvDate != null) {
            monthStr = String.format("%d-%02d", mYear, mMonth);
            tvDate.setText(monthStr);
            sportRecordList();
        }
        this.mMonth = mMonth;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // The date bar of this layout is shown here so that the user can browse months.
        llDate.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计页面关闭
        MobclickAgent.onPageEnd(mPageName);
        // Pairs with MobclickAgent.onResume in onResumeView for session timing.
        MobclickAgent.onPause(mContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Umeng debug logging is switched on unconditionally; with automatic activity tracking
        // off, the page timer depends on the manual calls in onResumeView and onPause.
        MobclickAgent.setDebugMode(true);
        // SDK在统计Fragment时，需要关闭Activity自带的页面统计，
        // 然后在每个页面中重新集成页面统计的代码(包括调用了 onResume 和 onPause 的Activity)。
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    @Override
    public void onResumeView() {
        //友盟统计页面显示
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(mContext);
    }

    @Override
    protected void initData(Bundle extras) {
        // peopleId comes only from the extras; otherwise it is still null when the
        // request is made.
        if (extras != null) {
            if (extras.containsKey("people_id")) {
                peopleId = extras.getString("people_id");
            }
        }

        // A new adapter is made when none exists or the existing one is empty; otherwise the
        // populated one is reattached to the list.
        if (sportRecordAdapter == null || sportRecordAdapter.getCount() == 0) {
            sportRecordAdapter = new SportRecordAdapter(this);
            mPguardianListView.setAdapter(sportRecordAdapter);

        } else {
            mPguardianListView.setAdapter(sportRecordAdapter);
        }
        sportRecordAdapter.notifyDataSetChanged();

        if (progressDialog == null) {
            progressDialog = new CommProgressDialog(mContext);
        }

        progressDialog.show();

        // Cancelling the dialog, for example with the back key, also finishes the activity.
        progressDialog.setOnCancelListener(dialog -> {
            progressDialog.dismiss();
            finish();
        });
        // Calendar.MONTH is zero-based, so in March it yields 2 and setmMonth receives 3; this
        // call also sends the first request.
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        mYear = now.get(Calendar.YEAR);
        setmMonth(now.get(Calendar.MONTH) + 1);
    }

    private void sportRecordList() {
        // peopleId and monthStr are read when the request is made, so the request asks for the
        // month last set by setmMonth.
        ServiceActivityProxy.getInstance(this).getSportRecord(peopleId, monthStr,
                new ResultListCallback<MotionAction>() {
                    @Override
                    public void onResultListSuccess(List<MotionAction> sportRecords) {
                        dog.i("onGuardianInfoSuccess:" + sportRecords);
                        // If any panel or the adapter is not bound, the callback returns before it
                        // touches the dialog or the list.
                        if (null == nullRl || null == errNetworkRl || null == errPageRl || null == sportRecordAdapter) {
                            return;
                        }
                        progressDialog.dismiss();
                        // A non-empty list replaces the adapter data and hides all three panels;
                        // an empty or null list clears the data and shows only the empty panel.
                        if (sportRecords != null && sportRecords.size() != 0) {
                            errNetworkRl.setVisibility(View.GONE);
                            errPageRl.setVisibility(View.GONE);
                            nullRl.setVisibility(View.GONE);
                            sportRecordAdapter.clearData();
                            sportRecordAdapter.refreshData(sportRecords);
                            sportRecordAdapter.notifyDataSetChanged();
                        } else {
                            errNetworkRl.setVisibility(View.GONE);
                            errPageRl.setVisibility(View.GONE);
                            nullRl.setVisibility(View.VISIBLE);
                            sportRecordAdapter.clearData();
                            sportRecordAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFail(int code, @Nullable String message, int failCode) {
                        dog.i("onGuardianInfoFail:" + code);
                        if (null == nullRl || null == errNetworkRl || null == errPageRl) {
                            return;
                        }
                        progressDialog.dismiss();
                        sportRecordAdapter.clearData();
                        sportRecordAdapter.notifyDataSetChanged();
                        // Codes 1 to 4 show the network-error panel, code 200 shows the empty
                        // panel, and any other code shows the page-error panel; the list is
                        // emptied in every case.
                        switch (code) {
                            case 1:
                            case 3:
                            case 2:
                            case 4:
                                errNetworkRl.setVisibility(View.VISIBLE);
                                errPageRl.setVisibility(View.GONE);
                                nullRl.setVisibility(View.GONE);
                                break;
                            case 200:
                                nullRl.setVisibility(View.VISIBLE);
                                errNetworkRl.setVisibility(View.GONE);
                                errPageRl.setVisibility(View.GONE);
                                break;
                            default:
                                errNetworkRl.setVisibility(View.GONE);
                                errPageRl.setVisibility(View.VISIBLE);
                                nullRl.setVisibility(View.GONE);
                                break;
                        }
                    }
                });
    }

    @OnClick({R.id.btn_left, R.id.btn_right, R.id.tv_date})
    public void onClick(View view) {
        if (!StaticMethod.enableClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_right:
                // The forward move is refused with a toast when compareDateWithThisMonth returns 0
                // or less for the month on screen.
                if (StaticMethod.compareDateWithThisMonth(String.format("%d-%02d", mYear, mMonth)) <= 0) {
                    ToastUtil.showShortToast(Objects.requireNonNull(mContext), R.string.toast_blood_month_err);
                    return;
                } else {
                    // December rolls over: mYear 2023 with mMonth 12 becomes mYear 2024 and
                    // setmMonth(1), giving "2024-01".
                    if (mMonth == 12) {
                        mYear++;
                        setmMonth(1);
                    } else {
                        setmMonth(mMonth + 1);
                    }
                }
                break;
            case R.id.btn_left:
                // Moving back has no lower bound; January 2024 becomes December 2023 through
                // mYear-- followed by setmMonth(12).
                if (mMonth == 1) {
                    mYear--;
                    setmMonth(12);
                } else {
                    setmMonth(mMonth - 1);
                }
                break;

            case R.id.tv_date:
                // DatePicker months are zero-based, so mMonth - 1 is passed; the day is fixed at
                // 1.
                MonthPickerDialog dialog = new MonthPickerDialog(mContext, AlertDialog.THEME_HOLO_LIGHT, DateSet, mYear, mMonth - 1, 1);
                // Blocking descendant focus keeps the picker's fields from taking focus, so values
                // change by scrolling rather than by typing.
                dialog.getDatePickerStart().setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
                dialog.show();
                break;
        }
    }

    // 处理选择月，年
    private final DatePickerDialog.OnDateSetListener DateSet = (view, year, month, dayOfMonth) -> {
        // The picker reports a zero-based month and MONTH + 1 converts it back, so choosing
        // January 2024 reaches showErrorToast as 2024 and 1.
        Calendar date = Calendar.getInstance();
        date.set(year, month, dayOfMonth);
        showErrorToast(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1);

    };


    private void showErrorToast(int year, int month) {
        // Unlike the right button, which refuses a result of 0, this accepts 0 and above and
        // refuses only negative results. An accepted pick sets mYear first, so setmMonth formats
        // the new year.
        int result = StaticMethod.compareDateWithThisMonth(String.format("%d-%02d", year, month));
        if (result < 0) {
            ToastUtil.showShortToast(Objects.requireNonNull(mContext), R.string.toast_blood_month_err);
        } else {
            mYear = year;
            setmMonth(month);
        }
    }
}
