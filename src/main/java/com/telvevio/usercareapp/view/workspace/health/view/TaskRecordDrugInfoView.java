/*
 * Shows a record's drug-allergy codes in the shared task_record_drug layout: either a fixed "none"
 * text with the list hidden, or one row per code. setupView binds the views and loads the allergy
 * label array. setContent selects the allergy data, and setViewInfo decides which of the two
 * displays to use. addDefaultDrugAllergies rebuilds the rows, mapping each code's last digit to a
 * label, except code 05, which can show free text. There is no save or read-back: saveData always
 * returns true and getContent always returns null.
 */
package com.telvevio.usercareapp.view.workspace.health.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.model.out.OutArchivesInfo;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoGxyBaseTextView;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.view.workspace.health.adapter.BaseAdapterView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Description:          过敏药物
 * packageName：         com.telvevio.usercareapp.view.workspace.health.view
 * class                 TaskRecordDrugInfoView
 */

public class TaskRecordDrugInfoView extends BaseAdapterView {
    private final Dog dog = Dog.getDog("usercareapp", TaskRecordDrugInfoView.class);
    private final OutArchivesInfo outArchivesInfo = new OutArchivesInfo();
    /**
     * Default from a view-owned OutArchivesInfo, used until setContent supplies allergy data; the
     * exposure view starts from the same getter on its own instance.
     */
    private OutArchivesInfo.OutAllergyExposed mAllergyExposed = outArchivesInfo.getAllergyExposed();
    @BindView(R.id.task_record_drug_add_ll)
    LinearLayout taskRecordDrugAddLl;

    @BindView(R.id.task_record_drug_tv)
    ColumnInfoGxyBaseTextView taskRecordDrugTv;

    /**
     * Loaded in setupView; position i is the label for codes ending in digit i+1.
     */
    private List<String> listTerms;

    public TaskRecordDrugInfoView(Context context) {
        super(context);
    }

    @Override
    public View getView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.task_record_drug, null);
    }

    @Override
    public void setupView(View view) {
        ButterKnife.bind(this, view);
        listTerms = new ArrayList<>(Arrays.asList(mContext.getResources().getStringArray(R.array.allergy_array)));
    }

    @Override
    public void initListener() {

    }

    @Override
    public boolean saveData(final Object data) {
        return true;
    }

    @Override
    public void setContent(Object contentInfo) {
        // A null or an unrelated type matches neither check, so the previous mAllergyExposed is
        // redrawn.
        if (contentInfo instanceof OutArchivesInfo.OutAllergyExposed) {
            mAllergyExposed = (OutArchivesInfo.OutAllergyExposed) contentInfo;
        }
        if (contentInfo instanceof OutArchivesInfo) {
            mAllergyExposed = ((OutArchivesInfo) contentInfo).getAllergyExposed();
        }
        setViewInfo(mAllergyExposed);
    }

    private void setViewInfo(OutArchivesInfo.OutAllergyExposed outAllergyExposed) {
        // Nothing changes when the views are not yet bound or when there is no drug-allergy
        // string. Unlike the disability and exposure views, the left label is never set here, so
        // the layout's own text stays.
        if (taskRecordDrugTv != null && outAllergyExposed.getDrugAllergy() != null) {
            dog.i("allergyExposed.getDrugAllergy=0=" + outAllergyExposed.getDrugAllergy());
            if (StaticMethod.checkBoxStatus(outAllergyExposed.getDrugAllergy(), "allergy")) {
                dog.i("allergyExposed.getDrugAllergy=1=" + outAllergyExposed.getDrugAllergy());
                // The "allergy_01" branch wins over any other codes in the string and hides the
                // list.
                if (StaticMethod.checkBoxStatus(outAllergyExposed.getDrugAllergy(), "allergy_01")) {
                    taskRecordDrugTv.setRightName("\u65e0");
                    taskRecordDrugAddLl.setVisibility(View.GONE);
                } else {
                    // Cleared only on this branch, so if the "allergy" check fails, the previous
                    // right text and list stay unchanged.
                    taskRecordDrugTv.setRightName("");
                    taskRecordDrugAddLl.setVisibility(View.VISIBLE);
                    addDefaultDrugAllergies(outAllergyExposed.getDrugAllergy());
                }
            }
        }
    }

    /**
     * Replaces rows added by earlier calls with one row per non-empty comma-separated code.
     */
    private void addDefaultDrugAllergies(String result) {
        // Clearing first keeps repeated setContent calls from stacking duplicate rows.
        taskRecordDrugAddLl.removeAllViews();
        if (!TextUtils.isEmpty(result)) {
            String[] itemResult = result.split(",");
            for (String str : itemResult) {
                if (!TextUtils.isEmpty(str)) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.content_symptom_item_detail, null);
                    TextView tv = (TextView) view.findViewById(R.id.content_complication_item_detail);

                    // Code 05 uses the stored free-text allergy when it is non-empty, and
                    // otherwise its array label.
                    if ("allergy_05".equals(str) && !TextUtils.isEmpty(mAllergyExposed.getOtherAllergy())) {
                        tv.setText(mAllergyExposed.getOtherAllergy());
                    } else {
                        // For example, "allergy_03" parses "3" and shows the label at index 2.
                        // Because only one character is read, codes must end in a digit from 1 up
                        // to the array length.
                        tv.setText(listTerms.get(Integer.parseInt(str.substring(str.length() - 1, str.length())) - 1));
                    }
                    taskRecordDrugAddLl.addView(view);
                }
            }
        }
    }

    @Override
    public Object getContent() {
        return null;
    }
}
