/*
 * Shows a record's exposure-history codes in the shared task_record_drug layout, with a fixed
 * header label. setupView binds the views and loads the exposure label array. setContent selects
 * the allergy/exposure data, and setViewInfo either shows the fixed "none" text with the list
 * hidden, or shows the list. addDefaultExposures then builds one row per code from its last digit.
 * There is no free-text case here, and no save: saveData always returns true and getContent always
 * returns null.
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
 * Description:              暴露史
 * packageName：         com.telvevio.usercareapp.view.workspace.health.view
 * class                 TaskRecordExposureInfoView
 */

public class TaskRecordExposureInfoView extends BaseAdapterView {
    private final Dog dog = Dog.getDog("usercareapp", TaskRecordExposureInfoView.class);
    private final OutArchivesInfo outArchivesInfo = new OutArchivesInfo();
    /**
     * Same getter as the drug-allergy view, but this view reads only the exposure string from it.
     */
    private OutArchivesInfo.OutAllergyExposed mAllergyExposed = outArchivesInfo.getAllergyExposed();
    @BindView(R.id.task_record_drug_add_ll)
    LinearLayout taskRecordExposureAddLl;

    @BindView(R.id.task_record_drug_tv)
    ColumnInfoGxyBaseTextView taskRecordExposureTv;

    /**
     * Filled from exp_array in setupView; position i labels codes ending in digit i+1.
     */
    private List<String> listTerms;

    public TaskRecordExposureInfoView(Context context) {
        super(context);
    }

    @Override
    public View getView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.task_record_drug, null);
    }

    @Override
    public void setupView(View view) {
        ButterKnife.bind(this, view);
        listTerms = new ArrayList<>(Arrays.asList(mContext.getResources().getStringArray(R.array.exp_array)));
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
        // Neither check matching, for example on null, means the previous mAllergyExposed is shown
        // again.
        if (contentInfo instanceof OutArchivesInfo.OutAllergyExposed) {
            mAllergyExposed = (OutArchivesInfo.OutAllergyExposed) contentInfo;
        }
        if (contentInfo instanceof OutArchivesInfo) {
            mAllergyExposed = ((OutArchivesInfo) contentInfo).getAllergyExposed();
        }
        setViewInfo(mAllergyExposed);
    }

    private void setViewInfo(OutArchivesInfo.OutAllergyExposed outAllergyExposed) {
        if (taskRecordExposureTv != null) {
            // The header text is set on every render because the layout is shared with other
            // sections.
            taskRecordExposureTv.setLeftName("\u66b4\u9732\u53f2");
            // The isEmpty test comes before checkBoxStatus, so an empty or null string leaves the
            // row and list as they were.
            if (!TextUtils.isEmpty(outAllergyExposed.getExposed()) && StaticMethod.checkBoxStatus(outAllergyExposed.getExposed(), "exp")) {
                // Cleared before branching, so the list case shows no stale right text.
                taskRecordExposureTv.setRightName("");
                // When "exp_01" matches, only the "none" text shows and the list is hidden, even
                // if more codes follow.
                if (StaticMethod.checkBoxStatus(outAllergyExposed.getExposed(), "exp_01")) {
                    taskRecordExposureTv.setRightName("\u65e0");
                    taskRecordExposureAddLl.setVisibility(View.GONE);
                } else {
                    taskRecordExposureAddLl.setVisibility(View.VISIBLE);
                    addDefaultExposures(outAllergyExposed.getExposed());
                }
            }
        }
    }

    /**
     * Replaces rows from earlier calls with one row per non-empty comma-separated code.
     */
    private void addDefaultExposures(String result) {
        // Old rows are removed first, so each setContent shows only the current codes.
        taskRecordExposureAddLl.removeAllViews();
        if (!TextUtils.isEmpty(result)) {
            // String.split drops trailing empty pieces, and the isEmpty check below skips leading
            // or doubled commas: ",exp_02,,exp_04," yields two rows.
            String[] itemResult = result.split(",");
            for (String str : itemResult) {
                if (!TextUtils.isEmpty(str)) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.content_symptom_item_detail, null);
                    TextView tv = (TextView) view.findViewById(R.id.content_complication_item_detail);
                    // For example, "exp_04" parses "4" and shows listTerms index 3. Only the final
                    // character is used, so codes must end in a digit from 1 to the array length.
                    tv.setText(listTerms.get(Integer.parseInt(str.substring(str.length() - 1, str.length())) - 1));
                    taskRecordExposureAddLl.addView(view);
                }
            }
        }
    }

    @Override
    public Object getContent() {
        return null;
    }
}
