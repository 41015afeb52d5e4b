/*
 * Shows a recorded ECG waveform in a browser view, together with summary charts for one
 * measurement. initData opens either the file path passed as ecgFile or the path inside a passed
 * EcgHistory. With a history, it also fills the rhythm, rate and average-rate pie charts, the risk
 * label and the remark. The seek bar, sized to the recording length in seconds, moves the
 * browser's offset when released, and the browser's index callback resets the bar when it falls
 * outside the shown range. The remark is edited through EcgRemarkActivity; the result is saved to
 * the database and returned to this screen's caller.
 */
package com.telvevio.usercareapp.view.workspace.health.ecg;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvevio.uilibrary.launcher.util.DisplayUtil;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.easedb.EcgDBManager;
import com.telvevio.usercareapp.easedb.EcgHistory;
import com.calnenex.osdk.ecgbrowser.DataSourceEcgBrowser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

/**
 * describe: Ecg数据回看页面
 */
@ActivityInject(
        contentViewId = R.layout.activity_ecg_review,
        toolbarTitle = R.string.ecg_report,
        toolbarIndicator = R.mipmap.title_bar_back_icon
)
public class EcgDataSourceReviewActivity extends BaseActivity {

    @BindView(R.id.DataSourceEcgBrowser)
    DataSourceEcgBrowser dataSourceEcgBrowser;
    @BindView(R.id.ecg_rr_range_tv)
    TextView ecgRrRangeTv;

    @BindView(R.id.ecg_rr_range_pie)
    PieChartView ecgRrRangePie;

    @BindView(R.id.ecg_rr_range_risk)
    TextView ecgRrRangeRisk;

    @BindView(R.id.ecg_rr_risk_describe)
    TextView ecgRrRiskDescribe;
    @BindView(R.id.ecg_rate_range_pie)
    PieChartView ecgRateRangePie;

    @BindView(R.id.ecg_rate_range_tv)
    TextView ecgRateRangeTv;
    @BindView(R.id.ecg_rate_av_tv)
    TextView ecgRateAvTv;
    @BindView(R.id.ecg_remark_content_tv)
    TextView ecgRemarkContentTv;

    @BindView(R.id.seekBar_index_seconds)
    SeekBar seekBarIndexSeconds;


    @BindView(R.id.ecg_rate_av_pie)
    PieChartView ecgRateAvPie;
    @BindView(R.id.ecg_review_start)
    CheckBox ecgReviewStart;
    @BindView(R.id.ecg_review_lock)
    CheckBox ecgReviewLock;

    /**
     * Set only when the screen is opened with an ecgHistory extra; editing the remark and handling
     * its result both need it to be non-null.
     */
    private EcgHistory mEcgHistory;
    private static final int EDIT_REMARK_REQUEST_CODE = 1001;


    @Override
    protected void onResumeView() {

    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Reassigns the field that ButterKnife just bound, using the same view id.
        dataSourceEcgBrowser = (DataSourceEcgBrowser) findViewById(R.id.DataSourceEcgBrowser);
        dataSourceEcgBrowser.setSpeedAndGain(25, 10);
        // openDataSource later replaces this sample rate with the one read from the file.
        dataSourceEcgBrowser.setSample(500);
        dataSourceEcgBrowser.showFps(true);
        // mDataSourceIndex is a field initializer, so it already exists when initView passes it
        // here.
        dataSourceEcgBrowser.setDataSourceIndex(mDataSourceIndex);
        dataSourceEcgBrowser.clearEcg();
        // Touch starts off, matching the unchecked lock box; the lock listener turns it on when
        // the box is checked.
        dataSourceEcgBrowser.setOpenTouch(false);
    }

    @Override
    protected void initListener() {
        ecgReviewStart.setOnCheckedChangeListener((compoundButton, aBoolean) -> {
        });
        ecgReviewLock.setOnCheckedChangeListener((compoundButton, aBoolean) -> {
            // When the box is checked, touch on the browser is enabled and the box reads unlock;
            // when unchecked, touch is disabled and the box reads lock.
            ecgReviewLock.setText(aBoolean ? R.string.unlock : R.string.lock);
            dataSourceEcgBrowser.setOpenTouch(aBoolean);
        });

        seekBarIndexSeconds.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
    }

    @Override
    protected void initData(Bundle extras) {
        // An ecgFile path takes precedence. With it, no EcgHistory is read, so the charts, risk
        // label and remark stay empty and the edit button does nothing.
        String ecgFile = getIntent().getStringExtra("ecgFile");
        try {
            if (ecgFile != null) {
                openFile(ecgFile);
            } else {

                mEcgHistory = getIntent().getParcelableExtra("ecgHistory");
                if (mEcgHistory != null) {
                    // The file is opened before the numbers are parsed, so the waveform still
                    // loads if a stored percentage is not a number. That NumberFormatException
                    // skips every later step and goes to the catch below.
                    openFile(mEcgHistory.getFilePath());
                    int rhythm = Integer.parseInt(mEcgHistory.getNormalRhythmPercent());
                    int mRate = Integer.parseInt(mEcgHistory.getMeanRate());
                    setRateAvPie(ecgRateAvPie, mRate);
                    setEcgPie(ecgRrRangePie, rhythm);
                    setEcgPie(ecgRateRangePie, Integer.parseInt(mEcgHistory.getNormalRatePercent()));
                    if (!TextUtils.isEmpty(mEcgHistory.getRemarks())) {
                        ecgRemarkContentTv.setText(mEcgHistory.getRemarks());
                    }
                    ecgRateAvTv.setText(mRate + "BPM");
                    int colorRes = getRateResColor(mRate);
                    ecgRateAvTv.setTextColor(ContextCompat.getColor(mContext, colorRes));
                    ecgRrRangeTv.setText("本次测量的节律" + mEcgHistory.getNormalRhythmPercent() + "%正常范围");
                    ecgRateRangeTv.setText("本次测量的心率" + mEcgHistory.getNormalRatePercent() + "%正常范围");
                    // Risk follows the normal-rhythm percentage: 90 or more is low, 80 to 89 is
                    // middle, and under 80 is high. Example: 85 passes the first test and fails
                    // the second, giving 中 with the middle-risk text.
                    String riskLevel = "低";
                    int rrRes = R.string.rr_low_risk_string;
                    if (rhythm < 90) {
                        riskLevel = "中";
                        rrRes = R.string.rr_middle_risk_string;
                    }
                    if (rhythm < 80) {
                        riskLevel = "高";
                        rrRes = R.string.rr_high_risk_string;
                    }
                    ecgRrRangeRisk.setText(riskLevel);
                    // Uses the same thresholds as the label: 95 gives blue, 85 gives yellow and 75
                    // gives orange.
                    int colorResRisk = rhythm < 90 ? (rhythm < 80 ? R.color.colorOrange : R.color.colorYellow) : R.color.colorBlue;
                    ecgRrRangeRisk.setTextColor(ContextCompat.getColor(mContext, colorResRisk));
                    ecgRrRiskDescribe.setText(rrRes);
                }
            }
        } catch (Exception e) {
            // Any failure, whether from opening the file or parsing the stored numbers, is only
            // logged, which can leave the screen partly filled.
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed, non-empty remark is applied. It is written to mEcgHistory, shown,
        // saved through EcgDBManager and returned with the history, so the caller receives the new
        // remark.
        if (requestCode == EDIT_REMARK_REQUEST_CODE && resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            String remark = extras.getString("remark");
            if (!TextUtils.isEmpty(remark)) {
                mEcgHistory.setRemarks(remark);
                ecgRemarkContentTv.setText(remark);
                EcgDBManager.getInstance().saveHistory(mEcgHistory);
                Intent intent = new Intent();
                intent.putExtra("ecgHistory", mEcgHistory);
                setResult(RESULT_OK, intent);

            }

        }
    }

    @OnClick(R.id.ecg_edit_btn)
    public void onClick(View view) {
        // Editing needs a stored history, so when the screen was opened with only an ecgFile extra
        // the button is ignored.
        if (view.getId() == R.id.ecg_edit_btn && mEcgHistory != null) {
            Intent intent = new Intent(this, EcgRemarkActivity.class);
            if (!TextUtils.isEmpty(mEcgHistory.getRemarks())) {
                intent.putExtra("remark", mEcgHistory.getRemarks());
            }
            startActivityForResult(intent, EDIT_REMARK_REQUEST_CODE);
        }
    }


    /**
     * 设置图表数据
     */
    private void setRateAvPie(PieChartView pieChartView, int value) {
        // Draws a single full slice coloured by the rate band, with the rate and BPM in the
        // centre; the ring shows only the colour, not a proportion.
        List<SliceValue> pieData = new ArrayList<>();
        int colorRes = getRateResColor(value);
        int color = ContextCompat.getColor(mContext, colorRes);
        SliceValue sliceValue = new SliceValue(value).setColor(color);
        pieData.add(sliceValue);
        PieChartData mPieChartData = new PieChartData(pieData);
        mPieChartData.setHasCenterCircle(true);
        mPieChartData.setCenterText1(String.valueOf(value));

        mPieChartData.setCenterText2("BPM");
        mPieChartData.setCenterText1FontSize(DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.layout_middle_text_size)));
        mPieChartData.setCenterText1Color(color);
        mPieChartData.setCenterText2FontSize(DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.layout_small_text_size)));
        mPieChartData.setCenterText2Color(color);

        mPieChartData.setSlicesSpacing(0);
        // The centre circle takes 85% of the pie's radius, leaving a thin ring.
        float scale = 0.85f;
        mPieChartData.setCenterCircleScale(scale);
        pieChartView.setPieChartData(mPieChartData);
    }

    /**
     * 设置图表数据
     */
    private void setEcgPie(PieChartView pieChartView, int value) {
        // Draws the value against its complement to 100, so the value is read as a percentage.
        // Example: 70 gives a blue slice of 70 and a grey slice of 30.
        List<SliceValue> pieData = new ArrayList<>();
        SliceValue v1 = new SliceValue(value).setColor(ContextCompat.getColor(mContext, R.color.colorBlue));
        SliceValue v2 = new SliceValue(100 - value).setColor(ContextCompat.getColor(mContext, R.color.grey));
        pieData.add(v1);
        pieData.add(v2);
        PieChartData mPieChartData = new PieChartData(pieData);
        mPieChartData.setHasCenterCircle(true);
        mPieChartData.setCenterText1(value + "%");
        mPieChartData.setCenterText1FontSize(DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.layout_middle_text_size)));
        mPieChartData.setCenterText1Color(ContextCompat.getColor(mContext, R.color.colorBlue));
        mPieChartData.setSlicesSpacing(0);
        float scale = 0.85f;
        mPieChartData.setCenterCircleScale(scale);
        pieChartView.setPieChartData(mPieChartData);

    }


    final SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The bar counts seconds, since its max is set from the recording length. The browser
            // is moved only when the user releases the thumb, not while dragging.
            dataSourceEcgBrowser.setOffsetTimeTo(seekBar.getProgress());
        }
    };
    private final DataSourceEcgBrowser.DataSourceIndex mDataSourceIndex = new DataSourceEcgBrowser.DataSourceIndex() {
        @Override
        public void updateIndex(int index, int min, int max) {
            // The bar is reset to index only when it lies outside min..max. Example: with min 10
            // and max 20, a bar at 5 jumps to index, while a bar at 15 stays.
            int progress = seekBarIndexSeconds.getProgress();
            if (progress < min || progress > max) {
                seekBarIndexSeconds.setProgress(index);
            }
        }
    };

    private void openFile(String file) throws Exception {
        EcgDataSource dataSource = null;
        // A read IOException is only logged and leaves dataSource null, which openDataSource
        // ignores; other exceptions reach the catch in initData.
        try {
            dataSource = EcgFile.read(new File(file));
        } catch (IOException e) {
            e.printStackTrace();
        }
        openDataSource(dataSource);
    }

    private void openDataSource(EcgDataSource dataSource) {
        if (dataSource != null) {
            int seconds = dataSource.getSeconds();
            // The seek bar range becomes 0 to the recording length in seconds.
            seekBarIndexSeconds.setMax(seconds);
            dataSourceEcgBrowser.setSample(dataSource.getSample());
            dataSourceEcgBrowser.setDataSourceReader(dataSource);
        }
    }

    @ColorRes
    private int getRateResColor(int mRate) {
        // Rate bands: 120 and up, or 50 and below, are orange; 101 to 119 and 51 to 59 are yellow;
        // 60 to 100 is blue. Example: 110 fails the first test and passes the second, giving
        // yellow.
        int colorRes;
        if (mRate >= 120) {
            colorRes = R.color.colorOrange;
        } else if (mRate > 100) {
            colorRes = R.color.colorYellow;
        } else if (mRate >= 60) {
            colorRes = R.color.colorBlue;

        } else if (mRate > 50) {
            colorRes = R.color.colorYellow;
        } else {
            colorRes = R.color.colorOrange;
        }
        return colorRes;
    }
}
