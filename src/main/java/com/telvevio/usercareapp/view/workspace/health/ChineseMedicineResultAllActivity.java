/*
 * Shows the Chinese medicine constitution result for one health record, built from an
 * OutChineseMedicineInfo form passed in the launch extras. initView binds the views and sets up
 * Umeng analytics. initData then fills the header rows and sorts the form's ChineseMedicine
 * entries by result into three summary boxes, adding one expandable detail card per entry. When
 * the list is empty, it shows a fallback message and one card with the nine per-type scores
 * instead. onClick forwards the form kept by initData to ChineseMedicineResultQuestionActivity,
 * and onResumeView and onPause bracket page timing under mPageName.
 */
package com.telvevio.usercareapp.view.workspace.health;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.uhcontrol.model.out.ChineseMedicine;
import com.telvevio.uhcontrol.model.out.OutChineseMedicineInfo;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.ColumnInfoTaskBaseTextView;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 中医体质结果页面
 */
@ActivityInject(contentViewId = R.layout.activity_medical_record_all_result,
        toolbarIndicator = R.mipmap.title_bar_back_icon,
        toolbarTitle = R.string.chinese_medicine)

public class ChineseMedicineResultAllActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Page name given to both MobclickAgent.onPageStart and onPageEnd, so that the two calls pair
     * up for this screen.
     */
    private final String mPageName = "/Health/HealthService/Detail/Chinese";
    @BindView(R.id.chinese_medicine_result_iv_id)
    ImageView chineseMedicineResultIvId;
    @BindView(R.id.chinese_medicine_result_rl_id)
    RelativeLayout chineseMedicineResultRlId;
    @BindView(R.id.chinese_medicine_result_rl_id2)
    RelativeLayout chineseMedicineResultRlId2;
    @BindView(R.id.chinese_medicine_result_rl_id3)
    RelativeLayout chineseMedicineResultRlId3;
    @BindView(R.id.chinese_medicine_result_tv_id)
    TextView chineseMedicineResultTvId;
    @BindView(R.id.chinese_medicine_result_tv_id2)
    TextView chineseMedicineResultTvId2;
    @BindView(R.id.chinese_medicine_result_tv_id3)
    TextView chineseMedicineResultTvId3;
    @BindView(R.id.chinese_medicine_result_no_tv_id)
    ColumnInfoTaskBaseTextView chineseMedicineResultNoTvId;
    @BindView(R.id.chinese_medicine_result_last_time_tv_id)
    ColumnInfoTaskBaseTextView chineseMedicineResultLastTimeTvId;
    @BindView(R.id.chinese_medicine_result_name_tv_id)
    ColumnInfoTaskBaseTextView chineseMedicineResultNameTvId;
    @BindView(R.id.chinese_medicine_result_this_time_tv_id)
    ColumnInfoTaskBaseTextView chineseMedicineResultThisTimeTvId;
    @BindView(R.id.chinese_medicine_result_ffw_tv_id)
    ColumnInfoTaskBaseTextView chineseMedicineResultFfwTvId;
    @BindView(R.id.chinese_medicine_result_questions_tv_id)
    ColumnInfoTaskBaseTextView chineseMedicineResultQuestionsTvId;
    @BindView(R.id.chinese_medicine_result_doctor_tv_id)
    ColumnInfoTaskBaseTextView chineseMedicineResultDoctorTvId;
    @BindView(R.id.chinese_medicine_result_physically_ll)
    LinearLayout chineseMedicineResultPhysicallyLl;
    @BindView(R.id.chinese_medicine_result_tv_left_id)
    TextView chineseMedicineResultTvLeftId;
    @BindView(R.id.chinese_medicine_base_ll)
    LinearLayout chineseMedicineResultBaseLl;
    @BindView(R.id.err_network_rl)
    RelativeLayout errNetworkRl;
    @BindView(R.id.err_page_rl)
    RelativeLayout errPageRl;
    /**
     * Form kept only when initData finds a valid one with a non-null id; onClick reads it and
     * treats null as having no questions.
     */
    private OutChineseMedicineInfo mOutChineseMedicineInfo;
    /**
     * The same key is used to read the launch extras and to pass the form to
     * ChineseMedicineResultQuestionActivity.
     */
    public final static String CHINESE_FORM_INFO_KEY = "chinese_form_info";

    @Override
    protected void initView() {
        // Binding must come first, because every later step in initView, initListener and initData
        // touches the bound views.
        ButterKnife.bind(this);

        MobclickAgent.setDebugMode(true);
        // SDK在统计Fragment时，需要关闭Activity自带的页面统计，
        // 然后在每个页面中重新集成页面统计的代码(包括调用了 onResume 和 onPause 的Activity)。
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);

        // The last-time row starts with a placeholder string; initData replaces it only when the
        // form carries a usable last follow time.
        chineseMedicineResultBaseLl.setVisibility(View.VISIBLE);
        chineseMedicineResultLastTimeTvId.setRightName(mContext.getString(R.string.null_lasttime_date));
    }


    @Override
    protected void initListener() {
        // Only the questions row gets this listener, so the switch in onClick needs just that one
        // case.
        chineseMedicineResultQuestionsTvId.setOnClickListener(this);
    }


    @Override
    protected void initData(Bundle extras) {
        // The record id comes straight from the activity's intent, while the form below is read
        // from the extras argument.
        String mHealthRecordsId = getIntent().getStringExtra("mHealthRecordsId");
        // Ids that are null, empty or at most 8 characters long show an empty record number, so an
        // id of exactly 8 characters also shows nothing. For "ABCDEFGHIJ" (length 10),
        // substring(2, 10) shows "CDEFGHIJ".
        if (TextUtils.isEmpty(mHealthRecordsId) || mHealthRecordsId.length() <= 8) {
            chineseMedicineResultNoTvId.setRightName(new String(""));
        } else {
            //截取后8位
            chineseMedicineResultNoTvId.setRightName(new String("" + mHealthRecordsId.substring(mHealthRecordsId.length() - 8, mHealthRecordsId.length())));
        }
        // The form is read only from extras under CHINESE_FORM_INFO_KEY. Without it,
        // the page shows just the record number and the last-time placeholder set in initView.
        if (extras == null || !extras.containsKey(CHINESE_FORM_INFO_KEY)) {
            return;
        }
        Object object = extras.get(CHINESE_FORM_INFO_KEY);
        // A missing key, or a value of any other type, leaves mOutChineseMedicineInfo null, so the
        // questions button later shows its error toast.
        if (!(object instanceof OutChineseMedicineInfo)) {
            return;
        }
        //检查表单对象
        mOutChineseMedicineInfo = (OutChineseMedicineInfo) object;
        if (mOutChineseMedicineInfo == null || mOutChineseMedicineInfo.getId() == null) {
            return;
        }

        // Only here on is the form known to be present and to carry an id.
        chineseMedicineResultNameTvId.setRightName(mOutChineseMedicineInfo.getName());
        if (!TextUtils.isEmpty(mOutChineseMedicineInfo.getLastFollowTime())) {
            // The last follow time replaces the placeholder only when it is non-empty and
            // StaticMethod.checkBoxStatus accepts it with "-". Otherwise the initView placeholder
            // stays.
            if (StaticMethod.checkBoxStatus(mOutChineseMedicineInfo.getLastFollowTime(), "-")) {
                chineseMedicineResultLastTimeTvId.
                        setRightName(StaticMethod.outNormalDateFormat.format(StaticMethod.getDateByStr(mOutChineseMedicineInfo.getLastFollowTime())));
            }
        }
        // This visit's follow time goes through the same parse-then-format path, but without the
        // emptiness check used for the last time.
        chineseMedicineResultThisTimeTvId.
                setRightName(StaticMethod.outNormalDateFormat.format(StaticMethod.getDateByStr(mOutChineseMedicineInfo.getFollowTime())));
        // Follow-up way and doctor come from the form's value map and are cast to String, so a
        // non-String value there would throw ClassCastException.
        chineseMedicineResultFfwTvId.setRightName((String) mOutChineseMedicineInfo.getMapValue().get("followUpWay"));
        chineseMedicineResultDoctorTvId.setRightName((String) mOutChineseMedicineInfo.getMapValue().get("doctorId"));
        List<ChineseMedicine> list = mOutChineseMedicineInfo.getChineseMedicines();
        // A null or empty list takes the fallback path: it hides the result image, reuses the
        // first summary box for a fixed message, and shows the raw scores card. The method returns
        // before the grouping loop.
        if (list == null || list.size() <= 0) {
            chineseMedicineResultIvId.setVisibility(View.GONE);
            chineseMedicineResultRlId.setVisibility(View.VISIBLE);

            chineseMedicineResultTvLeftId.setVisibility(View.GONE);
            chineseMedicineResultTvId.setText("您的体质情况比较复杂\n请进一步咨询医生噢!");

            // The fallback gets the all-scores card in place of per-type detail cards.
            addChineseMedicineNoView(mOutChineseMedicineInfo);

            return;
        }
        // Three builders collect the summary lines for "基本是", "是" and "倾向是" results, in that
        // order, and each feeds its own summary box.
        StringBuilder sb = new StringBuilder();
        StringBuilder sb2 = new StringBuilder();
        StringBuilder sb3 = new StringBuilder();
        // Each entry is appended to at most one builder. The first line in a builder has no
        // prefix, and each later line starts with "\n". For example, two "是" entries A scoring 30
        // and B scoring 40 give "A  (30分)\nB  (40分)". Entries with any other result go into no
        // summary.
        for (ChineseMedicine item : list) {
            if ("基本是".equals(item.getResult())) {
                sb.append(TextUtils.isEmpty(sb) ? item.getPhysicalType() + "  (" + item.getScore() + "分)" : "\n" + item.getPhysicalType() + "  (" + item.getScore() + "分)");
            } else if ("是".equals(item.getResult())) {
                sb2.append(TextUtils.isEmpty(sb2) ? item.getPhysicalType() + "  (" + item.getScore() + "分)" : "\n" + item.getPhysicalType() + "  (" + item.getScore() + "分)");
            } else if ("倾向是".equals(item.getResult())) {
                sb3.append(TextUtils.isEmpty(sb3) ? item.getPhysicalType() + "  (" + item.getScore() + "分)" : "\n" + item.getPhysicalType() + "  (" + item.getScore() + "分)");
            }
            // Every entry, whatever its result, gets a detail card, so the card count always
            // equals the list size.
            addChineseMedicineView(item);

        }
        // A summary box is made visible only when its builder is non-empty; otherwise it keeps the
        // visibility the layout gave it.
        if (!TextUtils.isEmpty(sb)) {
            chineseMedicineResultRlId.setVisibility(View.VISIBLE);
            chineseMedicineResultTvId.setText(sb);
        }
        if (!TextUtils.isEmpty(sb2)) {
            chineseMedicineResultRlId2.setVisibility(View.VISIBLE);
            chineseMedicineResultTvId2.setText(sb2);
        }
        if (!TextUtils.isEmpty(sb3)) {
            chineseMedicineResultRlId3.setVisibility(View.VISIBLE);
            chineseMedicineResultTvId3.setText(sb3);
        }

    }

    /**
     * Builds one card from the form's nine per-type scores and appends it to the physically
     * layout. It is used only when the ChineseMedicine list is empty.
     */
    private void addChineseMedicineNoView(OutChineseMedicineInfo result) {
        // Inflating with a null parent means the card's root layout_* attributes are not applied
        // until addView gives it the container's default params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.content_chinese_medicine_all_result_physically2, null);

        TextView tv1 = (TextView) view.findViewById(R.id.chinese_medicine_result_physical_score_1tv_id);
        TextView tv2 = (TextView) view.findViewById(R.id.chinese_medicine_result_physical_score_2tv_id);
        TextView tv3 = (TextView) view.findViewById(R.id.chinese_medicine_result_physical_score_3tv_id);
        TextView tv4 = (TextView) view.findViewById(R.id.chinese_medicine_result_physical_score_4tv_id);
        TextView tv5 = (TextView) view.findViewById(R.id.chinese_medicine_result_physical_score_5tv_id);
        TextView tv6 = (TextView) view.findViewById(R.id.chinese_medicine_result_physical_score_6tv_id);
        TextView tv7 = (TextView) view.findViewById(R.id.chinese_medicine_result_physical_score_7tv_id);
        TextView tv8 = (TextView) view.findViewById(R.id.chinese_medicine_result_physical_score_8tv_id);
        TextView tv9 = (TextView) view.findViewById(R.id.chinese_medicine_result_physical_score_9tv_id);
        // Each score is concatenated onto an empty string, so a null boxed score would print as
        // "null" instead of failing.
        tv1.setText("" + result.getScorePingHe());
        tv2.setText("" + result.getScoreQiXu());
        tv3.setText("" + result.getScoreYangXu());
        tv4.setText("" + result.getScoreYinXu());
        tv5.setText("" + result.getScoreTanShi());
        tv6.setText("" + result.getScoreShiRe());
        tv7.setText("" + result.getScoreXueYu());
        tv8.setText("" + result.getScoreQiYu());
        tv9.setText("" + result.getScoreTeBing());
        chineseMedicineResultPhysicallyLl.addView(view);
    }

    /**
     * Builds one detail card for a single ChineseMedicine entry with five collapsible sections
     * (features, diet, meridian, sport, announcements) and appends it below any earlier cards.
     */
    private void addChineseMedicineView(ChineseMedicine item) {
        // Expanded state of the five sections, by index 0 to 4 in the order above, all starting
        // collapsed. An array is used because the click lambdas need an effectively final holder
        // they can change, and each card gets its own array.
        final boolean[] is = {false, false, false, false, false};

        View view = LayoutInflater.from(mContext).inflate(R.layout.content_chinese_medicine_all_result_physically1, null);

        TextView tv = (TextView) view.findViewById(R.id.chinese_medicine_result_physical_tv_id);
        TextView characteristicsBtv = (TextView) view.findViewById(R.id.chinese_medicine_result_physical_characteristics_btv_id);
        TextView dietHBtv = (TextView) view.findViewById(R.id.chinese_medicine_result_diet_health_btv_id);
        TextView meridianBtv = (TextView) view.findViewById(R.id.chinese_medicine_result_meridian_health_btv_id);
        TextView sportBtv = (TextView) view.findViewById(R.id.chinese_medicine_result_sports_health_btv_id);
        TextView AnBtv = (TextView) view.findViewById(R.id.chinese_medicine_result_announcements_btv_id);

        final ImageView characteristicsIv = (ImageView) view.findViewById(R.id.chinese_medicine_result_physical_characteristics_iv_id);
        final ImageView dietHIv = (ImageView) view.findViewById(R.id.chinese_medicine_result_diet_health_iv_id);
        final ImageView meridianIv = (ImageView) view.findViewById(R.id.chinese_medicine_result_meridian_health_iv_id);
        final ImageView sportIv = (ImageView) view.findViewById(R.id.chinese_medicine_result_sports_health_iv_id);
        final ImageView AnIv = (ImageView) view.findViewById(R.id.chinese_medicine_result_announcements_iv_id);

        final TextView characteristicsTv = (TextView) view.findViewById(R.id.chinese_medicine_result_physical_characteristics_tv_id);
        final TextView dietHTv = (TextView) view.findViewById(R.id.chinese_medicine_result_diet_health_tv_id);
        final TextView meridianTv = (TextView) view.findViewById(R.id.chinese_medicine_result_meridian_health_tv_id);
        final TextView sportTv = (TextView) view.findViewById(R.id.chinese_medicine_result_sports_health_tv_id);
        final TextView AnTv = (TextView) view.findViewById(R.id.chinese_medicine_result_announcements_tv_id);


        // Each header click flips its flag, then shows or hides the matching text and swaps the
        // arrow between the up and down icons. Two clicks return a section to its collapsed state.
        characteristicsBtv.setOnClickListener(v -> {
            if (is[0]) {
                is[0] = false;
                characteristicsTv.setVisibility(View.GONE);
                characteristicsIv.setBackgroundResource(R.mipmap.workspace_item_down_icon);
            } else {
                is[0] = true;
                characteristicsTv.setVisibility(View.VISIBLE);
                characteristicsIv.setBackgroundResource(R.mipmap.workspace_item_up_icon);
            }
        });

        dietHBtv.setOnClickListener(v -> {
            if (is[1]) {
                is[1] = false;
                dietHTv.setVisibility(View.GONE);
                dietHIv.setBackgroundResource(R.mipmap.workspace_item_down_icon);
            } else {
                is[1] = true;
                dietHTv.setVisibility(View.VISIBLE);
                dietHIv.setBackgroundResource(R.mipmap.workspace_item_up_icon);
            }
        });

        meridianBtv.setOnClickListener(v -> {
            if (is[2]) {
                is[2] = false;
                meridianTv.setVisibility(View.GONE);
                meridianIv.setBackgroundResource(R.mipmap.workspace_item_down_icon);
            } else {
                is[2] = true;
                meridianTv.setVisibility(View.VISIBLE);
                meridianIv.setBackgroundResource(R.mipmap.workspace_item_up_icon);
            }
        });

        sportBtv.setOnClickListener(v -> {
            if (is[3]) {
                is[3] = false;
                sportTv.setVisibility(View.GONE);
                sportIv.setBackgroundResource(R.mipmap.workspace_item_down_icon);
            } else {
                is[3] = true;
                sportTv.setVisibility(View.VISIBLE);
                sportIv.setBackgroundResource(R.mipmap.workspace_item_up_icon);
            }
        });

        AnBtv.setOnClickListener(v -> {
            if (is[4]) {
                is[4] = false;
                AnTv.setVisibility(View.GONE);
                AnIv.setBackgroundResource(R.mipmap.workspace_item_down_icon);
            } else {
                is[4] = true;
                AnTv.setVisibility(View.VISIBLE);
                AnIv.setBackgroundResource(R.mipmap.workspace_item_up_icon);
            }
        });

        // Every text is trimmed before display, so each of these getters must return non-null, or
        // the card build throws a NullPointerException.
        tv.setText(item.getPhysicalType().trim());
        characteristicsTv.setText(item.getPhysicalFeature().trim());
        dietHTv.setText(item.getDietCare().trim());
        meridianTv.setText(item.getMeridianHealth().trim());
        sportTv.setText(item.getSportHealth().trim());
        AnTv.setText(item.getAnnouncements().trim());

        // Cards are appended in list order to the same container that the fallback scores card
        // would use.
        chineseMedicineResultPhysicallyLl.addView(view);
    }


    @Override
    public void onClick(View view) {
        // Returns at once whenever StaticMethod.enableClick reports false, so a rejected click
        // does nothing.
        if (!StaticMethod.enableClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.chinese_medicine_result_questions_tv_id://查看问详情
                // A missing form, or one with a null or empty question list, shows an error toast
                // and opens nothing.
                if (mOutChineseMedicineInfo == null || mOutChineseMedicineInfo.getChineseQuestions() == null || mOutChineseMedicineInfo.getChineseQuestions().size() <= 0) {
                    ToastUtil.showShortToast(this, R.string.chinese_medicine_question_record_err);
                    return;
                }
                Bundle b = new Bundle();
                // The form goes out under the same CHINESE_FORM_INFO_KEY key that initData reads.
                // Using putSerializable requires OutChineseMedicineInfo to be Serializable.
                b.putSerializable(CHINESE_FORM_INFO_KEY, mOutChineseMedicineInfo);
                Intent intent = new Intent(mContext, ChineseMedicineResultQuestionActivity.class);
                intent.putExtras(b);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page end is recorded before the session pause, the reverse of the order used in
        // onResumeView.
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(mContext);
    }

    @Override
    public void onResumeView() {

        // Starts page timing under the same name that onPause later ends, and resumes the Umeng
        // session for mContext.
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(mContext);

    }


}
