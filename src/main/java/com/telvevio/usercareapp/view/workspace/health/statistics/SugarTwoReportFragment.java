/*
 * Shows a blood sugar trend report as a scrollable line chart and a table of before and after
 * maximum, minimum and average readings. When the base class calls onResumeView, initViewByData
 * takes the inherited sugarReport and fills the six table cells through updateTableView and
 * getTableText. It then sets the chart data from getLineChartData and only afterwards lets
 * resetViewPort adjust the visible window. That order matters because resetViewPort reads the
 * maximum viewport the chart computes from the data just set. The view fields are filled by
 * ButterKnife in onCreateView and are null before that, which initViewByData checks for.
 */
package com.telvevio.usercareapp.view.workspace.health.statistics;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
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
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

public class SugarTwoReportFragment extends BaseReportFragment {
    @BindView(R.id.report_chart_view)
    LineChartView reportChartView;

    @BindView(R.id.report_max_before)
    TextView reportMaxBefore;
    @BindView(R.id.report_max_after)
    TextView reportMaxAfter;
    @BindView(R.id.report_min_before)
    TextView reportMinBefore;
    @BindView(R.id.report_min_after)
    TextView reportMinAfter;
    @BindView(R.id.report_ave_before)
    TextView reportAveBefore;
    @BindView(R.id.report_ave_after)
    TextView reportAveAfter;

    /**
     * Number of samples visible at once; with more than this many, the chart starts scrolled so
     * that only the last seven x positions are in view.
     */
    private final int maxSize = 7;

    /**
     * Wraps the given data in the fragment arguments under the key "data"; the rest of this class
     * reads the inherited sugarReport field, not this argument.
     */
    public static SugarTwoReportFragment newInstance(OutBloodSugarData sugarData) {
        SugarTwoReportFragment fragment = new SugarTwoReportFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", sugarData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blood_sugar_report_two, container, false);
        // Binding has to happen before onResumeView, since initViewByData returns early while
        // reportChartView is still null.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onResumeView() {
        initViewByData(sugarReport);
    }

    /**
     * 将血糖数据表示在页面上
     */
    private void initViewByData(OutBloodSugarReport sugarData) {
        // There is nothing to draw without a report, and a null chart view means the layout is not
        // bound yet or has already been unbound.
        if (sugarData == null || reportChartView == null) {
            return;
        }

        OutBloodSugarReport.OutTrendReport report = sugarData.getTrendReport();
        updateTableView(report);

        reportChartView.setLineChartData(getLineChartData(report));
        resetViewPort(report);
    }

    /**
     * 确定显示范围
     */
    private void resetViewPort(OutBloodSugarReport.OutTrendReport report) {

        reportChartView.setZoomEnabled(false);
        // Scrolling is only set up with more than maxSize timestamps; with seven or fewer the
        // whole series fits and the default viewport stays. Example: 10 samples sit at x 0 to 9,
        // the right edge becomes 9.5 and left becomes 3, so x 3 to 9.5 is visible and the earlier
        // samples are reached by scrolling.
        if (report != null && report.getTimeList() != null && report.getTimeList().size() > maxSize) {
            Viewport v = new Viewport(reportChartView.getMaximumViewport());
            // Forces the y range to start at 0 or lower and to reach at least 10, whatever the
            // readings are.
            if (v.bottom > 0) {
                v.bottom = 0;
            }
            if (v.top < 10) {
                v.top = 10;
            }
            // Adds half an x unit of room after the last sample.
            v.right = (float) (v.right + 0.5);
            reportChartView.setMaximumViewport(v);

            // Copied from the maximum viewport after it has been widened, so the visible window
            // keeps the new top, bottom and right and only its left edge moves.
            Viewport currentViewport = new Viewport(reportChartView.getMaximumViewport());
            currentViewport.left = report.getTimeList().size() - maxSize;
            reportChartView.setCurrentViewport(currentViewport);
        }
        reportChartView.setValueSelectionEnabled(true);
    }

    /**
     * Builds two lines: the readings, one point per sample at x equal to the sample index, and a
     * flat average line. Readings and timestamps must be non-null lists of equal, non-zero length;
     * otherwise the data gets no lines and no bottom axis, only a plain left y axis.
     */
    private LineChartData getLineChartData(OutBloodSugarReport.OutTrendReport report) {
        LineChartData lineChartData = new LineChartData();
        if (report != null) {
            List<Line> lines = new ArrayList<Line>();
            List<AxisValue> axisValues = new ArrayList<AxisValue>();
            // Index 0 colours the readings line and index 1 colours the average line.
            int[] mColors = new int[]{R.color.report_level_7, R.color.report_level_1};
            int color = ContextCompat.getColor(getContext(), mColors[0]);
            int avgColor = ContextCompat.getColor(getContext(), mColors[1]);

            List<PointValue> avgList = new ArrayList<PointValue>();
            if (report.getGluList() != null && report.getTimeList() != null) {
                int numberOfLines = report.getTimeList().size();

                if (numberOfLines > 0 && (report.getGluList().size() == numberOfLines)) {
                    List<Double> gluList = report.getGluList();
                    List<String> timeList = report.getTimeList();

                    // A single sample is appended again to both lists, so the readings line gets
                    // two points at x 0 and x 1 with the same value and the average line spans x 0
                    // to 1. The copy has the same date, so it adds no second axis label.
                    if (numberOfLines == 1) {
                        gluList.add(gluList.get(0));
                        timeList.add(timeList.get(0));
                    }
                    List<PointValue> pointValues = new ArrayList<PointValue>(numberOfLines);
                    String tempDate = "";
                    for (int i = 0; i < gluList.size(); i++) {
                        String date = timeList.get(i);
                        // Each timestamp must have at least 16 characters, with the date in the
                        // first 10 and hour:minute at positions 11 to 16. The point label is that
                        // time, two spaces, then the reading, so a reading of 6.5 taken at 08:30
                        // is labelled "08:30  6.5".
                        PointValue point = new PointValue(i, gluList.get(i).floatValue()).setLabel(date.substring(11, 16) + "  " + gluList.get(i));
                        pointValues.add(point);
                        // An x axis label is added only at the first sample of each calendar day,
                        // built as " MM/DD " from the month and day characters; later samples on
                        // the same day get no label.
                        if (!tempDate.equals(date.substring(0, 10))) {
                            tempDate = date.substring(0, 10);
                            String dateFormat = " " + date.substring(5, 7) + "/" + date.substring(8, 10) + " ";
                            AxisValue value = new AxisValue(i).setLabel(dateFormat);
                            axisValues.add(value);
                        }
                    }

                    // The average is drawn as a horizontal segment from the first to the last
                    // sample index at getGluAvg, which must not be null whenever the lists are
                    // valid.
                    avgList.add(new PointValue(0, report.getGluAvg().floatValue()));
                    avgList.add(new PointValue(gluList.size() - 1, report.getGluAvg().floatValue()));

                    Line line = new Line(pointValues)
                            .setColor(color)  //设置折线颜色
                            .setShape(ValueShape.CIRCLE)  //设置节点形状
                            .setHasLabelsOnlyForSelected(true)    //点选中的时候显示文字
                            .setHasPoints(true)     //显示节点
                            .setPointRadius(4)      //节点半径
                            .setStrokeWidth(2)      //线宽
                            .setPointColor(color);  //节点颜色

                    Line avglie = new Line(avgList)
                            .setColor(avgColor)  //设置折线颜色
                            .setShape(ValueShape.CIRCLE)  //设置节点形状
                            .setHasLabelsOnlyForSelected(true)    //点选中的时候显示文字
                            .setHasPoints(false)     //不显示节点
                            .setPointRadius(2)      //节点半径
                            .setStrokeWidth(1)      //线宽
                            .setPointColor(avgColor);  //节点颜色

                    lines.add(avglie);
                    lines.add(line);
                }

            }
            lineChartData.setLines(lines);
            // A bottom axis is only set when at least one day label exists, which happens only
            // when the readings were drawn.
            if (axisValues.size() > 0) {
                lineChartData.setAxisXBottom(new Axis(axisValues));
            }
            lineChartData.setAxisYLeft(new Axis());
        }
        return lineChartData;
    }

    /**
     * With no report, all six cells are cleared so earlier values do not stay on screen. Otherwise
     * each cell gets its value, and the maximum and minimum cells also get their time.
     */
    private void updateTableView(OutBloodSugarReport.OutTrendReport report) {
        if (report == null) {
            reportMaxBefore.setText(null);
            reportMaxAfter.setText(null);
            reportMinBefore.setText(null);
            reportMinAfter.setText(null);
            reportAveBefore.setText(null);
            reportAveAfter.setText(null);
        } else {
            reportMaxBefore.setText(getTableText(report.getGluMaxBefore(), report.getTimeMaxBefore()));
            reportMaxAfter.setText(getTableText(report.getGluMaxAfter(), report.getTimeMaxAfter()));
            reportMinBefore.setText(getTableText(report.getGluMinBefore(), report.getTimeMinBefore()));
            reportMinAfter.setText(getTableText(report.getGluMinAfter(), report.getTimeMinAfter()));
            reportAveBefore.setText(getTableText(report.getGluAvgBefore(), null));
            reportAveAfter.setText(getTableText(report.getGluAvgAfter(), null));
        }
    }

    /**
     * Returns null for a missing value, which leaves the cell empty. Otherwise it returns the
     * value coloured #5A9CF0, followed by the time on a second line through a <br> when a time is
     * given.
     */
    private Spanned getTableText(Double value, String time) {
        if (value == null) {
            return null;
        }
        String text = "<font color=#5A9CF0>" + value + "</font>";
        String timeFormat = time == null ? "" : "<br>" + time;
        Spanned spanned = Html.fromHtml(text + timeFormat);
        return spanned;
    }

    @Override
    protected Bitmap getShareBmp() {
        return null;
    }
}
