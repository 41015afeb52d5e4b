/*
 * Shows the medication part of a follow-up form: adherence, adverse drug reactions and, except for
 * the "gxy" type, the low blood glucose reaction. The constructor stores the type and builds a
 * code-to-label map from two string arrays. setContent either adopts a diabetes form or copies the
 * three medication fields of a hypertension form into the held diabetes-form object, then redraws
 * every row. Adherence and low blood glucose codes are both looked up in the same map.
 */
package com.telvevio.usercareapp.view.workspace.health.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.uhcontrol.model.out.OutDiabetesFormInfo;
import com.telvevio.uhcontrol.model.out.OutHypertensionFormInfo;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoGxyBaseTextView;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.view.workspace.health.adapter.BaseAdapterView;

import java.util.HashMap;
import java.util.Map;

/**
 * @描述:    随访表 服药情况
 */
public class FollowTableEatMedicationView extends BaseAdapterView {

    @BindView(R.id.follow_table_gxy_eat_medication_compliance_tv)
    ColumnInfoGxyBaseTextView followTableGxyEatMedicationComplianceTv;
    @BindView(R.id.follow_table_gxy_eat_medication_blfy_label)
    TextView followTableGxyEatMedicationBlfyLabel;
    @BindView(R.id.follow_table_gxy_eat_medication_blfy_label_null)
    TextView followTableGxyEatMedicationBlfyLabelNull;
    @BindView(R.id.follow_table_gxy_eat_medication_blfy_txt)
    TextView followTableGxyEatMedicationBlfyTxt;
    @BindView(R.id.follow_table_gxy_eat_medication_blfy_frame)
    LinearLayout followTableGxyEatMedicationBlfyFrame;
    @BindView(R.id.follow_table_gxy_eat_medication_hypoglycemia_tv)
    ColumnInfoGxyBaseTextView followTableGxyEatMedicationHypoglycemiaTv;

    /**
     * Held across calls. A hypertension form only overwrites adherence, adverse reactions and
     * their description, so the low blood glucose reaction stays from an earlier diabetes form or
     * from this default object.
     */
    private OutDiabetesFormInfo mOutDiabetesFormInfo =new OutDiabetesFormInfo();
    /**
     * Compared only with "gxy", which hides the low blood glucose row. Any other value, including
     * null, shows that row.
     */
    private String mType;
    private final Map<String, String> eatMedicationMap = new HashMap<>();
    public FollowTableEatMedicationView(Context context,String type) {
        super(context);
        mType = type;
        String[] keysArray = mContext.getResources().getStringArray(R.array.eat_medication_keys_array);
        String[] valuesArray = mContext.getResources().getStringArray(R.array.eat_medication_values_array);
        // Labels pair with keys by index. Arrays of unequal length leave the map empty, so the
        // adherence and low blood glucose rows receive null.
        if (keysArray.length == valuesArray.length) {
            for (int i = 0; i < keysArray.length; i++) {
                eatMedicationMap.put(keysArray[i], valuesArray[i]);
            }
        }
    }

    @Override
    public View getView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.follow_table_gxy_eat_medication, null);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void setContent(Object obj) {
        if(obj instanceof OutDiabetesFormInfo){
            mOutDiabetesFormInfo = (OutDiabetesFormInfo) obj;
        }else if(obj instanceof OutHypertensionFormInfo){
            OutHypertensionFormInfo  outHypertensionFormInfo = (OutHypertensionFormInfo) obj;
            mOutDiabetesFormInfo.setMedicationAdherence(outHypertensionFormInfo.getMedicationAdherence());
            mOutDiabetesFormInfo.setAdverseDrugReactions(outHypertensionFormInfo.getAdverseDrugReactions());
            mOutDiabetesFormInfo.setResponseDescribe(outHypertensionFormInfo.getResponseDescribe());
        }
        setViewInfo(mOutDiabetesFormInfo);
    }

    private void setViewInfo(OutDiabetesFormInfo mOutDiabetesFormInfo) {
        // Only the compliance row is null-checked. The other rows are used directly, because
        // setupView binds them all in one step.
        if(null!=  followTableGxyEatMedicationComplianceTv){
            if(null == mOutDiabetesFormInfo.getMedicationAdherence()){
                followTableGxyEatMedicationComplianceTv.setRightName(mContext.getResources().getText(R.string.null_hint_txt).toString());
            }else {
                // A code without an entry in the map passes null to setRightName.
                followTableGxyEatMedicationComplianceTv.setRightName(eatMedicationMap.get(mOutDiabetesFormInfo.getMedicationAdherence()));
            }
            // A null adverse-reaction value hides the reaction text and shows the placeholder
            // label in its place.
            if(null == mOutDiabetesFormInfo.getAdverseDrugReactions()){
                followTableGxyEatMedicationBlfyTxt.setVisibility(View.GONE);
                followTableGxyEatMedicationBlfyLabelNull.setVisibility(View.VISIBLE);
            }
            else {
                followTableGxyEatMedicationBlfyTxt.setVisibility(View.VISIBLE);
                followTableGxyEatMedicationBlfyLabelNull.setVisibility(View.GONE);
                // Value 0 shows the no-reaction message. Value 1 shows the reaction message
                // followed, on a new line, by the description passed through
                // StaticMethod.nullToSpace. Any other number leaves the text from the previous
                // call unchanged.
                if(mOutDiabetesFormInfo.getAdverseDrugReactions() == 0){
                    followTableGxyEatMedicationBlfyTxt.setText("您没有服药不良反应");
                }else  if(mOutDiabetesFormInfo.getAdverseDrugReactions() == 1){
                    followTableGxyEatMedicationBlfyTxt.setText("您有服药不良反应" + "\n"+ StaticMethod.nullToSpace(mOutDiabetesFormInfo.getResponseDescribe()));
                }
            }
            if ("gxy".equals(mType)){
                followTableGxyEatMedicationHypoglycemiaTv.setVisibility(View.GONE);
            }else {
                // For non-"gxy" types, a null reaction shows the null_hint_txt string; otherwise
                // the code is mapped to its label.
                if(null ==  mOutDiabetesFormInfo.getLowBloodGlucoseReaction()){
                    followTableGxyEatMedicationHypoglycemiaTv.setRightName(mContext.getResources().getText(R.string.null_hint_txt).toString());
                }else {
                    followTableGxyEatMedicationHypoglycemiaTv.setRightName(eatMedicationMap.get( mOutDiabetesFormInfo.getLowBloodGlucoseReaction()));
                }
            }
        }

    }

    @Override
    public void setupView(View view) {
        ButterKnife.bind(this,view);
    }

    @Override
    public boolean saveData(Object obj) {
        return true;
    }

    @Override
    public Object getContent() {
        return mOutDiabetesFormInfo;
    }
}
