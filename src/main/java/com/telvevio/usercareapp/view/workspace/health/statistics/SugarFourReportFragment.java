/*
 * Shows how blood-sugar results are spread over seven meal-time slots. It draws a column chart
 * with three subcolumns per slot, and a horizontal list built from the same `getDayNum` data. On
 * each resume, `initViewByData` reads the distribution report from the inherited `sugarReport`. It
 * sets the chart data, fills the list and then fixes the viewport.
 */
package com.telvevio.usercareapp.view.workspace.health.statistics;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.uhcontrol.model.out.OutBloodSugarData;
import com.telvevio.uhcontrol.model.out.OutBloodSugarReport;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.view.workspace.health.statistics.adapter.SugarReportFourAdapter;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;

public class SugarFourReportFragment extends BaseReportFragment {
    @BindView(R.id.report_chart_view)
    ColumnChartView reportChartView;
    @BindView(R.id.report_recycler_view)
    RecyclerView reportRecyclerView;

    /**
     * Holds seven x-axis labels, indexed in step with the seven entries that `getColumnChartData`
     * requires.
     */
    private final int[] mTitles = {
            R.string.report_meal_time_1,
            R.string.report_meal_time_2,
            R.string.report_meal_time_3,
            R.string.report_meal_time_4,
            R.string.report_meal_time_5,
            R.string.report_meal_time_6,
            R.string.report_meal_time_7,
    };

    /**
     * Stores the data in the arguments under the key "data" as a Serializable.
     */
    public static SugarFourReportFragment newInstance(OutBloodSugarData sugarReport) {
        SugarFourReportFragment fragment = new SugarFourReportFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", sugarReport);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
    Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blood_sugar_report_four, container, false);
        ButterKnife.bind(this, view);
        // Uses the container's context, so `container` must not be null when the fragment is
        // inflated. The list scrolls horizontally.
        LinearLayoutManager manager = new LinearLayoutManager(container.getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        reportRecyclerView.setLayoutManager(manager);
        return view;
    }

    @Override
    protected void onResumeView() {
        initViewByData(sugarReport);
    }

    private void initViewByData(OutBloodSugarReport sugarReport) {
        // Returns early when there is no report or the chart is not bound yet.
        if (sugarReport == null || reportChartView == null) {
            return;
        }
        OutBloodSugarReport.OutDistributionDayReport trendReport = sugarReport.getDistributionDayReport();

        ColumnChartData chartData = getColumnChartData(trendReport);
        reportChartView.setColumnChartData(chartData);

        initList(trendReport);

        reportChartView.setZoomEnabled(false);
        reportChartView.setValueSelectionEnabled(true);
        // Sets the top of the maximum viewport directly to 110 and then shows that whole viewport.
        // On the percent axis this leaves headroom above 100.
        reportChartView.getMaximumViewport().top = 110;
        reportChartView.setCurrentViewport(reportChartView.getMaximumViewport());

    }


    private void initList(OutBloodSugarReport.OutDistributionDayReport trendReport) {
        // A new adapter is created on every resume and is filled with the same `getDayNum` lists
        // as the chart.
        SugarReportFourAdapter adapter = new SugarReportFourAdapter(getContext());
        reportRecyclerView.setAdapter(adapter);
        adapter.refreshData(trendReport.getDayNum());
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取图表数据
     */
    private ColumnChartData getColumnChartData(OutBloodSugarReport.OutDistributionDayReport trendReport) {

        List<List<Integer>> dayNum = trendReport.getDayNum();
        List<AxisValue> axisXValues = new ArrayList<>();
        List<Column> columns = new ArrayList<>();
        // Columns and labels are built only when there are exactly seven slots. Any other count
        // gives a chart with no columns and an empty x axis.
        if (dayNum.size() == 7) {
            for (int i = 0; i < dayNum.size(); i++) {
                List<Integer> dayI = dayNum.get(i);
                List<SubcolumnValue> values = new ArrayList<>(3);

                // A slot with exactly three numbers gets blue, light-green and orange subcolumns
                // in that order. A slot of any other size still gets its label, but its column is
                // empty.
                if (dayI.size() == 3) {
                    values.add(new SubcolumnValue(dayI.get(0), ContextCompat.getColor(getContext(), R.color
                            .colorBlue)));
                    values.add(new SubcolumnValue(dayI.get(1), ContextCompat.getColor(getContext(), R.color
                            .light_green)));
                    values.add(new SubcolumnValue(dayI.get(2), ContextCompat.getColor(getContext(), R.color
                            .colorOrange)));
                }
                AxisValue axisValue = new AxisValue(i).setLabel(getResources().getString(mTitles[i]));
                axisXValues.add(axisValue);
                columns.add(new Column(values).setHasLabelsOnlyForSelected(true));
            }
        }

        ColumnChartData chartData = new ColumnChartData(columns);
        Axis axisX = new Axis(axisXValues);
        chartData.setAxisXBottom(axisX);
        chartData.setAxisYLeft(new Axis().setName("占比(%)"));
        return chartData;
    }

    @Override
    protected Bitmap getShareBmp() {
        return null;
    }

}
