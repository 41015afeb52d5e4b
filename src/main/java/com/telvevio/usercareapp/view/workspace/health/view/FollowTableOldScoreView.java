/*
 * Shows five score columns of a geriatric follow-up form, turning each coded state into a label
 * from a string-array resource. setupView must run first: it binds the five column views and
 * builds the five term lists, and setViewInfo renders nothing while the meal column is still
 * unbound. setContent then stores a geriatric form, keeps the previous one for any other type, and
 * fills the columns. getContent hands back the held form.
 */
package com.telvevio.usercareapp.view.workspace.health.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.uhcontrol.model.out.OutGeriatricsFormInfo;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoOldScoreView;
import com.telvevio.usercareapp.view.workspace.health.adapter.BaseAdapterView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FollowTableOldScoreView extends BaseAdapterView {

    @BindView(R.id.follow_table_old_score_meal)
    ColumnInfoOldScoreView followTableOldScoreMeal;
    @BindView(R.id.follow_table_old_score_wash)
    ColumnInfoOldScoreView followTableOldScoreWash;
    @BindView(R.id.follow_table_old_score_dress)
    ColumnInfoOldScoreView followTableOldScoreDress;
    @BindView(R.id.follow_table_old_score_toilet)
    ColumnInfoOldScoreView followTableOldScoreToilet;
    @BindView(R.id.follow_table_old_score_activity)
    ColumnInfoOldScoreView followTableOldScoreActivity;

    /**
     * Starts as an empty form, so setContent with content of another type still has an object to
     * render. The field is only ever replaced by an instance that passed the instanceof check, so
     * it is never null.
     */
    private OutGeriatricsFormInfo mGeriatricsFormInfo = new OutGeriatricsFormInfo();
    /**
     * Each list holds the terms of one string-array resource in resource order. The lists stay
     * null until setupView fills them.
     */
    private List<String> listEatingTerms;
    private List<String> listWashTerms;
    private List<String> listDressTerms;
    private List<String> listToiletTerms;
    private List<String> listActivityTerms;

    public FollowTableOldScoreView(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.follow_table_old_score, null);


    }

    @Override
    public void setContent(Object content) {
        if (content instanceof OutGeriatricsFormInfo) {
            mGeriatricsFormInfo = (OutGeriatricsFormInfo) content;
        }
        setViewInfo(mGeriatricsFormInfo);
    }

    private void setViewInfo(OutGeriatricsFormInfo info) {
        // One null check covers all five columns because ButterKnife binds them together in
        // setupView, just before the term lists are built.
        if (followTableOldScoreMeal != null) {
            setScoreViewWithData(followTableOldScoreMeal, info.getEatingState(), listEatingTerms);
            setScoreViewWithData(followTableOldScoreWash, info.getWashState(), listWashTerms);
            setScoreViewWithData(followTableOldScoreDress, info.getDressState(), listDressTerms);
            setScoreViewWithData(followTableOldScoreToilet, info.getToiletState(), listToiletTerms);
            setScoreViewWithData(followTableOldScoreActivity, info.getActivityState(), listActivityTerms);
        }
    }

    // The last two characters of the state are a 1-based index into the term list
    private void setScoreViewWithData(ColumnInfoOldScoreView scoreView, String state,
                                      List<String> listTerms) {
        // A state is read only when it has at least two characters. For a state ending in "03",
        // sub is "03", parseInt gives 3, and the label is listTerms.get(2), the third term. The
        // two-character suffix must parse as a number from 1 up to the list size.
        if (!TextUtils.isEmpty(state) && state.length() > 1) {
            String sub = state.substring(state.length() - 2, state.length());
            scoreView
                    .setRightName(listTerms.get(Integer.parseInt(sub) - 1));
        }

    }

    @Override
    public void initListener() {

    }

    @Override
    public void setupView(View view) {
        ButterKnife.bind(this, view);
        // Each resource array is copied into its own ArrayList, so the terms are looked up by
        // position in the order the resource lists them.
        listEatingTerms = new ArrayList<>(
                Arrays.asList(mContext.getResources().getStringArray(R.array.old_eating_array)));
        listWashTerms = new ArrayList<>(
                Arrays.asList(mContext.getResources().getStringArray(R.array.old_wash_array)));
        listDressTerms = new ArrayList<>(
                Arrays.asList(mContext.getResources().getStringArray(R.array.old_dress_array)));
        listToiletTerms = new ArrayList<>(
                Arrays.asList(mContext.getResources().getStringArray(R.array.old_toilet_array)));
        listActivityTerms = new ArrayList<>(
                Arrays.asList(mContext.getResources().getStringArray(R.array.old_activity_array)));
    }

    @Override
    public boolean saveData(Object data) {
        return true;
    }

    @Override
    public Object getContent() {
        return mGeriatricsFormInfo;
    }
}
