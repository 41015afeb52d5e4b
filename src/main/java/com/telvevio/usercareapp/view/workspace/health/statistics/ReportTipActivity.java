/*
 * Hosts a tips screen that places one fragment in `report_tip_container`. The
 * "is_from_blood_sugar" extra decides which one: `SugarReportTipFragment` when it is true,
 * `PressureReportTipFragment` otherwise. Each tip fragment is created with an empty string
 * argument. `initView`, `onResumeView` and `initListener` do nothing here.
 */
package com.telvevio.usercareapp.view.workspace.health.statistics;

import android.os.Bundle;

import com.telvevio.atlas.log.Dog;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;

@ActivityInject(contentViewId = R.layout.activity_report_tip, toolbarTitle = R.string.report_tip_title, toolbarIndicator = R.mipmap.title_bar_back_icon)
public class ReportTipActivity extends BaseActivity {
    private final Dog dog = Dog.getDog("usercareapp", ReportTipActivity.class);
    private boolean isBloodSugar;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle extras) {
        // The flag comes only from the extras and defaults to false, so a launch without it shows the
        // pressure tips.
        if (extras != null) {
            isBloodSugar = extras.getBoolean("is_from_blood_sugar", false);
        }
        dog.i("isBloodSugar:" + isBloodSugar);
        if (isBloodSugar) {
            // The tip fragment is added with `add` rather than `replace`, so each call to
            // `initData` puts one more fragment into the container.
            getSupportFragmentManager().beginTransaction().add(R.id.report_tip_container, SugarReportTipFragment
                    .newInstance("")).commit();
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.report_tip_container,
                    PressureReportTipFragment.newInstance("")).commit();
        }
    }

    @Override
    protected void onResumeView() {

    }

    @Override
    protected void initListener() {

    }
}
