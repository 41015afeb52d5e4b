/*
 * Shows one person's blood-pressure or blood-sugar readings for the last 60 days as a hellocharts
 * line chart with shaded reference bands, and shows up to two monitoring cases with links to their
 * reports. newInstance packs the person id and monitor type into arguments, and onCreate reads
 * them back. onCreateView binds the views, then initData requests the cases and getData computes
 * the date range and hands it to generateValues. generateValues draws an empty chart at once and
 * redraws it when MachineProxy returns readings, each time passing the highest Y value to
 * resetViewport. Every X value is minutes since the epoch, so ticks, points, bands and viewport
 * edges share one scale, and the zoom and pan buttons move the view inside the 62-day maximum
 * viewport.
 */
package com.telvevio.usercareapp.view.workspace.health.statistics;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telvevio.uhcontrol.httpservice.callback.ResultListCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultPageListCallback;
import com.telvevio.uhcontrol.model.Monitor;
import com.telvevio.uhcontrol.model.out.OutBloodPressureData;
import com.telvevio.uhcontrol.model.out.OutBloodSugarData;
import com.telvevio.uhcontrol.proxy.CaseProxy;
import com.telvevio.uhcontrol.proxy.MachineProxy;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.CaseItemView;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.telvevio.usercareapp.view.workspace.health.MyCaseListActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * Lint is silenced for String.format and SimpleDateFormat calls made without an explicit locale;
 * both build the axis and point labels below.
 */
@SuppressLint({"DefaultLocale","SimpleDateFormat"})
public class MonitorCurveFragment extends Fragment
{
    // Argument keys written by newInstance and read back in onCreate, so both sides must use these
    // same constants.
    private static final String KEY_PEOPLE_ID = "people_id";
    private static final String KEY_MONITOR_TYPE = "monitor_type";

    private static final int REPORT_LEAST_NUM = 5; // 少于该次数不生成报告
    private static final int DATE_COUNT = 60; // 60 天的数据
    private static final int RIGHT_EMPTY_DAYS = 2; // 为曲线右侧留出的空白天数
    private static final int MAX_ZOOM_LEVEL = 3; // 最大缩放层级

    private static final int LINE_ONE_COLOR = 0xFF4DA6F1; // 血压收缩压
    private static final int LINE_TWO_COLOR = 0xFF88C892; // 血压舒张压
    private static final int LINE_THREE_COLOR = 0xFFF67F4F; // 血压心率
    private static final int LINE_REFERENCE_ONE_COLOR = 0xFF99EFF8; // 参考区间
    private static final int LINE_REFERENCE_TWO_COLOR = 0xFFDDFFAA; // 参考区间

    // Id of the person whose cases and readings are loaded; it stays null when the fragment has no
    // arguments.
    private String peopleId;
    @BindView(R.id.chart_view_curve)
    LineChartView chartViewCurve;
    @BindView(R.id.case_item_loading)
    ImageView caseItemLoading;
    @BindView(R.id.case_item_null)
    TextView caseItemNull;
    @BindView(R.id.case_item_one)
    CaseItemView caseItemOne;
    @BindView(R.id.case_item_two)
    CaseItemView caseItemTwo;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_legend_one)
    TextView tvLegendOne;
    @BindView(R.id.tv_legend_two)
    TextView tvLegendTwo;
    @BindView(R.id.tv_legend_three)
    TextView tvLegendThree;
    @BindView(R.id.view_legend_three)
    View viewLegendThree;
    @BindView(R.id.tv_record_list_title)
    TextView tvRecordListTitle;

    private int currentZoomLevel = 1; // 当前缩放层级
    // Set in onCreateView and released in onDestroyView.
    private Unbinder unbinder;
    // Loading animation taken from caseItemLoading's background; Starter starts it, and both
    // case-request outcomes stop it.
    private AnimationDrawable frameAnimation;

    // Read from the arguments and compared with MonitorRecordActivity's type constants; it is 0 if
    // the argument is missing.
    private int monitorType; // 1:血压，2：血糖
    // Assigned only in setMonitor, so it stays false until at least one case has been shown; the
    // record-list button and the report listener read it when clicked.
    private boolean isFromBloodSugar; // true: 血糖

    // Values go through the arguments Bundle rather than a constructor, so the fragment gets them
    // back when Android re-creates it.
    public static MonitorCurveFragment newInstance(int monitorType, String id) {
        MonitorCurveFragment fragment = new MonitorCurveFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PEOPLE_ID, id);
        bundle.putInt(KEY_MONITOR_TYPE,monitorType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, peopleId stays null and monitorType stays 0.
        if (getArguments() != null) {
            peopleId = getArguments().getString(KEY_PEOPLE_ID);
            monitorType = getArguments().getInt(KEY_MONITOR_TYPE);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_monitor_curve, container, false);
        // Binding must come before initData, which writes to the bound legend, unit and case
        // views.
        unbinder = ButterKnife.bind(this, view);
        initData();
        getData(peopleId);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the @BindView fields to null, and the null checks in the network
        // callbacks test for exactly that.
        unbinder.unbind();
    }

    // Sets the legend and unit text for the type, shows the loading animation and requests the
    // person's cases. Any type other than sugar keeps the default pressure labels and reveals the
    // third legend entry.
    private void initData()
    {
        if (monitorType == MonitorRecordActivity.MONITOR_TYPE_SUGAR) // 血糖，变label
        {
            tvLegendOne.setText("空腹");
            tvLegendTwo.setText("餐后");
            tvUnit.setText(R.string.task_recode_new_physiological_blood_glucose_dw);
            tvRecordListTitle.setText("控糖达标记录");
        }
        else
        {
            tvLegendThree.setVisibility(View.VISIBLE);
            viewLegendThree.setVisibility(View.VISIBLE);
        }

        // Both case views start hidden and are revealed only for cases the request returns.
        caseItemOne.setVisibility(View.GONE);
        caseItemTwo.setVisibility(View.GONE);
        caseItemLoading.setVisibility(View.VISIBLE);
        // The cast requires the loading view's background to be an AnimationDrawable; any other
        // background throws ClassCastException here.
        frameAnimation = (AnimationDrawable) caseItemLoading.getBackground();
        frameAnimation.setVisible(true, true);
        // The start call is posted to the view's queue instead of being made directly, so
        // frameAnimation.start() runs after the current layout work.
        caseItemLoading.post(new Starter());
        // 获取案例
        CaseProxy.getInstance(getContext()).getMyCaseList(monitorType == MonitorRecordActivity.MONITOR_TYPE_SUGAR,
                monitorType == MonitorRecordActivity.MONITOR_TYPE_PRESSURE, peopleId,
                1, new ResultPageListCallback<Monitor>() {
            @Override
            public void onResultPageListSuccess(int totalPage, int totalCount, int pageSize, int currentPage, List<Monitor> list) {
                // A null view means onDestroyView has already unbound, so the result is dropped.
                if (caseItemLoading == null) {
                    return;
                }
                caseItemLoading.setVisibility(View.GONE);
                frameAnimation.stop();
                // Only the first two cases in the list are shown; an empty list reveals neither
                // case view.
                if(list.size() > 0) {
                    caseItemNull.setVisibility(View.GONE);
                    Monitor monitor = list.get(0);
                    caseItemOne.setVisibility(View.VISIBLE);
                    setMonitor(caseItemOne, monitor);
                }
                if(list.size() > 1) {
                    Monitor monitor = list.get(1);
                    caseItemTwo.setVisibility(View.VISIBLE);
                    setMonitor(caseItemTwo, monitor);
                }
            }

            @Override
            public void onFail(int code, @Nullable String message, int errorCode) {
                if (caseItemLoading == null) {
                    return;
                }
                caseItemLoading.setVisibility(View.GONE);
                frameAnimation.stop();
                // In this failure path, code 200 shows the empty-case text, codes 1 and 3 show the
                // connect-failure toast, and any other code shows the network-failure toast.
                if (code == 200) {
                    caseItemNull.setVisibility(View.VISIBLE);
                } else if (code == 1 || code == 3) {
                    ToastUtil.showShortToast(getContext(), R.string.toast_connect_fail);
                } else {
                    ToastUtil.showShortToast(getContext(), R.string.toast_connect_net_fail);
                }

            }
        });
    }

    // Fills one case view with the period title, the report entry, the standard type and the
    // target ranges. A report is offered only when the sugar or pressure measurement count is at
    // least REPORT_LEAST_NUM; a count of 4 or a null count makes isStandard false and swaps in the
    // too-few-measurements title.
    private void setMonitor(final CaseItemView caseItemView, final Monitor monitor){

        // The week count comes from StaticMethod.differentWeeksByTime, given the raw start and end
        // strings.
        caseItemView.setTitle("方案周期:" + monitor.getStartTime() + " ~ " + monitor.getEndTime() + "(" + StaticMethod.differentWeeksByTime(monitor.getStartTime(), monitor.getEndTime()) + "周)");
        // 跳转到血压或血糖监测报告
        boolean isStandard;
        String reportTitle;
        isFromBloodSugar = (monitorType == MonitorRecordActivity.MONITOR_TYPE_SUGAR);// 是血糖

        if (isFromBloodSugar) {
            reportTitle = "血糖监测报告";
            isStandard = (monitor.getSugarNum() != null && monitor.getSugarNum() >= REPORT_LEAST_NUM);
            if (!isStandard) {
                reportTitle = "-测量次数太少，没有报告-";
            }
            // A null status is passed on as -1.
            caseItemView.setStandardType(monitor.getSugarStatus() != null ? monitor.getSugarStatus() : -1);
        } else {
            reportTitle = "血压监测报告";
            isStandard = (monitor.getPressureNum() != null && monitor.getPressureNum() >= REPORT_LEAST_NUM);
            if (!isStandard) {
                reportTitle = "-测量次数太少，没有报告-";
            }
            caseItemView.setStandardType(monitor.getPressureStatus() != null ? monitor.getPressureStatus() : -1);
        }
        // The listener reads the isFromBloodSugar field at click time and passes this case's start
        // and end dates along with the person id.
        caseItemView.setReportListener(view -> startActivity(new Intent(getContext(), BloodReportActivity.class)
                .putExtra("from_case", true)
                .putExtra("start_date", monitor.getStartTime())
                .putExtra("end_date", monitor.getEndTime())
                .putExtra("monitor_ID_key", peopleId)
                .putExtra("is_from_blood_sugar", isFromBloodSugar)), reportTitle, isStandard);

        String sbpTS = null;
        String dbpTS = null;
        String pbgTS = null;
        String fbgTS = null;
        // Each target range becomes the string "lower-upper", so 90 and 139 give "90-139"; if
        // either bound is null, the string stays null.
        if (monitor.getSbpTargetLower() != null && monitor.getSbpTargetUpper() != null) {
            sbpTS = monitor.getSbpTargetLower() + "-" + monitor.getSbpTargetUpper();
        }
        if (monitor.getDbpTargetLower() != null && monitor.getDbpTargetUpper() != null) {
            dbpTS = monitor.getDbpTargetLower() + "-" + monitor.getDbpTargetUpper();
        }
        if (monitor.getPbgTargetLower() != null && monitor.getPbgTargetUpper() != null) {
            pbgTS = monitor.getPbgTargetLower() + "-" + monitor.getPbgTargetUpper();
        }
        if (monitor.getFbgTargetLower() != null && monitor.getFbgTargetUpper() != null) {
            fbgTS = monitor.getFbgTargetLower() + "-" + monitor.getFbgTargetUpper();
        }
        caseItemView.setValues(fbgTS, pbgTS, sbpTS, dbpTS);
    }



    // Handles the record-list, zoom and pan buttons. A pan step equals the width visible at the
    // current zoom level: 7 days at level 1, 3 at level 2 and 1 at level 3, so one press scrolls
    // about one screen.
    @OnClick({R.id.btn_zoom_in,R.id.btn_zoom_out,R.id.more_pressure_control_record,
            R.id.btn_left,R.id.btn_right})
    public void onViewClicked(View view) {
        int day = 3;
        switch (view.getId()) {
            case R.id.more_pressure_control_record: // 达标记录
                startActivity(new Intent(getContext(), MyCaseListActivity.class).putExtra("from_case", true)
                        .putExtra("monitor_type_key", monitorType)
                        .putExtra("monitor_ID_key", peopleId)
                        .putExtra("is_from_blood_sugar", isFromBloodSugar));
                break;
            case R.id.btn_zoom_in: // 放大
                zoomIn();
                break;
            case R.id.btn_zoom_out: // 缩小
                zoomOut();
                break;

            case R.id.btn_left:
                day = currentZoomLevel == 1 ? 7 : (currentZoomLevel == 2 ? 3 : 1);
                updateViewByDay(-day); // 向左滑动
                break;
            case R.id.btn_right:
                day = currentZoomLevel == 1 ? 7 : (currentZoomLevel == 2 ? 3 : 1);
                updateViewByDay(day); // 向右滑动
                break;
            default:
                break;
        }
    }

    // Runnable posted from initData to start the loading animation when the view's queue runs it.
    private class Starter implements Runnable {
        @Override
        public void run() {
            frameAnimation.start();
        }
    }

    /**
     * 获取病人监测数据
     */
    private void getData(String patientId) {
        // 结束日期为当天，开始日期往前推 DATE_COUNT - 1 天
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        String endTime = StaticMethod.inNormalDateFormat.format(cal.getTime());
        // Going back DATE_COUNT - 1 days counts both ends, so the range covers 60 calendar days
        // ending today.
        cal.add(Calendar.DATE, -DATE_COUNT + 1);
        String startTime = StaticMethod.inNormalDateFormat.format(cal.getTime());
        generateValues(patientId, startTime, endTime, DATE_COUNT);
    }

    // Parses the start date back from its string, draws an empty chart so the axes and bands
    // appear before any data, then requests the readings and redraws with them. If the format's
    // parse fails, java.sql.Date.valueOf is tried; it accepts only yyyy-[m]m-[d]d and throws
    // IllegalArgumentException otherwise. A failed request leaves the empty chart in place.
    private void generateValues(String patientId, String startTime, String endTime, int dateCount) {
        Date startDate;
        try {
            startDate = StaticMethod.inNormalDateFormat.parse(startTime);
        } catch (ParseException e) {
            startDate = java.sql.Date.valueOf(startTime);
        }

        // Viewport calculation is turned on before the data is set; resetViewport then replaces
        // the computed viewports with fixed ones.
        chartViewCurve.setViewportCalculationEnabled(true);
        // Only MONITOR_TYPE_PRESSURE draws the pressure chart; every other type draws the sugar
        // chart.
        if (monitorType == MonitorRecordActivity.MONITOR_TYPE_PRESSURE) {
            // An empty mutable list gives axes and bands with no data points, and a Y top of 145.
            resetViewport(generatePressureData(startDate, new ArrayList<>(), dateCount), dateCount);

            MachineProxy.getInstance(getContext()).getBloodPressureData(patientId, startTime, endTime, new ResultListCallback<OutBloodPressureData>() {
                @Override
                public void onResultListSuccess(List<OutBloodPressureData> pressureDataList) {
                    // A null chart means the view was unbound before the reply came, and redrawing
                    // would touch null views.
                    if (chartViewCurve == null) {
                        return;
                    }
                    // The start date is parsed again from the captured string because the outer
                    // local is assigned in two branches and so can't be captured by this anonymous
                    // class.
                    Date startDate;
                    try {
                        startDate = StaticMethod.inNormalDateFormat.parse(startTime);
                    } catch (ParseException e) {
                        startDate = java.sql.Date.valueOf(startTime);
                    }
                    chartViewCurve.setViewportCalculationEnabled(true);
                    // The callback's list is passed on directly, so generatePressureData grows it
                    // to two entries when it holds a single record.
                    resetViewport(generatePressureData(startDate, pressureDataList, dateCount), dateCount);
                }

                // Failures are ignored, leaving the empty chart drawn earlier.
                @Override
                public void onFail(int code, @Nullable String message, int errorCode) {
                }
            });
        } else {
            // An empty list gives an empty sugar chart whose Y top is 10.5.
            resetViewport(generateSugarData(startDate, new ArrayList<>(), dateCount), dateCount);

            MachineProxy.getInstance(getContext()).getSugarData(patientId, startTime, endTime, new ResultListCallback<OutBloodSugarData>() {
                @Override
                public void onResultListSuccess(List<OutBloodSugarData> sugarDataList) {
                    if (chartViewCurve == null) {
                        return;
                    }
                    Date startDate;
                    try {
                        startDate = StaticMethod.inNormalDateFormat.parse(startTime);
                    } catch (ParseException e) {
                        startDate = java.sql.Date.valueOf(startTime);
                    }
                    chartViewCurve.setViewportCalculationEnabled(true);
                    resetViewport(generateSugarData(startDate, sugarDataList, dateCount), dateCount);
                }

                @Override
                public void onFail(int code, @Nullable String message, int errorCode) {
                }
            });
        }
    }

    /**
     * 获取血压曲线
     */
    private float generatePressureData(Date startDate, List<OutBloodPressureData> pressureDataList, int dateCount) {
        List<Line> lines = new ArrayList<>();
        List<AxisValue> valueList = new ArrayList<>();

        List<PointValue> pointValueList1 = new ArrayList<>();
        List<PointValue> pointValueList2 = new ArrayList<>();
        List<PointValue> pointValueList3 = new ArrayList<>();

        // 横轴每天一个刻度，以分钟为单位
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);
        // One tick per day for DATE_COUNT + RIGHT_EMPTY_DAYS days (62 by default), placed at
        // milliseconds / 60000, the same minute unit used by points and viewport edges; labels
        // read MM/dd with the 0-based Calendar month shifted to 1-based.
        for (int i = 0; i < dateCount + RIGHT_EMPTY_DAYS; ++i) {
            Date date = cal.getTime();
            valueList.add(new AxisValue((date.getTime()) / 60000).setLabel(String.format("%02d/%02d", cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE))));
            cal.add(Calendar.DATE, 1);
        }

        // This changes the caller's list itself: a single reading is added a second time.
        if (pressureDataList.size() == 1) {
            pressureDataList.add(pressureDataList.get(0)); // 至少保证两个点，不然计算横轴长度时会出错
        }
        int listSize = pressureDataList.size();
        // The Y top starts at 145 and rises to one above the largest systolic or diastolic value,
        // so 160/95 gives 161; heart rate does not raise it.
        float maxYValue = 145;
        for (int i = 0; i < listSize; ++i) {
            OutBloodPressureData outBloodPressureData = pressureDataList.get(i);
            float maxValue = Math.max(outBloodPressureData.getSbp(), outBloodPressureData.getDbp()) + 1;
            if (maxYValue < maxValue) {
                maxYValue = maxValue;
            }
            Date testTime = outBloodPressureData.getUseTime();
            // Minutes since the epoch; the long division drops the seconds before the value
            // becomes a float.
            float value = testTime.getTime() / 60000;

            // Only the systolic list is checked, because it gets a point for every reading. When
            // the gap to the previous reading exceeds 10080 minutes, all three open series are
            // closed into lines together; readings 8 days apart (11520 minutes) start new lines.
            if (pointValueList1.size() > 0 && pointValueList1.get(pointValueList1.size()-1).getX() < value - 10080) {
                // 相隔超过一周的数据另起一条线 10080 = 7*24*60
                Line line = new Line(pointValueList1);             //添加 折线实例、数据
                setLineProperty(line, LINE_ONE_COLOR);
                lines.add(line);

                Line line2 = new Line(pointValueList2);
                setLineProperty(line2, LINE_TWO_COLOR);
                lines.add(line2);

                Line line3 = new Line(pointValueList3);
                setLineProperty(line3, LINE_THREE_COLOR);
                lines.add(line3);

                pointValueList1 = new ArrayList<>();
                pointValueList2 = new ArrayList<>();
                pointValueList3 = new ArrayList<>();
            }

            pointValueList1.add(new PointValue(value, outBloodPressureData.getSbp()).setLabel(simpleDateFormat.format(testTime) + " 收缩压：" + outBloodPressureData.getSbp()));
            pointValueList2.add(new PointValue(value, outBloodPressureData.getDbp()).setLabel(simpleDateFormat.format(testTime) + " 舒张压：" + outBloodPressureData.getDbp()));
            // Heart rate is optional; a reading without it adds nothing to the third series, which
            // still breaks wherever the other two do.
            if (outBloodPressureData.getHr() != null) {
                pointValueList3.add(new PointValue(value, outBloodPressureData.getHr()).setLabel(simpleDateFormat.format(testTime) + " 脉搏：" + outBloodPressureData.getHr()));
            }
        }
        // The last open series are always added, even when empty, so an empty reading list still
        // yields three empty lines.
        Line line = new Line(pointValueList1);             //添加 折线实例、数据
        setLineProperty(line, LINE_ONE_COLOR);
        lines.add(line);

        Line line2 = new Line(pointValueList2);
        setLineProperty(line2, LINE_TWO_COLOR);
        lines.add(line2);

        Line line3 = new Line(pointValueList3);
        setLineProperty(line3, LINE_THREE_COLOR);
        lines.add(line3);

        // 参考区间 90-139
        List<PointValue> referenceValueList = new ArrayList<>();
        long currentTimeMillis = System.currentTimeMillis();
        // The bands run from DATE_COUNT days before now to RIGHT_EMPTY_DAYS days after now, the
        // same edges that resetViewport gives the maximum viewport.
        float leftValue = (currentTimeMillis - dateCount * 24 * 3600 * 1000L) / 60000f;
        float rightValue = (currentTimeMillis + RIGHT_EMPTY_DAYS * 24 * 3600 * 1000) / 60000;
        // Five points trace a closed rectangle: left-bottom, left-top, right-top, right-bottom and
        // back to the start. It is drawn filled, with zero stroke and no point markers, so only
        // the shaded area shows.
        referenceValueList.add(new PointValue(leftValue, 90));
        referenceValueList.add(new PointValue(leftValue, 139));
        referenceValueList.add(new PointValue(rightValue, 139));
        referenceValueList.add(new PointValue(rightValue, 90));
        referenceValueList.add(new PointValue(leftValue, 90));
        Line referenceLine = new Line(referenceValueList);
        referenceLine.setColor(LINE_REFERENCE_ONE_COLOR).setStrokeWidth(0).setFilled(true).setHasPoints(false);
        lines.add(referenceLine);

        // 参考区间 60-89
        float minReferenceValue = 60;
        float maxReferenceValue = 89;

        List<PointValue> valueList2 = new ArrayList<>();
        valueList2.add(new PointValue(leftValue, minReferenceValue));
        valueList2.add(new PointValue(leftValue, maxReferenceValue));
        valueList2.add(new PointValue(rightValue, maxReferenceValue));
        valueList2.add(new PointValue(rightValue, minReferenceValue));
        valueList2.add(new PointValue(leftValue, minReferenceValue));
        Line referenceLine2 = new Line(valueList2);
        referenceLine2.setColor(LINE_REFERENCE_TWO_COLOR).setStrokeWidth(0).setFilled(true).setHasPoints(false);
        lines.add(referenceLine2);

        // The bottom axis takes the daily tick list, and the left axis draws horizontal grid
        // lines.
        LineChartData chartData = new LineChartData(lines);
        Axis axisX = new Axis(valueList);
        Axis axisY = new Axis().setHasLines(true);
        chartData.setAxisXBottom(axisX);
        chartData.setAxisYLeft(axisY);
        chartData.setBaseValue(Float.NEGATIVE_INFINITY);
        // 刷新数据
        chartViewCurve.setLineChartData(chartData);
        return maxYValue;
    }

    /**
     * 获取血糖曲线
     */
    private float generateSugarData(Date startDate, List<OutBloodSugarData> sugarDataList, int dateCount) {
        List<Line> lines = new ArrayList<>();
        List<AxisValue> valueList = new ArrayList<>();

        List<PointValue> pointValueList1 = new ArrayList<>();
        List<PointValue> pointValueList2 = new ArrayList<>();

        // 横轴每天一个刻度，以分钟为单位
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);
        for (int i = 0; i < dateCount + RIGHT_EMPTY_DAYS; ++i) {
            Date date = cal.getTime();
            valueList.add(new AxisValue((date.getTime()) / 60000).setLabel(String.format("%02d/%02d", cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE))));
            cal.add(Calendar.DATE, 1);
        }

        if (sugarDataList.size() == 1) {
            sugarDataList.add(sugarDataList.get(0));  // 至少保证两个点，不然计算横轴长度时会出错
        }
        int listSize = sugarDataList.size();
        // The Y top starts at 10.5, and any reading above 10.0 raises it to the ceiling of glucose
        // + 0.5; a reading of 12.3 gives ceil(12.8) = 13.
        float maxYValue = 10.5f;
        for (int i = 0; i < listSize; ++i) {
            OutBloodSugarData outBloodSugarData = sugarDataList.get(i);
            if (outBloodSugarData.getGlu() + 0.5 > maxYValue) {
                maxYValue = (float) Math.ceil(outBloodSugarData.getGlu() + 0.5);
            }
            float gluValue = (float) outBloodSugarData.getGlu().doubleValue();
            Date testTime = outBloodSugarData.getUseTime();
            // Minutes since the epoch, on the same scale as the axis ticks.
            float value = testTime.getTime() / 60000;

            // Type 0 is before a meal, as on the other screens; every other type is labelled after.
            PointValue pointValue = new PointValue(value, gluValue).setLabel(simpleDateFormat.format(testTime) + "\n" +
                    (outBloodSugarData.getType() == 0/*餐前*/ ? "餐前:" : "餐后:") + String.valueOf(gluValue));
            // Type 2 readings form the LINE_ONE_COLOR series. Type 0 and every other type share
            // the LINE_TWO_COLOR series, even though only type 0 gets the before-meal label.
            if (2 == outBloodSugarData.getType()) {
                // The gap check compares readings within one series only, so a week with no type 2
                // readings breaks that line even if readings of other types fall in between.
                if (pointValueList2.size() > 0 && pointValueList2.get(pointValueList2.size()-1).getX() < value - 10080) {
                    // 相隔超过一周的数据另起一条线 10080 = 7*24*60
                    Line line2 = new Line(pointValueList2);
                    line2.setColor(LINE_ONE_COLOR).setShape(ValueShape.CIRCLE).setHasLabelsOnlyForSelected(true);
                    line2.setHasPoints(true).setPointRadius(2).setStrokeWidth(2).setPointColor(LINE_ONE_COLOR);
                    lines.add(line2);
                    pointValueList2 = new ArrayList<>();
                }
                pointValueList2.add(pointValue);
            } else {
                if (pointValueList1.size() > 0 && pointValueList1.get(pointValueList1.size()-1).getX() < value - 10080) {
                    // 相隔超过一周的数据另起一条线 10080 = 7*24*60
                    Line line2 = new Line(pointValueList1);
                    line2.setColor(LINE_TWO_COLOR).setShape(ValueShape.CIRCLE).setHasLabelsOnlyForSelected(true);
                    line2.setHasPoints(true).setPointRadius(2).setStrokeWidth(2).setPointColor(LINE_TWO_COLOR);
                    lines.add(line2);
                    pointValueList1 = new ArrayList<>();
                }
                pointValueList1.add(pointValue);
            }
        }

        // 参考区间 3.9-6.1
        List<PointValue> referenceValueList = new ArrayList<>();
        long currentTimeMillis = System.currentTimeMillis();
        float leftValue = (currentTimeMillis - dateCount * 24 * 3600 * 1000L) / 60000f;
        // The same band edges as the pressure chart, which match the maximum viewport set in
        // resetViewport.
        float rightValue = (currentTimeMillis + RIGHT_EMPTY_DAYS * 24 * 3600 * 1000) / 60000;
        referenceValueList.add(new PointValue(leftValue, 3.9f));
        referenceValueList.add(new PointValue(leftValue, 6.1f));
        referenceValueList.add(new PointValue(rightValue, 6.1f));
        referenceValueList.add(new PointValue(rightValue, 3.9f));
        referenceValueList.add(new PointValue(leftValue, 3.9f));
        Line referenceLine = new Line(referenceValueList);
        referenceLine.setColor(LINE_REFERENCE_TWO_COLOR).setStrokeWidth(0).setFilled(true).setHasPoints(false);

        List<PointValue> valueList2 = new ArrayList<>();
        float minReferenceValue = 6.7f;
        float maxReferenceValue = 9.4f;
        valueList2.add(new PointValue(leftValue, minReferenceValue));
        valueList2.add(new PointValue(leftValue, maxReferenceValue));
        valueList2.add(new PointValue(rightValue, maxReferenceValue));
        valueList2.add(new PointValue(rightValue, minReferenceValue));
        valueList2.add(new PointValue(leftValue, minReferenceValue));
        Line referenceLine2 = new Line(valueList2);
        referenceLine2.setColor(LINE_REFERENCE_ONE_COLOR).setStrokeWidth(0).setFilled(true).setHasPoints(false);

        // The final open series are built last and added after both bands.
        Line line = new Line(pointValueList1);
        Line line2 = new Line(pointValueList2);

        line.setColor(LINE_TWO_COLOR).setShape(ValueShape.CIRCLE).setHasLabelsOnlyForSelected(true);
        line.setHasPoints(true).setPointRadius(2).setStrokeWidth(1).setPointColor(LINE_TWO_COLOR);

        line2.setColor(LINE_ONE_COLOR).setShape(ValueShape.CIRCLE).setHasLabelsOnlyForSelected(true);
        line2.setHasPoints(true).setPointRadius(2).setStrokeWidth(1).setPointColor(LINE_ONE_COLOR);
        lines.add(referenceLine);
        lines.add(referenceLine2);
        lines.add(line);
        lines.add(line2);

        LineChartData chartData = new LineChartData(lines);
        Axis axisX = new Axis(valueList);
        Axis axisY = new Axis().setHasLines(true);
        // Three characters of label width are reserved on each axis.
        axisX.setMaxLabelChars(3);
        axisY.setMaxLabelChars(3);

        axisY.setHasSeparationLine(true);
        chartData.setAxisXBottom(axisX);
        chartData.setAxisYLeft(axisY);
        chartData.setBaseValue(Float.NEGATIVE_INFINITY);
        // 刷新数据
        chartViewCurve.setLineChartData(chartData);
        return maxYValue;
    }

    /**
     * 初始化设置
     */
    private void resetViewport(float maxYValue, int dateCount) {
        // Fixes the maximum viewport to Y from 0 to maxYValue and X from DATE_COUNT days before
        // now to RIGHT_EMPTY_DAYS days after now. It then shows the latest window, 5 days back and
        // 2 days ahead.
        Viewport maximumViewport = new Viewport(chartViewCurve.getMaximumViewport());
        maximumViewport.bottom = 0;
        maximumViewport.top = maxYValue;
        maximumViewport.left = (System.currentTimeMillis() - dateCount * 24 * 3600 * 1000L) / 60000f;
        maximumViewport.right = (System.currentTimeMillis() + RIGHT_EMPTY_DAYS * 24 * 3600 * 1000) / 60000;
        chartViewCurve.setMaximumViewport(maximumViewport);

        // 设置视图窗口，在设置最大视图之后
        Viewport v = new Viewport(chartViewCurve.getMaximumViewport());
        v.bottom = 0;
        v.top = maxYValue;
        // 5 days back plus 2 ahead is a 7-day window, the same width as zoom level 1 in
        // getZoomLevel (62 / 8.857142 ≈ 7), so the starting currentZoomLevel of 1 matches what is
        // shown.
        v.left = (System.currentTimeMillis() - (5 * 24 * 3600 * 1000)) / 60000f;
        v.right = (System.currentTimeMillis() + RIGHT_EMPTY_DAYS * 24 * 3600 * 1000) / 60000f;
        // 三段缩放
        chartViewCurve.setMaxZoom((float) 62);
        // The max zoom of 62 set just above lets the 62-day maximum viewport narrow to 1 day, the
        // level-3 width.
        chartViewCurve.setCurrentViewport(v);

        // 水平缩放
        chartViewCurve.setZoomType(ZoomType.HORIZONTAL);
        // 禁用触摸缩放
        chartViewCurve.setZoomEnabled(false);

        // 点击数据点时显示数值
        chartViewCurve.setValueSelectionEnabled(true);
    }

    /**
     * 按天数平移当前视图
     */
    private void updateViewByDay(int dateDiff) {       //向左为负，向右为正
        // Converts days to minutes; 7 days gives 10080.
        float timeDiff = dateDiff * 24 * 3600 * 1000L / 60000;
        Viewport currentViewport = new Viewport(chartViewCurve.getCurrentViewport());
        currentViewport.left += timeDiff;
        currentViewport.right += timeDiff;
        Viewport maximumViewport = chartViewCurve.getMaximumViewport();
        // Clamping keeps the width unchanged. If the view's left edge is 3 days inside the limit
        // and a 7-day step moves it 4 days past, left is set to the limit and right moves back by
        // the same 4 days, for a net 3-day shift.
        if (currentViewport.left < maximumViewport.left) {
            float offset = maximumViewport.left - currentViewport.left;
            currentViewport.left = maximumViewport.left;
            currentViewport.right += offset;
        } else if (currentViewport.right > maximumViewport.right){
            float offset = maximumViewport.right - currentViewport.right;
            currentViewport.right = maximumViewport.right;
            currentViewport.left += offset;
        }
        chartViewCurve.setCurrentViewport(currentViewport);
    }

    /**
     * 放大
     */
    private void zoomIn() {
        // The guard keeps currentZoomLevel from 1 to MAX_ZOOM_LEVEL, so getZoomLevel only receives
        // levels it handles.
        if (currentZoomLevel >= MAX_ZOOM_LEVEL) {
            return;
        }
        ++currentZoomLevel;
        Viewport currentViewport = chartViewCurve.getCurrentViewport();
        // Zooms around the horizontal centre of the current view with Y 0; level 2 (20.666666)
        // leaves about 62 / 20.67 ≈ 3 days visible.
        chartViewCurve.setZoomLevelWithAnimation((currentViewport.left + currentViewport.right) / 2, 0, getZoomLevel(currentZoomLevel));
    }

    /**
     * 缩小
     */
    private void zoomOut() {
        // Level 1 is the lowest; below it the call does nothing.
        if (currentZoomLevel <= 1) {
            return;
        }
        --currentZoomLevel;
        Viewport currentViewport = chartViewCurve.getCurrentViewport();
        chartViewCurve.setZoomLevelWithAnimation((currentViewport.left + currentViewport.right) / 2, 0, getZoomLevel(currentZoomLevel));
    }

    /**
     * 设置线条属性
     */
    private void setLineProperty(Line line, int lineColor) {
        // Shared styling for the three pressure series: circles of radius 2 in the line's colour,
        // stroke width 1, no fill, and value labels shown only for the selected point.
        line.setColor(lineColor).setShape(ValueShape.CIRCLE);          //设置折线首先是 折线形状和颜色
        line.setFilled(false);  //不填充
        line.setHasLabelsOnlyForSelected(true);          //设置 隐形数值，点击数据点 显示数值
        line.setHasPoints(true);          //设置 是否展示 点的形状和位置
        line.setPointRadius(2);          //点半径
        line.setStrokeWidth(1).setPointColor(lineColor);       //线宽 点也是同一个颜色
    }

    // Maps a button level to a zoom factor against the 62-day maximum viewport: 62 / 8.857142 ≈ 7
    // days visible, 62 / 20.666666 ≈ 3, and 62 / 62 = 1. Any other level returns 0.
    private float getZoomLevel(int zoomLevel) {
        // 总范围 62 天：一级约显示 7 天，二级约 3 天，三级 1 天
        float scaled = 0;
        switch (zoomLevel) {
            case 1:
                scaled = 8.857142f;
                break;
            case 2:
                scaled = 20.666666f;
                break;
            case 3:
                scaled = 62;
                break;
        }
        return scaled;
    }

}
