/*
 * Shows one person's blood sugar readings over roughly the last seven weeks as a horizontally
 * scrollable line chart, next to their weight, BMI note and latest reading status. defaultView
 * binds the views and calls initData, which computes the date window and starts three independent
 * requests: archive details, the most recent sugar record and the sugar reading list. Each
 * callback fills only its own part of the layout, so they may finish in any order. generateValues
 * draws an empty chart at once and redraws it when the list arrives, using generateData for the
 * series and resetViewport for the window. Every chart x value, whether for axis labels, points,
 * bands or viewport edges, is minutes since the epoch, so all of them must keep that unit.
 */
package com.telvevio.usercareapp.view.workspace.health.statistics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultListCallback;
import com.telvevio.uhcontrol.model.out.OutArchivesInfo;
import com.telvevio.uhcontrol.model.out.OutBloodSugarData;
import com.telvevio.uhcontrol.proxy.ArchivesProxy;
import com.telvevio.uhcontrol.proxy.MachineProxy;
import com.telvevio.uilibrary.slidetab.ISlideFragment;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * Slide tab page whose data depends on mPeopleId, which comes from the constructor or, after
 * recreation, from the saved state.
 */
public class BloodChartFragment extends ISlideFragment {
    @BindView(R.id.chart_top)
    LineChartView chartTop;
    @BindView(R.id.fragment_blood_chart_swipe)
    SwipeRefreshLayout swipeRefreshView;
    @BindView(R.id.share_content_sv)
    ScrollView shareContentSv;
    @BindView(R.id.blood_chart_no_exception_bg)
    LinearLayout bloodChartNoExceptionBg;
    @BindView(R.id.blood_chart_latest_exception_title)
    TextView bloodChartLatestExceptionTitle;
    @BindView(R.id.blood_chart_exception_frame)
    FrameLayout bloodChartExceptionFrame;
    @BindView(R.id.blood_surge_recently_exception_list_empty_tv)
    TextView mSurgeEmptyTv;
    @BindView(R.id.blood_chart_weight)
    TextView bloodChartWeight;
    @BindView(R.id.blood_chart_weight_analysis)
    TextView bloodChartWeightAnalysis;
    @BindView(R.id.blood_chart_line1_bg)
    ImageView bloodChartLine1Bg;
    @BindView(R.id.blood_chart_line2_bg)
    ImageView bloodChartLine2Bg;

    @BindView(R.id.blood_detail_item_exception2)
    ImageView bloodDetailItemException2;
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

    private String mPeopleId;

    /**
     * Bundle key under which mPeopleId is saved and restored, so the no-argument constructor path
     * still has an id.
     */
    private static final String PEOPLE_ID_KEY = "people_id";
    /**
     * 图表第一条线颜色
     */
    private static final int LINE_ONE_COLOR = ChartUtils.COLOR_BLUE;
    /**
     * 图表第二条线颜色
     */
    private static final int LINE_TWO_COLOR = ChartUtils.COLOR_GREEN;
    /**
     * 参考线一的颜色
     */
    private static final int LINE_REFERENCE_ONE_COLOR = 0xff99eff8;
    /**
     * 参考线二的颜色
     */
    private static final int LINE_REFERENCE_TWO_COLOR = 0xffddffaa;

    /**
     * BMI参考低边界
     */
    private static final float BMI_LOW_EDGE = 18.5f;
    /**
     * BMI参考高边界
     */
    private static final float BMI_HIGH_EDGE = 25f;
    /**
     * The lint warning is suppressed because fragments should only have a no-argument constructor;
     * when the system recreates this fragment it uses the empty one below, and mPeopleId is then
     * taken from the saved state.
     */
    @SuppressLint("ValidFragment")
    public BloodChartFragment(Context context, CharSequence title, int titleColorRes, int icon, String peopleId) {
        super(title, "", titleColorRes, icon);
        mPeopleId = peopleId;
    }

    public BloodChartFragment() {
    }

    /**
     * Page path reported to the Umeng analytics agent; onResume starts and onPause ends the page
     * timing with it.
     */
    private final String mPageName="/Health/BloodSugar/Chart";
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

    @Override
    public View defaultView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_blood_chart, viewGroup, false);
        ButterKnife.bind(this, view);
        swipeRefreshView.setColorSchemeResources(R.color.colorPrimary, R.color.Indigo_color_teal);
        // Reloads all three requests, then hides the spinner at once instead of waiting for their
        // callbacks.
        swipeRefreshView.setOnRefreshListener(() -> {
            initData();
            swipeRefreshView.setRefreshing(false);
        });
        // Lets the chart scroll sideways inside the vertical scroll view: once a drag moves more
        // than 30 pixels horizontally from the down point, refresh is disabled and the scroll view
        // is told not to intercept, and both are restored on ACTION_UP. Returning false leaves the
        // event to the chart's own handling.
        chartTop.setOnTouchListener(new View.OnTouchListener() {
            float mLastX = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    mLastX = event.getX();
                if (event.getAction() == MotionEvent.ACTION_MOVE
                        && Math.abs(event.getX() - mLastX) > 30) {
                    swipeRefreshView.setEnabled(false);
                    shareContentSv.requestDisallowInterceptTouchEvent(true);
                }
                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    shareContentSv.requestDisallowInterceptTouchEvent(false);
                    swipeRefreshView.setEnabled(true);
                }
                return false;
            }
        });

        // Only falls back to the saved value when no id came from the constructor, so an id passed
        // directly is never overwritten.
        if (TextUtils.isEmpty(mPeopleId) && savedInstanceState != null) {
            mPeopleId = savedInstanceState.getString(PEOPLE_ID_KEY);
        }
        // Runs after ButterKnife.bind, because initData and its callbacks write to the bound
        // views.
        initData();
        return view;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        bloodChartLine1Bg.setBackgroundColor(LINE_ONE_COLOR);
        bloodChartLine2Bg.setBackgroundColor(LINE_TWO_COLOR);

        // Builds a window that ends today and starts 49 days earlier; with xRangeSize 50,
        // generateData lays 52 daily labels from the start date, which reach two days past today.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        String queryEndDate = StaticMethod.inNormalDateFormat.format(cal.getTime());
        cal.add(Calendar.DATE, -49); //往前加

        String queryStartDate = StaticMethod.inNormalDateFormat.format(cal.getTime());
        setPeopleWeight();
        initLatestException();
        generateValues(queryStartDate, queryEndDate, 50);
    }


    /**
     * 设置体重值
     */
    private void setPeopleWeight() {
        // Fills the weight and BMI note from the archive; any field that is null is left as it
        // was, and a failure changes nothing.
        ArchivesProxy.getInstance(getContext()).
                getArchiveDetail(mPeopleId, new ResultBeanCallback<OutArchivesInfo>() {

                    @Override
                    public void onGetDataSuccess(OutArchivesInfo outArchivesInfo) {
                        if (bloodChartWeight != null && bloodChartWeightAnalysis != null) {
                            if (outArchivesInfo.getPhysiologicalIndex() != null) {
                                if (outArchivesInfo.getPhysiologicalIndex().getWeight() != null) {
                                    bloodChartWeight.setText(String.valueOf(outArchivesInfo.getPhysiologicalIndex().getWeight()));
                                }
                                bloodChartWeightAnalysis.setText(outArchivesInfo.getPhysiologicalIndex().getBmiAnalysis());
                                // Colors the weight orange when BMI falls outside the reference
                                // range: 18.4 or 26 is orange, 18.5 stays default and exactly 25
                                // is orange, because the upper test uses >=.
                                if (outArchivesInfo.getPhysiologicalIndex().getBmi() != null &&
                                        (outArchivesInfo.getPhysiologicalIndex().getBmi() < BMI_LOW_EDGE ||
                                                outArchivesInfo.getPhysiologicalIndex().getBmi() >= BMI_HIGH_EDGE)) {
                                    // The callback can arrive when the fragment has no context, so
                                    // the color lookup is skipped then.
                                    if (getContext() != null) {
                                        bloodChartWeight.setTextColor(ContextCompat.getColor(getContext(), R.color.orange_text));
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, @Nullable String message, int extraCode) {

                    }
                });

    }

    /**
     * 初始化最近的异常体征数据
     */
    private void initLatestException() {
        // Chooses between the "no exception" panel and the detail frame from the record's state
        // code; a null record or state, or a code not listed, leaves the layout as it was.
        MachineProxy.getInstance(getContext()).getRecentSugarRecord(mPeopleId, new ResultBeanCallback<OutBloodSugarData>() {

            @Override
            public void onGetDataSuccess(OutBloodSugarData outSugarDetail) {
                // Returns early when the views are not bound, so no view is touched.
                if (bloodChartLatestExceptionTitle == null) {
                    return;
                }
                if (outSugarDetail != null && outSugarDetail.getState() != null) {
                    switch (outSugarDetail.getState()) {
                        // Shows the fixed notice text from the panel for this state and hides the
                        // detail frame.
                        case "odps_01":
                            bloodChartLatestExceptionTitle.setText("温馨提示");
                            mSurgeEmptyTv.setText("血糖仪已解绑，\n马上绑定继续享受血糖管家服务！");
                            bloodChartNoExceptionBg.setVisibility(View.VISIBLE);
                            bloodChartExceptionFrame.setVisibility(View.GONE);
                            break;
                        case "odps_02":
                        case "odps_03":
                        case "odps_04":
                            bloodChartNoExceptionBg.setVisibility(View.VISIBLE);
                            bloodChartExceptionFrame.setVisibility(View.GONE);
                            bloodChartLatestExceptionTitle.setText(R.string.fragment_recently_blood_sugar);
                            mSurgeEmptyTv.setText(R.string.fragment_recently_blood_sugar_null);
                            break;
                        // Only this state fills the detail frame with the record's time, a before
                        // or after meal label chosen by type 0, and the glucose value.
                        case "odps_05":
                            bloodChartNoExceptionBg.setVisibility(View.GONE);
                            bloodChartExceptionFrame.setVisibility(View.VISIBLE);
                            bloodChartLatestExceptionTitle.setText(R.string.fragment_last_blood_sugar_exception);
                            bloodDetailItemTime.setText(StaticMethod.outDetailDateLineTwoFormat.format(outSugarDetail.getUseTime()));
                            bloodDetailItemValue1.setText(outSugarDetail.getType() == 0 ?
                                    R.string.fragment_before_fast_blood_label : R.string.fragment_after_fast_blood_label);
                            bloodDetailItemValue2.setText(String.valueOf(outSugarDetail.getGlu()));

                            // A non-empty exception type turns the value orange and picks an arrow
                            // icon: et_01 or et_05 shows the up image, et_02 or et_04 the down
                            // image, any other type clears the image.
                            if (!TextUtils.isEmpty(outSugarDetail.getExceptionType())) {
                                bloodDetailItemValue2.setTextColor(0xfff67f4f);
                                if ("et_01".equals(outSugarDetail.getExceptionType()) ||
                                        "et_05".equals(outSugarDetail.getExceptionType())) {
                                    bloodDetailItemException2.setImageResource(R.mipmap.ipoct_item_up);
                                } else if ("et_02".equals(outSugarDetail.getExceptionType()) ||
                                        "et_04".equals(outSugarDetail.getExceptionType())) {
                                    bloodDetailItemException2.setImageResource(R.mipmap.ipoct_item_down);
                                } else {
                                    bloodDetailItemException2.setImageBitmap(null);
                                }
                            } else {
                                bloodDetailItemException2.setImageBitmap(null);
                            }
                            break;
                    }
                }
            }

            @Override
            public void onFail(int code, @Nullable String message, int extraCode) {
                // On failure the empty panel is shown with the default title, but its body text is
                // left as the layout or an earlier call set it.
                if (bloodChartLatestExceptionTitle == null) {
                    return;
                }
                bloodChartNoExceptionBg.setVisibility(View.VISIBLE);
                bloodChartExceptionFrame.setVisibility(View.GONE);
                bloodChartLatestExceptionTitle.setText(R.string.fragment_recently_blood_sugar);
            }
        });
    }

    /**
     * 查询血糖数据并绘制图表
     */
    private void generateValues(String queryStartDate, String queryEndDate, int xRangeSize) {
        // Parses the start date again from the formatted string; if the app format fails,
        // java.sql.Date.valueOf is tried, which accepts only yyyy-mm-dd text and throws otherwise.
        Date date;
        try {
            date = StaticMethod.inNormalDateFormat.parse(queryStartDate);
        } catch (ParseException e) {
            date = java.sql.Date.valueOf(queryStartDate);
        }

        // Viewport calculation is turned off so the chart keeps the window set by resetViewport
        // instead of fitting it to the data.
        chartTop.setViewportCalculationEnabled(false);
        List<OutBloodSugarData> dataResults = new ArrayList<>();
        // Draws an empty chart right away, with the axis labels, the reference bands and the
        // default top of 10.5, so the page is not blank while the list loads.
        float maxValue =
                generateData(date, dataResults, xRangeSize);
        resetViewport(maxValue, xRangeSize);
        MachineProxy.getInstance(getContext())
                .getSugarData(mPeopleId, queryStartDate, queryEndDate, new ResultListCallback<OutBloodSugarData>() {
                    @Override
                    public void onResultListSuccess(List<OutBloodSugarData> list) {
                        // The same steps as above are repeated with the received list, replacing
                        // the whole chart data and viewport.
                        if (errNetworkRl != null) {
                            errNetworkRl.setVisibility(View.GONE);
                            errPageRl.setVisibility(View.GONE);
                            Date date;
                            try {
                                date = StaticMethod.inNormalDateFormat.parse(queryStartDate);
                            } catch (ParseException e) {
                                date = java.sql.Date.valueOf(queryStartDate);
                            }

                            chartTop.setViewportCalculationEnabled(false);
                            float maxValue = generateData(date, list, xRangeSize);
                            resetViewport(maxValue, xRangeSize);
                        }
                    }

                    @Override
                    public void onFail(int code, @Nullable String message, int extraCode) {
                        if (errNetworkRl != null) {
                            // A 200 code hides both error layouts, the codes 1 to 4 show the
                            // network error layout, and every other code shows the page error
                            // layout.
                            if (code == 200) {
                                errNetworkRl.setVisibility(View.GONE);
                                errPageRl.setVisibility(View.GONE);
                            } else if (code == 1
                                    || code == 2
                                    || code == 3
                                    || code == 4) {
                                errNetworkRl.setVisibility(View.VISIBLE);
                                errPageRl.setVisibility(View.GONE);
                            } else {
                                errNetworkRl.setVisibility(View.GONE);
                                errPageRl.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * 生成血糖数据
     *
     * @param startDate 起始日期
     * @param xRangeSize x范围坐标中的天数
     */
    private float generateData(Date startDate, List<OutBloodSugarData> sugarDetails, int xRangeSize) {
        List<Line> lines = new ArrayList<>();
        List<AxisValue> axisValuesForX = new ArrayList<>();

        List<PointValue> fastingValues = new ArrayList<>();
        List<PointValue> afterMealValues = new ArrayList<>();

        // Formats each point label as hour and minute, then the meal type prefix and the value on
        // a second line.
        SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm");
        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);

        // Set dates
        for (int i = 0; i < xRangeSize + 2; i++) {
            Date d = cal.getTime();
            // Each x label is the day's time in minutes since the epoch, labeled month-day, with
            // the month shifted from the zero-based Calendar value; for example March 7 gives the
            // label 3-7.
            axisValuesForX.add(new AxisValue(d.getTime() / (60000)).setLabel(String.format("%d-%d", (cal.get(Calendar.MONTH) + 1), cal.get(Calendar.DATE))));
            cal.add(Calendar.DATE, 1);
        }

        // A single reading is added a second time, so its series holds two points at the same
        // place.
        if (sugarDetails.size() == 1) {
            sugarDetails.add(sugarDetails.get(0));
        }
        // The y top starts at 10.5 and grows to the ceiling of the largest value plus 0.5; a
        // reading of 12.3 gives ceil(12.8) = 13, while 9.8 gives 10.3 and leaves it at 10.5.
        float maxValue = 10.5f;
        for (int i = 0; i < sugarDetails.size(); i++) {
            if (sugarDetails.get(i).getGlu() + 0.5 > maxValue) {
                maxValue = (float) Math.ceil(sugarDetails.get(i).getGlu() + 0.5);
            }
            float glu = sugarDetails.get(i).getGlu().floatValue();
            Date useTime = sugarDetails.get(i).getUseTime();
            // Milliseconds are divided by 60000 to get minutes, the same unit as the axis labels
            // and the viewport.
            float dateVal = useTime.getTime() / (60000);

            PointValue pointValue = new PointValue(dateVal, glu).setLabel(hourFormat.format(useTime) + "\n"
                    + (sugarDetails.get(i).getType() == 0 ? "餐前:" : "餐后:") + String.valueOf(glu));

            // Type 2 readings go to the green series and all other types go to the blue one.
            if (2 == sugarDetails.get(i).getType()) {
                // When the previous point of this series lies more than 24 * 60 * 7 = 10080
                // minutes, seven days, before this one, the finished points become their own line
                // and a new list starts, so a gap longer than a week is not joined by a segment.
                if (afterMealValues.size() > 0 && afterMealValues.get(afterMealValues.size() - 1).getX() < dateVal - 24 * 60 * 7) {
                    Line line = new Line(afterMealValues);
                    line.setColor(LINE_TWO_COLOR).setShape(ValueShape.CIRCLE)
                            .setHasLabelsOnlyForSelected(true);
                    line.setHasPoints(true)
                            .setPointRadius(2)
                            .setStrokeWidth(1)
                            .setPointColor(LINE_TWO_COLOR);
                    lines.add(line);
                    afterMealValues = new ArrayList<>();
                }
                afterMealValues.add(pointValue);
            } else {
                if (fastingValues.size() > 0 && fastingValues.get(fastingValues.size() - 1).getX() < dateVal - 24 * 60 * 7) {
                    Line line = new Line(fastingValues);
                    line.setColor(LINE_ONE_COLOR).setShape(ValueShape.CIRCLE)
                            .setHasLabelsOnlyForSelected(true);
                    line.setHasPoints(true)
                            .setPointRadius(2)
                            .setStrokeWidth(1)
                            .setPointColor(LINE_ONE_COLOR);
                    lines.add(line);
                    fastingValues = new ArrayList<>();
                }
                fastingValues.add(pointValue);
            }
        }
        // Prepare linechart lines.
        // Reference line 1
        List<PointValue> referenceLineTest1Values = new ArrayList<>();
        long timeMillis = System.currentTimeMillis();
        // Both reference bands span from xRangeSize days before now to two days after now,
        // matching the maximum viewport in resetViewport.
        float xMinRecent = (timeMillis - xRangeSize * 24 * 60 * 60 * 1000L) / (60000f);
        float xMin = (timeMillis - xRangeSize * 24 * 60 * 60 * 1000L) / (60000f);
        float xMax = (timeMillis + 2 * 24 * 60 * 60 * 1000) / (60000);
        float xMaxRecent = (timeMillis + 2 * 24 * 60 * 60 * 1000) / (60000);
        // Five points trace a closed rectangle from y 3.9 to 6.1, drawn filled with no stroke or
        // points as a shaded band.
        referenceLineTest1Values.add(new PointValue(xMin, 3.9f));
        referenceLineTest1Values.add(new PointValue(xMin, 6.1f));
        referenceLineTest1Values.add(new PointValue(xMax, 6.1f));
        referenceLineTest1Values.add(new PointValue(xMax, 3.9f));
        referenceLineTest1Values.add(new PointValue(xMin, 3.9f));
        Line referenceLine = new Line(referenceLineTest1Values);
        referenceLine.setColor(LINE_REFERENCE_ONE_COLOR).setStrokeWidth(0).setFilled(true).setHasPoints(false);

        List<PointValue> recentReferenceLineTestValues = new ArrayList<>();
        // A second closed rectangle from y 6.7 to 9.4 is drawn the same way in the second
        // reference color.
        recentReferenceLineTestValues.add(new PointValue(xMinRecent, 6.7f));
        recentReferenceLineTestValues.add(new PointValue(xMinRecent, 9.4f));
        recentReferenceLineTestValues.add(new PointValue(xMaxRecent, 9.4f));
        recentReferenceLineTestValues.add(new PointValue(xMaxRecent, 6.7f));
        recentReferenceLineTestValues.add(new PointValue(xMinRecent, 6.7f));
        Line recentReferenceLine = new Line(recentReferenceLineTestValues);
        recentReferenceLine.setColor(LINE_REFERENCE_TWO_COLOR).setStrokeWidth(0).setFilled(true).setHasPoints(false);

        // The last open list of each series becomes the final line; either one may be empty when
        // no reading of that type arrived.
        Line line = new Line(afterMealValues);
        Line fastingLine = new Line(fastingValues);
        fastingLine.setColor(LINE_ONE_COLOR).setShape(ValueShape.CIRCLE)
                .setHasLabelsOnlyForSelected(true);
        fastingLine.setHasPoints(true)
                .setPointRadius(2)
                .setPointColor(LINE_ONE_COLOR)
                .setStrokeWidth(1);
        line.setColor(LINE_TWO_COLOR).setShape(ValueShape.CIRCLE)
                .setHasLabelsOnlyForSelected(true);
        line.setHasPoints(true)
                .setPointRadius(2)
                .setPointColor(LINE_TWO_COLOR)
                .setStrokeWidth(1);

        // The bands are listed before the readings so the readings are drawn after them.
        lines.add(referenceLine);
        lines.add(recentReferenceLine);
        lines.add(fastingLine);
        lines.add(line);

        LineChartData data = new LineChartData(lines);

        Axis axisX = new Axis(axisValuesForX);
        Axis axisY = new Axis().setHasLines(true);
        // At most three characters are allowed per axis label.
        axisX.setMaxLabelChars(3);
        axisY.setMaxLabelChars(3);

        axisY.setHasSeparationLine(true);

        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);

        data.setBaseValue(Float.NEGATIVE_INFINITY);
        chartTop.setLineChartData(data);
        return maxValue;
    }

    /**
     * The maximum viewport spans from xRangeSize days ago to two days ahead with y from 0 to
     * maxYValue; the current viewport shows only the last five days plus two ahead, so the user
     * drags left to see older readings.
     */
    private void resetViewport(float maxYValue, int xRangeSize) {
        final Viewport maximumViewport = new Viewport(chartTop.getMaximumViewport());
        maximumViewport.bottom = 0f;
        maximumViewport.top = maxYValue;
        // The left edge uses a long multiplication; with 50 days the millisecond product is too
        // large for an int.
        maximumViewport.left = (System.currentTimeMillis() - xRangeSize * 24 * 60 * 60 * 1000L) / (60000f);
        maximumViewport.right = (System.currentTimeMillis() + 2 * 24 * 60 * 60 * 1000) / (60000);
        Viewport viewport = new Viewport(chartTop.getMaximumViewport());
        viewport.bottom = 0f;
        viewport.top = maxYValue;
        viewport.left = (System.currentTimeMillis() - 5 * 24 * 60 * 60 * 1000) / (60000f);
        viewport.right = (System.currentTimeMillis() + 2 * 24 * 60 * 60 * 1000) / (60000f);
        chartTop.setMaximumViewport(maximumViewport);
        chartTop.setCurrentViewport(viewport);
        // Zoom is off so the fixed windows stay as set, and value selection is on because the
        // lines show labels only for a selected point.
        chartTop.setZoomEnabled(false);
        chartTop.setValueSelectionEnabled(true);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves the id so the no-argument constructor path can restore it in defaultView.
        outState.putString(PEOPLE_ID_KEY, mPeopleId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void refreshView(String condition) {

    }
}
