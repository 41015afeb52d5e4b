/*
 * Shows the comprehensive blood sugar report: a pie chart of how often each sugar state occurred,
 * four legend rows with the same counts, and the report text. newInstance puts an
 * OutBloodSugarData into the arguments, onCreateView inflates the layout and binds the view
 * fields, and onResumeView passes the inherited sugarReport to initViewByData. initViewByData then
 * fills the legend, the text and the chart, in that order. A report without a comprehensive part
 * leaves the legend as it was, clears the text and draws an empty chart reading "0次".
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

import com.telvevio.uhcontrol.model.out.OutBloodSugarData;
import com.telvevio.uhcontrol.model.out.OutBloodSugarReport;
import com.telvevio.uilibrary.launcher.util.DisplayUtil;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.SugarComprehensiveLegend;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

/**
 * 血糖报告一：综合报告
 */

public class SugarOneReportFragment extends BaseReportFragment {

    @BindView(R.id.report_chart_view)
    PieChartView reportChartView;
    @BindView(R.id.blood_report_legend_normal)
    SugarComprehensiveLegend bloodReportLegendNormal;
    @BindView(R.id.blood_report_legend_high)
    SugarComprehensiveLegend bloodReportLegendHigh;
    @BindView(R.id.blood_report_legend_high2)
    SugarComprehensiveLegend bloodReportLegendHigh2;
    @BindView(R.id.blood_report_legend_low)
    SugarComprehensiveLegend bloodReportLegendLow;
    @BindView(R.id.report_string)
    TextView reportString;

    /**
     * create
     * @param data 报告数据
     * @return SugarOneReportFragment
     */
    public static SugarOneReportFragment newInstance(OutBloodSugarData data){
        SugarOneReportFragment fragment = new SugarOneReportFragment();
        Bundle bundle = new Bundle();
        // The data is stored under the key "data", so any code that reads these arguments back
        // must use the same key.
        bundle.putSerializable("data",data);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blood_sugar_report_one, container, false);
        // Binding must happen before onResumeView runs; until then the view fields are null and
        // initViewByData returns without drawing anything.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onResumeView() {
        initViewByData(sugarReport);
    }

    /**
     * 更新界面数据
     * @param sugarReport 历史血糖数据
     */
    private void initViewByData(OutBloodSugarReport sugarReport){
        // A missing report, or views that are not bound or already unbound, skips the whole
        // update, so the screen keeps whatever it showed before.
        if(sugarReport == null || reportChartView == null){
            return;
        }
        // The comprehensive part may be null; each helper below handles that case on its own
        // instead of this method returning early.
        OutBloodSugarReport.OutComprehensiveReport comprehensiveReport = sugarReport.getComprehensiveReport();
        //updateLegendView
        updateLegendView(comprehensiveReport);
        //updateTextView
        reportString.setText(comprehensiveReport==null? null : comprehensiveReport.getReportStr());
        //updateChartView
        reportChartView.setPieChartData(getPieChartData(comprehensiveReport));
        // Combined with setHasLabelsOnlyForSelected in getPieChartData, this makes a slice show
        // its value label only after the user taps it.
        reportChartView.setValueSelectionEnabled(true);
    }

    /**
     * 获取饼状图数据：由状态次数数据组成
     * @return PieChartData
     */
    private PieChartData getPieChartData(OutBloodSugarReport.OutComprehensiveReport sugarNumListForHistory){
        // Slices follow the legend's state order: state1 normal, state2 mildly high, state3 low,
        // state4 severely high, each with its own report_level colour.
        PieChartData data = new PieChartData();
        List<SliceValue> values = new ArrayList<>();
        int count = 0;
        // Only states with a non-null, non-zero count get a slice, and the center total adds up
        // only those counts; for example, state1=6, state2=0, state3=null and state4=2 give two
        // slices and a center text of "8次".
        if(sugarNumListForHistory != null){
            //正常
            if(sugarNumListForHistory.getState1()!=null && sugarNumListForHistory.getState1() != 0) {
                values.add(new SliceValue(sugarNumListForHistory.getState1(), ContextCompat.getColor(getContext(), R.color.report_level_1)));
                count = count + sugarNumListForHistory.getState1();
            }
            //轻度高
            if(sugarNumListForHistory.getState2()!=null && sugarNumListForHistory.getState2() != 0) {
                values.add(new SliceValue(sugarNumListForHistory.getState2(), ContextCompat.getColor(getContext(), R.color.report_level_4)));
                count = count + sugarNumListForHistory.getState2();
            }
            //低血糖
            if(sugarNumListForHistory.getState3()!=null && sugarNumListForHistory.getState3() != 0) {
                values.add(new SliceValue(sugarNumListForHistory.getState3(), ContextCompat.getColor(getContext(), R.color.report_level_7)));
                count = count + sugarNumListForHistory.getState3();
            }
            //重度高
            if(sugarNumListForHistory.getState4()!=null && sugarNumListForHistory.getState4() != 0) {
                values.add(new SliceValue(sugarNumListForHistory.getState4(), ContextCompat.getColor(getContext(), R.color.report_level_5)));
                count = count + sugarNumListForHistory.getState4();
            }
        }
        data.setValues(values);
        data.setHasCenterCircle(true);
        data.setHasLabelsOnlyForSelected(true);
        data.setCenterText1(count + "次");
        // The dimension is read in pixels and passed through DisplayUtil.px2sp before it is used
        // as the center text size.
        data.setCenterText1FontSize(DisplayUtil.px2sp(getContext(),getContext().getResources().getDimension(R.dimen.middle_text_size)));
        data.setCenterText1Color(ContextCompat.getColor(getContext(), R.color.black_light_txt));
        return data;
    }

    /**
     * 初始化底部布局及次数
     * @param comprehensiveReport 血糖报告
     */
    private void updateLegendView(OutBloodSugarReport.OutComprehensiveReport comprehensiveReport){
        // With no comprehensive data the legend text is left unchanged rather than cleared.
        if(comprehensiveReport == null){
            return;
        }
        // String.valueOf on a null count writes the text "null", whereas the pie chart simply
        // leaves that state out.
        bloodReportLegendNormal.setRightText(String.valueOf(comprehensiveReport.getState1()));
        bloodReportLegendHigh.setRightText(String.valueOf(comprehensiveReport.getState2()));
        bloodReportLegendLow.setRightText(String.valueOf(comprehensiveReport.getState3()));
        bloodReportLegendHigh2.setRightText(String.valueOf(comprehensiveReport.getState4()));
    }

    @Override
    protected Bitmap getShareBmp() {
        // No bitmap is offered for sharing this report.
        return null;
    }


}
