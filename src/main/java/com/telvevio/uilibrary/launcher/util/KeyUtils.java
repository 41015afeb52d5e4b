package com.telvevio.uilibrary.launcher.util;

import android.app.Instrumentation;
import android.util.Log;
import android.view.KeyEvent;

/**
 * 模拟按键
 */
public class KeyUtils {

    /**
     * 模拟一次返回键。Instrumentation 不能在主线程发送按键，所以放到子线程里。
     */
    public static void sendBack() {
        // Each call starts its own thread, and the method returns at once, before the key is
        // delivered.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    new Instrumentation().sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                } catch (RuntimeException e) {
                    // Failures are logged and the thread ends; the caller is never told.
                    Log.e("KeyUtils", "sendBack", e);
                }
            }
        }).start();
    }
}
