/*
 * Declares a screen whose layout, toolbar title and back icon come only from its ActivityInject
 * annotation, and whose BaseActivity hooks are all empty, so it adds no views, data or listeners.
 */
package com.telvevio.usercareapp.view.workspace.health;

import android.os.Bundle;

import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;

/**
 * Reuses the activity_reservation_service layout that ReservationService also uses, with a
 * different toolbar title string.
 */
@ActivityInject(contentViewId = R.layout.activity_reservation_service,
        toolbarTitle = R.string.my_health_mid_button_1,
        toolbarIndicator = R.mipmap.title_bar_back_icon)
public class OnlineAdviceActivity extends BaseActivity {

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
