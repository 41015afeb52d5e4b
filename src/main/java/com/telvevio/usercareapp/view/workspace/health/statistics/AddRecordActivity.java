/*
 * Offers a choice between recording blood pressure and recording blood sugar, and starts the
 * matching entry screen when its card is clicked. The other lifecycle hooks do nothing.
 */
package com.telvevio.usercareapp.view.workspace.health.statistics;

import android.content.Intent;
import android.os.Bundle;

import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;

/**
 * 添加记录
 */
@ActivityInject(contentViewId = R.layout.activity_add_record, toolbarTitle = R.string.record, toolbarIndicator = R.mipmap.title_bar_back_icon)
public class AddRecordActivity extends BaseActivity {


    @Override
    protected void initView() {}

    @Override
    protected void initListener() {
        // 记录血压
        findViewById(R.id.cdv_blood_pressure).setOnClickListener((view) -> startActivity(new Intent(AddRecordActivity.this, AddBloodPressureRecordActivity.class)));
        // 记录血糖
        findViewById(R.id.cdv_blood_sugar).setOnClickListener((view) -> startActivity(new Intent(AddRecordActivity.this, AddBloodSugarRecordActivity.class)));
    }

    @Override
    protected void onResumeView() {

    }

    @Override
    protected void initData(Bundle extras) {

    }
}
