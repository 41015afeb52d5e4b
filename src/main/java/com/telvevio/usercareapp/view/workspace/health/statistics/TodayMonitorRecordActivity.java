/*
 * Shows one monitoring reading, either blood pressure or blood sugar, with its level text,
 * measurement time and a target analysis. initData picks the mode from the extras, shows the
 * matching panel and fills it from the MonitorData stored under "data". It also sets index to the
 * reading's level position. The analysis text is built from isPressure and index, then refreshed
 * asynchronously with the case's own target ranges fetched through CaseProxy. The exception button
 * appears for every level except the first and opens the dietitian screen for the logged-in user.
 * initView must run before initData, because initData writes to the bound views.
 */
package com.telvevio.usercareapp.view.workspace.health.statistics;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.config.CSConfig;
import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.model.Monitor;
import com.telvevio.uhcontrol.model.MonitorData;
import com.telvevio.uhcontrol.proxy.CaseProxy;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.view.workspace.hospital.DietitianActivity;

import java.io.Serializable;

@ActivityInject(
        contentViewId = R.layout.activity_today_monitor_record,
        toolbarTitle = R.string.record,
        toolbarIndicator = R.mipmap.title_bar_back_icon
)
public class TodayMonitorRecordActivity extends BaseActivity {
    private static final Dog dog = Dog.getDog("usercareapp", TodayMonitorRecordActivity.class);
    @BindView(R.id.tv_ssy_value)
    TextView tvSsyValue;
    @BindView(R.id.tv_szy_value)
    TextView tvSzyValue;
    @BindView(R.id.tv_gxy_describe)
    TextView tvGxyDescribe;
    @BindView(R.id.rl_pressure)
    RelativeLayout rlPressure;
    @BindView(R.id.tv_tnb_value)
    TextView tvTnbValue;
    @BindView(R.id.tv_tnb_describe)
    TextView tvTnbDescribe;
    @BindView(R.id.rl_sugar)
    RelativeLayout rlSugar;
    @BindView(R.id.tv_test_time)
    TextView tvTestTime;
    @BindView(R.id.tv_analysis_result)
    TextView tvAnalysisResult;
    @BindView(R.id.btn_exception)
    Button btnException;

    /**
     * True for blood pressure and false for blood sugar; it is set from monitor_type_key.
     */
    boolean isPressure;
    /**
     * Position of the reading's level in the label arrays. A value of 0 means the first, normal
     * level, which selects the met wording and hides the exception button. It stays 0 when no
     * reading is passed.
     */
    int index;
    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    @Override
    protected void initData(Bundle bundle) {
        String monitorID = bundle.getString("id");
        // Only type 1 selects blood pressure; a missing key or any other value selects blood
        // sugar.
        isPressure = bundle.getInt("monitor_type_key",0) == 1;

        setTitle(isPressure ? "今日血压" : "今日血糖");
        rlPressure.setVisibility(isPressure ? View.VISIBLE : View.GONE);
        rlSugar.setVisibility(isPressure ? View.GONE : View.VISIBLE);

        if (bundle.containsKey("data")) {
            Serializable serializable = bundle.getSerializable("data");
            if (serializable != null) {
                MonitorData data = (MonitorData) serializable;
                // Shows only the clock time of the measurement, formatted by DateUtils for the
                // device's settings.
                tvTestTime.setText("测量时间 " + DateUtils.formatDateTime(this, data.getUseTime().getTime(), DateUtils.FORMAT_SHOW_TIME));

                // The four sugar labels and their colours are parallel arrays indexed by
                // sugarLevel minus one.
                int[] resTextIds = new int[]{
                        R.string.report_comprehensive_normal,
                        R.string.report_comprehensive_high,
                        R.string.report_comprehensive_low,
                        R.string.report_comprehensive_ill
                };
                int[] resColorIds = new int[]{
                        R.color.report_level_0,
                        R.color.report_level_4,
                        R.color.report_level_7,
                        R.color.report_level_5
                };
                // The six pressure labels and colours are parallel arrays, and pressure levels 1
                // and 2 both land on the first entry.
                int[] hypertensionIds = new int[]{
                        R.string.report_comprehensive_lv_1,
                        R.string.report_comprehensive_lv_3,
                        R.string.report_comprehensive_lv_4,
                        R.string.report_comprehensive_lv_5,
                        R.string.report_comprehensive_lv_6,
                        R.string.report_comprehensive_lv_7
                };
                int[] hypertensionColorIds = new int[]{
                        R.color.report_level_0,
                        R.color.report_level_3,
                        R.color.report_level_4,
                        R.color.report_level_5,
                        R.color.report_level_6,
                        R.color.report_level_7
                };
                if (isPressure) {
                    // Subtracts one from pressureLevel, and one more unless the result is already
                    // 0. Levels 1 and 2 give 0, level 3 gives 1 and level 7 gives 5. Level 0 gives
                    // -1 and level 8 or higher gives 6 or more, and both leave the label
                    // unchanged.
                    index = data.getPressureLevel() - 1;
                    if (index > 0) {
                        index--;
                    }
                    tvSsyValue.setText(data.getSbp().toString());
                    tvSzyValue.setText(data.getDbp().toString());

                    if (index > -1 && index < hypertensionIds.length) {
                        tvGxyDescribe.setText(hypertensionIds[index]);
                        tvGxyDescribe.setTextColor(getResources().getColorStateList(hypertensionColorIds[index]));
                    }
                    // Any index other than 0, including out-of-range ones, shows the exception
                    // button.
                    btnException.setVisibility((index == 0) ? View.GONE : View.VISIBLE);
                } else {
                    // The sugar reading is shown with one decimal place.
                    tvTnbValue.setText(String.format("%.1f", data.getGlu()));

                    index = data.getSugarLevel() - 1;
                    // Sugar levels 1 to 4 map to the normal, high, low and ill labels; any other
                    // level sets no label.
                    if (index > -1 && index < resTextIds.length) {
                        tvTnbDescribe.setText(resTextIds[index]);
                        tvTnbDescribe.setTextColor(getResources().getColorStateList(resColorIds[index]));
                    }
                    btnException.setVisibility((index == 0) ? View.GONE : View.VISIBLE);
                }
            }
        }

        // The default target ranges are written into the text as literals. Those literals are what
        // the callback below searches for, so any change to this wording must keep them matching
        // the replace calls.
        String analyResult = isPressure ?
                (index == 0 ?
                        "目前收缩压控制目标为90-139mmHg，舒张压控制目标为60-89mmHg，本次结果" + "<font color=\"#88C892\">“已达标”</font>" :
                        "目前收缩压控制目标为90-139mmHg，舒张压控制目标为60-89mmHg，本次结果" + "<font color=\"#EA3B4C\">“未达标”</font>")
                :
                (index == 0 ?
                        "目前餐前血糖控制目标为空腹3.9-6.1mmol/L，餐后血糖控制目标为3.9-11.1mmol/L，本次结果" + "<font color=\"#88C892\">“已达标”</font>" :
                        "目前餐前血糖控制目标为空腹3.9-6.1mmol/L，餐后血糖控制目标为3.9-11.1mmol/L，本次结果" + "<font color=\"#EA3B4C\">“未达标”</font>");
        analyResult += "，请继续加油哦！";
        tvAnalysisResult.setText(Html.fromHtml(analyResult));
        // A final copy is needed for the anonymous callback, which rebuilds the text from this
        // string rather than from the view.
        final String finalAnalyResult = analyResult;
        // The text set above stays until this request succeeds; a failure changes nothing.
        CaseProxy.getInstance(mContext).getMonitorCase(monitorID, new ResultBeanCallback<Monitor>() {
            @Override
            public void onGetDataSuccess(Monitor bean) {
                // A null result keeps the default text. Each target range uses the case's lower
                // and upper bounds only when both are non-null, and otherwise falls back to its
                // default range.
                if (bean != null) {
                    //收缩压目标值，默认 90-139
                    String bloodPresBefore = bean.getSbpTargetLower() != null && bean.getSbpTargetUpper() != null ? bean.getSbpTargetLower() + "-" + bean.getSbpTargetUpper() : "90-139";
                    //舒张压目标值，默认 60-89
                    String bloodPressBefore = bean.getDbpTargetLower() != null && bean.getDbpTargetUpper() != null ? bean.getDbpTargetLower() + "-" + bean.getDbpTargetUpper() : "60-89";
                    //餐后血糖目标值，默认 3.9-11.1
                    String bloodSugarAfter = bean.getPbgTargetLower() != null && bean.getPbgTargetUpper() != null ? bean.getPbgTargetLower() + "-" + bean.getPbgTargetUpper() : "3.9-11.1";
                    //空腹血糖目标值，默认 3.9-6.1
                    String bloodSugarBefore = bean.getFbgTargetLower() != null && bean.getFbgTargetUpper() != null ? bean.getFbgTargetLower() + "-" + bean.getFbgTargetUpper() : "3.9-6.1";

                    // Replaces each default range in the saved text with the case's range, so
                    // systolic bounds of 100 and 140 turn "90-139" into "100-140". Any one text
                    // holds only the pressure pair or the sugar pair, so the other two
                    // replacements find nothing.
                    tvAnalysisResult.setText(Html.fromHtml(finalAnalyResult.replace("3.9-6.1",bloodSugarBefore).replace("3.9-11.1",bloodSugarAfter).replace("90-139",bloodPresBefore).replace("60-89",bloodPressBefore)));
                }
            }

            @Override
            public void onFail(int i, @Nullable String s, int i2) {

            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onResumeView() {

    }

    /**
     * Opens the dietitian screen with the logged-in user's id as people_id and from set to
     * from_me; CSConfig.loginInfo must already be set at that point.
     */
    @OnClick(R.id.btn_exception)
    public void onViewClicked() {
        Intent intent = new Intent(this, DietitianActivity.class);
        Bundle bundle =new Bundle();
        bundle.putString("people_id", CSConfig.loginInfo.getId());
        bundle.putString("from", "from_me");
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
