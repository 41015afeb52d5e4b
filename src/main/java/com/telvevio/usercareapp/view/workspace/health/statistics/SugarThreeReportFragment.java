/*
 * Shows the blood sugar report split by meal period: a column chart with one column per period and
 * a table of average values. newInstance stores an OutBloodSugarData under the key "data",
 * onCreateView binds the chart and seven text cells, and onResumeView passes the inherited
 * sugarReport to initViewByData. initViewByData fills the table, sets the column data and then
 * widens the viewport. Seven axis labels come from mTitles, and the chart is built only when the
 * report's count list has exactly that many entries.
 */
package com.telvevio.usercareapp.view.workspace.health.statistics;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.uhcontrol.model.out.OutBloodSugarData;
import com.telvevio.uhcontrol.model.out.OutBloodSugarReport;
import com.telvevio.usercareapp.R;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ColumnChartView;

/**
 * 血糖报告：分餐时报告
 */

public class SugarThreeReportFragment extends BaseReportFragment {
    @BindView(R.id.report_chart_view)
    ColumnChartView reportChartView;

    @BindView(R.id.report_time_one_before)
    TextView reportTimeOneBefore;
    @BindView(R.id.report_time_one_after)
    TextView reportTimeOneAfter;
    @BindView(R.id.report_time_two_before)
    TextView reportTimeTwoBefore;
    @BindView(R.id.report_time_two_after)
    TextView reportTimeTwoAfter;
    @BindView(R.id.report_time_three_before)
    TextView reportTimeThreeBefore;
    @BindView(R.id.report_time_three_after)
    TextView reportTimeThreeAfter;
    @BindView(R.id.report_time_four)
    TextView reportTimeFour;

    //X轴的标注
    private final int[] mTitles = {R.string.report_meal_time_1, R.string.report_meal_time_2,
            R.string.report_meal_time_3, R.string.report_meal_time_4,
            R.string.report_meal_time_5, R.string.report_meal_time_6,
            R.string.report_meal_time_7};

    /**
     * create
     *
     * @param data 报告数据
     * @return SugarThreeReportFragment
     */
    public static SugarThreeReportFragment newInstance(OutBloodSugarData data) {
        SugarThreeReportFragment fragment = new SugarThreeReportFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blood_sugar_report_three, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onResumeView() {
        initViewByData(sugarReport);
    }

    private void initViewByData(OutBloodSugarReport sugarReport) {
        // Nothing is drawn without a report or before the views are bound.
        if (sugarReport == null || reportChartView == null) {
            return;
        }
        OutBloodSugarReport.OutPeriodTimeReport periodTimeReport = sugarReport.getPeriodTimeReport();
        //updateTableView
        updateTableView(periodTimeReport);
        //updateChartView
        reportChartView.setColumnChartData(getColumnChartData(periodTimeReport));
        // The viewport is adjusted after the data is set, so that getMaximumViewport already
        // covers the new columns.
        if (periodTimeReport != null) {
            // The chart's viewport is copied and edited so that the chart's own object is not
            // changed in place.
            Viewport viewport = new Viewport(reportChartView.getMaximumViewport());
            // The top gets 5 units of headroom for the value labels, the bottom is pinned to 0,
            // and the top is at least 7: a highest column of 10 gives a top of 15, while a highest
            // column of 1 gives 6, which is raised to 7.
            float highAdd = 5;
            float setTop = viewport.top + highAdd;
            if (viewport.bottom > 0) {
                viewport.bottom = 0;
            }
            if (setTop < 7) {
                viewport.top = 7;
            } else {
                viewport.top = setTop;
            }
            // Setting both the maximum and the current viewport, with zoom turned off below, keeps
            // the whole padded range on screen.
            reportChartView.setMaximumViewport(viewport);
            reportChartView.setCurrentViewport(viewport);
        }
        reportChartView.setValueSelectionEnabled(true);
        reportChartView.setZoomEnabled(false);
    }

    /**
     * 获取数据 标题 等信息
     */
    private ColumnChartData getColumnChartData(OutBloodSugarReport.OutPeriodTimeReport periodTimeReport) {
        List<Column> columns = new ArrayList<>();
        List<AxisValue> axisValues = new ArrayList<>();
        // Columns are built only when the count list has one entry per title; with any other size
        // the chart gets no columns and an empty x axis.
        if (periodTimeReport != null && periodTimeReport.getNumList().size() == mTitles.length) {
            for (int i = 0; i < periodTimeReport.getNumList().size(); i++) {
                Integer chartData = periodTimeReport.getNumList().get(i);
                SubcolumnValue value = new SubcolumnValue(chartData, ChartUtils.COLOR_BLUE);
                List<SubcolumnValue> values = new ArrayList<>(1);
                values.add(value);
                Column column = new Column(values).setHasLabels(true);
                columns.add(column);
                // Axis value i lines up with column i, so each column sits under the meal-period
                // title at the same index.
                axisValues.add(new AxisValue(i).setLabel(getResources().getString(mTitles[i])));
                Log.i("usercareapp", values.size() + " " + columns.size() + String.valueOf(columns.get(i).getValues().get(0)));
            }

        }
        ColumnChartData data = new ColumnChartData(columns);
        data.setAxisXBottom(new Axis(axisValues));//标注x轴
        data.setValueLabelsTextColor(ChartUtils.COLOR_BLUE);
        // Value labels are drawn in blue text with no background box.
        data.setValueLabelBackgroundAuto(false);
        data.setValueLabelBackgroundColor(Color.TRANSPARENT);
        // Each column fills 55% of its slot, which leaves gaps between the columns.
        data.setFillRatio(0.55f);
        return data;
    }

    private void updateTableView(OutBloodSugarReport.OutPeriodTimeReport periodTimeReport) {
        // Unlike the legend in the comprehensive report, every table cell is cleared when there is
        // no period data.
        if (periodTimeReport == null) {
            reportTimeOneBefore.setText(null);
            reportTimeOneAfter.setText(null);
            reportTimeTwoBefore.setText(null);
            reportTimeTwoAfter.setText(null);
            reportTimeThreeBefore.setText(null);
            reportTimeThreeAfter.setText(null);
            reportTimeFour.setText(null);
            return;
        }
        // The cells run in order: before and after breakfast, before and after lunch, before and
        // after dinner, then night.
        reportTimeOneBefore.setText(String.valueOf(periodTimeReport.getGluAvgBeforeBreakfast()));
        reportTimeOneAfter.setText(String.valueOf(periodTimeReport.getGluAvgAfterBreakfast()));
        reportTimeTwoBefore.setText(String.valueOf(periodTimeReport.getGluAvgBeforeLunch()));
        reportTimeTwoAfter.setText(String.valueOf(periodTimeReport.getGluAvgAfterLunch()));
        reportTimeThreeBefore.setText(String.valueOf(periodTimeReport.getGluAvgBeforeDinner()));
        reportTimeThreeAfter.setText(String.valueOf(periodTimeReport.getGluAvgAfterDinner()));
        reportTimeFour.setText(String.valueOf(periodTimeReport.getGluAvgNight()));
    }

    @Override
    protected Bitmap getShareBmp() {
        return null;
    }
}
