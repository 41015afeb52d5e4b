/*
 * Keeps a single LogicBuilder for the module, rebuilt when asked with a different application
 * context. Through init it maps each logic interface to one implementation. KXManager and other
 * callers outside the screens use the no-argument getInstance, which returns null before any call
 * with a context.
 */
package app.com.yarun.kangxi.business.logic;

import android.content.Context;

import app.com.yarun.kangxi.business.logic.courses.CoursesLogic;
import app.com.yarun.kangxi.business.logic.courses.HealthCareLogic;
import app.com.yarun.kangxi.business.logic.courses.ICoursesLogic;
import app.com.yarun.kangxi.business.logic.courses.IHealthCareLogic;
import app.com.yarun.kangxi.business.logic.courses.IPracticeLogic;
import app.com.yarun.kangxi.business.logic.courses.PracticeLogic;
import app.com.yarun.kangxi.business.logic.courses.download.DownloadLogic;
import app.com.yarun.kangxi.business.logic.courses.download.IDownloadLogic;
import app.com.yarun.kangxi.business.logic.healthBank.HealthBankLogic;
import app.com.yarun.kangxi.business.logic.healthBank.IHealthBankLogic;
import app.com.yarun.kangxi.business.logic.login.ILoginLogic;
import app.com.yarun.kangxi.business.logic.login.LoginLogic;
import app.com.yarun.kangxi.framework.logic.BuilderImp;

/**
 * 运动模块的逻辑构建者：每个逻辑接口一个实例，随应用进程存在
 */
public class LogicBuilder extends BuilderImp {

    private static LogicBuilder sInstance;

    private LogicBuilder(Context context) {
        super(context);
    }

    public static synchronized LogicBuilder getInstance(Context context) {
        // Compares against the application context, so calls from different activities of one
        // process reuse the same builder.
        if (sInstance == null || sInstance.getContext() != context.getApplicationContext()) {
            sInstance = new LogicBuilder(context);
        }
        return sInstance;
    }

    /**
     * 已创建的构建者；模块还没有界面打开过时为 null
     */
    public static synchronized LogicBuilder getInstance() {
        return sInstance;
    }

    @Override
    protected void init(Context context) {
        // Each interface is bound to one instance, so every caller asking for ILoginLogic, for
        // example, shares the same LoginLogic.
        registerLogic(ILoginLogic.class, new LoginLogic());
        registerLogic(ICoursesLogic.class, new CoursesLogic());
        registerLogic(IPracticeLogic.class, new PracticeLogic());
        registerLogic(IHealthCareLogic.class, new HealthCareLogic());
        registerLogic(IDownloadLogic.class, new DownloadLogic());
        registerLogic(IHealthBankLogic.class, new HealthBankLogic());
    }
}
