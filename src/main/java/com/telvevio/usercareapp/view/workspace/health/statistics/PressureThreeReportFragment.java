/*
 * Shows the third page of the blood pressure report, where a line of average systolic readings and
 * a column of measurement counts share one chart for six times of day. getLineChartData builds
 * both series and scales each count so the columns reach heights comparable to the pressures. It
 * gives the right axis a formatter that divides the scale back out, so its ticks read as counts.
 * resetViewPort must run after the data is set, since it widens the viewport the chart computed
 * from that data.
 */
package com.telvevio.usercareapp.view.workspace.health.statistics;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.uhcontrol.model.out.OutBloodPressureReport;
import com.telvevio.usercareapp.R;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.formatter.SimpleAxisValueFormatter;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.ComboLineColumnChartData;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ComboLineColumnChartView;

/**
 * 血压报告页 第三页 数据分布状况（日内）
 */
public class PressureThreeReportFragment extends BaseReportFragment {
    @BindView(R.id.report_chart_view)
    ComboLineColumnChartView reportChartView;

    static PressureThreeReportFragment newInstance(OutBloodPressureReport data) {
        PressureThreeReportFragment fragment = new PressureThreeReportFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pressure_report_three, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onResumeView() {
        initViewByData(pressureReport);
    }

    private void initViewByData(OutBloodPressureReport data) {
        // Skips rendering when there is no report or the chart view is not bound. A report without
        // the high-average part still draws an empty chart.
        if (data != null && reportChartView != null) {
            OutBloodPressureReport.HighAverageReport report = data.getHighAverageReport();
            ComboLineColumnChartData comboLineColumnChartData = getLineChartData(report);
            reportChartView.setComboLineColumnChartData(comboLineColumnChartData);
            resetViewPort();
        }
    }

    /**
     * Disables zoom, raises the top to at least 150 and lowers any bottom above 90 to 85. Example:
     * data spanning 110 to 140 becomes 85 to 150, while a bottom already at 90 or below is left as
     * it is. Value selection is enabled so that the labels set to show only for selected values
     * appear on touch.
     */
    private void resetViewPort() {
        reportChartView.setZoomEnabled(false);

        Viewport maxViewport = reportChartView.getMaximumViewport();// 视口的最大范围
        Viewport v = new Viewport(maxViewport);// 视口

        if (v.top < 150) {
            v.top = 150;
        }
        if (v.bottom > 90) {
            v.bottom = 85;
        }

        // Both viewports are set so the current view already shows the widened range.
        reportChartView.setMaximumViewport(v);
        reportChartView.setCurrentViewport(v);
        reportChartView.setValueSelectionEnabled(true);
    }

    /**
     * Line points and columns both use X indexes 0 to 5, so each time slot's average and count sit
     * over the same bottom label. Every average and count must be non-null, since the comparisons
     * and the multiplication unbox them.
     */
    private ComboLineColumnChartData getLineChartData(OutBloodPressureReport.HighAverageReport report) {

        LineChartData lineChartData = new LineChartData();
        ColumnChartData columnChartData = new ColumnChartData();
        float columnScale = 10f;
        float axisLeftMin = 100f;
        float axisRightMax = 7f;
        int colorRight = ContextCompat.getColor(getContext(), R.color.report_level_0);
        lineChartData.setAxisYLeft(new Axis());
        columnChartData.setAxisYRight(new Axis());
        if (report != null) {
            Integer[] aveMembers = new Integer[]{report.getTimeAve1(), report.getTimeAve2(),
                    report.getTimeAve3(), report.getTimeAve4(), report.getTimeAve5(), report.getTimeAve6()};
            String[] XValLabels = new String[]{"清晨", "上午", "中午", "下午", "晚上", "夜间"};
            Integer[] numberRightMembers = new Integer[]{report.getTimeNum1(), report.getTimeNum2(),
                    report.getTimeNum3(), report.getTimeNum4(), report.getTimeNum5(), report.getTimeNum6()};

            List<Line> lines = new ArrayList<>();
            List<PointValue> linePointValues = new ArrayList<>(6);
            int circleColor = ContextCompat.getColor(getContext(), R.color.report_level_7);
            for (int i = 0; i < aveMembers.length; i++) {
                // axisLeftMin starts at 100 and is raised to the largest average. It is read only
                // by the nonzero check before the right axis is named.
                if (aveMembers[i] > axisLeftMin) {
                    axisLeftMin = aveMembers[i];
                }
                linePointValues.add(new PointValue(i, aveMembers[i]));
            }
            Line line = new Line(linePointValues).setStrokeWidth(2).setPointRadius(3).setColor(circleColor).setHasLabelsOnlyForSelected(true);
            lines.add(line);
            lineChartData.setLines(lines);
            lineChartData.setAxisYLeft(new Axis());



            // axisRightMax starts at 7 and becomes the largest count, which picks the column scale
            // below.
            for (Integer i : numberRightMembers) {
                if (i > axisRightMax) {
                    axisRightMax = i;
                }
            }

            // 按最大测量次数放大柱高，使其与左侧血压刻度相当
            if (axisRightMax < 5) {
                axisRightMax = 5;
            } else if (axisRightMax <= 10) {
                columnScale = 15f;
            } else if (axisRightMax <= 15) {
                columnScale = 10f;
            } else if (axisRightMax <= 30) {
                columnScale = 5f;
            } else if (axisRightMax <=50) {
                columnScale = 3f;
            } else if (axisRightMax <= 100) {
                columnScale = 1.5f;
            } else {
                columnScale = 1f;
            }

            List<Column> columns = new ArrayList<>();
            List<AxisValue> xLabelValues = new ArrayList<>(6);
            for (int j = 0; j < numberRightMembers.length; j++) {
                List<SubcolumnValue> columnValues = new ArrayList<>(1);
                // Example: a largest count of 8 gives columnScale 15, so a count of 8 is drawn 120
                // high next to pressures near 120, while its label still shows 8.
                columnValues.add(new SubcolumnValue(numberRightMembers[j] * columnScale, colorRight).setLabel(numberRightMembers[j].toString()));
                columns.add(new Column(columnValues).setHasLabelsOnlyForSelected(true));
                xLabelValues.add(new AxisValue(j).setLabel(XValLabels[j]));
            }
            columnChartData.setColumns(columns);
            if (xLabelValues.size() > 0) {
                columnChartData.setAxisXBottom(new Axis(xLabelValues));
            }
            columnChartData.setAxisYRight(new Axis());
        }

        ComboLineColumnChartData comboLineColumnChartData = new ComboLineColumnChartData(columnChartData, lineChartData);
        comboLineColumnChartData.setAxisYLeft(lineChartData.getAxisYLeft().setName("高压平均值(mmHg)"));
        // The right axis gets its name, grid lines, color and a formatter that uses the same
        // columnScale, so with scale 15 a tick at 120 reads 8.
        if (axisLeftMin != 0 && axisRightMax != 0) {
            comboLineColumnChartData.setAxisYRight(columnChartData.getAxisYRight().setName("测量次数(次)")
                    .setFormatter(new HeightValueFormatter(columnScale, 0, 0))
                    .setHasLines(true).setTextColor(colorRight));
        }
        // When report is null the column data never got a bottom axis, so the combined chart gets
        // none either.
        comboLineColumnChartData.setAxisXBottom(columnChartData.getAxisXBottom());
        
        return comboLineColumnChartData;
    }

    /**
     * Turns a scaled column height back into a count for the right-axis ticks. It adds sub,
     * divides by scale and prints with its own fixed decimal digits in place of the library's
     * automatic choice. With scale 5, sub 0 and zero digits, a tick at 45 shows 9.
     */
    private static class HeightValueFormatter extends SimpleAxisValueFormatter {
        private final float scale;
        private final float sub;
        private final int decimalDigits;

        HeightValueFormatter(float scale, float start, int decimalDigits) {
            super();
            this.scale = scale;
            this.sub = start;
            this.decimalDigits = decimalDigits;
        }

        @SuppressWarnings({"NullableProblems", "UnusedAssignment"})
        @Override
        public int formatValueForAutoGeneratedAxis(char[] formattedValue, float value, int autoDecimalDigits) {
            value = (value + sub) / scale;
            return super.formatValueForAutoGeneratedAxis(formattedValue, value, decimalDigits);
        }
    }

    @Override
    protected Bitmap getShareBmp() {
        return null;
    }
}
