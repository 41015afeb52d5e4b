/*
 * Draws the pulse pressure part of a blood pressure report as a line chart with a text summary.
 * onResumeView hands the report in pressureReport to initViewByData, which builds the chart data
 * with getLineChartData, sets the summary text, then fixes the visible range with resetViewPort.
 * The chart holds the readings plus two flat grey reference lines, and zooming is off so the fixed
 * range stays in place.
 */
package com.telvevio.usercareapp.view.workspace.health.statistics;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.uhcontrol.model.out.OutBloodPressureReport;
import com.telvevio.usercareapp.R;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * 报告界面四级报告：脉压差的视图
 */

public class PressureFourReportFragment extends BaseReportFragment {

    @BindView(R.id.report_string)
    TextView reportString;
    @BindView(R.id.report_chart_view)
    LineChartView reportChartView;

    /**
     * The report is passed as a Serializable argument under the key data.
     */
    static PressureFourReportFragment newInstance(OutBloodPressureReport data){
        PressureFourReportFragment fragment = new PressureFourReportFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pressure_report_four, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onResumeView() {
        initViewByData(pressureReport);
    }

    private void initViewByData(OutBloodPressureReport pressureReport){
        // Nothing is drawn if the report or the chart view is missing; if the pulse pressure part
        // is null, the chart gets empty data and the text is cleared.
        if(null != pressureReport && null != reportChartView){
            OutBloodPressureReport.PulsePressureReport  report = pressureReport.getPulsePressureReport();
            reportChartView.setLineChartData(getLineChartData(report));
            if(null != report) {
                reportString.setText(report.getReportStr());
            }else{
                reportString.setText(null);
            }
            // Must run after setLineChartData, since it starts from the maximum viewport the chart
            // works out from the new data.
            resetViewPort();
        }
    }

    private LineChartData getLineChartData(OutBloodPressureReport.PulsePressureReport report) {

        LineChartData data = new LineChartData();
        // With a null report the result has no lines and no axis.
        if(null != report) {

            List<Line> lines = new ArrayList<>(3);
            Line line = new Line();
            Line line2 = new Line();
            Line line3 = new Line();
            List<PointValue> values = new ArrayList<>();
            List<PointValue> line2Values = new ArrayList<>();
            List<PointValue> line3Values = new ArrayList<>();
            // Points are built only when both lists exist and have the same length, because index
            // i reads both; otherwise the data gets an empty line list but still gets its Y axis.
            if(null != report.getPulsePressure() && null != report.getTime() && (report.getTime().size() == report.getPulsePressure().size())) {
                for (int i = 0; i < report.getPulsePressure().size(); i++) {
                    String time = report.getTime().get(i);
                    String format = "";
                    // The label prefix drops the first five and last three characters of the time,
                    // e.g. a 19-character time keeps indexes 5 to 15; times shorter than 9
                    // characters get no prefix.
                    if (null != time && (time.length() - 3) > 5) {
                        format = time.substring(5, time.length() - 3) + "   ";
                    }
                    values.add(new PointValue(i, report.getPulsePressure().get(i)).setLabel(format + String.valueOf(report.getPulsePressure().get(i))));
                    // Each x gets a point at 60 and at 20, so both reference lines span the same x
                    // range as the readings.
                    line2Values.add(new PointValue(i, 60));
                    line3Values.add(new PointValue(i, 20));
                }

                // Labels show only for a selected point; resetViewPort turns on value selection,
                // so tapping a point shows its label.
                line.setColor(ContextCompat.getColor(getContext(), R.color.report_level_1)).setStrokeWidth(2).setPointRadius(2).setCubic(true)
                        .setHasLabelsOnlyForSelected(true).setValues(values);
                line2.setHasPoints(false).setColor(0xEECCCCCC).setStrokeWidth(1).setValues(line2Values);
                line3.setHasPoints(false).setColor(0xEECCCCCC).setStrokeWidth(1).setValues(line3Values);

                lines.add(line);
                lines.add(line2);
                lines.add(line3);
            }
            data.setLines(lines);
            Axis axisY = new Axis().setName("脉压差(mmHg)");
            data.setAxisYLeft(axisY);

        }
        return data;
    }
    private void resetViewPort(){
        reportChartView.setZoomEnabled(false);
        reportChartView.setValueSelectionEnabled(true);
        Viewport viewport = new Viewport(reportChartView.getMaximumViewport());

        // Tops under 80 become 94; otherwise the top rises to the next multiple of 10 plus 4, e.g.
        // 123 gives 123 + (10 - 3 + 4) = 134, and 120 also gives 134.
        if(viewport.top<80){
            viewport.top = 90+4;
        }else {
            float v = viewport.top % 10;
            viewport.top += (10-v+4);
        }
        // The bottom is pinned to 0, and setting both the maximum and the current viewport makes
        // the whole range visible.
        viewport.bottom = 0;
        reportChartView.setMaximumViewport(viewport);
        reportChartView.setCurrentViewport(viewport);
    }

    @Override
    protected Bitmap getShareBmp() {
        return null;
    }
}
