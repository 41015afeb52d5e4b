/*
 * Renders a read-only view of a patient's past history: surgery, trauma, transfusion and disease.
 * setupView binds the layout's views, then setContent picks an OutPastHistory and hands it to
 * setViewInfo. Each section reads a 0/1 flag: 0 shows the "none" placeholder, and 1 expands
 * semicolon-separated "name,date" records into rows, marks each disease label view, or falls back
 * to the placeholder. Rows are rebuilt on every call: clearAddedRows first removes the rows tagged
 * with ROW_TAG, then operationContentTo and addDefaultOperationView parse the content and append
 * fresh rows. getContent and saveData do no work, so nothing entered here is read back.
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
import com.telvevio.usercareapp.common.ColumnInfoGxyBaseLinesTextView;
import com.telvevio.usercareapp.common.ColumnInfoGxyBaseTextView;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.view.workspace.health.adapter.BaseAdapterView;

public class TaskRecordHistoryView extends BaseAdapterView {
    private final Dog dog = Dog.getDog("usercareapp", TaskRecordHistoryView.class);
    /**
     * Only supplies the initial mPastHistory below; setContent never replaces this object.
     */
    private final OutArchivesInfo outArchivesInfo = new OutArchivesInfo();
    /**
     * Holds the record currently shown; mDiseaseLabelSet reads diseaseTime from here, not from its
     * caller's argument, so setContent must assign it before calling setViewInfo.
     */
    private OutArchivesInfo.OutPastHistory mPastHistory = outArchivesInfo.getPastHistory();
    /**
     * Reset to 0 at the start of each addDefaultOperationView call and incremented once per row
     * appended, so it counts rows within one section only.
     */
    private int indexOperation = 0;
    /**
     * Identity marker set on every row this class adds; clearAddedRows compares by reference so
     * children declared in the layout itself are never removed.
     */
    private static final Object ROW_TAG = new Object();

    @BindView(R.id.task_record_history_disease_null_tv)
    TextView taskRecordHistoryDiseaseNullTv;
    @BindView(R.id.task_record_history_disease1_tv)
    ColumnInfoGxyBaseTextView taskRecordHistoryDisease1Tv;
    @BindView(R.id.task_record_history_disease5_tv)
    ColumnInfoGxyBaseLinesTextView taskRecordHistoryDisease5Tv;
    @BindView(R.id.task_record_history_disease6_tv)
    ColumnInfoGxyBaseTextView taskRecordHistoryDisease6Tv;
    @BindView(R.id.task_record_history_operation_null_tv)
    TextView taskRecordHistoryOperationNullTv;
    @BindView(R.id.task_record_history_operation_add_ll)
    LinearLayout taskRecordHistoryOperationAddLl;
    @BindView(R.id.task_record_history_trauma_null_tv)
    TextView taskRecordHistoryTraumaNullTv;
    @BindView(R.id.task_record_history_trauma_add_ll)
    LinearLayout taskRecordHistoryTraumaAddLl;
    @BindView(R.id.task_record_history_blood_null_tv)
    TextView taskRecordHistoryBloodNullTv;
    @BindView(R.id.task_record_history_blood_add_ll)
    LinearLayout taskRecordHistoryBloodAddLl;
    @BindView(R.id.task_record_history_disease2_tv)
    ColumnInfoGxyBaseTextView taskRecordHistoryDisease2Tv;
    @BindView(R.id.task_record_history_disease3_tv)
    ColumnInfoGxyBaseTextView taskRecordHistoryDisease3Tv;
    @BindView(R.id.task_record_history_disease4_tv)
    ColumnInfoGxyBaseTextView taskRecordHistoryDisease4Tv;
    @BindView(R.id.task_record_history_disease7_tv)
    ColumnInfoGxyBaseTextView taskRecordHistoryDisease7Tv;
    @BindView(R.id.task_record_history_disease8_tv)
    ColumnInfoGxyBaseTextView taskRecordHistoryDisease8Tv;
    @BindView(R.id.task_record_history_disease9_tv)
    ColumnInfoGxyBaseTextView taskRecordHistoryDisease9Tv;
    @BindView(R.id.task_record_history_disease10_tv)
    ColumnInfoGxyBaseTextView taskRecordHistoryDisease10Tv;
    @BindView(R.id.task_record_history_disease12_add_ll)
    LinearLayout taskRecordHistoryDisease12AddLl;
    @BindView(R.id.task_record_history_disease13_add_ll)
    LinearLayout taskRecordHistoryDisease13AddLl;
    @BindView(R.id.task_record_history_disease_label_tv)
    ColumnInfoGxyBaseTextView taskRecordHistoryDiseaseLabelTv;

    public TaskRecordHistoryView(Context context) {
        super(context);
    }

    @Override
    public View getView(LayoutInflater layoutInflater) {
        // Inflated without a parent, so the root's layout parameters come from whichever container
        // later adds it.
        return layoutInflater.inflate(R.layout.task_record_history, null);
    }

    @Override
    public void setupView(View v) {
        // Fills the @BindView fields through TaskRecordHistoryView_ViewBinding; until this runs
        // they are null and setViewInfo skips all work.
        ButterKnife.bind(this, v);
    }

    @Override
    public void initListener() {

    }

    @Override
    public Object getContent() {
        // The view only displays data, so there is nothing to return and saving always reports
        // success.
        return null;
    }

    @Override
    public boolean saveData(Object data) {
        return true;
    }

    /**
     * Accepts either a past-history record or the whole archive it belongs to; for any other
     * object, including null, the previously held record is rendered again.
     */
    @Override
    public void setContent(Object obj) {
        if (obj instanceof OutArchivesInfo.OutPastHistory) {
            mPastHistory = (OutArchivesInfo.OutPastHistory) obj;
        }
        if (obj instanceof OutArchivesInfo) {
            mPastHistory = ((OutArchivesInfo) obj).getPastHistory();
        }
        setViewInfo(mPastHistory);
    }

    /**
     * Each section is skipped when its flag is null, and a flag other than 0 or 1 only clears that
     * section's added rows. Clearing before re-adding keeps repeated setContent calls from
     * stacking duplicate rows.
     */
    private void setViewInfo(OutArchivesInfo.OutPastHistory pastHistory) {
        // The bound fields are all set together, so this one null check stands for whether binding
        // has happened yet.
        if (taskRecordHistoryOperationNullTv != null) {
            if (pastHistory.getSurgery() != null)  { //手术
                clearAddedRows(taskRecordHistoryOperationAddLl);
                if (pastHistory.getSurgery() == 0) {
                    taskRecordHistoryOperationNullTv.setVisibility(View.VISIBLE);
                    taskRecordHistoryOperationNullTv.setText("无");
                } else if (pastHistory.getSurgery() == 1) {
                    if (!TextUtils.isEmpty(pastHistory.getSurgeryContent())) {
                        taskRecordHistoryOperationNullTv.setVisibility(View.GONE);
                        operationContentTo(pastHistory.getSurgeryContent(), "operation");
                    } else {
                        taskRecordHistoryOperationNullTv.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (pastHistory.getTrauma() != null) {
                clearAddedRows(taskRecordHistoryTraumaAddLl);
                if (pastHistory.getTrauma() == 0) {
                    taskRecordHistoryTraumaNullTv.setVisibility(View.VISIBLE);
                    taskRecordHistoryTraumaNullTv.setText("无");
                } else if (pastHistory.getTrauma() == 1) {
                    if (!TextUtils.isEmpty(pastHistory.getTraumaContent())) {
                        taskRecordHistoryTraumaNullTv.setVisibility(View.GONE);
                        operationContentTo(pastHistory.getTraumaContent(), "trauma");
                    } else {
                        taskRecordHistoryTraumaNullTv.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (pastHistory.getBlood() != null) {
                clearAddedRows(taskRecordHistoryBloodAddLl);
                if (pastHistory.getBlood() == 0) {
                    taskRecordHistoryBloodNullTv.setVisibility(View.VISIBLE);
                    taskRecordHistoryBloodNullTv.setText("无");
                } else if (pastHistory.getBlood() == 1) {
                    if (!TextUtils.isEmpty(pastHistory.getBloodContent())) {
                        taskRecordHistoryBloodNullTv.setVisibility(View.GONE);
                        operationContentTo(pastHistory.getBloodContent(), "blood");
                    } else {
                        taskRecordHistoryBloodNullTv.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Disease data comes from four fields: diseaseTime drives the fixed label views,
            // malignantTumor drives disease5Tv, and the occupational and other disease strings
            // fill the two row containers.
            if (pastHistory.getDisease() != null) {
                clearAddedRows(taskRecordHistoryDisease12AddLl);
                clearAddedRows(taskRecordHistoryDisease13AddLl);
                // Flag 0 hides every fixed disease view, including disease5Tv, because the
                // malignant-tumor branch further down runs only for flag 1.
                if (pastHistory.getDisease() == 0) {
                    taskRecordHistoryDiseaseNullTv.setVisibility(View.VISIBLE);
                    taskRecordHistoryDiseaseNullTv.setText("无");
                    taskRecordHistoryDiseaseLabelTv.setVisibility(View.GONE);
                    taskRecordHistoryDisease1Tv.setVisibility(View.GONE);
                    taskRecordHistoryDisease2Tv.setVisibility(View.GONE);
                    taskRecordHistoryDisease3Tv.setVisibility(View.GONE);
                    taskRecordHistoryDisease4Tv.setVisibility(View.GONE);
                    taskRecordHistoryDisease5Tv.setVisibility(View.GONE);
                    taskRecordHistoryDisease6Tv.setVisibility(View.GONE);
                    taskRecordHistoryDisease7Tv.setVisibility(View.GONE);
                    taskRecordHistoryDisease8Tv.setVisibility(View.GONE);
                    taskRecordHistoryDisease9Tv.setVisibility(View.GONE);
                    taskRecordHistoryDisease10Tv.setVisibility(View.GONE);
                } else if (pastHistory.getDisease() == 1) {
                    if (!TextUtils.isEmpty(pastHistory.getDiseaseTime())) {
                        // When this check fails, the fixed views and the placeholder keep their
                        // previous visibility.
                        if (StaticMethod.checkBoxStatus(pastHistory.getDiseaseTime(), "disease")) {
                            taskRecordHistoryDiseaseNullTv.setVisibility(View.GONE);
                            taskRecordHistoryDiseaseLabelTv.setVisibility(View.VISIBLE);
                            // Each tag is looked up separately in diseaseTime; disease5Tv is not
                            // in this list because the malignant-tumor string controls it.
                            mDiseaseLabelSet(taskRecordHistoryDisease1Tv, "disease_02");
                            mDiseaseLabelSet(taskRecordHistoryDisease2Tv, "disease_03");
                            mDiseaseLabelSet(taskRecordHistoryDisease3Tv, "disease_04");
                            mDiseaseLabelSet(taskRecordHistoryDisease4Tv, "disease_05");
                            mDiseaseLabelSet(taskRecordHistoryDisease6Tv, "disease_07");
                            mDiseaseLabelSet(taskRecordHistoryDisease7Tv, "disease_08");
                            mDiseaseLabelSet(taskRecordHistoryDisease8Tv, "disease_09");
                            mDiseaseLabelSet(taskRecordHistoryDisease9Tv, "disease_10");
                            mDiseaseLabelSet(taskRecordHistoryDisease10Tv, "disease_11");
                        }
                    } else {
                        taskRecordHistoryDiseaseNullTv.setVisibility(View.VISIBLE);
                        taskRecordHistoryDiseaseLabelTv.setVisibility(View.GONE);
                        taskRecordHistoryDisease1Tv.setVisibility(View.GONE);
                        taskRecordHistoryDisease2Tv.setVisibility(View.GONE);
                        taskRecordHistoryDisease3Tv.setVisibility(View.GONE);
                        taskRecordHistoryDisease4Tv.setVisibility(View.GONE);
                        taskRecordHistoryDisease6Tv.setVisibility(View.GONE);
                        taskRecordHistoryDisease7Tv.setVisibility(View.GONE);
                        taskRecordHistoryDisease8Tv.setVisibility(View.GONE);
                        taskRecordHistoryDisease9Tv.setVisibility(View.GONE);
                        taskRecordHistoryDisease10Tv.setVisibility(View.GONE);
                    }
                    String malignantTumor = pastHistory.getMalignantTumor();
                    if (!TextUtils.isEmpty(malignantTumor)) {
                        taskRecordHistoryDisease5Tv.setVisibility(View.VISIBLE);
                        taskRecordHistoryDiseaseNullTv.setVisibility(View.GONE);
                        taskRecordHistoryDiseaseLabelTv.setVisibility(View.VISIBLE);
                        // Only the first semicolon segment is used: for
                        // "X,2019-05-01;Y,2020-01-01" the left name becomes "X" and the right name
                        // the formatted date of "2019-05-01".
                        String[] values = malignantTumor.split(";");
                        if (StaticMethod.checkBoxStatus(values[0], ",")) {
                            String[] strings = values[0].split(",");
                            if (strings.length > 0) {
                                taskRecordHistoryDisease5Tv.setLeftName(strings[0]);
                            }
                            if (strings.length > 1) {
                                taskRecordHistoryDisease5Tv.setRightName(StaticMethod.outNormalDateFormat.format(StaticMethod.getDateByStr(strings[1])));
                            }
                        }
                    } else {
                        taskRecordHistoryDisease5Tv.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(pastHistory.getOccupationalDisease())) {
                        // The container is made visible before rows are added; the rows themselves
                        // hide the placeholder and show the disease label again in
                        // addDefaultOperationView.
                        taskRecordHistoryDisease12AddLl.setVisibility(View.VISIBLE);
                        operationContentTo(pastHistory.getOccupationalDisease(), "disease12");
                    } else {
                        taskRecordHistoryDisease12AddLl.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(pastHistory.getOtherDisease())) {
                        taskRecordHistoryDisease13AddLl.setVisibility(View.VISIBLE);
                        operationContentTo(pastHistory.getOtherDisease(), "disease13");
                    } else {
                        taskRecordHistoryDisease13AddLl.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Scans semicolon segments in order and stops at the first one that
     * StaticMethod.checkBoxStatus matches against the tag. That view is shown, with its right name
     * set to the formatted date when the segment has a second comma field. Each segment that fails
     * to match hides the view, so the view ends hidden when no segment matches. If diseaseTime
     * fails the ";" check, the view is left unchanged.
     */
    private void mDiseaseLabelSet(ColumnInfoGxyBaseTextView textView, String tags) {
        String diseaseTime = mPastHistory.getDiseaseTime();
        if (!TextUtils.isEmpty(diseaseTime)) {
            if (StaticMethod.checkBoxStatus(diseaseTime, ";")) {
                String[] split = diseaseTime.split(";");
                for (String values : split) {
                    // Skips the empty segments produced by leading, doubled or trailing
                    // semicolons.
                    if (values == null || "".equals(values)) {
                        continue;
                    }
                    if (StaticMethod.checkBoxStatus(values, tags)) {
                        textView.setVisibility(View.VISIBLE);
                        if (StaticMethod.checkBoxStatus(values, ",")) {
                            String[] strings = values.split(",");
                            if (strings.length > 1) {
                                textView.setRightName(StaticMethod.outNormalDateFormat.format(StaticMethod.getDateByStr(strings[1])));
                                break;
                            }
                        }
                        break;
                    } else {
                        textView.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     *
     * @param operationContent 以分号分隔的记录数据
     * @param type 记录类型
     */
    private void operationContentTo(String operationContent, String type) {
        // Both builders gain exactly one ",value" per accepted entry, so the names and dates stay
        // index-aligned after the split in addDefaultOperationView.
        StringBuilder arrayName = new StringBuilder();
        StringBuilder arrayDate = new StringBuilder();
        if (!TextUtils.isEmpty(operationContent)) {
            String[] split = operationContent.split(";");
            for (String oper : split) {
                if (TextUtils.isEmpty(oper)) {
                    continue;
                }
                // An entry that fails this check adds nothing, so it produces no row.
                if (StaticMethod.checkBoxStatus(oper, ",")) {
                    String[] strings = oper.split(",");
                    if (strings.length > 0) {
                        // Each value gets a leading comma, so the first element after splitting is
                        // always empty and is skipped downstream.
                        arrayName.append(",");
                        arrayName.append(strings[0]);
                    } else {
                        arrayName.append(",");
                        arrayName.append("--");
                    }
                    // String.split drops trailing empty fields, so "Fracture," yields one element
                    // and its date becomes "--".
                    if (strings.length > 1) {
                        arrayDate.append(",");
                        arrayDate.append(strings[1]);
                    } else {
                        arrayDate.append(",");
                        arrayDate.append("--");
                    }
                }
            }
        }
        // Runs even when the content is empty; the empty name string then adds no rows.
        addDefaultOperationView(arrayName.toString(), arrayDate.toString(), type);
    }

    /**
     * Example: names ",A,B" and dates ",2015-03-02,--" split into ["", "A", "B"] and ["",
     * "2015-03-02", "--"]. Index 0 is skipped, and A and B each get one row in the container
     * chosen by type. A type not listed here adds nothing.
     */
    private void addDefaultOperationView(String arrayNameStr, String arrayDateStr, String type) {
        indexOperation = 0;
        if (!TextUtils.isEmpty(arrayNameStr)) {
            String[] nameSplit = arrayNameStr.split(",");
            String[] dateSplit = arrayDateStr.split(",");
            for (int i = 0; i < nameSplit.length; i++) {
                if (!TextUtils.isEmpty(nameSplit[i])) {
                    if ("operation".equals(type)) {
                        taskRecordHistoryOperationAddLl.addView(addOperationView(indexOperation, nameSplit[i], dateSplit[i], type));
                        indexOperation++;
                    } else if ("trauma".equals(type)) {
                        taskRecordHistoryTraumaAddLl.addView(addOperationView(indexOperation, nameSplit[i], dateSplit[i], type));
                        indexOperation++;
                    } else if ("blood".equals(type)) {
                        taskRecordHistoryBloodAddLl.addView(addOperationView(indexOperation, nameSplit[i], dateSplit[i], type));
                        indexOperation++;
                    } else if ("disease12".equals(type)) {
                        taskRecordHistoryDisease12AddLl.addView(addDiseaseView(indexOperation, nameSplit[i], dateSplit[i], type));
                        indexOperation++;
                        // Any disease row means the section is no longer empty, so the placeholder
                        // is hidden and the label shown.
                        taskRecordHistoryDiseaseNullTv.setVisibility(View.GONE);
                        taskRecordHistoryDiseaseLabelTv.setVisibility(View.VISIBLE);
                    } else if ("disease13".equals(type)) {
                        taskRecordHistoryDisease13AddLl.addView(addDiseaseView(indexOperation, nameSplit[i], dateSplit[i], type));
                        indexOperation++;
                        taskRecordHistoryDiseaseNullTv.setVisibility(View.GONE);
                        taskRecordHistoryDiseaseLabelTv.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    private void clearAddedRows(LinearLayout container) {
        // Walks backwards so that removing a child does not shift the indices still to be checked.
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            if (container.getChildAt(i).getTag() == ROW_TAG) {
                container.removeViewAt(i);
            }
        }
    }

    /**
     * Builds one disease row: the name on the left and either the formatted date or the "not
     * filled" text on the right. The "--" placeholder is stripped first so that a missing date
     * takes the fallback.
     */
    private View addDiseaseView(int index, String name, String date, String type) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View linesView = LayoutInflater.from(mContext).inflate(R.layout.column_info_gxy_base_lines_text_view, null);
        TextView leftSet = (TextView) linesView.findViewById(R.id.column_info_edit_view_left_name_id);
        TextView rightSet = (TextView) linesView.findViewById(R.id.column_info_edit_view_right_name_id);
        leftSet.setText(name);
        if (!TextUtils.isEmpty(date.replace("--", ""))) {
            rightSet.setText(StaticMethod.outNormalDateFormat.format(StaticMethod.getDateByStr(date.replace("--", ""))));
        } else {
            rightSet.setText("未填写");
        }
        linesView.setLayoutParams(lp);
        // The tag lets clearAddedRows find and remove this row on the next refresh.
        linesView.setTag(ROW_TAG);
        return linesView;
    }

    /**
     * Builds one surgery, trauma or transfusion row: the fixed reason label comes from type and
     * the name goes in the right text. The date line is shown only when a real date exists;
     * otherwise it is hidden with a fallback value.
     */
    private View addOperationView(int index, String name, String date, String type) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View editView = LayoutInflater.from(mContext).inflate(R.layout.content_history_blood_item_detail, null);
        TextView leftTextView = (TextView) editView.findViewById(R.id.task_record_blood_item_left_tv);
        if ("operation".equals(type)) {
            leftTextView.setText("手术原因");
        } else if ("trauma".equals(type)) {
            leftTextView.setText("外伤原因");
        } else if ("blood".equals(type)) {
            leftTextView.setText("输血原因");
        }
        TextView editLeftSet = (TextView) editView.findViewById(R.id.task_record_blood_item_right_tv);
        ColumnInfoGxyBaseTextView editTvSet = (ColumnInfoGxyBaseTextView) editView.findViewById(R.id.task_record_history_blood_tv);
        editLeftSet.setText(name);
        if (!TextUtils.isEmpty(date.replace("--", ""))) {
            editTvSet.setRightName(StaticMethod.outNormalDateFormat.format(StaticMethod.getDateByStr(date.replace("--", ""))));
            editTvSet.setVisibility(View.VISIBLE);
        } else {
            editTvSet.setRightName("未填写");
            editTvSet.setVisibility(View.GONE);
        }
        editView.setLayoutParams(lp);
        editView.setTag(ROW_TAG);
        return editView;
    }
}
