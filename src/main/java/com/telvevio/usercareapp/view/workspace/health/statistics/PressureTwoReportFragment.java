/*
 * Shows a blood-pressure trend report: a table of maximum, minimum and average systolic and
 * diastolic values, and a line chart of the measured values and their trend. Each time the view
 * resumes, `onResumeView` passes the inherited `pressureReport` to `initViewByData`. That method
 * fills the table, builds the chart data and then sets the viewport. The chart has four lines
 * built over one shared time list. All five lists must be present and equally long before any
 * points are drawn.
 */
package com.telvevio.usercareapp.view.workspace.health.statistics;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.uhcontrol.model.out.OutBloodPressureReport;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.utils.StaticMethod;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

public class PressureTwoReportFragment extends BaseReportFragment {


    @BindView(R.id.report_chart_view)
    LineChartView reportChartView;
    @BindView(R.id.report_max_sbp)
    TextView reportMaxSbp;
    @BindView(R.id.report_max_dbp)
    TextView reportMaxDbp;
    @BindView(R.id.report_min_sbp)
    TextView reportMinSbp;
    @BindView(R.id.report_min_dbp)
    TextView reportMinDbp;
    @BindView(R.id.report_ave_sbp)
    TextView reportAveSbp;
    @BindView(R.id.report_ave_dbp)
    TextView reportAveDbp;

    /**
     * Number of time points visible at once. When there are more, the chart opens scrolled to the
     * most recent `maxSize` points.
     */
    private final int maxSize = 7;

    /**
     * Packs the report into the fragment arguments as a Serializable under the key "data". The
     * method is package-private, so only classes in this package can create the fragment this way.
     */
    static PressureTwoReportFragment newInstance(OutBloodPressureReport pressureReport) {
        PressureTwoReportFragment fragment = new PressureTwoReportFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", pressureReport);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pressure_report_two, container, false);
        ButterKnife.bind(this, view);
        return view;

    }


    @Override
    protected void onResumeView() {
        initViewByData(pressureReport);
    }

    /**
     * 根据数据初始化界面
     */
    private void initViewByData(OutBloodPressureReport pressureReport) {
        // Returns without drawing when there is no report or the views are not bound, for example
        // before `onCreateView` has run.
        if (pressureReport == null || reportChartView == null) {
            return;
        }
        OutBloodPressureReport.TrendReport trendReport = pressureReport.getTrendReport();
        // The table is filled before the chart, and `resetViewPort` runs last. It reads the
        // maximum viewport that the chart computes from the data just set, so calling it earlier
        // would size the view to stale data.
        updateTableView(trendReport);


        LineChartData chartData = getLineChartData(trendReport);
        reportChartView.setLineChartData(chartData);

        resetViewPort(trendReport);

    }

    //重置视窗
    private void resetViewPort(OutBloodPressureReport.TrendReport byTimeIntervalReport) {
        reportChartView.setZoomEnabled(false);
        reportChartView.setValueSelectionEnabled(true);
        if (null != byTimeIntervalReport && null != byTimeIntervalReport.getTimeList()) {
            // Widens the data range so the y axis always covers at least 30 to 155. With readings
            // between 60 and 140, the bottom drops to 30 and the top rises to 155. Readings
            // outside that band keep their own limits.
            final Viewport maximumViewport = new Viewport(reportChartView.getMaximumViewport());
            if (maximumViewport.bottom > 30) {
                maximumViewport.bottom = 30;
            }
            if (maximumViewport.top < 155) {
                maximumViewport.top = 155;
            }
            // Adds half a unit on the right so the last point is not drawn on the chart edge.
            maximumViewport.right = (float) (maximumViewport.right + 0.5);

            reportChartView.setMaximumViewport(maximumViewport);
            final Viewport currentViewport = new Viewport(reportChartView.getMaximumViewport());
            // With 10 time points, `left` becomes 10 - 7 = 3, so indices 3 to 9 are shown and the
            // earlier ones are reached by scrolling. With 7 or fewer points, the whole range is
            // shown.
            if (byTimeIntervalReport.getTimeList().size() > maxSize) {
                currentViewport.left = byTimeIntervalReport.getTimeList().size() - maxSize;
            }

            reportChartView.setCurrentViewport(currentViewport);
        }


    }

    /**
     * 获取图表数据
     */
    private LineChartData getLineChartData(OutBloodPressureReport.TrendReport trendReport) {
        LineChartData chartData = new LineChartData();
        if (trendReport != null) {
            List<Line> lines = new ArrayList<>();
            // Four lines are always created, in the order systolic, diastolic, systolic trend,
            // diastolic trend. `lineColors` and `lineWidth` are indexed in the same order, so both
            // measured lines are 2 wide and both trend lines are 1 wide.
            lines.add(new Line());
            lines.add(new Line());
            lines.add(new Line());
            lines.add(new Line());

            List<AxisValue> axisXValues = new ArrayList<>();

            int[] lineColors = new int[]{R.color.report_level_7, R.color.report_level_1, R.color.report_level_7, R
                    .color.report_level_1};
            int[] lineWidth = new int[]{2, 2, 1, 1};
            // If any list is null or differs in length from the time list, the empty branch leaves
            // all four lines without points and `axisXValues` empty. The chart then has no bottom
            // axis.
            if (trendReport.getSbpTrendList() == null || trendReport.getTimeList() == null
                    || trendReport.getDbpTrendList() == null
                    || trendReport.getSbpList() == null || trendReport.getDbpList() == null
                    || trendReport.getTimeList().size() != trendReport.getDbpList().size()
                    || trendReport.getTimeList().size() != trendReport.getSbpList().size()
                    || trendReport.getTimeList().size() != trendReport.getDbpTrendList().size()
                    || trendReport.getTimeList().size() != trendReport.getSbpTrendList().size()) {
            } else {
                List<List<Integer>> getIntegers = new ArrayList<>(4);
                //设置4条曲线数据
                getIntegers.add(trendReport.getSbpList());
                getIntegers.add(trendReport.getDbpList());
                getIntegers.add(trendReport.getSbpTrendList());
                getIntegers.add(trendReport.getDbpTrendList());

                //设置线的数据
                for (int j = 0; j < 4; j++) {
                    List<PointValue> values = new ArrayList<>(trendReport.getTimeList().size());
                    List<Integer> level = getIntegers.get(j);
                    String xLabel = "";
                    for (int i = 0; i < trendReport.getTimeList().size(); i++) {
                        String time = trendReport.getTimeList().get(i);
                        // The x value is the index into the time list. The label is characters 11
                        // to 15 of the time string, two spaces, then the value. Each time string
                        // must therefore be at least 16 characters long, or `substring` throws.
                        PointValue value = new PointValue(i, level.get(i)).setLabel(time.substring(11, 16)
                                + "  " + level.get(i));
                        values.add(value);
                        // Day tick marks are collected only while the first line is built. A new
                        // tick is added whenever the first 10 characters of the time change, so
                        // several points from one day share one tick, labelled with characters 5–6
                        // and 8–9 joined by "/".
                        if (j == 0 && !xLabel.equals(time.substring(0, 10))) {
                            xLabel = time.substring(0, 10);
                            String dayLabel = time.substring(5, 7) + "/" + time.substring(8, 10);
                            AxisValue axisValue = new AxisValue(i).setLabel(dayLabel);
                            axisXValues.add(axisValue);
                        }
                    }
                    // Adds an unlabelled axis value one index past the last point, which matches
                    // the half-unit right padding added in `resetViewPort`.
                    AxisValue axisValue = new AxisValue(trendReport.getTimeList().size());
                    axisXValues.add(axisValue);
                    // Only the two measured lines draw point markers. Labels appear only for the
                    // point the user selects, which `resetViewPort` enables.
                    lines.get(j).setColor(ContextCompat.getColor(getContext(), lineColors[j])).setHasPoints(j < 2)
                            .setHasLabelsOnlyForSelected(true).setPointRadius(3).setStrokeWidth(lineWidth[j])
                            .setValues(values);

                }
            }
            chartData.setLines(lines);
            chartData.setBaseValue(Float.NEGATIVE_INFINITY);
            if (axisXValues.size() > 0) {
                Axis axisX = new Axis(axisXValues);
                chartData.setAxisXBottom(axisX);

            }
            chartData.setAxisYLeft(new Axis().setName("血压值(mmHg)"));
        }

        return chartData;
    }

    //刷新表格数据
    private void updateTableView(OutBloodPressureReport.TrendReport byTimeIntervalReport) {
        // A null report clears all six cells.
        if (null == byTimeIntervalReport) {
            reportMaxSbp.setText(null);
            reportMaxDbp.setText(null);
            reportMinDbp.setText(null);
            reportMinSbp.setText(null);
            reportAveDbp.setText(null);
            reportAveSbp.setText(null);
        } else {
            reportMaxSbp.setText(getTableText(byTimeIntervalReport.getMaxSbp(), byTimeIntervalReport
                    .getMaxSbpTime()));
            reportMaxDbp.setText(getTableText(byTimeIntervalReport.getMaxDbp(), byTimeIntervalReport.getMaxDbpTime
                    ()));
            reportMinDbp.setText(getTableText(byTimeIntervalReport.getMinDbp(), byTimeIntervalReport.getMinDbpTime
                    ()));
            reportMinSbp.setText(getTableText(byTimeIntervalReport.getMinSbp(), byTimeIntervalReport.getMinSbpTime
                    ()));
            reportAveDbp.setText(getTableText(byTimeIntervalReport.getAveDbp(), null));
            reportAveSbp.setText(getTableText(byTimeIntervalReport.getAveSbp(), null));
        }


    }

    /**
     * 获取单元格的数据模型
     */
    private Spanned getTableText(Integer value, Date date) {
        if (value == null) {
            return null;
        }
        // The value goes in a font tag. The time, when given, goes on a second line formatted by
        // `StaticMethod.outDetailDateFormat`. The averages pass a null date and so show only the
        // number. A null value returns null, which leaves the cell empty.
        String html = "<font color=#333" + ">" + value + "</font>" + (date == null ? "" : "<br>" + StaticMethod
                .outDetailDateFormat.format(date));
        return Html.fromHtml(html);
    }

    @Override
    protected Bitmap getShareBmp() {
        // Returns null, so this report supplies no bitmap for sharing.
        return null;
    }
}
