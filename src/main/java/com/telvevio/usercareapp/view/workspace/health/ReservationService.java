/*
 * Declares a screen configured only by its ActivityInject annotation, with all four BaseActivity
 * hooks left empty.
 */
package com.telvevio.usercareapp.view.workspace.health;

import android.os.Bundle;

import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;

/**
 * Same layout and back icon as OnlineAdviceActivity, but with its own title and an extra
 * toolbarDoTitle value.
 */
@ActivityInject(contentViewId = R.layout.activity_reservation_service,
        toolbarTitle = R.string.my_health_mid_button_0,
        toolbarIndicator = R.mipmap.title_bar_back_icon,
        toolbarDoTitle = R.string.title_activity_null)
public class ReservationService extends BaseActivity {

    @Override
    protected void initView() {
    }

    @Override
    protected void onResumeView() {

    }

    @Override
    protected void initData(Bundle extras) {

    }

    @Override
    protected void initListener() {

    }
}
