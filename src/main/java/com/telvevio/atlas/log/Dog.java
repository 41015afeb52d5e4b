/*
 * Wraps android.util.Log with a tag built once as module/SimpleClassName; every getDog call makes
 * a new instance.
 */
package com.telvevio.atlas.log;

import android.util.Log;

/**
 * 日志：按模块标签和类名输出到 Logcat。
 */
public final class Dog {
    private final String tag;

    private Dog(String module, Class<?> clazz) {
        this.tag = module + "/" + clazz.getSimpleName();
    }

    public static Dog getDog(String module, Class<?> clazz) {
        return new Dog(module, clazz);
    }

    public void i(String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.i(tag, String.valueOf(msg));
    }

    public void e(String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public void e(String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
