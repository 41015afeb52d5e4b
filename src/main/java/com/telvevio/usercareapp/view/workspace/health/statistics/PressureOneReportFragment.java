/*
 * Shows the first page of a blood pressure report: a pie chart of readings per level, one legend
 * row per level and the report's summary text. Views are bound in onCreateView. onResumeView then
 * renders the inherited pressureReport through initViewByData, which updates the legends, styles
 * the text and builds the chart, in that order. Levels 1 and 2 are merged into one slice and one
 * legend, so the chart and the legends stay in step.
 */
package com.telvevio.usercareapp.view.workspace.health.statistics;

import android.graphics.Bitmap;
import android.graphics.Color;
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

import com.telvevio.uhcontrol.model.out.OutBloodPressureReport;
import com.telvevio.uilibrary.launcher.util.DisplayUtil;
import com.telvevio.usercareapp.R;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

/**
 * 血压报告页 第一页
 */
public class PressureOneReportFragment extends BaseReportFragment{
    /**
     * There is one legend view per chart slice and no level-2 legend, because level 2 is counted
     * under reportLegend1.
     */
    @BindView(R.id.report_legend_1)
    TextView reportLegend1;
    @BindView(R.id.report_legend_3)
    TextView reportLegend3;
    @BindView(R.id.report_legend_4)
    TextView reportLegend4;
    @BindView(R.id.report_legend_5)
    TextView reportLegend5;
    @BindView(R.id.report_legend_6)
    TextView reportLegend6;
    @BindView(R.id.report_legend_7)
    TextView reportLegend7;
    @BindView(R.id.report_string)
    TextView reportString;
    @BindView(R.id.report_chart_view)
    PieChartView reportChartView;


    /**
     * Stores the report in the arguments under "data" as a Serializable; this class itself only
     * reads the inherited pressureReport field.
     */
    static PressureOneReportFragment newInstance(OutBloodPressureReport data){
        PressureOneReportFragment fragment = new PressureOneReportFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pressure_report_one, container, false);
        // Binding fills the @BindView fields, and reportChartView stays null until it has run,
        // which initViewByData checks before touching any view. The returned Unbinder is not kept.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onResumeView() {
        initViewByData(pressureReport);
    }

    /**
     * Does nothing when there is no report or the views are not bound yet. A report with no
     * comprehensive part still runs: every legend hides, the text is empty and the chart gets no
     * slices.
     */
    private void initViewByData(OutBloodPressureReport data){
        if (data != null && reportChartView != null){
            OutBloodPressureReport.ComprehensiveReport report = data.getComprehensiveReport();
            updateLegendView(report);
            String reportContent = report == null ? null : report.getReportStr();// 改掉“正常高值”
            if (reportContent == null){
                reportContent = "";
            }else{
                // Replaces every "正常高值" in the text with "正常血压" before any styling is applied.
                reportContent = reportContent.replace("正常高值", "正常血压");
            }
            // The span runs from the first opening curly quote to the last closing one. substring
            // keeps the opening quote and drops the closing one, so 结果“正常血压”。 gives the span
            // “正常血压, and the text becomes 结果<b><tt>“正常血压</tt></b>”。. replace wraps every copy of
            // that span.
            int nStartFlag = reportContent.indexOf("“");
            int nStopFlag = reportContent.lastIndexOf("”");
            if (nStartFlag > -1 && nStopFlag > -1 && nStopFlag > nStartFlag ){
                String delaultSubStr = reportContent.substring(nStartFlag, nStopFlag);
                String replaceSubStr = "<b><tt>" + delaultSubStr + "</tt></b>";
                reportContent = reportContent.replace(delaultSubStr, replaceSubStr);
            }
            // The whole string is parsed as HTML, so the bold and monospace tags take effect, and
            // so does any other markup in the report text.
            Spanned spannedReportRtr = Html.fromHtml(reportContent);
            reportString.setText(spannedReportRtr);
            PieChartData data4Chart = getPieChartData(report);
            reportChartView.setPieChartData(data4Chart);
        }

    }



    /**
     * Builds one slice per level with a nonzero count, colored by level and labeled with the
     * count. Null or zero counts add no slice, and a null report gives an empty chart. Example:
     * level1=3, level2=2, level4=5 gives two slices, 5 in the level-1 color and 5 in the level-4
     * color.
     */
    private PieChartData getPieChartData(OutBloodPressureReport.ComprehensiveReport report) {
        PieChartData pieChartData = new PieChartData();
        List<SliceValue> sliceValues = new ArrayList<>();
        if (report != null){
            int level1Count = 0;
            // Levels 1 and 2 are summed into a single slice drawn with the level-1 color.
            if (report.getLevel1() != null && report.getLevel1() != 0) {
                level1Count = report.getLevel1();
            }
            if (report.getLevel2() != null && report.getLevel2() != 0) {
                level1Count += report.getLevel2();
            }
            if (level1Count != 0) {
                SliceValue level1Value = new SliceValue(level1Count, ContextCompat.getColor(getContext(), R.color.report_level_1))
                        .setLabel(level1Count+"");
                sliceValues.add(level1Value);
            }
            if (report.getLevel3() != null && report.getLevel3() != 0){
                SliceValue level3Value = new SliceValue(report.getLevel3(), ContextCompat.getColor(getContext(), R.color.report_level_3))
                        .setLabel(report.getLevel3().toString());
                sliceValues.add(level3Value);
            }
            if (report.getLevel4() != null && report.getLevel4() != 0){
                SliceValue level4Value = new SliceValue(report.getLevel4(), ContextCompat.getColor(getContext(), R.color.report_level_4))
                        .setLabel(report.getLevel4().toString());
                sliceValues.add(level4Value);
            }
            if (report.getLevel5() != null && report.getLevel5() != 0){
                SliceValue level5Value = new SliceValue(report.getLevel5(), ContextCompat.getColor(getContext(), R.color.report_level_5))
                        .setLabel(report.getLevel5().toString());
                sliceValues.add(level5Value);
            }
            if (report.getLevel6() != null && report.getLevel6() != 0){
                SliceValue level6Value = new SliceValue(report.getLevel6(), ContextCompat.getColor(getContext(), R.color.report_level_6))
                        .setLabel(report.getLevel6().toString());
                sliceValues.add(level6Value);
            }
            if (report.getLevel7() != null && report.getLevel7() != 0){
                SliceValue level7Value = new SliceValue(report.getLevel7(), ContextCompat.getColor(getContext(), R.color.report_level_7))
                        .setLabel(report.getLevel7().toString());
                sliceValues.add(level7Value);
            }
        }
        pieChartData.setHasLabels(true);
        // The text-size dimension is read in pixels and passed through DisplayUtil.px2sp before it
        // is used as the label size.
        pieChartData.setValueLabelTextSize(DisplayUtil.px2sp(getContext(),
                getContext().getResources().getDimension(R.dimen.layout_small_text_size)));
        pieChartData.setValueLabelBackgroundEnabled(false);
        pieChartData.setValueLabelsTextColor(Color.WHITE);
        pieChartData.setValues(sliceValues);
        return pieChartData;
    }


    /**
     * Shows a legend only when its level count is above zero, and hides all of them for a null
     * report. reportLegend1 shows when either level 1 or level 2 is positive, matching the merged
     * slice.
     */
    private void updateLegendView(OutBloodPressureReport.ComprehensiveReport report){
        // 根据数据在其对应的“图例”上做好标记
        reportLegend1.setVisibility(report == null || ((report.getLevel1() == null || report.getLevel1() <= 0) && (report.getLevel2() == null || report.getLevel2() <= 0)) ? View.GONE : View.VISIBLE);
        reportLegend3.setVisibility(report == null || (report.getLevel3() == null || report.getLevel3() <= 0) ? View.GONE : View.VISIBLE);
        reportLegend4.setVisibility(report == null || (report.getLevel4() == null || report.getLevel4() <= 0) ? View.GONE : View.VISIBLE);
        reportLegend5.setVisibility(report == null || (report.getLevel5() == null || report.getLevel5() <= 0) ? View.GONE : View.VISIBLE);
        reportLegend6.setVisibility(report == null || (report.getLevel6() == null || report.getLevel6() <= 0) ? View.GONE : View.VISIBLE);
        reportLegend7.setVisibility(report == null || (report.getLevel7() == null || report.getLevel7() <= 0) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected Bitmap getShareBmp() {
        return null;
    }
}
