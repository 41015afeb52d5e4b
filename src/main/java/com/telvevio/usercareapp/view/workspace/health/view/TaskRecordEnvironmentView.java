/*
 * Fills five single-choice rows of a record's living-environment section from code strings:
 * kitchen exhaust, fuel, drinking water, toilet and livestock. setupView binds the five rows and
 * loads one label array per row. setContent selects the environment data, and setViewInfo writes
 * each row's right-hand text when its code passes the prefix check. Each code maps to a label by
 * its last digit minus one; for example, "kf_2" shows kfListTerms index 1. The view is
 * display-only: saveData always returns true and getContent always returns null.
 */
package com.telvevio.usercareapp.view.workspace.health.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.uhcontrol.model.out.OutArchivesInfo;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoGxyBaseTextView;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.view.workspace.health.adapter.BaseAdapterView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Description:          生活环境
 * packageName：         com.telvevio.usercareapp.view.workspace.health.view
 * class                 TaskRecordEnvironmentView
 */
public class TaskRecordEnvironmentView extends BaseAdapterView {

    private final OutArchivesInfo outArchivesInfo = new OutArchivesInfo();
    /**
     * Starting data from a view-owned OutArchivesInfo, kept until setContent receives an
     * environment object or a whole archive.
     */
    private OutArchivesInfo.OutLivingEnvironment mLivingEnvironment = outArchivesInfo.getLivingEnvironment();

    /**
     * The five row fields are filled together by ButterKnife.bind in setupView.
     */
    @BindView(R.id.task_record_environment_kitchen_tv)
    ColumnInfoGxyBaseTextView taskRecordEnvironmentKitchenTv;
    @BindView(R.id.task_record_environment_fuel_tv)
    ColumnInfoGxyBaseTextView taskRecordEnvironmentFuelTv;

    @BindView(R.id.task_record_environment_drink_tv)
    ColumnInfoGxyBaseTextView taskRecordEnvironmentDrinkTv;
    @BindView(R.id.task_record_environment_tolit_tv)
    ColumnInfoGxyBaseTextView taskRecordEnvironmentTolitTv;
    @BindView(R.id.task_record_environment_livestock_tv)
    ColumnInfoGxyBaseTextView taskRecordEnvironmentLivestockTv;

    /**
     * Each list matches one row and its code prefix: ke, kf, dw, toilet, lb. Position i is the
     * label for codes ending in i+1.
     */
    private List<String> keListTerms;
    private List<String> kfListTerms;
    private List<String> dwListTerms;
    private List<String> toiletListTerms;
    private List<String> lbListTerms;

    public TaskRecordEnvironmentView(Context context) {
        super(context);
    }

    @Override
    public View getView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.task_record_environment, null);
    }

    @Override
    public void setupView(View view) {
        ButterKnife.bind(this, view);
        // Copied into modifiable lists, but they are only read.
        keListTerms = new ArrayList<>(Arrays.asList(mContext.getResources().getStringArray(R.array.ke_array)));
        kfListTerms = new ArrayList<>(Arrays.asList(mContext.getResources().getStringArray(R.array.kf_array)));
        dwListTerms = new ArrayList<>(Arrays.asList(mContext.getResources().getStringArray(R.array.dw_array)));
        toiletListTerms = new ArrayList<>(Arrays.asList(mContext.getResources().getStringArray(R.array.toilet_array)));
        lbListTerms = new ArrayList<>(Arrays.asList(mContext.getResources().getStringArray(R.array.lb_array)));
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
        // Input of any other type, including null, keeps the earlier mLivingEnvironment and
        // redraws it.
        if (contentInfo instanceof OutArchivesInfo.OutLivingEnvironment) {
            mLivingEnvironment = (OutArchivesInfo.OutLivingEnvironment) contentInfo;
        }
        if (contentInfo instanceof OutArchivesInfo) {
            mLivingEnvironment = ((OutArchivesInfo) contentInfo).getLivingEnvironment();
        }
        setViewInfo(mLivingEnvironment);
    }

    private void setViewInfo(OutArchivesInfo.OutLivingEnvironment outLivingEnvironment) {
        // Only the kitchen row is null-checked; the five fields are bound together, so this one
        // check covers all of them.
        if (taskRecordEnvironmentKitchenTv != null) {
            // Each row is written only when its check passes. No row is cleared, so a row whose
            // new code fails its check keeps the text from an earlier render.
            if (StaticMethod.checkBoxStatus(outLivingEnvironment.getKitchenExhaust(), "ke")) {
                // For example, "ke_3" takes the substring "3" and shows keListTerms index 2. Only
                // the last character is read, so a code ending in "0" or a non-digit throws.
                taskRecordEnvironmentKitchenTv.setRightName(keListTerms.get(Integer.parseInt(outLivingEnvironment.getKitchenExhaust().substring(outLivingEnvironment.getKitchenExhaust().length() - 1,
                        outLivingEnvironment.getKitchenExhaust().length())) - 1));
            }
            if (StaticMethod.checkBoxStatus(outLivingEnvironment.getKitchenFuel(), "kf")) {
                taskRecordEnvironmentFuelTv.setRightName(kfListTerms.get(Integer.parseInt(outLivingEnvironment.getKitchenFuel().substring(outLivingEnvironment.getKitchenFuel().length() - 1,
                        outLivingEnvironment.getKitchenFuel().length())) - 1));
            }
            if (StaticMethod.checkBoxStatus(outLivingEnvironment.getDrinkingWater(), "dw")) {
                taskRecordEnvironmentDrinkTv.setRightName(dwListTerms.get(Integer.parseInt(outLivingEnvironment.getDrinkingWater().substring(outLivingEnvironment.getDrinkingWater().length() - 1,
                        outLivingEnvironment.getDrinkingWater().length())) - 1));
            }
            // The toilet label comes from toiletListTerms by the same last-digit rule; the field
            // name's spelling is kept as it is.
            if (StaticMethod.checkBoxStatus(outLivingEnvironment.getToilet(), "toilet")) {
                taskRecordEnvironmentTolitTv.setRightName(toiletListTerms.get(Integer.parseInt(outLivingEnvironment.getToilet().substring(outLivingEnvironment.getToilet().length() - 1,
                        outLivingEnvironment.getToilet().length())) - 1));
            }
            if (StaticMethod.checkBoxStatus(outLivingEnvironment.getLivestockBar(), "lb")) {
                taskRecordEnvironmentLivestockTv.setRightName(lbListTerms.get(Integer.parseInt(outLivingEnvironment.getLivestockBar().substring(outLivingEnvironment.getLivestockBar().length() - 1,
                        outLivingEnvironment.getLivestockBar().length())) - 1));
            }
        }
    }

    @Override
    public Object getContent() {
        return null;
    }
}
