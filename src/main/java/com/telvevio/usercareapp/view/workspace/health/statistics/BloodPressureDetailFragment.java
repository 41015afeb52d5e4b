/*
 * Shows one month of a person's blood pressure readings in a list, with arrows and a month picker
 * to change the month and a pull-down gesture to reload it. The year and month live in two fields,
 * and every change goes through setmMonth, which updates the label and calls getData, so the list
 * follows the label. getData works out the first and last day of the month and asks MachineProxy
 * for that range. The callback either fills a fresh adapter or shows one of three fallback
 * layouts: offline, failure or empty. The person id comes in through the constructor and is saved
 * to and restored from the instance state bundle.
 */
package com.telvevio.usercareapp.view.workspace.health.statistics;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvevio.uhcontrol.httpservice.callback.ResultListCallback;
import com.telvevio.uhcontrol.model.out.OutBloodPressureData;
import com.telvevio.uhcontrol.proxy.MachineProxy;
import com.telvevio.uilibrary.slidetab.ISlideFragment;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.MonthPickerDialog;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.telvevio.usercareapp.view.workspace.health.statistics.adapter.BloodPressureDetailAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

@SuppressLint("DefaultLocale")
public class BloodPressureDetailFragment extends ISlideFragment {
    /**
     * Page key passed to the analytics agent in onResume and onPause, so time on this screen is
     * recorded as one page.
     */
    private final String mPageName = "/Health/BloodPressure/Detail";
    /** 网络请求 不同格式的日期字符样式*/
    private final static String IN_DATE_FORMAT = "%d-%02d-%02d";
    /**
     * Bundle key under which mPeopleId survives recreation. It is written in onSaveInstanceState
     * and read in defaultView.
     */
    private static final String PEOPLE_ID_KEY = "people_id";
    /**
     * Stays null when the fragment is built with the no-argument constructor, until defaultView
     * restores it from saved state.
     */
    private String mPeopleId;
    @BindView(R.id.date_label)
    TextView fragmentBloodDateLabel;
    @BindView(R.id.img_turn_left)
    ImageView fragmentBloodDateTurnLeft;
    @BindView(R.id.img_turn_right)
    ImageView fragmentBloodDateTurnRight;
    @BindView(R.id.blood_detail_item_time)
    TextView bloodDetailItemTime;
    @BindView(R.id.blood_detail_item_value1)
    TextView bloodDetailItemValue1;
    @BindView(R.id.blood_detail_item_value2)
    TextView bloodDetailItemValue2;
    @BindView(R.id.blood_detail_item_value3)
    TextView bloodDetailItemValue3;
    @BindView(R.id.fragment_blood_recycler_view)
    RecyclerView fragmentBloodRecyclerView;
    @BindView(R.id.err_page_rl)
    RelativeLayout errPageRl;
    @BindView(R.id.err_network_rl)
    RelativeLayout errNetworkRl;
    @BindView(R.id.list_null_rl_id)
    RelativeLayout nullRl;
    @BindView(R.id.fragment_blood_detail_swipe)
    SwipeRefreshLayout swipeRefreshView;

    /**
     * Placeholder values. initData replaces both with the current year and month before the first
     * request.
     */
    private int mYear = 2016;
    private int mMonth = 6;
    public BloodPressureDetailFragment() {}

    /**
     * Before the views are bound the label is null, so the month is only stored and nothing is
     * fetched. The request uses the parameter rather than the field, because the field is assigned
     * only after the call.
     */
    private void setmMonth(int mMonth) {
        if (fragmentBloodDateLabel != null) {
            fragmentBloodDateLabel.setText(String.format("%d-%02d", mYear, mMonth));
            getData(mYear, mMonth);
        }
        this.mMonth = mMonth;
    }

    @SuppressLint("ValidFragment")
    public BloodPressureDetailFragment(CharSequence title, int index, int iconIndex, String peopleId) {
        super(title, "", index, iconIndex);
        this.mPeopleId = peopleId;
    }

    @Override
    protected View defaultView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {

        View mView = inflater.inflate(R.layout.fragment_blood_detail, container, false);

        ButterKnife.bind(this, mView);

        // Pulling down reloads whatever month the fields hold at that moment, not the month in
        // effect when the listener was created.
        swipeRefreshView.setColorSchemeResources(R.color.colorPrimary, R.color.Indigo_color_teal);
        swipeRefreshView.setOnRefreshListener(() -> getData(mYear, mMonth));
        // A constructor-supplied id takes priority. The saved value is used only when none was
        // given, as after recreation through the no-argument constructor.
        if (TextUtils.isEmpty(mPeopleId) && savedInstanceState != null) {
            mPeopleId = savedInstanceState.getString(PEOPLE_ID_KEY);
        }
        // Must come after binding, because initData writes to the header views and starts the
        // first request through setmMonth.
        initData();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    public void refreshView(String s) {
        //暂未用到
    }

    @OnClick({R.id.img_turn_left, R.id.date_label, R.id.img_turn_right})
        public void onClick(View view) {
        // Clicks that StaticMethod.enableClick rejects are dropped before any month change.
        if (!StaticMethod.enableClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.img_turn_left:
                // Stepping back from January wraps to December. The year is decremented first so
                // that setmMonth's label and request use the new year.
                if (mMonth == 1) {
                    mYear--;
                    setmMonth(12);
                } else {
                    setmMonth(mMonth-1);
                }
                break;
            case R.id.date_label:
                // The picker takes a zero-based month, hence mMonth - 1, and always starts on day
                // 1. The chosen date comes back through DateSet.
                MonthPickerDialog datePickerDialog = new MonthPickerDialog(getContext(),
                        MonthPickerDialog.THEME_HOLO_LIGHT, DateSet, mYear, mMonth - 1, 1);
                // for remove focus of show Day
                datePickerDialog.getDatePickerStart().setDescendantFocusability(
                        DatePicker.FOCUS_BLOCK_DESCENDANTS);
                datePickerDialog.show();
                break;
            case R.id.img_turn_right:
                // The shown year and month are compared through StaticMethod. A result of zero or
                // below shows the toast and leaves year and month unchanged.
                int result = StaticMethod.compareDateWithThisMonth(
                        String.format("%d-%02d", mYear, mMonth));
                if (result <= 0) {
                    ToastUtil.showShortToast(Objects.requireNonNull(getContext()), R.string.toast_blood_month_err);
                    return;
                }
                // December wraps to January, with the year incremented before setmMonth reads it.
                if (mMonth == 12) {
                    mYear++;
                    setmMonth(1);
                } else {
                    setmMonth(mMonth+1);
                }
                break;
            default:
                break;
        }
    }

    private void initData() {
        bloodDetailItemTime.setText(R.string.fragment_blood_detail_pressure_title1);
        bloodDetailItemValue1.setText(R.string.fragment_blood_detail_pressure_title2);
        bloodDetailItemValue2.setText(R.string.fragment_blood_detail_pressure_title3);
        bloodDetailItemValue3.setText(R.string.fragment_pulse_label);

        // The third value column is made visible here, in addition to getting its header text.
        bloodDetailItemValue3.setVisibility(View.VISIBLE);

        // Calendar months count from 0, so 1 is added before setmMonth, which then fires the first
        // request for the current month.
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(new Date());
        mYear = mCalendar.get(Calendar.YEAR);
        setmMonth(mCalendar.get(Calendar.MONTH)+1);
    }

    /**
     * 设置日期
     */
    private final DatePickerDialog.OnDateSetListener DateSet = (view, year, monthOfYear, dayOfMonth) -> {
        // The picked date goes through a Calendar so the month comes out as 1 to 12 before
        // showErrorToast decides whether to apply it.
        Calendar mCalendar=Calendar.getInstance();
        mCalendar.set(year,monthOfYear,dayOfMonth);
        showErrorToast(mCalendar.get(Calendar.YEAR),mCalendar.get(Calendar.MONTH)+1);
    };

    /**
     * 获取详情的历史数据
     * @param startYear 开始年份
     * @param startMonth 开始月份
     */
    private void getData(int startYear, int startMonth) {
        // Each call creates a new adapter that replaces the previous one, so the list is empty
        // while the request runs and each response fills only the adapter made for it.
        final BloodPressureDetailAdapter adapter = new BloodPressureDetailAdapter();
        fragmentBloodRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        fragmentBloodRecyclerView.setAdapter(adapter);

        int endDay;
        Calendar calendar = Calendar.getInstance();
        // Calendar counts months from 0, hence startMonth - 1. The actual maximum of that month
        // gives the last day: for example 29 for month 2 in a leap year and 30 for month 4.
        calendar.set(startYear, startMonth - 1, 1);
        endDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        swipeRefreshView.setRefreshing(true);
        // IN_DATE_FORMAT pads month and day to two digits, so for month 6 the range runs from
        // ...-06-01 to ...-06-30.
        MachineProxy.getInstance(getContext()).getBloodPressureData(
                mPeopleId,
                String.format(IN_DATE_FORMAT, startYear, startMonth, 1),
                String.format(IN_DATE_FORMAT, startYear, startMonth, endDay),
                new ResultListCallback<OutBloodPressureData>() {
                    @Override
                    public void onResultListSuccess(List<OutBloodPressureData> list) {
                        // Views are touched only while both error layouts are non-null, so a
                        // response that arrives after they were cleared changes nothing, including
                        // the spinner.
                        if (null != errNetworkRl && null != errPageRl) {
                            swipeRefreshView.setRefreshing(false);
                            errNetworkRl.setVisibility(View.GONE);
                            errPageRl.setVisibility(View.GONE);
                            nullRl.setVisibility(View.GONE);
                            // Clearing before refreshing leaves the adapter holding exactly this
                            // response's list.
                            adapter.clearData();
                            adapter.refreshData(list);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFail(int errCode, @Nullable String message, int requestCode) {
                        if (null != errNetworkRl && null != errPageRl) {
                            swipeRefreshView.setRefreshing(false);
                            // Each error code leaves exactly one of the three fallback layouts
                            // visible. The adapter's contents are not cleared here.
                            switch (errCode) {
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    //用户没网，请求失败，显示断网界面
                                    errNetworkRl.setVisibility(View.VISIBLE);
                                    errPageRl.setVisibility(View.GONE);
                                    nullRl.setVisibility(View.GONE);
                                    break;
                                case 200://空数据
                                    nullRl.setVisibility(View.VISIBLE);
                                    errNetworkRl.setVisibility(View.GONE);
                                    errPageRl.setVisibility(View.GONE);
                                    break;
                                default://请求失败，显示错误界面
                                    errNetworkRl.setVisibility(View.GONE);
                                    errPageRl.setVisibility(View.VISIBLE);
                                    nullRl.setVisibility(View.GONE);
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * Unlike the right arrow, this path shows the toast only for a negative comparison result, so
     * a zero result is applied as the new year and month.
     */
    private void showErrorToast(int year, int monthOfYear) {
        int result = StaticMethod.compareDateWithThisMonth(
                String.format("%d-%02d", year, monthOfYear));
        if (result < 0) {
            ToastUtil.showShortToast(Objects.requireNonNull(getContext()),R.string.toast_blood_month_err);
        } else {
            mYear = year;
            setmMonth(monthOfYear);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Stored before the base call so the person id is part of the saved bundle.
        outState.putString(PEOPLE_ID_KEY,mPeopleId);
        super.onSaveInstanceState(outState);
    }
}
