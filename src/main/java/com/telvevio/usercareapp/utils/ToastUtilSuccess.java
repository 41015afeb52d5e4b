/*
 * The same kinds of toast as ToastUtil, but each one goes through show(), which centres it before
 * display.
 */
package com.telvevio.usercareapp.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 操作成功的提示，居中显示。
 */
public class ToastUtilSuccess {

    public static void showShortToast(Context context, String msg) {
        show(Toast.makeText(context, msg, Toast.LENGTH_SHORT));
    }

    public static void showShortToast(Context context, int resId) {
        show(Toast.makeText(context, resId, Toast.LENGTH_SHORT));
    }

    /**
     * 显示 seconds 秒左右：超过短提示的 2 秒时用长提示。
     */
    public static void showShortToast(Context context, int resId, int seconds) {
        // seconds only picks one of the two built-in lengths: 3 or more gives long, anything else
        // short, so 10 still lasts only the long length.
        show(Toast.makeText(context, resId, seconds > 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT));
    }

    private static void show(Toast toast) {
        // Gravity has to be set before show() to take effect.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
