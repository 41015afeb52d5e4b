/*
 * Shows the stored ECG recordings as a vertical list, each row giving a date label, a text summary
 * and three ring charts for mean rate, normal-rate percent and normal-rhythm percent. initData
 * reads every history from the EcgDBManager singleton, sorts the records and hands them to
 * EcgHistoryAdapter, or shows the empty-state layout when there are none. Tapping a row opens
 * EcgDataSourceReviewActivity for that record. When that screen returns RESULT_OK with an edited
 * record, the adapter replaces the entry with the same id and redraws only that row.
 */
package com.telvevio.usercareapp.view.workspace.health.ecg;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.util.DateUtils;
import com.hyphenate.util.TimeInfo;
import com.telvevio.uhcontrol.util.CommonUtils;
import com.telvevio.uilibrary.launcher.util.DisplayUtil;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.easedb.EcgDBManager;
import com.telvevio.usercareapp.easedb.EcgHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

@ActivityInject(contentViewId = R.layout.activity_ecg_history,toolbarTitle = R.string.ecg_history_report, toolbarIndicator = R.mipmap.title_bar_back_icon)
public class EcgHistoryActivity extends BaseActivity {

    private final String mPageName = "/Health/Egc/History";
    private RelativeLayout mNullRl;
    /**
     * Request code that links a result from the review screen back to this screen in
     * onActivityResult.
     */
    private static final int REVIEW_ECG_REQUEST_CODE = 89;
    private RecyclerView mListView;
    private final EcgDBManager ecgDBManager = EcgDBManager.getInstance();

    @Override
    protected void initView() {
        mNullRl = (RelativeLayout) findViewById(R.id.list_null_rl_id);
        mListView = (RecyclerView) findViewById(android.R.id.list);
        mListView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle extras) {
        Map<String, EcgHistory> ecgHistoryMap = ecgDBManager.getHistories();
        // With no records no adapter is set, so the list stays empty and only the empty-state
        // layout becomes visible.
        if (ecgHistoryMap.size() != 0) {
            ArrayList<EcgHistory> ecgHistories = new ArrayList<>(ecgHistoryMap.values());
            EcgHistoryAdapter adapter = new EcgHistoryAdapter();
            // Map values have no set order, so the copy is sorted by EcgHistory's own natural
            // ordering before it is shown.
            Collections.sort(ecgHistories);
            adapter.setData(ecgHistories);
            mListView.setAdapter(adapter);
        } else {
            mNullRl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResumeView() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REVIEW_ECG_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // The review screen returns the whole edited record under the same "ecgHistory"
                // key that was used to open it.
                EcgHistory ecgHistory = data.getExtras().getParcelable("ecgHistory");
                if (ecgHistory != null) {
                    EcgHistoryAdapter adapter = (EcgHistoryAdapter) mListView.getAdapter();
                    // updateData finds the row by id, so only that position is rebound rather than
                    // the whole list.
                    int index = adapter.updateData(ecgHistory);
                    adapter.notifyItemChanged(index);
                }
            }
        }
    }

    /**
     * Row holder whose fields ButterKnife fills from the row layout during construction.
     */
    static class EcgHistoryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ecg_history_item_date)
        TextView ecgHistoryItemDate;
        @BindView(R.id.ecg_history_item_detail)
        TextView ecgHistoryItemDetail;
        @BindView(R.id.ecg_history_item_data_one)
        PieChartView ecgHistoryItemDataOne;
        @BindView(R.id.ecg_history_item_data_two)
        PieChartView ecgHistoryItemDataTwo;
        @BindView(R.id.ecg_history_item_data_three)
        PieChartView ecgHistoryItemDataThree;

        EcgHistoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The charts only display values, so touch interaction is turned off for all three.
            ecgHistoryItemDataOne.setInteractive(false);
            ecgHistoryItemDataTwo.setInteractive(false);
            ecgHistoryItemDataThree.setInteractive(false);
        }
    }

    private class EcgHistoryAdapter extends RecyclerView.Adapter<EcgHistoryViewHolder> {

        /**
         * Rows in display order; setData must be called before the adapter is attached, because
         * getItemCount reads this list directly.
         */
        private List<EcgHistory> datas;

        @NonNull
        @Override
        public EcgHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.ecg_history_list_item, viewGroup, false);
            return new EcgHistoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull EcgHistoryViewHolder holder, int i) {
            final EcgHistory ecgHistory = datas.get(i);
            // The stored time is epoch milliseconds kept as a string, so a non-numeric value makes
            // parseLong throw while the row is bound.
            long time = Long.parseLong(ecgHistory.getTime());
            final Date date = new Date(time);
            TimeInfo timeInfo = DateUtils.getTodayStartAndEndTime();
            // Records strictly between today's start and end get a time relative to now, and
            // anything else, including a time equal to either bound, shows month-day. For 5 March,
            // 2 + 1 is added first to give 3 and then "-5" is appended, giving "3-5", because
            // getMonth counts from zero.
            if (time > timeInfo.getStartTime() && time < timeInfo.getEndTime()) {
                holder.ecgHistoryItemDate.setText(CommonUtils.getCompareTime(System.currentTimeMillis(), time));
            } else {
                holder.ecgHistoryItemDate.setText(date.getMonth() + 1 + "-" + date.getDate());
            }

            // Builds three labelled lines: the full local date-time, the duration in seconds, and
            // the remark, or a fixed placeholder when the remark is null or empty.
            holder.ecgHistoryItemDetail.setText("记录：" + date.toLocaleString() + "\n时长：" + ecgHistory.getDuration()
                    + "秒\n备注：" + ((TextUtils.isEmpty(ecgHistory.getRemarks())) ? "无" : ecgHistory.getRemarks()));

            // Mean rate is drawn as a plain number on a full ring, while the two percentages use
            // the three-argument overload, which draws each as a share of 100.
            setEcgPie(holder.ecgHistoryItemDataOne, Integer.parseInt(ecgHistory.getMeanRate()), "BPM", false);
            setEcgPie(holder.ecgHistoryItemDataTwo, Integer.parseInt(ecgHistory.getNormalRatePercent()), "心率");
            setEcgPie(holder.ecgHistoryItemDataThree, Integer.parseInt(ecgHistory.getNormalRhythmPercent()), "节律");

            // The listener captures this row's record, so a recycled holder gets a new listener
            // every time it is bound.
            holder.itemView.setOnClickListener((view) -> {
                Intent intent = new Intent(EcgHistoryActivity.this, EcgDataSourceReviewActivity.class);
                intent.putExtra("ecgHistory", ecgHistory);
                startActivityForResult(intent, REVIEW_ECG_REQUEST_CODE);
            });
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        void setData(List<EcgHistory> ecgHistories) {
            this.datas = ecgHistories;
        }

        /**
         * Replaces the first entry whose id equals the given record's id and returns that index,
         * or returns -1 for a null record or when no entry matches.
         */
        int updateData(EcgHistory ecgHistory) {
            if (ecgHistory == null) {
                return -1;
            } else {
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).getId().equals(ecgHistory.getId())) {
                        datas.set(i, ecgHistory);
                        return i;
                    }
                }
            }
            return -1;
        }
    }

    private void setEcgPie(PieChartView pieChartView, int data, String describe) {
        setEcgPie(pieChartView, data, describe, true);
    }

    /**
     * Builds a ring chart with one blue slice of size center. In percent mode a grey slice of 100
     * minus center fills the rest and the label gains a percent sign. For center 80 the slices are
     * 80 and 20 and the label is "80%". For a mean rate of 72 a single slice fills the ring and
     * the label is "72".
     */
    private void setEcgPie(PieChartView pieChartView, int center, String describe, boolean isPercent) {
        List<SliceValue> values = new ArrayList<>();
        values.add(new SliceValue(center).setColor(ContextCompat.getColor(mContext, R.color.colorBlue)));
        if (isPercent) {
            values.add(new SliceValue(100 - center).setColor(ContextCompat.getColor(mContext, R.color.grey)));
        }
        PieChartData data = new PieChartData(values);
        data.setHasCenterCircle(true);
        if (isPercent) {
            data.setCenterText1(center + "%");
        } else {
            data.setCenterText1(String.valueOf(center));
        }
        data.setCenterText2(describe);
        // The dimension resources are in pixels, so they are converted to the sp unit that the
        // chart's font sizes take.
        data.setCenterText1FontSize(DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.layout_middle_text_size)));
        data.setCenterText1Color(ContextCompat.getColor(mContext, R.color.colorBlue));
        data.setCenterText2FontSize(DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.layout_small_text_size)));
        data.setCenterText2Color(ContextCompat.getColor(mContext, R.color.colorBlue));
        data.setSlicesSpacing(0);
        // A centre circle at 85% of the radius leaves a thin ring with the two text lines inside
        // it.
        data.setCenterCircleScale(0.85f);
        pieChartView.setPieChartData(data);
    }

}
