/*
 * Shows a family-history record read-only in four text views, one per relative field. setupView
 * must run first: it binds the views and loads the fh_array labels that setTextView looks up.
 * setContent accepts either a whole OutArchivesInfo or only its OutFamilyHistory and stores it.
 * setViewInfo then turns each relative's comma-separated disease codes into display text.
 * getContent returns null and saveData stores nothing, so no edits flow back from this view.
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
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.view.workspace.health.adapter.BaseAdapterView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TaskRecordFamilyView extends BaseAdapterView {
    private final Dog dog = Dog.getDog("usercareapp", TaskRecordFamilyView.class);

    private final OutArchivesInfo outArchivesInfo;
    private OutArchivesInfo.OutFamilyHistory mFamilyHistory;//家族史
    /**
     * Labels from R.array.fh_array, filled only in setupView. Index n-1 holds the label for a code
     * ending in the two digits n.
     */
    private List<String> listTerms;// 家族疾病文本

    @BindView(R.id.task_record_new_family_father_null_tv)
    TextView taskRecordNewFamilyFatherNullTv;
    @BindView(R.id.task_record_new_family_mother_null_tv)
    TextView taskRecordNewFamilyMotherNullTv;
    @BindView(R.id.task_record_new_family_bro_null_tv)
    TextView taskRecordNewFamilyBroNullTv;
    @BindView(R.id.task_record_new_family_son_null_tv)
    TextView taskRecordNewFamilySonNullTv;

    public TaskRecordFamilyView(Context context) {
        super(context);
        // Starts as the history of a fresh OutArchivesInfo, so the field is set before any content
        // arrives.
        outArchivesInfo = new OutArchivesInfo();
        mFamilyHistory = outArchivesInfo.getFamilyHistory();
    }

    @Override
    public View getView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.task_record_family, null);
    }

    @Override
    public void setContent(Object arg) {
        // The two type checks are independent. An argument matching neither type leaves
        // mFamilyHistory unchanged, so the last stored history is drawn again.
        if (arg instanceof OutArchivesInfo.OutFamilyHistory) {
            mFamilyHistory = (OutArchivesInfo.OutFamilyHistory) arg;
        }
        if (arg instanceof OutArchivesInfo) {
            mFamilyHistory = ((OutArchivesInfo) arg).getFamilyHistory();
        }
      setViewInfo(mFamilyHistory);
    }
    private void setViewInfo(OutArchivesInfo.OutFamilyHistory outFamilyHistory) {
        // Writes the four raw code strings to dog.i before they are interpreted.
        dog.i("mFamilyHistory.getFatherDisease()==" + outFamilyHistory.getFatherDisease()+"mFamilyHistory.getMotherDisease()=="+
        outFamilyHistory.getMotherDisease()+"mFamilyHistory.getBasDisease()=="+outFamilyHistory.getBasDisease()
         +"mFamilyHistory.getChildrenDisease()=="+outFamilyHistory.getChildrenDisease());
        // Only the father view is null-checked, and it stands for all four, because the binding
        // assigns them together through required lookups. Before setupView has bound the views,
        // nothing is drawn.
        if(taskRecordNewFamilyFatherNullTv!=null){
            // An empty or null code string skips this relative, and the view keeps whatever text
            // it already had.
            if (!TextUtils.isEmpty(outFamilyHistory.getFatherDisease())) {
                // fh_01 is tested before the general fh check. When checkBoxStatus matches fh_01,
                // the view shows 无 (none) and no code list is expanded.
                if (StaticMethod.checkBoxStatus(outFamilyHistory.getFatherDisease(), "fh_01")) {
                    taskRecordNewFamilyFatherNullTv.setText("无");
                } else if (StaticMethod.checkBoxStatus(outFamilyHistory.getFatherDisease(), "fh")) {
                    setTextView(outFamilyHistory.getFatherDisease(),
                            outFamilyHistory.getFatherOtherDisease(),taskRecordNewFamilyFatherNullTv);
                }
            }
            if (!TextUtils.isEmpty(outFamilyHistory.getMotherDisease())) {
                if (StaticMethod.checkBoxStatus(outFamilyHistory.getMotherDisease(), "fh_01")) {
                    taskRecordNewFamilyMotherNullTv.setText("无");
                } else if (StaticMethod.checkBoxStatus(outFamilyHistory.getMotherDisease(), "fh")) {
                    setTextView(outFamilyHistory.getMotherDisease(),
                            outFamilyHistory.getMotherOtherDisease(),taskRecordNewFamilyMotherNullTv);
                }
            }
            if (!TextUtils.isEmpty(outFamilyHistory.getBasDisease())) {
                if (StaticMethod.checkBoxStatus(outFamilyHistory.getBasDisease(), "fh_01")) {
                    taskRecordNewFamilyBroNullTv.setText("无");
                } else if (StaticMethod.checkBoxStatus(outFamilyHistory.getBasDisease(), "fh")) {
                    setTextView(outFamilyHistory.getBasDisease(),
                            outFamilyHistory.getBasOtherDisease(),taskRecordNewFamilyBroNullTv);
                }
            }
            if (!TextUtils.isEmpty(outFamilyHistory.getChildrenDisease())) {
                if (StaticMethod.checkBoxStatus(outFamilyHistory.getChildrenDisease(), "fh_01")) {
                    taskRecordNewFamilySonNullTv.setText("无");
                } else if (StaticMethod.checkBoxStatus(outFamilyHistory.getChildrenDisease(), "fh")) {
                    setTextView(outFamilyHistory.getChildrenDisease(),
                            outFamilyHistory.getChildrenOtherDisease(),taskRecordNewFamilySonNullTv);
                }
            }
        }
    }
    /**
     * Walks the comma-split codes in order and joins their texts with a full-width comma "，".
     * Empty pieces, such as the middle one in "fh_02,,fh_03", are skipped.
     */
    private void setTextView(String disease, String otherDisease, TextView textView) {
        if (!TextUtils.isEmpty(disease)) {
            String[] diseaseCodes = disease.split(",");
            String mDisease = "";
            for (String diseaseCode : diseaseCodes) {
                // Code fh_12 with a non-empty otherDisease shows that free text instead of a
                // label. With an empty otherDisease, fh_12 falls to the label branch and picks
                // listTerms.get(11).
                if (!TextUtils.isEmpty(diseaseCode)) {
                    //如果获取其他的值
                    if ("fh_12".equals(diseaseCode)
                            && !TextUtils.isEmpty(otherDisease)) {
                        if (TextUtils.isEmpty(mDisease)) {
                            mDisease = otherDisease;
                        } else {
                            mDisease = mDisease + "，" + otherDisease;
                        }
                    } else {
                        if (TextUtils.isEmpty(mDisease)) {
                            // The last two characters give a 1-based index: "fh_03" parses to 3
                            // and selects listTerms.get(2). This requires listTerms to be loaded
                            // by setupView and each code to end in two digits within the array's
                            // size.
                            mDisease = listTerms.get(Integer.parseInt(diseaseCode.substring(diseaseCode.length() - 2, diseaseCode.length())) - 1);
                        } else  {
                            mDisease = mDisease + "，" + listTerms.get(Integer.parseInt(diseaseCode.substring(diseaseCode.length() - 2, diseaseCode.length())) - 1);
                        }
                    }
                    // The text is set after every code, so the view ends up holding the whole
                    // joined string. For example, "fh_02,fh_12" with otherDisease "X" shows
                    // listTerms.get(1) + "，" + "X".
                    textView.setText(mDisease);
                }
            }
        }
    }
    @Override
    public void setupView(View parent) {
        // Binding comes first so the text view fields are set. The label list is rebuilt from
        // resources on every call.
        ButterKnife.bind(this, parent);
        //获取familyHistory文本数组
        listTerms = new ArrayList<String>(Arrays.asList(mContext.getResources().getStringArray(R.array.fh_array)));
    }

    @Override
    public Object getContent() {
        // Nothing is read back from the views; callers get null.
        return null;
    }

    @Override
    public boolean saveData(Object dataStor) {
        // Saving stores nothing and still reports success.
        return true;
    }

    @Override
    public void initListener() {

    }
}
