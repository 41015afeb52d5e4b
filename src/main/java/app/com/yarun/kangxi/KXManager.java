/*
 * Hands the strength and aerobic durations of a finished workout to the host app through an
 * injected service proxy, then tells the case proxy that status changed. It borrows its Context
 * from the already built LogicBuilder, so it does nothing until that builder exists. The plan
 * template id comes from shared preferences. The result is only logged; nothing is reported back
 * to the caller.
 */
package app.com.yarun.kangxi;

import android.content.Context;

import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.proxy.CaseProxy;
import com.telvevio.uhcontrol.proxy.ServiceActivityProxy;
import com.telvevio.usercareapp.utils.Constants;

import app.com.yarun.kangxi.business.logic.LogicBuilder;
import app.com.yarun.kangxi.business.model.healthBank.MotionAction;
import app.com.yarun.kangxi.framework.utils.LogUtil;

/**
 * 运动模块与主应用的接口：练习结束时把力量/有氧运动时长（秒）交给主应用，
 * 由主应用记入当天的运动方案（模板 id 为首页保存的 sport_template_id）
 */
public class KXManager {

    private static final String TAG = "KXManager";

    private static KXManager sInstance;

    private KXManager() {
    }

    /**
     * Lazily creates the single instance; synchronized so two threads calling first at once cannot
     * each build one.
     */
    public static synchronized KXManager getInstance() {
        if (sInstance == null) {
            sInstance = new KXManager();
        }
        return sInstance;
    }

    public void setKXSportData(MotionAction motionAction) {
        LogicBuilder builder = LogicBuilder.getInstance();
        // The context comes from the builder, so with no builder, or no action, the data is
        // dropped without sending anything.
        if (motionAction == null || builder == null) {
            return;
        }
        Context context = builder.getContext();
        // A missing template id is read as the empty string and is still passed to the proxy.
        String templateId = context.getSharedPreferences(Constants.SPORT, Context.MODE_PRIVATE)
                .getString(Constants.SPORT_TEMPLATE_ID, "");
        ServiceActivityProxy.getInstance(context).addSportMotionAction(templateId,
                motionAction.getPowerDuration(), motionAction.getAerobicDuration(),
                new CSCallback.ResultStringCallback() {
                    @Override
                    public void onResultStringSuccess(String ret) {
                        LogUtil.i(TAG, "sport data sent");
                        // Runs only after a successful send, so the host refreshes its case status
                        // only when the durations were accepted.
                        CaseProxy.getInstance(context).statusChanged();
                    }

                    @Override
                    public void onFail(int errorStage, String errorMessage, int responseCode) {
                        LogUtil.w(TAG, "sport data not sent: " + responseCode + " " + errorMessage);
                    }
                });
    }
}
