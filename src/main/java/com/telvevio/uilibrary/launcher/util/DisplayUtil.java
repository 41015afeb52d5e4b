/*
 * Converts between dp, px and sp using the current display metrics.
 */
package com.telvevio.uilibrary.launcher.util;

import android.content.Context;

/**
 * 尺寸单位换算
 */
public class DisplayUtil {

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 3 dp at density 1.5 is 4.5, plus 0.5
        // gives 5 px.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * px 转 sp
     */
    public static int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // 30 px at scaledDensity 2.0 gives 15 plus 0.5, which truncates to 15 sp.
        return (int) (pxValue / fontScale + 0.5f);
    }
}
