/*
 * Shows an assessment score and a coloured level label for it, and writes the matching ability
 * code back onto the form. setupView binds the two text views. setContent keeps the form and calls
 * setViewInfo, which shows the score and passes it to setLevel when the views are bound and a
 * score is present.
 */
package com.telvevio.usercareapp.view.workspace.health.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.model.out.OutGeriatricsFormInfo;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.view.workspace.health.adapter.BaseAdapterView;

/**
 * 功能说明：老年人健康问卷调查表，本次评估记录显示
 */
public class FollowTableOldRecordView extends BaseAdapterView {
    private final Dog dog = Dog.getDog("usercareapp", FollowTableOldRecordView.class);
    @BindView(R.id.follow_table_old_record_score)
    TextView followTableOldRecord;

    @BindView(R.id.follow_table_old_record_level)
    TextView followTableOldRecordLevel;
    /**
     * Starts as an empty form, so getContent does not return null. setLevel edits this same
     * object, so the form passed to setContent also gets its ability code changed.
     */
    private OutGeriatricsFormInfo mGeriatricsFormInfo = new OutGeriatricsFormInfo();
    private String mHealthRecordsId;

    public FollowTableOldRecordView(Context context) {
        super(context);
    }

    @Override
    public View getView(LayoutInflater inflater) {

        View view = inflater.inflate(R.layout.follow_table_old_record, null);
        return view;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void setupView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public boolean saveData(Object o) {
        return true;
    }

    @Override
    public Object getContent() {
        return mGeriatricsFormInfo;
    }

    @Override
    public void setContent(Object o) {
        // Input of any other type is ignored, and the previously kept form is shown again.
        if (o instanceof OutGeriatricsFormInfo) {
            mGeriatricsFormInfo = (OutGeriatricsFormInfo) o;
        }

        setViewInfo(mGeriatricsFormInfo);
    }

    /**
     * 设置界面信息
     */
    private void setViewInfo(OutGeriatricsFormInfo info) {
        if (followTableOldRecord != null) {
            // A null score or -1 leaves both text views as they were, so -1 is treated the same as
            // no score.
            if (info.getScore() == null || info.getScore() == -1) {
                return;
            }

            followTableOldRecord.setText(info.getScore()+"");
            setLevel(info.getScore());
        }
    }

    /**
     * Picks a band by score: 0-3, 4-8, 9-18 and 19 or more each set their own ability code, score
     * colour and label. For example, 7 falls in 4-8 and gives "oa_02". Any other negative score,
     * such as -5, clears the label and the code but leaves the score text and its colour
     * unchanged.
     */
    private void setLevel(int score) {
        if (score >= 0 && score < 4) {
            mGeriatricsFormInfo.setOneselfAbility("oa_01");
            followTableOldRecord.setTextColor(ContextCompat.getColor(mContext, R.color.old_record_level_1));
            followTableOldRecordLevel.setText(Html.fromHtml("自理能力程度为 【<font color=#71d371>可自理</font>】"));
        } else if (score >= 4 && score < 9) {
            mGeriatricsFormInfo.setOneselfAbility("oa_02");
            followTableOldRecord.setTextColor(ContextCompat.getColor(mContext, R.color.old_record_level_2));
            followTableOldRecordLevel.setText(Html.fromHtml("自理能力程度为 【<font color=#62cecf>轻度依赖</font>】"));
        } else if (score >= 9 && score < 19) {
            mGeriatricsFormInfo.setOneselfAbility("oa_03");
            followTableOldRecord.setTextColor(ContextCompat.getColor(mContext, R.color.old_record_level_3));
            followTableOldRecordLevel.setText(Html.fromHtml("自理能力程度为 【<font color=#ffc13b>中度依赖</font>】"));
        } else if (score >= 19) {
            mGeriatricsFormInfo.setOneselfAbility("oa_04");
            followTableOldRecord.setTextColor(ContextCompat.getColor(mContext, R.color.old_record_level_4));
            followTableOldRecordLevel.setText(Html.fromHtml("自理能力程度为 【<font color=#ff4949>不能自理</font>】"));
        } else {
            followTableOldRecordLevel.setText("");
            mGeriatricsFormInfo.setOneselfAbility("");
        }
    }
}
