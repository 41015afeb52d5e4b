/*
 * Renders the lifestyle section of a follow-up form as read-only label rows, for either a diabetes
 * form or a hypertension form. The constructor builds a code-to-text lookup from two parallel
 * string-array resources. setupView binds the row views through ButterKnife. setContent stores the
 * form and calls setViewInfo, which picks a branch by runtime type, fills rows through
 * setViewDetail and switches the food and salt rows on or off. Rows are filled only after
 * setupView has bound the views, because setViewInfo checks one bound view first.
 */
package com.telvevio.usercareapp.view.workspace.health.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.uhcontrol.model.out.OutDiabetesFormInfo;
import com.telvevio.uhcontrol.model.out.OutHypertensionFormInfo;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoGxyBaseTextView;
import com.telvevio.usercareapp.view.workspace.health.adapter.BaseAdapterView;

import java.util.HashMap;
import java.util.Map;

public class FollowTableLifeWayInfoView extends BaseAdapterView {

    @BindView(R.id.follow_table_gxy_life_way_smoking_tv)
    ColumnInfoGxyBaseTextView followTableGxyLifeWaySmokingTv;
    @BindView(R.id.follow_table_gxy_life_way_smoking_next_tv)
    ColumnInfoGxyBaseTextView followTableGxyLifeWaySmokingNextTv;
    @BindView(R.id.follow_table_gxy_life_way_smoking_frame)
    LinearLayout followTableGxyLifeWaySmokingFrame;
    @BindView(R.id.follow_table_gxy_life_way_drinking_tv)
    ColumnInfoGxyBaseTextView followTableGxyLifeWayDrinkingTv;
    @BindView(R.id.follow_table_gxy_life_way_drinking_next_tv)
    ColumnInfoGxyBaseTextView followTableGxyLifeWayDrinkingNextTv;
    @BindView(R.id.follow_table_gxy_life_way_drinking_frame)
    LinearLayout followTableGxyLifeWayDrinkingFrame;
    @BindView(R.id.follow_table_gxy_life_way_sporting_tv)
    ColumnInfoGxyBaseTextView followTableGxyLifeWaySportingTv;
    @BindView(R.id.follow_table_gxy_life_way_sporting_next_tv)
    ColumnInfoGxyBaseTextView followTableGxyLifeWaySportingNextTv;
    @BindView(R.id.follow_table_gxy_life_way_sporting_frame)
    LinearLayout followTableGxyLifeWaySportingFrame;
    @BindView(R.id.follow_table_gxy_life_way_food_tv)
    ColumnInfoGxyBaseTextView followTableGxyLifeWayFoodTv;
    @BindView(R.id.follow_table_gxy_life_way_food_next_tv)
    ColumnInfoGxyBaseTextView followTableGxyLifeWayFoodNextTv;
    @BindView(R.id.follow_table_gxy_life_way_food_frame)
    LinearLayout followTableGxyLifeWayFoodFrame;
    @BindView(R.id.follow_table_gxy_life_way_salt_tv)
    ColumnInfoGxyBaseTextView followTableGxyLifeWaySaltTv;
    @BindView(R.id.follow_table_gxy_life_way_salt_next_tv)
    ColumnInfoGxyBaseTextView followTableGxyLifeWaySaltNextTv;
    @BindView(R.id.follow_table_gxy_life_way_psychological_adjustment_tv)
    ColumnInfoGxyBaseTextView followTableGxyLifeWayPsychologicalAdjustmentTv;
    @BindView(R.id.follow_table_gxy_life_way_compliance_behavior_tv)
    ColumnInfoGxyBaseTextView followTableGxyLifeWayComplianceBehaviorTv;
    /**
     * Holds whatever setContent last received, without any type check. The initial plain Object
     * matches neither form type, so getContent does not return null before setContent runs.
     */
    private Object viewInfo = new Object();
    /**
     * Maps the option codes stored on a form (doctor behaviour, psychology, salt) to display text.
     * It is filled once in the constructor and only read afterwards.
     */
    private final Map<String, String> lifeWayMap = new HashMap<>();

    public FollowTableLifeWayInfoView(Context context) {
        super(context);
        String[] keys = mContext.getResources().getStringArray(R.array.life_way_keys_array);
        String[] values = mContext.getResources().getStringArray(R.array.life_way_values_array);
        // The two arrays are paired by index. If their lengths differ the map stays empty, so
        // every lookup yields null and each mapped row shows the empty-value hint. With equal
        // lengths, a repeated key keeps the value of its last occurrence.
        if(keys.length == values.length){
            for (int i = 0; i<keys.length;i++){
                lifeWayMap.put(keys[i],values[i]);
            }
        }
    }

    @Override
    public View getView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.follow_table_gxy_life_way, null);
        return view;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void setupView(View view) {
        // Fills the @BindView fields by way of FollowTableLifeWayInfoView_ViewBinding. Until this
        // runs they are null, and setContent only stores the form.
        ButterKnife.bind(this,view);
    }

    @Override
    public boolean saveData(Object o) {

        return true;
    }

    @Override
    public Object getContent() {
        return viewInfo;
    }

    @Override
    public void setContent(Object o) {
        // The form is kept even when the views are not yet bound, so getContent still returns it.
        // In that case the rows stay empty until setContent is called again after binding, since
        // setViewInfo is private and called only from here.
        viewInfo = o;
        setViewInfo(viewInfo);
    }

    /**
     * Copies the fields of a diabetes or hypertension form into the bound rows. The two branches
     * differ only in the food and salt rows and in the accessor types.
     */
    private void setViewInfo(Object o){

        // The smoking row stands in for all bound views: it is null before setupView and after the
        // binding's unbind, and in either case nothing is written.
        if(followTableGxyLifeWaySmokingTv == null){
            return;
        }
        // These stay null when the content is neither form type. setViewDetail then shows the
        // empty-value hint in both exercise rows, while every other row keeps its earlier text.
        String sportingTxt = null;
        String sportingNextTxt = null;

        if(o instanceof OutDiabetesFormInfo){
            OutDiabetesFormInfo outDiabetesFormInfo = (OutDiabetesFormInfo) o;

            setViewDetail(followTableGxyLifeWaySmokingTv,outDiabetesFormInfo.getSmokingDay()," 支/天");
            setViewDetail(followTableGxyLifeWaySmokingNextTv,outDiabetesFormInfo.getNextSmokingDay()," 支/天");
            setViewDetail(followTableGxyLifeWayDrinkingTv,outDiabetesFormInfo.getDrinkingDay()," 两/天");
            setViewDetail(followTableGxyLifeWayDrinkingNextTv,outDiabetesFormInfo.getNextDrinkingDay()," 两/天");

            setViewDetail(followTableGxyLifeWayFoodTv,outDiabetesFormInfo.getStapleFood()," 克/天");
            setViewDetail(followTableGxyLifeWayFoodNextTv,outDiabetesFormInfo.getOtherStapleFood()," 克/天");
            // Diabetes forms have no salt rows; the food rows show staple food instead. The food
            // frame is shown again in case an earlier hypertension form on the same instance hid it.
            followTableGxyLifeWayFoodFrame.setVisibility(View.VISIBLE);
            followTableGxyLifeWaySaltTv.setVisibility(View.GONE);
            followTableGxyLifeWaySaltNextTv.setVisibility(View.GONE);

            // Mapped rows pass the looked-up text with no unit. A code that is null or absent from
            // lifeWayMap yields null and therefore the hint.
            setViewDetail(followTableGxyLifeWayComplianceBehaviorTv,lifeWayMap.get(outDiabetesFormInfo.getDoctorBehavior()),"");
            setViewDetail(followTableGxyLifeWayPsychologicalAdjustmentTv,lifeWayMap.get(outDiabetesFormInfo.getPsychological()),"");

            // Builds the exercise line from two numbers, for example 3 per week and 30 minutes
            // give "3 次/周   30 分钟/次". A null part is replaced by the empty-value hint followed by
            // its unit.
            if (outDiabetesFormInfo.getExerciseWeek() == null) {
                sportingTxt = mContext.getResources().getText(R.string.null_hint_txt) + " 次/周    ";
            } else
                sportingTxt = outDiabetesFormInfo.getExerciseWeek() + " 次/周";

            if (outDiabetesFormInfo.getExerciseMinutes() == null) {
                sportingTxt += mContext.getResources().getText(R.string.null_hint_txt) + " 分钟/次";
            } else
                sportingTxt += "   " + outDiabetesFormInfo.getExerciseMinutes() + " 分钟/次";


            // The planned exercise line is built the same way from the next-visit values.
            if (outDiabetesFormInfo.getNextExerciseWeek() == null) {
                sportingNextTxt  = mContext.getResources().getText(R.string.null_hint_txt) + " 次/周    ";
            } else
                sportingNextTxt  = outDiabetesFormInfo.getNextExerciseWeek() + " 次/周";

            if (outDiabetesFormInfo.getNextExerciseMinutes() == null) {
                sportingNextTxt += mContext.getResources().getText(R.string.null_hint_txt) + " 分钟/次";
            } else
                sportingNextTxt += "   " + outDiabetesFormInfo.getNextExerciseMinutes() + " 分钟/次";

        }else if(o instanceof OutHypertensionFormInfo){
            OutHypertensionFormInfo outHypertensionFormInfo = (OutHypertensionFormInfo) o;

            setViewDetail(followTableGxyLifeWaySmokingTv,outHypertensionFormInfo.getSmokingDay()," 支/天");
            setViewDetail(followTableGxyLifeWaySmokingNextTv,outHypertensionFormInfo.getNextSmokingDay()," 支/天");
            setViewDetail(followTableGxyLifeWayDrinkingTv,outHypertensionFormInfo.getDrinkingDay()," 两/天");
            setViewDetail(followTableGxyLifeWayDrinkingNextTv,outHypertensionFormInfo.getNextDrinkingDay()," 两/天");

            // Hypertension forms have no food rows, so the whole food frame is hidden. The salt
            // rows are shown again in case an earlier diabetes form on the same instance hid them.
            followTableGxyLifeWayFoodFrame.setVisibility(View.GONE);
            followTableGxyLifeWaySaltTv.setVisibility(View.VISIBLE);
            followTableGxyLifeWaySaltNextTv.setVisibility(View.VISIBLE);
            // Salt intake is stored as an option code, so it goes through lifeWayMap like the
            // behaviour and psychology rows instead of taking a unit.
            setViewDetail(followTableGxyLifeWaySaltTv,lifeWayMap.get(outHypertensionFormInfo.getTakenSalt()),"");
            setViewDetail(followTableGxyLifeWaySaltNextTv,lifeWayMap.get(outHypertensionFormInfo.getNextTakenSalt()),"");
            setViewDetail(followTableGxyLifeWayComplianceBehaviorTv,lifeWayMap.get(outHypertensionFormInfo.getDoctorBehavior()),"");
            setViewDetail(followTableGxyLifeWayPsychologicalAdjustmentTv,lifeWayMap.get(outHypertensionFormInfo.getPsychological()),"");

            if (outHypertensionFormInfo.getExerciseWeek() == null) {
                sportingTxt = mContext.getResources().getText(R.string.null_hint_txt) + " 次/周    ";
            } else
                sportingTxt = outHypertensionFormInfo.getExerciseWeek() + " 次/周";

            if (outHypertensionFormInfo.getExerciseMinutes() == null) {
                sportingTxt += mContext.getResources().getText(R.string.null_hint_txt) + " 分钟/次";
            } else
                sportingTxt += "   " + outHypertensionFormInfo.getExerciseMinutes() + " 分钟/次";

            if (outHypertensionFormInfo.getNextExerciseWeek() == null) {
                sportingNextTxt = mContext.getResources().getText(R.string.null_hint_txt) + " 次/周    ";
            } else
                sportingNextTxt = outHypertensionFormInfo.getNextExerciseWeek() + " 次/周";

            if (outHypertensionFormInfo.getNextExerciseMinutes() == null) {
                sportingNextTxt += mContext.getResources().getText(R.string.null_hint_txt) + " 分钟/次";
            } else
                sportingNextTxt += "   " + outHypertensionFormInfo.getNextExerciseMinutes() + " 分钟/次";
        }

        // Written after both branches, so non-form content still overwrites the two exercise rows
        // with the hint.
        setViewDetail(followTableGxyLifeWaySportingTv,sportingTxt,"");
        setViewDetail(followTableGxyLifeWaySportingNextTv,sportingNextTxt,"");

    }

    /**
     * Sets the right-hand text of one row to the value's string form followed by unit. A null
     * value becomes the null_hint_txt resource text plus the same unit, so a null smoking count
     * still shows its per-day unit.
     */
    private void setViewDetail(ColumnInfoGxyBaseTextView tv,Object value,String unit){
        if(value == null){
            tv.setRightName(mContext.getResources().getText(R.string.null_hint_txt) + unit);
        }else{
            tv.setRightName(value + unit);
        }
    }
}
