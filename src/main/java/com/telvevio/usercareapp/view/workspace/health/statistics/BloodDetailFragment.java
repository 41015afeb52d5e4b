/*
 * Shows one person's blood sugar records for a single calendar month in a list, with arrows and a
 * month picker to change the month and pull-to-refresh to reload it. initData selects the current
 * year and month, and every month change goes through setmMonth, which updates the label and calls
 * getData. getData requests the month's first-to-last-day range through MachineProxy, and its
 * callback either fills a fresh adapter or shows the network, page or empty layout. mYear and
 * mMonth are the shared state, and mYear must be changed before setmMonth runs because the label
 * and query read it. The person id survives recreation through the saved instance state.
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
import com.telvevio.uhcontrol.model.out.OutBloodSugarData;
import com.telvevio.uhcontrol.proxy.MachineProxy;
import com.telvevio.uilibrary.slidetab.ISlideFragment;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.MonthPickerDialog;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.telvevio.usercareapp.view.workspace.health.statistics.adapter.BloodDetailAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * 历史记录fragment
 */
@SuppressLint("DefaultLocale")
public class BloodDetailFragment extends ISlideFragment {
    /**
     * 日期格式（年月日）
     */
    private static final String IN_DATE_FORMAT = "%d-%02d-%02d";

    /**
     * Bundle key under which onSaveInstanceState stores mPeopleId and defaultView reads it back.
     */
    private static final String PEOPLE_ID_KEY = "people_id";
    /**
     * Page name sent to MobclickAgent. onResume starts the page and onPause ends it with the same
     * string, so the pair matches.
     */
    private final String mPageName = "/Health/BloodSugar/Detail";


    @BindView(R.id.img_turn_left)
    ImageView fragmentBloodDateTurnLeft;
    @BindView(R.id.date_label)
    TextView fragmentBloodDateLabel;
    @BindView(R.id.img_turn_right)
    ImageView fragmentBloodDateTurnRight;
    @BindView(R.id.fragment_blood_recycler_view)
    RecyclerView fragmentBloodRecyclerView;
    @BindView(R.id.blood_detail_item_time)
    TextView bloodDetailItemTime;
    @BindView(R.id.blood_detail_item_value1)
    TextView bloodDetailItemValue1;
    @BindView(R.id.blood_detail_item_value2)
    TextView bloodDetailItemValue2;
    @BindView(R.id.err_page_rl)
    RelativeLayout errPageRl;
    @BindView(R.id.err_network_rl)
    RelativeLayout errNetworkRl;
    @BindView(R.id.list_null_rl_id)
    RelativeLayout nullRl;
    @BindView(R.id.fragment_blood_detail_swipe)
    SwipeRefreshLayout swipeRefreshView;

    /**
     * 具体显示年份
     */
    private int mYear = 2016;
    /**
     * 具体显示月份
     */
    private int mMonth = 6;
    /**
     * 当前展示血糖数据对应用户的id
     */
    private String mPeopleId;

    /**
     * 月份选择框的回调
     */
    private final DatePickerDialog.OnDateSetListener DateSet= (datePicker, year, month, day) -> {
        // The picker reports a zero-based month, so calendar.get(MONTH) + 1 converts it to 1-12
        // before validation; for example, picking June yields 5, which is passed on as 6.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year,month,day);
        showErrorToast(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH) + 1);
    };

    /**
     * No-argument constructor used when the system recreates the fragment. mPeopleId stays null
     * here and is restored from the saved state in defaultView.
     */
    public BloodDetailFragment(){

    }

    @SuppressLint("ValidFragment")
    public BloodDetailFragment(CharSequence title, int tabPosition, int tabPictureId,String peopleId){
        // The empty string goes to the parent's second constructor parameter.
        super(title, "", tabPosition, tabPictureId);
        this.mPeopleId = peopleId;
    }

    /**
     * Relabels and fetches only once the views are bound; before that it just records the month.
     * It uses the current mYear, so mYear 2016 with month 3 shows "2016-03" and loads March 2016.
     */
    private void setmMonth(int month) {
        if (fragmentBloodDateLabel != null){
            fragmentBloodDateLabel.setText(String.format("%d-%02d",mYear,month));
            getData(mYear,month);
        }
        this.mMonth = month;
    }

    @Override
    protected View defaultView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blood_detail, container, false);
        // Binding must happen before initData, which writes to the header views and starts a
        // fetch.
        ButterKnife.bind(this, view);

        //设置SwipeRefresh
        swipeRefreshView.setColorSchemeResources(R.color.colorPrimary, R.color.Indigo_color_teal);
        // A pull reloads whatever month is displayed, reading mYear and mMonth at the time of the
        // refresh.
        swipeRefreshView.setOnRefreshListener(()->getData(mYear,mMonth));
        // The constructor argument takes priority. The saved value is used only when the id is
        // empty, as after recreation through the no-argument constructor.
        if(TextUtils.isEmpty(mPeopleId) && savedInstanceState != null){
            mPeopleId = savedInstanceState.getString(PEOPLE_ID_KEY);
        }

        initData();
        return view;
    }

    @Override
    public void refreshView(String refreshType) {

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
    }

    /**
     * Fills the three column headers, then selects today's month. Calendar.MONTH is zero-based, so
     * adding 1 gives a value from 1 to 12, and setmMonth triggers the first load.
     */
    private void initData() {
        bloodDetailItemTime.setText(R.string.fragment_blood_detail_title1);
        bloodDetailItemValue1.setText(R.string.fragment_blood_detail_title2);
        bloodDetailItemValue2.setText(R.string.fragment_blood_detail_title3);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        mYear = calendar.get(Calendar.YEAR);
        setmMonth(calendar.get(Calendar.MONTH) + 1);
    }

    /**
     * A new adapter is attached on each call, so results from a previously shown month are
     * discarded rather than merged.
     */
    private void getData(int year, int month){
        //实例化适配器
        BloodDetailAdapter adapter = new BloodDetailAdapter();
        fragmentBloodRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        fragmentBloodRecyclerView.setAdapter(adapter);

        Calendar calendar = Calendar.getInstance();
        // Setting day 1 of the month (converted back to zero-based) lets getActualMaximum return
        // the month's length. For example, year 2016 and month 2 give 29, so the query spans
        // "2016-02-01" to "2016-02-29".
        calendar.set(year,month - 1, 1);
        int dayNum = calendar.getActualMaximum(Calendar.DATE);

        //刷新lv之前设置为刷新状态
        swipeRefreshView.setRefreshing(true);

        MachineProxy.getInstance(getContext()).getSugarData(mPeopleId, String.format(IN_DATE_FORMAT, year, month, 1), String.format(IN_DATE_FORMAT, year, month, dayNum), new ResultListCallback<OutBloodSugarData>() {
            @Override
            public void onResultListSuccess(List<OutBloodSugarData> results) {
                // The callback can arrive after the views were unbound and nulled, so it returns
                // early instead of touching them.
                if(errNetworkRl == null || errPageRl == null){
                    return;
                }
                swipeRefreshView.setRefreshing(false);
                errNetworkRl.setVisibility(View.GONE);
                errPageRl.setVisibility(View.GONE);
                nullRl.setVisibility(View.GONE);
                //刷新数据
                adapter.clearData();
                adapter.refreshData(results);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int errorCode, @Nullable String errorMsg, int type) {
                if(errNetworkRl == null || errPageRl == null){
                    return;
                }
                swipeRefreshView.setRefreshing(false);
                // Each branch shows exactly one of the three overlay layouts: codes 1 to 4 show
                // the network layout, 200 shows the empty-list layout, and every other code shows
                // the error page.
                switch (errorCode){
                    case 1:
                    case 2:
                    case 3:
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
                }
            }
        });
     }

    @OnClick({R.id.img_turn_left, R.id.date_label, R.id.img_turn_right})
    public void onClick(View view) {
        // StaticMethod.enableClick gates clicks; when it returns false, the click is ignored.
        if (!StaticMethod.enableClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.img_turn_left:
                // Moving back from January wraps to December of the previous year, so 2016-01
                // becomes 2015-12. mYear is decremented first because setmMonth formats and
                // queries with it.
                if (mMonth == 1) {
                    mYear --;
                    setmMonth(12);
                }else {
                    setmMonth(mMonth - 1);
                }
                break;
            case R.id.date_label:
                //获取时间选择框
                MonthPickerDialog dialog = new MonthPickerDialog(getContext(),DatePickerDialog.THEME_HOLO_LIGHT,DateSet,mYear,mMonth - 1,1);
                //block focus on the picker's child views
                dialog.getDatePickerStart().setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
                dialog.show();
                break;
            case R.id.img_turn_right:
                // Refuses to move forward when compareDateWithThisMonth returns zero or less for
                // the displayed month, showing a toast instead. Otherwise December wraps to
                // January of the next year, so 2016-12 becomes 2017-01.
                if(StaticMethod.compareDateWithThisMonth(String.format("%d-%02d",mYear,mMonth)) <= 0){
                    ToastUtil.showShortToast(Objects.requireNonNull(getContext()) , R.string.toast_blood_month_err);
                    return;
                }
                if (mMonth == 12) {
                    mYear ++;
                    setmMonth(1);
                }else {
                    setmMonth(mMonth + 1);
                }
                break;
        }
    }

    /**
     * 选择的日期与当前日期作比较
     */
    private void showErrorToast(int year, int month){
        // A picked month is rejected with a toast only when the comparison is below zero, whereas
        // the right arrow also stops at zero. Otherwise the year is stored before setmMonth, so
        // the label and query use it.
        if(StaticMethod.compareDateWithThisMonth( String.format("%d-%02d",year,month)) < 0){
            ToastUtil.showShortToast(Objects.requireNonNull(getContext()), R.string.toast_blood_month_err);
        } else {
            this.mYear = year;
            setmMonth(month);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Storing the id lets defaultView restore it when the fragment is rebuilt without
        // constructor arguments.
        outState.putString(PEOPLE_ID_KEY, this.mPeopleId);
        super.onSaveInstanceState(outState);
    }
}
