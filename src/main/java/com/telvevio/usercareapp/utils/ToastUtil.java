/*
 * Static shortcuts that show a short or long toast of a string or string resource at the default
 * position.
 */
package com.telvevio.usercareapp.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息。
 */
public class ToastUtil {

    /**
     * Toast needs a thread with a Looper, normally the main thread.
     */
    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * resId must be a string resource, or makeText throws Resources.NotFoundException.
     */
    public static void showShortToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void showLongToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }
}
