/*
 * Shows the medication section of a follow-up form as drug rows built from parallel
 * comma-separated fields, plus two extra rows with their own values for the "tnb" type. The type
 * string given to the constructor picks which optional parts appear. setContent takes either a
 * diabetes or a hypertension form, keeps the drug data in one diabetes-form holder and redraws
 * through setViewInfo, which hands row building to addDefaultOtherMedicalView. getContent returns
 * that holder and saveData accepts anything without change. Nothing is drawn until setupView has
 * bound the views.
 */
package com.telvevio.usercareapp.view.workspace.health.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.model.out.OutDiabetesFormInfo;
import com.telvevio.uhcontrol.model.out.OutHypertensionFormInfo;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoGxyBaseTextView;
import com.telvevio.usercareapp.view.workspace.health.adapter.BaseAdapterView;

public class FollowTableUseMedicationView extends BaseAdapterView{

    /**
     * Static, so all instances share this one logger.
     */
    private static final Dog dog = Dog.getDog("usercareapp", FollowTableUseMedicationView.class);
    @BindView(R.id.follow_table_gxy_use_medication_frame)
    LinearLayout followTableGxyUseMedicationFrame;
    @BindView(R.id.follow_table_gxy_use_medication_yds_frame)
    LinearLayout followTableGxyUseMedicationYdsFrame;
    @BindView(R.id.follow_table_gxy_use_medication_yds_name_tv)
    ColumnInfoGxyBaseTextView followTableGxyUseMedicationYdsNameTv;
    @BindView(R.id.follow_table_gxy_eat_medication_item_num_tv)
    ColumnInfoGxyBaseTextView followTableGxyEatMedicationItemNumTv;
    @BindView(R.id.follow_table_gxy_use_medication_tv)
    ColumnInfoGxyBaseTextView followTableGxyUseMedicationTv;
    /**
     * Compared against "gxy" and "tnb" in setViewInfo. Any other value, including null, skips both
     * type-specific branches and leaves the extra block as the layout defines it.
     */
    private String mType;

    /**
     * Starts as an empty object, so getContent has a value before the first setContent and
     * hypertension drug data has somewhere to be copied.
     */
    private OutDiabetesFormInfo mOutDiabetesFormInfo = new OutDiabetesFormInfo();

    private static final String SPLIT = ",";

    public FollowTableUseMedicationView(Context context, String type) {
        super(context);
        mType = type;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.follow_table_gxy_use_medication, null);
    }

    @Override
    public void setupView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void setContent(Object obj) {
        if (obj instanceof OutDiabetesFormInfo) {
            // A diabetes form replaces the holder outright, together with all of its fields.
            mOutDiabetesFormInfo = (OutDiabetesFormInfo) obj;
            setViewInfo(mOutDiabetesFormInfo);
        } else if (obj instanceof OutHypertensionFormInfo) {
            // Only the six drug fields are copied from a hypertension form into the current
            // holder, which is changed in place. Its insulin and dosage values stay as an earlier
            // diabetes form left them. Objects of any other type are ignored and cause no redraw.
            final OutHypertensionFormInfo info = (OutHypertensionFormInfo) obj;
            mOutDiabetesFormInfo.setDrugName(info.getDrugName());
            mOutDiabetesFormInfo.setDrugDay(info.getDrugDay());
            mOutDiabetesFormInfo.setDrugNumber(info.getDrugNumber());
            mOutDiabetesFormInfo.setDrugUnit(info.getDrugUnit());
            mOutDiabetesFormInfo.setDrugAllDay(info.getDrugAllDay());
            mOutDiabetesFormInfo.setDrugNote(info.getDrugNote());
            setViewInfo(mOutDiabetesFormInfo);
        }

    }

    @Override
    public boolean saveData(Object obj) {
        return true;
    }

    @Override
    public Object getContent() {
        return mOutDiabetesFormInfo;
    }

    private void setViewInfo(OutDiabetesFormInfo outDiabetesFormInfo) {
        // Null until setupView has bound the views. The other bound views are used below without
        // their own null check, since they are bound together with this one.
        if (followTableGxyUseMedicationFrame != null) {
            dog.i("type=" + mType);
            if ("gxy".equals(mType)) {
                followTableGxyUseMedicationYdsFrame.setVisibility(View.GONE);
                // For "gxy" the summary row is written only here, and only with the placeholder
                // when there is no drug name. Nothing in this file puts drug text into it.
                if (TextUtils.isEmpty(outDiabetesFormInfo.getDrugName())) {
                    followTableGxyUseMedicationTv.setRightName(mContext.getResources().getText(R
                            .string.null_hint_txt).toString());
                }
            } else if ("tnb".equals(mType)) {
                // For "tnb" the extra block is shown and both rows are filled, with the
                // placeholder standing in only for null. An empty string is shown as is, unlike
                // the drug-name check below, which also treats empty as missing.
                followTableGxyUseMedicationYdsFrame.setVisibility(View.VISIBLE);
                followTableGxyUseMedicationYdsNameTv.setRightName(outDiabetesFormInfo
                        .getInsulinType() == null ? mContext.getResources().getText(R.string
                        .null_hint_txt).toString() : outDiabetesFormInfo.getInsulinType());
                followTableGxyEatMedicationItemNumTv.setRightName(outDiabetesFormInfo
                        .getUsageAndDosage() == null ? mContext.getResources().getText(R.string
                        .null_hint_txt).toString() : outDiabetesFormInfo.getUsageAndDosage());
            }
            dog.i("type=outDiabetesFormInfo.getDrugName())=" + outDiabetesFormInfo.getDrugName());
            // A null or empty drug name hides the whole list. Rows added by an earlier call are
            // not removed here; they stay inside the hidden layout.
            if (TextUtils.isEmpty(outDiabetesFormInfo.getDrugName())) {
                followTableGxyUseMedicationFrame.setVisibility(View.GONE);
            } else {
                followTableGxyUseMedicationFrame.setVisibility(View.VISIBLE);
                // A null per-drug field becomes SPLIT, which splits into an empty array, so every
                // drug shows "-" in that column. Rows from an earlier call are replaced.
                addDefaultOtherMedicalView(followTableGxyUseMedicationFrame, outDiabetesFormInfo
                                .getDrugName(), outDiabetesFormInfo.getDrugDay() == null ? SPLIT :
                                outDiabetesFormInfo.getDrugDay(),
                        outDiabetesFormInfo.getDrugNumber() == null ? SPLIT :
                                outDiabetesFormInfo.getDrugNumber(),
                        outDiabetesFormInfo.getDrugUnit() == null ? SPLIT : outDiabetesFormInfo
                                .getDrugUnit(), outDiabetesFormInfo.getDrugAllDay() == null ?
                                SPLIT : outDiabetesFormInfo.getDrugAllDay(),
                        outDiabetesFormInfo.getDrugNote() == null ? SPLIT : outDiabetesFormInfo
                                .getDrugNote());
            }

        }
    }

    /**
     * Builds one row per non-empty drug name and takes the i-th piece of each other field as that
     * drug's values. Fields are matched by position alone, so each field must list drugs in the
     * same order, and no argument may be null. For example, names "A,B" with frequency "3", counts
     * "1,2" and units "mg,mg" give row A "3次/日" and "1mg", and row B "-次/日" and "2mg".
     */
    private void addDefaultOtherMedicalView(LinearLayout addTargetLayout, String drugName,
                                            String drugFrequency, String drugNum, String medicineUnit,
                                            String drugAllDay,
                                            String drugNote) {
        // Clears previous rows first, so each call fully replaces the list.
        addTargetLayout.removeAllViews();
        // A name field holding only commas, such as ",", splits to an empty array. The frame is
        // then visible but has no rows.
        if (!TextUtils.isEmpty(drugName)) {
            // An empty middle name, as in "A,,B", is skipped, but the index still advances, so B
            // takes the values at position 2 of each other field.
            final String[] drugNames = drugName.split(SPLIT);
            final String[] frequencyDay = drugFrequency.split(SPLIT);
            final String[] numberOfTablets = drugNum.split(SPLIT);
            final String[] medicineUnits = medicineUnit.split(SPLIT);
            final String[] allDaySum = drugAllDay.split(SPLIT);
            final String[] notes = drugNote.split(SPLIT);
            for (int i = 0; i < drugNames.length; i++) {
                if (!TextUtils.isEmpty(drugNames[i])) {
                    String frequencyDayC = "-";
                    String numberOfTabletsC = "-";
                    String medicineUnitC = "-";
                    String allDaySumC = "-";
                    String noteC = "-";
                    // Shorter arrays leave "-" at missing positions instead of indexing past their
                    // end. An empty piece inside an array, as in "3,,2", is used as an empty
                    // string rather than "-".
                    if (i < frequencyDay.length) {
                        frequencyDayC = frequencyDay[i];
                    }
                    if (i < numberOfTablets.length) {
                        numberOfTabletsC = numberOfTablets[i];
                    }
                    if (i < medicineUnits.length) {
                        medicineUnitC = medicineUnits[i];
                    }
                    if (i < allDaySum.length) {
                        allDaySumC = allDaySum[i];
                    }
                    if (i < notes.length) {
                        noteC = notes[i];
                    }
                    final String itemName = drugNames[i];
                    final String itemFrequencyDay = frequencyDayC;
                    final String itemNumberOfTablets = numberOfTabletsC;
                    final String itemMedicineUnit = medicineUnitC;
                    final String itemAllDaySum = allDaySumC;
                    final String itemNote = noteC;

                    final View itemView = LayoutInflater.from(mContext).inflate(R.layout
                                    .content_use_medication_item_detail,
                            null);
                    ColumnInfoGxyBaseTextView itemNameTv =
                            (ColumnInfoGxyBaseTextView) itemView.findViewById(R.id
                                    .follow_table_gxy_eat_medication_item_name_tv);
                    ColumnInfoGxyBaseTextView itemFreqTv =
                            (ColumnInfoGxyBaseTextView) itemView.findViewById(R.id
                                    .follow_table_gxy_eat_medication_item_freq_tv);
                    ColumnInfoGxyBaseTextView itemNumTv =
                            (ColumnInfoGxyBaseTextView) itemView.findViewById(R.id
                                    .follow_table_gxy_eat_medication_item_num_tv);
                    ColumnInfoGxyBaseTextView itemDayAllNumTv =
                            (ColumnInfoGxyBaseTextView) itemView.findViewById(R.id
                                    .follow_table_gxy_eat_medication_item_day_all_num_tv);
                    ColumnInfoGxyBaseTextView itemNoteTv =
                            (ColumnInfoGxyBaseTextView) itemView.findViewById(R.id
                                    .follow_table_gxy_eat_medication_item_note_tv);
                    itemNameTv.setRightName(itemName);
                    // The fixed suffix is always appended, so a missing frequency shows as "-"
                    // followed by the suffix.
                    itemFreqTv.setRightName(itemFrequencyDay + "次/日");
                    // The unit is appended directly to both the count and the total, so "2" with
                    // "mg" gives "2mg", and "2" with a missing unit gives "2-".
                    itemNumTv.setRightName(itemNumberOfTablets + itemMedicineUnit);
                    itemDayAllNumTv.setRightName(itemAllDaySum + itemMedicineUnit);
                    itemNoteTv.setRightName(itemNote);
                    // The row was inflated with a null parent, so addView applies the container's
                    // default layout params instead of the root params from the row's XML.
                    addTargetLayout.addView(itemView);
                }

            }
        }
    }
}
