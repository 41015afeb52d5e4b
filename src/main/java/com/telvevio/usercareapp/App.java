package com.telvevio.usercareapp;

import android.app.Application;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.config.CSSystem;
import com.telvevio.usercareapp.info.MyLoginInfo;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

/**
 * The application: before the first screen it loads the server settings and the cached login
 * (CSSystem.init), starts the chat client, crash reporting and statistics, and reads the saved
 * personal info.
 */
public class App extends Application {
    private static final Dog dog = Dog.getDog("usercareapp", App.class);
    /**
     * Bugly crash-report app id.
     */
    private static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        CSSystem.getInstance(this).init(new CSSystem.SystemInitCallback() {
            @Override
            public void onSystemInitSuccess() {
                dog.i("system init success");
            }

            @Override
            public void onSystemInitFail(int failCode) {
                // 2: no token yet, the user logs in from the tabs.
                dog.i("system init fail:" + failCode);
            }
        });
        EaseHelper.getInstance().init(this);
        CrashReport.initCrashReport(getApplicationContext(), BUGLY_APP_ID, false);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.openActivityDurationTrack(false);
        MyLoginInfo.getInstance(this);
    }
}
