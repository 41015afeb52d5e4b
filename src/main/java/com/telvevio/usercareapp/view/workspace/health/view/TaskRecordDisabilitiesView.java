/*
 * Shows a health record's disability section as a header row plus a list of rows, one per
 * disability code, built from a comma-separated code string. setupView binds the views and loads
 * the label array. setContent then picks the disability data and hands it to setViewInfo.
 * setViewInfo either shows the fixed "none" text with the list hidden, or shows the list and lets
 * addDefaultDisabilities rebuild its rows. Each code is turned into a label from its last digit,
 * except code 08, which can use free text. saveData always returns true and getContent always
 * returns null, so the view is display-only.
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
 * Description:          所患残疾情况
 * packageName：         com.telvevio.usercareapp.view.workspace.health.view
 * class                 TaskRecordDisabilitiesView
 */

public class TaskRecordDisabilitiesView extends BaseAdapterView {
    private final Dog dog = Dog.getDog("usercareapp", TaskRecordDisabilitiesView.class);
    /**
     * Owned default so mGeneticDisability has a starting value before setContent runs; it is
     * replaced once setContent receives matching data.
     */
    private final OutArchivesInfo outArchivesInfo = new OutArchivesInfo();
    private OutArchivesInfo.OutGeneticDisability mGeneticDisability = outArchivesInfo.getGeneticDisability();
    /**
     * Filled by ButterKnife.bind in setupView and null before that; holds the rows built by
     * addDefaultDisabilities.
     */
    @BindView(R.id.task_record_drug_add_ll)
    LinearLayout taskRecordDisabilitiesAddLl;

    @BindView(R.id.task_record_drug_tv)
    ColumnInfoGxyBaseTextView taskRecordDisabilitiesTv;

    /**
     * Built in setupView; setViewInfo reads it only after the bound-view null check passes, so a
     * render before setupView touches neither views nor labels.
     */
    private List<String> listTerms;

    public TaskRecordDisabilitiesView(Context context) {
        super(context);
    }

    @Override
    public View getView(LayoutInflater layoutInflater) {
        // Uses the same task_record_drug layout as the drug-allergy and exposure views, inflated
        // without a parent.
        return layoutInflater.inflate(R.layout.task_record_drug, null);
    }

    @Override
    public void setupView(View view) {
        ButterKnife.bind(this, view);
        // Position i holds the label for the code whose final digit is i+1.
        listTerms = new ArrayList<>(Arrays.asList(mContext.getResources().getStringArray(R.array.disability_array)));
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
        // The two checks are independent; a null or any other type leaves the previous
        // mGeneticDisability in place, and it is rendered again.
        if (contentInfo instanceof OutArchivesInfo.OutGeneticDisability) {
            mGeneticDisability = (OutArchivesInfo.OutGeneticDisability) contentInfo;
        }
        if (contentInfo instanceof OutArchivesInfo) {
            mGeneticDisability = ((OutArchivesInfo) contentInfo).getGeneticDisability();
        }
        setViewInfo(mGeneticDisability);
    }

    private void setViewInfo(OutArchivesInfo.OutGeneticDisability outGeneticDisability) {
        dog.i("geneticDisability.getDisabilityContent()==" + outGeneticDisability.getDisabilityContent());
        if (taskRecordDisabilitiesTv != null) {
            // The shared layout's left label is set to this section's fixed text on every render.
            taskRecordDisabilitiesTv.setLeftName("\u6b8b\u75be\u60c5\u51b5");
            if (!TextUtils.isEmpty(outGeneticDisability.getDisabilityContent())) {
                // Cleared before the code checks, so an earlier "none" text does not remain when
                // the list is shown.
                taskRecordDisabilitiesTv.setRightName("");
                // The "disability_01" test runs before the general one, so when it matches the
                // list is hidden and no rows are built, whatever other codes the string holds.
                if (StaticMethod.checkBoxStatus(outGeneticDisability.getDisabilityContent(), "disability_01")) {
                    taskRecordDisabilitiesTv.setRightName("\u65e0");
                    taskRecordDisabilitiesAddLl.setVisibility(View.GONE);
                } else if (StaticMethod.checkBoxStatus(outGeneticDisability.getDisabilityContent(), "disability")) {
                    taskRecordDisabilitiesAddLl.setVisibility(View.VISIBLE);
                    addDefaultDisabilities(outGeneticDisability.getDisabilityContent());
                }
            }
        }
    }

    /**
     * Replaces earlier rows with one row per non-empty comma-separated code. Interior ",," pieces
     * are skipped.
     */
    private void addDefaultDisabilities(String result) {
        taskRecordDisabilitiesAddLl.removeAllViews();
        if (!TextUtils.isEmpty(result)) {
            String[] itemResult = result.split(",");
            for (String str : itemResult) {
                if (!TextUtils.isEmpty(str)) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.content_symptom_item_detail, null);
                    TextView tv = (TextView) view.findViewById(R.id.content_complication_item_detail);
                    // Code 08 shows the stored free text when it is non-empty, and falls back to
                    // its array label otherwise. The field is read rather than the parameter; they
                    // are the same object whenever the call comes from setContent.
                    if ("disability_08".equals(str) && !TextUtils.isEmpty(mGeneticDisability.getOtherDisability())) {
                        tv.setText(mGeneticDisability.getOtherDisability());
                    } else {
                        // Only the last character is parsed: "disability_03" gives "3", which
                        // becomes index 2. A final "0" or a non-digit would throw instead of
                        // adding a row.
                        tv.setText(listTerms.get(Integer.parseInt(str.substring(str.length() - 1, str.length())) - 1));
                    }
                    taskRecordDisabilitiesAddLl.addView(view);
                }
            }
        }
    }

    @Override
    public Object getContent() {
        return null;
    }
}
