/*
 * Holds the single Otto Bus for UI events, created with ThreadEnforcer.MAIN so that registering or
 * posting off the main thread fails.
 */
package app.com.yarun.kangxi.business.utils;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * 界面事件总线（Otto），只在主线程使用
 */
public class BusProvider {

    private static final Bus UI_BUS = new Bus(ThreadEnforcer.MAIN);

    private BusProvider() {
    }

    public static Bus getUIBusInstance() {
        return UI_BUS;
    }
}
