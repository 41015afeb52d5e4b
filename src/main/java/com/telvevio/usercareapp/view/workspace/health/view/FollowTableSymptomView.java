/*
 * Renders comma-separated symptom text as one inflated row per entry inside a LinearLayout. Each
 * stored key is translated to display text through a map built from two parallel string-array
 * resources. setContent accepts either a hypertension or a diabetes form object, keeps the symptom
 * data in one hypertension-form holder and redraws, while getContent returns that holder and
 * saveData accepts anything without change. Drawing happens only after setupView has bound the
 * views with ButterKnife, so content set before that is merely stored.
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
import com.telvevio.uhcontrol.model.out.OutDiabetesFormInfo;
import com.telvevio.uhcontrol.model.out.OutHypertensionFormInfo;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoGxyBaseTextView;
import com.telvevio.usercareapp.view.workspace.health.adapter.BaseAdapterView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowTableSymptomView extends BaseAdapterView{

    private final Dog dog = Dog.getDog("usercareapp", FollowTableSymptomView.class);
    @BindView(R.id.follow_table_gxy_symptom_list)
    LinearLayout followTableGxySymptomList;
    @BindView(R.id.follow_table_gxy_symptom_tv)
    ColumnInfoGxyBaseTextView followTableGxySymptomTitleNull;

    /**
     * Used for both symptom fields. String.split reads it as a regex, which for a comma is just
     * the literal character.
     */
    private static final String split = ",";
    /**
     * Starts as an empty object, so getContent has a value before the first setContent and
     * diabetes data has somewhere to be copied.
     */
    private OutHypertensionFormInfo mHypertensionFormInfo = new OutHypertensionFormInfo();
    /**
     * Maps a stored symptom key to its display text. Keys missing from it are shown exactly as
     * stored.
     */
    private final Map<String, String> symptomMap = new HashMap<>();

    public FollowTableSymptomView(Context context) {
        super(context);
        final String[] keys = mContext.getResources().getStringArray(R.array.symptom_keys_array);
        final String[] values = mContext.getResources().getStringArray(R.array
                .symptom_values_array);
        // If the two arrays differ in length the map stays empty, and every symptom is then shown
        // as its raw key.
        if (keys.length != values.length) {
            return;
        }
        // Pairs entries by index, so keys[i] maps to values[i]; a repeated key keeps the later
        // value.
        for (int count = 0; count < keys.length; count += 1) {
            symptomMap.put(keys[count], values[count]);
        }
    }

    @Override
    public View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.follow_table_gxy_symptom, null);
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
        // A hypertension form becomes the holder itself, replacing any earlier one.
        if (obj instanceof OutHypertensionFormInfo) {
            mHypertensionFormInfo = (OutHypertensionFormInfo) obj;
        }
        // Only the two symptom fields are copied from a diabetes form. The current holder,
        // possibly an object passed in by an earlier call, is changed in place and keeps its other
        // data.
        if (obj instanceof OutDiabetesFormInfo) {
            final OutDiabetesFormInfo info = (OutDiabetesFormInfo) obj;
            mHypertensionFormInfo.setSymptoms(info.getSymptoms());
            mHypertensionFormInfo.setOtherSymptoms(info.getOtherSymptoms());
        }
        setViewInfo(mHypertensionFormInfo);
    }

    @Override
    public boolean saveData(Object obj) {
        return true;
    }

    @Override
    public Object getContent() {
        return mHypertensionFormInfo;
    }

    private void setViewInfo(OutHypertensionFormInfo info) {
        // Stays null until setupView has bound the views; before that nothing is drawn.
        if (followTableGxySymptomList != null) {
            followTableGxySymptomList.removeAllViews();
            // With both fields null or empty the title row gets the placeholder text and the list
            // stays empty.
            if (TextUtils.isEmpty(info.getSymptoms()) && TextUtils.isEmpty(info
                            .getOtherSymptoms())) {
                followTableGxySymptomTitleNull.setRightName(mContext.getResources().getText(R
                        .string.null_hint_txt).toString());
                return;
            }
            final List<String> symptomList = new ArrayList<>();
            if (!TextUtils.isEmpty(info.getSymptoms())) {
                // split drops trailing empty pieces but keeps leading ones. For example, "a,b,"
                // gives two entries, while ",a" gives "" and "a", and the empty one is skipped in
                // the loop below.
                symptomList.addAll(Arrays.asList(info.getSymptoms().split(split)));
            }
            if (!TextUtils.isEmpty(info.getOtherSymptoms())) {
                symptomList.addAll(Arrays.asList(info.getOtherSymptoms().split(split)));
            }
            // Takes this path only when there is exactly one entry and its mapped text equals the
            // literal. An unknown single key maps to null, fails the check and falls through to
            // the general loop.
            if (symptomList.size() == 1 && "无症状".equals(symptomMap.get(symptomList.get(0)))) {
                final View itemView = LayoutInflater.from(mContext).inflate(R.layout
                                .content_symptom_item_detail,
                        null);
                ((TextView) itemView.findViewById(R.id.content_complication_item_detail)).setText
                        ("无症状");
                // Rows are appended to the list, which is emptied at the start of each call.
                followTableGxySymptomList.addView(itemView);
                followTableGxySymptomList.setVisibility(View.VISIBLE);
            } else {
                for (String symptom : symptomList) {
                    if (!TextUtils.isEmpty(symptom)) {
                        final View itemView = LayoutInflater.from(mContext).inflate(R.layout
                                        .content_symptom_item_detail,
                                null);
                        final TextView itemTextView = (TextView) itemView.findViewById(R.id
                                .content_complication_item_detail);
                        // Keys absent from the map are shown unchanged, such as free text taken
                        // from the other-symptoms field.
                        final String symptomName = symptomMap.containsKey(symptom) ? symptomMap.get(symptom) :
                                symptom;
                        itemTextView.setText(symptomName);
                        followTableGxySymptomList.addView(itemView);
                        followTableGxySymptomList.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Reached when the fields hold only separators. For example, "," splits to an empty
            // array, so the list gets no rows and the title shows the placeholder.
            if (symptomList.size() == 0) {
                dog.i("setViewInfo" + symptomList);
                followTableGxySymptomTitleNull.setRightName(mContext.getResources().getText(R.string
                        .null_hint_txt).toString());
            }
        }
    }
}
