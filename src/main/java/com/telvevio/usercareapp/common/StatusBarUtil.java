/*
 * Offers two ways to colour the status bar. setTransparent lets content draw beneath a see-through
 * bar, and setColor paints the bar with a colour darkened by a given amount.
 */
package com.telvevio.usercareapp.common;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色工具
 */
public class StatusBarUtil {

    private StatusBarUtil() {
    }

    /**
     * 状态栏透明，内容延伸到状态栏下方
     */
    public static void setTransparent(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag would override the colour set below. The bar-background flag is
        // needed for setStatusBarColor to take effect at all.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 设置状态栏颜色
     *
     * @param color 颜色（RGB，透明度位不用）
     * @param alpha 加深的程度，0 为原色，255 为黑色
     */
    public static void setColor(Activity activity, int color, int alpha) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // a is the share of each channel kept. Red 101 with alpha 51 gives a = 0.8 and 80.8, and
        // the + 0.5 rounds it to 81.
        float a = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        // Color.rgb makes the result fully opaque, whatever alpha bits the input colour had.
        window.setStatusBarColor(Color.rgb(red, green, blue));
    }
}
