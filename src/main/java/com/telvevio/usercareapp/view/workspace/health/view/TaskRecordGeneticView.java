/*
 * Displays a genetic-disease flag and its description read-only. setupView binds the two views.
 * setContent accepts an OutArchivesInfo or its OutGeneticDisability, keeps it, and passes it to
 * setViewInfo. There a flag of 0 shows 无 (none), and a flag of 1 shows the description in a second
 * text view, or 有 (yes) when the description is empty. getContent and saveData write nothing back.
 */
package com.telvevio.usercareapp.view.workspace.health.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.model.out.OutArchivesInfo;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoGxyBaseTextView;
import com.telvevio.usercareapp.view.workspace.health.adapter.BaseAdapterView;

public class TaskRecordGeneticView extends BaseAdapterView {
    private final Dog dog = Dog.getDog("usercareapp", TaskRecordGeneticView.class);
    private final OutArchivesInfo outArchivesInfo;
    @BindView(R.id.task_record_genetic_tv)
    ColumnInfoGxyBaseTextView taskRecordGeneticTv;
    @BindView(R.id.task_record_genetic_content_tv)
    TextView taskRecordGeneticContentTv;
    private OutArchivesInfo.OutGeneticDisability mGeneticDisability;//遗传病史选择字段

    public TaskRecordGeneticView(Context context) {
        super(context);
        outArchivesInfo = new OutArchivesInfo();
        mGeneticDisability = outArchivesInfo.getGeneticDisability();
    }

    @Override
    public View getView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.task_record_genetic, null);
    }

    @Override
    public void setContent(Object arg) {
        // An argument of neither type keeps the previously stored disability and draws it again.
        if (arg instanceof OutArchivesInfo.OutGeneticDisability) {
            mGeneticDisability = (OutArchivesInfo.OutGeneticDisability) arg;
        }
        if (arg instanceof OutArchivesInfo) {
            mGeneticDisability = ((OutArchivesInfo) arg).getGeneticDisability();
        }
        setViewInfo(mGeneticDisability);
    }

    private void setViewInfo(OutArchivesInfo.OutGeneticDisability mGeneticDisability) {
        // The views stay null until setupView binds them; until then nothing is drawn.
        if (taskRecordGeneticTv != null) {
            // A null flag returns before the reset below, so the views keep their previous state.
            if (mGeneticDisability.getGenetic() == null) return;
            // Resetting first means a flag other than 0 or 1, such as 2, leaves the label blank
            // and the description hidden.
            taskRecordGeneticTv.setRightName("");
            taskRecordGeneticContentTv.setVisibility(View.GONE);
            if ((mGeneticDisability.getGenetic()).intValue() == 0) {
                taskRecordGeneticTv.setRightName("无");
            } else if ((mGeneticDisability.getGenetic()).intValue() == 1) {
                // The description and 有 are alternatives: when there is description text, the
                // right-hand label stays blank.
                if (!TextUtils.isEmpty(mGeneticDisability.getGeneticContent())) {
                    taskRecordGeneticContentTv.setVisibility(View.VISIBLE);
                    taskRecordGeneticContentTv.setText(mGeneticDisability.getGeneticContent());
                } else {
                    taskRecordGeneticTv.setRightName("有");
                }


            }
        }
    }

    @Override
    public void setupView(View parent) {
        ButterKnife.bind(this, parent);

    }

    @Override
    public Object getContent() {
        return null;
    }

    @Override
    public boolean saveData(Object dataStor) {

        return true;
    }

    @Override
    public void initListener() {

    }
}
