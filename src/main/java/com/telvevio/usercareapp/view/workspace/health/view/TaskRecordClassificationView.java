/*
 * Shows the person's people-type list as one inflated row per entry inside a container. The
 * container is hidden when StaticMethod.checkBoxStatus rejects the raw list. setupView binds the
 * container through ButterKnife, and setContent takes an OutPeopleInfo or an OutArchivesInfo and
 * redraws; before binding, setViewInfo does nothing.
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

import com.telvevio.uhcontrol.model.out.OutArchivesInfo;
import com.telvevio.uhcontrol.model.out.OutPeopleInfo;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.view.workspace.health.adapter.BaseAdapterView;

public class TaskRecordClassificationView extends BaseAdapterView {
    /**
     * Starts empty so a setContent call with an unrecognised object still redraws a non-null
     * person.
     */
    private OutPeopleInfo mPeopleInfo = new OutPeopleInfo();
    @BindView(R.id.task_record_complication_ll)
    LinearLayout taskRecordComplicationLl;

    public TaskRecordClassificationView(Context context) {
        super(context);
    }

    @Override
    public View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.task_record_classification, null);
    }

    @Override
    public void setContent(Object obj) {
        if(obj instanceof OutPeopleInfo){
            mPeopleInfo = (OutPeopleInfo) obj;
        }
        if(obj instanceof OutArchivesInfo){
            mPeopleInfo =  ((OutArchivesInfo) obj).getPeopleInfo();
        }

        setViewInfo(mPeopleInfo);

    }
    /**
     * 给view赋值
     * @param peopleInfo
     */
    private void setViewInfo(OutPeopleInfo peopleInfo) {
        if (taskRecordComplicationLl != null) {
            // The gate reads the raw getPeopleTypeList value, but the rows come from the mapValue
            // entry "peopleTypeList", which must hold a String or null.
            if (StaticMethod.checkBoxStatus(peopleInfo.getPeopleTypeList(), "people")) {
                taskRecordComplicationLl.setVisibility(View.VISIBLE);
                addDefaultPeopleTypes((String) mPeopleInfo.getMapValue().get("peopleTypeList"));
            } else {
                taskRecordComplicationLl.setVisibility(View.GONE);
            }
        }
    }
    /**
     * 增加重点人群
     *
     * @param peopleTypeList 重点人群
     */
    private void addDefaultPeopleTypes(String peopleTypeList) {
        // Clearing first keeps repeated setContent calls from stacking duplicate rows.
        taskRecordComplicationLl.removeAllViews();
        if (!TextUtils.isEmpty(peopleTypeList)) {
            // Split on the full-width comma with empty pieces skipped, so "A，，B" yields two rows.
            String[] peopleTypes = peopleTypeList.split("，");
            for (String peopleType : peopleTypes) {
                if (!TextUtils.isEmpty(peopleType)) {
                    View v = LayoutInflater.from(mContext).inflate(R.layout.content_symptom_item_detail, null);
                    TextView contentComplicationItemDetail = (TextView) v.findViewById(R.id.content_complication_item_detail);
                    contentComplicationItemDetail.setText(peopleType);
                    taskRecordComplicationLl.addView(v);
                }
            }
        }
    }
    @Override
    public void setupView(View view) {
        // Must run before setContent can draw anything, since it assigns taskRecordComplicationLl.
        ButterKnife.bind(this, view);
    }

    @Override
    public void initListener() {

    }

    @Override
    public Object getContent() {
        // No input to return.
        return null;
    }

    @Override
    public boolean saveData(Object data) {
        // Display-only: nothing is saved and success is always reported.
        return true;
    }
}
