/*
 * Shows a person's blood pressure over the last 60 days as a horizontally scrollable line chart,
 * with a summary of one reading returned by getMaxBloodPressRecord and a grid of recent records.
 * When the view is built, defaultView binds the layout and calls initData, which sets legend
 * colours and the grid adapter and then calls getData. getData computes the date range and starts
 * three separate MachineProxy requests: chart readings, recent records and the summary reading.
 * Each callback checks that a bound view field is non-null before touching the layout. The chart
 * is drawn twice, first with no readings so axes and bands appear at once, then with the returned
 * data.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultListCallback;
import com.telvevio.uhcontrol.model.out.OutBloodPressureData;
import com.telvevio.uhcontrol.model.out.OutBloodPressureNumber;
import com.telvevio.uhcontrol.proxy.MachineProxy;
import com.telvevio.uilibrary.slidetab.ISlideFragment;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ScrolledGridView;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.view.workspace.health.statistics.adapter.BloodPressureRecentlyAdapter;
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
 * Depends on mPeopleId being set before defaultView runs, either by the five-argument constructor
 * or from the saved bundle, because every MachineProxy request is keyed by it.
 */
public class BloodPressureChartFragment extends ISlideFragment {
    @BindView(R.id.share_content_sv)
    ScrollView shareContentSv;
    @BindView(R.id.err_network_rl)
    RelativeLayout errNetworkRl;
    @BindView(R.id.err_page_rl)
    RelativeLayout errPageRl;
    /**
     * Page name reported to the Umeng analytics agent; onResume and onPause use the same value so
     * each page start has a matching end.
     */
    private final String mPageName = "/Health/BloodPressure/Chart";
    /**
     * Colours of the three data series, in the order systolic, diastolic, pulse; initData paints
     * the three legend swatches with the same values so the legend matches the lines.
     */
    private final static int LINE_ONE_COLOR = ChartUtils.COLOR_BLUE;
    private final static int LINE_TWO_COLOR = ChartUtils.COLOR_GREEN;
    private final static int LINE_THREE_COLOR = 0xFFF67F4F;
    /**
     * Fill colours of the two reference bands drawn behind the data: the systolic band uses the
     * first, the diastolic band the second.
     */
    private final static int LINE_REFERENCE_ONE_COLOR = 0xFF99EFF8;
    private final static int LINE_REFERENCE_TWO_COLOR = 0xFFDDFFAA;
    /**
     * Bundle key written in onSaveInstanceState and read back in defaultView.
     */
    private static final String PEOPLE_ID_KEY = "people_id";
    @BindView(R.id.fragment_systolic_label)
    TextView fragmentSystolicLabel;
    @BindView(R.id.chart_top)
    LineChartView chartTop;
    @BindView(R.id.blood_pressure_chart_line1_bg)
    ImageView bloodPressureChartLine1Bg;
    @BindView(R.id.blood_pressure_chart_line2_bg)
    ImageView bloodPressureChartLine2Bg;
    @BindView(R.id.blood_pressure_chart_line3_bg)
    ImageView bloodPressureChartLine3Bg;
    @BindView(R.id.blood_pressure_recently_number)
    TextView bloodPressureRecentlyNumber;
    @BindView(R.id.blood_pressure_recently_sbp)
    TextView bloodPressureRecentlySbp;
    @BindView(R.id.blood_pressure_recently_sbp_exception)
    ImageView bloodPressureRecentlySbpException;
    @BindView(R.id.blood_pressure_recently_dbp)
    TextView bloodPressureRecentlyDbp;
    @BindView(R.id.blood_pressure_recently_dbp_exception)
    ImageView bloodPressureRecentlyDbpException;
    @BindView(R.id.blood_pressure_recently_frame)
    LinearLayout bloodPressureRecentlyFrame;
    @BindView(R.id.blood_pressure_recently_frame_empty)
    LinearLayout bloodPressureRecentlyFrameEmpty;
    @BindView(R.id.blood_pressure_recently_exception_list_empty)
    LinearLayout bloodPressureRecentlyExceptionListEmpty;
    @BindView(R.id.blood_pressure_recently_exception_list)
    ScrolledGridView bloodPressureRecentlyExceptionList;
    @BindView(R.id.blood_pressure_recently_ll)
    LinearLayout mPressureRecentlyLl;
    @BindView(R.id.blood_pressure_recently_exception_list_empty_tv)
    TextView mPressureEmptyTv;
    @BindView(R.id.blood_pressure_un_bing_tv)
    TextView mPressureTitleTv;

    /**
     * Created in initData and refilled on every successful getRecentlyException response; the grid
     * shows its empty view while the adapter holds no items.
     */
    private BloodPressureRecentlyAdapter bloodPressureRecentlyAdapter;
    //下拉刷新使能
    @BindView(R.id.fragment_blood_pressure_chart_swipe)
    SwipeRefreshLayout mSwipeRefreshView;
    /**
     * Identifier passed unchanged to all three MachineProxy requests.
     */
    private String mPeopleId;

    /**
     * No-argument constructor, used when the system recreates the fragment; mPeopleId then stays
     * null until defaultView restores it from the saved bundle.
     */
    public BloodPressureChartFragment() {
        super();
    }

    /**
     * Stores peopleId directly in a field rather than in fragment arguments, which is why
     * onSaveInstanceState must write it out and defaultView must read it back.
     */
    @SuppressLint("ValidFragment")
    public BloodPressureChartFragment(Context context, CharSequence title, int menuIcon, int id, String peopleId) {
        super(title, "", menuIcon, id);
        mPeopleId = peopleId;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page begun in onResume.
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected View defaultView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_blood_pressure_chart, container, false);
        ButterKnife.bind(this, view);
        // The refresh listener stops the spinner right after getData returns, so the indicator
        // disappears before the asynchronous requests have answered.
        mSwipeRefreshView.setColorSchemeResources(R.color.colorPrimary,
                R.color.Indigo_color_teal);
        //下拉刷新
        mSwipeRefreshView.setOnRefreshListener(()->{
            getData();
            mSwipeRefreshView.setRefreshing(false);
        });

        // Only restores the id when the constructor did not supply one, so a value passed in
        // directly takes precedence over the bundle.
        if (TextUtils.isEmpty(mPeopleId) && savedInstanceState != null){
            mPeopleId = savedInstanceState.getString(PEOPLE_ID_KEY);
        }
        // Resolves the conflict between the chart's horizontal scrolling and the vertical
        // ScrollView and pull-to-refresh around it.
        chartTop.setOnTouchListener(new View.OnTouchListener() {
            // X position of the last ACTION_DOWN, used to measure how far the finger has moved
            // sideways.
            float mLastX = 0;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int acrionCode = event.getAction();
                if (acrionCode == MotionEvent.ACTION_DOWN){
                    mLastX = event.getX();
                }
                // Once the finger has moved more than 30 pixels horizontally from the down point,
                // refresh is disabled and the scroll view is told not to intercept, so the rest of
                // the gesture reaches the chart; a drag of 20 pixels leaves both parents in
                // control.
                if (acrionCode == MotionEvent.ACTION_MOVE && Math.abs(event.getX()-mLastX) > 30){
                    mSwipeRefreshView.setEnabled(false);
                    shareContentSv.requestDisallowInterceptTouchEvent(true);
                }
                // Lifting the finger restores the scroll view's interception and re-enables
                // pull-to-refresh for the next gesture.
                if (acrionCode == MotionEvent.ACTION_UP){
                    shareContentSv.requestDisallowInterceptTouchEvent(false);
                    mSwipeRefreshView.setEnabled(true);
                }
                // Returning false lets the chart's own touch handling still receive every event;
                // this listener only adjusts the parents.
                return false;
            }
        });
        // initData reads the views bound just above, so it must run after ButterKnife.bind.
        initData();
        return view;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        bloodPressureChartLine1Bg.setBackgroundColor(LINE_ONE_COLOR);
        bloodPressureChartLine2Bg.setBackgroundColor(LINE_TWO_COLOR);
        bloodPressureChartLine3Bg.setBackgroundColor(LINE_THREE_COLOR);

        // Tying the empty layout to the grid makes the grid show it automatically whenever the
        // adapter has no items, including before the first response.
        bloodPressureRecentlyExceptionList.setEmptyView(bloodPressureRecentlyExceptionListEmpty);
        bloodPressureRecentlyAdapter = new BloodPressureRecentlyAdapter(getContext());
        bloodPressureRecentlyExceptionList.setAdapter(bloodPressureRecentlyAdapter);

        // The adapter must exist before getData, because getRecentlyException's callback writes
        // into it.
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Builds an inclusive 60-day window: endDate is today and startDate is 59 days earlier, so
        // today plus the 59 days before it give the 60 passed as days.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        String endDate = StaticMethod.inNormalDateFormat.format(calendar.getTime());
        calendar.add(Calendar.DATE, -59);
        String startDate = StaticMethod.inNormalDateFormat.format(calendar.getTime());
        // Starts the chart request first; the three requests are independent, and each callback
        // updates only its own part of the layout.
        generateValues(startDate, endDate, 60);
        getRecentlyException();
        getRecently();
    }

    /**
     * 最近的血压状态
     */
    private void getRecently() {
        // Shows the summary reading in one of four ways, chosen by the state string; a null bean,
        // a null state or any other state value leaves the block as it was.
        MachineProxy.getInstance(getContext()).getMaxBloodPressRecord(mPeopleId, new ResultBeanCallback<OutBloodPressureNumber>() {
            @Override
            public void onGetDataSuccess(OutBloodPressureNumber dataBean) {
                // Returns without touching the layout when the bound views are not set.
                if (bloodPressureRecentlyNumber == null){
                    return;
                }
                if (dataBean != null && dataBean.getState() != null){
                    switch (dataBean.getState()){
                        // This state hides the recent block and the summary frame and shows the
                        // empty frame with a fixed prompt instead of the usual title and empty
                        // text.
                        case "odps_01":
                            mPressureRecentlyLl.setVisibility(View.GONE);
                            bloodPressureRecentlyFrame.setVisibility(View.GONE);
                            bloodPressureRecentlyFrameEmpty.setVisibility(View.VISIBLE);
                            mPressureTitleTv.setText("温馨提示");
                            mPressureEmptyTv.setText("血压计已解绑，\n马上绑定继续享受血压管家服务！");
                            break;
                        // These three states show the block with its normal title but only the
                        // empty-state text.
                        case "odps_02":
                        case "odps_03":
                        case "odps_04":
                            mPressureRecentlyLl.setVisibility(View.VISIBLE);
                            mPressureTitleTv.setText(R.string.fragment_half_year_blood_pressure);
                            mPressureEmptyTv.setText(R.string.fragment_half_year_blood_pressure_null);
                            bloodPressureRecentlyFrame.setVisibility(View.GONE);
                            bloodPressureRecentlyFrameEmpty.setVisibility(View.VISIBLE);
                            break;
                        // Readings are shown only when systolic and diastolic are both present;
                        // otherwise the empty frame is shown, as in the states above.
                        case "odps_05":
                            mPressureRecentlyLl.setVisibility(View.VISIBLE);
                            mPressureTitleTv.setText(R.string.fragment_half_year_blood_pressure);
                            if (dataBean.getSbp() != null && dataBean.getDbp() != null){
                                bloodPressureRecentlyFrame.setVisibility(View.VISIBLE);
                                bloodPressureRecentlyFrameEmpty.setVisibility(View.GONE);
                                bloodPressureRecentlyNumber.setText(String.valueOf(dataBean.getNumber()));
                                bloodPressureRecentlySbp.setText(String.valueOf(dataBean.getSbp()));
                                // Systolic is normal only from 90 up to 139; outside that range it
                                // gets the orange text colour and an arrow, down for below 90 and
                                // up for 140 or more. For example 145 shows an up arrow and 89 a
                                // down arrow.
                                if (!(dataBean.getSbp().compareTo(140) < 0 && dataBean.getSbp().compareTo(90) >= 0)){
                                    bloodPressureRecentlySbpException.setVisibility(View.VISIBLE);
                                    bloodPressureRecentlySbpException.setImageResource(dataBean.getSbp().compareTo(90) < 0? R.mipmap.ipoct_item_down : R.mipmap.ipoct_item_up);
                                    bloodPressureRecentlySbp.setTextColor(ContextCompat.getColor(getContext(), R.color.orange_text));
                                }else {
                                    bloodPressureRecentlySbpException.setVisibility(View.GONE);
                                    bloodPressureRecentlySbp.setTextColor(ContextCompat.getColor(getContext(), R.color.black_light_txt));
                                }
                                bloodPressureRecentlyDbp.setText(String.valueOf(dataBean.getDbp()));
                                // Diastolic uses the same pattern with the range 60 to 89: 90 or
                                // more shows the up arrow, below 60 the down arrow.
                                if (!(dataBean.getDbp().compareTo(90) < 0 && dataBean.getDbp().compareTo(60) >= 0)){
                                    bloodPressureRecentlyDbpException.setVisibility(View.VISIBLE);
                                    bloodPressureRecentlyDbpException.setImageResource(dataBean.getDbp().compareTo(60) < 0? R.mipmap.ipoct_item_down : R.mipmap.ipoct_item_up);
                                    bloodPressureRecentlyDbp.setTextColor(ContextCompat.getColor(getContext(), R.color.orange_text));
                                }else {
                                    bloodPressureRecentlyDbpException.setVisibility(View.GONE);
                                    bloodPressureRecentlyDbp.setTextColor(ContextCompat.getColor(getContext(), R.color.black_light_txt));
                                }
                            }else{
                                bloodPressureRecentlyFrame.setVisibility(View.GONE);
                                bloodPressureRecentlyFrameEmpty.setVisibility(View.VISIBLE);
                            }
                            break;
                    }
                }
            }

            @Override
            public void onFail(int type, @Nullable String errorMsg, int errorType) {
                // On failure the summary falls back to the empty frame; the title and texts keep
                // whatever an earlier success set.
                if (bloodPressureRecentlyFrame == null){
                    return;
                }
                bloodPressureRecentlyFrame.setVisibility(View.GONE);
                bloodPressureRecentlyFrameEmpty.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 最近的血压记录
     */
    private void getRecentlyException() {
        // Fills the grid of recent records; clearData runs before refreshData so that repeated
        // refreshes replace the items instead of adding to them.
        MachineProxy.getInstance(getContext()).getRecentBloodPressRecord(mPeopleId, new ResultListCallback<OutBloodPressureData>() {
            @Override
            public void onResultListSuccess(List<OutBloodPressureData> dataList) {
                if (bloodPressureRecentlyNumber == null){
                    return;
                }
                bloodPressureRecentlyAdapter.clearData();
                bloodPressureRecentlyAdapter.refreshData(dataList);
                bloodPressureRecentlyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int type, @Nullable String errorMsg, int errorType) {
                // On failure the grid keeps its previous items and only a log line is written.
                Log.i(getClass().getSimpleName(), "onFail: " + errorMsg);
            }
        });
    }

    /**
     * Draws the chart for the window from startDate and requests the readings for startDate
     * through endDate; days sets the axis length and how far back the scroll range reaches.
     */
    private void generateValues(String startDate, String endDate, final int days) {
        Date date;
        try {
            // startDate is produced with this same format in getData, so the parse normally
            // succeeds. The java.sql.Date fallback accepts only yyyy-mm-dd text and throws
            // IllegalArgumentException on anything else.
            date = StaticMethod.inNormalDateFormat.parse(startDate);
        } catch (ParseException e) {
            date = java.sql.Date.valueOf(startDate);
        }

        // An empty list gives a chart with axes, reference bands and the minimum y range of 145
        // before any reading arrives.
        List<OutBloodPressureData> values = new ArrayList<>();
        chartTop.setViewportCalculationEnabled(true);
        resetViewport(generateData(date, values, days), days);
        //获取血压数据
        MachineProxy.getInstance(getContext()).getBloodPressureData(mPeopleId, startDate, endDate, new ResultListCallback<OutBloodPressureData>() {
            @Override
            public void onResultListSuccess(List<OutBloodPressureData> dataList) {
                if (errNetworkRl == null){
                    return;
                }
                // A successful response hides both error layouts that an earlier failure may have
                // shown.
                errNetworkRl.setVisibility(View.GONE);
                errPageRl.setVisibility(View.GONE);
                Date date;
                try {
                    date = StaticMethod.inNormalDateFormat.parse(startDate);
                } catch (ParseException e) {
                    date = java.sql.Date.valueOf(startDate);
                }
                chartTop.setViewportCalculationEnabled(true);
                // Rebuilds the chart and viewport from scratch with the returned list;
                // generateData may add an item to this list when it holds a single reading.
                resetViewport(generateData(date, dataList, days), days);
            }

            @Override
            public void onFail(int type, @Nullable String errorMsg, int errorType) {
                if (errNetworkRl == null){
                    return;
                }
                // Type 200 hides both error layouts, types 1 to 4 show the network error layout,
                // and any other type shows the page error layout.
                switch (type){
                    case 200:
                        errNetworkRl.setVisibility(View.GONE);
                        errPageRl.setVisibility(View.GONE);
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        errNetworkRl.setVisibility(View.VISIBLE);
                        errPageRl.setVisibility(View.GONE);
                        break;
                        default:
                            errNetworkRl.setVisibility(View.GONE);
                            errPageRl.setVisibility(View.VISIBLE);
                            break;
                }
            }
        });
    }

    /**
     * 生成天为横坐标的血压数据
     * @param date          起始日期
     * @param values        数据
     * @param days          时长(天数)
     */
    private float generateData(Date date, List<OutBloodPressureData> values, int days) {
        List<Line> lines = new ArrayList<>();
        List<AxisValue> axisValues = new ArrayList<>();
        List<PointValue> sbpPointList = new ArrayList<>();
        List<PointValue> dbpPointList = new ArrayList<>();
        List<PointValue> hrPointList = new ArrayList<>();
        // Lower bound for the y axis top, so the 139 reference band always fits even with no
        // readings or only low ones.
        float maxYValue = 145;
        // Hour and minute of each reading, shown in the label of a selected point.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Adds days+2 axis labels, one per day from the start date, as month-day text without zero
        // padding; with days of 60 that is 62 labels, running to two days past the window.
        for (int i=0; i<days+2; i++){
            //每24小时在X轴上显示一个X值
            Date dateTemp = calendar.getTime();
            axisValues.add(new AxisValue(dateTemp.getTime()/(60*1000)).setLabel(
                    String.format("%d-%d",calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DAY_OF_MONTH))));
            calendar.add(Calendar.DATE, 1);
        }
        // A single reading is duplicated so each series gets two identical points instead of one.
        if (values.size() == 1){
            values.add(values.get(0));
        }

        for (int i = 0; i < values.size(); i++) {
            //设置取值范围
            int tempSbp = values.get(i).getSbp();
            int tempDbp = values.get(i).getDbp();
            float readingMax;
            if (tempSbp > tempDbp){
                readingMax = (tempSbp + 1);
            }else {
                readingMax = (tempDbp + 1);
            }
            if (maxYValue < readingMax){
                maxYValue = readingMax;
            }
            //X轴上显示的时间
            Date dateTemp = values.get(i).getUseTime();
            // Converts the reading time to whole minutes, matching the units of the axis labels
            // and the reference bands.
            float time = dateTemp.getTime()/(60*1000);
            // Starts a new segment when the previous systolic point lies more than 7 days (10080
            // minutes) before this reading: the current three series are closed as lines and fresh
            // lists begun. A previous point at minute 1000000 and a reading at minute 1012000
            // differ by 12000, so the lines break there.
            if (sbpPointList.size() > 0 && sbpPointList.get(sbpPointList.size()-1).getX() < time - 7*24*60){
                Line line = new Line(sbpPointList);
                setLineProperty(line, LINE_ONE_COLOR);
                lines.add(line);
                line = new Line(dbpPointList);
                setLineProperty(line, LINE_TWO_COLOR);
                lines.add(line);
                line = new Line(hrPointList);
                setLineProperty(line, LINE_THREE_COLOR);
                lines.add(line);
                sbpPointList = new ArrayList<>();
                dbpPointList = new ArrayList<>();
                hrPointList = new ArrayList<>();
            }
            sbpPointList.add(new PointValue(time, (float) values.get(i).getSbp()).setLabel(sdf.format(dateTemp)+" 收缩压："+values.get(i).getSbp()));
            dbpPointList.add(new PointValue(time, (float) values.get(i).getDbp()).setLabel(sdf.format(dateTemp)+" 舒张压："+values.get(i).getDbp()));
            // Pulse is optional; a reading without it still adds systolic and diastolic points, so
            // the pulse series can hold fewer points.
            if (values.get(i).getHr() != null) {
                hrPointList.add(new PointValue(time, (float) values.get(i).getHr()).setLabel(sdf.format(dateTemp)+" 脉搏："+values.get(i).getHr()));
            }
        }
        // Closes the last segment; with no readings this adds three empty lines, so the chart
        // always has at least three data lines.
        Line line = new Line(sbpPointList);
        setLineProperty(line, LINE_ONE_COLOR);
        lines.add(line);
        line = new Line(dbpPointList);
        setLineProperty(line, LINE_TWO_COLOR);
        lines.add(line);
        line = new Line(hrPointList);
        setLineProperty(line, LINE_THREE_COLOR);
        lines.add(line);
        //设置控制线
        List<PointValue> referenceSbp = new ArrayList<>();
        // The bands are placed relative to the current time rather than the start date, using the
        // same left and right edges as resetViewport.
        long timeTemp = System.currentTimeMillis();
        float sbpLower = 90f;//标准线低压
        float sbpUpper = 139f;//标准线高压
        // Left edge is days before now and the right edge is 2 days after now, both in minutes;
        // 1000L keeps the first product in long arithmetic.
        float lefX = (timeTemp - days*24*60*60*1000L)/(float)(60*1000);
        // Five points trace a closed rectangle from the lower left, up, across, down and back,
        // which the filled zero-width line renders as a shaded band from 90 to 139.
        referenceSbp.add(new PointValue(lefX, sbpLower));
        referenceSbp.add(new PointValue(lefX, sbpUpper));
        float rightX = (timeTemp + 2*24*60*60*1000)/(60*1000);
        referenceSbp.add(new PointValue(rightX, sbpUpper));
        referenceSbp.add(new PointValue(rightX, sbpLower));
        referenceSbp.add(new PointValue(lefX, sbpLower));
        line = new Line(referenceSbp);
        line.setColor(LINE_REFERENCE_ONE_COLOR).setStrokeWidth(0).setFilled(true).setHasPoints(false);
        lines.add(line);
        //设置控制线
        List<PointValue> referenceDbp = new ArrayList<>();
        // Second band, 60 to 89, over the same x span; these limits match the diastolic range
        // getRecently treats as normal.
        float dbpLower = 60f;//标准线低压
        float dbpUpper = 89f;//标准线高压
        referenceDbp.add(new PointValue(lefX, dbpLower));
        referenceDbp.add(new PointValue(lefX, dbpUpper));
        referenceDbp.add(new PointValue(rightX, dbpUpper));
        referenceDbp.add(new PointValue(rightX, dbpLower));
        referenceDbp.add(new PointValue(lefX, dbpLower));
        line = new Line(referenceDbp);
        line.setColor(LINE_REFERENCE_TWO_COLOR).setStrokeWidth(0).setFilled(true).setHasPoints(false);
        lines.add(line);
        //生成表格
        LineChartData data = new LineChartData(lines);
        Axis axisX = new Axis(axisValues);
        Axis axisY = new Axis().setHasLines(true);
        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);
        // Replaces any previous chart data; generateData is called once with an empty list and
        // again with the response.
        data.setBaseValue(Float.NEGATIVE_INFINITY);
        chartTop.setLineChartData(data);
        return maxYValue;
    }

    /**
     * 重置表格参数
     *
     * @param maxRange 最大范围
     */
    private void resetViewport(float maxRange, int days) {
        //设置纵轴的最大值
        final Viewport v = new Viewport(chartTop.getMaximumViewport());
        // The full range runs from y 0 to maxRange and from days before now to 2 days after, in
        // minutes, the same span as the reference bands.
        v.bottom = 0;
        v.top = maxRange;
        v.left = (System.currentTimeMillis()-days*24*60*60*1000L)/(float)(60*1000);
        v.right = (System.currentTimeMillis()+2*24*60*60*1000)/(60*1000);
        chartTop.setMaximumViewport(v);
        //设置默认时显示的最大值和最小值
        final Viewport viewport = new Viewport(chartTop.getMaximumViewport());
        viewport.bottom = 0;
        viewport.top = maxRange;
        viewport.left = (System.currentTimeMillis()-5*24*60*60*1000)/(float)(60*1000);
        viewport.right = (System.currentTimeMillis()+2*24*60*60*1000)/(float)(60*1000);
        chartTop.setCurrentViewport(viewport);
        // With zoom off, the visible width stays at 7 days, so dragging only pans.
        chartTop.setZoomEnabled(false);
        //设置显示值被选中时可用
        chartTop.setValueSelectionEnabled(true);
    }

    /**
     * 设置线的各种属性
     * @param line      线的指针
     * @param lineColor 线的颜色
     */
    private void setLineProperty(Line line, int lineColor) {
        line.setColor(lineColor).setShape(ValueShape.CIRCLE);
        line.setFilled(false);//设置图形是否填充
        line.setHasLabelsOnlyForSelected(true);
        line.setHasPoints(true);
        line.setPointRadius(2);
        line.setStrokeWidth(1).setPointColor(lineColor);
    }

    /**
     * Does nothing here; data is reloaded only by defaultView and pull-to-refresh.
     */
    @Override
    public void refreshView(String condition) {
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves the id so a recreated instance, built with the no-argument constructor, can
        // restore it in defaultView.
        outState.putString(PEOPLE_ID_KEY, mPeopleId);
        super.onSaveInstanceState(outState);
    }
}
