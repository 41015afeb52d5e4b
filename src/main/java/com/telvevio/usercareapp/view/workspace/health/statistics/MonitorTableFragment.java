/*
 * Shows one person's blood pressure or blood sugar readings for a single month as a list, picked
 * by the monitor type passed to newInstance. onCreate reads the arguments, and onCreateView binds
 * the views before initData picks the header and adapter and loads the current month. Every month
 * change, from the arrow buttons or the month picker, goes through setmMonth, which updates the
 * label and calls getData. getData asks MachineProxy for that month's date range. On success the
 * callback refills the adapter; on failure onFailed shows one of three panels and hides the other
 * two. mYear and mMonth hold the displayed month, with mMonth from 1 to 12.
 */
package com.telvevio.usercareapp.view.workspace.health.statistics;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telvevio.uhcontrol.httpservice.callback.ResultListCallback;
import com.telvevio.uhcontrol.model.out.OutBloodPressureData;
import com.telvevio.uhcontrol.model.out.OutBloodSugarData;
import com.telvevio.uhcontrol.proxy.MachineProxy;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.MonthPickerDialog;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.telvevio.usercareapp.view.workspace.health.statistics.adapter.BloodDetailAdapter;
import com.telvevio.usercareapp.view.workspace.health.statistics.adapter.BloodPressureDetailAdapter;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Monitor data table view fragment
 */

@SuppressLint("DefaultLocale")
public class MonitorTableFragment extends Fragment {
    /**
     * Bundle keys shared by newInstance and onCreate; if they differ, the arguments read back as
     * null and 0.
     */
    private static final String KEY_PEOPLE_ID = "people_id";
    private static final String KEY_MONITOR_TYPE = "monitor_type";
    /**
     * Request date pattern with a zero-padded month and day, e.g. year Y, month 3, day 1 gives
     * Y-03-01.
     */
    private static final String IN_DATE_FORMAT = "%d-%02d-%02d";
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.ll_pressure_header)
    LinearLayout llPressureHeader;
    @BindView(R.id.ll_sugar_header)
    LinearLayout llSugarHeader;
    @BindView(R.id.err_page_rl)
    RelativeLayout errPageRl;
    @BindView(R.id.err_network_rl)
    RelativeLayout errNetworkRl;
    @BindView(R.id.list_null_rl_id)
    RelativeLayout nullRl;
    @BindView(android.R.id.list)
    RecyclerView list;

    /**
     * Set by ButterKnife.bind in onCreateView; its unbind in onDestroyView nulls the bound view
     * fields, which is why the asynchronous callbacks test those fields for null.
     */
    Unbinder unbinder;
    private String peopleId;
    /**
     * Compared with MonitorRecordActivity.MONITOR_TYPE_PRESSURE; any other value, including the 0
     * left when no arguments are given, takes the blood sugar path.
     */
    private int monitorType;

    /**
     * Both adapters live as long as the fragment, but only the one matching monitorType is
     * attached to the list and filled.
     */
    private BloodPressureDetailAdapter bloodPressureDetailAdapter = new BloodPressureDetailAdapter();
    private BloodDetailAdapter bloodDetailAdapter = new BloodDetailAdapter();

    /**
     * Starting values only: initData replaces them with the current year and month before the
     * first request is made.
     */
    private int mYear = 2016;
    private int mMonth = 6;

    //日期选择器返回逻辑处理
    private final DatePickerDialog.OnDateSetListener DateSet = (view, year, monthOfYear, dayOfMonth) -> {
        // Setting the picked fields on a Calendar and reading them back normalises them, and the
        // zero-based month becomes 1 to 12 before showErrorToast checks it and applies it.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, monthOfYear, dayOfMonth);
        showErrorToast(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1);
    };

    /**
     * 设置mMonth
     * 显示选中的年月并加载该月数据
     * @param  month
     */
    private void setmMonth(int month)
    {
        // Before the views are bound, tvDate is null, so only mMonth is stored and nothing is
        // fetched; otherwise the label shows year-month and that month is requested.
        if(null != tvDate) {
            tvDate.setText(String.format("%d-%02d", mYear, month));
            getData(mYear, month);
        }
        mMonth = month;
    }

    /**
     * Arguments go in a Bundle rather than constructor parameters, so a fragment recreated through
     * the empty constructor still finds monitorType and peopleId in onCreate.
     */
    public static MonitorTableFragment newInstance(int monitorType,String peopleId) {
        MonitorTableFragment fragment = new MonitorTableFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PEOPLE_ID, peopleId);
        args.putInt(KEY_MONITOR_TYPE, monitorType);
        fragment.setArguments(args);
        return fragment;
    }

    public MonitorTableFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, peopleId stays null and monitorType stays 0.
        if (getArguments() != null) {
            peopleId = getArguments().getString(KEY_PEOPLE_ID);
            monitorType = getArguments().getInt(KEY_MONITOR_TYPE);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
            View view = inflater.inflate(R.layout.fragment_monitor_table, container, false);
            // Views must be bound before initData, which uses list, both headers and tvDate.
            unbinder = ButterKnife.bind(this, view);
            initData();
            return view;

    }

    private void initData() {
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // 类型1为血压，其余为血糖
        if(monitorType == MonitorRecordActivity.MONITOR_TYPE_PRESSURE){
            llSugarHeader.setVisibility(View.GONE);
            list.setAdapter(bloodPressureDetailAdapter);
        }else {
            llPressureHeader.setVisibility(View.GONE);
            list.setAdapter(bloodDetailAdapter);
        }
        // Starts on today's month; Calendar.MONTH is zero-based, so one is added to get 1 to 12.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        mYear = calendar.get(Calendar.YEAR);
        //获取当前年月的值及实例化视图
        int month = calendar.get(Calendar.MONTH) + 1;
        setmMonth(month);
    }

    /**
     * Requests one whole calendar month, from day 1 to the month's last day.
     */
    private void getData(int year ,int month){
        Calendar calendar = Calendar.getInstance();
        // Month is zero-based here, hence month - 1, and day 1 keeps the date inside the target
        // month so getActualMaximum reads that month's length.
        calendar.set(year, month - 1, 1);
        // E.g. month 2 in a leap year gives 29, so the range sent is Y-02-01 to Y-02-29; month 4
        // gives 30.
        int maxDayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if(monitorType == MonitorRecordActivity.MONITOR_TYPE_PRESSURE){
            MachineProxy.getInstance(getContext()).getBloodPressureData(peopleId, String.format(IN_DATE_FORMAT, year, month,1),
                    String.format(IN_DATE_FORMAT, year, month, maxDayOfMonth), new ResultListCallback<OutBloodPressureData>() {
                        @Override
                        public void onResultListSuccess(List<OutBloodPressureData> responseData) {
                            // The response can arrive after onDestroyView has unbound the views
                            // and left these fields null; the update is then skipped. On success
                            // all three panels are hidden and the adapter's rows are replaced.
                            if(null != errNetworkRl && null != errPageRl) {
                                errNetworkRl.setVisibility(View.GONE);
                                errPageRl.setVisibility(View.GONE);
                                nullRl.setVisibility(View.GONE);

                                bloodPressureDetailAdapter.clearData();
                                bloodPressureDetailAdapter.refreshData(responseData);
                                bloodPressureDetailAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFail(int type, @Nullable String message, int statusCode) {
                            // Both request types send failures to the same onFailed handler.
                            MonitorTableFragment.this.onFailed(type, message);
                        }
                    });
        }else{
            MachineProxy.getInstance(getContext()).getSugarData(peopleId, String.format(IN_DATE_FORMAT, year, month,1),
                    String.format(IN_DATE_FORMAT, year, month, maxDayOfMonth), new ResultListCallback<OutBloodSugarData>() {
                        @Override
                        public void onResultListSuccess(List<OutBloodSugarData> responseData) {
                            // Same guard as the pressure branch, for a response that arrives after
                            // the views are unbound.
                            if(null != errNetworkRl && null != errPageRl) {
                                errNetworkRl.setVisibility(View.GONE);
                                errPageRl.setVisibility(View.GONE);
                                nullRl.setVisibility(View.GONE);
                                bloodDetailAdapter.clearData();
                                bloodDetailAdapter.refreshData(responseData);
                                bloodDetailAdapter.notifyDataSetChanged();
                            }

                        }

                        @Override
                        public void onFail(int type, @Nullable String message, int statusCode) {
                            MonitorTableFragment.this.onFailed(type, message);
                        }
                    });
        }

    }

    /**
     * Logs the message, then, if the views are still bound, shows one panel chosen by type and
     * hides the other two.
     */
    private void onFailed(int type, @Nullable String message){
        Log.i(MonitorTableFragment.class.getSimpleName(),"onFailed: "+message);
        if(null == errNetworkRl || null == errPageRl){
            return;
        }
        switch (type) {
            case 200:
                // 无数据
                nullRl.setVisibility(View.VISIBLE);
                errNetworkRl.setVisibility(View.GONE);
                errPageRl.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
                // 网络错误
                errNetworkRl.setVisibility(View.VISIBLE);
                errPageRl.setVisibility(View.GONE);
                nullRl.setVisibility(View.GONE);
                break;
            // Any other type shows the general error page.
            default:
                errNetworkRl.setVisibility(View.GONE);
                errPageRl.setVisibility(View.VISIBLE);
                nullRl.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; the binding throws if it is unbound a second time.
        unbinder.unbind();
    }

    @OnClick({R.id.btn_left, R.id.tv_date, R.id.btn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                // Going back from January wraps to December of the previous year; mYear changes
                // first so the label and the request use the new year.
                if (mMonth == 1) {
                    mYear--;
                    setmMonth(12);
                }
                else
                {
                    setmMonth(mMonth-1);
                }
                break;
            case R.id.tv_date:
                //日期选择器
                MonthPickerDialog monthPickerDialog =new MonthPickerDialog(getContext(), MonthPickerDialog.THEME_HOLO_LIGHT,DateSet, mYear, mMonth - 1, 1);
                //此句代码用于在dialog弹出电话键盘问题
                monthPickerDialog.getDatePickerStart().setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
                // The picker opens on the displayed month, passed zero-based as mMonth - 1 with
                // day 1, and the choice comes back through DateSet.
                monthPickerDialog.show();
                break;
            case R.id.btn_right:
                // Moving forward is refused with a toast when compareDateWithThisMonth gives zero
                // or less for the displayed month; this test counts zero, while showErrorToast
                // rejects only negative results.
                if (StaticMethod.compareDateWithThisMonth(String.format("%d-%02d", mYear, mMonth)) <= 0) {
                    ToastUtil.showShortToast(Objects.requireNonNull(getContext()), R.string.toast_blood_month_err);
                    return;
                }
                // December wraps to January of the next year, with mYear advanced first.
                if (mMonth == 12) {
                    mYear++;
                    setmMonth(1);
                }
                else
                {
                    setmMonth(mMonth+1);
                }
                break;
                default:
                    break;
        }
    }

    /**
     * 选择的月份无效时展示提示，否则切换到该月份
     */
    private void showErrorToast(int selectYear, int selectMonth){
        // mYear is set before setmMonth because setmMonth formats the label and makes the request
        // with it.
        if (StaticMethod.compareDateWithThisMonth(String.format("%d-%02d", selectYear, selectMonth)) < 0) {
            ToastUtil.showShortToast(Objects.requireNonNull(getContext()), R.string.toast_blood_month_err);
        } else {
            mYear = selectYear;
            setmMonth(selectMonth);
        }
    }
}
