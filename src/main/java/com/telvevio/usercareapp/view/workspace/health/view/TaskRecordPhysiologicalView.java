/*
 * Shows a person's height and weight as two labelled rows in a health-record task screen. It takes
 * either a physiological index or an archive record that holds one, and writes both values into
 * rows bound from its own layout. Height is stored as a multiple of metres and shown in
 * centimetres; weight is shown as stored, in kilograms. The view is read-only: nothing is read
 * back or saved.
 */
package com.telvevio.usercareapp.view.workspace.health.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.uhcontrol.model.out.OutArchivesInfo;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoGxyBaseTextView;
import com.telvevio.usercareapp.view.workspace.health.adapter.BaseAdapterView;

import java.text.DecimalFormat;

/**
 * <p>描述：健康管家采集身高体重</p>
 */
public class TaskRecordPhysiologicalView extends BaseAdapterView {
    @BindView(R.id.task_record_physiological_sg_tv)
    ColumnInfoGxyBaseTextView taskRecordPhysiologicalSgTv;
    @BindView(R.id.task_record_physiological_tz_tv)
    ColumnInfoGxyBaseTextView taskRecordPhysiologicalTzTv;

    /**
     * Exists only to seed the default index below; field initializers run in order, so this must
     * stay above mPhysiologicalIndex.
     */
    private final OutArchivesInfo outArchivesInfo = new OutArchivesInfo();
    /**
     * Replaced by setContent; an argument of any other type keeps the previous index.
     */
    private OutArchivesInfo.OutPhysiologicalIndex mPhysiologicalIndex = outArchivesInfo.getPhysiologicalIndex();
    /**
     * Gives one decimal and at least one integer digit, so 0.5 metres becomes "50.0".
     */
    private final DecimalFormat heightDf = new DecimalFormat("0.0");

    public TaskRecordPhysiologicalView(Context context) {
        super(context);
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // A null root means the layout is inflated without a parent's layout params.
        return inflater.inflate(R.layout.task_record_physiological, null);
    }

    @Override
    public void setContent(Object content) {
        if (content instanceof OutArchivesInfo.OutPhysiologicalIndex) {
            // An archive record passed in is unwrapped by the next check, so either form ends up
            // here.
            mPhysiologicalIndex = ((OutArchivesInfo.OutPhysiologicalIndex) content);
        }
        if (content instanceof OutArchivesInfo) {
            mPhysiologicalIndex = ((OutArchivesInfo) content).getPhysiologicalIndex();
        }
        setViewInfo(mPhysiologicalIndex);
    }

    private void setViewInfo(OutArchivesInfo.OutPhysiologicalIndex outPhysiologicalIndex) {
        // Before setupView has bound the rows this does nothing. Only the height row is checked;
        // both rows are assigned together by the same bind.
        if (taskRecordPhysiologicalSgTv != null) {
            if (outPhysiologicalIndex.getHeight() != null && !TextUtils.isEmpty(outPhysiologicalIndex.getHeight() + "")) {
                // Example: a height of 1.756 gives 175.60000000000002, formatted as "175.6 cm".
                // With no height the row keeps its earlier text, because there is no else branch.
                taskRecordPhysiologicalSgTv.setRightName(heightDf.format(outPhysiologicalIndex.getHeight().doubleValue() * 100.0) + " cm");
            }
            if (outPhysiologicalIndex.getWeight() != null && !TextUtils.isEmpty(outPhysiologicalIndex.getWeight() + "")) {
                taskRecordPhysiologicalTzTv.setRightName(outPhysiologicalIndex.getWeight() + " kg");
                // Unlike height, the weight row is hidden when there is no value and shown again
                // when one arrives.
                taskRecordPhysiologicalTzTv.setVisibility(View.VISIBLE);
            } else {
                taskRecordPhysiologicalTzTv.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void initListener() {

    }

    @Override
    public void setupView(View inflate) {
        // Must run before setContent, or the null check in setViewInfo skips every row.
        ButterKnife.bind(this, inflate);
    }

    @Override
    public Object getContent() {
        return null;
    }

    @Override
    public boolean saveData(Object object) {
        return true;
    }

}
