/*
 * Fills a RecyclerView with one row per entry in mTitles, each row showing up to three integers as
 * percentages. refreshData replaces the backing list of lists, and onBindViewHolder pairs list i
 * with the i-th title, but binds rows only while exactly seven lists are held.
 */
package com.telvevio.usercareapp.view.workspace.health.statistics.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvevio.usercareapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 血糖报告列表适配器
 */

public class SugarReportFourAdapter extends RecyclerView.Adapter {
    private final Context context;
    /**
     * One inner list per row; its size is also the item count reported to the RecyclerView.
     */
    private final List<List<Integer>> mDatas = new ArrayList<>();
    /**
     * Row titles in display order. There are seven, which is why binding requires exactly seven
     * lists, so that mTitles[position] stays in range.
     */
    private final int[] mTitles = {R.string.report_meal_time_1, R.string.report_meal_time_2, R.string.report_meal_time_3,
            R.string.report_meal_time_4, R.string.report_meal_time_5, R.string.report_meal_time_6, R.string.report_meal_time_7};


    public SugarReportFourAdapter(Context context) {
        this.context = context;
    }


    @Override
    @NonNull
    public DayReportItemView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, leaving attachment of the row to the RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(R.layout.sugar_report_four_list_item, parent, false);
        return new DayReportItemView(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        DayReportItemView itemView = (DayReportItemView) holder;
        // With any other count, rows are still created but left unbound; for example, six lists
        // give six rows that show whatever text their views already had.
        if (mDatas.size() == 7) {
            itemView.setContent(mDatas.get(position), mTitles[position]);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    /**
     * Copies the given lists into mDatas. The adapter owns the outer list, but the inner lists are
     * still the caller's objects.
     */
    public void refreshData(List<List<Integer>> data) {
        mDatas.clear();
        mDatas.addAll(data);
    }

    private static class DayReportItemView extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView tv1;
        TextView tv2;
        TextView tv3;

        public DayReportItemView(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.report_result_title);
            tv1 = (TextView) itemView.findViewById(R.id.report_result_1);
            tv2 = (TextView) itemView.findViewById(R.id.report_result_2);
            tv3 = (TextView) itemView.findViewById(R.id.report_result_3);

        }

        /**
         * Writes only the first three values, each followed by "%". For example, [12, 30] sets tv1
         * to "12%" and tv2 to "30%" and leaves tv3 unchanged, while an empty list sets only the
         * title.
         */
        public void setContent(List<Integer> v, @StringRes int title) {
            titleView.setText(title);
            if (v.size() > 2) {
                tv3.setText(String.valueOf(v.get(2)) + "%");
            }
            if (v.size() > 1) {
                tv2.setText(String.valueOf(v.get(1)) + "%");
            }
            if (v.size() > 0) {
                tv1.setText(String.valueOf(v.get(0)) + "%");
            }
        }
    }

}
