/*
 * Shows a blood pressure or blood sugar report for one person over a week or month, and lets the
 * user move between periods, share the report or open tip and example screens. initData reads the
 * person id, the report kind and the optional case range from the launch bundle, then builds the
 * fragment pager. A first load then runs either straight away with the case range or when the week
 * button is checked. Each load goes through doUpdate or doCaseUpdate into updateContent, which
 * disables the date controls, asks MachineProxy for the report, pushes a non-empty result into
 * every fragment, and enables the controls again on success or failure.
 */
package com.telvevio.usercareapp.view.workspace.health.statistics;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.model.out.OutBloodPressureReport;
import com.telvevio.uhcontrol.model.out.OutBloodSugarReport;
import com.telvevio.uhcontrol.model.out.OutPeopleInfo;
import com.telvevio.uhcontrol.proxy.MachineProxy;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.MonthPickerDialog;
import com.telvevio.usercareapp.common.VerticalViewPager;
import com.telvevio.usercareapp.info.MonthAndWeekDateInfo;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;

/**
 *
 * 报告页面
 *
 */
@ActivityInject(contentViewId = R.layout.activity_report, toolbarIndicator = R.mipmap.title_bar_back_icon)
@SuppressLint("DefaultLocale")
public class BloodReportActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used both as the broadcast action for share requests and as the action of the intents that
     * start the tip and example screens.
     */
    public static final String ACTION_NAME = "share_blood_pressure";//action name

    public static final String START_DATE_KEY = "start_date";//开始时间key
    public static final String END_DATE_KEY = "end_date";//结束时间key
    public static final String IS_FROM_BLOODSUGAR_KEY = "is_from_blood_sugar";//是否为血糖
    public static final String FROM_CASE_KEY = "from_case";

    /**
     * Extra key on the share broadcast; its value is ACTION_NAME_SHARE_FRIEND or
     * ACTION_NAME_SHARE_CYCLE.
     */
    public static final String ACTION_NAME_SHARE_TYPE = "shareType";//share type value is ACTION_NAME_SHARE_FRIEND or ACTION_NAME_SHARE_CYCLE
    public static final String ACTION_NAME_SHARE_CYCLE = "share_cycle";
    public static final String ACTION_NAME_SHARE_FRIEND = "share_friend";

    public static final int SHARE_FRIEND_CODE = 0;
    public static final int SHARE_CYCLE_CODE = 1;

    public BloodReportActivity() {
        // The month picker callback is assigned here because the field is final; the lambda reads
        // isWeek and monthDateInfo when the user picks, not when the activity is built.
        monthDateSet = (view, year, monthOfYear, dayOfMonth) -> {
            MonthAndWeekDateInfo nowDate = new MonthAndWeekDateInfo();
            nowDate.init(isWeek);//获取当前的日期月份
            String nowMonth = nowDate.toString();//当前月份
            // monthOfYear is zero-based, so adding 1 gives the calendar month, zero-padded;
            // picking monthOfYear 2 gives a label ending in "-03", matching the form of
            // nowDate.toString() so the two can be compared as strings.
            String selectMonth = String.format("%d-%02d", year, monthOfYear + 1);//选择月份

            // A picked month whose label sorts after the current month's label is rejected with a
            // toast, and monthDateInfo is left unchanged.
            if (nowMonth.compareTo(selectMonth) < 0) {
                ToastUtil.showShortToast(mContext, R.string.toast_report_month_err);
            } else {
                monthDateInfo.setmYear(year);
                monthDateInfo.setmMonth(monthOfYear + 1);
                doUpdate();
            }
        };
    }

    /**
     * Page name reported to the analytics agent in onResumeView and onPause.
     */
    private final String mPageName = "/Health/Report/BloodPressure";

    @BindView(R.id.blood_report_frame_empty)
    FrameLayout bloodReportFrameEmpty;

    @BindView(R.id.blood_report_frame_empty_tv)
    TextView emptyTv;

    @BindView(R.id.blood_report_frame_empty_ex_tv)
    TextView bloodReportFrameEmptyExTv;

    @BindView(R.id.date_label)
    TextView fragmentBloodDateLabel;

    @BindView(R.id.img_turn_left)
    ImageView fragmentBloodDateTurnLeft;

    @BindView(R.id.img_turn_right)
    ImageView fragmentBloodDateTurnRight;

    @BindView(R.id.report_type_select_group)
    RadioGroup reportTypeSelectGroup;

    @BindView(R.id.report_type_select_week)
    RadioButton reportTypeSelectWeek;

    @BindView(R.id.report_type_select_month)
    RadioButton reportTypeSelectMonth;

    @BindView(R.id.report_date_choose_top_id)
    View reportDateChooseTopId;

    @BindView(R.id.report_share_btn)
    ImageView shareBtn;

    @BindView(R.id.report_viewpager)
    VerticalViewPager reportViewpager;

    @BindView(R.id.share_rl)
    RelativeLayout shareRl;

    @BindView(R.id.share_cycle_rl)
    View shareCycleRl;

    @BindView(R.id.share_friend_rl)
    View shareFriendRl;

    /**
     * 月份 和 星期日期选择工具类
     */
    private final MonthAndWeekDateInfo monthDateInfo = new MonthAndWeekDateInfo();
    /**
     * Kept apart from monthDateInfo, so switching between week and month mode returns to the
     * period last shown in that mode rather than resetting it.
     */
    private final MonthAndWeekDateInfo weekDateInfo = new MonthAndWeekDateInfo();
    /**
     * Shared by every month picker opened from selectMonth.
     */
    private final DatePickerDialog.OnDateSetListener monthDateSet;
    /**
     * Built once in initViewPager; both report callbacks iterate it, so it must exist before any
     * request is sent.
     */
    private ArrayList<BaseReportFragment> fragments;
    private OutPeopleInfo mOutPeopleInfo;
    /**
     * Also decides which picker dateLabelClick opens and which period the arrow buttons move.
     */
    private boolean isWeek = true;//按照周分段还是月分段（ true 周  false 月）
    /**
     * When true, the period selectors are hidden and the range from the bundle is used instead of
     * weekDateInfo or monthDateInfo.
     */
    private boolean isFromCase = false;//是否是来自病历本的请求
    private boolean isBloodSugar = false;//是否是血糖
    @Nullable
    private String peopleId;

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        //umeng
        MobclickAgent.setDebugMode(true);
        // Turns off automatic activity duration tracking, so this screen is timed only by the
        // onPageStart and onPageEnd calls below.
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    @Override
    protected void initListener() {
        // Switching between week and month sets isWeek from the checked id and reloads at once
        // with the stored period of that mode.
        reportTypeSelectGroup.setOnCheckedChangeListener((group, checkedId) -> {
            BloodReportActivity.this.isWeek = checkedId == R.id.report_type_select_week;
            BloodReportActivity.this.doUpdate();
        });
    }

    @Override
    protected void initData(Bundle bundle) {
        // Empty unless a bundle is present; without a bundle isFromCase stays false, so these
        // values are never used.
        String startTime = "";
        String endTime = "";
        //月和周日期
        monthDateInfo.init(false);
        weekDateInfo.init(true);
        if (bundle != null) {
            isBloodSugar = bundle.getBoolean(IS_FROM_BLOODSUGAR_KEY);
            isFromCase = bundle.getBoolean(FROM_CASE_KEY);
            startTime = bundle.getString(START_DATE_KEY, weekDateInfo.getStartString());
            endTime = bundle.getString(END_DATE_KEY, weekDateInfo.getEndString());
            // The people-info key takes precedence; the monitor id is read only when that key is
            // absent altogether.
            if (bundle.containsKey("out_people_info_key")) {//是否有区分家人
                if (bundle.getSerializable("out_people_info_key") != null) {
                    mOutPeopleInfo = (OutPeopleInfo) bundle.getSerializable("out_people_info_key");
                    peopleId = (mOutPeopleInfo == null ? null : mOutPeopleInfo.getId());
                }
            } else
                peopleId = bundle.getString("monitor_ID_key");
        }

        //初始化viewpager
        initViewPager(isBloodSugar);
        //第一次进行数据请求
        if (isFromCase) {//来自病历本的请求
            // Case reports skip the week or month selectors and load the given range once, always
            // with type "week".
            doCaseUpdate(peopleId, startTime, endTime, isBloodSugar);
            emptyTv.setText(R.string.empty_report_new);
        } else {
            // Checking the week button runs the listener from initListener when the checked state
            // changes, and that listener performs the first normal load through doUpdate.
            reportTypeSelectWeek.setChecked(true);
        }
    }

    private void doUpdate() {
        // Controls stay disabled until a callback in updateContent enables them again, so the
        // arrows and picker cannot start a second request while one is pending.
        updateViewEnable(false);

        //更新选择日期
        fragmentBloodDateLabel.setText((isWeek ? weekDateInfo : monthDateInfo).toString());
        if (isWeek) {
            updateContent(peopleId, weekDateInfo.getStartString(), weekDateInfo.getEndString(), "week");
        } else {
            updateContent(peopleId, monthDateInfo.getStartString(), monthDateInfo.getEndString(), "month");
        }
    }

    private void doCaseUpdate(String peopleId, String startTime, String endTime, boolean isBloodSugar) {

        if (isBloodSugar) {
            setTitle("血糖监测报告");
        } else {
            setTitle("血压监测报告");
        }

        // Both the week/month group and the date bar are hidden, so a case report cannot be moved
        // to another period.
        reportTypeSelectGroup.setVisibility(View.GONE);
        reportDateChooseTopId.setVisibility(View.GONE);

        updateViewEnable(false);

        updateContent(peopleId, startTime, endTime, "week");

    }

    /**
     * Sends one request per call, chosen by isBloodSugar; the type string tells the server whether
     * the range is a week or a month.
     */
    private void updateContent(String peopleId, String startDate, String endDate, String type) {
        if (isBloodSugar) {
            MachineProxy.getInstance(this).getBloodSugarReport(peopleId, startDate, endDate, type, new ResultBeanCallback<OutBloodSugarReport>() {
                @Override
                public void onGetDataSuccess(OutBloodSugarReport outBloodSugarReport) {
                    // The view fields may be null when the response arrives; in that case the
                    // result is dropped and nothing is touched.
                    if (bloodReportFrameEmpty == null)
                        return;

                    // A report counts as having data only when its day-count list is non-empty;
                    // otherwise the empty view is shown and the fragments keep whatever they
                    // showed before.
                    if (outBloodSugarReport.getDistributionDayReport().getDayNum().size() > 0) {//可以显示报告
                        bloodReportFrameEmpty.setVisibility(View.GONE);
                        shareBtn.setVisibility(View.GONE);//分享按钮不可见

                        // The pager starts INVISIBLE in initViewPager and is first shown here,
                        // after a non-empty report has arrived.
                        reportViewpager.setVisibility(View.VISIBLE);
                        for (BaseReportFragment baseFragment : BloodReportActivity.this.fragments) {//更新fragment的数据
                            baseFragment.updateSugarReport(outBloodSugarReport);
                        }

                    } else {//显示空数据页面
                        bloodReportFrameEmpty.setVisibility(View.VISIBLE);
                    }

                    // Runs on both the data and the empty branch, so the controls are always
                    // enabled again after a successful response.
                    updateViewEnable(true);
                }

                @Override
                public void onFail(int errorcode, @Nullable String errorMessage, int operation) {

                    // On failure the empty view is shown and the controls are enabled again, so
                    // the user can retry by changing the period.
                    if (bloodReportFrameEmpty == null)
                        return;

                    bloodReportFrameEmpty.setVisibility(View.VISIBLE);
                    BloodReportActivity.this.shareBtn.setVisibility(View.GONE);

                    updateViewEnable(true);

                }
            });
        } else {
            MachineProxy.getInstance(this).getBloodPressureReport(peopleId, startDate, endDate, type, new ResultBeanCallback<OutBloodPressureReport>() {

                @Override
                public void onGetDataSuccess(OutBloodPressureReport bloodPressureReport) {
                    if (bloodReportFrameEmpty == null)
                        return;
                    // Blood pressure reports are judged empty by their pulse pressure list rather
                    // than a day count.
                    if (bloodPressureReport.getPulsePressureReport().getPulsePressure().size() > 0) {//可以显示报告
                        bloodReportFrameEmpty.setVisibility(View.GONE);
                        shareBtn.setVisibility(View.GONE);//分享按钮不可见

                        reportViewpager.setVisibility(View.VISIBLE);
                        for (BaseReportFragment baseFragment : BloodReportActivity.this.fragments) {//更新fragment的数据
                            baseFragment.updatePressureReport(bloodPressureReport);
                        }

                    } else {//显示空数据页面
                        bloodReportFrameEmpty.setVisibility(View.VISIBLE);
                    }
                    updateViewEnable(true);
                }

                @Override
                public void onFail(int errorcode, @Nullable String errorMessage, int operation) {
                    if (bloodReportFrameEmpty == null)
                        return;
                    bloodReportFrameEmpty.setVisibility(View.VISIBLE);//空数据页面可见
                    BloodReportActivity.this.shareBtn.setVisibility(View.GONE);
                    updateViewEnable(true);

                }
            });
        }
    }

    /**
     * Blood sugar uses four pages and blood pressure five, each made with a null argument; the
     * report data reaches them later through updateSugarReport or updatePressureReport.
     */
    private void initViewPager(boolean isBloodSugar) {
        reportViewpager.setVisibility(View.INVISIBLE);
        fragments = new ArrayList<>(4);
        if (isBloodSugar) {
            fragments.add(SugarOneReportFragment.newInstance(null));
            fragments.add(SugarTwoReportFragment.newInstance(null));
            fragments.add(SugarThreeReportFragment.newInstance(null));
            fragments.add(SugarReportTipFragment.newInstance(null));
        } else {
            fragments.add(PressureOneReportFragment.newInstance(null));
            fragments.add(PressureTwoReportFragment.newInstance(null));
            fragments.add(PressureThreeReportFragment.newInstance(null));
            fragments.add(PressureFourReportFragment.newInstance(null));
            fragments.add(PressureReportTipFragment.newInstance(null));
        }

        // The adapter serves pages straight from the fragments list, so page order is the order in
        // which they were added above.
        reportViewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
    }

    private void updateViewEnable(boolean enabled) {
        // Guards against calls after the bound views are gone, as in the report callbacks.
        if (reportTypeSelectGroup == null)
            return;

        reportTypeSelectGroup.setEnabled(enabled);
        fragmentBloodDateTurnLeft.setEnabled(enabled);
        fragmentBloodDateTurnRight.setEnabled(enabled);
        fragmentBloodDateLabel.setEnabled(enabled);
    }

    @OnClick({R.id.date_label, R.id.img_turn_left, R.id.img_turn_right, R.id.report_share_btn, R.id.share_rl, R.id.report_tip_btn, R.id.share_friend_rl, R.id.share_cycle_rl, R.id.blood_report_frame_empty_ex_tv})
    @Override
    public void onClick(View v) {
        // The intent and bundle are built for every click, but only the tip, share and example
        // cases use them; the share broadcast carries only the share-type extra, not the bundle.
        Intent intent = new Intent(BloodReportActivity.ACTION_NAME);
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_FROM_BLOODSUGAR_KEY, isBloodSugar);
        switch (v.getId()) {
            case R.id.date_label:
                dateLabelClick();
                break;

            case R.id.img_turn_left:
                // Stepping back has no lower bound; only stepping forward is limited.
                if (isWeek)
                    weekDateInfo.minusWeek();
                else
                    monthDateInfo.minusMonth();
                doUpdate();
                break;

            case R.id.img_turn_right:
                MonthAndWeekDateInfo nowDate = new MonthAndWeekDateInfo();
                nowDate.init(isWeek);//获取当前的日期月份
                String nowMonth = nowDate.toString();//当前月份
                String unionMonth = (isWeek ? weekDateInfo : monthDateInfo).toString();//当前选择的日期
                // Moves forward only while the shown period's label sorts before the current
                // period's label, so the user can reach the current week or month but not go past
                // it.
                if (nowMonth.compareTo(unionMonth) > 0) {//点击右边的处理
                    if (isWeek)
                        weekDateInfo.addWeek();
                    else
                        monthDateInfo.addMonth();
                    doUpdate();
                } else
                    ToastUtil.showShortToast(mContext, isWeek ? R.string.toast_report_week_err : R.string.toast_report_month_err);
                break;

            case R.id.report_share_btn:
                // Opens the share overlay; tapping the overlay itself (share_rl) closes it again.
                shareRl.setVisibility(View.VISIBLE);
                break;

            case R.id.report_tip_btn:

                // The tip screen is opened only when StaticMethod.enableClick() returns true;
                // otherwise the click is ignored.
                if (!StaticMethod.enableClick())
                    return;

                intent.setClass(this, ReportTipActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case R.id.share_friend_rl:
                // Both share targets first check that the app with this package id is installed;
                // if it is not, a toast is shown and the overlay stays open.
                if (!StaticMethod.isAppAvailable(mContext, "com.tencent.mm")) {
                    ToastUtil.showLongToast(mContext, R.string.wx_null);
                    return;
                }
                intent.putExtra(ACTION_NAME_SHARE_TYPE, ACTION_NAME_SHARE_FRIEND);
                // The share itself is done by whatever receiver is registered for ACTION_NAME;
                // this activity only broadcasts the request and closes the overlay.
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                shareRl.setVisibility(View.GONE);
                break;

            case R.id.share_cycle_rl:
                if (!StaticMethod.isAppAvailable(mContext, "com.tencent.mm")) {
                    ToastUtil.showLongToast(mContext, R.string.wx_null);
                    return;
                }
                intent.putExtra(ACTION_NAME_SHARE_TYPE, ACTION_NAME_SHARE_CYCLE);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                shareRl.setVisibility(View.GONE);
                break;

            case R.id.share_rl:
                shareRl.setVisibility(View.GONE);
                break;
            case R.id.blood_report_frame_empty_ex_tv:
                // Passes isBloodSugar so the example screen shows the same kind of report.
                intent.setClass(this, ReportExampleActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 选择日期
     */
    private void dateLabelClick() {
        // The picker follows the current mode: a day picker in week mode, a month picker in month
        // mode.
        if (isWeek)
            selectWeek();
        else
            selectMonth();
    }

    /**
     * 选月选择框
     */
    private void selectMonth() {
        // The month picker opens on the stored month, converted back to the zero-based month the
        // dialog expects, with day fixed to 1.
        new MonthPickerDialog(this, monthDateSet,
                monthDateInfo.getmYear(), monthDateInfo.getmMonth() - 1, 1).show();
    }

    /**
     * 选星期选择框
     */
    private void selectWeek() {
        DatePickerDialog dialog = new DatePickerDialog(this, (view, year, monthOfYear, dayOfMonth) -> {
            MonthAndWeekDateInfo nowDate = new MonthAndWeekDateInfo();
            nowDate.init(isWeek);//获取当前的日期月份
            String nowMonth = nowDate.toString();//当前月份

            Calendar calendar = Calendar.getInstance();
            calendar.set(year, monthOfYear, dayOfMonth);
            // DAY_OF_WEEK runs from Sunday as 1, so (dow - 2 + 7) % 7 is the number of days since
            // Monday: a Wednesday (4) steps back 2 days and a Sunday (1) steps back 6 to the
            // Monday before.
            calendar.add(Calendar.DATE, -((calendar.get(Calendar.DAY_OF_WEEK) - 2 + 7) % 7));
            // Builds a week label from that Monday's date and the same day number plus 6, in the
            // form compared against nowDate.toString().
            String selectWeek = String.format("%d.%02d.%02d - %d.%02d.%02d",
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE),
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE) + 6);

            // A picked week whose label sorts after the current week's label is rejected with a
            // toast.
            if (nowMonth.compareTo(selectWeek) < 0) {
                ToastUtil.showShortToast(mContext, R.string.toast_report_week_err);
            } else {
                Calendar pickedDay = Calendar.getInstance();
                pickedDay.set(year, monthOfYear, dayOfMonth);
                // weekDateInfo is set from the day actually picked, not from the Monday computed
                // above; setByCalendar works out the week from it.
                weekDateInfo.setByCalendar(true, pickedDay);
                doUpdate();
            }
        }, weekDateInfo.getmYear(), weekDateInfo.getmMonth() - 1, weekDateInfo.getmDay());
        dialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page timing started in onResumeView, paired with the session pause.
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(mContext);
    }

    @Override
    public void onResumeView() {
        // Starts the manual page timing that onPause ends, as required once automatic activity
        // tracking is off.
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(mContext);
    }


}
